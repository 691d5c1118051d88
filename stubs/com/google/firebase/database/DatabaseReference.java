// Part of the stand-in for the Firebase realtime database: a place in the tree, and the writes to
// it. A write is applied at once to the tree in memory; ServerValue.TIMESTAMP becomes its time.
package com.google.firebase.database;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class DatabaseReference extends Query {

    DatabaseReference(FirebaseDatabase db, List<String> path) {
        super(db, path, null, 0, false);
    }

    public DatabaseReference child(String pathString) {
        List<String> childPath = new ArrayList<>(path);
        for (String part : pathString.split("/")) {
            if (!part.isEmpty()) {
                childPath.add(part);
            }
        }
        return new DatabaseReference(db, childPath);
    }

    public DatabaseReference push() {
        return child(db.nextPushKey());
    }

    public String getKey() {
        return path.isEmpty() ? null : path.get(path.size() - 1);
    }

    public void setValue(Object value) {
        db.write(path, Values.normalise(value, System.currentTimeMillis()));
    }

    public void removeValue() {
        db.write(path, null);
    }

    /** Each key may be a path below this place; the other children stay. */
    public void updateChildren(Map<String, Object> update) {
        long now = System.currentTimeMillis();
        synchronized (db.lock) {
            for (Map.Entry<String, Object> e : update.entrySet()) {
                db.write(child(e.getKey()).path, Values.normalise(e.getValue(), now));
            }
        }
    }

    /** Runs the handler on the main thread on the value now here, and keeps what it gives back. */
    public void runTransaction(final Transaction.Handler handler) {
        db.post(new Runnable() {
            @Override
            public void run() {
                Transaction.Result result;
                synchronized (db.lock) {
                    result = handler.doTransaction(new MutableData(db.read(path)));
                    if (result.success) {
                        db.write(path, result.data.value);
                    }
                }
                handler.onComplete(null, result.success, snapshot());
            }
        });
    }
}
