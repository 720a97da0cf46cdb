package com.google.firebase.database;

import androidx.annotation.NonNull;

import java.util.Collections;

/**
 * Stand-in for Firebase Database's FirebaseDatabase: one in-process data tree for the app, kept in
 * memory for the life of the process (no server, no persistence).
 */
public class FirebaseDatabase {
    private static FirebaseDatabase instance;
    final Tree tree = new Tree();

    private FirebaseDatabase() {
    }

    @NonNull
    public static synchronized FirebaseDatabase getInstance() {
        if (instance == null) instance = new FirebaseDatabase();
        return instance;
    }

    @NonNull
    public DatabaseReference getReference() {
        return new DatabaseReference(this, Collections.emptyList());
    }

    @NonNull
    public DatabaseReference getReference(@NonNull String path) {
        return new DatabaseReference(this, DatabaseReference.split(path));
    }
}
