/*
 * Tracks fields by name in insertion order, each with a type, a list flag and nullable,
 * primary-key and index marks.
 */
package io.realm;

import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Stand-in for Realm's RealmObjectSchema: the fields of one class in a migration, with their type,
 * nullability, index and primary-key marks.
 */
public class RealmObjectSchema {
    private static final class FieldInfo {
        final Object type;
        final boolean list;
        boolean nullable;
        boolean primaryKey;
        boolean indexed;

        FieldInfo(Object type, boolean list, boolean nullable) {
            this.type = type;
            this.list = list;
            this.nullable = nullable;
        }
    }

    private final String className;
    private final Map<String, FieldInfo> fields = new LinkedHashMap<>();

    RealmObjectSchema(String className) {
        this.className = className;
    }

    public String getClassName() {
        return className;
    }

    public boolean hasField(String name) {
        return fields.containsKey(name);
    }

    private FieldInfo info(String name) {
        FieldInfo f = fields.get(name);
        if (f == null) throw new IllegalStateException("Field '" + name + "' does not exist in " + className);
        return f;
    }

    private RealmObjectSchema put(String name, FieldInfo f) {
        if (fields.containsKey(name)) throw new IllegalArgumentException("Field already exists in '" + className + "': " + name);
        fields.put(name, f);
        return this;
    }

    public RealmObjectSchema addField(String name, Class<?> type, FieldAttribute... attributes) {
        FieldInfo f = new FieldInfo(type, false, !type.isPrimitive());
        for (FieldAttribute a : Arrays.asList(attributes)) {
            if (a == FieldAttribute.REQUIRED) f.nullable = false;
            if (a == FieldAttribute.PRIMARY_KEY) f.primaryKey = f.indexed = true;
            if (a == FieldAttribute.INDEXED) f.indexed = true;
        }
        return put(name, f);
    }

    public RealmObjectSchema addRealmObjectField(String name, RealmObjectSchema schema) {
        return put(name, new FieldInfo(schema, false, true));
    }

    public RealmObjectSchema addRealmListField(String name, RealmObjectSchema schema) {
        return put(name, new FieldInfo(schema, true, false));
    }

    public RealmObjectSchema addRealmListField(String name, Class<?> type) {
        return put(name, new FieldInfo(type, true, false));
    }

    public RealmObjectSchema removeField(String name) {
        info(name);
        fields.remove(name);
        return this;
    }

    public RealmObjectSchema renameField(String from, String to) {
        FieldInfo f = info(from);
        if (fields.containsKey(to)) throw new IllegalArgumentException("Field already exists in '" + className + "': " + to);
        fields.remove(from);
        fields.put(to, f);
        return this;
    }

    public boolean isNullable(String name) {
        return info(name).nullable;
    }

    public RealmObjectSchema setNullable(String name, boolean nullable) {
        info(name).nullable = nullable;
        return this;
    }

    public boolean isRequired(String name) {
        return !info(name).nullable;
    }

    public RealmObjectSchema setRequired(String name, boolean required) {
        info(name).nullable = !required;
        return this;
    }

    public boolean isPrimaryKey(String name) {
        return info(name).primaryKey;
    }

    /**
     * Marks the field even if another field is already the primary key, where Realm throws
     * IllegalStateException.
     */
    public RealmObjectSchema addPrimaryKey(String name) {
        FieldInfo f = info(name);
        f.primaryKey = f.indexed = true;
        return this;
    }

    /**
     * Indexing a field that is already indexed succeeds here, while Realm throws
     * IllegalStateException.
     */
    public RealmObjectSchema addIndex(String name) {
        info(name).indexed = true;
        return this;
    }
}
