// Part of the stand-in for the Firebase realtime database: how values are stored and copied.
package com.google.firebase.database;

import java.util.Map;
import java.util.TreeMap;

class Values {

    @SuppressWarnings("unchecked")
    static <T> T cast(Object o) {
        return (T) o;
    }

    /** Whole numbers become Long, maps become sorted trees, the time placeholder becomes now. */
    static Object normalise(Object value, long now) {
        if (value instanceof Map) {
            Map<?, ?> map = (Map<?, ?>) value;
            if (map.size() == 1 && "timestamp".equals(map.get(".sv"))) {
                return now;
            }
            Map<String, Object> out = new TreeMap<>();
            for (Map.Entry<?, ?> e : map.entrySet()) {
                Object v = normalise(e.getValue(), now);
                if (v != null) {
                    out.put(String.valueOf(e.getKey()), v);
                }
            }
            return out.isEmpty() ? null : out;
        }
        if (value instanceof Integer) {
            return ((Number) value).longValue();
        }
        if (value == null || value instanceof Long || value instanceof String || value instanceof Boolean) {
            return value;
        }
        // Double, Float, lists and plain objects end here with IllegalArgumentException, while
        // Firebase stores them.
        throw new IllegalArgumentException("Cannot store a value of " + value.getClass());
    }

    static Object copy(Object node) {
        if (!(node instanceof Map)) {
            return node;
        }
        Map<String, Object> out = new TreeMap<>();
        for (Map.Entry<String, Object> e : Values.<Map<String, Object>>cast(node).entrySet()) {
            out.put(e.getKey(), copy(e.getValue()));
        }
        return out;
    }

    /** The database's order of values: null, numbers, then the rest. */
    static int compare(Object a, Object b) {
        // Booleans, strings and maps all tie here and fall back to key order, while Firebase puts
        // false and true before numbers and sorts strings before maps.
        int ra = rank(a), rb = rank(b);
        if (ra != rb) {
            return ra < rb ? -1 : 1;
        }
        if (a instanceof Number) {
            return Double.compare(((Number) a).doubleValue(), ((Number) b).doubleValue());
        }
        return 0;
    }

    private static int rank(Object v) {
        if (v == null) return 0;
        if (v instanceof Number) return 1;
        return 2;
    }
}
