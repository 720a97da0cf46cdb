/*
 * Maps the TabPage model onto a database table with two required integer columns, where tab is the
 * primary key and page is an ordinary value. Managed instances hold a ProxyState (owning Realm and
 * row) and a TabPageColumnInfo (column keys), both read from the shared object context by
 * realm$injectObjectContext. Every static method that builds a proxy fills that context with
 * objectContext.set just before constructing it. The static helpers create or update rows from
 * JSON, copy or upsert unmanaged objects, bulk-insert through native table calls, and build
 * detached copies. Each one matches rows by tab.
 */
package io.realm;

import android.util.JsonReader;
import android.util.JsonToken;

import io.realm.exceptions.RealmException;
import io.realm.internal.ColumnInfo;
import io.realm.internal.OsObject;
import io.realm.internal.OsObjectSchemaInfo;
import io.realm.internal.OsSchemaInfo;
import io.realm.internal.RealmObjectProxy;
import io.realm.internal.Row;
import io.realm.internal.Table;
import io.realm.internal.objectstore.OsObjectBuilder;

import java.io.IOException;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;

@SuppressWarnings("all")
public class tj_somon_somontj_model_TabPageRealmProxy extends tj.somon.somontj.model.TabPage
    implements RealmObjectProxy, tj_somon_somontj_model_TabPageRealmProxyInterface {

    /**
     * Holds the column keys for the two TabPage columns, looked up by column name in the schema,
     * so accessors can read and write the row without name lookups.
     */
    static final class TabPageColumnInfo extends ColumnInfo {
        long tabColKey;
        long pageColKey;

        TabPageColumnInfo(OsSchemaInfo schemaInfo) {
            // Sized for the two columns registered below.
            super(2);
            OsObjectSchemaInfo objectSchemaInfo = schemaInfo.getObjectSchemaInfo("TabPage");
            this.tabColKey = addColumnDetails("tab", "tab", objectSchemaInfo);
            this.pageColKey = addColumnDetails("page", "page", objectSchemaInfo);
        }

        /**
         * Copies the keys from another info object, with the mutable flag passed to the base
         * class; the copy(boolean) override uses this constructor.
         */
        TabPageColumnInfo(ColumnInfo src, boolean mutable) {
            super(src, mutable);
            copy(src, this);
        }

        @Override
        protected final ColumnInfo copy(boolean mutable) {
            return new TabPageColumnInfo(this, mutable);
        }

        /**
         * Both casts throw ClassCastException if either argument is not a TabPageColumnInfo.
         */
        @Override
        protected final void copy(ColumnInfo rawSrc, ColumnInfo rawDst) {
            final TabPageColumnInfo src = (TabPageColumnInfo) rawSrc;
            final TabPageColumnInfo dst = (TabPageColumnInfo) rawDst;
            dst.tabColKey = src.tabColKey;
            dst.pageColKey = src.pageColKey;
        }
    }

    /**
     * Built once when the class loads and returned unchanged by getExpectedObjectSchemaInfo.
     */
    private static final OsObjectSchemaInfo expectedObjectSchemaInfo = createExpectedObjectSchemaInfo();

    /**
     * Both stay null until realm$injectObjectContext runs, so no accessor may be called before it.
     */
    private TabPageColumnInfo columnInfo;
    private ProxyState<tj.somon.somontj.model.TabPage> proxyState;

    /**
     * proxyState must already be non-null when this body runs, so the object context has to be
     * filled first, as each creation site in this file does with objectContext.set just before
     * calling new.
     */
    tj_somon_somontj_model_TabPageRealmProxy() {
        proxyState.setConstructionFinished();
    }

    /**
     * Binds this proxy to the Realm, row, column info, default-value policy and excluded fields
     * held in the object context. The null check makes repeat calls do nothing, so the first
     * binding is kept.
     */
    @Override
    public void realm$injectObjectContext() {
        if (this.proxyState != null) {
            return;
        }
        final BaseRealm.RealmObjectContext context = BaseRealm.objectContext.get();
        this.columnInfo = (TabPageColumnInfo) context.getColumnInfo();
        this.proxyState = new ProxyState<tj.somon.somontj.model.TabPage>(this);
        proxyState.setRealm$realm(context.getRealm());
        proxyState.setRow$realm(context.getRow());
        proxyState.setAcceptDefaultValue$realm(context.getAcceptDefaultValue());
        proxyState.setExcludeFields$realm(context.getExcludeFields());
    }

    @SuppressWarnings("cast")
    public int realmGet$tab() {
        // Checks the owning Realm is still usable before reading; the column holds a long that is
        // narrowed back to the int the model declares.
        proxyState.getRealm$realm().checkIfValid();
        return (int) proxyState.getRow$realm().getLong(columnInfo.tabColKey);
    }

    /**
     * Writes during construction are ignored. After construction the call always ends in a
     * RealmException, so a managed row's key can only be set when the row is created.
     */
    public void realmSet$tab(int value) {
        if (proxyState.isUnderConstruction()) {
            // default value of the primary key field if defined should be set.
            // just point out that PK can be updated in the constructor
            // this only support for `PrimaryKey` since `@Required` does not make sense
            // for primitive.
            return;
        }
        // This is a primary key field, so it must be changed via Realm.createObject() or copyToRealm() or copyToRealmOrUpdate()
        // This means the object is already managed, so we just need to check if the field is changed, and fail in case it is changed.
        proxyState.getRealm$realm().checkIfValid();
        throw new RealmException("Primary key field 'tab' cannot be changed after object was created.");
    }

    @SuppressWarnings("cast")
    public int realmGet$page() {
        // Same validity check as the tab getter; the stored long is narrowed to int.
        proxyState.getRealm$realm().checkIfValid();
        return (int) proxyState.getRow$realm().getLong(columnInfo.pageColKey);
    }

    public void realmSet$page(int value) {
        // During construction the write goes straight to the table with a default flag, but only
        // when the context accepts default values. newProxyInstance and the update paths set that
        // to false, so wrapping an existing row never overwrites its stored page.
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            Row row = proxyState.getRow$realm();
            row.getTable().setLong(columnInfo.pageColKey, row.getObjectKey(), value, true);
            return;
        }
        // Once construction is finished, a normal write to the bound row; it needs a valid Realm,
        // and in practice an open write transaction.
        proxyState.getRealm$realm().checkIfValid();
        proxyState.getRow$realm().setLong(columnInfo.pageColKey, value);
    }

    /**
     * Declares TabPage with two persisted properties and no computed ones. tab is flagged as
     * primary key and required, and page is required but not a key.
     */
    private static OsObjectSchemaInfo createExpectedObjectSchemaInfo() {
        OsObjectSchemaInfo.Builder builder = new OsObjectSchemaInfo.Builder("TabPage", false, 2, 0);
        builder.addPersistedProperty("tab", RealmFieldType.INTEGER, true, false, true);
        builder.addPersistedProperty("page", RealmFieldType.INTEGER, false, false, true);
        return builder.build();
    }

    public static OsObjectSchemaInfo getExpectedObjectSchemaInfo() {
        return expectedObjectSchemaInfo;
    }

    /**
     * Builds the column-key lookup for the schema the opened Realm actually holds, not the
     * expected schema above.
     */
    public static TabPageColumnInfo createColumnInfo(OsSchemaInfo schemaInfo) {
        return new TabPageColumnInfo(schemaInfo);
    }

    public static String getSimpleClassName() {
        return "TabPage";
    }

    public static final class ClassNameHelper {
        public static final String INTERNAL_CLASS_NAME = "TabPage";
    }

    /**
     * Upsert from a JSONObject. With update=true and a non-null "tab", it looks for an existing
     * row with that key and wraps it. Otherwise it creates a new object keyed by "tab" and throws
     * if the key is absent. "page" is written only when present; a null page throws. Example:
     * {"tab":3,"page":7} with row 3 present changes only that row's page to 7; with no row 3, a
     * new row (3, 7) is created.
     */
    @SuppressWarnings("cast")
    public static tj.somon.somontj.model.TabPage createOrUpdateUsingJsonObject(Realm realm, JSONObject json, boolean update)
        throws JSONException {
        final List<String> excludeFields = Collections.<String> emptyList();
        tj.somon.somontj.model.TabPage obj = null;
        if (update) {
            Table table = realm.getTable(tj.somon.somontj.model.TabPage.class);
            TabPageColumnInfo columnInfo = (TabPageColumnInfo) realm.getSchema().getColumnInfo(tj.somon.somontj.model.TabPage.class);
            long pkColumnKey = columnInfo.tabColKey;
            long rowIndex = Table.NO_MATCH;
            // org.json's isNull is also true for a missing key, so a JSON without "tab" skips the
            // lookup and reaches the missing-key error below.
            if (!json.isNull("tab")) {
                rowIndex = table.findFirstLong(pkColumnKey, json.getLong("tab"));
            }
            if (rowIndex != Table.NO_MATCH) {
                final BaseRealm.RealmObjectContext objectContext = BaseRealm.objectContext.get();
                try {
                    // Default values are refused here so wrapping the found row keeps its stored
                    // data; clear in finally resets the context even if construction fails.
                    objectContext.set(realm, table.getUncheckedRow(rowIndex), realm.getSchema().getColumnInfo(tj.somon.somontj.model.TabPage.class), false, Collections.<String> emptyList());
                    obj = new io.realm.tj_somon_somontj_model_TabPageRealmProxy();
                } finally {
                    objectContext.clear();
                }
            }
        }
        if (obj == null) {
            if (json.has("tab")) {
                if (json.isNull("tab")) {
                    // An explicit JSON null for the key is passed through as a null primary key to
                    // object creation.
                    obj = (io.realm.tj_somon_somontj_model_TabPageRealmProxy) realm.createObjectInternal(tj.somon.somontj.model.TabPage.class, null, true, excludeFields);
                } else {
                    obj = (io.realm.tj_somon_somontj_model_TabPageRealmProxy) realm.createObjectInternal(tj.somon.somontj.model.TabPage.class, json.getInt("tab"), true, excludeFields);
                }
            } else {
                throw new IllegalArgumentException("JSON object doesn't have the primary key field 'tab'.");
            }
        }
        final tj_somon_somontj_model_TabPageRealmProxyInterface objProxy = (tj_somon_somontj_model_TabPageRealmProxyInterface) obj;
        // When "page" is absent, the field keeps whatever the found or newly created row already
        // holds.
        if (json.has("page")) {
            if (json.isNull("page")) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'page' to null.");
            } else {
                objProxy.realmSet$page((int) json.getInt("page"));
            }
        }
        return obj;
    }

    /**
     * Reads one JSON object into a new unmanaged TabPage, then copies it into the Realm. Unknown
     * keys are skipped, and a null tab or page throws. The error for a missing "tab" comes only
     * after the whole object is read.
     */
    @SuppressWarnings("cast")
    public static tj.somon.somontj.model.TabPage createUsingJsonStream(Realm realm, JsonReader reader)
        throws IOException {
        final tj.somon.somontj.model.TabPage obj = new tj.somon.somontj.model.TabPage();
        final tj_somon_somontj_model_TabPageRealmProxyInterface objProxy = (tj_somon_somontj_model_TabPageRealmProxyInterface) obj;
        reader.beginObject();
        boolean tabFound = false;
        while (reader.hasNext()) {
            String name = reader.nextName();
            if (name.equals("tab")) {
                if (reader.peek() ==  JsonToken.NULL) {
                    // The null token is consumed before the exception is thrown.
                    reader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field 'tab' to null.");
                } else {
                    objProxy.realmSet$tab((int) reader.nextInt());
                    tabFound = true;
                }
            } else if (name.equals("page")) {
                if (reader.peek() ==  JsonToken.NULL) {
                    reader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field 'page' to null.");
                } else {
                    objProxy.realmSet$page((int) reader.nextInt());
                }
            } else {
                reader.skipValue();
            }
        }
        reader.endObject();
        if (!tabFound) {
            throw new IllegalArgumentException("JSON object doesn't have the primary key field 'tab'.");
        }
        // The insert happens only after both fields are parsed, so a bad stream creates no row.
        return realm.copyToRealm(obj);
    }

    /**
     * Wraps an existing row in a new proxy, with default values off and no excluded fields. The
     * context is cleared right after the constructor has bound the proxy to it.
     */
    static tj_somon_somontj_model_TabPageRealmProxy newProxyInstance(BaseRealm realm, Row row) {
        // Ignore default values to avoid creating unexpected objects from RealmModel/RealmList fields
        final BaseRealm.RealmObjectContext objectContext = BaseRealm.objectContext.get();
        objectContext.set(realm, row, realm.getSchema().getColumnInfo(tj.somon.somontj.model.TabPage.class), false, Collections.<String> emptyList());
        io.realm.tj_somon_somontj_model_TabPageRealmProxy obj = new io.realm.tj_somon_somontj_model_TabPageRealmProxy();
        objectContext.clear();
        return obj;
    }

    /**
     * Returns a managed TabPage for the given object. A live proxy from the same Realm path is
     * returned as is, and one from another thread is rejected. An object already in the cache maps
     * to its earlier result. With update=true and a row whose tab matches, that row is overwritten
     * through update; otherwise copy inserts a new row.
     */
    public static tj.somon.somontj.model.TabPage copyOrUpdate(Realm realm, TabPageColumnInfo columnInfo, tj.somon.somontj.model.TabPage object, boolean update, Map<RealmModel,RealmObjectProxy> cache, Set<ImportFlag> flags) {
        // Frozen objects skip this check and are always copied or updated like unmanaged ones.
        if (object instanceof RealmObjectProxy && !RealmObject.isFrozen(object)) {
            final RealmObjectProxy realmObjectProxy = (RealmObjectProxy) object;
            final BaseRealm otherRealm = realmObjectProxy.realmGet$proxyState().getRealm$realm();
            if (otherRealm != null) {
                if (otherRealm.threadId != realm.threadId) {
                    throw new IllegalArgumentException("Objects which belong to Realm instances in other threads cannot be copied into this Realm instance.");
                }
                // Only a matching path on the same thread counts as the same Realm; a live object
                // from a different Realm on this thread falls through and is copied.
                if (otherRealm.getPath().equals(realm.getPath())) {
                    return object;
                }
            }
        }
        final BaseRealm.RealmObjectContext objectContext = BaseRealm.objectContext.get();
        RealmObjectProxy cachedRealmObject = cache.get(object);
        if (cachedRealmObject != null) {
            return (tj.somon.somontj.model.TabPage) cachedRealmObject;
        }

        tj.somon.somontj.model.TabPage realmObject = null;
        boolean canUpdate = update;
        if (canUpdate) {
            Table table = realm.getTable(tj.somon.somontj.model.TabPage.class);
            long pkColumnKey = columnInfo.tabColKey;
            // Example: an object with tab 4 when row 4 exists goes to update below; when it does
            // not exist, canUpdate turns false and copy inserts a new row.
            long rowIndex = table.findFirstLong(pkColumnKey, ((tj_somon_somontj_model_TabPageRealmProxyInterface) object).realmGet$tab());
            if (rowIndex == Table.NO_MATCH) {
                canUpdate = false;
            } else {
                try {
                    objectContext.set(realm, table.getUncheckedRow(rowIndex), columnInfo, false, Collections.<String> emptyList());
                    realmObject = new io.realm.tj_somon_somontj_model_TabPageRealmProxy();
                    // The cache entry is made before update runs, so later references to the same
                    // source object in this operation resolve to this row.
                    cache.put(object, (RealmObjectProxy) realmObject);
                } finally {
                    objectContext.clear();
                }
            }
        }

        return (canUpdate) ? update(realm, columnInfo, realmObject, object, cache, flags) : copy(realm, columnInfo, object, update, cache, flags);
    }

    /**
     * Inserts a new row holding both field values read from the source object, wraps it in a proxy
     * and records it in the cache. A source that is already cached returns its earlier copy
     * without a second insert.
     */
    public static tj.somon.somontj.model.TabPage copy(Realm realm, TabPageColumnInfo columnInfo, tj.somon.somontj.model.TabPage newObject, boolean update, Map<RealmModel,RealmObjectProxy> cache, Set<ImportFlag> flags) {
        RealmObjectProxy cachedRealmObject = cache.get(newObject);
        if (cachedRealmObject != null) {
            return (tj.somon.somontj.model.TabPage) cachedRealmObject;
        }

        tj_somon_somontj_model_TabPageRealmProxyInterface realmObjectSource = (tj_somon_somontj_model_TabPageRealmProxyInterface) newObject;

        Table table = realm.getTable(tj.somon.somontj.model.TabPage.class);
        // The import flags are handed to the builder, which decides how the values are written.
        OsObjectBuilder builder = new OsObjectBuilder(table, flags);

        builder.addInteger(columnInfo.tabColKey, realmObjectSource.realmGet$tab());
        builder.addInteger(columnInfo.pageColKey, realmObjectSource.realmGet$page());

        io.realm.tj_somon_somontj_model_TabPageRealmProxy realmObjectCopy = newProxyInstance(realm, builder.createNewObject());
        cache.put(newObject, realmObjectCopy);
        return realmObjectCopy;
    }

    /**
     * Inserts one object without making a proxy and returns its row key. A live proxy from the
     * same Realm path returns its own key and writes nothing. A tab that already exists ends in
     * the duplicate-key exception. Otherwise a row with that key is made and page is written, and
     * the cache records object to key.
     */
    public static long insert(Realm realm, tj.somon.somontj.model.TabPage object, Map<RealmModel,Long> cache) {
        if (object instanceof RealmObjectProxy && !RealmObject.isFrozen(object)) {
            RealmObjectProxy objProxy = (RealmObjectProxy) object;
            if (objProxy.realmGet$proxyState().getRealm$realm() != null && objProxy.realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
                return objProxy.realmGet$proxyState().getRow$realm().getObjectKey();
            }
        }
        Table table = realm.getTable(tj.somon.somontj.model.TabPage.class);
        long tableNativePtr = table.getNativePtr();
        TabPageColumnInfo columnInfo = (TabPageColumnInfo) realm.getSchema().getColumnInfo(tj.somon.somontj.model.TabPage.class);
        long pkColumnKey = columnInfo.tabColKey;
        long rowIndex = Table.NO_MATCH;
        Object primaryKeyValue = ((tj_somon_somontj_model_TabPageRealmProxyInterface) object).realmGet$tab();
        if (primaryKeyValue != null) {
            rowIndex = Table.nativeFindFirstInt(tableNativePtr, pkColumnKey, ((tj_somon_somontj_model_TabPageRealmProxyInterface) object).realmGet$tab());
        }
        if (rowIndex == Table.NO_MATCH) {
            rowIndex = OsObject.createRowWithPrimaryKey(table, pkColumnKey, ((tj_somon_somontj_model_TabPageRealmProxyInterface) object).realmGet$tab());
        } else {
            // Reached only when a row with this key already exists; plain insert never overwrites.
            Table.throwDuplicatePrimaryKeyException(primaryKeyValue);
        }
        cache.put(object, rowIndex);
        // The trailing false writes page as a normal value, not a default.
        Table.nativeSetLong(tableNativePtr, columnInfo.pageColKey, rowIndex, ((tj_somon_somontj_model_TabPageRealmProxyInterface) object).realmGet$page(), false);
        return rowIndex;
    }

    /**
     * Bulk form of insert: the table handle and column keys are fetched once before the loop.
     * Objects already in the cache are skipped, so a repeated element is inserted once rather than
     * tripping the duplicate-key check.
     */
    public static void insert(Realm realm, Iterator<? extends RealmModel> objects, Map<RealmModel,Long> cache) {
        Table table = realm.getTable(tj.somon.somontj.model.TabPage.class);
        long tableNativePtr = table.getNativePtr();
        TabPageColumnInfo columnInfo = (TabPageColumnInfo) realm.getSchema().getColumnInfo(tj.somon.somontj.model.TabPage.class);
        long pkColumnKey = columnInfo.tabColKey;
        tj.somon.somontj.model.TabPage object = null;
        while (objects.hasNext()) {
            object = (tj.somon.somontj.model.TabPage) objects.next();
            if(cache.containsKey(object)) {
                continue;
            }
            if (object instanceof RealmObjectProxy && !RealmObject.isFrozen(object)) {
                RealmObjectProxy objProxy = (RealmObjectProxy) object;
                if (objProxy.realmGet$proxyState().getRealm$realm() != null && objProxy.realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
                    // A same-Realm live proxy is only recorded in the cache with its existing key;
                    // nothing is written for it.
                    cache.put(object, objProxy.realmGet$proxyState().getRow$realm().getObjectKey());
                    continue;
                }
            }
            long rowIndex = Table.NO_MATCH;
            Object primaryKeyValue = ((tj_somon_somontj_model_TabPageRealmProxyInterface) object).realmGet$tab();
            if (primaryKeyValue != null) {
                rowIndex = Table.nativeFindFirstInt(tableNativePtr, pkColumnKey, ((tj_somon_somontj_model_TabPageRealmProxyInterface) object).realmGet$tab());
            }
            if (rowIndex == Table.NO_MATCH) {
                rowIndex = OsObject.createRowWithPrimaryKey(table, pkColumnKey, ((tj_somon_somontj_model_TabPageRealmProxyInterface) object).realmGet$tab());
            } else {
                Table.throwDuplicatePrimaryKeyException(primaryKeyValue);
            }
            cache.put(object, rowIndex);
            Table.nativeSetLong(tableNativePtr, columnInfo.pageColKey, rowIndex, ((tj_somon_somontj_model_TabPageRealmProxyInterface) object).realmGet$page(), false);
        }
    }

    /**
     * Like insert, but an existing row with the same tab is reused instead of rejected, and its
     * page is overwritten. Example: row 5 holds page 1; inserting (tab 5, page 9) leaves one row 5
     * with page 9 and returns its key.
     */
    public static long insertOrUpdate(Realm realm, tj.somon.somontj.model.TabPage object, Map<RealmModel,Long> cache) {
        if (object instanceof RealmObjectProxy && !RealmObject.isFrozen(object)) {
            RealmObjectProxy objProxy = (RealmObjectProxy) object;
            if (objProxy.realmGet$proxyState().getRealm$realm() != null && objProxy.realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
                return objProxy.realmGet$proxyState().getRow$realm().getObjectKey();
            }
        }
        Table table = realm.getTable(tj.somon.somontj.model.TabPage.class);
        long tableNativePtr = table.getNativePtr();
        TabPageColumnInfo columnInfo = (TabPageColumnInfo) realm.getSchema().getColumnInfo(tj.somon.somontj.model.TabPage.class);
        long pkColumnKey = columnInfo.tabColKey;
        long rowIndex = Table.NO_MATCH;
        Object primaryKeyValue = ((tj_somon_somontj_model_TabPageRealmProxyInterface) object).realmGet$tab();
        if (primaryKeyValue != null) {
            rowIndex = Table.nativeFindFirstInt(tableNativePtr, pkColumnKey, ((tj_somon_somontj_model_TabPageRealmProxyInterface) object).realmGet$tab());
        }
        if (rowIndex == Table.NO_MATCH) {
            rowIndex = OsObject.createRowWithPrimaryKey(table, pkColumnKey, ((tj_somon_somontj_model_TabPageRealmProxyInterface) object).realmGet$tab());
        }
        cache.put(object, rowIndex);
        Table.nativeSetLong(tableNativePtr, columnInfo.pageColKey, rowIndex, ((tj_somon_somontj_model_TabPageRealmProxyInterface) object).realmGet$page(), false);
        return rowIndex;
    }

    /**
     * Bulk upsert with the same cache skip and same-Realm shortcut as the bulk insert. Each
     * remaining element creates or reuses the row for its tab and overwrites page.
     */
    public static void insertOrUpdate(Realm realm, Iterator<? extends RealmModel> objects, Map<RealmModel,Long> cache) {
        Table table = realm.getTable(tj.somon.somontj.model.TabPage.class);
        long tableNativePtr = table.getNativePtr();
        TabPageColumnInfo columnInfo = (TabPageColumnInfo) realm.getSchema().getColumnInfo(tj.somon.somontj.model.TabPage.class);
        long pkColumnKey = columnInfo.tabColKey;
        tj.somon.somontj.model.TabPage object = null;
        while (objects.hasNext()) {
            object = (tj.somon.somontj.model.TabPage) objects.next();
            if(cache.containsKey(object)) {
                continue;
            }
            if (object instanceof RealmObjectProxy && !RealmObject.isFrozen(object)) {
                RealmObjectProxy objProxy = (RealmObjectProxy) object;
                if (objProxy.realmGet$proxyState().getRealm$realm() != null && objProxy.realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
                    cache.put(object, objProxy.realmGet$proxyState().getRow$realm().getObjectKey());
                    continue;
                }
            }
            long rowIndex = Table.NO_MATCH;
            Object primaryKeyValue = ((tj_somon_somontj_model_TabPageRealmProxyInterface) object).realmGet$tab();
            if (primaryKeyValue != null) {
                rowIndex = Table.nativeFindFirstInt(tableNativePtr, pkColumnKey, ((tj_somon_somontj_model_TabPageRealmProxyInterface) object).realmGet$tab());
            }
            if (rowIndex == Table.NO_MATCH) {
                rowIndex = OsObject.createRowWithPrimaryKey(table, pkColumnKey, ((tj_somon_somontj_model_TabPageRealmProxyInterface) object).realmGet$tab());
            }
            cache.put(object, rowIndex);
            Table.nativeSetLong(tableNativePtr, columnInfo.pageColKey, rowIndex, ((tj_somon_somontj_model_TabPageRealmProxyInterface) object).realmGet$page(), false);
        }
    }

    /**
     * Builds an unmanaged copy holding tab and page. It returns null when realmObject is null or
     * currentDepth exceeds maxDepth; for example, with maxDepth 0, depth 0 copies and depth 1
     * returns null. The cache keeps each source's copy with the lowest depth it was met at.
     */
    public static tj.somon.somontj.model.TabPage createDetachedCopy(tj.somon.somontj.model.TabPage realmObject, int currentDepth, int maxDepth, Map<RealmModel, CacheData<RealmModel>> cache) {
        if (currentDepth > maxDepth || realmObject == null) {
            return null;
        }
        CacheData<RealmModel> cachedObject = cache.get(realmObject);
        tj.somon.somontj.model.TabPage unmanagedObject;
        if (cachedObject == null) {
            unmanagedObject = new tj.somon.somontj.model.TabPage();
            // The copy is cached before its fields are filled, so any later lookup of the same
            // source returns this instance.
            cache.put(realmObject, new RealmObjectProxy.CacheData<RealmModel>(currentDepth, unmanagedObject));
        } else {
            // Reuse cached object or recreate it because it was encountered at a lower depth.
            if (currentDepth >= cachedObject.minDepth) {
                return (tj.somon.somontj.model.TabPage) cachedObject.object;
            }
            // The object was first met deeper than now, so the same instance is refilled and its
            // depth lowered; for example, cached at depth 2 and met again at depth 1, minDepth
            // becomes 1.
            unmanagedObject = (tj.somon.somontj.model.TabPage) cachedObject.object;
            cachedObject.minDepth = currentDepth;
        }
        tj_somon_somontj_model_TabPageRealmProxyInterface unmanagedCopy = (tj_somon_somontj_model_TabPageRealmProxyInterface) unmanagedObject;
        tj_somon_somontj_model_TabPageRealmProxyInterface realmSource = (tj_somon_somontj_model_TabPageRealmProxyInterface) realmObject;
        // The copy is an unmanaged object, so both values are set on it directly and no Realm is
        // involved.
        unmanagedCopy.realmSet$tab(realmSource.realmGet$tab());
        unmanagedCopy.realmSet$page(realmSource.realmGet$page());

        return unmanagedObject;
    }

    /**
     * Writes both values from newObject over the existing managed row and returns the managed
     * realmObject that was passed in. The tab written is the same key that located the row in
     * copyOrUpdate.
     */
    static tj.somon.somontj.model.TabPage update(Realm realm, TabPageColumnInfo columnInfo, tj.somon.somontj.model.TabPage realmObject, tj.somon.somontj.model.TabPage newObject, Map<RealmModel, RealmObjectProxy> cache, Set<ImportFlag> flags) {
        tj_somon_somontj_model_TabPageRealmProxyInterface realmObjectTarget = (tj_somon_somontj_model_TabPageRealmProxyInterface) realmObject;
        tj_somon_somontj_model_TabPageRealmProxyInterface realmObjectSource = (tj_somon_somontj_model_TabPageRealmProxyInterface) newObject;
        Table table = realm.getTable(tj.somon.somontj.model.TabPage.class);
        OsObjectBuilder builder = new OsObjectBuilder(table, flags);
        builder.addInteger(columnInfo.tabColKey, realmObjectSource.realmGet$tab());
        builder.addInteger(columnInfo.pageColKey, realmObjectSource.realmGet$page());

        // Applies the collected values to the row that already exists for this key instead of
        // inserting a new one.
        builder.updateExistingTopLevelObject();
        return realmObject;
    }

    /**
     * Example output for tab 3 and page 7: "TabPage = proxy[{tab:3},{page:7}]". A deleted or
     * closed object gives "Invalid object" instead of an exception from the getters.
     */
    @Override
    @SuppressWarnings("ArrayToString")
    public String toString() {
        if (!RealmObject.isValid(this)) {
            return "Invalid object";
        }
        StringBuilder stringBuilder = new StringBuilder("TabPage = proxy[");
        stringBuilder.append("{tab:");
        stringBuilder.append(realmGet$tab());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{page:");
        stringBuilder.append(realmGet$page());
        stringBuilder.append("}");
        stringBuilder.append("]");
        return stringBuilder.toString();
    }

    @Override
    public ProxyState<?> realmGet$proxyState() {
        return proxyState;
    }

    /**
     * Hashes row identity (Realm path, table name, object key), not field values. Equal objects
     * always share these three, so this stays consistent with equals, which also compares frozen
     * state and version. The 64-bit key is folded into an int by XOR of its high and low halves.
     */
    @Override
    public int hashCode() {
        String realmName = proxyState.getRealm$realm().getPath();
        String tableName = proxyState.getRow$realm().getTable().getName();
        long rowIndex = proxyState.getRow$realm().getObjectKey();

        int result = 17;
        result = 31 * result + ((realmName != null) ? realmName.hashCode() : 0);
        result = 31 * result + ((tableName != null) ? tableName.hashCode() : 0);
        result = 31 * result + (int) (rowIndex ^ (rowIndex >>> 32));
        return result;
    }

    /**
     * Two proxies are equal only when they point to the same row: same Realm path, same frozen
     * state, same version, same table and same object key. Two objects whose fields are identical
     * but sit in different rows are not equal.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        tj_somon_somontj_model_TabPageRealmProxy aTabPage = (tj_somon_somontj_model_TabPageRealmProxy)o;

        final BaseRealm otherRealm = aTabPage.proxyState.getRealm$realm();
        final BaseRealm realm = proxyState.getRealm$realm();
        String path1 = realm.getPath();
        String path2 = otherRealm.getPath();
        if (path1 == null ? path2 != null : !path1.equals(path2)) return false;
        if (realm.isFrozen() != otherRealm.isFrozen()) return false;
        // Two frozen copies of one row taken at different versions compare unequal.
        if (!realm.sharedRealm.getVersionID().equals(otherRealm.sharedRealm.getVersionID())) return false;

        String tableName = proxyState.getRow$realm().getTable().getName();
        String otherTableName = aTabPage.proxyState.getRow$realm().getTable().getName();
        if (tableName == null ? otherTableName != null : !tableName.equals(otherTableName)) return false;

        if (proxyState.getRow$realm().getObjectKey() != aTabPage.proxyState.getRow$realm().getObjectKey()) return false;

        return true;
    }

}
