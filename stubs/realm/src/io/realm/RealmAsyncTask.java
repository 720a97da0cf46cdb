package io.realm;

/** Stand-in for Realm's RealmAsyncTask: a pending executeTransactionAsync that can still be cancelled. */
public interface RealmAsyncTask {
    void cancel();

    boolean isCancelled();
}
