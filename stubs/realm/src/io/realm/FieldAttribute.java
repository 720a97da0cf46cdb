package io.realm;

/** Stand-in for Realm's FieldAttribute, used when a migration adds a field. */
public enum FieldAttribute {
    INDEXED, PRIMARY_KEY, REQUIRED
}
