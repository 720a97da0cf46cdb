package com.google.firebase.auth;

import androidx.annotation.Nullable;

/** Stand-in for Firebase Auth's AuthResult: the outcome of a sign-in. */
public interface AuthResult {
    @Nullable
    FirebaseUser getUser();
}
