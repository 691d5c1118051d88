// Stand-in for the Firebase realtime database client (not served by any registry reached here):
// a small working replacement that keeps the whole tree in memory in this process. Reads and
// listener calls answer later on the main thread, as the real client does.
package com.google.firebase.database;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

public class FirebaseDatabase {
    private static FirebaseDatabase instance;

    final Object lock = new Object();
    /** The root node: nested TreeMaps whose leaves are String, Long or Boolean. */
    Map<String, Object> root = new TreeMap<>();
    final List<Query.Watch> watches = new ArrayList<>();
    private final Handler main = new Handler(Looper.getMainLooper());
    private long lastPushTime;
    private int pushCount;

    public static synchronized FirebaseDatabase getInstance() {
        if (instance == null) {
            instance = new FirebaseDatabase();
        }
        return instance;
    }

    /** Accepted: this tree lives in memory only. */
    public void setPersistenceEnabled(boolean enabled) {
    }

    public DatabaseReference getReference() {
        return new DatabaseReference(this, new ArrayList<String>());
    }

    public DatabaseReference getReference(String path) {
        return getReference().child(path);
    }

    void post(Runnable r) {
        main.post(r);
    }

    private static final String PUSH_CHARS = "-0123456789ABCDEFGHIJKLMNOPQRSTUVWXYZ_abcdefghijklmnopqrstuvwxyz";

    /** 8 characters of time, then 12 of a counter: keys made later sort later. */
    String nextPushKey() {
        synchronized (lock) {
            long now = System.currentTimeMillis();
            if (now <= lastPushTime) {
                now = lastPushTime;
                pushCount++;
            } else {
                pushCount = 0;
            }
            lastPushTime = now;
            char[] key = new char[20];
            for (int i = 7; i >= 0; i--) {
                key[i] = PUSH_CHARS.charAt((int) (now % 64));
                now /= 64;
            }
            long count = pushCount;
            for (int i = 19; i >= 8; i--) {
                key[i] = PUSH_CHARS.charAt((int) (count % 64));
                count /= 64;
            }
            return new String(key);
        }
    }

    Object read(List<String> path) {
        synchronized (lock) {
            Object node = root;
            for (String part : path) {
                if (!(node instanceof Map)) {
                    return null;
                }
                node = ((Map<?, ?>) node).get(part);
            }
            return Values.copy(node);
        }
    }

    /** Puts value (already normalised) at path, drops emptied parents, then tells the watchers. */
    void write(List<String> path, Object value) {
        synchronized (lock) {
            if (path.isEmpty()) {
                root = value instanceof Map ? Values.<Map<String, Object>>cast(value) : new TreeMap<String, Object>();
            } else {
                List<Map<String, Object>> parents = new ArrayList<>();
                Map<String, Object> node = root;
                for (int i = 0; i < path.size() - 1; i++) {
                    parents.add(node);
                    Object next = node.get(path.get(i));
                    if (!(next instanceof Map)) {
                        next = new TreeMap<String, Object>();
                        node.put(path.get(i), next);
                    }
                    node = Values.cast(next);
                }
                String last = path.get(path.size() - 1);
                if (value == null) {
                    node.remove(last);
                } else {
                    node.put(last, value);
                }
                for (int i = parents.size() - 1; i >= 0 && node.isEmpty(); i--) {
                    parents.get(i).remove(path.get(i));
                    node = parents.get(i);
                }
            }
            for (Query.Watch watch : new ArrayList<>(watches)) {
                watch.check();
            }
        }
    }
}
