package com.google.firebase.database;

import androidx.annotation.NonNull;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

/**
 * Stand-in for Firebase Database's Query: a location with an order (by key, child or value), range
 * bounds and a limit. Listeners on it see only the children inside that window, in that order.
 */
public class Query {
    private static final int BY_KEY = 0, BY_CHILD = 1, BY_VALUE = 2;
    final FirebaseDatabase database;
    final List<String> path;
    /**
     * With no order call, children are sorted and bounded by key. Firebase's default order is by
     * priority, so startAt or equalTo with no order call filters on priority there but on the key
     * here.
     */
    private int orderBy = BY_KEY;
    private String orderChild;
    private boolean hasStart, hasEnd, constrained;
    private Object start, end;
    private int limitFirst = -1, limitLast = -1;

    Query(FirebaseDatabase database, List<String> path) {
        this.database = database;
        this.path = Collections.unmodifiableList(new ArrayList<>(path));
    }

    private Query copy() {
        Query q = new Query(database, path);
        q.orderBy = orderBy;
        q.orderChild = orderChild;
        q.hasStart = hasStart;
        q.hasEnd = hasEnd;
        q.start = start;
        q.end = end;
        q.limitFirst = limitFirst;
        q.limitLast = limitLast;
        q.constrained = true;
        return q;
    }

    boolean sameView(Query o) {
        return path.equals(o.path) && orderBy == o.orderBy && Objects.equals(orderChild, o.orderChild) && hasStart == o.hasStart
                && hasEnd == o.hasEnd && Objects.equals(start, o.start) && Objects.equals(end, o.end)
                && limitFirst == o.limitFirst && limitLast == o.limitLast;
    }

    @NonNull
    public DatabaseReference getRef() {
        return new DatabaseReference(database, path);
    }

    @NonNull
    public Query orderByChild(@NonNull String child) {
        Query q = copy();
        // Any earlier order is replaced. Firebase throws when a second order call is made on one
        // query, and it also rejects child paths such as $key that name a built-in order.
        q.orderBy = BY_CHILD;
        q.orderChild = child;
        return q;
    }

    @NonNull
    public Query orderByKey() {
        Query q = copy();
        q.orderBy = BY_KEY;
        return q;
    }

    @NonNull
    public Query orderByValue() {
        Query q = copy();
        q.orderBy = BY_VALUE;
        return q;
    }

    @NonNull
    public Query limitToFirst(int limit) {
        Query q = copy();
        // Limits are not checked. Zero, a second limit call, or limitToFirst and limitToLast
        // together are all accepted here, and both limits then apply in turn, while Firebase
        // throws in each of these cases. A negative value means no limit.
        q.limitFirst = limit;
        return q;
    }

    @NonNull
    public Query limitToLast(int limit) {
        Query q = copy();
        q.limitLast = limit;
        return q;
    }

    private Query bound(Object lower, Object upper) {
        Query q = copy();
        // A bound set earlier is replaced silently. Firebase throws when startAt or equalTo, or
        // endAt or equalTo, is called a second time on one query.
        if (lower != null) {
            q.hasStart = true;
            q.start = Mapper.toTree(lower, 0);
        }
        if (upper != null) {
            q.hasEnd = true;
            q.end = Mapper.toTree(upper, 0);
        }
        return q;
    }

    @NonNull public Query startAt(String value) { return bound(value, null); }
    @NonNull public Query startAt(double value) { return bound(value, null); }
    @NonNull public Query startAt(boolean value) { return bound(value, null); }
    @NonNull public Query endAt(String value) { return bound(null, value); }
    @NonNull public Query endAt(double value) { return bound(null, value); }
    @NonNull public Query endAt(boolean value) { return bound(null, value); }
    @NonNull public Query equalTo(String value) { return bound(value, value); }
    @NonNull public Query equalTo(double value) { return bound(value, value); }
    @NonNull public Query equalTo(boolean value) { return bound(value, value); }

    @NonNull
    public ValueEventListener addValueEventListener(@NonNull ValueEventListener listener) {
        database.tree.add(this, listener, false);
        return listener;
    }

    public void addListenerForSingleValueEvent(@NonNull ValueEventListener listener) {
        database.tree.add(this, listener, true);
    }

    /** The data here now; the tree is in memory, so the task is complete at once (the backend stand-in reads messages so). */
    @NonNull
    public Task<DataSnapshot> get() {
        return Tasks.forResult(snapshot(database.tree.read(path)));
    }

    @NonNull
    public ChildEventListener addChildEventListener(@NonNull ChildEventListener listener) {
        database.tree.add(this, listener, false);
        return listener;
    }

    public void removeEventListener(@NonNull ValueEventListener listener) {
        database.tree.remove(this, listener);
    }

    public void removeEventListener(@NonNull ChildEventListener listener) {
        database.tree.remove(this, listener);
    }

    // ---- the query's view of a node ----

    static int compareKeys(String a, String b) {
        Integer x = intKey(a), y = intKey(b);
        if (x != null && y != null) return Integer.compare(x, y);
        if (x != null) return -1;
        if (y != null) return 1;
        return a.compareTo(b);
    }

    private static Integer intKey(String k) {
        try {
            return k.matches("-?\\d{1,10}") ? Integer.valueOf(k) : null;
        } catch (NumberFormatException e) {
            return null;
        }
    }

    private static int rank(Object v) {
        if (v == null) return 0;
        if (v instanceof Boolean) return (Boolean) v ? 2 : 1;
        if (v instanceof Number) return 3;
        if (v instanceof String) return 4;
        return 5;
    }

    private static int compareValues(Object a, Object b) {
        int r = Integer.compare(rank(a), rank(b));
        if (r != 0) return r;
        if (a instanceof Number) return Double.compare(((Number) a).doubleValue(), ((Number) b).doubleValue());
        if (a instanceof String) return ((String) a).compareTo((String) b);
        return 0;
    }

    private Object orderValue(Map.Entry<String, Object> e) {
        if (orderBy == BY_KEY) return e.getKey();
        if (orderBy == BY_VALUE) return e.getValue();
        Object v = e.getValue();
        for (String part : orderChild.split("/")) v = v instanceof Map ? ((Map<?, ?>) v).get(part) : null;
        return v;
    }

    private int compare(Map.Entry<String, Object> a, Map.Entry<String, Object> b) {
        if (orderBy == BY_KEY) return compareKeys(a.getKey(), b.getKey());
        int r = compareValues(orderValue(a), orderValue(b));
        return r != 0 ? r : compareKeys(a.getKey(), b.getKey());
    }

    private int compareToBound(Map.Entry<String, Object> e, Object bound) {
        if (orderBy == BY_KEY) return compareKeys(e.getKey(), String.valueOf(bound));
        return compareValues(orderValue(e), bound);
    }

    /** The children inside this query's window, in its order. */
    @SuppressWarnings("unchecked")
    LinkedHashMap<String, Object> children(Object node) {
        List<Map.Entry<String, Object>> entries = new ArrayList<>();
        if (node instanceof Map) entries.addAll(((Map<String, Object>) node).entrySet());
        Collections.sort(entries, this::compare);
        List<Map.Entry<String, Object>> kept = new ArrayList<>();
        for (Map.Entry<String, Object> e : entries) {
            if (hasStart && compareToBound(e, start) < 0) continue;
            if (hasEnd && compareToBound(e, end) > 0) continue;
            kept.add(e);
        }
        if (limitFirst >= 0 && kept.size() > limitFirst) kept = kept.subList(0, limitFirst);
        if (limitLast >= 0 && kept.size() > limitLast) kept = kept.subList(kept.size() - limitLast, kept.size());
        LinkedHashMap<String, Object> out = new LinkedHashMap<>();
        for (Map.Entry<String, Object> e : kept) out.put(e.getKey(), e.getValue());
        return out;
    }

    DataSnapshot snapshot(Object node) {
        if (!(node instanceof Map)) return new DataSnapshot(getRef(), constrained ? null : node, null);
        LinkedHashMap<String, Object> kids = children(node);
        Map<String, Object> value = kids.isEmpty() ? null : new HashMap<>(kids);
        return new DataSnapshot(getRef(), value, new ArrayList<>(kids.keySet()));
    }
}
