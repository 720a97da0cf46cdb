package com.google.firebase.auth;

import android.os.Handler;
import android.os.Looper;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import org.json.JSONObject;

import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Stand-in for Firebase Auth's FirebaseAuth, with no auth service: signing in with a custom token
 * makes a local user whose uid is the token's "uid" claim (the token itself when it is no JWT).
 * Auth state listeners are told on the main looper when they are added and when the user changes.
 */
public class FirebaseAuth {
    public interface AuthStateListener {
        void onAuthStateChanged(@NonNull FirebaseAuth auth);
    }

    private static FirebaseAuth instance;
    private final Handler main = new Handler(Looper.getMainLooper());
    private final CopyOnWriteArrayList<AuthStateListener> listeners = new CopyOnWriteArrayList<>();
    private volatile FirebaseUser currentUser;

    private FirebaseAuth() {
    }

    @NonNull
    public static synchronized FirebaseAuth getInstance() {
        if (instance == null) instance = new FirebaseAuth();
        return instance;
    }

    @Nullable
    public FirebaseUser getCurrentUser() {
        return currentUser;
    }

    @NonNull
    public Task<AuthResult> signInWithCustomToken(@NonNull String token) {
        String uid = uidOf(token);
        if (uid == null || uid.isEmpty()) {
            return Tasks.forException(new IllegalArgumentException("The custom token has no uid"));
        }
        final FirebaseUser user = new FirebaseUser(uid);
        setUser(user);
        return Tasks.forResult(() -> user);
    }

    public void signOut() {
        setUser(null);
    }

    private static String uidOf(String token) {
        String[] parts = token.split("\\.");
        if (parts.length != 3) return token.trim();
        try {
            String payload = new String(Base64.getUrlDecoder().decode(parts[1]), StandardCharsets.UTF_8);
            return new JSONObject(payload).optString("uid", null);
        } catch (Exception e) {
            return null;
        }
    }

    private void setUser(FirebaseUser user) {
        currentUser = user;
        for (AuthStateListener l : listeners) main.post(() -> l.onAuthStateChanged(this));
    }

    public void addAuthStateListener(@NonNull AuthStateListener listener) {
        listeners.addIfAbsent(listener);
        main.post(() -> {
            if (listeners.contains(listener)) listener.onAuthStateChanged(this);
        });
    }

    public void removeAuthStateListener(@NonNull AuthStateListener listener) {
        listeners.remove(listener);
    }
}
