// Part of the stand-in for the Firebase realtime database.
package com.google.firebase.database;

public class Transaction {

    /**
     * Only success is offered here; Firebase also has Transaction.abort().
     */
    public static Result success(MutableData data) {
        return new Result(true, data);
    }

    public static class Result {
        final boolean success;
        final MutableData data;

        Result(boolean success, MutableData data) {
            this.success = success;
            this.data = data;
        }
    }

    public interface Handler {
        Result doTransaction(MutableData currentData);

        void onComplete(DatabaseError databaseError, boolean committed, DataSnapshot currentData);
    }
}
