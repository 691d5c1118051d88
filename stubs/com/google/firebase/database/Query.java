// Part of the stand-in for the Firebase realtime database: a read of one place, in the database's
// order (by key, or by a child's value, then by key), cut to the first or last n children.
package com.google.firebase.database;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class Query {
    final FirebaseDatabase db;
    final List<String> path;
    final String orderChild;
    final int limit;
    final boolean fromEnd;

    Query(FirebaseDatabase db, List<String> path, String orderChild, int limit, boolean fromEnd) {
        this.db = db;
        this.path = path;
        this.orderChild = orderChild;
        this.limit = limit;
        this.fromEnd = fromEnd;
    }

    public Query orderByChild(String child) {
        return new Query(db, path, child, limit, fromEnd);
    }

    public Query orderByKey() {
        return new Query(db, path, null, limit, fromEnd);
    }

    public Query limitToFirst(int n) {
        return new Query(db, path, orderChild, n, false);
    }

    public Query limitToLast(int n) {
        return new Query(db, path, orderChild, n, true);
    }

    public DatabaseReference getRef() {
        return new DatabaseReference(db, path);
    }

    /** Accepted: every read of this tree is already at hand. */
    public void keepSynced(boolean keepSynced) {
    }

    public void addListenerForSingleValueEvent(final ValueEventListener listener) {
        db.post(new Runnable() {
            @Override
            public void run() {
                listener.onDataChange(snapshot());
            }
        });
    }

    /** Tells the listener of every child now there, then of each child added later, one at a time. */
    public ChildEventListener addChildEventListener(ChildEventListener listener) {
        synchronized (db.lock) {
            Watch watch = new Watch(listener);
            db.watches.add(watch);
            watch.check();
        }
        return listener;
    }

    public void removeEventListener(ChildEventListener listener) {
        synchronized (db.lock) {
            for (Watch watch : new ArrayList<>(db.watches)) {
                if (watch.listener == listener) {
                    db.watches.remove(watch);
                }
            }
        }
    }

    DataSnapshot snapshot() {
        Object node = db.read(path);
        String key = path.isEmpty() ? null : path.get(path.size() - 1);
        if (!(node instanceof Map)) {
            return new DataSnapshot(getRef(), key, node);
        }
        return new DataSnapshot(getRef(), key, ordered(Values.<Map<String, Object>>cast(node)));
    }

    private Map<String, Object> ordered(final Map<String, Object> children) {
        List<String> keys = new ArrayList<>(children.keySet());
        if (orderChild != null) {
            Collections.sort(keys, new Comparator<String>() {
                @Override
                public int compare(String a, String b) {
                    int c = Values.compare(valueOf(children.get(a)), valueOf(children.get(b)));
                    return c != 0 ? c : a.compareTo(b);
                }
            });
        }
        // A limit of zero or less keeps every child here, while Firebase throws
        // IllegalArgumentException for a limit that is not positive.
        if (limit > 0 && keys.size() > limit) {
            keys = fromEnd ? keys.subList(keys.size() - limit, keys.size()) : keys.subList(0, limit);
        }
        Map<String, Object> out = new LinkedHashMap<>();
        for (String k : keys) {
            out.put(k, children.get(k));
        }
        return out;
    }

    private Object valueOf(Object child) {
        // The order child is looked up only as a direct key, so a slash path such as "a/b" gives
        // null for every child, while Firebase orders by the nested value.
        return child instanceof Map ? ((Map<?, ?>) child).get(orderChild) : null;
    }

    /** A child listener and the children it was last told of. */
    class Watch {
        final ChildEventListener listener;
        Map<String, Object> seen = new LinkedHashMap<>();

        Watch(ChildEventListener listener) {
            this.listener = listener;
        }

        /**
         * Only onChildAdded is ever sent; a child that changes, moves or is removed reaches no
         * listener here, unlike Firebase, which also calls onChildChanged, onChildMoved and
         * onChildRemoved.
         */
        void check() {
            DataSnapshot now = snapshot();
            Map<String, Object> children = now.value instanceof Map ? Values.<Map<String, Object>>cast(now.value) : new LinkedHashMap<String, Object>();
            final List<Runnable> events = new ArrayList<>();
            String previous = null;
            for (final String key : children.keySet()) {
                final DataSnapshot child = now.child(key);
                final String before = previous;
                if (!seen.containsKey(key)) {
                    events.add(new Runnable() {
                        @Override
                        public void run() {
                            listener.onChildAdded(child, before);
                        }
                    });
                }
                previous = key;
            }
            seen = children;
            for (final Runnable event : events) {
                db.post(new Runnable() {
                    @Override
                    public void run() {
                        if (db.watches.contains(Watch.this)) {
                            event.run();
                        }
                    }
                });
            }
        }
    }
}
