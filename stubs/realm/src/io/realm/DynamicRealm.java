package io.realm;

/**
 * Stand-in for Realm's DynamicRealm as a migration sees it: access to the schema by class name. The
 * in-memory store keeps no file between runs, so migrations only ever meet a fresh schema.
 */
public class DynamicRealm {
    private final RealmSchema schema = new RealmSchema();

    DynamicRealm() {
    }

    public RealmSchema getSchema() {
        return schema;
    }
}
