/*
 * Rows come from running the query again in Java whenever the store's version number differs from
 * the one last read. Listener change sets are built here by matching rows by identity and
 * comparing snapshots of their field values.
 */
package io.realm;

import android.os.Handler;

import java.lang.reflect.Field;
import java.util.AbstractList;
import java.util.ArrayList;
import java.util.Collections;
import java.util.IdentityHashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Objects;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Stand-in for Realm's RealmResults: the live answer of a RealmQuery. It runs the query again whenever
 * the store changed, iterates over a snapshot, and tells its listeners (on the looper of the thread
 * that added them) after each commit that changed its rows or their fields.
 */
public class RealmResults<E> extends AbstractList<E> implements RealmStore.Listener {
    private final RealmQuery<E> query;
    private List<E> rows = Collections.emptyList();
    private long rowsVersion = -1;
    private final CopyOnWriteArrayList<Object> listeners = new CopyOnWriteArrayList<>();
    private Handler handler;
    private boolean initialPending;
    private List<E> notifiedRows;
    private List<List<Object>> notifiedPrints;
    private final Runnable deliver = this::deliver;

    RealmResults(RealmQuery<E> query, boolean async) {
        this.query = query;
        this.initialPending = async;
    }

    private List<E> rows() {
        long v = query.store.version;
        if (v != rowsVersion) {
            rows = query.evaluate();
            rowsVersion = v;
        }
        return rows;
    }

    @Override
    public E get(int index) {
        return rows().get(index);
    }

    @Override
    public int size() {
        return rows().size();
    }

    @Override
    public Iterator<E> iterator() {
        return new ArrayList<>(rows()).iterator();
    }

    public E first() {
        List<E> r = rows();
        if (r.isEmpty()) throw new IndexOutOfBoundsException("No results were found.");
        return r.get(0);
    }

    public E first(E defaultValue) {
        List<E> r = rows();
        return r.isEmpty() ? defaultValue : r.get(0);
    }

    public E last() {
        List<E> r = rows();
        if (r.isEmpty()) throw new IndexOutOfBoundsException("No results were found.");
        return r.get(r.size() - 1);
    }

    public E last(E defaultValue) {
        List<E> r = rows();
        return r.isEmpty() ? defaultValue : r.get(r.size() - 1);
    }

    public boolean isLoaded() {
        // Always true in this stub, even for results constructed as async, whereas Realm reports
        // async results as not loaded until their first result arrives.
        return true;
    }

    public boolean load() {
        return true;
    }

    public boolean isValid() {
        // Always true in this stub, whereas Realm returns false once the Realm instance that owns
        // the results has been closed.
        return true;
    }

    public boolean isManaged() {
        return true;
    }

    public RealmQuery<E> where() {
        return new RealmQuery<>(query.store, query.clazz, new ArrayList<>(rows()));
    }

    public RealmResults<E> sort(String field) {
        return sort(field, Sort.ASCENDING);
    }

    public RealmResults<E> sort(String field, Sort order) {
        return new RealmResults<>(where().sort(field, order), false);
    }

    public Number max(String field) {
        Number best = null;
        for (E e : rows()) {
            Object v = RealmStore.get(RealmStore.field(e.getClass(), field), e);
            if (v instanceof Number && (best == null || RealmQuery.compare(v, best) > 0)) best = (Number) v;
        }
        return best;
    }

    public Number min(String field) {
        Number best = null;
        for (E e : rows()) {
            Object v = RealmStore.get(RealmStore.field(e.getClass(), field), e);
            if (v instanceof Number && (best == null || RealmQuery.compare(v, best) < 0)) best = (Number) v;
        }
        return best;
    }

    public boolean deleteAllFromRealm() {
        query.store.checkWrite();
        List<E> r = new ArrayList<>(rows());
        query.store.delete(r);
        return !r.isEmpty();
    }

    public boolean deleteFirstFromRealm() {
        query.store.checkWrite();
        List<E> r = rows();
        if (r.isEmpty()) return false;
        query.store.delete(Collections.singletonList(r.get(0)));
        return true;
    }

    public boolean deleteLastFromRealm() {
        query.store.checkWrite();
        List<E> r = rows();
        if (r.isEmpty()) return false;
        query.store.delete(Collections.singletonList(r.get(r.size() - 1)));
        return true;
    }

    public void deleteFromRealm(int location) {
        query.store.checkWrite();
        query.store.delete(Collections.singletonList(rows().get(location)));
    }

    // ---- listeners ----

    public void addChangeListener(RealmChangeListener<RealmResults<E>> listener) {
        addListener(listener);
    }

    public void addChangeListener(OrderedRealmCollectionChangeListener<RealmResults<E>> listener) {
        addListener(listener);
    }

    private void addListener(Object listener) {
        if (listener == null) throw new IllegalArgumentException("Listener should not be null");
        if (handler == null) handler = RealmStore.handlerForThisThread();
        if (notifiedRows == null) {
            notifiedRows = initialPending ? Collections.emptyList() : new ArrayList<>(rows());
            notifiedPrints = prints(notifiedRows);
        }
        listeners.addIfAbsent(listener);
        query.store.addListener(this);
        if (initialPending) handler.post(deliver);
    }

    public void removeChangeListener(RealmChangeListener<RealmResults<E>> listener) {
        removeListener(listener);
    }

    public void removeChangeListener(OrderedRealmCollectionChangeListener<RealmResults<E>> listener) {
        removeListener(listener);
    }

    private void removeListener(Object listener) {
        listeners.remove(listener);
        if (listeners.isEmpty()) removeAllChangeListeners();
    }

    public void removeAllChangeListeners() {
        listeners.clear();
        query.store.removeListener(this);
        if (handler != null) handler.removeCallbacks(deliver);
    }

    @Override
    public void storeChanged() {
        Handler h = handler;
        if (h != null) {
            h.removeCallbacks(deliver);
            h.post(deliver);
        }
    }

    private static List<List<Object>> prints(List<?> rows) {
        List<List<Object>> out = new ArrayList<>();
        for (Object o : rows) {
            List<Object> values = new ArrayList<>();
            for (Field f : RealmStore.fields(o.getClass())) {
                Object v = RealmStore.get(f, o);
                values.add(v instanceof RealmList ? new ArrayList<>((RealmList<?>) v) : v);
            }
            out.add(values);
        }
        return out;
    }

    @SuppressWarnings("unchecked")
    private void deliver() {
        if (listeners.isEmpty()) return;
        List<E> now = new ArrayList<>(rows());
        List<List<Object>> nowPrints = prints(now);
        IdentityHashMap<Object, Integer> oldIndex = new IdentityHashMap<>();
        for (int i = 0; i < notifiedRows.size(); i++) oldIndex.put(notifiedRows.get(i), i);
        IdentityHashMap<Object, Integer> newIndex = new IdentityHashMap<>();
        for (int i = 0; i < now.size(); i++) newIndex.put(now.get(i), i);
        List<Integer> deletions = new ArrayList<>(), insertions = new ArrayList<>(), changes = new ArrayList<>();
        for (int i = 0; i < notifiedRows.size(); i++) if (!newIndex.containsKey(notifiedRows.get(i))) deletions.add(i);
        for (int i = 0; i < now.size(); i++) {
            Integer old = oldIndex.get(now.get(i));
            if (old == null) insertions.add(i);
            else if (!Objects.equals(notifiedPrints.get(old), nowPrints.get(i))) changes.add(i);
        }
        // Rows whose order changed count as deleted and inserted again.
        List<Object> kept = new ArrayList<>();
        for (E e : notifiedRows) if (newIndex.containsKey(e)) kept.add(e);
        List<Object> keptNow = new ArrayList<>();
        for (E e : now) if (oldIndex.containsKey(e)) keptNow.add(e);
        boolean sameOrder = true;
        for (int i = 0; i < kept.size() && sameOrder; i++) sameOrder = kept.get(i) == keptNow.get(i);
        if (!sameOrder) {
            deletions.clear();
            insertions.clear();
            changes.clear();
            for (int i = 0; i < notifiedRows.size(); i++) deletions.add(i);
            for (int i = 0; i < now.size(); i++) insertions.add(i);
        }
        boolean initial = initialPending;
        initialPending = false;
        if (!initial && deletions.isEmpty() && insertions.isEmpty() && changes.isEmpty()) return;
        notifiedRows = now;
        notifiedPrints = nowPrints;
        OrderedCollectionChangeSet set = new OrderedCollectionChangeSet(ints(deletions), ints(insertions), ints(changes),
                initial ? OrderedCollectionChangeSet.State.INITIAL : OrderedCollectionChangeSet.State.UPDATE);
        for (Object l : listeners) {
            if (l instanceof RealmChangeListener) ((RealmChangeListener<RealmResults<E>>) l).onChange(this);
            else ((OrderedRealmCollectionChangeListener<RealmResults<E>>) l).onChange(this, set);
        }
    }

    private static int[] ints(List<Integer> list) {
        int[] out = new int[list.size()];
        for (int i = 0; i < out.length; i++) out[i] = list.get(i);
        return out;
    }
}
