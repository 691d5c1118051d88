// Part of the stand-in for the Firebase realtime database: the in-memory tree never fails, so no
// error is ever handed out; the type exists for the listeners' onCancelled.
package com.google.firebase.database;

public class DatabaseError {
    private DatabaseError() {
    }
}
