// Part of the stand-in for the Firebase realtime database: what a read found at one place.
package com.google.firebase.database;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class DataSnapshot {
    private final DatabaseReference ref;
    private final String key;
    final Object value;

    DataSnapshot(DatabaseReference ref, String key, Object value) {
        this.ref = ref;
        this.key = key;
        this.value = value;
    }

    public String getKey() {
        return key;
    }

    public boolean exists() {
        return value != null;
    }

    public Object getValue() {
        return value;
    }

    public DataSnapshot child(String path) {
        Object node = value;
        for (String part : path.split("/")) {
            node = node instanceof Map ? ((Map<?, ?>) node).get(part) : null;
        }
        DatabaseReference childRef = ref.child(path);
        return new DataSnapshot(childRef, childRef.getKey(), node);
    }

    /** The children in the order of the read that found them. */
    public Iterable<DataSnapshot> getChildren() {
        List<DataSnapshot> children = new ArrayList<>();
        if (value instanceof Map) {
            for (Object k : ((Map<?, ?>) value).keySet()) {
                children.add(child((String) k));
            }
        }
        return children;
    }

    public long getChildrenCount() {
        return value instanceof Map ? ((Map<?, ?>) value).size() : 0;
    }

    /** Sets the object's fields of the same names as the children; other children are skipped. */
    public <T> T getValue(Class<T> type) {
        if (value == null) {
            return null;
        }
        try {
            Constructor<T> constructor = type.getDeclaredConstructor();
            constructor.setAccessible(true);
            T object = constructor.newInstance();
            // Firebase returns a leaf such as a String as that type, converts a Long for an int
            // field and builds nested objects; here the value must be a Map, Map children are left
            // unset and the rest go in unconverted.
            for (Map.Entry<?, ?> e : ((Map<?, ?>) value).entrySet()) {
                Field field = field(type, (String) e.getKey());
                if (field != null && !(e.getValue() instanceof Map)) {
                    field.setAccessible(true);
                    field.set(object, e.getValue());
                }
            }
            return object;
        } catch (ReflectiveOperationException e) {
            throw new IllegalArgumentException("Cannot make a " + type.getName() + " of " + key, e);
        }
    }

    private static Field field(Class<?> type, String name) {
        for (Class<?> c = type; c != null; c = c.getSuperclass()) {
            try {
                return c.getDeclaredField(name);
            } catch (NoSuchFieldException ignored) {
            }
        }
        return null;
    }
}
