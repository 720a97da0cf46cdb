/*
 * Keeps one Realm per thread and store name, counted up by getInstance and down by close, takes
 * the store's write lock for each transaction and posts commits to listeners through a handler;
 * the calls noted below behave differently from Realm.
 */
package io.realm;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.io.Closeable;
import java.util.ArrayList;
import java.util.Collection;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Stand-in for Realm's Realm: a per-thread, reference-counted handle on the in-memory store of its
 * configuration. Writes happen inside transactions (one writer at a time); commits bump the store's
 * version and notify listeners.
 */
public class Realm implements Closeable, RealmStore.Listener {
    static String filesDir = ".";
    private static RealmConfiguration defaultConfiguration;

    private final RealmConfiguration configuration;
    final RealmStore store;
    private int refCount;
    private boolean closed;
    private boolean inTransaction;
    private final CopyOnWriteArrayList<RealmChangeListener<Realm>> listeners = new CopyOnWriteArrayList<>();
    private Handler handler;
    private final Runnable deliver = this::deliver;

    public interface Transaction {
        void execute(Realm realm);

        interface OnSuccess {
            void onSuccess();
        }

        interface OnError {
            void onError(Throwable error);
        }
    }

    private Realm(RealmConfiguration configuration, RealmStore store) {
        this.configuration = configuration;
        this.store = store;
    }

    public static synchronized void init(Context context) {
        if (context == null) throw new IllegalArgumentException("Non-null context required.");
        filesDir = context.getFilesDir().getAbsolutePath();
        if (defaultConfiguration == null) defaultConfiguration = new RealmConfiguration.Builder().build();
    }

    public static synchronized void setDefaultConfiguration(RealmConfiguration configuration) {
        if (configuration == null) throw new IllegalArgumentException("A non-null RealmConfiguration must be provided");
        defaultConfiguration = configuration;
    }

    public static synchronized RealmConfiguration getDefaultConfiguration() {
        return defaultConfiguration;
    }

    public static Realm getDefaultInstance() {
        RealmConfiguration c = getDefaultConfiguration();
        if (c == null) throw new IllegalStateException("Call `Realm.init(Context)` before calling this method.");
        return getInstance(c);
    }

    /**
     * A null configuration fails here with a NullPointerException from getRealmFileName, while
     * Realm throws IllegalArgumentException.
     */
    public static Realm getInstance(RealmConfiguration configuration) {
        RealmStore store = RealmStore.forName(configuration.getRealmFileName());
        Realm realm = store.threadRealm.get();
        if (realm == null || realm.closed) {
            realm = new Realm(configuration, store);
            store.threadRealm.set(realm);
        }
        realm.refCount++;
        return realm;
    }

    public static boolean compactRealm(RealmConfiguration configuration) {
        // Always returns true without compacting anything, where Realm compacts the file and
        // reports whether that worked.
        return true;
    }

    public static boolean deleteRealm(RealmConfiguration configuration) {
        return RealmStore.drop(configuration.getRealmFileName());
    }

    private void checkOpen() {
        if (closed) throw new IllegalStateException("This Realm instance has already been closed, making it unusable.");
    }

    public RealmConfiguration getConfiguration() {
        return configuration;
    }

    public String getPath() {
        return configuration.getPath();
    }

    public boolean isClosed() {
        return closed;
    }

    @Override
    public void close() {
        if (closed) return;
        if (--refCount > 0) return;
        if (inTransaction) {
            inTransaction = false;
            store.writeLock.unlock();
        }
        closed = true;
        removeAllChangeListeners();
        if (store.threadRealm.get() == this) store.threadRealm.remove();
    }

    /**
     * Only checks that the instance is open, unlike Realm, which also brings the instance up to
     * the latest version and calls any pending listeners.
     */
    public void refresh() {
        checkOpen();
    }

    // ---- transactions ----

    public boolean isInTransaction() {
        return inTransaction;
    }

    public void beginTransaction() {
        checkOpen();
        if (inTransaction) throw new IllegalStateException("The Realm is already in a write transaction.");
        store.writeLock.lock();
        inTransaction = true;
    }

    public void commitTransaction() {
        checkOpen();
        if (!inTransaction) throw new IllegalStateException("Not in a write transaction.");
        inTransaction = false;
        try {
            store.committed();
        } finally {
            store.writeLock.unlock();
        }
    }

    /**
     * Runs the transaction and commits it. On an exception the in-memory changes cannot be rolled back:
     * they are committed as far as they went, and the exception is rethrown.
     */
    public void executeTransaction(Transaction transaction) {
        if (transaction == null) throw new IllegalArgumentException("Transaction should not be null");
        beginTransaction();
        try {
            transaction.execute(this);
        } finally {
            if (inTransaction) commitTransaction();
        }
    }

    public RealmAsyncTask executeTransactionAsync(Transaction transaction) {
        return executeTransactionAsync(transaction, null, null);
    }

    public RealmAsyncTask executeTransactionAsync(Transaction transaction, Transaction.OnSuccess onSuccess) {
        return executeTransactionAsync(transaction, onSuccess, null);
    }

    public RealmAsyncTask executeTransactionAsync(Transaction transaction, Transaction.OnError onError) {
        return executeTransactionAsync(transaction, null, onError);
    }

    /** Runs the transaction as a later message on this thread's looper, then calls back. */
    public RealmAsyncTask executeTransactionAsync(final Transaction transaction, final Transaction.OnSuccess onSuccess,
                                                  final Transaction.OnError onError) {
        checkOpen();
        Looper looper = Looper.myLooper() != null ? Looper.myLooper() : Looper.getMainLooper();
        final Handler h = new Handler(looper);
        final boolean[] cancelled = {false};
        final Runnable run = () -> {
            Realm realm = Realm.getInstance(configuration);
            try {
                realm.executeTransaction(transaction);
            } catch (Throwable e) {
                realm.close();
                if (onError != null) onError.onError(e);
                else if (e instanceof RuntimeException) throw (RuntimeException) e;
                else throw new RuntimeException(e);
                return;
            }
            realm.close();
            if (onSuccess != null) onSuccess.onSuccess();
        };
        h.post(run);
        return new RealmAsyncTask() {
            @Override
            public void cancel() {
                cancelled[0] = true;
                h.removeCallbacks(run);
            }

            @Override
            public boolean isCancelled() {
                return cancelled[0];
            }
        };
    }

    // ---- objects ----

    public <E extends RealmModel> RealmQuery<E> where(Class<E> clazz) {
        checkOpen();
        return new RealmQuery<>(store, clazz, null);
    }

    public <E extends RealmModel> E copyToRealm(E object) {
        checkWrite(object);
        return store.copyIn(object, false, new IdentityHashMap<>());
    }

    public <E extends RealmModel> List<E> copyToRealm(Iterable<E> objects) {
        List<E> out = new ArrayList<>();
        IdentityHashMap<Object, Object> done = new IdentityHashMap<>();
        for (E e : objects) {
            checkWrite(e);
            out.add(store.copyIn(e, false, done));
        }
        return out;
    }

    public <E extends RealmModel> E copyToRealmOrUpdate(E object) {
        checkWrite(object);
        return store.copyIn(object, true, new IdentityHashMap<>());
    }

    public <E extends RealmModel> List<E> copyToRealmOrUpdate(Iterable<E> objects) {
        List<E> out = new ArrayList<>();
        IdentityHashMap<Object, Object> done = new IdentityHashMap<>();
        for (E e : objects) {
            checkWrite(e);
            out.add(store.copyIn(e, true, done));
        }
        return out;
    }

    public void insert(RealmModel object) {
        copyToRealm(object);
    }

    public void insertOrUpdate(RealmModel object) {
        copyToRealmOrUpdate(object);
    }

    public void insertOrUpdate(Collection<? extends RealmModel> objects) {
        IdentityHashMap<Object, Object> done = new IdentityHashMap<>();
        for (RealmModel e : objects) {
            checkWrite(e);
            store.copyIn(e, true, done);
        }
    }

    private void checkWrite(Object object) {
        checkOpen();
        if (object == null) throw new IllegalArgumentException("Null objects cannot be copied into Realm.");
        store.checkWrite();
    }

    public <E extends RealmModel> E createObject(Class<E> clazz) {
        checkOpen();
        store.checkWrite();
        if (RealmStore.primaryKey(clazz) != null) {
            throw new IllegalArgumentException(clazz.getSimpleName() + " has a primary key, use 'createObject(Class<E>, Object)' instead.");
        }
        return store.copyIn(RealmStore.newInstance(clazz), false, new IdentityHashMap<>());
    }

    public <E extends RealmModel> E createObject(Class<E> clazz, Object primaryKeyValue) {
        checkOpen();
        store.checkWrite();
        E object = RealmStore.newInstance(clazz);
        RealmStore.set(RealmStore.primaryKey(clazz), object, primaryKeyValue);
        return store.copyIn(object, false, new IdentityHashMap<>());
    }

    public <E extends RealmModel> E copyFromRealm(E object) {
        return copyFromRealm(object, Integer.MAX_VALUE);
    }

    /**
     * No check is made on maxDepth, where Realm throws IllegalArgumentException for a negative
     * value.
     */
    public <E extends RealmModel> E copyFromRealm(E object, int maxDepth) {
        checkOpen();
        if (!RealmObject.isManaged(object) || !RealmObject.isValid(object)) {
            throw new IllegalArgumentException("Only valid managed objects can be copied from Realm.");
        }
        return RealmStore.copyOut(object, maxDepth, new IdentityHashMap<>());
    }

    public <E extends RealmModel> List<E> copyFromRealm(Iterable<E> objects) {
        return copyFromRealm(objects, Integer.MAX_VALUE);
    }

    /**
     * Unlike Realm, neither the range of maxDepth nor the managed and valid state of each element
     * is checked before copying.
     */
    public <E extends RealmModel> List<E> copyFromRealm(Iterable<E> objects, int maxDepth) {
        checkOpen();
        List<E> out = new ArrayList<>();
        IdentityHashMap<Object, Object> done = new IdentityHashMap<>();
        for (E e : objects) out.add(RealmStore.copyOut(e, maxDepth, done));
        return out;
    }

    public void delete(Class<? extends RealmModel> clazz) {
        checkOpen();
        store.checkWrite();
        store.delete(new ArrayList<>(store.table(clazz)));
    }

    public void deleteAll() {
        checkOpen();
        store.checkWrite();
        RealmStore.drop(configuration.getRealmFileName());
    }

    // ---- listeners ----

    public void addChangeListener(RealmChangeListener<Realm> listener) {
        checkOpen();
        if (handler == null) handler = RealmStore.handlerForThisThread();
        listeners.addIfAbsent(listener);
        store.addListener(this);
    }

    public void removeChangeListener(RealmChangeListener<Realm> listener) {
        listeners.remove(listener);
        if (listeners.isEmpty()) store.removeListener(this);
    }

    public void removeAllChangeListeners() {
        listeners.clear();
        store.removeListener(this);
    }

    @Override
    public void storeChanged() {
        if (handler != null) handler.post(deliver);
    }

    private void deliver() {
        if (closed) return;
        for (RealmChangeListener<Realm> l : listeners) l.onChange(this);
    }
}
