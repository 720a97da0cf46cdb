package io.realm;

/** Stand-in for Realm's RealmModel: marks a class stored by the in-memory Realm. */
public interface RealmModel {
}
