// Stand-in for the Firebase Realtime Database client (com.google.firebase:firebase-database is not
// served here): one in-memory JSON tree per process, written and read through DatabaseReference.
package com.google.firebase.database;

import com.google.gson.JsonObject;

public class FirebaseDatabase {
    private static FirebaseDatabase instance;

    final JsonObject root = new JsonObject();

    public static synchronized FirebaseDatabase getInstance() {
        if (instance == null) {
            instance = new FirebaseDatabase();
        }
        return instance;
    }

    public DatabaseReference getReference() {
        return new DatabaseReference(this, "");
    }
}
