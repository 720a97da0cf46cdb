package com.google.firebase.database;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Part of the Firebase Database stand-in: the in-process data tree and its listeners. After each write
 * every listener whose view changed gets its events posted to the main looper, as the real client does.
 */
final class Tree {
    private static final class Registration {
        final Query query;
        final Object listener;
        Object lastValue;
        LinkedHashMap<String, Object> lastChildren = new LinkedHashMap<>();

        Registration(Query query, Object listener) {
            this.query = query;
            this.listener = listener;
        }
    }

    private final Object lock = new Object();
    private Map<String, Object> root = new HashMap<>();
    private final CopyOnWriteArrayList<Registration> registrations = new CopyOnWriteArrayList<>();
    private final Handler main = new Handler(Looper.getMainLooper());

    Object read(List<String> path) {
        synchronized (lock) {
            Object node = root;
            for (String key : path) {
                if (!(node instanceof Map)) return null;
                node = ((Map<?, ?>) node).get(key);
            }
            return copy(node);
        }
    }

    private static Object copy(Object node) {
        if (!(node instanceof Map)) return node;
        Map<String, Object> out = new HashMap<>();
        for (Map.Entry<?, ?> e : ((Map<?, ?>) node).entrySet()) out.put((String) e.getKey(), copy(e.getValue()));
        return out;
    }

    /** Writes each path's value (null removes it), then raises the events of the whole write. */
    void write(Map<List<String>, Object> updates, Runnable afterEvents) {
        synchronized (lock) {
            for (Map.Entry<List<String>, Object> e : updates.entrySet()) put(e.getKey(), e.getValue());
            for (Registration r : registrations) raise(r, false);
            if (afterEvents != null) main.post(afterEvents);
        }
    }

    @SuppressWarnings("unchecked")
    private void put(List<String> path, Object value) {
        if (path.isEmpty()) {
            root = value instanceof Map ? (Map<String, Object>) value : new HashMap<>();
            return;
        }
        List<Map<String, Object>> trail = new ArrayList<>();
        Map<String, Object> node = root;
        for (int i = 0; i < path.size() - 1; i++) {
            trail.add(node);
            Object next = node.get(path.get(i));
            if (!(next instanceof Map)) {
                if (value == null) return;
                next = new HashMap<String, Object>();
                node.put(path.get(i), next);
            }
            node = (Map<String, Object>) next;
        }
        String last = path.get(path.size() - 1);
        if (value == null) node.remove(last); else node.put(last, value);
        // Empty parents disappear, as in Firebase.
        for (int i = path.size() - 2; i >= 0 && node.isEmpty(); i--) {
            trail.get(i).remove(path.get(i));
            node = trail.get(i);
        }
    }

    void add(Query query, Object listener, boolean once) {
        Registration r = new Registration(query, listener);
        synchronized (lock) {
            if (once) {
                final DataSnapshot snapshot = query.snapshot(read(query.path));
                main.post(() -> ((ValueEventListener) listener).onDataChange(snapshot));
                return;
            }
            registrations.add(r);
            raise(r, true);
        }
    }

    void remove(Query query, Object listener) {
        for (Registration r : registrations) {
            if (r.listener == listener && r.query.sameView(query)) registrations.remove(r);
        }
    }

    private void raise(final Registration r, boolean initial) {
        Object node = read(r.query.path);
        if (r.listener instanceof ValueEventListener) {
            final DataSnapshot snapshot = r.query.snapshot(node);
            Object value = snapshot.tree();
            if (!initial && Objects.equals(value, r.lastValue)) return;
            r.lastValue = value;
            post(r, () -> ((ValueEventListener) r.listener).onDataChange(snapshot));
            return;
        }
        final ChildEventListener l = (ChildEventListener) r.listener;
        final DatabaseReference ref = r.query.getRef();
        LinkedHashMap<String, Object> now = r.query.children(node);
        for (Map.Entry<String, Object> e : r.lastChildren.entrySet()) {
            if (!now.containsKey(e.getKey())) {
                final DataSnapshot s = new DataSnapshot(ref.child(e.getKey()), e.getValue(), null);
                post(r, () -> l.onChildRemoved(s));
            }
        }
        String previous = null;
        for (Map.Entry<String, Object> e : now.entrySet()) {
            final DataSnapshot s = new DataSnapshot(ref.child(e.getKey()), e.getValue(), null);
            final String prev = previous;
            if (!r.lastChildren.containsKey(e.getKey())) post(r, () -> l.onChildAdded(s, prev));
            else if (!Objects.equals(r.lastChildren.get(e.getKey()), e.getValue())) post(r, () -> l.onChildChanged(s, prev));
            previous = e.getKey();
        }
        r.lastChildren = now;
    }

    private void post(final Registration r, final Runnable event) {
        main.post(() -> {
            if (registrations.contains(r)) event.run();
        });
    }
}
