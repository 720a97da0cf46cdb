package com.google.firebase.database;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

/** Stand-in for Firebase Database's DataSnapshot: an immutable copy of the data at a location. */
public class DataSnapshot {
    private final DatabaseReference ref;
    private final Object tree;
    private final List<String> order;

    DataSnapshot(DatabaseReference ref, Object tree, List<String> order) {
        this.ref = ref;
        this.tree = tree;
        this.order = order;
    }

    Object tree() {
        return tree;
    }

    @Nullable
    public String getKey() {
        return ref.getKey();
    }

    @NonNull
    public DatabaseReference getRef() {
        return ref;
    }

    public boolean exists() {
        return tree != null;
    }

    @Nullable
    public Object getValue() {
        return Mapper.plain(tree);
    }

    @Nullable
    public <T> T getValue(@NonNull Class<T> valueType) {
        return Mapper.fromTree(tree, valueType);
    }

    @NonNull
    public DataSnapshot child(@NonNull String path) {
        Object node = tree;
        for (String part : path.split("/")) node = node instanceof Map ? ((Map<?, ?>) node).get(part) : null;
        return new DataSnapshot(ref.child(path), node, null);
    }

    public boolean hasChild(@NonNull String path) {
        return child(path).exists();
    }

    public boolean hasChildren() {
        return tree instanceof Map && !((Map<?, ?>) tree).isEmpty();
    }

    public long getChildrenCount() {
        return tree instanceof Map ? ((Map<?, ?>) tree).size() : 0;
    }

    @NonNull
    public Iterable<DataSnapshot> getChildren() {
        if (!(tree instanceof Map)) return Collections.emptyList();
        List<String> keys = order;
        if (keys == null) {
            keys = new ArrayList<>();
            for (Object k : ((Map<?, ?>) tree).keySet()) keys.add((String) k);
            Collections.sort(keys, Query::compareKeys);
        }
        List<DataSnapshot> out = new ArrayList<>();
        for (String k : keys) out.add(new DataSnapshot(ref.child(k), ((Map<?, ?>) tree).get(k), null));
        return out;
    }

    @Override
    public String toString() {
        return "DataSnapshot { key = " + getKey() + ", value = " + tree + " }";
    }
}
