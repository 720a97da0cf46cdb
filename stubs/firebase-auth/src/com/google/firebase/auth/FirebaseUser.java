package com.google.firebase.auth;

import androidx.annotation.NonNull;

/** Stand-in for Firebase Auth's FirebaseUser: the one local user a custom token signed in. */
public class FirebaseUser {
    private final String uid;

    FirebaseUser(String uid) {
        this.uid = uid;
    }

    @NonNull
    public String getUid() {
        return uid;
    }

    public boolean isAnonymous() {
        return false;
    }
}
