// Part of the stand-in for the Firebase realtime database: the value a transaction works on.
package com.google.firebase.database;

public class MutableData {
    Object value;

    MutableData(Object value) {
        this.value = value;
    }

    public Object getValue() {
        return value;
    }

    public void setValue(Object value) {
        this.value = Values.normalise(value, System.currentTimeMillis());
    }
}
