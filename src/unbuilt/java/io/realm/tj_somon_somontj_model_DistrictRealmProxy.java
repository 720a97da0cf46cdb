/*
 * Maps the District model onto its Realm table: a managed District is an instance of this
 * subclass, and its accessors read and write one row through proxyState. The static helpers build
 * District rows from JSON, copy or update unmanaged objects into a Realm, insert them in bulk and
 * make detached copies. DistrictColumnInfo holds the column keys for the five persisted fields. A
 * proxy takes those keys, its Realm and its row from the thread's object context, which the static
 * helpers set just before constructing it and clear afterwards. The copy and insert paths write
 * scalar fields first and record the object in a cache map before handling post_codes and
 * mCoordinates through the RealmInt and Coordinates proxies, so objects reached twice or in a
 * cycle are written only once.
 */
package io.realm;

import android.util.JsonReader;
import android.util.JsonToken;

import io.realm.exceptions.RealmException;
import io.realm.internal.ColumnInfo;
import io.realm.internal.OsList;
import io.realm.internal.OsObject;
import io.realm.internal.OsObjectSchemaInfo;
import io.realm.internal.OsSchemaInfo;
import io.realm.internal.RealmObjectProxy;
import io.realm.internal.Row;
import io.realm.internal.Table;
import io.realm.internal.objectstore.OsObjectBuilder;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Proxy for the tj.somon.somontj.model.District class.
 *
 * @see tj.somon.somontj.model.District
 */
public class tj_somon_somontj_model_DistrictRealmProxy extends tj.somon.somontj.model.District
        implements
            RealmObjectProxy,
            tj_somon_somontj_model_DistrictRealmProxyInterface {

    /**
     * Holds the column key of each persisted District field, looked up by name in the schema.
     * Accessors and the static helpers pass these keys to Row, Table and OsObjectBuilder calls
     * instead of column names.
     */
    static final class DistrictColumnInfo extends ColumnInfo {
        /**
         * One key per persisted field. Each is filled by addColumnDetails in the schema
         * constructor or taken from another instance by copy.
         */
        long idColKey;
        long nameColKey;
        long slugColKey;
        long post_codesColKey;
        long mCoordinatesColKey;

        /**
         * Passes 5 to the superclass, one slot for each field registered below. The keys come from
         * the "District" class in the given schema, so that class must exist there.
         */
        DistrictColumnInfo(OsSchemaInfo schemaInfo) {
            super(5);
            OsObjectSchemaInfo objectSchemaInfo = schemaInfo.getObjectSchemaInfo("District");
            this.idColKey = addColumnDetails("id", "id", objectSchemaInfo);
            this.nameColKey = addColumnDetails("name", "name", objectSchemaInfo);
            this.slugColKey = addColumnDetails("slug", "slug", objectSchemaInfo);
            this.post_codesColKey = addColumnDetails("post_codes", "post_codes", objectSchemaInfo);
            this.mCoordinatesColKey = addColumnDetails("mCoordinates", "mCoordinates", objectSchemaInfo);
        }

        /**
         * Builds a copy with the given mutability, then copies the five keys from src into the new
         * object.
         */
        DistrictColumnInfo(ColumnInfo src, boolean mutable) {
            super(src, mutable);
            copy(src, this);
        }

        /**
         * Supports the superclass copy mechanism by returning a new DistrictColumnInfo that
         * carries this object's keys.
         */
        @Override
        protected final ColumnInfo copy(boolean mutable) {
            return new DistrictColumnInfo(this, mutable);
        }

        /**
         * Both arguments must be DistrictColumnInfo, or the casts throw ClassCastException. Any
         * field added to this class must also be copied here, or copies will keep a stale key.
         */
        @Override
        protected final void copy(ColumnInfo rawSrc, ColumnInfo rawDst) {
            final DistrictColumnInfo src = (DistrictColumnInfo) rawSrc;
            final DistrictColumnInfo dst = (DistrictColumnInfo) rawDst;
            dst.idColKey = src.idColKey;
            dst.nameColKey = src.nameColKey;
            dst.slugColKey = src.slugColKey;
            dst.post_codesColKey = src.post_codesColKey;
            dst.mCoordinatesColKey = src.mCoordinatesColKey;
        }
    }

    /**
     * Built once when the class loads and shared by all callers of getExpectedObjectSchemaInfo.
     */
    private static final OsObjectSchemaInfo expectedObjectSchemaInfo = createExpectedObjectSchemaInfo();

    /**
     * Set only by realm$injectObjectContext and shared by every accessor. It stays null on an
     * instance whose context was never injected.
     */
    private DistrictColumnInfo columnInfo;
    /**
     * Holds the Realm, row, default-value flag and excluded fields of this proxy. Every accessor
     * goes through it, and it also tells the setters whether construction is still in progress.
     */
    private ProxyState<tj.somon.somontj.model.District> proxyState;
    /**
     * Caches the list wrapper that realmGet$post_codes builds on its first call, so later calls
     * return the same RealmList.
     */
    private RealmList<tj.somon.somontj.model.RealmInt> post_codesRealmList;

    /**
     * The body dereferences proxyState, so the field must already be set when it runs. Callers in
     * this class meet that by putting the Realm, row and column info into the thread's object
     * context before calling new. Marking construction as finished switches the setters from their
     * construction path to their normal path.
     */
    tj_somon_somontj_model_DistrictRealmProxy() {
        proxyState.setConstructionFinished();
    }

    /**
     * Copies the Realm, row, column info, default-value flag and excluded fields from the
     * thread-local object context into this proxy.
     */
    @Override
    public void realm$injectObjectContext() {
        // Returns at once if a ProxyState already exists, so a second call cannot replace the row
        // this proxy is bound to.
        if (this.proxyState != null) {
            return;
        }

        // The context is per thread and holds whatever the caller set last. newProxyInstance,
        // copyOrUpdate and createOrUpdateUsingJsonObject set it immediately before construction
        // and clear it afterwards.
        final BaseRealm.RealmObjectContext context = BaseRealm.objectContext.get();
        this.columnInfo = (DistrictColumnInfo) context.getColumnInfo();
        this.proxyState = new ProxyState<tj.somon.somontj.model.District>(this);
        proxyState.setRealm$realm(context.getRealm());
        proxyState.setRow$realm(context.getRow());
        proxyState.setAcceptDefaultValue$realm(context.getAcceptDefaultValue());
        proxyState.setExcludeFields$realm(context.getExcludeFields());
    }

    /**
     * Reads the primary key straight from the row. checkIfValid runs first, so reading from a
     * closed or wrong-thread Realm fails before the row is touched. The stored long is cast to
     * int.
     */
    @SuppressWarnings("cast")
    @Override
    public int realmGet$id() {
        proxyState.getRealm$realm().checkIfValid();
        return (int) proxyState.getRow$realm().getLong(columnInfo.idColKey);
    }

    /**
     * The primary key is write-once. A value passed during construction is dropped because the row
     * already exists with its key. Any call after construction throws, even when the value is
     * unchanged.
     */
    @Override
    public void realmSet$id(int value) {
        if (proxyState.isUnderConstruction()) {
            // default value of the primary key field is ignored.
            return;
        }

        // Throw an exception if the primary key field value has been changed after object creation.
        proxyState.getRealm$realm().checkIfValid();
        throw new RealmException("Primary key field 'id' cannot be changed after object was created.");
    }

    @SuppressWarnings("cast")
    @Override
    public String realmGet$name() {
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.nameColKey);
    }

    /**
     * The field is required, so null is rejected on both paths. During construction, a value
     * offered while acceptDefaultValue is false is dropped. Otherwise the value is written through
     * the Table with the row's object key; after construction it goes through the Row.
     */
    @Override
    public void realmSet$name(String value) {
        if (proxyState.isUnderConstruction()) {
            // When defaults are not accepted, values assigned while the object is being built are
            // ignored and the row keeps what the creating call stored.
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            if (value == null) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'name' to null.");
            }
            row.getTable().setString(columnInfo.nameColKey, row.getObjectKey(), value, true);
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            throw new IllegalArgumentException("Trying to set non-nullable field 'name' to null.");
        }
        proxyState.getRow$realm().setString(columnInfo.nameColKey, value);
    }

    @SuppressWarnings("cast")
    @Override
    public String realmGet$slug() {
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.slugColKey);
    }

    /**
     * Optional field: null clears the column with setNull instead of being rejected. Both the
     * construction path and the normal path follow the same null-versus-string branch.
     */
    @Override
    public void realmSet$slug(String value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.slugColKey, row.getObjectKey(), true);
                return;
            }
            row.getTable().setString(columnInfo.slugColKey, row.getObjectKey(), value, true);
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.slugColKey);
            return;
        }
        proxyState.getRow$realm().setString(columnInfo.slugColKey, value);
    }

    @SuppressWarnings("cast")
    @Override
    public RealmList<tj.somon.somontj.model.RealmInt> realmGet$post_codes() {
        proxyState.getRealm$realm().checkIfValid();
        // use the cached value if available
        if (post_codesRealmList != null) {
            return post_codesRealmList;
        } else {
            OsList osList = proxyState.getRow$realm().getModelList(columnInfo.post_codesColKey);
            post_codesRealmList = new RealmList<tj.somon.somontj.model.RealmInt>(tj.somon.somontj.model.RealmInt.class, osList, proxyState.getRealm$realm());
            return post_codesRealmList;
        }
    }

    /**
     * Replaces the whole list of RealmInt links. During construction the call is skipped when
     * defaults are not accepted or when "post_codes" is excluded, which happens when JSON will
     * fill it. Otherwise the construction path only prepares value and then falls through to the
     * normal write below.
     */
    @Override
    public void realmSet$post_codes(RealmList<tj.somon.somontj.model.RealmInt> value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            if (proxyState.getExcludeFields$realm().contains("post_codes")) {
                return;
            }
            // An unmanaged list is rebuilt into a new RealmList. Items that are already managed,
            // and null items, are kept as they are; every other item is copied into this Realm
            // with copyToRealm. The write below can then read an object key from each element.
            if (value != null && !value.isManaged()) {
                final Realm realm = (Realm) proxyState.getRealm$realm();
                final RealmList<tj.somon.somontj.model.RealmInt> original = value;
                value = new RealmList<tj.somon.somontj.model.RealmInt>();
                for (tj.somon.somontj.model.RealmInt item : original) {
                    if (item == null || RealmObject.isManaged(item)) {
                        value.add(item);
                    } else {
                        value.add(realm.copyToRealm(item));
                    }
                }
            }
        }

        // Both paths reach this point. An element that is null or not managed fails
        // checkValidObject before its object key is read.
        proxyState.getRealm$realm().checkIfValid();
        OsList links = proxyState.getRow$realm().getModelList(columnInfo.post_codesColKey);
        // Equal sizes are rewritten in place with setRow. For example, 3 stored links and 3 new
        // items give three setRow calls at indexes 0 to 2. With 3 stored and 2 new, the list is
        // emptied and 2 links are appended with addRow.
        if (value != null && value.size() == links.size()) {
            // For lists of equal lengths, set each element directly.
            int objects = value.size();
            for (int i = 0; i < objects; i++) {
                tj.somon.somontj.model.RealmInt linkedObject = value.get(i);
                proxyState.checkValidObject(linkedObject);
                links.setRow(i, ((RealmObjectProxy) linkedObject).realmGet$proxyState().getRow$realm().getObjectKey());
            }
        } else {
            // A null value leaves the stored list empty rather than untouched.
            links.removeAll();
            if (value == null) {
                return;
            }
            int objects = value.size();
            for (int i = 0; i < objects; i++) {
                tj.somon.somontj.model.RealmInt linkedObject = value.get(i);
                proxyState.checkValidObject(linkedObject);
                links.addRow(((RealmObjectProxy) linkedObject).realmGet$proxyState().getRow$realm().getObjectKey());
            }
        }
    }

    @SuppressWarnings("cast")
    @Override
    public tj.somon.somontj.model.Coordinates realmGet$mCoordinates() {
        proxyState.getRealm$realm().checkIfValid();
        if (proxyState.getRow$realm().isNullLink(columnInfo.mCoordinatesColKey)) {
            return null;
        }
        return (tj.somon.somontj.model.Coordinates) proxyState.getRealm$realm().get(tj.somon.somontj.model.Coordinates.class, proxyState.getRow$realm().getLink(columnInfo.mCoordinatesColKey), false, Collections.<String>emptyList());
    }

    /**
     * Sets or clears the single Coordinates link. The cast needs a typed Realm, so a proxy bound
     * to any other BaseRealm subclass throws ClassCastException on entry.
     */
    @Override
    public void realmSet$mCoordinates(tj.somon.somontj.model.Coordinates value) {
        Realm realm = (Realm) proxyState.getRealm$realm();
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            // Skipped when "mCoordinates" is excluded, as createOrUpdateUsingJsonObject does when
            // the JSON carries that key and will set it afterwards.
            if (proxyState.getExcludeFields$realm().contains("mCoordinates")) {
                return;
            }
            // An unmanaged Coordinates is copied into this Realm first, so the link can point at a
            // real row key.
            if (value != null && !RealmObject.isManaged(value)) {
                value = realm.copyToRealm(value);
            }

            final Row row = proxyState.getRow$realm();
            // Null clears the link during construction. Any other value must pass checkValidObject
            // before its key is written through the Table.
            if (value == null) {
                row.nullifyLink(columnInfo.mCoordinatesColKey);
                return;
            }

            proxyState.checkValidObject(value);
            row.getTable().setLink(columnInfo.mCoordinatesColKey, row.getObjectKey(),
                ((RealmObjectProxy) value).realmGet$proxyState().getRow$realm().getObjectKey(), true);
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        // After construction the same rules apply through the Row: null nullifies the link, and
        // any other value must pass checkValidObject first.
        if (value == null) {
            proxyState.getRow$realm().nullifyLink(columnInfo.mCoordinatesColKey);
            return;
        }
        proxyState.checkValidObject(value);
        proxyState.getRow$realm().setLink(columnInfo.mCoordinatesColKey, ((RealmObjectProxy) value).realmGet$proxyState().getRow$realm().getObjectKey());
    }

    /**
     * Declares the five persisted properties in the same order and with the same names that
     * DistrictColumnInfo resolves. id is the primary key, id and name are required and slug may be
     * null, which matches the null handling of the setters. post_codes is a list of RealmInt links
     * and mCoordinates a single Coordinates link.
     */
    private static OsObjectSchemaInfo createExpectedObjectSchemaInfo() {
        OsObjectSchemaInfo.Builder builder = new OsObjectSchemaInfo.Builder("District", false, 5, 0);
        builder.addPersistedProperty("id", RealmFieldType.INTEGER, true, false, true);
        builder.addPersistedProperty("name", RealmFieldType.STRING, false, false, true);
        builder.addPersistedProperty("slug", RealmFieldType.STRING, false, false, false);
        builder.addPersistedLinkProperty("post_codes", RealmFieldType.LIST, "RealmInt");
        builder.addPersistedLinkProperty("mCoordinates", RealmFieldType.OBJECT, "Coordinates");
        return builder.build();
    }

    public static OsObjectSchemaInfo getExpectedObjectSchemaInfo() {
        return expectedObjectSchemaInfo;
    }

    /**
     * Resolves fresh column keys against the given schema. A new instance is created on every
     * call.
     */
    public static DistrictColumnInfo createColumnInfo(OsSchemaInfo schemaInfo) {
        return new DistrictColumnInfo(schemaInfo);
    }

    /**
     * Fills a managed District from a JSON object. With update set, an existing row whose id
     * matches the JSON "id" is reused; otherwise a new object is created, and the JSON must have
     * an "id" key. Only keys present in the JSON are applied. Absent keys keep their stored
     * values, or the defaults on a new object, and a present null clears the field where the
     * setter allows it. A null "name" throws IllegalArgumentException from realmSet$name.
     */
    public static tj.somon.somontj.model.District createOrUpdateUsingJsonObject(Realm realm, JSONObject json, boolean update)
        throws JSONException {
        // Sized for the two link fields that can be excluded from defaults below.
        final List<String> excludeFields = new ArrayList<String>(2);
        tj_somon_somontj_model_DistrictRealmProxy obj = null;
        if (update) {
            Table table = realm.getTable(tj.somon.somontj.model.District.class);
            long pkColumnKey = ((DistrictColumnInfo) realm.getSchema().getColumnInfo(tj.somon.somontj.model.District.class)).idColKey;
            long rowIndex = Table.NO_MATCH;
            // A JSON null id skips the lookup, so rowIndex stays NO_MATCH and a new object is
            // created further down.
            if (!json.isNull("id")) {
                rowIndex = table.findFirstLong(pkColumnKey, json.getLong("id"));
            }
            if (rowIndex != Table.NO_MATCH) {
                final BaseRealm.RealmObjectContext objectContext = BaseRealm.objectContext.get();
                try {
                    // The context must hold this row while the proxy is built. The finally block
                    // clears it even if construction throws, so a later construction on this
                    // thread cannot pick up a stale row.
                    objectContext.set(realm, table.getUncheckedRow(rowIndex), realm.getSchema().getColumnInfo(tj.somon.somontj.model.District.class), false, Collections.<String> emptyList());
                    obj = new tj_somon_somontj_model_DistrictRealmProxy();
                } finally {
                    objectContext.clear();
                }
            }
        }
        // Each link field present in the JSON is excluded from default values, because the JSON
        // value is applied to it right after creation.
        if (obj == null) {
            if (json.has("post_codes")) {
                excludeFields.add("post_codes");
            }
            if (json.has("mCoordinates")) {
                excludeFields.add("mCoordinates");
            }
            // The key must be present even when its value is null. A null id asks
            // createObjectInternal for a null primary key, while a number creates the row with
            // that key.
            if (!json.has("id")) {
                throw new IllegalArgumentException("JSON object doesn't have the primary key field 'id'.");
            }
            if (json.isNull("id")) {
                obj = (tj_somon_somontj_model_DistrictRealmProxy) realm.createObjectInternal(tj.somon.somontj.model.District.class, null, true, excludeFields);
            } else {
                obj = (tj_somon_somontj_model_DistrictRealmProxy) realm.createObjectInternal(tj.somon.somontj.model.District.class, json.getInt("id"), true, excludeFields);
            }
        }
        final tj_somon_somontj_model_DistrictRealmProxyInterface objProxy = (tj_somon_somontj_model_DistrictRealmProxyInterface) obj;
        if (json.has("name")) {
            if (json.isNull("name")) {
                objProxy.realmSet$name(null);
            } else {
                objProxy.realmSet$name((String) json.getString("name"));
            }
        }
        if (json.has("slug")) {
            if (json.isNull("slug")) {
                objProxy.realmSet$slug(null);
            } else {
                objProxy.realmSet$slug((String) json.getString("slug"));
            }
        }
        // A JSON array replaces the list: the managed list is cleared, and each element is created
        // or updated through the RealmInt proxy with the same update flag, then appended in order.
        // A JSON null calls the setter with null, which leaves the list empty.
        if (json.has("post_codes")) {
            if (json.isNull("post_codes")) {
                objProxy.realmSet$post_codes(null);
            } else {
                objProxy.realmGet$post_codes().clear();
                JSONArray array = json.getJSONArray("post_codes");
                for (int i = 0; i < array.length(); i++) {
                    tj.somon.somontj.model.RealmInt item = tj_somon_somontj_model_RealmIntRealmProxy.createOrUpdateUsingJsonObject(realm, array.getJSONObject(i), update);
                    objProxy.realmGet$post_codes().add(item);
                }
            }
        }
        if (json.has("mCoordinates")) {
            if (json.isNull("mCoordinates")) {
                objProxy.realmSet$mCoordinates(null);
            } else {
                // The nested object is imported through the Coordinates proxy with the same update
                // flag, and the result is linked with the setter.
                tj.somon.somontj.model.Coordinates mCoordinatesObj = tj_somon_somontj_model_CoordinatesRealmProxy.createOrUpdateUsingJsonObject(realm, json.getJSONObject("mCoordinates"), update);
                objProxy.realmSet$mCoordinates(mCoordinatesObj);
            }
        }
        return obj;
    }

    @SuppressWarnings("cast")
    public static tj.somon.somontj.model.District createUsingJsonStream(Realm realm, JsonReader reader)
        throws IOException {
        final tj.somon.somontj.model.District obj = new tj.somon.somontj.model.District();
        final tj_somon_somontj_model_DistrictRealmProxyInterface objProxy = (tj_somon_somontj_model_DistrictRealmProxyInterface) obj;
        reader.beginObject();
        boolean jsonHasPrimaryKey = false;
        while (reader.hasNext()) {
            String name = reader.nextName();
            if (name.equals("id")) {
                // A null id is skipped to keep the reader positioned, then rejected.
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field 'id' to null.");
                } else {
                    objProxy.realmSet$id((int) reader.nextInt());
                }
                jsonHasPrimaryKey = true;
            } else if (name.equals("name")) {
                // Strings are passed to the unmanaged object's setters, and JSON nulls are passed
                // as null after the null token has been consumed.
                if (reader.peek() != JsonToken.NULL) {
                    objProxy.realmSet$name((String) reader.nextString());
                } else {
                    reader.skipValue();
                    objProxy.realmSet$name(null);
                }
            } else if (name.equals("slug")) {
                if (reader.peek() != JsonToken.NULL) {
                    objProxy.realmSet$slug((String) reader.nextString());
                } else {
                    reader.skipValue();
                    objProxy.realmSet$slug(null);
                }
            } else if (name.equals("post_codes")) {
                // A null token clears the list. An array replaces it with a fresh RealmList,
                // filled with one unmanaged RealmInt per array element read through that proxy.
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    objProxy.realmSet$post_codes(null);
                } else {
                    objProxy.realmSet$post_codes(new RealmList<tj.somon.somontj.model.RealmInt>());
                    reader.beginArray();
                    while (reader.hasNext()) {
                        tj.somon.somontj.model.RealmInt item = tj_somon_somontj_model_RealmIntRealmProxy.createUsingJsonStream(realm, reader);
                        objProxy.realmGet$post_codes().add(item);
                    }
                    reader.endArray();
                }
            } else if (name.equals("mCoordinates")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    objProxy.realmSet$mCoordinates(null);
                } else {
                    tj.somon.somontj.model.Coordinates mCoordinatesObj = tj_somon_somontj_model_CoordinatesRealmProxy.createUsingJsonStream(realm, reader);
                    objProxy.realmSet$mCoordinates(mCoordinatesObj);
                }
            } else {
                // Unknown keys are skipped, so extra JSON fields do not break parsing.
                reader.skipValue();
            }
        }
        reader.endObject();
        // Missing id is reported only after the whole object has been consumed.
        if (!jsonHasPrimaryKey) {
            throw new IllegalArgumentException("JSON object doesn't have the primary key field 'id'.");
        }
        // Whatever copyToRealm returns is the result; the unmanaged object built above is only the
        // source.
        return realm.copyToRealm(obj);
    }

    /**
     * Wraps an existing row in a new proxy by filling the thread's object context, constructing
     * and clearing it again. No fields are excluded and defaults are not accepted, so the
     * construction path leaves the row unchanged.
     */
    static tj_somon_somontj_model_DistrictRealmProxy newProxyInstance(BaseRealm realm, Row row) {
        final BaseRealm.RealmObjectContext objectContext = BaseRealm.objectContext.get();
        objectContext.set(realm, row, realm.getSchema().getColumnInfo(tj.somon.somontj.model.District.class), false, Collections.<String> emptyList());
        tj_somon_somontj_model_DistrictRealmProxy obj = new tj_somon_somontj_model_DistrictRealmProxy();
        objectContext.clear();
        return obj;
    }

    /**
     * Returns a managed District for object. An object that is already managed by a Realm with the
     * same path is returned as it is. An object from a Realm on another thread is rejected. With
     * update set and a row matching its id, that row is overwritten through update; otherwise a
     * new row is made through copy. Frozen objects skip the first check and are handled like
     * unmanaged sources.
     */
    public static tj.somon.somontj.model.District copyOrUpdate(Realm realm, DistrictColumnInfo columnInfo, tj.somon.somontj.model.District object, boolean update, Map<RealmModel,RealmObjectProxy> cache, Set<ImportFlag> flags) {
        if (object instanceof RealmObjectProxy && !RealmObject.isFrozen(object)) {
            final BaseRealm otherRealm = ((RealmObjectProxy)object).realmGet$proxyState().getRealm$realm();
            if (otherRealm != null) {
                if (otherRealm.threadId != realm.threadId) {
                    throw new IllegalArgumentException("Objects which belong to Realm instances in other threads cannot be copied into this Realm instance.");
                }
                // Same file means the object already lives in this Realm, so no copy is made.
                if (otherRealm.getPath().equals(realm.getPath())) {
                    return object;
                }
            }
        }
        final BaseRealm.RealmObjectContext objectContext = BaseRealm.objectContext.get();
        // The cache maps source objects to their managed results for the whole copy operation. A
        // source seen earlier, including through a cycle, returns its existing result.
        RealmObjectProxy cachedRealmObject = cache.get(object);
        if (cachedRealmObject != null) {
            return (tj.somon.somontj.model.District) cachedRealmObject;
        }

        tj.somon.somontj.model.District realmObject = null;
        boolean canUpdate = update;
        if (canUpdate) {
            Table table = realm.getTable(tj.somon.somontj.model.District.class);
            long pkColumnKey = columnInfo.idColKey;
            // Uses the source's id to find an existing row. If there is none, the call falls back
            // to copy, which creates the row.
            long rowIndex = table.findFirstLong(pkColumnKey, ((tj_somon_somontj_model_DistrictRealmProxyInterface) object).realmGet$id());
            if (rowIndex == Table.NO_MATCH) {
                canUpdate = false;
            } else {
                try {
                    objectContext.set(realm, table.getUncheckedRow(rowIndex), columnInfo, false, Collections.<String> emptyList());
                    realmObject = new tj_somon_somontj_model_DistrictRealmProxy();
                    // Cached before update runs, so links that lead back to this source resolve to
                    // the same managed object.
                    cache.put(object, (RealmObjectProxy) realmObject);
                } finally {
                    objectContext.clear();
                }
            }
        }

        return (canUpdate) ? update(realm, columnInfo, realmObject, object, cache, flags) : copy(realm, columnInfo, object, update, cache, flags);
    }

    /**
     * Creates a new row from an unmanaged District. Scalars go into an OsObjectBuilder and the row
     * is created with them. Then each post_codes element and the mCoordinates link are resolved
     * through the cache or copied with the child proxy's copyOrUpdate, passing the same update
     * flag.
     */
    public static tj.somon.somontj.model.District copy(Realm realm, DistrictColumnInfo columnInfo, tj.somon.somontj.model.District newObject, boolean update, Map<RealmModel,RealmObjectProxy> cache, Set<ImportFlag> flags) {
        RealmObjectProxy cachedRealmObject = cache.get(newObject);
        if (cachedRealmObject != null) {
            return (tj.somon.somontj.model.District) cachedRealmObject;
        }

        tj_somon_somontj_model_DistrictRealmProxyInterface unmanagedSource = (tj_somon_somontj_model_DistrictRealmProxyInterface) newObject;

        Table table = realm.getTable(tj.somon.somontj.model.District.class);
        OsObjectBuilder builder = new OsObjectBuilder(table, flags);

        // Add all non-"object reference" fields
        builder.addInteger(columnInfo.idColKey, unmanagedSource.realmGet$id());
        builder.addString(columnInfo.nameColKey, unmanagedSource.realmGet$name());
        builder.addString(columnInfo.slugColKey, unmanagedSource.realmGet$slug());

        // Create the underlying object and cache it before setting any object/objectlist references
        // This will allow us to break any circular dependencies by using the object cache.
        Row row = builder.createNewObject();
        // The proxy is bound to the new row, so the link setters below write into it.
        tj_somon_somontj_model_DistrictRealmProxy realmObjectCopy = newProxyInstance(realm, row);
        cache.put(newObject, realmObjectCopy);

        // Finally add all fields that reference other Realm Objects, either directly or through a list
        RealmList<tj.somon.somontj.model.RealmInt> post_codesList = unmanagedSource.realmGet$post_codes();
        // A null source list leaves the managed list as created. Otherwise it is cleared and
        // rebuilt in source order, and null source elements are passed on to the RealmInt
        // copyOrUpdate as they are.
        if (post_codesList != null) {
            RealmList<tj.somon.somontj.model.RealmInt> post_codesManagedList = realmObjectCopy.realmGet$post_codes();
            post_codesManagedList.clear();
            for (int i = 0; i < post_codesList.size(); i++) {
                tj.somon.somontj.model.RealmInt post_codesItem = post_codesList.get(i);
                tj.somon.somontj.model.RealmInt cachepost_codes = (tj.somon.somontj.model.RealmInt) cache.get(post_codesItem);
                if (cachepost_codes != null) {
                    post_codesManagedList.add(cachepost_codes);
                } else {
                    post_codesManagedList.add(tj_somon_somontj_model_RealmIntRealmProxy.copyOrUpdate(realm, (tj_somon_somontj_model_RealmIntRealmProxy.RealmIntColumnInfo) realm.getSchema().getColumnInfo(tj.somon.somontj.model.RealmInt.class), post_codesItem, update, cache, flags));
                }
            }
        }

        // A null source link is written as an empty link. Otherwise the cached managed Coordinates
        // is used, or a new one is copied or updated.
        tj.somon.somontj.model.Coordinates mCoordinatesObj = unmanagedSource.realmGet$mCoordinates();
        if (mCoordinatesObj == null) {
            realmObjectCopy.realmSet$mCoordinates(null);
        } else {
            tj.somon.somontj.model.Coordinates cachemCoordinates = (tj.somon.somontj.model.Coordinates) cache.get(mCoordinatesObj);
            if (cachemCoordinates != null) {
                realmObjectCopy.realmSet$mCoordinates(cachemCoordinates);
            } else {
                realmObjectCopy.realmSet$mCoordinates(tj_somon_somontj_model_CoordinatesRealmProxy.copyOrUpdate(realm, (tj_somon_somontj_model_CoordinatesRealmProxy.CoordinatesColumnInfo) realm.getSchema().getColumnInfo(tj.somon.somontj.model.Coordinates.class), mCoordinatesObj, update, cache, flags));
            }
        }

        return realmObjectCopy;
    }

    /**
     * Writes an object into the table with direct native calls and returns its row key, without
     * building a proxy. An object already managed by a Realm with the same path returns its own
     * key. A row that already has the same id raises a duplicate primary key exception. A null
     * name or slug is not written, so the column keeps whatever the new row was created with.
     */
    public static long insert(Realm realm, tj.somon.somontj.model.District object, Map<RealmModel,Long> cache) {
        if (object instanceof RealmObjectProxy && !RealmObject.isFrozen(object)) {
            RealmObjectProxy objectProxy = (RealmObjectProxy) object;
            if (objectProxy.realmGet$proxyState().getRealm$realm() != null && objectProxy.realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
                return objectProxy.realmGet$proxyState().getRow$realm().getObjectKey();
            }
        }
        Table table = realm.getTable(tj.somon.somontj.model.District.class);
        long tableNativePtr = table.getNativePtr();
        DistrictColumnInfo columnInfo = (DistrictColumnInfo) realm.getSchema().getColumnInfo(tj.somon.somontj.model.District.class);
        long pkColumnKey = columnInfo.idColKey;
        long rowIndex = Table.NO_MATCH;
        // The int id is boxed here, so the lookup always runs.
        Integer primaryKeyValue = ((tj_somon_somontj_model_DistrictRealmProxyInterface) object).realmGet$id();
        if (primaryKeyValue != null) {
            rowIndex = Table.nativeFindFirstInt(tableNativePtr, pkColumnKey, ((tj_somon_somontj_model_DistrictRealmProxyInterface) object).realmGet$id());
        }
        if (rowIndex == Table.NO_MATCH) {
            rowIndex = OsObject.createRowWithPrimaryKey(table, pkColumnKey, ((tj_somon_somontj_model_DistrictRealmProxyInterface) object).realmGet$id());
        } else {
            Table.throwDuplicatePrimaryKeyException(primaryKeyValue);
        }
        // Recorded before the links are written, so children that point back to this object reuse
        // this row key.
        cache.put(object, rowIndex);
        String realmGet$name = ((tj_somon_somontj_model_DistrictRealmProxyInterface) object).realmGet$name();
        if (realmGet$name != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.nameColKey, rowIndex, realmGet$name, false);
        }
        String realmGet$slug = ((tj_somon_somontj_model_DistrictRealmProxyInterface) object).realmGet$slug();
        if (realmGet$slug != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.slugColKey, rowIndex, realmGet$slug, false);
        }

        RealmList<tj.somon.somontj.model.RealmInt> post_codesList = ((tj_somon_somontj_model_DistrictRealmProxyInterface) object).realmGet$post_codes();
        // post_codes links are appended to the new row's list. Each element uses its cached row
        // key or is inserted through the RealmInt proxy, which shares the same cache.
        if (post_codesList != null) {
            OsList post_codesOsList = new OsList(table.getUncheckedRow(rowIndex), columnInfo.post_codesColKey);
            for (tj.somon.somontj.model.RealmInt post_codesItem : post_codesList) {
                Long cacheItemIndexpost_codes = cache.get(post_codesItem);
                if (cacheItemIndexpost_codes == null) {
                    cacheItemIndexpost_codes = tj_somon_somontj_model_RealmIntRealmProxy.insert(realm, post_codesItem, cache);
                }
                post_codesOsList.addRow(cacheItemIndexpost_codes);
            }
        }

        tj.somon.somontj.model.Coordinates mCoordinatesObj = ((tj_somon_somontj_model_DistrictRealmProxyInterface) object).realmGet$mCoordinates();
        // A null Coordinates leaves the link unset. Otherwise the cached key, or the key of a new
        // insert, is linked.
        if (mCoordinatesObj != null) {
            Long cachemCoordinates = cache.get(mCoordinatesObj);
            if (cachemCoordinates == null) {
                cachemCoordinates = tj_somon_somontj_model_CoordinatesRealmProxy.insert(realm, mCoordinatesObj, cache);
            }
            Table.nativeSetLink(tableNativePtr, columnInfo.mCoordinatesColKey, rowIndex, cachemCoordinates, false);
        }
        return rowIndex;
    }

    /**
     * Inserts a sequence of Districts with the same rules as the single-object insert. The table,
     * column info and primary key column are looked up once for the whole batch, and the shared
     * cache carries row keys across objects and their children.
     */
    public static void insert(Realm realm, Iterator<? extends RealmModel> objects, Map<RealmModel,Long> cache) {
        Table table = realm.getTable(tj.somon.somontj.model.District.class);
        long tableNativePtr = table.getNativePtr();
        DistrictColumnInfo columnInfo = (DistrictColumnInfo) realm.getSchema().getColumnInfo(tj.somon.somontj.model.District.class);
        long pkColumnKey = columnInfo.idColKey;
        tj.somon.somontj.model.District object = null;
        while (objects.hasNext()) {
            object = (tj.somon.somontj.model.District) objects.next();
            // An object already written during this batch, for example as a child of an earlier
            // object, is skipped.
            if(cache.containsKey(object)) {
                continue;
            }
            if (object instanceof RealmObjectProxy && !RealmObject.isFrozen(object)) {
                RealmObjectProxy objectProxy = (RealmObjectProxy) object;
                // An object already managed by a Realm with the same path is not rewritten. Its
                // key is only recorded for later links.
                if (objectProxy.realmGet$proxyState().getRealm$realm() != null && objectProxy.realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
                    cache.put(object, objectProxy.realmGet$proxyState().getRow$realm().getObjectKey());
                    continue;
                }
            }
            long rowIndex = Table.NO_MATCH;
            Integer primaryKeyValue = ((tj_somon_somontj_model_DistrictRealmProxyInterface) object).realmGet$id();
            if (primaryKeyValue != null) {
                rowIndex = Table.nativeFindFirstInt(tableNativePtr, pkColumnKey, ((tj_somon_somontj_model_DistrictRealmProxyInterface) object).realmGet$id());
            }
            if (rowIndex == Table.NO_MATCH) {
                rowIndex = OsObject.createRowWithPrimaryKey(table, pkColumnKey, ((tj_somon_somontj_model_DistrictRealmProxyInterface) object).realmGet$id());
            } else {
                // As in the single insert, an existing row with the same id makes the whole call
                // fail at this object. Objects processed earlier keep their rows.
                Table.throwDuplicatePrimaryKeyException(primaryKeyValue);
            }
            cache.put(object, rowIndex);
            String realmGet$name = ((tj_somon_somontj_model_DistrictRealmProxyInterface) object).realmGet$name();
            if (realmGet$name != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.nameColKey, rowIndex, realmGet$name, false);
            }
            String realmGet$slug = ((tj_somon_somontj_model_DistrictRealmProxyInterface) object).realmGet$slug();
            if (realmGet$slug != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.slugColKey, rowIndex, realmGet$slug, false);
            }

            RealmList<tj.somon.somontj.model.RealmInt> post_codesList = ((tj_somon_somontj_model_DistrictRealmProxyInterface) object).realmGet$post_codes();
            if (post_codesList != null) {
                OsList post_codesOsList = new OsList(table.getUncheckedRow(rowIndex), columnInfo.post_codesColKey);
                for (tj.somon.somontj.model.RealmInt post_codesItem : post_codesList) {
                    Long cacheItemIndexpost_codes = cache.get(post_codesItem);
                    if (cacheItemIndexpost_codes == null) {
                        cacheItemIndexpost_codes = tj_somon_somontj_model_RealmIntRealmProxy.insert(realm, post_codesItem, cache);
                    }
                    post_codesOsList.addRow(cacheItemIndexpost_codes);
                }
            }

            tj.somon.somontj.model.Coordinates mCoordinatesObj = ((tj_somon_somontj_model_DistrictRealmProxyInterface) object).realmGet$mCoordinates();
            if (mCoordinatesObj != null) {
                Long cachemCoordinates = cache.get(mCoordinatesObj);
                if (cachemCoordinates == null) {
                    cachemCoordinates = tj_somon_somontj_model_CoordinatesRealmProxy.insert(realm, mCoordinatesObj, cache);
                }
                table.setLink(columnInfo.mCoordinatesColKey, rowIndex, cachemCoordinates, false);
            }
        }
    }

    /**
     * Writes an object into the table, overwriting the row that has the same id or creating one.
     * Unlike insert, every field is written: null strings and a null mCoordinates are stored as
     * nulls, and post_codes is always rewritten, so nothing from the previous row survives except
     * the key. Children go through the RealmInt and Coordinates insertOrUpdate with the shared
     * cache.
     */
    public static long insertOrUpdate(Realm realm, tj.somon.somontj.model.District object, Map<RealmModel,Long> cache) {
        if (object instanceof RealmObjectProxy && !RealmObject.isFrozen(object)) {
            RealmObjectProxy objectProxy = (RealmObjectProxy) object;
            if (objectProxy.realmGet$proxyState().getRealm$realm() != null && objectProxy.realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
                return objectProxy.realmGet$proxyState().getRow$realm().getObjectKey();
            }
        }
        Table table = realm.getTable(tj.somon.somontj.model.District.class);
        long tableNativePtr = table.getNativePtr();
        DistrictColumnInfo columnInfo = (DistrictColumnInfo) realm.getSchema().getColumnInfo(tj.somon.somontj.model.District.class);
        long pkColumnKey = columnInfo.idColKey;
        long rowIndex = Table.NO_MATCH;
        Integer primaryKeyValue = ((tj_somon_somontj_model_DistrictRealmProxyInterface) object).realmGet$id();
        if (primaryKeyValue != null) {
            rowIndex = Table.nativeFindFirstInt(tableNativePtr, pkColumnKey, ((tj_somon_somontj_model_DistrictRealmProxyInterface) object).realmGet$id());
        }
        // A matching id is not an error here; that row is reused and overwritten below.
        if (rowIndex == Table.NO_MATCH) {
            rowIndex = OsObject.createRowWithPrimaryKey(table, pkColumnKey, ((tj_somon_somontj_model_DistrictRealmProxyInterface) object).realmGet$id());
        }
        cache.put(object, rowIndex);
        String realmGet$name = ((tj_somon_somontj_model_DistrictRealmProxyInterface) object).realmGet$name();
        if (realmGet$name != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.nameColKey, rowIndex, realmGet$name, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.nameColKey, rowIndex, false);
        }
        String realmGet$slug = ((tj_somon_somontj_model_DistrictRealmProxyInterface) object).realmGet$slug();
        if (realmGet$slug != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.slugColKey, rowIndex, realmGet$slug, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.slugColKey, rowIndex, false);
        }

        // The list is rewritten in place when the sizes match. For example, stored [a,b] and new
        // [c,d] become setRow(0,c) and setRow(1,d). Stored [a,b] and new [c] remove both links and
        // append c. A null source list only removes the existing links.
        OsList post_codesOsList = new OsList(table.getUncheckedRow(rowIndex), columnInfo.post_codesColKey);
        RealmList<tj.somon.somontj.model.RealmInt> post_codesList = ((tj_somon_somontj_model_DistrictRealmProxyInterface) object).realmGet$post_codes();
        if (post_codesList != null && post_codesList.size() == post_codesOsList.size()) {
            // For lists of equal lengths, set each element directly.
            int objects = post_codesList.size();
            for (int i = 0; i < objects; i++) {
                tj.somon.somontj.model.RealmInt post_codesItem = post_codesList.get(i);
                Long cacheItemIndexpost_codes = cache.get(post_codesItem);
                if (cacheItemIndexpost_codes == null) {
                    cacheItemIndexpost_codes = tj_somon_somontj_model_RealmIntRealmProxy.insertOrUpdate(realm, post_codesItem, cache);
                }
                post_codesOsList.setRow(i, cacheItemIndexpost_codes);
            }
        } else {
            post_codesOsList.removeAll();
            if (post_codesList != null) {
                for (tj.somon.somontj.model.RealmInt post_codesItem : post_codesList) {
                    Long cacheItemIndexpost_codes = cache.get(post_codesItem);
                    if (cacheItemIndexpost_codes == null) {
                        cacheItemIndexpost_codes = tj_somon_somontj_model_RealmIntRealmProxy.insertOrUpdate(realm, post_codesItem, cache);
                    }
                    post_codesOsList.addRow(cacheItemIndexpost_codes);
                }
            }
        }

        tj.somon.somontj.model.Coordinates mCoordinatesObj = ((tj_somon_somontj_model_DistrictRealmProxyInterface) object).realmGet$mCoordinates();
        if (mCoordinatesObj != null) {
            Long cachemCoordinates = cache.get(mCoordinatesObj);
            if (cachemCoordinates == null) {
                cachemCoordinates = tj_somon_somontj_model_CoordinatesRealmProxy.insertOrUpdate(realm, mCoordinatesObj, cache);
            }
            Table.nativeSetLink(tableNativePtr, columnInfo.mCoordinatesColKey, rowIndex, cachemCoordinates, false);
        } else {
            // A null source clears any link left from the previous row.
            Table.nativeNullifyLink(tableNativePtr, columnInfo.mCoordinatesColKey, rowIndex);
        }
        return rowIndex;
    }

    /**
     * Batch form of insertOrUpdate. It looks up the table and column info once, skips objects
     * already in the cache, records same-path managed objects without rewriting them, and
     * overwrites or creates each remaining row with the single-object rules.
     */
    public static void insertOrUpdate(Realm realm, Iterator<? extends RealmModel> objects, Map<RealmModel,Long> cache) {
        Table table = realm.getTable(tj.somon.somontj.model.District.class);
        long tableNativePtr = table.getNativePtr();
        DistrictColumnInfo columnInfo = (DistrictColumnInfo) realm.getSchema().getColumnInfo(tj.somon.somontj.model.District.class);
        long pkColumnKey = columnInfo.idColKey;
        tj.somon.somontj.model.District object = null;
        while (objects.hasNext()) {
            object = (tj.somon.somontj.model.District) objects.next();
            if(cache.containsKey(object)) {
                continue;
            }
            if (object instanceof RealmObjectProxy && !RealmObject.isFrozen(object)) {
                RealmObjectProxy objectProxy = (RealmObjectProxy) object;
                if (objectProxy.realmGet$proxyState().getRealm$realm() != null && objectProxy.realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
                    cache.put(object, objectProxy.realmGet$proxyState().getRow$realm().getObjectKey());
                    continue;
                }
            }
            long rowIndex = Table.NO_MATCH;
            Integer primaryKeyValue = ((tj_somon_somontj_model_DistrictRealmProxyInterface) object).realmGet$id();
            if (primaryKeyValue != null) {
                rowIndex = Table.nativeFindFirstInt(tableNativePtr, pkColumnKey, ((tj_somon_somontj_model_DistrictRealmProxyInterface) object).realmGet$id());
            }
            if (rowIndex == Table.NO_MATCH) {
                rowIndex = OsObject.createRowWithPrimaryKey(table, pkColumnKey, ((tj_somon_somontj_model_DistrictRealmProxyInterface) object).realmGet$id());
            }
            cache.put(object, rowIndex);
            String realmGet$name = ((tj_somon_somontj_model_DistrictRealmProxyInterface) object).realmGet$name();
            if (realmGet$name != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.nameColKey, rowIndex, realmGet$name, false);
            } else {
                Table.nativeSetNull(tableNativePtr, columnInfo.nameColKey, rowIndex, false);
            }
            String realmGet$slug = ((tj_somon_somontj_model_DistrictRealmProxyInterface) object).realmGet$slug();
            if (realmGet$slug != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.slugColKey, rowIndex, realmGet$slug, false);
            } else {
                Table.nativeSetNull(tableNativePtr, columnInfo.slugColKey, rowIndex, false);
            }

            OsList post_codesOsList = new OsList(table.getUncheckedRow(rowIndex), columnInfo.post_codesColKey);
            RealmList<tj.somon.somontj.model.RealmInt> post_codesList = ((tj_somon_somontj_model_DistrictRealmProxyInterface) object).realmGet$post_codes();
            if (post_codesList != null && post_codesList.size() == post_codesOsList.size()) {
                // For lists of equal lengths, set each element directly.
                int objectsCount = post_codesList.size();
                for (int i = 0; i < objectsCount; i++) {
                    tj.somon.somontj.model.RealmInt post_codesItem = post_codesList.get(i);
                    Long cacheItemIndexpost_codes = cache.get(post_codesItem);
                    if (cacheItemIndexpost_codes == null) {
                        cacheItemIndexpost_codes = tj_somon_somontj_model_RealmIntRealmProxy.insertOrUpdate(realm, post_codesItem, cache);
                    }
                    post_codesOsList.setRow(i, cacheItemIndexpost_codes);
                }
            } else {
                post_codesOsList.removeAll();
                if (post_codesList != null) {
                    for (tj.somon.somontj.model.RealmInt post_codesItem : post_codesList) {
                        Long cacheItemIndexpost_codes = cache.get(post_codesItem);
                        if (cacheItemIndexpost_codes == null) {
                            cacheItemIndexpost_codes = tj_somon_somontj_model_RealmIntRealmProxy.insertOrUpdate(realm, post_codesItem, cache);
                        }
                        post_codesOsList.addRow(cacheItemIndexpost_codes);
                    }
                }
            }

            tj.somon.somontj.model.Coordinates mCoordinatesObj = ((tj_somon_somontj_model_DistrictRealmProxyInterface) object).realmGet$mCoordinates();
            if (mCoordinatesObj != null) {
                Long cachemCoordinates = cache.get(mCoordinatesObj);
                if (cachemCoordinates == null) {
                    cachemCoordinates = tj_somon_somontj_model_CoordinatesRealmProxy.insertOrUpdate(realm, mCoordinatesObj, cache);
                }
                Table.nativeSetLink(tableNativePtr, columnInfo.mCoordinatesColKey, rowIndex, cachemCoordinates, false);
            } else {
                Table.nativeNullifyLink(tableNativePtr, columnInfo.mCoordinatesColKey, rowIndex);
            }
        }
    }

    /**
     * Builds an unmanaged copy that follows links down to maxDepth. Starting at depth 0 with
     * maxDepth 1, this District is copied, each post_codes element is copied at depth 1, and
     * anything past depth 1 returns null. The cache keeps one unmanaged object per managed source,
     * so shared or cyclic references map to the same copy.
     */
    public static tj.somon.somontj.model.District createDetachedCopy(tj.somon.somontj.model.District realmObject, int currentDepth, int maxDepth, Map<RealmModel, CacheData<RealmModel>> cache) {
        // Past the depth limit, or for a null source, the caller receives null in place of a copy.
        if (currentDepth > maxDepth || realmObject == null) {
            return null;
        }
        // Check if object is already cached and use the cached object.
        CacheData<RealmModel> cachedObject = cache.get(realmObject);
        tj.somon.somontj.model.District unmanagedObject;
        // The first visit creates the copy and records the depth it was reached at.
        if (cachedObject == null) {
            unmanagedObject = new tj.somon.somontj.model.District();
            cache.put(realmObject, new RealmObjectProxy.CacheData<RealmModel>(currentDepth, unmanagedObject));
        } else {
            // Reuse cached object or recreate it because it was encountered at a lower depth.
            if (currentDepth >= cachedObject.minDepth) {
                return (tj.somon.somontj.model.District)cachedObject.object;
            }
            unmanagedObject = (tj.somon.somontj.model.District)cachedObject.object;
            cachedObject.minDepth = currentDepth;
        }
        tj_somon_somontj_model_DistrictRealmProxyInterface unmanagedCopy = (tj_somon_somontj_model_DistrictRealmProxyInterface) unmanagedObject;
        tj_somon_somontj_model_DistrictRealmProxyInterface realmSource = (tj_somon_somontj_model_DistrictRealmProxyInterface) realmObject;
        unmanagedCopy.realmSet$id(realmSource.realmGet$id());
        unmanagedCopy.realmSet$name(realmSource.realmGet$name());
        unmanagedCopy.realmSet$slug(realmSource.realmGet$slug());

        // Deep copy of post_codes
        if (currentDepth == maxDepth) {
            unmanagedCopy.realmSet$post_codes(null);
        } else {
            RealmList<tj.somon.somontj.model.RealmInt> managedpost_codesList = realmSource.realmGet$post_codes();
            RealmList<tj.somon.somontj.model.RealmInt> unmanagedpost_codesList = new RealmList<tj.somon.somontj.model.RealmInt>();
            unmanagedCopy.realmSet$post_codes(unmanagedpost_codesList);
            // The list is attached to the copy before it is filled, and each element is copied one
            // level deeper with the same cache.
            int nextDepth = currentDepth + 1;
            int size = managedpost_codesList.size();
            for (int i = 0; i < size; i++) {
                tj.somon.somontj.model.RealmInt item = tj_somon_somontj_model_RealmIntRealmProxy.createDetachedCopy(managedpost_codesList.get(i), nextDepth, maxDepth, cache);
                unmanagedpost_codesList.add(item);
            }
        }

        // Deep copy of mCoordinates
        unmanagedCopy.realmSet$mCoordinates(tj_somon_somontj_model_CoordinatesRealmProxy.createDetachedCopy(realmSource.realmGet$mCoordinates(), currentDepth + 1, maxDepth, cache));

        return unmanagedObject;
    }

    /**
     * Overwrites the existing row behind realmObject with every field of newObject, then returns
     * realmObject. All values, including the replacement post_codes list and the mCoordinates
     * link, are collected in one OsObjectBuilder and written by updateExistingTopLevelObject.
     * Linked children are resolved through the cache or by the child proxies' copyOrUpdate with
     * update set to true.
     */
    static tj.somon.somontj.model.District update(Realm realm, DistrictColumnInfo columnInfo, tj.somon.somontj.model.District realmObject, tj.somon.somontj.model.District newObject, Map<RealmModel, RealmObjectProxy> cache, Set<ImportFlag> flags) {
        tj_somon_somontj_model_DistrictRealmProxyInterface realmObjectTarget = (tj_somon_somontj_model_DistrictRealmProxyInterface) realmObject;
        tj_somon_somontj_model_DistrictRealmProxyInterface realmObjectSource = (tj_somon_somontj_model_DistrictRealmProxyInterface) newObject;
        Table table = realm.getTable(tj.somon.somontj.model.District.class);
        OsObjectBuilder builder = new OsObjectBuilder(table, flags);
        builder.addInteger(columnInfo.idColKey, realmObjectSource.realmGet$id());
        builder.addString(columnInfo.nameColKey, realmObjectSource.realmGet$name());
        builder.addString(columnInfo.slugColKey, realmObjectSource.realmGet$slug());

        RealmList<tj.somon.somontj.model.RealmInt> post_codesList = realmObjectSource.realmGet$post_codes();
        if (post_codesList != null) {
            // The list is built as a new RealmList of managed items in source order, and the
            // builder replaces the stored list with it.
            RealmList<tj.somon.somontj.model.RealmInt> post_codesManagedCopy = new RealmList<tj.somon.somontj.model.RealmInt>();
            for (int i = 0; i < post_codesList.size(); i++) {
                tj.somon.somontj.model.RealmInt post_codesItem = post_codesList.get(i);
                tj.somon.somontj.model.RealmInt cachepost_codes = (tj.somon.somontj.model.RealmInt) cache.get(post_codesItem);
                if (cachepost_codes != null) {
                    post_codesManagedCopy.add(cachepost_codes);
                } else {
                    post_codesManagedCopy.add(tj_somon_somontj_model_RealmIntRealmProxy.copyOrUpdate(realm, (tj_somon_somontj_model_RealmIntRealmProxy.RealmIntColumnInfo) realm.getSchema().getColumnInfo(tj.somon.somontj.model.RealmInt.class), post_codesItem, true, cache, flags));
                }
            }
            builder.addObjectList(columnInfo.post_codesColKey, post_codesManagedCopy);
        } else {
            // A null source list is written as an empty list, clearing the stored links.
            builder.addObjectList(columnInfo.post_codesColKey, new RealmList<tj.somon.somontj.model.RealmInt>());
        }

        tj.somon.somontj.model.Coordinates mCoordinatesObj = realmObjectSource.realmGet$mCoordinates();
        if (mCoordinatesObj == null) {
            // A null source link is written as null, removing any stored link.
            builder.addNull(columnInfo.mCoordinatesColKey);
        } else {
            tj.somon.somontj.model.Coordinates cachemCoordinates = (tj.somon.somontj.model.Coordinates) cache.get(mCoordinatesObj);
            if (cachemCoordinates != null) {
                builder.addObject(columnInfo.mCoordinatesColKey, cachemCoordinates);
            } else {
                builder.addObject(columnInfo.mCoordinatesColKey, tj_somon_somontj_model_CoordinatesRealmProxy.copyOrUpdate(realm, (tj_somon_somontj_model_CoordinatesRealmProxy.CoordinatesColumnInfo) realm.getSchema().getColumnInfo(tj.somon.somontj.model.Coordinates.class), mCoordinatesObj, true, cache, flags));
            }
        }

        // Uses the values in the builder to update the row that already has the same primary key.
        builder.updateExistingTopLevelObject();
        return realmObject;
    }

    @SuppressWarnings("ArrayToString")
    @Override
    public String toString() {
        if (!RealmObject.isValid(this)) {
            return "Invalid object";
        }
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append("District = proxy[");
        stringBuilder.append("{id:");
        stringBuilder.append(realmGet$id());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{name:");
        stringBuilder.append(realmGet$name());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{slug:");
        stringBuilder.append(realmGet$slug() != null ? realmGet$slug() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{post_codes:");
        stringBuilder.append("RealmList<RealmInt>[").append(realmGet$post_codes().size()).append("]");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{mCoordinates:");
        stringBuilder.append(realmGet$mCoordinates() != null ? "Coordinates" : "null");
        stringBuilder.append("}");
        stringBuilder.append("]");
        return stringBuilder.toString();
    }

    @Override
    public ProxyState<?> realmGet$proxyState() {
        return proxyState;
    }

    @Override
    public int hashCode() {
        // Hashes the Realm path, table name and row key, so two proxies for the same row hash
        // alike.
        String realmName = proxyState.getRealm$realm().getPath();
        String tableName = proxyState.getRow$realm().getTable().getName();
        long rowIndex = proxyState.getRow$realm().getObjectKey();

        // Standard 17/31 combination. A null path or name contributes 0, and the 64-bit key is
        // folded into an int by XOR-ing its high and low halves.
        int result = 17;
        result = 31 * result + ((realmName != null) ? realmName.hashCode() : 0);
        result = 31 * result + ((tableName != null) ? tableName.hashCode() : 0);
        result = 31 * result + (int) (rowIndex ^ (rowIndex >>> 32));
        return result;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        tj_somon_somontj_model_DistrictRealmProxy aDistrict = (tj_somon_somontj_model_DistrictRealmProxy)o;

        BaseRealm otherRealm = aDistrict.proxyState.getRealm$realm();
        BaseRealm thisRealm = proxyState.getRealm$realm();
        String path1 = thisRealm.getPath();
        String path2 = otherRealm.getPath();
        if (path1 == null ? path2 != null : !path1.equals(path2)) return false;
        // A frozen and a live proxy for the same row are never equal.
        if (thisRealm.isFrozen() != otherRealm.isFrozen()) return false;
        // Two frozen snapshots taken at different versions count as different objects even when
        // the row is the same.
        if (!thisRealm.sharedRealm.getVersionID().equals(otherRealm.sharedRealm.getVersionID())) {
            return false;
        }

        String tableName = proxyState.getRow$realm().getTable().getName();
        String otherTableName = aDistrict.proxyState.getRow$realm().getTable().getName();
        if (tableName == null ? otherTableName != null : !tableName.equals(otherTableName)) return false;

        if (proxyState.getRow$realm().getObjectKey() != aDistrict.proxyState.getRow$realm().getObjectKey()) return false;

        return true;
    }

    /**
     * Schema class name for District, which matches the name used in the column lookup and the
     * expected schema.
     */
    public static String getSimpleClassName() {
        return "District";
    }

    /**
     * The internal class name as a constant, which matches the name passed to the schema builder.
     */
    public static final class ClassNameHelper {
        public static final String INTERNAL_CLASS_NAME = "District";
    }
}
