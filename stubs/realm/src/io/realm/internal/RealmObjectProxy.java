package io.realm.internal;

/**
 * Stand-in for Realm's RealmObjectProxy marker. The in-memory Realm makes no proxy classes, so no
 * object implements it; AdItem's constructors test for it.
 */
public interface RealmObjectProxy {
    void realm$injectObjectContext();
}
