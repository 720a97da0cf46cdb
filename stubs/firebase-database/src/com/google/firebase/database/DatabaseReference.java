package com.google.firebase.database;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/** Stand-in for Firebase Database's DatabaseReference: a location in the in-process tree, readable and writable. */
public class DatabaseReference extends Query {
    private static final String PUSH_CHARS = "-0123456789ABCDEFGHIJKLMNOPQRSTUVWXYZ_abcdefghijklmnopqrstuvwxyz";
    private static final SecureRandom RANDOM = new SecureRandom();
    private static long lastPushTime;
    private static final int[] lastRandom = new int[12];

    public interface CompletionListener {
        void onComplete(@Nullable DatabaseError error, @NonNull DatabaseReference ref);
    }

    DatabaseReference(FirebaseDatabase database, List<String> path) {
        super(database, path);
    }

    @Nullable
    public String getKey() {
        return path.isEmpty() ? null : path.get(path.size() - 1);
    }

    @NonNull
    public FirebaseDatabase getDatabase() {
        return database;
    }

    @Nullable
    public DatabaseReference getParent() {
        return path.isEmpty() ? null : new DatabaseReference(database, path.subList(0, path.size() - 1));
    }

    @NonNull
    public DatabaseReference getRoot() {
        return new DatabaseReference(database, Collections.emptyList());
    }

    @NonNull
    public DatabaseReference child(@NonNull String pathString) {
        List<String> p = new ArrayList<>(path);
        p.addAll(split(pathString));
        return new DatabaseReference(database, p);
    }

    static List<String> split(String pathString) {
        List<String> out = new ArrayList<>();
        for (String part : pathString.split("/")) {
            if (part.isEmpty()) continue;
            if (part.matches(".*[.#$\\[\\]].*")) throw new DatabaseException("Invalid Firebase Database path: " + pathString);
            out.add(part);
        }
        return out;
    }

    /** A child with a new key that sorts after the keys pushed before it. */
    @NonNull
    public DatabaseReference push() {
        return child(nextPushId());
    }

    private static synchronized String nextPushId() {
        long now = System.currentTimeMillis();
        boolean sameTime = now == lastPushTime;
        lastPushTime = now;
        char[] id = new char[20];
        for (int i = 7; i >= 0; i--) {
            id[i] = PUSH_CHARS.charAt((int) (now % 64));
            now /= 64;
        }
        if (!sameTime) {
            for (int i = 0; i < 12; i++) lastRandom[i] = RANDOM.nextInt(64);
        } else {
            int i = 11;
            while (i >= 0 && lastRandom[i] == 63) lastRandom[i--] = 0;
            if (i >= 0) lastRandom[i]++;
        }
        for (int i = 0; i < 12; i++) id[8 + i] = PUSH_CHARS.charAt(lastRandom[i]);
        return new String(id);
    }

    @NonNull
    public Task<Void> setValue(@Nullable Object value) {
        setValue(value, null);
        // The task is returned already successful. Firebase's task completes only when the server
        // accepts or rejects the write, and it can fail.
        return Tasks.forResult(null);
    }

    public void setValue(@Nullable Object value, @Nullable CompletionListener listener) {
        Map<List<String>, Object> updates = new LinkedHashMap<>();
        updates.put(path, Mapper.toTree(value, System.currentTimeMillis()));
        database.tree.write(updates, done(listener));
    }

    @NonNull
    public Task<Void> updateChildren(@NonNull Map<String, Object> update) {
        updateChildren(update, null);
        return Tasks.forResult(null);
    }

    public void updateChildren(@NonNull Map<String, Object> update, @Nullable CompletionListener listener) {
        long now = System.currentTimeMillis();
        Map<List<String>, Object> updates = new LinkedHashMap<>();
        for (Map.Entry<String, Object> e : update.entrySet()) {
            List<String> p = new ArrayList<>(path);
            p.addAll(split(e.getKey()));
            updates.put(p, Mapper.toTree(e.getValue(), now));
        }
        database.tree.write(updates, done(listener));
    }

    @NonNull
    public Task<Void> removeValue() {
        return setValue(null);
    }

    public void removeValue(@Nullable CompletionListener listener) {
        setValue(null, listener);
    }

    private Runnable done(final CompletionListener listener) {
        // The listener is always given a null error, where Firebase passes a DatabaseError when a
        // write is refused.
        return listener == null ? null : () -> listener.onComplete(null, this);
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof DatabaseReference && ((DatabaseReference) o).path.equals(path);
    }

    @Override
    public int hashCode() {
        return path.hashCode();
    }

    @Override
    public String toString() {
        // Firebase returns the location's full database URL here, so code that parses this text
        // sees a different form.
        return "local://database/" + String.join("/", path);
    }
}
