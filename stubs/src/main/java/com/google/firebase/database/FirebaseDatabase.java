/*
 * Stand-in for Firebase Realtime Database, which is not served here. tv's CinemaPrimeModule only
 * provides an instance (getInstance(url)); nothing reads or writes through it.
 */
package com.google.firebase.database;

import java.util.HashMap;
import java.util.Map;

public class FirebaseDatabase {
    private static final Map<String, FirebaseDatabase> INSTANCES = new HashMap<>();

    private FirebaseDatabase() {
    }

    /** One instance per database URL, as the real SDK does. */
    public static synchronized FirebaseDatabase getInstance(String url) {
        return INSTANCES.computeIfAbsent(url, u -> new FirebaseDatabase());
    }
}
