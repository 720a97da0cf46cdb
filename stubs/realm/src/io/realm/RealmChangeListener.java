package io.realm;

/** Stand-in for Realm's RealmChangeListener: called on the listener's looper after a commit changed T. */
public interface RealmChangeListener<T> {
    void onChange(T t);
}
