package io.realm;

/** Stand-in for Realm's RealmMigration: schema upgrade steps run on a DynamicRealm. */
public interface RealmMigration {
    void migrate(DynamicRealm realm, long oldVersion, long newVersion);
}
