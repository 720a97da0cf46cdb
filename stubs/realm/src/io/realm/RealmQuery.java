/*
 * Collects conditions into a stack of groups, each holding OR-ed lists of AND-ed predicates;
 * evaluate filters the class table or the given source, drops deleted rows and sorts by each sort
 * field in turn.
 */
package io.realm;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.function.Predicate;

/**
 * Stand-in for Realm's RealmQuery: conditions on field names (dotted paths follow links and lists),
 * joined by AND unless or() is used, with not() and groups, then sorted. It runs over the in-memory
 * table of its class, or over a RealmList or RealmResults it was made from.
 */
public class RealmQuery<E> {
    private static final class Node {
        final List<List<Predicate<Object>>> anyOf = new ArrayList<>();
        boolean negateNext;

        Node() {
            anyOf.add(new ArrayList<>());
        }

        boolean test(Object o) {
            outer:
            for (List<Predicate<Object>> all : anyOf) {
                for (Predicate<Object> p : all) if (!p.test(o)) continue outer;
                return true;
            }
            return false;
        }
    }

    final RealmStore store;
    final Class<E> clazz;
    private final List<E> source;
    private final ArrayDeque<Node> groups = new ArrayDeque<>();
    private final List<String> sortFields = new ArrayList<>();
    private final List<Sort> sortOrders = new ArrayList<>();

    RealmQuery(RealmStore store, Class<E> clazz, List<E> source) {
        this.store = store;
        this.clazz = clazz;
        this.source = source;
        groups.push(new Node());
    }

    // ---- comparisons ----

    static boolean same(Object a, Object b, Case c) {
        if (a == null || b == null) return a == b;
        if (a instanceof Number && b instanceof Number) return compare(a, b) == 0;
        if (a instanceof String && b instanceof String && c == Case.INSENSITIVE) return ((String) a).equalsIgnoreCase((String) b);
        if (a instanceof Date && b instanceof Date) return ((Date) a).getTime() == ((Date) b).getTime();
        return a.equals(b);
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    static int compare(Object a, Object b) {
        if (a == null || b == null) return a == null ? (b == null ? 0 : -1) : 1;
        if (a instanceof Number && b instanceof Number) {
            Number x = (Number) a, y = (Number) b;
            if (isIntegral(x) && isIntegral(y)) return Long.compare(x.longValue(), y.longValue());
            return Double.compare(x.doubleValue(), y.doubleValue());
        }
        if (a instanceof Comparable && a.getClass() == b.getClass()) return ((Comparable) a).compareTo(b);
        throw new IllegalArgumentException("Cannot compare " + a.getClass().getSimpleName() + " with " + b.getClass().getSimpleName());
    }

    private static boolean isIntegral(Number n) {
        return n instanceof Integer || n instanceof Long || n instanceof Short || n instanceof Byte;
    }

    // ---- building ----

    private RealmQuery<E> add(String fieldPath, Predicate<Object> valueTest) {
        final String[] path = fieldPath.split("\\.");
        if (clazz != null) checkPath(clazz, path);
        Predicate<Object> p = o -> {
            List<Object> values = new ArrayList<>();
            RealmStore.values(o, path, 0, values);
            for (Object v : values) if (valueTest.test(v)) return true;
            return false;
        };
        return add(p);
    }

    private RealmQuery<E> add(Predicate<Object> p) {
        Node n = groups.peek();
        if (n.negateNext) {
            p = p.negate();
            n.negateNext = false;
        }
        n.anyOf.get(n.anyOf.size() - 1).add(p);
        return this;
    }

    private static void checkPath(Class<?> c, String[] path) {
        for (int i = 0; i < path.length; i++) {
            java.lang.reflect.Field f = RealmStore.field(c, path[i]);
            if (i == path.length - 1) return;
            c = f.getType();
            if (RealmList.class.isAssignableFrom(c)) {
                java.lang.reflect.Type t = f.getGenericType();
                if (!(t instanceof java.lang.reflect.ParameterizedType)) return;
                c = (Class<?>) ((java.lang.reflect.ParameterizedType) t).getActualTypeArguments()[0];
            }
        }
    }

    public RealmQuery<E> equalTo(String field, Object value) {
        return add(field, v -> same(v, value, Case.SENSITIVE));
    }

    public RealmQuery<E> equalTo(String field, String value, Case casing) {
        return add(field, v -> same(v, value, casing));
    }

    public RealmQuery<E> notEqualTo(String field, Object value) {
        return add(field, v -> !same(v, value, Case.SENSITIVE));
    }

    /**
     * A null array matches no row here, whereas Realm rejects a null or empty array with
     * IllegalArgumentException.
     */
    public RealmQuery<E> in(String field, Object[] values) {
        return add(field, v -> {
            if (values == null) return false;
            for (Object x : values) if (same(v, x, Case.SENSITIVE)) return true;
            return false;
        });
    }

    public RealmQuery<E> greaterThan(String field, Object value) {
        return add(field, v -> v != null && compare(v, value) > 0);
    }

    public RealmQuery<E> greaterThanOrEqualTo(String field, Object value) {
        return add(field, v -> v != null && compare(v, value) >= 0);
    }

    public RealmQuery<E> lessThan(String field, Object value) {
        return add(field, v -> v != null && compare(v, value) < 0);
    }

    public RealmQuery<E> lessThanOrEqualTo(String field, Object value) {
        return add(field, v -> v != null && compare(v, value) <= 0);
    }

    public RealmQuery<E> contains(String field, String value) {
        return contains(field, value, Case.SENSITIVE);
    }

    public RealmQuery<E> contains(String field, String value, Case casing) {
        return add(field, v -> v instanceof String && fold((String) v, casing).contains(fold(value, casing)));
    }

    public RealmQuery<E> beginsWith(String field, String value) {
        return beginsWith(field, value, Case.SENSITIVE);
    }

    public RealmQuery<E> beginsWith(String field, String value, Case casing) {
        return add(field, v -> v instanceof String && fold((String) v, casing).startsWith(fold(value, casing)));
    }

    public RealmQuery<E> endsWith(String field, String value) {
        return endsWith(field, value, Case.SENSITIVE);
    }

    public RealmQuery<E> endsWith(String field, String value, Case casing) {
        return add(field, v -> v instanceof String && fold((String) v, casing).endsWith(fold(value, casing)));
    }

    private static String fold(String s, Case casing) {
        return casing == Case.INSENSITIVE ? s.toLowerCase() : s;
    }

    public RealmQuery<E> isNull(String field) {
        return add(field, v -> v == null);
    }

    public RealmQuery<E> isNotNull(String field) {
        return add(field, v -> v != null);
    }

    public RealmQuery<E> or() {
        groups.peek().anyOf.add(new ArrayList<>());
        return this;
    }

    public RealmQuery<E> and() {
        return this;
    }

    public RealmQuery<E> not() {
        groups.peek().negateNext = true;
        return this;
    }

    public RealmQuery<E> beginGroup() {
        groups.push(new Node());
        return this;
    }

    public RealmQuery<E> endGroup() {
        if (groups.size() < 2) throw new IllegalStateException("endGroup() without beginGroup()");
        Node n = groups.pop();
        return add(n::test);
    }

    public RealmQuery<E> sort(String field) {
        return sort(field, Sort.ASCENDING);
    }

    public RealmQuery<E> sort(String field, Sort order) {
        if (clazz != null) checkPath(clazz, field.split("\\."));
        sortFields.add(field);
        sortOrders.add(order);
        return this;
    }

    public RealmQuery<E> sort(String field1, Sort order1, String field2, Sort order2) {
        return sort(field1, order1).sort(field2, order2);
    }

    /**
     * Array lengths are not compared: extra orders are ignored and extra fields throw
     * ArrayIndexOutOfBoundsException, while Realm throws IllegalArgumentException.
     */
    public RealmQuery<E> sort(String[] fields, Sort[] orders) {
        for (int i = 0; i < fields.length; i++) sort(fields[i], orders[i]);
        return this;
    }

    RealmQuery<E> copyWith(List<E> newSource) {
        RealmQuery<E> q = new RealmQuery<>(store, clazz, newSource);
        q.sortFields.addAll(sortFields);
        q.sortOrders.addAll(sortOrders);
        return q;
    }

    // ---- running ----

    @SuppressWarnings("unchecked")
    List<E> evaluate() {
        if (groups.size() != 1) throw new IllegalStateException("beginGroup() without endGroup()");
        Node root = groups.peek();
        List<E> rows = new ArrayList<>();
        Iterable<?> base = source != null ? source : store.table(clazz);
        for (Object o : base) if (!RealmStore.isDeleted(o) && root.test(o)) rows.add((E) o);
        if (!sortFields.isEmpty()) {
            Comparator<E> cmp = (a, b) -> {
                for (int i = 0; i < sortFields.size(); i++) {
                    int r = compare(first(a, sortFields.get(i)), first(b, sortFields.get(i)));
                    if (r != 0) return sortOrders.get(i) == Sort.DESCENDING ? -r : r;
                }
                return 0;
            };
            Collections.sort(rows, cmp);
        }
        return rows;
    }

    private static Object first(Object o, String path) {
        List<Object> values = new ArrayList<>();
        RealmStore.values(o, path.split("\\."), 0, values);
        return values.isEmpty() ? null : values.get(0);
    }

    public RealmResults<E> findAll() {
        return new RealmResults<>(this, false);
    }

    public RealmResults<E> findAllAsync() {
        return new RealmResults<>(this, true);
    }

    public E findFirst() {
        List<E> rows = evaluate();
        return rows.isEmpty() ? null : rows.get(0);
    }

    public long count() {
        return evaluate().size();
    }

    /**
     * Always true, where Realm returns false once its Realm is closed or the collection it came
     * from is no longer valid.
     */
    public boolean isValid() {
        return true;
    }

    public Number max(String field) {
        return findAll().max(field);
    }

    public Number min(String field) {
        return findAll().min(field);
    }
}
