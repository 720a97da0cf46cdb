/*
 * Holds class descriptions only in an in-memory map keyed by class name.
 */
package io.realm;

import java.util.LinkedHashMap;
import java.util.Map;

/** Stand-in for Realm's RealmSchema: the class descriptions of a DynamicRealm, by class name. */
public class RealmSchema {
    private final Map<String, RealmObjectSchema> classes = new LinkedHashMap<>();

    public RealmObjectSchema get(String className) {
        return classes.get(className);
    }

    public boolean contains(String className) {
        return classes.containsKey(className);
    }

    public RealmObjectSchema create(String className) {
        if (classes.containsKey(className)) throw new IllegalArgumentException("Class already exists: " + className);
        RealmObjectSchema s = new RealmObjectSchema(className);
        classes.put(className, s);
        return s;
    }

    public void remove(String className) {
        classes.remove(className);
    }
}
