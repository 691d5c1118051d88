// Part of the stand-in for the Firebase realtime database: the placeholder that a write turns
// into its own time in milliseconds.
package com.google.firebase.database;

import java.util.Collections;
import java.util.Map;

public class ServerValue {
    public static final Map<String, String> TIMESTAMP = Collections.singletonMap(".sv", "timestamp");
}
