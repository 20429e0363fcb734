// Stand-in for the Firebase Realtime Database client: the error handed to onCancelled, which the
// in-memory tree never reports.
package com.google.firebase.database;

public class DatabaseError {
}
