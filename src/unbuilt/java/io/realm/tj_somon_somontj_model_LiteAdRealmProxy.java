/*
 * Stores LiteAd objects in the "LiteAd" Realm table and reads them back. Each field accessor reads
 * or writes one column of the bound row through the shared ProxyState, using the column keys held
 * in LiteAdColumnInfo. The static methods move data into and out of that table in several ways.
 * JSON objects and JSON streams become managed objects. Unmanaged object graphs are copied or
 * upserted through OsObjectBuilder (copyOrUpdate, copy, update) or written straight to native
 * columns (insert, insertOrUpdate). createDetachedCopy turns a managed object back into a plain
 * one, up to a depth limit. Linked Coordinates, City, User and District values are handed to their
 * own proxy classes, and a cache map is passed through the recursive calls so each source object
 * is written once. A proxy works only after realm$injectObjectContext has copied its binding from
 * the thread-local object context, so static code sets that context, constructs the proxy and
 * clears the context, in that order.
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
import io.realm.internal.android.JsonUtils;
import io.realm.internal.objectstore.OsObjectBuilder;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import tj.somon.somontj.model.City;
import tj.somon.somontj.model.Coordinates;
import tj.somon.somontj.model.District;
import tj.somon.somontj.model.LiteAd;
import tj.somon.somontj.model.User;

/**
 * Managed subclass of LiteAd: it overrides each field accessor so that reads and writes go to the
 * bound row instead of Java fields, and it implements RealmObjectProxy so Realm code can reach its
 * ProxyState.
 */
public class tj_somon_somontj_model_LiteAdRealmProxy extends LiteAd
        implements RealmObjectProxy, tj_somon_somontj_model_LiteAdRealmProxyInterface {

    /**
     * Maps each of the 38 LiteAd fields to its column key in the open Realm's schema. Accessors
     * and static writers reach row cells only through these keys, so a field added to the model
     * needs a key here, a lookup in the schema constructor, a line in copy(ColumnInfo, ColumnInfo)
     * and a property in createExpectedObjectSchemaInfo.
     */
    static final class LiteAdColumnInfo extends ColumnInfo {
        /**
         * Key of the primary-key column; copyOrUpdate, insert, insertOrUpdate and the JSON update
         * path all search this column to find an existing row.
         */
        long internalKeyColKey;
        long orderColKey;
        long idColKey;
        long titleColKey;
        long priceColKey;
        long price_descriptionColKey;
        long inTopColKey;
        long favorite_sometimesColKey;
        long thumbUrlColKey;
        long imagesCountColKey;
        long cityIdColKey;
        long notPaidColKey;
        long deferred_remove_infoColKey;
        long statusColKey;
        long createdColKey;
        long raisedColKey;
        long userIdColKey;
        long descriptionColKey;
        long creditTypeColKey;
        long creditLinkColKey;
        long inPremiumColKey;
        /**
         * Column holding a list of strings rather than a single value; it is opened with
         * getValueList and the STRING_LIST type.
         */
        long imagesColKey;
        long userVerifiedColKey;
        /**
         * INTEGER_LIST column whose elements are read as Integer and written with addLong or
         * addNull.
         */
        long districtIdsColKey;
        /**
         * Single-object link to a Coordinates row; an unset link reads back as null.
         */
        long coordinatesColKey;
        long categoryColKey;
        long isPhoneHiddenColKey;
        long hiddenColKey;
        /**
         * Single-object link to a City row, handled the same way as the coordinates link.
         */
        long cityInternalColKey;
        /**
         * List of links to District rows, opened with getModelList rather than getValueList.
         */
        long districtsColKey;
        long listIdColKey;
        long jobRubricColKey;
        /**
         * Single-object link to a User row.
         */
        long userColKey;
        long topColKey;
        long premiumColKey;
        long viewedColKey;
        long favoriteColKey;
        long newAdColKey;

        /**
         * Looks each column up by name in the "LiteAd" object schema of an opened Realm. The 38
         * passed to super is the number of columns registered below and equals the number of key
         * fields, so the two must change together.
         */
        LiteAdColumnInfo(OsSchemaInfo schemaInfo) {
            super(38);
            // This class name has to match the one in createExpectedObjectSchemaInfo,
            // getSimpleClassName and ClassNameHelper, since all of them name the same table.
            OsObjectSchemaInfo objectSchemaInfo = schemaInfo.getObjectSchemaInfo("LiteAd");
            // addColumnDetails takes the Java field name and the stored column name, which are
            // identical for every field here, and returns the key that later Row and Table calls
            // use.
            this.internalKeyColKey = this.addColumnDetails("internalKey", "internalKey", objectSchemaInfo);
            this.orderColKey = this.addColumnDetails("order", "order", objectSchemaInfo);
            this.idColKey = this.addColumnDetails("id", "id", objectSchemaInfo);
            this.titleColKey = this.addColumnDetails("title", "title", objectSchemaInfo);
            this.priceColKey = this.addColumnDetails("price", "price", objectSchemaInfo);
            this.price_descriptionColKey = this.addColumnDetails("price_description", "price_description", objectSchemaInfo);
            this.inTopColKey = this.addColumnDetails("inTop", "inTop", objectSchemaInfo);
            this.favorite_sometimesColKey = this.addColumnDetails("favorite_sometimes", "favorite_sometimes", objectSchemaInfo);
            this.thumbUrlColKey = this.addColumnDetails("thumbUrl", "thumbUrl", objectSchemaInfo);
            this.imagesCountColKey = this.addColumnDetails("imagesCount", "imagesCount", objectSchemaInfo);
            this.cityIdColKey = this.addColumnDetails("cityId", "cityId", objectSchemaInfo);
            this.notPaidColKey = this.addColumnDetails("notPaid", "notPaid", objectSchemaInfo);
            this.deferred_remove_infoColKey = this.addColumnDetails("deferred_remove_info", "deferred_remove_info", objectSchemaInfo);
            this.statusColKey = this.addColumnDetails("status", "status", objectSchemaInfo);
            this.createdColKey = this.addColumnDetails("created", "created", objectSchemaInfo);
            this.raisedColKey = this.addColumnDetails("raised", "raised", objectSchemaInfo);
            this.userIdColKey = this.addColumnDetails("userId", "userId", objectSchemaInfo);
            this.descriptionColKey = this.addColumnDetails("description", "description", objectSchemaInfo);
            this.creditTypeColKey = this.addColumnDetails("creditType", "creditType", objectSchemaInfo);
            this.creditLinkColKey = this.addColumnDetails("creditLink", "creditLink", objectSchemaInfo);
            this.inPremiumColKey = this.addColumnDetails("inPremium", "inPremium", objectSchemaInfo);
            this.imagesColKey = this.addColumnDetails("images", "images", objectSchemaInfo);
            this.userVerifiedColKey = this.addColumnDetails("userVerified", "userVerified", objectSchemaInfo);
            this.districtIdsColKey = this.addColumnDetails("districtIds", "districtIds", objectSchemaInfo);
            this.coordinatesColKey = this.addColumnDetails("coordinates", "coordinates", objectSchemaInfo);
            this.categoryColKey = this.addColumnDetails("category", "category", objectSchemaInfo);
            this.isPhoneHiddenColKey = this.addColumnDetails("isPhoneHidden", "isPhoneHidden", objectSchemaInfo);
            this.hiddenColKey = this.addColumnDetails("hidden", "hidden", objectSchemaInfo);
            this.cityInternalColKey = this.addColumnDetails("cityInternal", "cityInternal", objectSchemaInfo);
            this.districtsColKey = this.addColumnDetails("districts", "districts", objectSchemaInfo);
            this.listIdColKey = this.addColumnDetails("listId", "listId", objectSchemaInfo);
            this.jobRubricColKey = this.addColumnDetails("jobRubric", "jobRubric", objectSchemaInfo);
            this.userColKey = this.addColumnDetails("user", "user", objectSchemaInfo);
            this.topColKey = this.addColumnDetails("top", "top", objectSchemaInfo);
            this.premiumColKey = this.addColumnDetails("premium", "premium", objectSchemaInfo);
            this.viewedColKey = this.addColumnDetails("viewed", "viewed", objectSchemaInfo);
            this.favoriteColKey = this.addColumnDetails("favorite", "favorite", objectSchemaInfo);
            this.newAdColKey = this.addColumnDetails("newAd", "newAd", objectSchemaInfo);
        }

        /**
         * Builds a copy of another column-info object with the chosen mutability. The superclass
         * constructor copies its own state, then copy(src, this) moves over the 38 keys declared
         * in this subclass.
         */
        LiteAdColumnInfo(ColumnInfo src, boolean mutable) {
            super(src, mutable);
            this.copy(src, this);
        }

        @Override
        protected final ColumnInfo copy(boolean mutable) {
            return new LiteAdColumnInfo(this, mutable);
        }

        @Override
        protected final void copy(ColumnInfo rawSrc, ColumnInfo rawDst) {
            // Both casts assume LiteAdColumnInfo arguments; column info for any other model class
            // fails here with ClassCastException.
            LiteAdColumnInfo src = (LiteAdColumnInfo) rawSrc;
            LiteAdColumnInfo dst = (LiteAdColumnInfo) rawDst;
            // Keys are copied one by one; a key left out here would keep its default 0 in the
            // destination instead of the source's value.
            dst.internalKeyColKey = src.internalKeyColKey;
            dst.orderColKey = src.orderColKey;
            dst.idColKey = src.idColKey;
            dst.titleColKey = src.titleColKey;
            dst.priceColKey = src.priceColKey;
            dst.price_descriptionColKey = src.price_descriptionColKey;
            dst.inTopColKey = src.inTopColKey;
            dst.favorite_sometimesColKey = src.favorite_sometimesColKey;
            dst.thumbUrlColKey = src.thumbUrlColKey;
            dst.imagesCountColKey = src.imagesCountColKey;
            dst.cityIdColKey = src.cityIdColKey;
            dst.notPaidColKey = src.notPaidColKey;
            dst.deferred_remove_infoColKey = src.deferred_remove_infoColKey;
            dst.statusColKey = src.statusColKey;
            dst.createdColKey = src.createdColKey;
            dst.raisedColKey = src.raisedColKey;
            dst.userIdColKey = src.userIdColKey;
            dst.descriptionColKey = src.descriptionColKey;
            dst.creditTypeColKey = src.creditTypeColKey;
            dst.creditLinkColKey = src.creditLinkColKey;
            dst.inPremiumColKey = src.inPremiumColKey;
            dst.imagesColKey = src.imagesColKey;
            dst.userVerifiedColKey = src.userVerifiedColKey;
            dst.districtIdsColKey = src.districtIdsColKey;
            dst.coordinatesColKey = src.coordinatesColKey;
            dst.categoryColKey = src.categoryColKey;
            dst.isPhoneHiddenColKey = src.isPhoneHiddenColKey;
            dst.hiddenColKey = src.hiddenColKey;
            dst.cityInternalColKey = src.cityInternalColKey;
            dst.districtsColKey = src.districtsColKey;
            dst.listIdColKey = src.listIdColKey;
            dst.jobRubricColKey = src.jobRubricColKey;
            dst.userColKey = src.userColKey;
            dst.topColKey = src.topColKey;
            dst.premiumColKey = src.premiumColKey;
            dst.viewedColKey = src.viewedColKey;
            dst.favoriteColKey = src.favoriteColKey;
            dst.newAdColKey = src.newAdColKey;
        }
    }

    /**
     * Built once at class load from createExpectedObjectSchemaInfo and returned as-is by
     * getExpectedObjectSchemaInfo, so every caller sees the same instance.
     */
    private static final OsObjectSchemaInfo expectedObjectSchemaInfo = createExpectedObjectSchemaInfo();

    /**
     * Binds this proxy to the Realm, row, column info, default-value flag and excluded-field list
     * held by the current thread's object context. Static code sets that context just before
     * constructing a proxy and clears it right after, so the values are copied out here rather
     * than read later.
     */
    @Override
    @SuppressWarnings("generated")
    public void realm$injectObjectContext() {

        // Makes the call idempotent: once proxyState exists, a second call keeps the first binding
        // instead of reading a context that may already have been cleared.
        if (proxyState != null) {
            return;
        }

        // objectContext is thread-local, so the context read here is the one set by code running
        // on this same thread.
        final BaseRealm.RealmObjectContext context = BaseRealm.objectContext.get();
        // The cast relies on the context holding LiteAd column info, which every set call in this
        // class supplies through getColumnInfo(LiteAd.class) or its columnInfo argument.
        columnInfo = (LiteAdColumnInfo) context.getColumnInfo();
        proxyState = new ProxyState<>(this);
        proxyState.setRealm$realm(context.getRealm());
        proxyState.setRow$realm(context.getRow());
        // This flag decides whether setters called while the object is still under construction
        // write their value as a default or ignore it.
        proxyState.setAcceptDefaultValue$realm(context.getAcceptDefaultValue());
        // Excluded fields are those that a JSON import fills itself, so the list and link setters
        // skip them during construction.
        proxyState.setExcludeFields$realm(context.getExcludeFields());
    }

    /**
     * None of these fields has an initializer, so a value assigned before this class's own field
     * initialization runs is not reset. proxyState must already be set when the constructor body
     * below executes.
     */
    private LiteAdColumnInfo columnInfo;
    private ProxyState<LiteAd> proxyState;
    /**
     * Cached list wrappers, created on the first realmGet$ call and returned on later calls. They
     * wrap the row's column directly, and the setters change that column in place, so the cached
     * wrappers keep showing the current contents.
     */
    private RealmList<String> imagesRealmList;
    private RealmList<Integer> districtIdsRealmList;
    private RealmList<District> districtsRealmList;

    /**
     * Only marks construction as finished. proxyState must already be non-null here, so the row
     * binding has to come from realm$injectObjectContext before this body runs; setter calls made
     * before this point take the under-construction branches.
     */
    tj_somon_somontj_model_LiteAdRealmProxy() {
        proxyState.setConstructionFinished();
    }

    /**
     * checkIfValid comes before every row access in this class, so a closed Realm or use from
     * another thread is reported before the row is touched.
     */
    @Override
    @SuppressWarnings("cast")
    public String realmGet$internalKey() {
        proxyState.getRealm$realm().checkIfValid();
        // Returns null for a null cell, which the schema allows because internalKey is registered
        // as not required.
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.internalKeyColKey);
    }

    /**
     * The primary key is fixed once the row exists. During construction the call is dropped
     * silently; after construction it always ends in an exception.
     */
    @Override
    public void realmSet$internalKey(String value) {
        if (proxyState.isUnderConstruction()) {
            // default value of the primary key is always ignored.
            return;
        }

        // Validity is checked first, so on a closed Realm the exception comes from checkIfValid
        // rather than the primary-key message below.
        proxyState.getRealm$realm().checkIfValid();
        // Primary key cannot be changed after object was created.
        throw new RealmException("Primary key field 'internalKey' cannot be changed after object was created.");
    }

    /**
     * order is a required INTEGER column, so there is no null case; getLong already returns a long
     * and the cast changes nothing.
     */
    @Override
    @SuppressWarnings("cast")
    public long realmGet$order() {
        proxyState.getRealm$realm().checkIfValid();
        return (long) proxyState.getRow$realm().getLong(columnInfo.orderColKey);
    }

    /**
     * Two paths shared by the scalar setters. While under construction, the value counts as a
     * default: it is written through the Table with the final flag true, or dropped when the
     * context said defaults are not accepted. After construction it is a plain row write guarded
     * by checkIfValid.
     */
    @Override
    public void realmSet$order(long value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            // During construction the write goes through row.getTable() with the row's object key
            // instead of a Row setter, so that it can carry the default flag.
            Row row = proxyState.getRow$realm();
            row.getTable().setLong(columnInfo.orderColKey, row.getObjectKey(), value, true);
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        proxyState.getRow$realm().setLong(columnInfo.orderColKey, value);
    }

    /**
     * Stored as a long and narrowed to int here; values written through realmSet$id are ints, so
     * they come back unchanged.
     */
    @Override
    @SuppressWarnings("cast")
    public int realmGet$id() {
        proxyState.getRealm$realm().checkIfValid();
        return (int) proxyState.getRow$realm().getLong(columnInfo.idColKey);
    }

    /**
     * The int is widened to long for the INTEGER column, so 42 is stored as 42L. A default value
     * is dropped when defaults are not accepted.
     */
    @Override
    public void realmSet$id(int value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            Row row = proxyState.getRow$realm();
            row.getTable().setLong(columnInfo.idColKey, row.getObjectKey(), value, true);
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        proxyState.getRow$realm().setLong(columnInfo.idColKey, value);
    }

    /**
     * Optional string column; a null cell comes back as null, so callers must handle it.
     */
    @Override
    @SuppressWarnings("cast")
    public String realmGet$title() {
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.titleColKey);
    }

    /**
     * A null value is mapped to setNull rather than setString in both the construction branch and
     * the normal branch, because title is registered as not required.
     */
    @Override
    public void realmSet$title(String value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.titleColKey, row.getObjectKey(), true);
                return;
            }
            row.getTable().setString(columnInfo.titleColKey, row.getObjectKey(), value, true);
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.titleColKey);
            return;
        }
        proxyState.getRow$realm().setString(columnInfo.titleColKey, value);
    }

    /**
     * price is kept as a string column, not a number, so its text is stored and returned exactly
     * as given.
     */
    @Override
    @SuppressWarnings("cast")
    public String realmGet$price() {
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.priceColKey);
    }

    /**
     * Null clears the cell with setNull; any non-null string, the empty string included, is stored
     * as given.
     */
    @Override
    public void realmSet$price(String value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.priceColKey, row.getObjectKey(), true);
                return;
            }
            row.getTable().setString(columnInfo.priceColKey, row.getObjectKey(), value, true);
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.priceColKey);
            return;
        }
        proxyState.getRow$realm().setString(columnInfo.priceColKey, value);
    }

    /**
     * Optional string read without any conversion.
     */
    @Override
    @SuppressWarnings("cast")
    public String realmGet$price_description() {
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.price_descriptionColKey);
    }

    /**
     * During construction both the null write and the string write carry the default flag true,
     * and the early return blocks either one when defaults are not accepted.
     */
    @Override
    public void realmSet$price_description(String value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.price_descriptionColKey, row.getObjectKey(), true);
                return;
            }
            row.getTable().setString(columnInfo.price_descriptionColKey, row.getObjectKey(), value, true);
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.price_descriptionColKey);
            return;
        }
        proxyState.getRow$realm().setString(columnInfo.price_descriptionColKey, value);
    }

    /**
     * Required BOOLEAN column, so getBoolean returns the stored flag with no null state to handle.
     */
    @Override
    @SuppressWarnings("cast")
    public boolean realmGet$inTop() {
        proxyState.getRealm$realm().checkIfValid();
        return (boolean) proxyState.getRow$realm().getBoolean(columnInfo.inTopColKey);
    }

    /**
     * A primitive boolean cannot be null, so unlike the string setters there is no setNull branch.
     */
    @Override
    public void realmSet$inTop(boolean value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            Row row = proxyState.getRow$realm();
            row.getTable().setBoolean(columnInfo.inTopColKey, row.getObjectKey(), value, true);
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        proxyState.getRow$realm().setBoolean(columnInfo.inTopColKey, value);
    }

    /**
     * Read like the other required booleans; the field name serves unchanged as the column name.
     */
    @Override
    @SuppressWarnings("cast")
    public boolean realmGet$favorite_sometimes() {
        proxyState.getRealm$realm().checkIfValid();
        return (boolean) proxyState.getRow$realm().getBoolean(columnInfo.favorite_sometimesColKey);
    }

    /**
     * Writes through setBoolean on the table while under construction and on the row afterwards.
     */
    @Override
    public void realmSet$favorite_sometimes(boolean value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            Row row = proxyState.getRow$realm();
            row.getTable().setBoolean(columnInfo.favorite_sometimesColKey, row.getObjectKey(), value, true);
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        proxyState.getRow$realm().setBoolean(columnInfo.favorite_sometimesColKey, value);
    }

    /**
     * Optional string column; null when nothing was stored.
     */
    @Override
    @SuppressWarnings("cast")
    public String realmGet$thumbUrl() {
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.thumbUrlColKey);
    }

    /**
     * Null handling matches the other optional strings: setNull takes the place of setString.
     */
    @Override
    public void realmSet$thumbUrl(String value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.thumbUrlColKey, row.getObjectKey(), true);
                return;
            }
            row.getTable().setString(columnInfo.thumbUrlColKey, row.getObjectKey(), value, true);
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.thumbUrlColKey);
            return;
        }
        proxyState.getRow$realm().setString(columnInfo.thumbUrlColKey, value);
    }

    /**
     * Read from its own INTEGER column; nothing in this class computes it from the images list, so
     * the two are stored independently.
     */
    @Override
    @SuppressWarnings("cast")
    public int realmGet$imagesCount() {
        proxyState.getRealm$realm().checkIfValid();
        return (int) proxyState.getRow$realm().getLong(columnInfo.imagesCountColKey);
    }

    /**
     * A plain int write with no check against the size of images; for example 5 is stored even if
     * images holds three entries.
     */
    @Override
    public void realmSet$imagesCount(int value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            Row row = proxyState.getRow$realm();
            row.getTable().setLong(columnInfo.imagesCountColKey, row.getObjectKey(), value, true);
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        proxyState.getRow$realm().setLong(columnInfo.imagesCountColKey, value);
    }

    /**
     * Stored separately from the cityInternal link; no code here compares the two.
     */
    @Override
    @SuppressWarnings("cast")
    public int realmGet$cityId() {
        proxyState.getRealm$realm().checkIfValid();
        return (int) proxyState.getRow$realm().getLong(columnInfo.cityIdColKey);
    }

    /**
     * A plain int write; the linked City is neither read nor changed.
     */
    @Override
    public void realmSet$cityId(int value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            Row row = proxyState.getRow$realm();
            row.getTable().setLong(columnInfo.cityIdColKey, row.getObjectKey(), value, true);
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        proxyState.getRow$realm().setLong(columnInfo.cityIdColKey, value);
    }

    /**
     * Required boolean read straight from the row.
     */
    @Override
    @SuppressWarnings("cast")
    public boolean realmGet$notPaid() {
        proxyState.getRealm$realm().checkIfValid();
        return (boolean) proxyState.getRow$realm().getBoolean(columnInfo.notPaidColKey);
    }

    /**
     * Boolean setter following the same construction and default rules as inTop.
     */
    @Override
    public void realmSet$notPaid(boolean value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            Row row = proxyState.getRow$realm();
            row.getTable().setBoolean(columnInfo.notPaidColKey, row.getObjectKey(), value, true);
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        proxyState.getRow$realm().setBoolean(columnInfo.notPaidColKey, value);
    }

    /**
     * Optional string column returned as stored.
     */
    @Override
    @SuppressWarnings("cast")
    public String realmGet$deferred_remove_info() {
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.deferred_remove_infoColKey);
    }

    /**
     * Optional string setter: null goes to setNull, any other value to setString, in both
     * branches.
     */
    @Override
    public void realmSet$deferred_remove_info(String value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.deferred_remove_infoColKey, row.getObjectKey(), true);
                return;
            }
            row.getTable().setString(columnInfo.deferred_remove_infoColKey, row.getObjectKey(), value, true);
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.deferred_remove_infoColKey);
            return;
        }
        proxyState.getRow$realm().setString(columnInfo.deferred_remove_infoColKey, value);
    }

    /**
     * Narrowed from the long column to int.
     */
    @Override
    @SuppressWarnings("cast")
    public int realmGet$status() {
        proxyState.getRealm$realm().checkIfValid();
        return (int) proxyState.getRow$realm().getLong(columnInfo.statusColKey);
    }

    /**
     * No range check is made: any int is written, so -1 is stored as -1.
     */
    @Override
    public void realmSet$status(int value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            Row row = proxyState.getRow$realm();
            row.getTable().setLong(columnInfo.statusColKey, row.getObjectKey(), value, true);
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        proxyState.getRow$realm().setLong(columnInfo.statusColKey, value);
    }

    /**
     * A date needs an explicit isNull test, because getDate is called only for non-null cells; a
     * null cell yields null without calling it.
     */
    @Override
    @SuppressWarnings("cast")
    public Date realmGet$created() {
        proxyState.getRealm$realm().checkIfValid();
        if (proxyState.getRow$realm().isNull(columnInfo.createdColKey)) {
            return null;
        }
        return (java.util.Date) proxyState.getRow$realm().getDate(columnInfo.createdColKey);
    }

    /**
     * Dates go through setDate and null goes through setNull, since created is registered as not
     * required.
     */
    @Override
    public void realmSet$created(Date value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.createdColKey, row.getObjectKey(), true);
                return;
            }
            row.getTable().setDate(columnInfo.createdColKey, row.getObjectKey(), value, true);
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.createdColKey);
            return;
        }
        proxyState.getRow$realm().setDate(columnInfo.createdColKey, value);
    }

    /**
     * Same null test as realmGet$created, applied to the raised column.
     */
    @Override
    @SuppressWarnings("cast")
    public Date realmGet$raised() {
        proxyState.getRealm$realm().checkIfValid();
        if (proxyState.getRow$realm().isNull(columnInfo.raisedColKey)) {
            return null;
        }
        return (java.util.Date) proxyState.getRow$realm().getDate(columnInfo.raisedColKey);
    }

    /**
     * Nullable date setter, written as a default during construction and as a normal value
     * afterwards.
     */
    @Override
    public void realmSet$raised(Date value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.raisedColKey, row.getObjectKey(), true);
                return;
            }
            row.getTable().setDate(columnInfo.raisedColKey, row.getObjectKey(), value, true);
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.raisedColKey);
            return;
        }
        proxyState.getRow$realm().setDate(columnInfo.raisedColKey, value);
    }

    /**
     * Integer column stored next to the user link; the two are written by separate setters.
     */
    @Override
    @SuppressWarnings("cast")
    public int realmGet$userId() {
        proxyState.getRealm$realm().checkIfValid();
        return (int) proxyState.getRow$realm().getLong(columnInfo.userIdColKey);
    }

    /**
     * Writes only this column; the user link is left unchanged.
     */
    @Override
    public void realmSet$userId(int value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            Row row = proxyState.getRow$realm();
            row.getTable().setLong(columnInfo.userIdColKey, row.getObjectKey(), value, true);
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        proxyState.getRow$realm().setLong(columnInfo.userIdColKey, value);
    }

    /**
     * Optional string column read without conversion.
     */
    @Override
    @SuppressWarnings("cast")
    public String realmGet$description() {
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.descriptionColKey);
    }

    /**
     * Optional string setter; an empty string is kept as empty rather than turned into null.
     */
    @Override
    public void realmSet$description(String value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.descriptionColKey, row.getObjectKey(), true);
                return;
            }
            row.getTable().setString(columnInfo.descriptionColKey, row.getObjectKey(), value, true);
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.descriptionColKey);
            return;
        }
        proxyState.getRow$realm().setString(columnInfo.descriptionColKey, value);
    }

    /**
     * Optional string column returned as stored.
     */
    @Override
    @SuppressWarnings("cast")
    public String realmGet$creditType() {
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.creditTypeColKey);
    }

    /**
     * Null is stored as a real null cell, not as an empty string.
     */
    @Override
    public void realmSet$creditType(String value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.creditTypeColKey, row.getObjectKey(), true);
                return;
            }
            row.getTable().setString(columnInfo.creditTypeColKey, row.getObjectKey(), value, true);
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.creditTypeColKey);
            return;
        }
        proxyState.getRow$realm().setString(columnInfo.creditTypeColKey, value);
    }

    /**
     * Optional string column returned as stored.
     */
    @Override
    @SuppressWarnings("cast")
    public String realmGet$creditLink() {
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.creditLinkColKey);
    }

    /**
     * Same null-to-setNull mapping as the other optional string setters.
     */
    @Override
    public void realmSet$creditLink(String value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.creditLinkColKey, row.getObjectKey(), true);
                return;
            }
            row.getTable().setString(columnInfo.creditLinkColKey, row.getObjectKey(), value, true);
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.creditLinkColKey);
            return;
        }
        proxyState.getRow$realm().setString(columnInfo.creditLinkColKey, value);
    }

    /**
     * Required boolean read straight from the row.
     */
    @Override
    @SuppressWarnings("cast")
    public boolean realmGet$inPremium() {
        proxyState.getRealm$realm().checkIfValid();
        return (boolean) proxyState.getRow$realm().getBoolean(columnInfo.inPremiumColKey);
    }

    /**
     * Boolean setter; during construction it writes only when defaults are accepted.
     */
    @Override
    public void realmSet$inPremium(boolean value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            Row row = proxyState.getRow$realm();
            row.getTable().setBoolean(columnInfo.inPremiumColKey, row.getObjectKey(), value, true);
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        proxyState.getRow$realm().setBoolean(columnInfo.inPremiumColKey, value);
    }

    /**
     * Returns a live RealmList over the row's STRING_LIST column, built on the first call and
     * reused on later ones.
     */
    @Override
    @SuppressWarnings("cast")
    public RealmList<String> realmGet$images() {
        proxyState.getRealm$realm().checkIfValid();
        // use the cached value if available
        if (imagesRealmList != null) {
            return imagesRealmList;
        } else {
            // getValueList is told the element type so the native list is read as strings.
            OsList osList = proxyState.getRow$realm().getValueList(columnInfo.imagesColKey, RealmFieldType.STRING_LIST);
            imagesRealmList = new RealmList<>(java.lang.String.class, osList, proxyState.getRealm$realm());
            return imagesRealmList;
        }
    }

    /**
     * Replaces the list's contents in place rather than swapping the list object: existing entries
     * are removed, then each element of value is appended in order, with null elements kept as
     * null entries. A null value leaves the list empty, so null after [a, b] gives [].
     */
    @Override
    public void realmSet$images(RealmList<String> value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            // During construction the setter stops for an excluded field, because a JSON import
            // fills this list itself once the object exists.
            if (proxyState.getExcludeFields$realm().contains("images")) {
                return;
            }
        }
        // Lists have no separate default-flag write: when construction is not stopped above, it
        // falls through to the same clear-and-fill code as a normal call.
        proxyState.getRealm$realm().checkIfValid();
        OsList osList = proxyState.getRow$realm().getValueList(columnInfo.imagesColKey, RealmFieldType.STRING_LIST);
        // removeAll runs before the null check, so passing null still clears the stored list.
        osList.removeAll();
        if (value == null) {
            return;
        }
        for (String item : value) {
            if (item == null) {
                osList.addNull();
            } else {
                osList.addString(item);
            }
        }
    }

    /**
     * Required boolean read straight from the row.
     */
    @Override
    @SuppressWarnings("cast")
    public boolean realmGet$userVerified() {
        proxyState.getRealm$realm().checkIfValid();
        return (boolean) proxyState.getRow$realm().getBoolean(columnInfo.userVerifiedColKey);
    }

    /**
     * Boolean setter with the usual default-value branch during construction.
     */
    @Override
    public void realmSet$userVerified(boolean value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            Row row = proxyState.getRow$realm();
            row.getTable().setBoolean(columnInfo.userVerifiedColKey, row.getObjectKey(), value, true);
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        proxyState.getRow$realm().setBoolean(columnInfo.userVerifiedColKey, value);
    }

    /**
     * Caches its wrapper like realmGet$images, but over an INTEGER_LIST column with Integer
     * elements.
     */
    @Override
    @SuppressWarnings("cast")
    public RealmList<Integer> realmGet$districtIds() {
        proxyState.getRealm$realm().checkIfValid();
        // use the cached value if available
        if (districtIdsRealmList != null) {
            return districtIdsRealmList;
        } else {
            OsList osList = proxyState.getRow$realm().getValueList(columnInfo.districtIdsColKey, RealmFieldType.INTEGER_LIST);
            districtIdsRealmList = new RealmList<>(java.lang.Integer.class, osList, proxyState.getRealm$realm());
            return districtIdsRealmList;
        }
    }

    /**
     * Clears the list and then appends: null elements become null entries and the others are
     * stored with addLong, so [3, null, 7] stores three entries with the middle one null.
     */
    @Override
    public void realmSet$districtIds(RealmList<Integer> value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            // Skipped during construction when the JSON import will fill districtIds itself.
            if (proxyState.getExcludeFields$realm().contains("districtIds")) {
                return;
            }
        }
        proxyState.getRealm$realm().checkIfValid();
        OsList osList = proxyState.getRow$realm().getValueList(columnInfo.districtIdsColKey, RealmFieldType.INTEGER_LIST);
        osList.removeAll();
        if (value == null) {
            return;
        }
        for (Integer item : value) {
            if (item == null) {
                osList.addNull();
            } else {
                osList.addLong(item);
            }
        }
    }

    /**
     * Follows the link: null when isNullLink reports no target, otherwise a managed Coordinates
     * fetched by the linked object key.
     */
    @Override
    @SuppressWarnings("cast")
    public Coordinates realmGet$coordinates() {
        proxyState.getRealm$realm().checkIfValid();
        if (proxyState.getRow$realm().isNullLink(columnInfo.coordinatesColKey)) {
            return null;
        }
        // get is asked not to accept default values and gets no excluded fields, so building the
        // linked proxy does not overwrite that object's stored values.
        return proxyState.getRealm$realm().get(Coordinates.class, proxyState.getRow$realm().getLink(columnInfo.coordinatesColKey), false, Collections.<String>emptyList());
    }

    /**
     * During construction an unmanaged Coordinates is first copied into the Realm with
     * copyToRealm, so there is a key to link to. After construction the value must already be a
     * managed object, checked by checkValidObject, and only its object key is stored.
     */
    @Override
    public void realmSet$coordinates(Coordinates value) {
        // The cast to Realm runs before the construction check, so every call requires the proxy
        // to belong to a Realm instance.
        Realm realm = (Realm) proxyState.getRealm$realm();
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            if (proxyState.getExcludeFields$realm().contains("coordinates")) {
                return;
            }
            // Only in the construction branch: managed values are linked as they are, and
            // unmanaged ones are copied first so that the copy is linked.
            if (value != null && !RealmObject.isManaged(value)) {
                value = realm.copyToRealm(value);
            }
            Row row = proxyState.getRow$realm();
            if (value == null) {
                // nullifyLink clears only the link; the Coordinates row it pointed to stays in its
                // table.
                row.nullifyLink(columnInfo.coordinatesColKey);
            } else {
                proxyState.checkValidObject(value);
                row.getTable().setLink(columnInfo.coordinatesColKey, row.getObjectKey(), ((RealmObjectProxy) value).realmGet$proxyState().getRow$realm().getObjectKey(), true);
            }
            return;
        }

        // Outside construction there is no copying, so an unmanaged Coordinates does not pass
        // checkValidObject below.
        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().nullifyLink(columnInfo.coordinatesColKey);
            return;
        }
        proxyState.checkValidObject(value);
        // The link stores the target's object key, taken from the target's own ProxyState.
        proxyState.getRow$realm().setLink(columnInfo.coordinatesColKey, ((RealmObjectProxy) value).realmGet$proxyState().getRow$realm().getObjectKey());
    }

    /**
     * Stored as a long and returned as int.
     */
    @Override
    @SuppressWarnings("cast")
    public int realmGet$category() {
        proxyState.getRealm$realm().checkIfValid();
        return (int) proxyState.getRow$realm().getLong(columnInfo.categoryColKey);
    }

    /**
     * An int setter that writes to the category column and touches no other field.
     */
    @Override
    public void realmSet$category(int value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            Row row = proxyState.getRow$realm();
            row.getTable().setLong(columnInfo.categoryColKey, row.getObjectKey(), value, true);
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        proxyState.getRow$realm().setLong(columnInfo.categoryColKey, value);
    }

    /**
     * Required boolean read straight from the row.
     */
    @Override
    @SuppressWarnings("cast")
    public boolean realmGet$isPhoneHidden() {
        proxyState.getRealm$realm().checkIfValid();
        return (boolean) proxyState.getRow$realm().getBoolean(columnInfo.isPhoneHiddenColKey);
    }

    /**
     * Boolean setter with the usual default-value branch during construction.
     */
    @Override
    public void realmSet$isPhoneHidden(boolean value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            Row row = proxyState.getRow$realm();
            row.getTable().setBoolean(columnInfo.isPhoneHiddenColKey, row.getObjectKey(), value, true);
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        proxyState.getRow$realm().setBoolean(columnInfo.isPhoneHiddenColKey, value);
    }

    /**
     * Required boolean read straight from the row.
     */
    @Override
    @SuppressWarnings("cast")
    public boolean realmGet$hidden() {
        proxyState.getRealm$realm().checkIfValid();
        return (boolean) proxyState.getRow$realm().getBoolean(columnInfo.hiddenColKey);
    }

    /**
     * Boolean setter; after construction it writes directly to the row.
     */
    @Override
    public void realmSet$hidden(boolean value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            Row row = proxyState.getRow$realm();
            row.getTable().setBoolean(columnInfo.hiddenColKey, row.getObjectKey(), value, true);
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        proxyState.getRow$realm().setBoolean(columnInfo.hiddenColKey, value);
    }

    /**
     * Returns null for an empty link, otherwise a managed City proxy built from the linked object
     * key.
     */
    @Override
    @SuppressWarnings("cast")
    public City realmGet$cityInternal() {
        proxyState.getRealm$realm().checkIfValid();
        if (proxyState.getRow$realm().isNullLink(columnInfo.cityInternalColKey)) {
            return null;
        }
        return proxyState.getRealm$realm().get(City.class, proxyState.getRow$realm().getLink(columnInfo.cityInternalColKey), false, Collections.<String>emptyList());
    }

    /**
     * Same steps as realmSet$coordinates, applied to the City link: stop when excluded, copy
     * unmanaged values during construction, then set or clear the link.
     */
    @Override
    public void realmSet$cityInternal(City value) {
        Realm realm = (Realm) proxyState.getRealm$realm();
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            if (proxyState.getExcludeFields$realm().contains("cityInternal")) {
                return;
            }
            // copyToRealm turns an unmanaged City into a managed one, so its object key can be
            // stored in the link.
            if (value != null && !RealmObject.isManaged(value)) {
                value = realm.copyToRealm(value);
            }
            Row row = proxyState.getRow$realm();
            if (value == null) {
                row.nullifyLink(columnInfo.cityInternalColKey);
            } else {
                proxyState.checkValidObject(value);
                row.getTable().setLink(columnInfo.cityInternalColKey, row.getObjectKey(), ((RealmObjectProxy) value).realmGet$proxyState().getRow$realm().getObjectKey(), true);
            }
            return;
        }

        // After construction a null value clears the link and anything else must already be a
        // managed City.
        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().nullifyLink(columnInfo.cityInternalColKey);
            return;
        }
        proxyState.checkValidObject(value);
        proxyState.getRow$realm().setLink(columnInfo.cityInternalColKey, ((RealmObjectProxy) value).realmGet$proxyState().getRow$realm().getObjectKey());
    }

    /**
     * Builds the wrapper over the link list once with getModelList; no element-type enum is passed
     * because the column links to District rows.
     */
    @Override
    @SuppressWarnings("cast")
    public RealmList<District> realmGet$districts() {
        proxyState.getRealm$realm().checkIfValid();
        // use the cached value if available
        if (districtsRealmList != null) {
            return districtsRealmList;
        } else {
            OsList osList = proxyState.getRow$realm().getModelList(columnInfo.districtsColKey);
            districtsRealmList = new RealmList<>(District.class, osList, proxyState.getRealm$realm());
            return districtsRealmList;
        }
    }

    /**
     * Replaces the district links. During construction, excluded or rejected defaults stop the
     * call and unmanaged lists are first turned into lists of managed Districts. The links are
     * then rewritten in place, either position by position or by clearing and appending.
     */
    @Override
    public void realmSet$districts(RealmList<District> value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            if (proxyState.getExcludeFields$realm().contains("districts")) {
                return;
            }
            // An unmanaged list is rebuilt as a new list: null and already-managed items are kept,
            // and each unmanaged District is replaced by its copyToRealm result. The caller's own
            // list is not modified.
            if (value != null && !value.isManaged()) {
                final Realm realm = (Realm) proxyState.getRealm$realm();
                final RealmList<District> original = value;
                value = new RealmList<>();
                for (District item : original) {
                    if (item == null || RealmObject.isManaged(item)) {
                        value.add(item);
                    } else {
                        value.add(realm.copyToRealm(item));
                    }
                }
            }
        }

        proxyState.getRealm$realm().checkIfValid();
        OsList osList = proxyState.getRow$realm().getModelList(columnInfo.districtsColKey);
        // With 3 stored links and a new list of 3, each position is overwritten with setRow. With
        // a new list of 2, or a null value, the list is cleared and then any new items are
        // appended with addRow.
        if (value != null && value.size() == osList.size()) {
            // Lists of equal length are updated element by element.
            int objects = value.size();
            for (int i = 0; i < objects; i++) {
                District linkedObject = value.get(i);
                // Each element must be a valid managed District of this Realm; only the
                // construction branch copies unmanaged ones in first.
                proxyState.checkValidObject(linkedObject);
                osList.setRow(i, ((RealmObjectProxy) linkedObject).realmGet$proxyState().getRow$realm().getObjectKey());
            }
        } else {
            // removeAll runs before the null check, so null leaves the link list empty while the
            // District rows themselves remain.
            osList.removeAll();
            if (value == null) {
                return;
            }
            int objects = value.size();
            for (int i = 0; i < objects; i++) {
                District linkedObject = value.get(i);
                proxyState.checkValidObject(linkedObject);
                osList.addRow(((RealmObjectProxy) linkedObject).realmGet$proxyState().getRow$realm().getObjectKey());
            }
        }
    }

    /**
     * Optional string column returned as stored.
     */
    @Override
    @SuppressWarnings("cast")
    public String realmGet$listId() {
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.listIdColKey);
    }

    /**
     * Optional string setter; null is stored as a null cell.
     */
    @Override
    public void realmSet$listId(String value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.listIdColKey, row.getObjectKey(), true);
                return;
            }
            row.getTable().setString(columnInfo.listIdColKey, row.getObjectKey(), value, true);
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.listIdColKey);
            return;
        }
        proxyState.getRow$realm().setString(columnInfo.listIdColKey, value);
    }

    /**
     * Required boolean read straight from the row.
     */
    @Override
    @SuppressWarnings("cast")
    public boolean realmGet$jobRubric() {
        proxyState.getRealm$realm().checkIfValid();
        return (boolean) proxyState.getRow$realm().getBoolean(columnInfo.jobRubricColKey);
    }

    /**
     * Boolean setter following the shared construction and default rules.
     */
    @Override
    public void realmSet$jobRubric(boolean value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            Row row = proxyState.getRow$realm();
            row.getTable().setBoolean(columnInfo.jobRubricColKey, row.getObjectKey(), value, true);
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        proxyState.getRow$realm().setBoolean(columnInfo.jobRubricColKey, value);
    }

    /**
     * Returns null when the user link is empty, otherwise a managed User proxy for the linked row.
     */
    @Override
    @SuppressWarnings("cast")
    public User realmGet$user() {
        proxyState.getRealm$realm().checkIfValid();
        if (proxyState.getRow$realm().isNullLink(columnInfo.userColKey)) {
            return null;
        }
        return proxyState.getRealm$realm().get(User.class, proxyState.getRow$realm().getLink(columnInfo.userColKey), false, Collections.<String>emptyList());
    }

    /**
     * Same link logic as realmSet$cityInternal, applied to User: skip when excluded, copy
     * unmanaged values during construction, set or clear the link.
     */
    @Override
    public void realmSet$user(User value) {
        Realm realm = (Realm) proxyState.getRealm$realm();
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            if (proxyState.getExcludeFields$realm().contains("user")) {
                return;
            }
            // During construction only, an unmanaged User is copied into the Realm before it is
            // linked.
            if (value != null && !RealmObject.isManaged(value)) {
                value = realm.copyToRealm(value);
            }
            Row row = proxyState.getRow$realm();
            if (value == null) {
                row.nullifyLink(columnInfo.userColKey);
            } else {
                proxyState.checkValidObject(value);
                row.getTable().setLink(columnInfo.userColKey, row.getObjectKey(), ((RealmObjectProxy) value).realmGet$proxyState().getRow$realm().getObjectKey(), true);
            }
            return;
        }

        // After construction the userId column is not changed by setting this link.
        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().nullifyLink(columnInfo.userColKey);
            return;
        }
        proxyState.checkValidObject(value);
        proxyState.getRow$realm().setLink(columnInfo.userColKey, ((RealmObjectProxy) value).realmGet$proxyState().getRow$realm().getObjectKey());
    }

    /**
     * Required boolean read straight from the row.
     */
    @Override
    @SuppressWarnings("cast")
    public boolean realmGet$top() {
        proxyState.getRealm$realm().checkIfValid();
        return (boolean) proxyState.getRow$realm().getBoolean(columnInfo.topColKey);
    }

    /**
     * Boolean setter with the usual default-value branch.
     */
    @Override
    public void realmSet$top(boolean value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            Row row = proxyState.getRow$realm();
            row.getTable().setBoolean(columnInfo.topColKey, row.getObjectKey(), value, true);
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        proxyState.getRow$realm().setBoolean(columnInfo.topColKey, value);
    }

    /**
     * Required boolean read straight from the row.
     */
    @Override
    @SuppressWarnings("cast")
    public boolean realmGet$premium() {
        proxyState.getRealm$realm().checkIfValid();
        return (boolean) proxyState.getRow$realm().getBoolean(columnInfo.premiumColKey);
    }

    /**
     * Boolean setter; after construction it writes directly to the row.
     */
    @Override
    public void realmSet$premium(boolean value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            Row row = proxyState.getRow$realm();
            row.getTable().setBoolean(columnInfo.premiumColKey, row.getObjectKey(), value, true);
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        proxyState.getRow$realm().setBoolean(columnInfo.premiumColKey, value);
    }

    /**
     * Required boolean read straight from the row.
     */
    @Override
    @SuppressWarnings("cast")
    public boolean realmGet$viewed() {
        proxyState.getRealm$realm().checkIfValid();
        return (boolean) proxyState.getRow$realm().getBoolean(columnInfo.viewedColKey);
    }

    /**
     * Boolean setter with the usual default-value branch.
     */
    @Override
    public void realmSet$viewed(boolean value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            Row row = proxyState.getRow$realm();
            row.getTable().setBoolean(columnInfo.viewedColKey, row.getObjectKey(), value, true);
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        proxyState.getRow$realm().setBoolean(columnInfo.viewedColKey, value);
    }

    /**
     * Required boolean, stored in its own column apart from favorite_sometimes.
     */
    @Override
    @SuppressWarnings("cast")
    public boolean realmGet$favorite() {
        proxyState.getRealm$realm().checkIfValid();
        return (boolean) proxyState.getRow$realm().getBoolean(columnInfo.favoriteColKey);
    }

    /**
     * Writes only the favorite column; favorite_sometimes is untouched.
     */
    @Override
    public void realmSet$favorite(boolean value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            Row row = proxyState.getRow$realm();
            row.getTable().setBoolean(columnInfo.favoriteColKey, row.getObjectKey(), value, true);
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        proxyState.getRow$realm().setBoolean(columnInfo.favoriteColKey, value);
    }

    /**
     * Required boolean read straight from the row.
     */
    @Override
    @SuppressWarnings("cast")
    public boolean realmGet$newAd() {
        proxyState.getRealm$realm().checkIfValid();
        return (boolean) proxyState.getRow$realm().getBoolean(columnInfo.newAdColKey);
    }

    /**
     * Boolean setter following the same rules as the other required booleans.
     */
    @Override
    public void realmSet$newAd(boolean value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            Row row = proxyState.getRow$realm();
            row.getTable().setBoolean(columnInfo.newAdColKey, row.getObjectKey(), value, true);
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        proxyState.getRow$realm().setBoolean(columnInfo.newAdColKey, value);
    }

    /**
     * Describes the table this proxy expects: 38 persisted properties and no computed ones. Each
     * plain property gets its type and then flags for primary key, indexed and required, in that
     * order.
     */
    private static OsObjectSchemaInfo createExpectedObjectSchemaInfo() {
        OsObjectSchemaInfo.Builder builder = new OsObjectSchemaInfo.Builder("LiteAd", false, 38, 0);
        // internalKey is the primary key and is not required, so null is an accepted key value;
        // the lookups elsewhere use findFirstNull for it.
        builder.addPersistedProperty("internalKey", RealmFieldType.STRING, true, false, false);
        // order and id are the only indexed properties, and like every INTEGER and BOOLEAN
        // property here they are required.
        builder.addPersistedProperty("order", RealmFieldType.INTEGER, false, true, true);
        builder.addPersistedProperty("id", RealmFieldType.INTEGER, false, true, true);
        // String and date properties are registered as not required, which lets their setters
        // store null.
        builder.addPersistedProperty("title", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty("price", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty("price_description", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty("inTop", RealmFieldType.BOOLEAN, false, false, true);
        builder.addPersistedProperty("favorite_sometimes", RealmFieldType.BOOLEAN, false, false, true);
        builder.addPersistedProperty("thumbUrl", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty("imagesCount", RealmFieldType.INTEGER, false, false, true);
        builder.addPersistedProperty("cityId", RealmFieldType.INTEGER, false, false, true);
        builder.addPersistedProperty("notPaid", RealmFieldType.BOOLEAN, false, false, true);
        builder.addPersistedProperty("deferred_remove_info", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty("status", RealmFieldType.INTEGER, false, false, true);
        builder.addPersistedProperty("created", RealmFieldType.DATE, false, false, false);
        builder.addPersistedProperty("raised", RealmFieldType.DATE, false, false, false);
        builder.addPersistedProperty("userId", RealmFieldType.INTEGER, false, false, true);
        builder.addPersistedProperty("description", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty("creditType", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty("creditLink", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty("inPremium", RealmFieldType.BOOLEAN, false, false, true);
        // Value lists take one required flag for their elements; false makes elements optional,
        // matching setters that add null entries.
        builder.addPersistedValueListProperty("images", RealmFieldType.STRING_LIST, false);
        builder.addPersistedProperty("userVerified", RealmFieldType.BOOLEAN, false, false, true);
        builder.addPersistedValueListProperty("districtIds", RealmFieldType.INTEGER_LIST, false);
        // A link property names its target class, which must match the schema name of the target's
        // own proxy.
        builder.addPersistedLinkProperty("coordinates", RealmFieldType.OBJECT, "Coordinates");
        builder.addPersistedProperty("category", RealmFieldType.INTEGER, false, false, true);
        builder.addPersistedProperty("isPhoneHidden", RealmFieldType.BOOLEAN, false, false, true);
        builder.addPersistedProperty("hidden", RealmFieldType.BOOLEAN, false, false, true);
        builder.addPersistedLinkProperty("cityInternal", RealmFieldType.OBJECT, "City");
        // districts is a LIST link, so one LiteAd can link any number of District rows in order.
        builder.addPersistedLinkProperty("districts", RealmFieldType.LIST, "District");
        builder.addPersistedProperty("listId", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty("jobRubric", RealmFieldType.BOOLEAN, false, false, true);
        builder.addPersistedLinkProperty("user", RealmFieldType.OBJECT, "User");
        builder.addPersistedProperty("top", RealmFieldType.BOOLEAN, false, false, true);
        builder.addPersistedProperty("premium", RealmFieldType.BOOLEAN, false, false, true);
        builder.addPersistedProperty("viewed", RealmFieldType.BOOLEAN, false, false, true);
        builder.addPersistedProperty("favorite", RealmFieldType.BOOLEAN, false, false, true);
        builder.addPersistedProperty("newAd", RealmFieldType.BOOLEAN, false, false, true);
        return builder.build();
    }

    public static OsObjectSchemaInfo getExpectedObjectSchemaInfo() {
        return expectedObjectSchemaInfo;
    }

    /**
     * The keys in the result belong to the schema passed in and are meaningful only for the Realm
     * that schema came from.
     */
    public static LiteAdColumnInfo createColumnInfo(OsSchemaInfo schemaInfo) {
        return new LiteAdColumnInfo(schemaInfo);
    }

    /**
     * The same name the table, LiteAdColumnInfo and the schema builder use; all of them must
     * agree.
     */
    public static String getSimpleClassName() {
        return "LiteAd";
    }

    /**
     * Exposes the internal class name as a compile-time constant, equal to getSimpleClassName.
     */
    public static final class ClassNameHelper {
        public static final String INTERNAL_CLASS_NAME = "LiteAd";
    }

    /**
     * Imports one JSON object. With update true it first looks for a row with the same internalKey
     * and edits it; otherwise, or when no row matches, it creates a new object with the JSON key.
     * It then applies each JSON key that is present through the proxy setters, recursing into
     * nested objects through their own proxies. A JSON null for a required field throws
     * IllegalArgumentException.
     */
    @SuppressWarnings("cast")
    public static LiteAd createOrUpdateUsingJsonObject(Realm realm, JSONObject json, boolean update)
        throws JSONException {
        // Capacity 6 fits the six list and link fields (images, districtIds, coordinates,
        // cityInternal, districts, user) that may be added below; only those present in the JSON
        // end up in the list.
        final List<String> excludeFields = new ArrayList<String>(6);
        tj_somon_somontj_model_LiteAdRealmProxy obj = null;
        if (update) {
            Table table = realm.getTable(LiteAd.class);
            final long pkColumnKey = ((LiteAdColumnInfo) realm.getSchema().getColumnInfo(LiteAd.class)).internalKeyColKey;
            long rowIndex = Table.NO_MATCH;
            // JSONObject.isNull is true both for an explicit null and for a missing key, so in
            // update mode an object without internalKey looks for the row whose key is null.
            if (json.isNull("internalKey")) {
                rowIndex = table.findFirstNull(pkColumnKey);
            } else {
                rowIndex = table.findFirstString(pkColumnKey, json.getString("internalKey"));
            }
            if (rowIndex != Table.NO_MATCH) {
                // The proxy constructor takes its binding from the thread-local context, so the
                // context is set just before new and cleared in finally, even if construction
                // throws.
                final BaseRealm.RealmObjectContext objectContext = BaseRealm.objectContext.get();
                try {
                    // Defaults are not accepted here, so field initializers that run while the
                    // proxy is being constructed do not overwrite the existing row's values.
                    objectContext.set(realm, table.getUncheckedRow(rowIndex), realm.getSchema().getColumnInfo(LiteAd.class), false, Collections.<String> emptyList());
                    obj = new tj_somon_somontj_model_LiteAdRealmProxy();
                } finally {
                    objectContext.clear();
                }
            }
        }
        // Reached when update is false or no row matched; a new object is then created with the
        // JSON key.
        if (obj == null) {
            // Fields that the JSON will fill are excluded so that construction does not first
            // write defaults to those lists and links.
            if (json.has("images")) {
                excludeFields.add("images");
            }
            if (json.has("districtIds")) {
                excludeFields.add("districtIds");
            }
            if (json.has("coordinates")) {
                excludeFields.add("coordinates");
            }
            if (json.has("cityInternal")) {
                excludeFields.add("cityInternal");
            }
            if (json.has("districts")) {
                excludeFields.add("districts");
            }
            if (json.has("user")) {
                excludeFields.add("user");
            }
            if (json.has("internalKey")) {
                if (json.isNull("internalKey")) {
                    // Defaults are accepted, so non-excluded fields start from the model's
                    // defaults before the JSON values below overwrite them.
                    obj = (tj_somon_somontj_model_LiteAdRealmProxy) realm.createObjectInternal(LiteAd.class, null, true, excludeFields);
                } else {
                    obj = (tj_somon_somontj_model_LiteAdRealmProxy) realm.createObjectInternal(LiteAd.class, json.getString("internalKey"), true, excludeFields);
                }
            } else {
                // This branch uses has(), so a missing key is rejected while an explicit null key
                // is allowed.
                throw new IllegalArgumentException("JSON object doesn't have the primary key field 'internalKey'.");
            }
        }

        // From here fields are applied one at a time through the accessors. Absent keys leave the
        // field as it is, which in update mode keeps the stored value.
        final tj_somon_somontj_model_LiteAdRealmProxyInterface objProxy = (tj_somon_somontj_model_LiteAdRealmProxyInterface) obj;
        if (json.has("order")) {
            // Required fields reject an explicit JSON null; by the time this throws, fields
            // handled earlier have already been written to the row.
            if (json.isNull("order")) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'order' to null.");
            } else {
                // getLong accepts JSON numbers and numeric strings; a value it cannot convert
                // makes it throw JSONException.
                objProxy.realmSet$order((long) json.getLong("order"));
            }
        }
        if (json.has("id")) {
            if (json.isNull("id")) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'id' to null.");
            } else {
                // getInt converts through the number's int value, so a JSON 7.9 is stored as 7.
                objProxy.realmSet$id((int) json.getInt("id"));
            }
        }
        if (json.has("title")) {
            if (json.isNull("title")) {
                // An explicit JSON null clears an optional string; an absent key leaves it
                // unchanged.
                objProxy.realmSet$title(null);
            } else {
                objProxy.realmSet$title((String) json.getString("title"));
            }
        }
        if (json.has("price")) {
            if (json.isNull("price")) {
                objProxy.realmSet$price(null);
            } else {
                objProxy.realmSet$price((String) json.getString("price"));
            }
        }
        if (json.has("price_description")) {
            if (json.isNull("price_description")) {
                objProxy.realmSet$price_description(null);
            } else {
                objProxy.realmSet$price_description((String) json.getString("price_description"));
            }
        }
        if (json.has("inTop")) {
            if (json.isNull("inTop")) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'inTop' to null.");
            } else {
                objProxy.realmSet$inTop((boolean) json.getBoolean("inTop"));
            }
        }
        if (json.has("favorite_sometimes")) {
            if (json.isNull("favorite_sometimes")) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'favorite_sometimes' to null.");
            } else {
                objProxy.realmSet$favorite_sometimes((boolean) json.getBoolean("favorite_sometimes"));
            }
        }
        if (json.has("thumbUrl")) {
            if (json.isNull("thumbUrl")) {
                objProxy.realmSet$thumbUrl(null);
            } else {
                objProxy.realmSet$thumbUrl((String) json.getString("thumbUrl"));
            }
        }
        if (json.has("imagesCount")) {
            if (json.isNull("imagesCount")) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'imagesCount' to null.");
            } else {
                objProxy.realmSet$imagesCount((int) json.getInt("imagesCount"));
            }
        }
        if (json.has("cityId")) {
            if (json.isNull("cityId")) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'cityId' to null.");
            } else {
                objProxy.realmSet$cityId((int) json.getInt("cityId"));
            }
        }
        if (json.has("notPaid")) {
            if (json.isNull("notPaid")) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'notPaid' to null.");
            } else {
                objProxy.realmSet$notPaid((boolean) json.getBoolean("notPaid"));
            }
        }
        if (json.has("deferred_remove_info")) {
            if (json.isNull("deferred_remove_info")) {
                objProxy.realmSet$deferred_remove_info(null);
            } else {
                objProxy.realmSet$deferred_remove_info((String) json.getString("deferred_remove_info"));
            }
        }
        if (json.has("status")) {
            if (json.isNull("status")) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'status' to null.");
            } else {
                objProxy.realmSet$status((int) json.getInt("status"));
            }
        }
        if (json.has("created")) {
            if (json.isNull("created")) {
                objProxy.realmSet$created(null);
            } else {
                // A string value is parsed by JsonUtils.stringToDate; any other value is read with
                // getLong as milliseconds since the epoch, so 1000 gives one second after it.
                Object timestamp = json.get("created");
                if (timestamp instanceof String) {
                    objProxy.realmSet$created(JsonUtils.stringToDate((String) timestamp));
                } else {
                    objProxy.realmSet$created(new Date(json.getLong("created")));
                }
            }
        }
        if (json.has("raised")) {
            if (json.isNull("raised")) {
                objProxy.realmSet$raised(null);
            } else {
                // raised follows the same two date forms as created.
                Object timestamp = json.get("raised");
                if (timestamp instanceof String) {
                    objProxy.realmSet$raised(JsonUtils.stringToDate((String) timestamp));
                } else {
                    objProxy.realmSet$raised(new Date(json.getLong("raised")));
                }
            }
        }
        if (json.has("userId")) {
            if (json.isNull("userId")) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'userId' to null.");
            } else {
                objProxy.realmSet$userId((int) json.getInt("userId"));
            }
        }
        if (json.has("description")) {
            if (json.isNull("description")) {
                objProxy.realmSet$description(null);
            } else {
                objProxy.realmSet$description((String) json.getString("description"));
            }
        }
        if (json.has("creditType")) {
            if (json.isNull("creditType")) {
                objProxy.realmSet$creditType(null);
            } else {
                objProxy.realmSet$creditType((String) json.getString("creditType"));
            }
        }
        if (json.has("creditLink")) {
            if (json.isNull("creditLink")) {
                objProxy.realmSet$creditLink(null);
            } else {
                objProxy.realmSet$creditLink((String) json.getString("creditLink"));
            }
        }
        if (json.has("inPremium")) {
            if (json.isNull("inPremium")) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'inPremium' to null.");
            } else {
                objProxy.realmSet$inPremium((boolean) json.getBoolean("inPremium"));
            }
        }
        // The live list is passed to ProxyUtils together with the key name, so the row's images
        // list is filled in place rather than replaced.
        ProxyUtils.setRealmListWithJsonObject(objProxy.realmGet$images(), json, "images");
        if (json.has("userVerified")) {
            if (json.isNull("userVerified")) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'userVerified' to null.");
            } else {
                objProxy.realmSet$userVerified((boolean) json.getBoolean("userVerified"));
            }
        }
        // Same in-place list handling as images, for the integer list.
        ProxyUtils.setRealmListWithJsonObject(objProxy.realmGet$districtIds(), json, "districtIds");
        if (json.has("coordinates")) {
            if (json.isNull("coordinates")) {
                objProxy.realmSet$coordinates(null);
            } else {
                // The nested object is imported by the Coordinates proxy with the same update
                // flag, and the managed result is then linked.
                Coordinates coordinatesObj = tj_somon_somontj_model_CoordinatesRealmProxy.createOrUpdateUsingJsonObject(realm, json.getJSONObject("coordinates"), update);
                objProxy.realmSet$coordinates(coordinatesObj);
            }
        }
        if (json.has("category")) {
            if (json.isNull("category")) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'category' to null.");
            } else {
                objProxy.realmSet$category((int) json.getInt("category"));
            }
        }
        if (json.has("isPhoneHidden")) {
            if (json.isNull("isPhoneHidden")) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'isPhoneHidden' to null.");
            } else {
                objProxy.realmSet$isPhoneHidden((boolean) json.getBoolean("isPhoneHidden"));
            }
        }
        if (json.has("hidden")) {
            if (json.isNull("hidden")) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'hidden' to null.");
            } else {
                objProxy.realmSet$hidden((boolean) json.getBoolean("hidden"));
            }
        }
        if (json.has("cityInternal")) {
            if (json.isNull("cityInternal")) {
                objProxy.realmSet$cityInternal(null);
            } else {
                // The nested City is imported by its own proxy with the same update flag, then
                // linked.
                City cityInternalObj = tj_somon_somontj_model_CityRealmProxy.createOrUpdateUsingJsonObject(realm, json.getJSONObject("cityInternal"), update);
                objProxy.realmSet$cityInternal(cityInternalObj);
            }
        }
        if (json.has("districts")) {
            if (json.isNull("districts")) {
                objProxy.realmSet$districts(null);
            } else {
                // Existing district links are cleared, then each array element is imported and
                // appended in array order; previously linked District rows stay in their table.
                objProxy.realmGet$districts().clear();
                JSONArray array = json.getJSONArray("districts");
                // An empty array leaves the list empty; an element that is not an object makes
                // getJSONObject throw.
                for (int i = 0; i < array.length(); i++) {
                    District item = tj_somon_somontj_model_DistrictRealmProxy.createOrUpdateUsingJsonObject(realm, array.getJSONObject(i), update);
                    objProxy.realmGet$districts().add(item);
                }
            }
        }
        if (json.has("listId")) {
            if (json.isNull("listId")) {
                objProxy.realmSet$listId(null);
            } else {
                objProxy.realmSet$listId((String) json.getString("listId"));
            }
        }
        if (json.has("jobRubric")) {
            if (json.isNull("jobRubric")) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'jobRubric' to null.");
            } else {
                objProxy.realmSet$jobRubric((boolean) json.getBoolean("jobRubric"));
            }
        }
        if (json.has("user")) {
            if (json.isNull("user")) {
                objProxy.realmSet$user(null);
            } else {
                // The nested User is imported by its own proxy with the same update flag, then
                // linked.
                User userObj = tj_somon_somontj_model_UserRealmProxy.createOrUpdateUsingJsonObject(realm, json.getJSONObject("user"), update);
                objProxy.realmSet$user(userObj);
            }
        }
        if (json.has("top")) {
            if (json.isNull("top")) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'top' to null.");
            } else {
                objProxy.realmSet$top((boolean) json.getBoolean("top"));
            }
        }
        if (json.has("premium")) {
            if (json.isNull("premium")) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'premium' to null.");
            } else {
                objProxy.realmSet$premium((boolean) json.getBoolean("premium"));
            }
        }
        if (json.has("viewed")) {
            if (json.isNull("viewed")) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'viewed' to null.");
            } else {
                objProxy.realmSet$viewed((boolean) json.getBoolean("viewed"));
            }
        }
        if (json.has("favorite")) {
            if (json.isNull("favorite")) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'favorite' to null.");
            } else {
                objProxy.realmSet$favorite((boolean) json.getBoolean("favorite"));
            }
        }
        if (json.has("newAd")) {
            if (json.isNull("newAd")) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'newAd' to null.");
            } else {
                objProxy.realmSet$newAd((boolean) json.getBoolean("newAd"));
            }
        }
        // Returns the proxy, managed and bound to the row that was found or created.
        return obj;
    }

    /**
     * Reads one JSON object token by token into a new unmanaged LiteAd, then copies the whole
     * object into the Realm with copyToRealm. Unlike the JSONObject variant it never looks for an
     * existing row, and it checks for the primary key only after the whole object has been read.
     */
    @SuppressWarnings("cast")
    public static LiteAd createUsingJsonStream(Realm realm, JsonReader reader) throws IOException {
        // obj is a plain LiteAd, so the realmSet$ calls below go to the model's own accessors, not
        // to this proxy's row writes.
        final LiteAd obj = new LiteAd();
        final tj_somon_somontj_model_LiteAdRealmProxyInterface objProxy = (tj_somon_somontj_model_LiteAdRealmProxyInterface) obj;
        reader.beginObject();
        // Set by the internalKey branch, whether the key was a string or null; checked once the
        // object ends.
        boolean foundPrimaryKey = false;
        while (reader.hasNext()) {
            String name = reader.nextName();
            if (name.equals("internalKey")) {
                // peek chooses the branch without consuming the value; a null token still has to
                // be consumed with skipValue so the reader moves on to the next name.
                if (reader.peek() != JsonToken.NULL) {
                    objProxy.realmSet$internalKey((String) reader.nextString());
                } else {
                    reader.skipValue();
                    objProxy.realmSet$internalKey((String) null);
                }
                foundPrimaryKey = true;
            } else if (name.equals("order")) {
                if (reader.peek() != JsonToken.NULL) {
                    objProxy.realmSet$order((long) reader.nextLong());
                } else {
                    reader.skipValue();
                    // The null is consumed before the throw, but the exception still ends the
                    // whole import.
                    throw new IllegalArgumentException("Trying to set non-nullable field 'order' to null.");
                }
            } else if (name.equals("id")) {
                if (reader.peek() != JsonToken.NULL) {
                    objProxy.realmSet$id((int) reader.nextInt());
                } else {
                    reader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field 'id' to null.");
                }
            } else if (name.equals("title")) {
                if (reader.peek() != JsonToken.NULL) {
                    objProxy.realmSet$title((String) reader.nextString());
                } else {
                    reader.skipValue();
                    objProxy.realmSet$title((String) null);
                }
            } else if (name.equals("price")) {
                if (reader.peek() != JsonToken.NULL) {
                    objProxy.realmSet$price((String) reader.nextString());
                } else {
                    reader.skipValue();
                    objProxy.realmSet$price((String) null);
                }
            } else if (name.equals("price_description")) {
                if (reader.peek() != JsonToken.NULL) {
                    objProxy.realmSet$price_description((String) reader.nextString());
                } else {
                    reader.skipValue();
                    objProxy.realmSet$price_description((String) null);
                }
            } else if (name.equals("inTop")) {
                if (reader.peek() != JsonToken.NULL) {
                    objProxy.realmSet$inTop((boolean) reader.nextBoolean());
                } else {
                    reader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field 'inTop' to null.");
                }
            } else if (name.equals("favorite_sometimes")) {
                if (reader.peek() != JsonToken.NULL) {
                    objProxy.realmSet$favorite_sometimes((boolean) reader.nextBoolean());
                } else {
                    reader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field 'favorite_sometimes' to null.");
                }
            } else if (name.equals("thumbUrl")) {
                if (reader.peek() != JsonToken.NULL) {
                    objProxy.realmSet$thumbUrl((String) reader.nextString());
                } else {
                    reader.skipValue();
                    objProxy.realmSet$thumbUrl((String) null);
                }
            } else if (name.equals("imagesCount")) {
                if (reader.peek() != JsonToken.NULL) {
                    objProxy.realmSet$imagesCount((int) reader.nextInt());
                } else {
                    reader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field 'imagesCount' to null.");
                }
            } else if (name.equals("cityId")) {
                if (reader.peek() != JsonToken.NULL) {
                    objProxy.realmSet$cityId((int) reader.nextInt());
                } else {
                    reader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field 'cityId' to null.");
                }
            } else if (name.equals("notPaid")) {
                if (reader.peek() != JsonToken.NULL) {
                    objProxy.realmSet$notPaid((boolean) reader.nextBoolean());
                } else {
                    reader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field 'notPaid' to null.");
                }
            } else if (name.equals("deferred_remove_info")) {
                if (reader.peek() != JsonToken.NULL) {
                    objProxy.realmSet$deferred_remove_info((String) reader.nextString());
                } else {
                    reader.skipValue();
                    objProxy.realmSet$deferred_remove_info((String) null);
                }
            } else if (name.equals("status")) {
                if (reader.peek() != JsonToken.NULL) {
                    objProxy.realmSet$status((int) reader.nextInt());
                } else {
                    reader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field 'status' to null.");
                }
            } else if (name.equals("created")) {
                // A date accepts three token kinds: null, a number of milliseconds, or a string
                // parsed by JsonUtils.stringToDate.
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    objProxy.realmSet$created((Date) null);
                } else if (reader.peek() == JsonToken.NUMBER) {
                    long timestamp = reader.nextLong();
                    // Only timestamps of 0 or more are applied; -1 or any smaller number is
                    // consumed but leaves created at its previous value.
                    if (timestamp > -1) {
                        objProxy.realmSet$created(new Date(timestamp));
                    }
                } else {
                    objProxy.realmSet$created(JsonUtils.stringToDate(reader.nextString()));
                }
            } else if (name.equals("raised")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    objProxy.realmSet$raised((Date) null);
                } else if (reader.peek() == JsonToken.NUMBER) {
                    long timestamp = reader.nextLong();
                    // The same non-negative rule applies to raised: a timestamp of 0 sets the
                    // epoch and -5 sets nothing.
                    if (timestamp > -1) {
                        objProxy.realmSet$raised(new Date(timestamp));
                    }
                } else {
                    objProxy.realmSet$raised(JsonUtils.stringToDate(reader.nextString()));
                }
            } else if (name.equals("userId")) {
                if (reader.peek() != JsonToken.NULL) {
                    objProxy.realmSet$userId((int) reader.nextInt());
                } else {
                    reader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field 'userId' to null.");
                }
            } else if (name.equals("description")) {
                if (reader.peek() != JsonToken.NULL) {
                    objProxy.realmSet$description((String) reader.nextString());
                } else {
                    reader.skipValue();
                    objProxy.realmSet$description((String) null);
                }
            } else if (name.equals("creditType")) {
                if (reader.peek() != JsonToken.NULL) {
                    objProxy.realmSet$creditType((String) reader.nextString());
                } else {
                    reader.skipValue();
                    objProxy.realmSet$creditType((String) null);
                }
            } else if (name.equals("creditLink")) {
                if (reader.peek() != JsonToken.NULL) {
                    objProxy.realmSet$creditLink((String) reader.nextString());
                } else {
                    reader.skipValue();
                    objProxy.realmSet$creditLink((String) null);
                }
            } else if (name.equals("inPremium")) {
                if (reader.peek() != JsonToken.NULL) {
                    objProxy.realmSet$inPremium((boolean) reader.nextBoolean());
                } else {
                    reader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field 'inPremium' to null.");
                }
            } else if (name.equals("images")) {
                // ProxyUtils reads the whole array from the reader and returns a new list, which
                // replaces the field.
                objProxy.realmSet$images(ProxyUtils.createRealmListWithJsonStream(String.class, reader));
            } else if (name.equals("userVerified")) {
                if (reader.peek() != JsonToken.NULL) {
                    objProxy.realmSet$userVerified((boolean) reader.nextBoolean());
                } else {
                    reader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field 'userVerified' to null.");
                }
            } else if (name.equals("districtIds")) {
                // The array is read as Integer elements for the integer list.
                objProxy.realmSet$districtIds(ProxyUtils.createRealmListWithJsonStream(Integer.class, reader));
            } else if (name.equals("coordinates")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    objProxy.realmSet$coordinates((Coordinates) null);
                } else {
                    // The nested object is read from the same reader by the Coordinates proxy,
                    // which leaves the reader after that object.
                    Coordinates coordinatesObj = tj_somon_somontj_model_CoordinatesRealmProxy.createUsingJsonStream(realm, reader);
                    objProxy.realmSet$coordinates(coordinatesObj);
                }
            } else if (name.equals("category")) {
                if (reader.peek() != JsonToken.NULL) {
                    objProxy.realmSet$category((int) reader.nextInt());
                } else {
                    reader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field 'category' to null.");
                }
            } else if (name.equals("isPhoneHidden")) {
                if (reader.peek() != JsonToken.NULL) {
                    objProxy.realmSet$isPhoneHidden((boolean) reader.nextBoolean());
                } else {
                    reader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field 'isPhoneHidden' to null.");
                }
            } else if (name.equals("hidden")) {
                if (reader.peek() != JsonToken.NULL) {
                    objProxy.realmSet$hidden((boolean) reader.nextBoolean());
                } else {
                    reader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field 'hidden' to null.");
                }
            } else if (name.equals("cityInternal")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    objProxy.realmSet$cityInternal((City) null);
                } else {
                    City cityInternalObj = tj_somon_somontj_model_CityRealmProxy.createUsingJsonStream(realm, reader);
                    objProxy.realmSet$cityInternal(cityInternalObj);
                }
            } else if (name.equals("districts")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    objProxy.realmSet$districts(null);
                } else {
                    // A fresh empty list is set first so that the loop can append to it through
                    // realmGet$districts.
                    objProxy.realmSet$districts(new RealmList<District>());
                    reader.beginArray();
                    while (reader.hasNext()) {
                        // Each array element is read as a District by its own proxy and appended
                        // in array order.
                        District item = tj_somon_somontj_model_DistrictRealmProxy.createUsingJsonStream(realm, reader);
                        objProxy.realmGet$districts().add(item);
                    }
                    reader.endArray();
                }
            } else if (name.equals("listId")) {
                if (reader.peek() != JsonToken.NULL) {
                    objProxy.realmSet$listId((String) reader.nextString());
                } else {
                    reader.skipValue();
                    objProxy.realmSet$listId((String) null);
                }
            } else if (name.equals("jobRubric")) {
                if (reader.peek() != JsonToken.NULL) {
                    objProxy.realmSet$jobRubric((boolean) reader.nextBoolean());
                } else {
                    reader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field 'jobRubric' to null.");
                }
            } else if (name.equals("user")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    objProxy.realmSet$user((User) null);
                } else {
                    User userObj = tj_somon_somontj_model_UserRealmProxy.createUsingJsonStream(realm, reader);
                    objProxy.realmSet$user(userObj);
                }
            } else if (name.equals("top")) {
                if (reader.peek() != JsonToken.NULL) {
                    objProxy.realmSet$top((boolean) reader.nextBoolean());
                } else {
                    reader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field 'top' to null.");
                }
            } else if (name.equals("premium")) {
                if (reader.peek() != JsonToken.NULL) {
                    objProxy.realmSet$premium((boolean) reader.nextBoolean());
                } else {
                    reader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field 'premium' to null.");
                }
            } else if (name.equals("viewed")) {
                if (reader.peek() != JsonToken.NULL) {
                    objProxy.realmSet$viewed((boolean) reader.nextBoolean());
                } else {
                    reader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field 'viewed' to null.");
                }
            } else if (name.equals("favorite")) {
                if (reader.peek() != JsonToken.NULL) {
                    objProxy.realmSet$favorite((boolean) reader.nextBoolean());
                } else {
                    reader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field 'favorite' to null.");
                }
            } else if (name.equals("newAd")) {
                if (reader.peek() != JsonToken.NULL) {
                    objProxy.realmSet$newAd((boolean) reader.nextBoolean());
                } else {
                    reader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field 'newAd' to null.");
                }
            } else {
                // Names not matched above are skipped, so extra JSON fields are ignored.
                reader.skipValue();
            }
        }
        reader.endObject();
        // The primary-key check comes after endObject, so an object without internalKey is read to
        // its end before being rejected.
        if (!foundPrimaryKey) {
            throw new IllegalArgumentException("JSON object doesn't have the primary key field 'internalKey'.");
        }
        // copyToRealm creates the rows and returns the managed copy; the unmanaged obj itself
        // stays unmanaged.
        return realm.copyToRealm(obj);
    }

    /**
     * Wraps an existing row in a new proxy by setting the thread-local context, constructing the
     * proxy and clearing the context. Defaults are not accepted, so the row's stored values
     * survive construction.
     */
    static tj_somon_somontj_model_LiteAdRealmProxy newProxyInstance(BaseRealm realm, Row row) {
        final BaseRealm.RealmObjectContext objectContext = BaseRealm.objectContext.get();
        objectContext.set(realm, row, realm.getSchema().getColumnInfo(LiteAd.class), false, Collections.<String>emptyList());
        io.realm.tj_somon_somontj_model_LiteAdRealmProxy obj = new io.realm.tj_somon_somontj_model_LiteAdRealmProxy();
        // Cleared right after construction so that a later proxy construction on this thread
        // cannot pick up this row.
        objectContext.clear();
        return obj;
    }

    /**
     * Returns a managed LiteAd for object. Objects already in this Realm come back unchanged and
     * objects already copied come from the cache. With update true, a row with the same
     * internalKey is overwritten by update; otherwise copy creates a new row.
     */
    public static LiteAd copyOrUpdate(Realm realm, LiteAdColumnInfo columnInfo, LiteAd object, boolean update, Map<RealmModel, RealmObjectProxy> cache, Set<ImportFlag> flags) {
        // Frozen objects skip this shortcut and always go through copying.
        if (object instanceof RealmObjectProxy && !RealmObject.isFrozen(object)) {
            final BaseRealm otherRealm = ((RealmObjectProxy) object).realmGet$proxyState().getRealm$realm();
            if (otherRealm != null) {
                // An object owned by a Realm instance on another thread is rejected outright.
                if (otherRealm.threadId != realm.threadId) {
                    throw new IllegalArgumentException("Objects which belong to Realm instances in other threads cannot be copied into this Realm instance.");
                }
                // Same file path means the object already lives in this Realm, so it is returned
                // as-is without copying.
                if (otherRealm.getPath().equals(realm.getPath())) {
                    return object;
                }
            }
        }
        final BaseRealm.RealmObjectContext objectContext = BaseRealm.objectContext.get();
        // The cache maps source objects to their managed copies across the whole call tree, so an
        // object reached twice, or through a cycle, is copied only once.
        Object cachedRealmObject = cache.get(object);
        if (cachedRealmObject != null) {
            return (LiteAd) cachedRealmObject;
        }

        LiteAd realmObject = null;
        // canUpdate starts as the caller's flag and turns false when no row has this key.
        boolean canUpdate = update;
        if (canUpdate) {
            Table table = realm.getTable(LiteAd.class);
            final long pkColumnKey = columnInfo.internalKeyColKey;
            String value = ((tj_somon_somontj_model_LiteAdRealmProxyInterface) object).realmGet$internalKey();
            long rowIndex = Table.NO_MATCH;
            if (value == null) {
                rowIndex = table.findFirstNull(pkColumnKey);
            } else {
                rowIndex = table.findFirstString(pkColumnKey, value);
            }
            // No row with this key: fall back to creating a new one.
            if (rowIndex == Table.NO_MATCH) {
                canUpdate = false;
            } else {
                try {
                    objectContext.set(realm, table.getUncheckedRow(rowIndex), columnInfo, false, Collections.<String> emptyList());
                    realmObject = new tj_somon_somontj_model_LiteAdRealmProxy();
                    // Cached before update runs, so links that lead back to this object resolve to
                    // the existing row.
                    cache.put(object, (RealmObjectProxy) realmObject);
                } finally {
                    objectContext.clear();
                }
            }
        }

        // update overwrites the found row; copy creates a new row and receives the original update
        // flag to pass on to linked objects.
        return (canUpdate) ? update(realm, columnInfo, realmObject, object, cache, flags) : copy(realm, columnInfo, object, update, cache, flags);
    }

    /**
     * Creates a new row from an unmanaged LiteAd. Scalars and value lists are written first in one
     * builder call, then each link is resolved through the cache or the linked class's
     * copyOrUpdate and set on the new proxy.
     */
    public static LiteAd copy(Realm realm, LiteAdColumnInfo columnInfo, LiteAd realmObject, boolean update, Map<RealmModel, RealmObjectProxy> cache, Set<ImportFlag> flags) {
        Object cachedRealmObject = cache.get(realmObject);
        if (cachedRealmObject != null) {
            return (LiteAd) cachedRealmObject;
        }

        tj_somon_somontj_model_LiteAdRealmProxyInterface realmObjectSource = (tj_somon_somontj_model_LiteAdRealmProxyInterface) realmObject;
        Table table = realm.getTable(LiteAd.class);
        // Scalars and value lists go into one builder and are written together by createNewObject;
        // links need target keys, so they are set afterwards on the new proxy.
        OsObjectBuilder builder = new OsObjectBuilder(table, flags);

        // Add all non-"object reference" fields
        builder.addString(columnInfo.internalKeyColKey, realmObjectSource.realmGet$internalKey());
        builder.addInteger(columnInfo.orderColKey, realmObjectSource.realmGet$order());
        builder.addInteger(columnInfo.idColKey, realmObjectSource.realmGet$id());
        builder.addString(columnInfo.titleColKey, realmObjectSource.realmGet$title());
        builder.addString(columnInfo.priceColKey, realmObjectSource.realmGet$price());
        builder.addString(columnInfo.price_descriptionColKey, realmObjectSource.realmGet$price_description());
        builder.addBoolean(columnInfo.inTopColKey, realmObjectSource.realmGet$inTop());
        builder.addBoolean(columnInfo.favorite_sometimesColKey, realmObjectSource.realmGet$favorite_sometimes());
        builder.addString(columnInfo.thumbUrlColKey, realmObjectSource.realmGet$thumbUrl());
        builder.addInteger(columnInfo.imagesCountColKey, realmObjectSource.realmGet$imagesCount());
        builder.addInteger(columnInfo.cityIdColKey, realmObjectSource.realmGet$cityId());
        builder.addBoolean(columnInfo.notPaidColKey, realmObjectSource.realmGet$notPaid());
        builder.addString(columnInfo.deferred_remove_infoColKey, realmObjectSource.realmGet$deferred_remove_info());
        builder.addInteger(columnInfo.statusColKey, realmObjectSource.realmGet$status());
        builder.addDate(columnInfo.createdColKey, realmObjectSource.realmGet$created());
        builder.addDate(columnInfo.raisedColKey, realmObjectSource.realmGet$raised());
        builder.addInteger(columnInfo.userIdColKey, realmObjectSource.realmGet$userId());
        builder.addString(columnInfo.descriptionColKey, realmObjectSource.realmGet$description());
        builder.addString(columnInfo.creditTypeColKey, realmObjectSource.realmGet$creditType());
        builder.addString(columnInfo.creditLinkColKey, realmObjectSource.realmGet$creditLink());
        builder.addBoolean(columnInfo.inPremiumColKey, realmObjectSource.realmGet$inPremium());
        builder.addStringList(columnInfo.imagesColKey, realmObjectSource.realmGet$images());
        builder.addBoolean(columnInfo.userVerifiedColKey, realmObjectSource.realmGet$userVerified());
        builder.addIntegerList(columnInfo.districtIdsColKey, realmObjectSource.realmGet$districtIds());
        builder.addInteger(columnInfo.categoryColKey, realmObjectSource.realmGet$category());
        builder.addBoolean(columnInfo.isPhoneHiddenColKey, realmObjectSource.realmGet$isPhoneHidden());
        builder.addBoolean(columnInfo.hiddenColKey, realmObjectSource.realmGet$hidden());
        builder.addString(columnInfo.listIdColKey, realmObjectSource.realmGet$listId());
        builder.addBoolean(columnInfo.jobRubricColKey, realmObjectSource.realmGet$jobRubric());
        builder.addBoolean(columnInfo.topColKey, realmObjectSource.realmGet$top());
        builder.addBoolean(columnInfo.premiumColKey, realmObjectSource.realmGet$premium());
        builder.addBoolean(columnInfo.viewedColKey, realmObjectSource.realmGet$viewed());
        builder.addBoolean(columnInfo.favoriteColKey, realmObjectSource.realmGet$favorite());
        builder.addBoolean(columnInfo.newAdColKey, realmObjectSource.realmGet$newAd());

        // createNewObject inserts the row, and newProxyInstance wraps it in a proxy bound to that
        // row.
        io.realm.tj_somon_somontj_model_LiteAdRealmProxy realmObjectCopy = newProxyInstance(realm, builder.createNewObject());
        // Registered in the cache before any link is followed, so a linked object that points back
        // here reuses this copy instead of recursing forever.
        cache.put(realmObject, realmObjectCopy);

        Coordinates coordinatesObj = realmObjectSource.realmGet$coordinates();
        if (coordinatesObj == null) {
            realmObjectCopy.realmSet$coordinates(null);
        } else {
            // A cached copy is linked directly; otherwise the Coordinates proxy copies or updates
            // it with the same update flag and the shared cache.
            Coordinates cachecoordinates = (Coordinates) cache.get(coordinatesObj);
            if (cachecoordinates != null) {
                realmObjectCopy.realmSet$coordinates(cachecoordinates);
            } else {
                realmObjectCopy.realmSet$coordinates(tj_somon_somontj_model_CoordinatesRealmProxy.copyOrUpdate(realm, (tj_somon_somontj_model_CoordinatesRealmProxy.CoordinatesColumnInfo) realm.getSchema().getColumnInfo(Coordinates.class), coordinatesObj, update, cache, flags));
            }
        }

        City cityInternalObj = realmObjectSource.realmGet$cityInternal();
        if (cityInternalObj == null) {
            realmObjectCopy.realmSet$cityInternal(null);
        } else {
            // City follows the same cache-first rule as coordinates.
            City cachecityInternal = (City) cache.get(cityInternalObj);
            if (cachecityInternal != null) {
                realmObjectCopy.realmSet$cityInternal(cachecityInternal);
            } else {
                realmObjectCopy.realmSet$cityInternal(tj_somon_somontj_model_CityRealmProxy.copyOrUpdate(realm, (tj_somon_somontj_model_CityRealmProxy.CityColumnInfo) realm.getSchema().getColumnInfo(City.class), cityInternalObj, update, cache, flags));
            }
        }

        // When the source list is not null, the new row's district list is cleared and filled in
        // source order, each item taken from the cache or produced by copyOrUpdate.
        RealmList<District> districtsList = realmObjectSource.realmGet$districts();
        if (districtsList != null) {
            RealmList<District> districtsRealmList = realmObjectCopy.realmGet$districts();
            districtsRealmList.clear();
            for (int i = 0; i < districtsList.size(); i++) {
                District districtsItem = districtsList.get(i);
                District cachedistricts = (District) cache.get(districtsItem);
                if (cachedistricts != null) {
                    districtsRealmList.add(cachedistricts);
                } else {
                    districtsRealmList.add(tj_somon_somontj_model_DistrictRealmProxy.copyOrUpdate(realm, (tj_somon_somontj_model_DistrictRealmProxy.DistrictColumnInfo) realm.getSchema().getColumnInfo(District.class), districtsItem, update, cache, flags));
                }
            }
        }

        User userObj = realmObjectSource.realmGet$user();
        if (userObj == null) {
            realmObjectCopy.realmSet$user(null);
        } else {
            // User links follow the same cache-first rule.
            User cacheuser = (User) cache.get(userObj);
            if (cacheuser != null) {
                realmObjectCopy.realmSet$user(cacheuser);
            } else {
                realmObjectCopy.realmSet$user(tj_somon_somontj_model_UserRealmProxy.copyOrUpdate(realm, (tj_somon_somontj_model_UserRealmProxy.UserColumnInfo) realm.getSchema().getColumnInfo(User.class), userObj, update, cache, flags));
            }
        }

        // Returns the new managed proxy with scalars, lists and links all set.
        return realmObjectCopy;
    }

    /**
     * Writes one object straight to native columns and returns its object key. It creates a new
     * row and never overwrites one: an existing row with the same key leads to
     * throwDuplicatePrimaryKeyException. Linked objects are inserted recursively through their own
     * proxies, and the cache maps each written object to its key.
     */
    public static long insert(Realm realm, LiteAd object, Map<RealmModel, Long> cache) {
        if (object instanceof RealmObjectProxy && !RealmObject.isFrozen(object)) {
            RealmObjectProxy proxy = (RealmObjectProxy) object;
            // Already managed by a Realm at the same path: nothing is written and its existing
            // object key is returned.
            if (proxy.realmGet$proxyState().getRealm$realm() != null && proxy.realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
                return proxy.realmGet$proxyState().getRow$realm().getObjectKey();
            }
        }
        Table table = realm.getTable(LiteAd.class);
        long tableNativePtr = table.getNativePtr();
        LiteAdColumnInfo columnInfo = (LiteAdColumnInfo) realm.getSchema().getColumnInfo(LiteAd.class);
        long pkColumnKey = columnInfo.internalKeyColKey;
        tj_somon_somontj_model_LiteAdRealmProxyInterface object3 = (tj_somon_somontj_model_LiteAdRealmProxyInterface) object;
        String tmp_internalKey = object3.realmGet$internalKey();
        long objKey = Table.NO_MATCH;
        if (tmp_internalKey == null) {
            objKey = Table.nativeFindFirstNull(tableNativePtr, pkColumnKey);
        } else {
            objKey = Table.nativeFindFirstString(tableNativePtr, pkColumnKey, tmp_internalKey);
        }
        // A found row means the key is already taken; this method never overwrites, and
        // throwDuplicatePrimaryKeyException reports the clash.
        if (objKey == Table.NO_MATCH) {
            // The new row is created with its primary key already set; a null key is accepted
            // because the key column is optional.
            objKey = OsObject.createRowWithPrimaryKey(table, pkColumnKey, tmp_internalKey);
        } else {
            Table.throwDuplicatePrimaryKeyException(tmp_internalKey);
        }
        // Recorded before any link is written, so cycles through linked objects end at this key.
        cache.put(object, objKey);
        // The native setters take the table pointer, the column key and the object key; the final
        // false marks a real value rather than a default.
        Table.nativeSetLong(tableNativePtr, columnInfo.orderColKey, objKey, object3.realmGet$order(), false);
        Table.nativeSetLong(tableNativePtr, columnInfo.idColKey, objKey, object3.realmGet$id(), false);
        String tmp_title = object3.realmGet$title();
        // Null strings are skipped rather than written as null, because the row was just created
        // and holds nothing to clear.
        if (tmp_title != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.titleColKey, objKey, tmp_title, false);
        }
        String tmp_price = object3.realmGet$price();
        if (tmp_price != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.priceColKey, objKey, tmp_price, false);
        }
        String tmp_price_description = object3.realmGet$price_description();
        if (tmp_price_description != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.price_descriptionColKey, objKey, tmp_price_description, false);
        }
        Table.nativeSetBoolean(tableNativePtr, columnInfo.inTopColKey, objKey, object3.realmGet$inTop(), false);
        Table.nativeSetBoolean(tableNativePtr, columnInfo.favorite_sometimesColKey, objKey, object3.realmGet$favorite_sometimes(), false);
        String tmp_thumbUrl = object3.realmGet$thumbUrl();
        if (tmp_thumbUrl != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.thumbUrlColKey, objKey, tmp_thumbUrl, false);
        }
        Table.nativeSetLong(tableNativePtr, columnInfo.imagesCountColKey, objKey, object3.realmGet$imagesCount(), false);
        Table.nativeSetLong(tableNativePtr, columnInfo.cityIdColKey, objKey, object3.realmGet$cityId(), false);
        Table.nativeSetBoolean(tableNativePtr, columnInfo.notPaidColKey, objKey, object3.realmGet$notPaid(), false);
        String tmp_deferred_remove_info = object3.realmGet$deferred_remove_info();
        if (tmp_deferred_remove_info != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.deferred_remove_infoColKey, objKey, tmp_deferred_remove_info, false);
        }
        Table.nativeSetLong(tableNativePtr, columnInfo.statusColKey, objKey, object3.realmGet$status(), false);
        Date tmp_created = object3.realmGet$created();
        if (tmp_created != null) {
            // Dates are stored as millisecond timestamps taken from getTime.
            Table.nativeSetTimestamp(tableNativePtr, columnInfo.createdColKey, objKey, tmp_created.getTime(), false);
        }
        Date tmp_raised = object3.realmGet$raised();
        if (tmp_raised != null) {
            Table.nativeSetTimestamp(tableNativePtr, columnInfo.raisedColKey, objKey, tmp_raised.getTime(), false);
        }
        Table.nativeSetLong(tableNativePtr, columnInfo.userIdColKey, objKey, object3.realmGet$userId(), false);
        String tmp_description = object3.realmGet$description();
        if (tmp_description != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.descriptionColKey, objKey, tmp_description, false);
        }
        String tmp_creditType = object3.realmGet$creditType();
        if (tmp_creditType != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.creditTypeColKey, objKey, tmp_creditType, false);
        }
        String tmp_creditLink = object3.realmGet$creditLink();
        if (tmp_creditLink != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.creditLinkColKey, objKey, tmp_creditLink, false);
        }
        Table.nativeSetBoolean(tableNativePtr, columnInfo.inPremiumColKey, objKey, object3.realmGet$inPremium(), false);
        RealmList<String> imagesList = object3.realmGet$images();
        if (imagesList != null) {
            // An OsList is opened on the new row's column and filled element by element; null
            // elements become null entries.
            OsList osList = new OsList(table.getUncheckedRow(objKey), columnInfo.imagesColKey);
            Iterator<String> imagesItr = imagesList.iterator();
            while (imagesItr.hasNext()) {
                String imagesItem = imagesItr.next();
                if (imagesItem == null) {
                    osList.addNull();
                } else {
                    osList.addString(imagesItem);
                }
            }
        }
        Table.nativeSetBoolean(tableNativePtr, columnInfo.userVerifiedColKey, objKey, object3.realmGet$userVerified(), false);
        RealmList<Integer> districtIdsList = object3.realmGet$districtIds();
        if (districtIdsList != null) {
            OsList osList = new OsList(table.getUncheckedRow(objKey), columnInfo.districtIdsColKey);
            Iterator<Integer> districtIdsItr = districtIdsList.iterator();
            while (districtIdsItr.hasNext()) {
                Integer districtIdsItem = districtIdsItr.next();
                if (districtIdsItem == null) {
                    osList.addNull();
                } else {
                    osList.addLong(districtIdsItem);
                }
            }
        }
        Coordinates coordinatesObj = object3.realmGet$coordinates();
        if (coordinatesObj != null) {
            // The cache holds the key of a linked object already inserted in this batch; otherwise
            // the Coordinates proxy inserts it and returns its key.
            Long cachecoordinates = cache.get(coordinatesObj);
            if (cachecoordinates == null) {
                cachecoordinates = tj_somon_somontj_model_CoordinatesRealmProxy.insert(realm, coordinatesObj, cache);
            }
            Table.nativeSetLink(tableNativePtr, columnInfo.coordinatesColKey, objKey, cachecoordinates, false);
        }
        Table.nativeSetLong(tableNativePtr, columnInfo.categoryColKey, objKey, object3.realmGet$category(), false);
        Table.nativeSetBoolean(tableNativePtr, columnInfo.isPhoneHiddenColKey, objKey, object3.realmGet$isPhoneHidden(), false);
        Table.nativeSetBoolean(tableNativePtr, columnInfo.hiddenColKey, objKey, object3.realmGet$hidden(), false);
        City cityInternalObj = object3.realmGet$cityInternal();
        if (cityInternalObj != null) {
            Long cachecityInternal = cache.get(cityInternalObj);
            if (cachecityInternal == null) {
                cachecityInternal = tj_somon_somontj_model_CityRealmProxy.insert(realm, cityInternalObj, cache);
            }
            Table.nativeSetLink(tableNativePtr, columnInfo.cityInternalColKey, objKey, cachecityInternal, false);
        }
        RealmList<District> districtsList = object3.realmGet$districts();
        if (districtsList != null) {
            // Each district is turned into an object key, from the cache or by inserting it, and
            // appended in list order.
            OsList osList = new OsList(table.getUncheckedRow(objKey), columnInfo.districtsColKey);
            Iterator<District> districtsItr = districtsList.iterator();
            while (districtsItr.hasNext()) {
                District districtsItem = districtsItr.next();
                Long cachedistricts = cache.get(districtsItem);
                if (cachedistricts == null) {
                    cachedistricts = tj_somon_somontj_model_DistrictRealmProxy.insert(realm, districtsItem, cache);
                }
                osList.addRow(cachedistricts);
            }
        }
        String tmp_listId = object3.realmGet$listId();
        if (tmp_listId != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.listIdColKey, objKey, tmp_listId, false);
        }
        Table.nativeSetBoolean(tableNativePtr, columnInfo.jobRubricColKey, objKey, object3.realmGet$jobRubric(), false);
        User userObj = object3.realmGet$user();
        if (userObj != null) {
            Long cacheuser = cache.get(userObj);
            if (cacheuser == null) {
                cacheuser = tj_somon_somontj_model_UserRealmProxy.insert(realm, userObj, cache);
            }
            Table.nativeSetLink(tableNativePtr, columnInfo.userColKey, objKey, cacheuser, false);
        }
        Table.nativeSetBoolean(tableNativePtr, columnInfo.topColKey, objKey, object3.realmGet$top(), false);
        Table.nativeSetBoolean(tableNativePtr, columnInfo.premiumColKey, objKey, object3.realmGet$premium(), false);
        Table.nativeSetBoolean(tableNativePtr, columnInfo.viewedColKey, objKey, object3.realmGet$viewed(), false);
        Table.nativeSetBoolean(tableNativePtr, columnInfo.favoriteColKey, objKey, object3.realmGet$favorite(), false);
        Table.nativeSetBoolean(tableNativePtr, columnInfo.newAdColKey, objKey, object3.realmGet$newAd(), false);
        // Returns the key of the newly created row.
        return objKey;
    }

    /**
     * Bulk form of insert that shares one table pointer and one column-info lookup across all
     * objects. Objects already in the cache are skipped entirely, managed objects from this Realm
     * only get their key recorded, and the rest are written with the same rules as the
     * single-object insert.
     */
    public static void insert(Realm realm, Iterator<? extends RealmModel> objects, Map<RealmModel, Long> cache) {
        Table table = realm.getTable(LiteAd.class);
        long tableNativePtr = table.getNativePtr();
        LiteAdColumnInfo columnInfo = (LiteAdColumnInfo) realm.getSchema().getColumnInfo(LiteAd.class);
        long pkColumnKey = columnInfo.internalKeyColKey;
        LiteAd object = null;
        while (objects.hasNext()) {
            object = (LiteAd) objects.next();
            // containsKey also covers objects written earlier in this batch as links of other
            // objects.
            if(!cache.containsKey(object)) {
                if (object instanceof RealmObjectProxy && !RealmObject.isFrozen(object)) {
                    RealmObjectProxy proxy = (RealmObjectProxy) object;
                    if (proxy.realmGet$proxyState().getRealm$realm() != null && proxy.realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
                        // The managed object's own key is recorded and nothing is written, then
                        // the loop moves to the next object.
                        cache.put(object, proxy.realmGet$proxyState().getRow$realm().getObjectKey());
                        continue;
                    }
                }
                String tmp_internalKey = ((tj_somon_somontj_model_LiteAdRealmProxyInterface) object).realmGet$internalKey();
                long objKey = Table.NO_MATCH;
                if (tmp_internalKey == null) {
                    objKey = Table.nativeFindFirstNull(tableNativePtr, pkColumnKey);
                } else {
                    objKey = Table.nativeFindFirstString(tableNativePtr, pkColumnKey, tmp_internalKey);
                }
                if (objKey == Table.NO_MATCH) {
                    objKey = OsObject.createRowWithPrimaryKey(table, pkColumnKey, tmp_internalKey);
                } else {
                    // As in the single-object insert, an existing key is rejected instead of
                    // updated.
                    Table.throwDuplicatePrimaryKeyException(tmp_internalKey);
                }
                cache.put(object, objKey);
                Table.nativeSetLong(tableNativePtr, columnInfo.orderColKey, objKey, ((tj_somon_somontj_model_LiteAdRealmProxyInterface) object).realmGet$order(), false);
                Table.nativeSetLong(tableNativePtr, columnInfo.idColKey, objKey, ((tj_somon_somontj_model_LiteAdRealmProxyInterface) object).realmGet$id(), false);
                String tmp_title = ((tj_somon_somontj_model_LiteAdRealmProxyInterface) object).realmGet$title();
                if (tmp_title != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.titleColKey, objKey, tmp_title, false);
                }
                String tmp_price = ((tj_somon_somontj_model_LiteAdRealmProxyInterface) object).realmGet$price();
                if (tmp_price != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.priceColKey, objKey, tmp_price, false);
                }
                String tmp_price_description = ((tj_somon_somontj_model_LiteAdRealmProxyInterface) object).realmGet$price_description();
                if (tmp_price_description != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.price_descriptionColKey, objKey, tmp_price_description, false);
                }
                Table.nativeSetBoolean(tableNativePtr, columnInfo.inTopColKey, objKey, ((tj_somon_somontj_model_LiteAdRealmProxyInterface) object).realmGet$inTop(), false);
                Table.nativeSetBoolean(tableNativePtr, columnInfo.favorite_sometimesColKey, objKey, ((tj_somon_somontj_model_LiteAdRealmProxyInterface) object).realmGet$favorite_sometimes(), false);
                String tmp_thumbUrl = ((tj_somon_somontj_model_LiteAdRealmProxyInterface) object).realmGet$thumbUrl();
                if (tmp_thumbUrl != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.thumbUrlColKey, objKey, tmp_thumbUrl, false);
                }
                Table.nativeSetLong(tableNativePtr, columnInfo.imagesCountColKey, objKey, ((tj_somon_somontj_model_LiteAdRealmProxyInterface) object).realmGet$imagesCount(), false);
                Table.nativeSetLong(tableNativePtr, columnInfo.cityIdColKey, objKey, ((tj_somon_somontj_model_LiteAdRealmProxyInterface) object).realmGet$cityId(), false);
                Table.nativeSetBoolean(tableNativePtr, columnInfo.notPaidColKey, objKey, ((tj_somon_somontj_model_LiteAdRealmProxyInterface) object).realmGet$notPaid(), false);
                String tmp_deferred_remove_info = ((tj_somon_somontj_model_LiteAdRealmProxyInterface) object).realmGet$deferred_remove_info();
                if (tmp_deferred_remove_info != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.deferred_remove_infoColKey, objKey, tmp_deferred_remove_info, false);
                }
                Table.nativeSetLong(tableNativePtr, columnInfo.statusColKey, objKey, ((tj_somon_somontj_model_LiteAdRealmProxyInterface) object).realmGet$status(), false);
                Date tmp_created = ((tj_somon_somontj_model_LiteAdRealmProxyInterface) object).realmGet$created();
                if (tmp_created != null) {
                    Table.nativeSetTimestamp(tableNativePtr, columnInfo.createdColKey, objKey, tmp_created.getTime(), false);
                }
                Date tmp_raised = ((tj_somon_somontj_model_LiteAdRealmProxyInterface) object).realmGet$raised();
                if (tmp_raised != null) {
                    Table.nativeSetTimestamp(tableNativePtr, columnInfo.raisedColKey, objKey, tmp_raised.getTime(), false);
                }
                Table.nativeSetLong(tableNativePtr, columnInfo.userIdColKey, objKey, ((tj_somon_somontj_model_LiteAdRealmProxyInterface) object).realmGet$userId(), false);
                String tmp_description = ((tj_somon_somontj_model_LiteAdRealmProxyInterface) object).realmGet$description();
                if (tmp_description != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.descriptionColKey, objKey, tmp_description, false);
                }
                String tmp_creditType = ((tj_somon_somontj_model_LiteAdRealmProxyInterface) object).realmGet$creditType();
                if (tmp_creditType != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.creditTypeColKey, objKey, tmp_creditType, false);
                }
                String tmp_creditLink = ((tj_somon_somontj_model_LiteAdRealmProxyInterface) object).realmGet$creditLink();
                if (tmp_creditLink != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.creditLinkColKey, objKey, tmp_creditLink, false);
                }
                Table.nativeSetBoolean(tableNativePtr, columnInfo.inPremiumColKey, objKey, ((tj_somon_somontj_model_LiteAdRealmProxyInterface) object).realmGet$inPremium(), false);
                RealmList<String> imagesList = ((tj_somon_somontj_model_LiteAdRealmProxyInterface) object).realmGet$images();
                if (imagesList != null) {
                    OsList osList = new OsList(table.getUncheckedRow(objKey), columnInfo.imagesColKey);
                    Iterator<String> imagesItr = imagesList.iterator();
                    while (imagesItr.hasNext()) {
                        String imagesItem = imagesItr.next();
                        if (imagesItem == null) {
                            osList.addNull();
                        } else {
                            osList.addString(imagesItem);
                        }
                    }
                }
                Table.nativeSetBoolean(tableNativePtr, columnInfo.userVerifiedColKey, objKey, ((tj_somon_somontj_model_LiteAdRealmProxyInterface) object).realmGet$userVerified(), false);
                RealmList<Integer> districtIdsList = ((tj_somon_somontj_model_LiteAdRealmProxyInterface) object).realmGet$districtIds();
                if (districtIdsList != null) {
                    OsList osList = new OsList(table.getUncheckedRow(objKey), columnInfo.districtIdsColKey);
                    Iterator<Integer> districtIdsItr = districtIdsList.iterator();
                    while (districtIdsItr.hasNext()) {
                        Integer districtIdsItem = districtIdsItr.next();
                        if (districtIdsItem == null) {
                            osList.addNull();
                        } else {
                            osList.addLong(districtIdsItem);
                        }
                    }
                }
                Coordinates coordinatesObj = ((tj_somon_somontj_model_LiteAdRealmProxyInterface) object).realmGet$coordinates();
                if (coordinatesObj != null) {
                    Long cachecoordinates = cache.get(coordinatesObj);
                    if (cachecoordinates == null) {
                        cachecoordinates = tj_somon_somontj_model_CoordinatesRealmProxy.insert(realm, coordinatesObj, cache);
                    }
                    // Links here are set through table.setLink with the column key, object key,
                    // target key and default flag.
                    table.setLink(columnInfo.coordinatesColKey, objKey, cachecoordinates, false);
                }
                Table.nativeSetLong(tableNativePtr, columnInfo.categoryColKey, objKey, ((tj_somon_somontj_model_LiteAdRealmProxyInterface) object).realmGet$category(), false);
                Table.nativeSetBoolean(tableNativePtr, columnInfo.isPhoneHiddenColKey, objKey, ((tj_somon_somontj_model_LiteAdRealmProxyInterface) object).realmGet$isPhoneHidden(), false);
                Table.nativeSetBoolean(tableNativePtr, columnInfo.hiddenColKey, objKey, ((tj_somon_somontj_model_LiteAdRealmProxyInterface) object).realmGet$hidden(), false);
                City cityInternalObj = ((tj_somon_somontj_model_LiteAdRealmProxyInterface) object).realmGet$cityInternal();
                if (cityInternalObj != null) {
                    Long cachecityInternal = cache.get(cityInternalObj);
                    if (cachecityInternal == null) {
                        cachecityInternal = tj_somon_somontj_model_CityRealmProxy.insert(realm, cityInternalObj, cache);
                    }
                    table.setLink(columnInfo.cityInternalColKey, objKey, cachecityInternal, false);
                }
                RealmList<District> districtsList = ((tj_somon_somontj_model_LiteAdRealmProxyInterface) object).realmGet$districts();
                if (districtsList != null) {
                    OsList osList = new OsList(table.getUncheckedRow(objKey), columnInfo.districtsColKey);
                    Iterator<District> districtsItr = districtsList.iterator();
                    while (districtsItr.hasNext()) {
                        District districtsItem = districtsItr.next();
                        Long cachedistricts = cache.get(districtsItem);
                        if (cachedistricts == null) {
                            cachedistricts = tj_somon_somontj_model_DistrictRealmProxy.insert(realm, districtsItem, cache);
                        }
                        // District keys are appended in source order.
                        osList.addRow(cachedistricts);
                    }
                }
                String tmp_listId = ((tj_somon_somontj_model_LiteAdRealmProxyInterface) object).realmGet$listId();
                if (tmp_listId != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.listIdColKey, objKey, tmp_listId, false);
                }
                Table.nativeSetBoolean(tableNativePtr, columnInfo.jobRubricColKey, objKey, ((tj_somon_somontj_model_LiteAdRealmProxyInterface) object).realmGet$jobRubric(), false);
                User userObj = ((tj_somon_somontj_model_LiteAdRealmProxyInterface) object).realmGet$user();
                if (userObj != null) {
                    Long cacheuser = cache.get(userObj);
                    if (cacheuser == null) {
                        cacheuser = tj_somon_somontj_model_UserRealmProxy.insert(realm, userObj, cache);
                    }
                    table.setLink(columnInfo.userColKey, objKey, cacheuser, false);
                }
                Table.nativeSetBoolean(tableNativePtr, columnInfo.topColKey, objKey, ((tj_somon_somontj_model_LiteAdRealmProxyInterface) object).realmGet$top(), false);
                Table.nativeSetBoolean(tableNativePtr, columnInfo.premiumColKey, objKey, ((tj_somon_somontj_model_LiteAdRealmProxyInterface) object).realmGet$premium(), false);
                Table.nativeSetBoolean(tableNativePtr, columnInfo.viewedColKey, objKey, ((tj_somon_somontj_model_LiteAdRealmProxyInterface) object).realmGet$viewed(), false);
                Table.nativeSetBoolean(tableNativePtr, columnInfo.favoriteColKey, objKey, ((tj_somon_somontj_model_LiteAdRealmProxyInterface) object).realmGet$favorite(), false);
                Table.nativeSetBoolean(tableNativePtr, columnInfo.newAdColKey, objKey, ((tj_somon_somontj_model_LiteAdRealmProxyInterface) object).realmGet$newAd(), false);
            }
        }
    }

    /**
     * Like insert, but an existing row with the same key is overwritten instead of rejected, and
     * every field is written: nulls are stored as null, lists are cleared and refilled, and absent
     * links are cleared, so the row ends up mirroring the object.
     */
    public static long insertOrUpdate(Realm realm, LiteAd object, Map<RealmModel, Long> cache) {
        if (object instanceof RealmObjectProxy && !RealmObject.isFrozen(object)) {
            RealmObjectProxy proxy = (RealmObjectProxy) object;
            if (proxy.realmGet$proxyState().getRealm$realm() != null && proxy.realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
                return proxy.realmGet$proxyState().getRow$realm().getObjectKey();
            }
        }
        Table table = realm.getTable(LiteAd.class);
        long tableNativePtr = table.getNativePtr();
        LiteAdColumnInfo columnInfo = (LiteAdColumnInfo) realm.getSchema().getColumnInfo(LiteAd.class);
        long pkColumnKey = columnInfo.internalKeyColKey;
        tj_somon_somontj_model_LiteAdRealmProxyInterface object3 = (tj_somon_somontj_model_LiteAdRealmProxyInterface) object;
        String tmp_internalKey = object3.realmGet$internalKey();
        long objKey = Table.NO_MATCH;
        if (tmp_internalKey == null) {
            objKey = Table.nativeFindFirstNull(tableNativePtr, pkColumnKey);
        } else {
            objKey = Table.nativeFindFirstString(tableNativePtr, pkColumnKey, tmp_internalKey);
        }
        // A found row is reused, with no duplicate error.
        if (objKey == Table.NO_MATCH) {
            objKey = OsObject.createRowWithPrimaryKey(table, pkColumnKey, tmp_internalKey);
        }
        cache.put(object, objKey);
        Table.nativeSetLong(tableNativePtr, columnInfo.orderColKey, objKey, object3.realmGet$order(), false);
        Table.nativeSetLong(tableNativePtr, columnInfo.idColKey, objKey, object3.realmGet$id(), false);
        String tmp_title = object3.realmGet$title();
        if (tmp_title != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.titleColKey, objKey, tmp_title, false);
        } else {
            // Unlike insert, a null string is written explicitly, because an existing row may
            // still hold an older value.
            Table.nativeSetNull(tableNativePtr, columnInfo.titleColKey, objKey, false);
        }
        String tmp_price = object3.realmGet$price();
        if (tmp_price != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.priceColKey, objKey, tmp_price, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.priceColKey, objKey, false);
        }
        String tmp_price_description = object3.realmGet$price_description();
        if (tmp_price_description != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.price_descriptionColKey, objKey, tmp_price_description, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.price_descriptionColKey, objKey, false);
        }
        Table.nativeSetBoolean(tableNativePtr, columnInfo.inTopColKey, objKey, object3.realmGet$inTop(), false);
        Table.nativeSetBoolean(tableNativePtr, columnInfo.favorite_sometimesColKey, objKey, object3.realmGet$favorite_sometimes(), false);
        String tmp_thumbUrl = object3.realmGet$thumbUrl();
        if (tmp_thumbUrl != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.thumbUrlColKey, objKey, tmp_thumbUrl, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.thumbUrlColKey, objKey, false);
        }
        Table.nativeSetLong(tableNativePtr, columnInfo.imagesCountColKey, objKey, object3.realmGet$imagesCount(), false);
        Table.nativeSetLong(tableNativePtr, columnInfo.cityIdColKey, objKey, object3.realmGet$cityId(), false);
        Table.nativeSetBoolean(tableNativePtr, columnInfo.notPaidColKey, objKey, object3.realmGet$notPaid(), false);
        String tmp_deferred_remove_info = object3.realmGet$deferred_remove_info();
        if (tmp_deferred_remove_info != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.deferred_remove_infoColKey, objKey, tmp_deferred_remove_info, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.deferred_remove_infoColKey, objKey, false);
        }
        Table.nativeSetLong(tableNativePtr, columnInfo.statusColKey, objKey, object3.realmGet$status(), false);
        Date tmp_created = object3.realmGet$created();
        if (tmp_created != null) {
            Table.nativeSetTimestamp(tableNativePtr, columnInfo.createdColKey, objKey, tmp_created.getTime(), false);
        } else {
            // A null date also clears the existing cell.
            Table.nativeSetNull(tableNativePtr, columnInfo.createdColKey, objKey, false);
        }
        Date tmp_raised = object3.realmGet$raised();
        if (tmp_raised != null) {
            Table.nativeSetTimestamp(tableNativePtr, columnInfo.raisedColKey, objKey, tmp_raised.getTime(), false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.raisedColKey, objKey, false);
        }
        Table.nativeSetLong(tableNativePtr, columnInfo.userIdColKey, objKey, object3.realmGet$userId(), false);
        String tmp_description = object3.realmGet$description();
        if (tmp_description != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.descriptionColKey, objKey, tmp_description, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.descriptionColKey, objKey, false);
        }
        String tmp_creditType = object3.realmGet$creditType();
        if (tmp_creditType != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.creditTypeColKey, objKey, tmp_creditType, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.creditTypeColKey, objKey, false);
        }
        String tmp_creditLink = object3.realmGet$creditLink();
        if (tmp_creditLink != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.creditLinkColKey, objKey, tmp_creditLink, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.creditLinkColKey, objKey, false);
        }
        Table.nativeSetBoolean(tableNativePtr, columnInfo.inPremiumColKey, objKey, object3.realmGet$inPremium(), false);
        // The list is cleared before refilling, even when the source list is null, so a null list
        // ends up empty.
        OsList imagesOsList = new OsList(table.getUncheckedRow(objKey), columnInfo.imagesColKey);
        imagesOsList.removeAll();
        RealmList<String> imagesList = object3.realmGet$images();
        if (imagesList != null) {
            Iterator<String> imagesItr = imagesList.iterator();
            while (imagesItr.hasNext()) {
                String imagesItem = imagesItr.next();
                if (imagesItem == null) {
                    imagesOsList.addNull();
                } else {
                    imagesOsList.addString(imagesItem);
                }
            }
        }
        Table.nativeSetBoolean(tableNativePtr, columnInfo.userVerifiedColKey, objKey, object3.realmGet$userVerified(), false);
        OsList districtIdsOsList = new OsList(table.getUncheckedRow(objKey), columnInfo.districtIdsColKey);
        districtIdsOsList.removeAll();
        RealmList<Integer> districtIdsList = object3.realmGet$districtIds();
        if (districtIdsList != null) {
            Iterator<Integer> districtIdsItr = districtIdsList.iterator();
            while (districtIdsItr.hasNext()) {
                Integer districtIdsItem = districtIdsItr.next();
                if (districtIdsItem == null) {
                    districtIdsOsList.addNull();
                } else {
                    districtIdsOsList.addLong(districtIdsItem);
                }
            }
        }
        Coordinates coordinatesObj = object3.realmGet$coordinates();
        if (coordinatesObj != null) {
            Long cachecoordinates = cache.get(coordinatesObj);
            if (cachecoordinates == null) {
                cachecoordinates = tj_somon_somontj_model_CoordinatesRealmProxy.insertOrUpdate(realm, coordinatesObj, cache);
            }
            Table.nativeSetLink(tableNativePtr, columnInfo.coordinatesColKey, objKey, cachecoordinates, false);
        } else {
            // A missing link clears any link the existing row had.
            Table.nativeNullifyLink(tableNativePtr, columnInfo.coordinatesColKey, objKey);
        }
        Table.nativeSetLong(tableNativePtr, columnInfo.categoryColKey, objKey, object3.realmGet$category(), false);
        Table.nativeSetBoolean(tableNativePtr, columnInfo.isPhoneHiddenColKey, objKey, object3.realmGet$isPhoneHidden(), false);
        Table.nativeSetBoolean(tableNativePtr, columnInfo.hiddenColKey, objKey, object3.realmGet$hidden(), false);
        City cityInternalObj = object3.realmGet$cityInternal();
        if (cityInternalObj != null) {
            Long cachecityInternal = cache.get(cityInternalObj);
            if (cachecityInternal == null) {
                cachecityInternal = tj_somon_somontj_model_CityRealmProxy.insertOrUpdate(realm, cityInternalObj, cache);
            }
            Table.nativeSetLink(tableNativePtr, columnInfo.cityInternalColKey, objKey, cachecityInternal, false);
        } else {
            Table.nativeNullifyLink(tableNativePtr, columnInfo.cityInternalColKey, objKey);
        }
        OsList districtsOsList = new OsList(table.getUncheckedRow(objKey), columnInfo.districtsColKey);
        RealmList<District> districtsList = object3.realmGet$districts();
        // Equal lengths reuse positions with setRow; otherwise the list is cleared and rebuilt.
        // For example, 3 stored and 3 new gives 3 setRow calls, while 3 stored and 4 new gives
        // removeAll and then 4 addRow calls.
        if (districtsList != null && districtsList.size() == districtsOsList.size()) {
            // Lists of equal length are updated element by element.
            int objects = districtsList.size();
            for (int i = 0; i < objects; i++) {
                District districtsItem = districtsList.get(i);
                Long cachedistricts = cache.get(districtsItem);
                if (cachedistricts == null) {
                    // Linked districts are upserted too, so their own rows are updated as well.
                    cachedistricts = tj_somon_somontj_model_DistrictRealmProxy.insertOrUpdate(realm, districtsItem, cache);
                }
                districtsOsList.setRow(i, cachedistricts);
            }
        } else {
            districtsOsList.removeAll();
            if (districtsList != null) {
                Iterator<District> districtsItr = districtsList.iterator();
                while (districtsItr.hasNext()) {
                    District districtsItem = districtsItr.next();
                    Long cachedistricts = cache.get(districtsItem);
                    if (cachedistricts == null) {
                        cachedistricts = tj_somon_somontj_model_DistrictRealmProxy.insertOrUpdate(realm, districtsItem, cache);
                    }
                    districtsOsList.addRow(cachedistricts);
                }
            }
        }
        String tmp_listId = object3.realmGet$listId();
        if (tmp_listId != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.listIdColKey, objKey, tmp_listId, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.listIdColKey, objKey, false);
        }
        Table.nativeSetBoolean(tableNativePtr, columnInfo.jobRubricColKey, objKey, object3.realmGet$jobRubric(), false);
        User userObj = object3.realmGet$user();
        if (userObj != null) {
            Long cacheuser = cache.get(userObj);
            if (cacheuser == null) {
                cacheuser = tj_somon_somontj_model_UserRealmProxy.insertOrUpdate(realm, userObj, cache);
            }
            Table.nativeSetLink(tableNativePtr, columnInfo.userColKey, objKey, cacheuser, false);
        } else {
            // A null user clears the link; the userId column is written separately.
            Table.nativeNullifyLink(tableNativePtr, columnInfo.userColKey, objKey);
        }
        Table.nativeSetBoolean(tableNativePtr, columnInfo.topColKey, objKey, object3.realmGet$top(), false);
        Table.nativeSetBoolean(tableNativePtr, columnInfo.premiumColKey, objKey, object3.realmGet$premium(), false);
        Table.nativeSetBoolean(tableNativePtr, columnInfo.viewedColKey, objKey, object3.realmGet$viewed(), false);
        Table.nativeSetBoolean(tableNativePtr, columnInfo.favoriteColKey, objKey, object3.realmGet$favorite(), false);
        Table.nativeSetBoolean(tableNativePtr, columnInfo.newAdColKey, objKey, object3.realmGet$newAd(), false);
        // Returns the key of the row that was created or overwritten.
        return objKey;
    }

    /**
     * Bulk upsert: each object not already in the cache is written with the same rules as the
     * single-object insertOrUpdate, sharing one table pointer and one column-info lookup.
     */
    public static void insertOrUpdate(Realm realm, Iterator<? extends RealmModel> objects, Map<RealmModel, Long> cache) {
        Table table = realm.getTable(LiteAd.class);
        long tableNativePtr = table.getNativePtr();
        LiteAdColumnInfo columnInfo = (LiteAdColumnInfo) realm.getSchema().getColumnInfo(LiteAd.class);
        long pkColumnKey = columnInfo.internalKeyColKey;
        LiteAd object = null;
        while (objects.hasNext()) {
            object = (LiteAd) objects.next();
            if( !cache.containsKey(object)) {
                if (object instanceof RealmObjectProxy && !RealmObject.isFrozen(object)) {
                    RealmObjectProxy proxy = (RealmObjectProxy) object;
                    if (proxy.realmGet$proxyState().getRealm$realm() != null && proxy.realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
                        // Managed objects from this Realm are only recorded, not rewritten.
                        cache.put(object, proxy.realmGet$proxyState().getRow$realm().getObjectKey());
                        continue;
                    }
                }
                String tmp_internalKey = ((tj_somon_somontj_model_LiteAdRealmProxyInterface) object).realmGet$internalKey();
                long objKey = Table.NO_MATCH;
                if (tmp_internalKey == null) {
                    objKey = Table.nativeFindFirstNull(tableNativePtr, pkColumnKey);
                } else {
                    objKey = Table.nativeFindFirstString(tableNativePtr, pkColumnKey, tmp_internalKey);
                }
                // A new row is created only when the key is absent; otherwise the found row is
                // overwritten below.
                if (objKey == Table.NO_MATCH) {
                    objKey = OsObject.createRowWithPrimaryKey(table, pkColumnKey, tmp_internalKey);
                }
                cache.put(object, objKey);
                Table.nativeSetLong(tableNativePtr, columnInfo.orderColKey, objKey, ((tj_somon_somontj_model_LiteAdRealmProxyInterface) object).realmGet$order(), false);
                Table.nativeSetLong(tableNativePtr, columnInfo.idColKey, objKey, ((tj_somon_somontj_model_LiteAdRealmProxyInterface) object).realmGet$id(), false);
                String tmp_title = ((tj_somon_somontj_model_LiteAdRealmProxyInterface) object).realmGet$title();
                if (tmp_title != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.titleColKey, objKey, tmp_title, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.titleColKey, objKey, false);
                }
                String tmp_price = ((tj_somon_somontj_model_LiteAdRealmProxyInterface) object).realmGet$price();
                if (tmp_price != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.priceColKey, objKey, tmp_price, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.priceColKey, objKey, false);
                }
                String tmp_price_description = ((tj_somon_somontj_model_LiteAdRealmProxyInterface) object).realmGet$price_description();
                if (tmp_price_description != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.price_descriptionColKey, objKey, tmp_price_description, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.price_descriptionColKey, objKey, false);
                }
                Table.nativeSetBoolean(tableNativePtr, columnInfo.inTopColKey, objKey, ((tj_somon_somontj_model_LiteAdRealmProxyInterface) object).realmGet$inTop(), false);
                Table.nativeSetBoolean(tableNativePtr, columnInfo.favorite_sometimesColKey, objKey, ((tj_somon_somontj_model_LiteAdRealmProxyInterface) object).realmGet$favorite_sometimes(), false);
                String tmp_thumbUrl = ((tj_somon_somontj_model_LiteAdRealmProxyInterface) object).realmGet$thumbUrl();
                if (tmp_thumbUrl != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.thumbUrlColKey, objKey, tmp_thumbUrl, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.thumbUrlColKey, objKey, false);
                }
                Table.nativeSetLong(tableNativePtr, columnInfo.imagesCountColKey, objKey, ((tj_somon_somontj_model_LiteAdRealmProxyInterface) object).realmGet$imagesCount(), false);
                Table.nativeSetLong(tableNativePtr, columnInfo.cityIdColKey, objKey, ((tj_somon_somontj_model_LiteAdRealmProxyInterface) object).realmGet$cityId(), false);
                Table.nativeSetBoolean(tableNativePtr, columnInfo.notPaidColKey, objKey, ((tj_somon_somontj_model_LiteAdRealmProxyInterface) object).realmGet$notPaid(), false);
                String tmp_deferred_remove_info = ((tj_somon_somontj_model_LiteAdRealmProxyInterface) object).realmGet$deferred_remove_info();
                if (tmp_deferred_remove_info != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.deferred_remove_infoColKey, objKey, tmp_deferred_remove_info, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.deferred_remove_infoColKey, objKey, false);
                }
                Table.nativeSetLong(tableNativePtr, columnInfo.statusColKey, objKey, ((tj_somon_somontj_model_LiteAdRealmProxyInterface) object).realmGet$status(), false);
                Date tmp_created = ((tj_somon_somontj_model_LiteAdRealmProxyInterface) object).realmGet$created();
                if (tmp_created != null) {
                    Table.nativeSetTimestamp(tableNativePtr, columnInfo.createdColKey, objKey, tmp_created.getTime(), false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.createdColKey, objKey, false);
                }
                Date tmp_raised = ((tj_somon_somontj_model_LiteAdRealmProxyInterface) object).realmGet$raised();
                if (tmp_raised != null) {
                    Table.nativeSetTimestamp(tableNativePtr, columnInfo.raisedColKey, objKey, tmp_raised.getTime(), false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.raisedColKey, objKey, false);
                }
                Table.nativeSetLong(tableNativePtr, columnInfo.userIdColKey, objKey, ((tj_somon_somontj_model_LiteAdRealmProxyInterface) object).realmGet$userId(), false);
                String tmp_description = ((tj_somon_somontj_model_LiteAdRealmProxyInterface) object).realmGet$description();
                if (tmp_description != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.descriptionColKey, objKey, tmp_description, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.descriptionColKey, objKey, false);
                }
                String tmp_creditType = ((tj_somon_somontj_model_LiteAdRealmProxyInterface) object).realmGet$creditType();
                if (tmp_creditType != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.creditTypeColKey, objKey, tmp_creditType, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.creditTypeColKey, objKey, false);
                }
                String tmp_creditLink = ((tj_somon_somontj_model_LiteAdRealmProxyInterface) object).realmGet$creditLink();
                if (tmp_creditLink != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.creditLinkColKey, objKey, tmp_creditLink, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.creditLinkColKey, objKey, false);
                }
                Table.nativeSetBoolean(tableNativePtr, columnInfo.inPremiumColKey, objKey, ((tj_somon_somontj_model_LiteAdRealmProxyInterface) object).realmGet$inPremium(), false);
                OsList imagesOsList = new OsList(table.getUncheckedRow(objKey), columnInfo.imagesColKey);
                // The stored images are cleared before the source list is read, so a null source
                // list leaves the list empty.
                imagesOsList.removeAll();
                RealmList<String> imagesList = ((tj_somon_somontj_model_LiteAdRealmProxyInterface) object).realmGet$images();
                if (imagesList != null) {
                    Iterator<String> imagesItr = imagesList.iterator();
                    while (imagesItr.hasNext()) {
                        String imagesItem = imagesItr.next();
                        if (imagesItem == null) {
                            imagesOsList.addNull();
                        } else {
                            imagesOsList.addString(imagesItem);
                        }
                    }
                }
                Table.nativeSetBoolean(tableNativePtr, columnInfo.userVerifiedColKey, objKey, ((tj_somon_somontj_model_LiteAdRealmProxyInterface) object).realmGet$userVerified(), false);
                OsList districtIdsOsList = new OsList(table.getUncheckedRow(objKey), columnInfo.districtIdsColKey);
                districtIdsOsList.removeAll();
                RealmList<Integer> districtIdsList = ((tj_somon_somontj_model_LiteAdRealmProxyInterface) object).realmGet$districtIds();
                if (districtIdsList != null) {
                    Iterator<Integer> districtIdsItr = districtIdsList.iterator();
                    while (districtIdsItr.hasNext()) {
                        Integer districtIdsItem = districtIdsItr.next();
                        if (districtIdsItem == null) {
                            districtIdsOsList.addNull();
                        } else {
                            districtIdsOsList.addLong(districtIdsItem);
                        }
                    }
                }
                Coordinates coordinatesObj = ((tj_somon_somontj_model_LiteAdRealmProxyInterface) object).realmGet$coordinates();
                if (coordinatesObj != null) {
                    Long cachecoordinates = cache.get(coordinatesObj);
                    if (cachecoordinates == null) {
                        cachecoordinates = tj_somon_somontj_model_CoordinatesRealmProxy.insertOrUpdate(realm, coordinatesObj, cache);
                    }
                    Table.nativeSetLink(tableNativePtr, columnInfo.coordinatesColKey, objKey, cachecoordinates, false);
                } else {
                    // A null Coordinates clears the existing link.
                    Table.nativeNullifyLink(tableNativePtr, columnInfo.coordinatesColKey, objKey);
                }
                Table.nativeSetLong(tableNativePtr, columnInfo.categoryColKey, objKey, ((tj_somon_somontj_model_LiteAdRealmProxyInterface) object).realmGet$category(), false);
                Table.nativeSetBoolean(tableNativePtr, columnInfo.isPhoneHiddenColKey, objKey, ((tj_somon_somontj_model_LiteAdRealmProxyInterface) object).realmGet$isPhoneHidden(), false);
                Table.nativeSetBoolean(tableNativePtr, columnInfo.hiddenColKey, objKey, ((tj_somon_somontj_model_LiteAdRealmProxyInterface) object).realmGet$hidden(), false);
                City cityInternalObj = ((tj_somon_somontj_model_LiteAdRealmProxyInterface) object).realmGet$cityInternal();
                if (cityInternalObj != null) {
                    Long cachecityInternal = cache.get(cityInternalObj);
                    if (cachecityInternal == null) {
                        cachecityInternal = tj_somon_somontj_model_CityRealmProxy.insertOrUpdate(realm, cityInternalObj, cache);
                    }
                    Table.nativeSetLink(tableNativePtr, columnInfo.cityInternalColKey, objKey, cachecityInternal, false);
                } else {
                    Table.nativeNullifyLink(tableNativePtr, columnInfo.cityInternalColKey, objKey);
                }
                OsList districtsOsList = new OsList(table.getUncheckedRow(objKey), columnInfo.districtsColKey);
                RealmList<District> districtsList = ((tj_somon_somontj_model_LiteAdRealmProxyInterface) object).realmGet$districts();
                // Same equal-length rule as the single-object version: setRow for matching sizes,
                // removeAll and addRow otherwise.
                if (districtsList != null && districtsList.size() == districtsOsList.size()) {
                    int objectCount = districtsList.size();
                    for (int i = 0; i < objectCount; i++) {
                        District districtsItem = districtsList.get(i);
                        Long cachedistricts = cache.get(districtsItem);
                        if (cachedistricts == null) {
                            cachedistricts = tj_somon_somontj_model_DistrictRealmProxy.insertOrUpdate(realm, districtsItem, cache);
                        }
                        districtsOsList.setRow(i, cachedistricts);
                    }
                } else {
                    districtsOsList.removeAll();
                    if (districtsList != null) {
                        Iterator<District> districtsItr = districtsList.iterator();
                        while (districtsItr.hasNext()) {
                            District districtsItem = districtsItr.next();
                            Long cachedistricts = cache.get(districtsItem);
                            if (cachedistricts == null) {
                                cachedistricts = tj_somon_somontj_model_DistrictRealmProxy.insertOrUpdate(realm, districtsItem, cache);
                            }
                            districtsOsList.addRow(cachedistricts);
                        }
                    }
                }
                String tmp_listId = ((tj_somon_somontj_model_LiteAdRealmProxyInterface) object).realmGet$listId();
                if (tmp_listId != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.listIdColKey, objKey, tmp_listId, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.listIdColKey, objKey, false);
                }
                Table.nativeSetBoolean(tableNativePtr, columnInfo.jobRubricColKey, objKey, ((tj_somon_somontj_model_LiteAdRealmProxyInterface) object).realmGet$jobRubric(), false);
                User userObj = ((tj_somon_somontj_model_LiteAdRealmProxyInterface) object).realmGet$user();
                if (userObj != null) {
                    Long cacheuser = cache.get(userObj);
                    if (cacheuser == null) {
                        cacheuser = tj_somon_somontj_model_UserRealmProxy.insertOrUpdate(realm, userObj, cache);
                    }
                    Table.nativeSetLink(tableNativePtr, columnInfo.userColKey, objKey, cacheuser, false);
                } else {
                    Table.nativeNullifyLink(tableNativePtr, columnInfo.userColKey, objKey);
                }
                Table.nativeSetBoolean(tableNativePtr, columnInfo.topColKey, objKey, ((tj_somon_somontj_model_LiteAdRealmProxyInterface) object).realmGet$top(), false);
                Table.nativeSetBoolean(tableNativePtr, columnInfo.premiumColKey, objKey, ((tj_somon_somontj_model_LiteAdRealmProxyInterface) object).realmGet$premium(), false);
                Table.nativeSetBoolean(tableNativePtr, columnInfo.viewedColKey, objKey, ((tj_somon_somontj_model_LiteAdRealmProxyInterface) object).realmGet$viewed(), false);
                Table.nativeSetBoolean(tableNativePtr, columnInfo.favoriteColKey, objKey, ((tj_somon_somontj_model_LiteAdRealmProxyInterface) object).realmGet$favorite(), false);
                Table.nativeSetBoolean(tableNativePtr, columnInfo.newAdColKey, objKey, ((tj_somon_somontj_model_LiteAdRealmProxyInterface) object).realmGet$newAd(), false);
            }
        }
    }

    /**
     * Builds an unmanaged copy of a managed LiteAd, following links down to maxDepth. The cache
     * maps each source to its copy and the smallest depth it was copied at, so shared or cyclic
     * objects map to one copy. Linked objects are copied through their own proxies, one level
     * deeper.
     */
    public static LiteAd createDetachedCopy(LiteAd realmObject, int currentDepth, int maxDepth, Map<RealmModel, CacheData<RealmModel>> cache) {
        // Beyond maxDepth, or for a null source, the result is null; with maxDepth 0, for example,
        // linked objects are requested at depth 1 and come back null.
        if (currentDepth > maxDepth || realmObject == null) {
            return null;
        }
        // Check if object is already in the cache.
        CacheData<RealmModel> cachedObject = cache.get(realmObject);
        LiteAd unmanagedObject;
        // First visit: a new LiteAd is created and cached with the current depth before its fields
        // are filled, so cycles back to it find the cache entry.
        if (cachedObject == null) {
            unmanagedObject = new LiteAd();
            cache.put(realmObject, new RealmObjectProxy.CacheData<RealmModel>(currentDepth, unmanagedObject));
        } else {
            // Reuse cached object or recreate it because it was encountered at a lower depth.
            if (currentDepth >= cachedObject.minDepth) {
                // Already copied at this depth or a shallower one: the existing copy holds at
                // least as much of the graph, so it is returned as is.
                return (LiteAd) cachedObject.object;
            }
            // Seen before only at a deeper level: the same copy object is refilled from here so
            // its links can reach further, and minDepth records the new depth. For example, an
            // object first reached at depth 3 and now at depth 1 gets minDepth 1.
            unmanagedObject = (LiteAd) cachedObject.object;
            cachedObject.minDepth = currentDepth;
        }
        tj_somon_somontj_model_LiteAdRealmProxyInterface unmanagedCopy = (tj_somon_somontj_model_LiteAdRealmProxyInterface) unmanagedObject;
        tj_somon_somontj_model_LiteAdRealmProxyInterface realmSource = (tj_somon_somontj_model_LiteAdRealmProxyInterface) realmObject;
        // internalKey is set through the model's own setter on an unmanaged object, so the proxy's
        // primary-key guard does not apply.
        unmanagedCopy.realmSet$internalKey(realmSource.realmGet$internalKey());
        unmanagedCopy.realmSet$order(realmSource.realmGet$order());
        unmanagedCopy.realmSet$id(realmSource.realmGet$id());
        unmanagedCopy.realmSet$title(realmSource.realmGet$title());
        unmanagedCopy.realmSet$price(realmSource.realmGet$price());
        unmanagedCopy.realmSet$price_description(realmSource.realmGet$price_description());
        unmanagedCopy.realmSet$inTop(realmSource.realmGet$inTop());
        unmanagedCopy.realmSet$favorite_sometimes(realmSource.realmGet$favorite_sometimes());
        unmanagedCopy.realmSet$thumbUrl(realmSource.realmGet$thumbUrl());
        unmanagedCopy.realmSet$imagesCount(realmSource.realmGet$imagesCount());
        unmanagedCopy.realmSet$cityId(realmSource.realmGet$cityId());
        unmanagedCopy.realmSet$notPaid(realmSource.realmGet$notPaid());
        unmanagedCopy.realmSet$deferred_remove_info(realmSource.realmGet$deferred_remove_info());
        unmanagedCopy.realmSet$status(realmSource.realmGet$status());
        unmanagedCopy.realmSet$created(realmSource.realmGet$created());
        unmanagedCopy.realmSet$raised(realmSource.realmGet$raised());
        unmanagedCopy.realmSet$userId(realmSource.realmGet$userId());
        unmanagedCopy.realmSet$description(realmSource.realmGet$description());
        unmanagedCopy.realmSet$creditType(realmSource.realmGet$creditType());
        unmanagedCopy.realmSet$creditLink(realmSource.realmGet$creditLink());
        unmanagedCopy.realmSet$inPremium(realmSource.realmGet$inPremium());
        // Value lists are copied into fresh unmanaged lists, which no longer refer to the Realm.
        unmanagedCopy.realmSet$images(new RealmList<String>());
        unmanagedCopy.realmGet$images().addAll(realmSource.realmGet$images());
        unmanagedCopy.realmSet$userVerified(realmSource.realmGet$userVerified());
        unmanagedCopy.realmSet$districtIds(new RealmList<Integer>());
        unmanagedCopy.realmGet$districtIds().addAll(realmSource.realmGet$districtIds());
        // Linked objects are copied one level deeper through their own proxies, sharing the cache.
        unmanagedCopy.realmSet$coordinates(tj_somon_somontj_model_CoordinatesRealmProxy.createDetachedCopy(realmSource.realmGet$coordinates(), currentDepth + 1, maxDepth, cache));
        unmanagedCopy.realmSet$category(realmSource.realmGet$category());
        unmanagedCopy.realmSet$isPhoneHidden(realmSource.realmGet$isPhoneHidden());
        unmanagedCopy.realmSet$hidden(realmSource.realmGet$hidden());
        unmanagedCopy.realmSet$cityInternal(tj_somon_somontj_model_CityRealmProxy.createDetachedCopy(realmSource.realmGet$cityInternal(), currentDepth + 1, maxDepth, cache));
        // At maxDepth the district list becomes null rather than empty. Below it, each District is
        // copied at currentDepth + 1 into a new unmanaged list in source order.
        if (currentDepth == maxDepth) {
            unmanagedCopy.realmSet$districts(null);
        } else {
            RealmList<District> managedlistValue = realmSource.realmGet$districts();
            RealmList<District> unmanagedlistValue = new RealmList<District>();
            unmanagedCopy.realmSet$districts(unmanagedlistValue);
            int nextDepth = currentDepth + 1;
            int size = managedlistValue.size();
            for (int i = 0; i < size; i++) {
                District item = tj_somon_somontj_model_DistrictRealmProxy.createDetachedCopy(managedlistValue.get(i), nextDepth, maxDepth, cache);
                unmanagedlistValue.add(item);
            }
        }
        unmanagedCopy.realmSet$listId(realmSource.realmGet$listId());
        unmanagedCopy.realmSet$jobRubric(realmSource.realmGet$jobRubric());
        unmanagedCopy.realmSet$user(tj_somon_somontj_model_UserRealmProxy.createDetachedCopy(realmSource.realmGet$user(), currentDepth + 1, maxDepth, cache));
        unmanagedCopy.realmSet$top(realmSource.realmGet$top());
        unmanagedCopy.realmSet$premium(realmSource.realmGet$premium());
        unmanagedCopy.realmSet$viewed(realmSource.realmGet$viewed());
        unmanagedCopy.realmSet$favorite(realmSource.realmGet$favorite());
        unmanagedCopy.realmSet$newAd(realmSource.realmGet$newAd());
        // Returns the cached or new unmanaged object, now filled.
        return unmanagedObject;
    }

    /**
     * Overwrites the existing managed row realmObject with every field of newObject. Scalars,
     * value lists and resolved links all go into one OsObjectBuilder, and linked objects are
     * copied or updated with update forced to true.
     */
    static LiteAd update(Realm realm, LiteAdColumnInfo columnInfo, LiteAd realmObject, LiteAd newObject, Map<RealmModel, RealmObjectProxy> cache, Set<ImportFlag> flags) {
        tj_somon_somontj_model_LiteAdRealmProxyInterface realmObjectTarget = (tj_somon_somontj_model_LiteAdRealmProxyInterface) realmObject;
        tj_somon_somontj_model_LiteAdRealmProxyInterface realmObjectSource = (tj_somon_somontj_model_LiteAdRealmProxyInterface) newObject;
        Table table = realm.getTable(LiteAd.class);
        OsObjectBuilder builder = new OsObjectBuilder(table, flags);
        // The builder holds every column, primary key included, and updateExistingTopLevelObject
        // writes them all over the existing row, so nulls in newObject replace stored values.
        builder.addString(columnInfo.internalKeyColKey, realmObjectSource.realmGet$internalKey());
        builder.addInteger(columnInfo.orderColKey, realmObjectSource.realmGet$order());
        builder.addInteger(columnInfo.idColKey, realmObjectSource.realmGet$id());
        builder.addString(columnInfo.titleColKey, realmObjectSource.realmGet$title());
        builder.addString(columnInfo.priceColKey, realmObjectSource.realmGet$price());
        builder.addString(columnInfo.price_descriptionColKey, realmObjectSource.realmGet$price_description());
        builder.addBoolean(columnInfo.inTopColKey, realmObjectSource.realmGet$inTop());
        builder.addBoolean(columnInfo.favorite_sometimesColKey, realmObjectSource.realmGet$favorite_sometimes());
        builder.addString(columnInfo.thumbUrlColKey, realmObjectSource.realmGet$thumbUrl());
        builder.addInteger(columnInfo.imagesCountColKey, realmObjectSource.realmGet$imagesCount());
        builder.addInteger(columnInfo.cityIdColKey, realmObjectSource.realmGet$cityId());
        builder.addBoolean(columnInfo.notPaidColKey, realmObjectSource.realmGet$notPaid());
        builder.addString(columnInfo.deferred_remove_infoColKey, realmObjectSource.realmGet$deferred_remove_info());
        builder.addInteger(columnInfo.statusColKey, realmObjectSource.realmGet$status());
        builder.addDate(columnInfo.createdColKey, realmObjectSource.realmGet$created());
        builder.addDate(columnInfo.raisedColKey, realmObjectSource.realmGet$raised());
        builder.addInteger(columnInfo.userIdColKey, realmObjectSource.realmGet$userId());
        builder.addString(columnInfo.descriptionColKey, realmObjectSource.realmGet$description());
        builder.addString(columnInfo.creditTypeColKey, realmObjectSource.realmGet$creditType());
        builder.addString(columnInfo.creditLinkColKey, realmObjectSource.realmGet$creditLink());
        builder.addBoolean(columnInfo.inPremiumColKey, realmObjectSource.realmGet$inPremium());
        builder.addStringList(columnInfo.imagesColKey, realmObjectSource.realmGet$images());
        builder.addBoolean(columnInfo.userVerifiedColKey, realmObjectSource.realmGet$userVerified());
        builder.addIntegerList(columnInfo.districtIdsColKey, realmObjectSource.realmGet$districtIds());
        Coordinates coordinatesObj = realmObjectSource.realmGet$coordinates();
        if (coordinatesObj == null) {
            builder.addNull(columnInfo.coordinatesColKey);
        } else {
            Coordinates cachecoordinates = (Coordinates) cache.get(coordinatesObj);
            if (cachecoordinates != null) {
                builder.addObject(columnInfo.coordinatesColKey, cachecoordinates);
            } else {
                // Links are resolved before they are added: a cached managed copy is used if
                // present, otherwise the Coordinates proxy runs copyOrUpdate with update true.
                builder.addObject(columnInfo.coordinatesColKey, tj_somon_somontj_model_CoordinatesRealmProxy.copyOrUpdate(realm, (tj_somon_somontj_model_CoordinatesRealmProxy.CoordinatesColumnInfo) realm.getSchema().getColumnInfo(Coordinates.class), coordinatesObj, true, cache, flags));
            }
        }
        builder.addInteger(columnInfo.categoryColKey, realmObjectSource.realmGet$category());
        builder.addBoolean(columnInfo.isPhoneHiddenColKey, realmObjectSource.realmGet$isPhoneHidden());
        builder.addBoolean(columnInfo.hiddenColKey, realmObjectSource.realmGet$hidden());
        City cityInternalObj = realmObjectSource.realmGet$cityInternal();
        if (cityInternalObj == null) {
            builder.addNull(columnInfo.cityInternalColKey);
        } else {
            City cachecityInternal = (City) cache.get(cityInternalObj);
            if (cachecityInternal != null) {
                builder.addObject(columnInfo.cityInternalColKey, cachecityInternal);
            } else {
                // City follows the same cache-first, then copyOrUpdate, rule.
                builder.addObject(columnInfo.cityInternalColKey, tj_somon_somontj_model_CityRealmProxy.copyOrUpdate(realm, (tj_somon_somontj_model_CityRealmProxy.CityColumnInfo) realm.getSchema().getColumnInfo(City.class), cityInternalObj, true, cache, flags));
            }
        }
        RealmList<District> districtsList = realmObjectSource.realmGet$districts();
        if (districtsList != null) {
            // Districts are first gathered into a separate list of managed items, then written in
            // one addObjectList call.
            RealmList<District> districtsManagedCopy = new RealmList<District>();
            for (int i = 0; i < districtsList.size(); i++) {
                District districtsItem = districtsList.get(i);
                District cachedistricts = (District) cache.get(districtsItem);
                if (cachedistricts != null) {
                    districtsManagedCopy.add(cachedistricts);
                } else {
                    districtsManagedCopy.add(tj_somon_somontj_model_DistrictRealmProxy.copyOrUpdate(realm, (tj_somon_somontj_model_DistrictRealmProxy.DistrictColumnInfo) realm.getSchema().getColumnInfo(District.class), districtsItem, true, cache, flags));
                }
            }
            builder.addObjectList(columnInfo.districtsColKey, districtsManagedCopy);
        } else {
            // A null source list is written as an empty list, which clears the stored links.
            builder.addObjectList(columnInfo.districtsColKey, new RealmList<District>());
        }
        builder.addString(columnInfo.listIdColKey, realmObjectSource.realmGet$listId());
        builder.addBoolean(columnInfo.jobRubricColKey, realmObjectSource.realmGet$jobRubric());
        User userObj = realmObjectSource.realmGet$user();
        if (userObj == null) {
            builder.addNull(columnInfo.userColKey);
        } else {
            User cacheuser = (User) cache.get(userObj);
            if (cacheuser != null) {
                builder.addObject(columnInfo.userColKey, cacheuser);
            } else {
                builder.addObject(columnInfo.userColKey, tj_somon_somontj_model_UserRealmProxy.copyOrUpdate(realm, (tj_somon_somontj_model_UserRealmProxy.UserColumnInfo) realm.getSchema().getColumnInfo(User.class), userObj, true, cache, flags));
            }
        }
        builder.addBoolean(columnInfo.topColKey, realmObjectSource.realmGet$top());
        builder.addBoolean(columnInfo.premiumColKey, realmObjectSource.realmGet$premium());
        builder.addBoolean(columnInfo.viewedColKey, realmObjectSource.realmGet$viewed());
        builder.addBoolean(columnInfo.favoriteColKey, realmObjectSource.realmGet$favorite());
        builder.addBoolean(columnInfo.newAdColKey, realmObjectSource.realmGet$newAd());
        // Performs the write collected above on the existing row.
        builder.updateExistingTopLevelObject();
        // Returns the existing managed proxy, which now holds newObject's values.
        return realmObject;
    }

    /**
     * Lists every field in declaration order; an object that is no longer valid prints only
     * "Invalid object". Links show just the target type name or null, and lists just their size,
     * for example {images:RealmList<String>[2]}.
     */
    @Override
    @SuppressWarnings("ArrayToString")
    public String toString() {
        if (!RealmObject.isValid(this)) {
            return "Invalid object";
        }
        StringBuilder stringBuilder = new StringBuilder("LiteAd = proxy[");
        stringBuilder.append("{internalKey:");
        stringBuilder.append(realmGet$internalKey() != null ? realmGet$internalKey() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{order:");
        stringBuilder.append(realmGet$order());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{id:");
        stringBuilder.append(realmGet$id());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{title:");
        stringBuilder.append(realmGet$title() != null ? realmGet$title() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{price:");
        stringBuilder.append(realmGet$price() != null ? realmGet$price() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{price_description:");
        stringBuilder.append(realmGet$price_description() != null ? realmGet$price_description() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{inTop:");
        stringBuilder.append(realmGet$inTop());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{favorite_sometimes:");
        stringBuilder.append(realmGet$favorite_sometimes());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{thumbUrl:");
        stringBuilder.append(realmGet$thumbUrl() != null ? realmGet$thumbUrl() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{imagesCount:");
        stringBuilder.append(realmGet$imagesCount());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{cityId:");
        stringBuilder.append(realmGet$cityId());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{notPaid:");
        stringBuilder.append(realmGet$notPaid());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{deferred_remove_info:");
        stringBuilder.append(realmGet$deferred_remove_info() != null ? realmGet$deferred_remove_info() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{status:");
        stringBuilder.append(realmGet$status());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{created:");
        stringBuilder.append(realmGet$created() != null ? realmGet$created() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{raised:");
        stringBuilder.append(realmGet$raised() != null ? realmGet$raised() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{userId:");
        stringBuilder.append(realmGet$userId());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{description:");
        stringBuilder.append(realmGet$description() != null ? realmGet$description() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{creditType:");
        stringBuilder.append(realmGet$creditType() != null ? realmGet$creditType() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{creditLink:");
        stringBuilder.append(realmGet$creditLink() != null ? realmGet$creditLink() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{inPremium:");
        stringBuilder.append(realmGet$inPremium());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{images:");
        // Lists are read through the getters, so the size shown is the current size in the row.
        stringBuilder.append("RealmList<String>[").append(realmGet$images().size()).append("]");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{userVerified:");
        stringBuilder.append(realmGet$userVerified());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{districtIds:");
        stringBuilder.append("RealmList<Integer>[").append(realmGet$districtIds().size()).append("]");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{coordinates:");
        stringBuilder.append(realmGet$coordinates() != null ? "Coordinates" : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{category:");
        stringBuilder.append(realmGet$category());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{isPhoneHidden:");
        stringBuilder.append(realmGet$isPhoneHidden());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{hidden:");
        stringBuilder.append(realmGet$hidden());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{cityInternal:");
        stringBuilder.append(realmGet$cityInternal() != null ? "City" : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{districts:");
        stringBuilder.append("RealmList<District>[").append(realmGet$districts().size()).append("]");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{listId:");
        stringBuilder.append(realmGet$listId() != null ? realmGet$listId() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{jobRubric:");
        stringBuilder.append(realmGet$jobRubric());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{user:");
        stringBuilder.append(realmGet$user() != null ? "User" : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{top:");
        stringBuilder.append(realmGet$top());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{premium:");
        stringBuilder.append(realmGet$premium());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{viewed:");
        stringBuilder.append(realmGet$viewed());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{favorite:");
        stringBuilder.append(realmGet$favorite());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{newAd:");
        stringBuilder.append(realmGet$newAd());
        stringBuilder.append("}");
        stringBuilder.append("]");
        return stringBuilder.toString();
    }

    /**
     * Gives Realm code access to this proxy's binding; it stays null until
     * realm$injectObjectContext has run.
     */
    @Override
    public ProxyState<?> realmGet$proxyState() {
        return proxyState;
    }

    /**
     * Combines the Realm path, table name and object key with the 17/31 scheme, so two proxies for
     * the same row hash alike; no field values take part.
     */
    @Override
    public int hashCode() {
        String realmName = proxyState.getRealm$realm().getPath();
        String tableName = proxyState.getRow$realm().getTable().getName();
        long rowIndex = proxyState.getRow$realm().getObjectKey();

        int result = 17;
        result = 31 * result + ((realmName != null) ? realmName.hashCode() : 0);
        result = 31 * result + ((tableName != null) ? tableName.hashCode() : 0);
        // Folds the 64-bit key into 32 bits: key 5 contributes 5, while key 4294967297 (2^32 + 1)
        // gives (2^32 + 1) ^ 1 = 2^32, which casts to 0.
        result = 31 * result + (int) (rowIndex ^ (rowIndex >>> 32));
        return result;
    }

    /**
     * Compares row identity, not field values: equal only for the same proxy class, the same Realm
     * path, the same frozen state, the same Realm version, the same table and the same object key.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        tj_somon_somontj_model_LiteAdRealmProxy aLiteAd = (tj_somon_somontj_model_LiteAdRealmProxy)o;

        BaseRealm otherRealm = aLiteAd.proxyState.getRealm$realm();
        BaseRealm thisRealm = proxyState.getRealm$realm();
        String path1 = thisRealm.getPath();
        String path2 = otherRealm.getPath();
        if (path1 == null ? path2 != null : !path1.equals(path2)) return false;
        if (thisRealm.isFrozen() != otherRealm.isFrozen()) return false;
        // Version IDs must match, so two frozen proxies for one row taken at different versions
        // are not equal.
        if (!thisRealm.sharedRealm.getVersionID().equals(otherRealm.sharedRealm.getVersionID())) {
            return false;
        }

        String tableName = proxyState.getRow$realm().getTable().getName();
        String otherTableName = aLiteAd.proxyState.getRow$realm().getTable().getName();
        if (tableName == null ? otherTableName != null : !tableName.equals(otherTableName)) return false;
        // Same table and same object key means both proxies address the same row.
        return proxyState.getRow$realm().getObjectKey() == aLiteAd.proxyState.getRow$realm().getObjectKey();
    }
}
