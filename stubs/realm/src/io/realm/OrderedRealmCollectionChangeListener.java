package io.realm;

/** Stand-in for Realm's OrderedRealmCollectionChangeListener: results plus what changed in them. */
public interface OrderedRealmCollectionChangeListener<T> {
    void onChange(T t, OrderedCollectionChangeSet changeSet);
}
