package com.google.firebase.database;

import androidx.annotation.NonNull;

/** Stand-in for Firebase Database's ValueEventListener: the whole value at a location or query. */
public interface ValueEventListener {
    void onDataChange(@NonNull DataSnapshot snapshot);

    void onCancelled(@NonNull DatabaseError error);
}
