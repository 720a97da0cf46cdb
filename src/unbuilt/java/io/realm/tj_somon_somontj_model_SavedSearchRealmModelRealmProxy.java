/*
 * Backs SavedSearchRealmModel objects with a Realm table row. Each realmGet$/realmSet$ accessor
 * reads or writes one column of the row held in proxyState, using column keys resolved once into
 * SavedSearchRealmModelColumnInfo. The static helpers move data into the table by several routes:
 * JSON object or stream parsing, copy and copyOrUpdate for object graphs, and insert and
 * insertOrUpdate, which write straight to the table without building proxies. createDetachedCopy
 * moves data back out into plain objects. Proxies are built only after the thread's BaseRealm
 * object context holds the realm, row and column info. Linked AttributeRealmModel items go through
 * that type's proxy with the same cache map, so an object reached twice maps to one row.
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

import tj.somon.somontj.model.AttributeRealmModel;
import tj.somon.somontj.model.SavedSearchRealmModel;

@SuppressWarnings("all")
public class tj_somon_somontj_model_SavedSearchRealmModelRealmProxy extends SavedSearchRealmModel
    implements RealmObjectProxy, tj_somon_somontj_model_SavedSearchRealmModelRealmProxyInterface {

  /**
   * Holds the column key of each of the six persisted fields, looked up by name in the
   * SavedSearchRealmModel schema. Every accessor indexes the row with these keys, so they only
   * make sense for rows of the table they were resolved against.
   */
  static final class SavedSearchRealmModelColumnInfo extends ColumnInfo {
    long idColKey;
    long rawQueryColKey;
    long titlesColKey;
    long newAdsColKey;
    long totalAvertCountColKey;
    long activePushColKey;

    /**
     * super(6) sizes the base for six columns, matching the six addColumnDetails calls below. Each
     * call registers the field and internal name pair and returns the key kept in the matching
     * field.
     */
    SavedSearchRealmModelColumnInfo(OsSchemaInfo schemaInfo) {
      super(6);
      OsObjectSchemaInfo objectSchemaInfo = schemaInfo.getObjectSchemaInfo("SavedSearchRealmModel");
      this.idColKey = addColumnDetails("id", "id", objectSchemaInfo);
      this.rawQueryColKey = addColumnDetails("rawQuery", "rawQuery", objectSchemaInfo);
      this.titlesColKey = addColumnDetails("titles", "titles", objectSchemaInfo);
      this.newAdsColKey = addColumnDetails("newAds", "newAds", objectSchemaInfo);
      this.totalAvertCountColKey = addColumnDetails("totalAvertCount", "totalAvertCount", objectSchemaInfo);
      this.activePushColKey = addColumnDetails("activePush", "activePush", objectSchemaInfo);
    }

    /**
     * The base constructor copies its own state, including the mutable flag. copy(src, this) then
     * carries over the six keys.
     */
    SavedSearchRealmModelColumnInfo(ColumnInfo src, boolean mutable) {
      super(src, mutable);
      copy(src, this);
    }

    /**
     * Builds the duplicate through the copy constructor, so the keys and the mutable flag are
     * transferred together.
     */
    @Override
    protected final ColumnInfo copy(boolean mutable) {
      return new SavedSearchRealmModelColumnInfo(this, mutable);
    }

    @Override
    protected final void copy(ColumnInfo rawSrc, ColumnInfo rawDst) {
      final SavedSearchRealmModelColumnInfo src = (SavedSearchRealmModelColumnInfo) rawSrc;
      final SavedSearchRealmModelColumnInfo dst = (SavedSearchRealmModelColumnInfo) rawDst;
      dst.idColKey = src.idColKey;
      dst.rawQueryColKey = src.rawQueryColKey;
      dst.titlesColKey = src.titlesColKey;
      dst.newAdsColKey = src.newAdsColKey;
      dst.totalAvertCountColKey = src.totalAvertCountColKey;
      dst.activePushColKey = src.activePushColKey;
    }
  }

  /**
   * Built once when the class loads and returned unchanged by every getExpectedObjectSchemaInfo
   * call.
   */
  private static final OsObjectSchemaInfo expectedObjectSchemaInfo = createExpectedObjectSchemaInfo();

  /**
   * Set only by realm$injectObjectContext, from the context's column info. All accessors read
   * their column keys from it.
   */
  private SavedSearchRealmModelColumnInfo columnInfo;
  /**
   * Null until realm$injectObjectContext runs. After that it carries the realm, row, default-value
   * flag and excluded field names for this proxy.
   */
  private ProxyState<SavedSearchRealmModel> proxyState;
  /**
   * Lazily created by realmGet$titles and then reused for the life of the proxy.
   */
  private RealmList<AttributeRealmModel> titlesRealmList;
  /**
   * Lazily created by realmGet$newAds and reused in the same way as titlesRealmList.
   */
  private RealmList<Integer> newAdsRealmList;

  /**
   * Dereferences proxyState, so realm$injectObjectContext must already have filled it from the
   * thread's object context. newProxyInstance, copyOrUpdate and createOrUpdateUsingJsonObject each
   * set that context before calling this constructor.
   */
  tj_somon_somontj_model_SavedSearchRealmModelRealmProxy() {
    proxyState.setConstructionFinished();
  }

  @Override
  public void realm$injectObjectContext() {
    // Makes the injection run at most once per proxy; a second call keeps the state from the
    // first.
    if (this.proxyState != null) {
      return;
    }

    // The context is per thread. Its realm, row, column info, default-value flag and excluded
    // fields are copied into a fresh ProxyState, so later changes to the context do not affect
    // this proxy.
    final BaseRealm.RealmObjectContext context = BaseRealm.objectContext.get();
    this.columnInfo = (SavedSearchRealmModelColumnInfo) context.getColumnInfo();
    this.proxyState = new ProxyState<SavedSearchRealmModel>(this);
    proxyState.setRealm$realm(context.getRealm());
    proxyState.setRow$realm(context.getRow());
    proxyState.setAcceptDefaultValue$realm(context.getAcceptDefaultValue());
    proxyState.setExcludeFields$realm(context.getExcludeFields());
  }

  @Override
  @SuppressWarnings("cast")
  public int realmGet$id() {
    // checkIfValid throws when the realm can no longer be used, before the row is touched. The
    // stored 64-bit value is narrowed to int, keeping only the low 32 bits; for example,
    // 4294967297 reads back as 1.
    proxyState.getRealm$realm().checkIfValid();
    return (int) proxyState.getRow$realm().getLong(columnInfo.idColKey);
  }

  @Override
  public void realmSet$id(int value) {
    // During construction the call is ignored, so the key given when the row was created stays. On
    // a finished proxy the call always throws after the validity check, even when the new value
    // equals the current one.
    if (proxyState.isUnderConstruction()) {
      // default value of the field is used
      return;
    } else {
      proxyState.getRealm$realm().checkIfValid();
      // Primary Key
      throw new RealmException("Primary key field 'id' cannot be changed after object was created.");
    }
  }

  @Override
  public String realmGet$rawQuery() {
    proxyState.getRealm$realm().checkIfValid();
    return proxyState.getRow$realm().getString(columnInfo.rawQueryColKey);
  }

  @Override
  public void realmSet$rawQuery(String value) {
    // While under construction, the value is written only when default values are accepted. It
    // goes through the table with the default flag set to true; otherwise the call does nothing.
    if (proxyState.isUnderConstruction()) {
      if (!proxyState.getAcceptDefaultValue$realm()) {
        return;
      }
      final Row row = proxyState.getRow$realm();
      if (value == null) {
        row.getTable().setNull(columnInfo.rawQueryColKey, row.getObjectKey(), true);
        return;
      }
      row.getTable().setString(columnInfo.rawQueryColKey, row.getObjectKey(), value, true);
      return;
    }
    proxyState.getRealm$realm().checkIfValid();
    // After construction a null clears the column, which the schema allows because rawQuery is not
    // marked required. Any other string is stored as given.
    if (value == null) {
      proxyState.getRow$realm().setNull(columnInfo.rawQueryColKey);
      return;
    }
    proxyState.getRow$realm().setString(columnInfo.rawQueryColKey, value);
  }

  @Override
  @SuppressWarnings("cast")
  public RealmList<AttributeRealmModel> realmGet$titles() {
    // The first call wraps the row's link list in a RealmList and stores it. Later calls return
    // that same instance, which reads through to the stored list, so changes made through it go to
    // the row.
    proxyState.getRealm$realm().checkIfValid();
    // use the cached value if available
    if (titlesRealmList != null) {
      return titlesRealmList;
    } else {
      OsList osList = proxyState.getRow$realm().getModelList(columnInfo.titlesColKey);
      titlesRealmList = new RealmList<AttributeRealmModel>(AttributeRealmModel.class, osList, proxyState.getRealm$realm());
      return titlesRealmList;
    }
  }

  @Override
  public void realmSet$titles(RealmList<AttributeRealmModel> value) {
    // This block only prepares the value. When defaults are accepted and titles is not excluded,
    // control falls through to the general write below.
    if (proxyState.isUnderConstruction()) {
      if (!proxyState.getAcceptDefaultValue$realm()) {
        return;
      }
      if (proxyState.getExcludeFields$realm().contains("titles")) {
        return;
      }
      // An unmanaged input list is rebuilt so that each unmanaged item is first copied into this
      // realm with copyToRealm. Null and already managed items are kept as they are. This is
      // needed because the write below reads each item's object key through its proxy state.
      if (value != null && !value.isManaged()) {
        final Realm realm = (Realm) proxyState.getRealm$realm();
        final RealmList<AttributeRealmModel> original = value;
        value = new RealmList<AttributeRealmModel>();
        for (AttributeRealmModel item : original) {
          if (item == null || RealmObject.isManaged(item)) {
            value.add(item);
          } else {
            value.add(realm.copyToRealm(item));
          }
        }
      }
    }

    proxyState.getRealm$realm().checkIfValid();
    OsList osList = proxyState.getRow$realm().getModelList(columnInfo.titlesColKey);
    int objects = 0;
    // For lists of equal lengths, we need to set each element directly as clearing the receiver list can be wrong if the input
    // list are all managed and already in the current lists.
    if (value != null && value.size() == osList.size()) {
      int size = value.size();
      for (; objects < size; objects++) {
        AttributeRealmModel item = value.get(objects);
        // Each item goes through proxyState.checkValidObject before it is cast to RealmObjectProxy
        // and its object key is read.
        proxyState.checkValidObject(item);
        osList.setRow(objects, ((RealmObjectProxy) item).realmGet$proxyState().getRow$realm().getObjectKey());
      }
    } else {
      osList.removeAll();
      if (value == null) {
        return;
      }
      int size = value.size();
      for (; objects < size; objects++) {
        AttributeRealmModel item = value.get(objects);
        proxyState.checkValidObject(item);
        osList.addRow(((RealmObjectProxy) item).realmGet$proxyState().getRow$realm().getObjectKey());
      }
    }
  }

  @Override
  @SuppressWarnings("cast")
  public RealmList<Integer> realmGet$newAds() {
    // Opens the row's INTEGER_LIST column and caches the wrapper, in the same way realmGet$titles
    // does.
    proxyState.getRealm$realm().checkIfValid();
    // use the cached value if available
    if (newAdsRealmList != null) {
      return newAdsRealmList;
    } else {
      OsList osList = proxyState.getRow$realm().getValueList(columnInfo.newAdsColKey, RealmFieldType.INTEGER_LIST);
      newAdsRealmList = new RealmList<Integer>(Integer.class, osList, proxyState.getRealm$realm());
      return newAdsRealmList;
    }
  }

  @Override
  public void realmSet$newAds(RealmList<Integer> value) {
    // Unlike titles, no copying into the realm happens during construction, because the elements
    // are plain integers.
    if (proxyState.isUnderConstruction()) {
      if (!proxyState.getAcceptDefaultValue$realm()) {
        return;
      }
      if (proxyState.getExcludeFields$realm().contains("newAds")) {
        return;
      }
    }

    proxyState.getRealm$realm().checkIfValid();
    OsList osList = proxyState.getRow$realm().getValueList(columnInfo.newAdsColKey, RealmFieldType.INTEGER_LIST);
    // The stored list is always cleared first. Passing null therefore leaves an empty list rather
    // than a null one.
    osList.removeAll();

    if (value == null) {
      return;
    }

    // Null elements become null entries and the others are widened to long. For example, [3, null,
    // 5] is stored as three entries with the middle one null.
    for (Integer integerItem : value) {
      if (integerItem == null) {
        osList.addNull();
      } else {
        osList.addLong(integerItem.longValue());
      }
    }
  }

  @Override
  @SuppressWarnings("cast")
  public int realmGet$totalAvertCount() {
    // Narrowed from the stored 64-bit value in the same way as realmGet$id.
    proxyState.getRealm$realm().checkIfValid();
    return (int) proxyState.getRow$realm().getLong(columnInfo.totalAvertCountColKey);
  }

  @Override
  public void realmSet$totalAvertCount(int value) {
    // Follows the same pattern as realmSet$rawQuery, minus the null case, since an int cannot be
    // null. During construction the value is written with the default flag only when defaults are
    // accepted.
    if (proxyState.isUnderConstruction()) {
      if (!proxyState.getAcceptDefaultValue$realm()) {
        return;
      }
      final Row row = proxyState.getRow$realm();
      row.getTable().setLong(columnInfo.totalAvertCountColKey, row.getObjectKey(), value, true);
      return;
    }
    proxyState.getRealm$realm().checkIfValid();
    proxyState.getRow$realm().setLong(columnInfo.totalAvertCountColKey, value);
  }

  @Override
  public boolean realmGet$activePush() {
    proxyState.getRealm$realm().checkIfValid();
    return proxyState.getRow$realm().getBoolean(columnInfo.activePushColKey);
  }

  @Override
  public void realmSet$activePush(boolean value) {
    // Same construction rule as the other scalar setters: it does nothing unless default values
    // are accepted, and otherwise writes through the table with the default flag.
    if (proxyState.isUnderConstruction()) {
      if (!proxyState.getAcceptDefaultValue$realm()) {
        return;
      }
      final Row row = proxyState.getRow$realm();
      row.getTable().setBoolean(columnInfo.activePushColKey, row.getObjectKey(), value, true);
      return;
    }
    proxyState.getRealm$realm().checkIfValid();
    proxyState.getRow$realm().setBoolean(columnInfo.activePushColKey, value);
  }

  /**
   * Describes the table this proxy expects. id is the primary key and required, rawQuery is an
   * optional string, and titles is a list of links to the AttributeRealmModel table. newAds is an
   * integer list whose elements may be null, and totalAvertCount and activePush are required. The
   * builder is told there are six persisted properties and none computed, matching the six calls
   * below.
   */
  private static OsObjectSchemaInfo createExpectedObjectSchemaInfo() {
    OsObjectSchemaInfo.Builder builder = new OsObjectSchemaInfo.Builder("SavedSearchRealmModel", false, 6, 0);
    builder.addPersistedProperty("id", RealmFieldType.INTEGER, true, false, true);
    builder.addPersistedProperty("rawQuery", RealmFieldType.STRING, false, false, false);
    builder.addPersistedLinkProperty("titles", RealmFieldType.LIST, "AttributeRealmModel");
    builder.addPersistedValueListProperty("newAds", RealmFieldType.INTEGER_LIST, false);
    builder.addPersistedProperty("totalAvertCount", RealmFieldType.INTEGER, false, false, true);
    builder.addPersistedProperty("activePush", RealmFieldType.BOOLEAN, false, false, true);
    return builder.build();
  }

  public static OsObjectSchemaInfo getExpectedObjectSchemaInfo() {
    return expectedObjectSchemaInfo;
  }

  /**
   * Resolves the column keys against the given schema, returning a new instance on each call.
   */
  public static SavedSearchRealmModelColumnInfo createColumnInfo(OsSchemaInfo schemaInfo) {
    return new SavedSearchRealmModelColumnInfo(schemaInfo);
  }

  public static SavedSearchRealmModel createOrUpdateUsingJsonObject(Realm realm,
      JSONObject json, boolean update) throws JSONException {
    // Room for the two list fields that may be excluded from default values when a new object is
    // created.
    final List<String> excludeFields = new ArrayList<String>(2);
    SavedSearchRealmModel obj = null;
    // With update set, an existing row is looked up by the JSON id. A JSON null or a missing id
    // leaves rowIndex at NO_MATCH, because isNull is true for absent keys too, so no lookup
    // happens.
    if (update) {
      Table table = realm.getTable(SavedSearchRealmModel.class);
      SavedSearchRealmModelColumnInfo columnInfo = (SavedSearchRealmModelColumnInfo) realm.getSchema().getColumnInfo(SavedSearchRealmModel.class);
      long pkColumnKey = columnInfo.idColKey;
      long rowIndex = Table.NO_MATCH;
      if (!json.isNull("id")) {
        rowIndex = table.findFirstLong(pkColumnKey, json.getLong("id"));
      }
      if (rowIndex != Table.NO_MATCH) {
        // On a hit, the row is wrapped in a proxy built with defaults off. The finally block
        // clears the thread's context even if construction throws.
        final BaseRealm.RealmObjectContext objectContext = BaseRealm.objectContext.get();
        try {
          objectContext.set(realm, table.getUncheckedRow(rowIndex), realm.getSchema().getColumnInfo(SavedSearchRealmModel.class), false, Collections.<String> emptyList());
          obj = new tj_somon_somontj_model_SavedSearchRealmModelRealmProxy();
        } finally {
          objectContext.clear();
        }
      }
    }
    // No existing row was found, or update is false. titles and newAds are excluded when present,
    // so the new object's construction does not fill them with defaults before the JSON values are
    // written below.
    if (obj == null) {
      if (json.has("titles")) {
        excludeFields.add("titles");
      }
      if (json.has("newAds")) {
        excludeFields.add("newAds");
      }
      // A JSON null id is passed as a null primary key, while a missing id throws
      // IllegalArgumentException.
      if (json.has("id")) {
        if (json.isNull("id")) {
          obj = (tj_somon_somontj_model_SavedSearchRealmModelRealmProxy) realm.createObjectInternal(SavedSearchRealmModel.class, null, true, excludeFields);
        } else {
          obj = (tj_somon_somontj_model_SavedSearchRealmModelRealmProxy) realm.createObjectInternal(SavedSearchRealmModel.class, json.getInt("id"), true, excludeFields);
        }
      } else {
        throw new IllegalArgumentException("JSON object doesn't have the primary key field 'id'.");
      }
    }
    // Each field is written only when its key is present, so absent keys keep what the row already
    // holds. A present null clears rawQuery and titles but throws for the two primitive fields.
    final tj_somon_somontj_model_SavedSearchRealmModelRealmProxyInterface objProxy = (tj_somon_somontj_model_SavedSearchRealmModelRealmProxyInterface) obj;
    if (json.has("rawQuery")) {
      if (json.isNull("rawQuery")) {
        objProxy.realmSet$rawQuery(null);
      } else {
        objProxy.realmSet$rawQuery((String) json.getString("rawQuery"));
      }
    }
    if (json.has("titles")) {
      if (json.isNull("titles")) {
        objProxy.realmSet$titles(null);
      } else {
        // The current list is emptied and refilled. Each array element becomes an
        // AttributeRealmModel through that type's JSON import, with the same update flag.
        objProxy.realmGet$titles().clear();
        JSONArray array = json.getJSONArray("titles");
        for (int i = 0; i < array.length(); i++) {
          AttributeRealmModel item = tj_somon_somontj_model_AttributeRealmModelRealmProxy.createOrUpdateUsingJsonObject(realm, array.getJSONObject(i), update);
          objProxy.realmGet$titles().add(item);
        }
      }
    }
    // newAds is handed to ProxyUtils with its key name, to be filled from the JSON.
    ProxyUtils.setRealmListWithJsonObject(objProxy.realmGet$newAds(), json, "newAds");
    if (json.has("totalAvertCount")) {
      if (json.isNull("totalAvertCount")) {
        throw new IllegalArgumentException("Trying to set non-nullable field 'totalAvertCount' to null.");
      } else {
        objProxy.realmSet$totalAvertCount((int) json.getInt("totalAvertCount"));
      }
    }
    if (json.has("activePush")) {
      if (json.isNull("activePush")) {
        throw new IllegalArgumentException("Trying to set non-nullable field 'activePush' to null.");
      } else {
        objProxy.realmSet$activePush((boolean) json.getBoolean("activePush"));
      }
    }
    return obj;
  }

  @SuppressWarnings("cast")
  public static SavedSearchRealmModel createUsingJsonStream(Realm realm, JsonReader reader)
      throws IOException {
    // Fields are streamed into a plain, unmanaged SavedSearchRealmModel. The object reaches the
    // realm only through the copyToRealm call at the end.
    final SavedSearchRealmModel obj = new SavedSearchRealmModel();
    final tj_somon_somontj_model_SavedSearchRealmModelRealmProxyInterface objProxy = (tj_somon_somontj_model_SavedSearchRealmModelRealmProxyInterface) obj;
    reader.beginObject();
    boolean jsonHasPrimaryKey = false;
    while (reader.hasNext()) {
      String name = reader.nextName();
      if (name.equals("id")) {
        // The null token is consumed before throwing, so the reader is past the value when the
        // exception propagates.
        if (reader.peek() == JsonToken.NULL) {
          reader.skipValue();
          throw new IllegalArgumentException("Trying to set non-nullable field 'id' to null.");
        } else {
          objProxy.realmSet$id((int) reader.nextInt());
        }
        // Records that an id was seen; the check happens only after the whole object has been
        // read.
        jsonHasPrimaryKey = true;
      } else if (name.equals("rawQuery")) {
        if (reader.peek() == JsonToken.NULL) {
          reader.skipValue();
          objProxy.realmSet$rawQuery(null);
        } else {
          objProxy.realmSet$rawQuery((String) reader.nextString());
        }
      } else if (name.equals("titles")) {
        if (reader.peek() == JsonToken.NULL) {
          reader.skipValue();
          objProxy.realmSet$titles(null);
        } else {
          // An empty list is set first so that the following realmGet$titles calls have a list to
          // append each streamed item to.
          objProxy.realmSet$titles(new RealmList<AttributeRealmModel>());
          reader.beginArray();
          while (reader.hasNext()) {
            AttributeRealmModel item = tj_somon_somontj_model_AttributeRealmModelRealmProxy.createUsingJsonStream(realm, reader);
            objProxy.realmGet$titles().add(item);
          }
          reader.endArray();
        }
      } else if (name.equals("newAds")) {
        objProxy.realmSet$newAds(ProxyUtils.createRealmListWithJsonStream(Integer.class, reader));
      } else if (name.equals("totalAvertCount")) {
        if (reader.peek() == JsonToken.NULL) {
          reader.skipValue();
          throw new IllegalArgumentException("Trying to set non-nullable field 'totalAvertCount' to null.");
        } else {
          objProxy.realmSet$totalAvertCount((int) reader.nextInt());
        }
      } else if (name.equals("activePush")) {
        if (reader.peek() == JsonToken.NULL) {
          reader.skipValue();
          throw new IllegalArgumentException("Trying to set non-nullable field 'activePush' to null.");
        } else {
          objProxy.realmSet$activePush((boolean) reader.nextBoolean());
        }
      } else {
        // Unknown keys are skipped with their whole value, so extra JSON fields do not stop the
        // import.
        reader.skipValue();
      }
    }
    reader.endObject();
    // Without an id the method throws after endObject, and this SavedSearchRealmModel is not
    // copied into the realm.
    if (!jsonHasPrimaryKey) {
      throw new IllegalArgumentException("JSON object doesn't have the primary key field 'id'.");
    }
    return realm.copyToRealm(obj);
  }

  /**
   * Wraps an existing row in a proxy with no excluded fields. The thread's context is set just
   * before the constructor, which reads it through realm$injectObjectContext, and cleared right
   * after.
   */
  static tj_somon_somontj_model_SavedSearchRealmModelRealmProxy newProxyInstance(BaseRealm realm,
      Row row) {
    // Ignore default values to avoid creating unexpected objects from RealmModel/RealmList fields
    final BaseRealm.RealmObjectContext objectContext = BaseRealm.objectContext.get();
    objectContext.set(realm, row, realm.getSchema().getColumnInfo(SavedSearchRealmModel.class), false, Collections.<String>emptyList());
    tj_somon_somontj_model_SavedSearchRealmModelRealmProxy obj = new tj_somon_somontj_model_SavedSearchRealmModelRealmProxy();
    objectContext.clear();
    return obj;
  }

  public static SavedSearchRealmModel copyOrUpdate(Realm realm, SavedSearchRealmModelColumnInfo columnInfo, SavedSearchRealmModel object, boolean update, Map<RealmModel,RealmObjectProxy> cache, Set<ImportFlag> flags) {
    // A managed, unfrozen object owned by a realm on another thread causes an exception. If it
    // already belongs to a realm at this path, it is returned unchanged. The thread check comes
    // first, so a same-path object from another thread still throws.
    if (object instanceof RealmObjectProxy && !RealmObject.isFrozen(object)) {
      final RealmObjectProxy proxy = (RealmObjectProxy) object;
      if (proxy.realmGet$proxyState().getRealm$realm() != null) {
        final BaseRealm otherRealm = proxy.realmGet$proxyState().getRealm$realm();
        if (otherRealm.threadId != realm.threadId) {
          throw new IllegalArgumentException("Objects which belong to Realm instances in other threads cannot be copied into this Realm instance.");
        }
        if (otherRealm.getPath().equals(realm.getPath())) {
          return object;
        }
      }
    }
    BaseRealm.RealmObjectContext objectContext = BaseRealm.objectContext.get();
    // A source already copied during this call graph returns its earlier copy, so shared or cyclic
    // references map to one row.
    RealmObjectProxy cachedRealmObject = cache.get(object);
    if (cachedRealmObject != null) {
      return (SavedSearchRealmModel) cachedRealmObject;
    }

    tj_somon_somontj_model_SavedSearchRealmModelRealmProxy realmObject = null;
    boolean canUpdate = update;
    // With update set, the source id is looked up. A hit wraps the row in a proxy and caches it
    // before update runs; a miss turns canUpdate off so the object is copied instead.
    if (canUpdate) {
      Table table = realm.getTable(SavedSearchRealmModel.class);
      long pkColumnKey = columnInfo.idColKey;
      long rowIndex = table.findFirstLong(pkColumnKey, ((tj_somon_somontj_model_SavedSearchRealmModelRealmProxyInterface) object).realmGet$id());
      if (rowIndex == Table.NO_MATCH) {
        canUpdate = false;
      } else {
        try {
          objectContext.set(realm, table.getUncheckedRow(rowIndex), columnInfo, false, Collections.<String> emptyList());
          realmObject = new tj_somon_somontj_model_SavedSearchRealmModelRealmProxy();
          cache.put(object, (RealmObjectProxy) realmObject);
        } finally {
          objectContext.clear();
        }
      }
    }

    // Example: update true with id 7 already stored goes to update; update true with no row for 7
    // goes to copy, which still receives update = true for its linked items.
    return canUpdate ? update(realm, columnInfo, realmObject, object, cache, flags) : copy(realm, columnInfo, object, update, cache, flags);
  }

  public static SavedSearchRealmModel copy(Realm realm, SavedSearchRealmModelColumnInfo columnInfo, SavedSearchRealmModel newObject, boolean update, Map<RealmModel,RealmObjectProxy> cache, Set<ImportFlag> flags) {
    // Returns the copy already made for this source in the current call graph, if there is one.
    RealmObjectProxy cachedRealmObject = cache.get(newObject);
    if (cachedRealmObject != null) {
      return (SavedSearchRealmModel) cachedRealmObject;
    }

    tj_somon_somontj_model_SavedSearchRealmModelRealmProxyInterface realmObjectSource = (tj_somon_somontj_model_SavedSearchRealmModelRealmProxyInterface) newObject;

    Table table = realm.getTable(SavedSearchRealmModel.class);
    // Scalar fields and the integer list are staged in the builder and written together by
    // createNewObject, including id, so the row is created with its primary key already set.
    OsObjectBuilder builder = new OsObjectBuilder(table, flags);

    // Add all non-"object reference" fields
    builder.addInteger(columnInfo.idColKey, realmObjectSource.realmGet$id());
    builder.addString(columnInfo.rawQueryColKey, realmObjectSource.realmGet$rawQuery());
    builder.addIntegerList(columnInfo.newAdsColKey, realmObjectSource.realmGet$newAds());
    builder.addInteger(columnInfo.totalAvertCountColKey, realmObjectSource.realmGet$totalAvertCount());
    builder.addBoolean(columnInfo.activePushColKey, realmObjectSource.realmGet$activePush());

    // Create the underlying object and cache it before setting any object/objectlist references
    // This will allow us to break any circular dependencies by using the object cache.
    Row row = builder.createNewObject();
    tj_somon_somontj_model_SavedSearchRealmModelRealmProxy realmObjectCopy = newProxyInstance(realm, row);
    cache.put(newObject, realmObjectCopy);

    // Finally add all fields that reference other Realm Objects, either directly or through a list
    RealmList<AttributeRealmModel> titlesList = realmObjectSource.realmGet$titles();
    // A null source list leaves titles as the new row holds it. Otherwise each item, in source
    // order, is either the copy already made for it or the result of copyOrUpdate, with the
    // caller's update flag.
    if (titlesList != null) {
      RealmList<AttributeRealmModel> titlesRealmList = realmObjectCopy.realmGet$titles();
      titlesRealmList.clear();
      for (int i = 0; i < titlesList.size(); i++) {
        AttributeRealmModel titlesItem = titlesList.get(i);
        AttributeRealmModel cacheitem = (AttributeRealmModel) cache.get(titlesItem);
        if (cacheitem != null) {
          titlesRealmList.add(cacheitem);
        } else {
          titlesRealmList.add(tj_somon_somontj_model_AttributeRealmModelRealmProxy.copyOrUpdate(realm, (tj_somon_somontj_model_AttributeRealmModelRealmProxy.AttributeRealmModelColumnInfo) realm.getSchema().getColumnInfo(AttributeRealmModel.class), titlesItem, update, cache, flags));
        }
      }
    }

    return realmObjectCopy;
  }

  public static long insert(Realm realm, SavedSearchRealmModel object, Map<RealmModel,Long> cache) {
    // Writes straight to the table without creating proxies and returns the object key. An object
    // already managed by a realm at this path only returns its existing key.
    if (object instanceof RealmObjectProxy && !RealmObject.isFrozen(object)) {
      RealmObjectProxy proxy = (RealmObjectProxy) object;
      if (proxy.realmGet$proxyState().getRealm$realm() != null && proxy.realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
        return proxy.realmGet$proxyState().getRow$realm().getObjectKey();
      }
    }
    Table table = realm.getTable(SavedSearchRealmModel.class);
    long tableNativePtr = table.getNativePtr();
    SavedSearchRealmModelColumnInfo columnInfo = (SavedSearchRealmModelColumnInfo) realm.getSchema().getColumnInfo(SavedSearchRealmModel.class);
    long pkColumnKey = columnInfo.idColKey;
    long rowIndex = Table.NO_MATCH;
    Object primaryKeyValue = ((tj_somon_somontj_model_SavedSearchRealmModelRealmProxyInterface) object).realmGet$id();
    if (primaryKeyValue != null) {
      rowIndex = Table.nativeFindFirstInt(tableNativePtr, pkColumnKey, ((tj_somon_somontj_model_SavedSearchRealmModelRealmProxyInterface) object).realmGet$id());
    }
    // A new row is created with the id. If a row with the same id already exists,
    // throwDuplicatePrimaryKeyException is called, so insert does not overwrite stored rows.
    if (rowIndex == Table.NO_MATCH) {
      rowIndex = OsObject.createRowWithPrimaryKey(table, pkColumnKey, ((tj_somon_somontj_model_SavedSearchRealmModelRealmProxyInterface) object).realmGet$id());
    } else {
      Table.throwDuplicatePrimaryKeyException(primaryKeyValue);
    }
    // The object is cached before its links are written, so any later lookup of this object in the
    // same cache reuses this key instead of inserting again.
    cache.put(object, rowIndex);
    String realmGet$rawQuery = ((tj_somon_somontj_model_SavedSearchRealmModelRealmProxyInterface) object).realmGet$rawQuery();
    // A null rawQuery is skipped; the column keeps the value the newly created row was given.
    if (realmGet$rawQuery != null) {
      Table.nativeSetString(tableNativePtr, columnInfo.rawQueryColKey, rowIndex, realmGet$rawQuery, false);
    }

    // Each item contributes its cached key if it has one; otherwise it is inserted through the
    // AttributeRealmModel proxy, with the same cache, and its returned key is appended.
    RealmList<AttributeRealmModel> titlesList = ((tj_somon_somontj_model_SavedSearchRealmModelRealmProxyInterface) object).realmGet$titles();
    if (titlesList != null) {
      OsList titlesOsList = new OsList(table.getUncheckedRow(rowIndex), columnInfo.titlesColKey);
      for (AttributeRealmModel titlesItem : titlesList) {
        Long cacheItemIndextitles = cache.get(titlesItem);
        if (cacheItemIndextitles == null) {
          cacheItemIndextitles = tj_somon_somontj_model_AttributeRealmModelRealmProxy.insert(realm, titlesItem, cache);
        }
        titlesOsList.addRow(cacheItemIndextitles);
      }
    }

    // Because the row is new, values are only appended, with nulls stored as null entries.
    RealmList<Integer> newAdsList = ((tj_somon_somontj_model_SavedSearchRealmModelRealmProxyInterface) object).realmGet$newAds();
    if (newAdsList != null) {
      OsList newAdsOsList = new OsList(table.getUncheckedRow(rowIndex), columnInfo.newAdsColKey);
      for (Integer newAdsItem : newAdsList) {
        if (newAdsItem == null) {
          newAdsOsList.addNull();
        } else {
          newAdsOsList.addLong(newAdsItem.longValue());
        }
      }
    }

    // The trailing false passes the default flag as off, because these are explicit values.
    Table.nativeSetLong(tableNativePtr, columnInfo.totalAvertCountColKey, rowIndex, ((tj_somon_somontj_model_SavedSearchRealmModelRealmProxyInterface) object).realmGet$totalAvertCount(), false);
    Table.nativeSetBoolean(tableNativePtr, columnInfo.activePushColKey, rowIndex, ((tj_somon_somontj_model_SavedSearchRealmModelRealmProxyInterface) object).realmGet$activePush(), false);
    return rowIndex;
  }

  /**
   * Applies the single-object insert steps to each object the iterator yields, but resolves the
   * table, column info and key column once. Each element is cast to SavedSearchRealmModel, so
   * other model types cause a ClassCastException.
   */
  public static void insert(Realm realm, Iterator<? extends RealmModel> objects, Map<RealmModel,Long> cache) {
    Table table = realm.getTable(SavedSearchRealmModel.class);
    long tableNativePtr = table.getNativePtr();
    SavedSearchRealmModelColumnInfo columnInfo = (SavedSearchRealmModelColumnInfo) realm.getSchema().getColumnInfo(SavedSearchRealmModel.class);
    long pkColumnKey = columnInfo.idColKey;
    SavedSearchRealmModel object = null;
    while (objects.hasNext()) {
      object = (SavedSearchRealmModel) objects.next();
      // Objects already in the cache are skipped, so an object listed twice is written once.
      // Managed objects of this realm are only recorded by their key.
      if(!cache.containsKey(object)) {
        if (object instanceof RealmObjectProxy && !RealmObject.isFrozen(object)) {
          RealmObjectProxy proxy = (RealmObjectProxy) object;
          if (proxy.realmGet$proxyState().getRealm$realm() != null && proxy.realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
            cache.put(object, proxy.realmGet$proxyState().getRow$realm().getObjectKey());
            continue;
          }
        }
        Object primaryKeyValue = ((tj_somon_somontj_model_SavedSearchRealmModelRealmProxyInterface) object).realmGet$id();
        long rowIndex = Table.NO_MATCH;
        if (primaryKeyValue != null) {
          rowIndex = Table.nativeFindFirstInt(tableNativePtr, pkColumnKey, ((tj_somon_somontj_model_SavedSearchRealmModelRealmProxyInterface)object).realmGet$id());
        }
        if (rowIndex == Table.NO_MATCH) {
          rowIndex = OsObject.createRowWithPrimaryKey(table, pkColumnKey, ((tj_somon_somontj_model_SavedSearchRealmModelRealmProxyInterface)object).realmGet$id());
        } else {
          // A matching id makes the whole batch stop at this object. Objects written before it
          // stay in the table.
          Table.throwDuplicatePrimaryKeyException(primaryKeyValue);
        }
        cache.put(object, rowIndex);
        String realmGet$rawQuery = ((tj_somon_somontj_model_SavedSearchRealmModelRealmProxyInterface) object).realmGet$rawQuery();
        if (realmGet$rawQuery != null) {
          Table.nativeSetString(tableNativePtr, columnInfo.rawQueryColKey, rowIndex, realmGet$rawQuery, false);
        }

        RealmList<AttributeRealmModel> titlesList = ((tj_somon_somontj_model_SavedSearchRealmModelRealmProxyInterface) object).realmGet$titles();
        if (titlesList != null) {
          OsList titlesOsList = new OsList(table.getUncheckedRow(rowIndex), columnInfo.titlesColKey);
          for (AttributeRealmModel titlesItem : titlesList) {
            Long cacheItemIndextitles = cache.get(titlesItem);
            if (cacheItemIndextitles == null) {
              cacheItemIndextitles = tj_somon_somontj_model_AttributeRealmModelRealmProxy.insert(realm, titlesItem, cache);
            }
            titlesOsList.addRow(cacheItemIndextitles);
          }
        }

        RealmList<Integer> newAdsList = ((tj_somon_somontj_model_SavedSearchRealmModelRealmProxyInterface) object).realmGet$newAds();
        if (newAdsList != null) {
          OsList newAdsOsList = new OsList(table.getUncheckedRow(rowIndex), columnInfo.newAdsColKey);
          for (Integer newAdsItem : newAdsList) {
            if (newAdsItem == null) {
              newAdsOsList.addNull();
            } else {
              newAdsOsList.addLong(newAdsItem.longValue());
            }
          }
        }

        Table.nativeSetLong(tableNativePtr, columnInfo.totalAvertCountColKey, rowIndex, ((tj_somon_somontj_model_SavedSearchRealmModelRealmProxyInterface) object).realmGet$totalAvertCount(), false);
        Table.nativeSetBoolean(tableNativePtr, columnInfo.activePushColKey, rowIndex, ((tj_somon_somontj_model_SavedSearchRealmModelRealmProxyInterface) object).realmGet$activePush(), false);
      }
    }
  }

  /**
   * Works like insert, except that a row with a matching id is reused and overwritten instead of
   * raising a duplicate-key error. Every column is rewritten, so stale values from the earlier row
   * do not survive.
   */
  public static long insertOrUpdate(Realm realm, SavedSearchRealmModel object, Map<RealmModel,Long> cache) {
    if (object instanceof RealmObjectProxy && !RealmObject.isFrozen(object)) {
      RealmObjectProxy proxy = (RealmObjectProxy) object;
      if (proxy.realmGet$proxyState().getRealm$realm() != null && proxy.realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
        return proxy.realmGet$proxyState().getRow$realm().getObjectKey();
      }
    }
    Table table = realm.getTable(SavedSearchRealmModel.class);
    long tableNativePtr = table.getNativePtr();
    SavedSearchRealmModelColumnInfo columnInfo = (SavedSearchRealmModelColumnInfo) realm.getSchema().getColumnInfo(SavedSearchRealmModel.class);
    long pkColumnKey = columnInfo.idColKey;
    long rowIndex = Table.NO_MATCH;
    Object primaryKeyValue = ((tj_somon_somontj_model_SavedSearchRealmModelRealmProxyInterface) object).realmGet$id();
    if (primaryKeyValue != null) {
      rowIndex = Table.nativeFindFirstInt(tableNativePtr, pkColumnKey, ((tj_somon_somontj_model_SavedSearchRealmModelRealmProxyInterface) object).realmGet$id());
    }
    if (rowIndex == Table.NO_MATCH) {
      rowIndex = OsObject.createRowWithPrimaryKey(table, pkColumnKey, ((tj_somon_somontj_model_SavedSearchRealmModelRealmProxyInterface) object).realmGet$id());
    }
    cache.put(object, rowIndex);
    // Unlike insert, a null rawQuery explicitly clears the column, because the row may already
    // hold a string.
    String realmGet$rawQuery = ((tj_somon_somontj_model_SavedSearchRealmModelRealmProxyInterface) object).realmGet$rawQuery();
    if (realmGet$rawQuery != null) {
      Table.nativeSetString(tableNativePtr, columnInfo.rawQueryColKey, rowIndex, realmGet$rawQuery, false);
    } else {
      Table.nativeSetNull(tableNativePtr, columnInfo.rawQueryColKey, rowIndex, false);
    }

    // Example: two source items over two stored links overwrite both slots. Two items over three
    // stored links clear the list and append two. A null source list clears the stored list.
    OsList titlesOsList = new OsList(table.getUncheckedRow(rowIndex), columnInfo.titlesColKey);
    RealmList<AttributeRealmModel> titlesList = ((tj_somon_somontj_model_SavedSearchRealmModelRealmProxyInterface) object).realmGet$titles();
    if (titlesList != null && titlesList.size() == titlesOsList.size()) {
      // For lists of equal lengths, we need to set each element directly as clearing the receiver list can be wrong if the input
      // list contains unmanaged objects
      int objects = titlesList.size();
      for (int i = 0; i < objects; i++) {
        AttributeRealmModel titlesItem = titlesList.get(i);
        Long cacheItemIndextitles = cache.get(titlesItem);
        if (cacheItemIndextitles == null) {
          cacheItemIndextitles = tj_somon_somontj_model_AttributeRealmModelRealmProxy.insertOrUpdate(realm, titlesItem, cache);
        }
        titlesOsList.setRow(i, cacheItemIndextitles);
      }
    } else {
      titlesOsList.removeAll();
      if (titlesList != null) {
        for (AttributeRealmModel titlesItem : titlesList) {
          Long cacheItemIndextitles = cache.get(titlesItem);
          if (cacheItemIndextitles == null) {
            cacheItemIndextitles = tj_somon_somontj_model_AttributeRealmModelRealmProxy.insertOrUpdate(realm, titlesItem, cache);
          }
          titlesOsList.addRow(cacheItemIndextitles);
        }
      }
    }

    // Cleared before refilling, so the result matches the source exactly. A null source leaves an
    // empty list.
    OsList newAdsOsList = new OsList(table.getUncheckedRow(rowIndex), columnInfo.newAdsColKey);
    newAdsOsList.removeAll();
    RealmList<Integer> newAdsList = ((tj_somon_somontj_model_SavedSearchRealmModelRealmProxyInterface) object).realmGet$newAds();
    if (newAdsList != null) {
      for (Integer newAdsItem : newAdsList) {
        if (newAdsItem == null) {
          newAdsOsList.addNull();
        } else {
          newAdsOsList.addLong(newAdsItem.longValue());
        }
      }
    }

    Table.nativeSetLong(tableNativePtr, columnInfo.totalAvertCountColKey, rowIndex, ((tj_somon_somontj_model_SavedSearchRealmModelRealmProxyInterface) object).realmGet$totalAvertCount(), false);
    Table.nativeSetBoolean(tableNativePtr, columnInfo.activePushColKey, rowIndex, ((tj_somon_somontj_model_SavedSearchRealmModelRealmProxyInterface) object).realmGet$activePush(), false);
    return rowIndex;
  }

  /**
   * Applies the single-object insertOrUpdate steps per element, with the table and column info
   * resolved once. Cached objects are skipped, and managed objects of this realm are only recorded
   * by their key.
   */
  public static void insertOrUpdate(Realm realm, Iterator<? extends RealmModel> objects, Map<RealmModel,Long> cache) {
    Table table = realm.getTable(SavedSearchRealmModel.class);
    long tableNativePtr = table.getNativePtr();
    SavedSearchRealmModelColumnInfo columnInfo = (SavedSearchRealmModelColumnInfo) realm.getSchema().getColumnInfo(SavedSearchRealmModel.class);
    long pkColumnKey = columnInfo.idColKey;
    SavedSearchRealmModel object = null;
    while (objects.hasNext()) {
      object = (SavedSearchRealmModel) objects.next();
      if(!cache.containsKey(object)) {
        if (object instanceof RealmObjectProxy && !RealmObject.isFrozen(object)) {
          RealmObjectProxy proxy = (RealmObjectProxy) object;
          if (proxy.realmGet$proxyState().getRealm$realm() != null && proxy.realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
            cache.put(object, proxy.realmGet$proxyState().getRow$realm().getObjectKey());
            continue;
          }
        }
        // A matching id reuses that row instead of throwing, so later objects with the same id
        // overwrite earlier ones in the same batch.
        long rowIndex = Table.NO_MATCH;
        Object primaryKeyValue = ((tj_somon_somontj_model_SavedSearchRealmModelRealmProxyInterface) object).realmGet$id();
        if (primaryKeyValue != null) {
          rowIndex = Table.nativeFindFirstInt(tableNativePtr, pkColumnKey, ((tj_somon_somontj_model_SavedSearchRealmModelRealmProxyInterface)object).realmGet$id());
        }
        if (rowIndex == Table.NO_MATCH) {
          rowIndex = OsObject.createRowWithPrimaryKey(table, pkColumnKey, ((tj_somon_somontj_model_SavedSearchRealmModelRealmProxyInterface)object).realmGet$id());
        }
        cache.put(object, rowIndex);
        String realmGet$rawQuery = ((tj_somon_somontj_model_SavedSearchRealmModelRealmProxyInterface) object).realmGet$rawQuery();
        if (realmGet$rawQuery != null) {
          Table.nativeSetString(tableNativePtr, columnInfo.rawQueryColKey, rowIndex, realmGet$rawQuery, false);
        } else {
          Table.nativeSetNull(tableNativePtr, columnInfo.rawQueryColKey, rowIndex, false);
        }

        OsList titlesOsList = new OsList(table.getUncheckedRow(rowIndex), columnInfo.titlesColKey);
        RealmList<AttributeRealmModel> titlesList = ((tj_somon_somontj_model_SavedSearchRealmModelRealmProxyInterface) object).realmGet$titles();
        if (titlesList != null && titlesList.size() == titlesOsList.size()) {
          // For lists of equal lengths, we need to set each element directly as clearing the receiver list can be wrong if the input
          // list contains unmanaged objects
          int size = titlesList.size();
          for (int i = 0; i < size; i++) {
            AttributeRealmModel titlesItem = titlesList.get(i);
            Long cacheItemIndextitles = cache.get(titlesItem);
            if (cacheItemIndextitles == null) {
              cacheItemIndextitles = tj_somon_somontj_model_AttributeRealmModelRealmProxy.insertOrUpdate(realm, titlesItem, cache);
            }
            titlesOsList.setRow(i, cacheItemIndextitles);
          }
        } else {
          titlesOsList.removeAll();
          if (titlesList != null) {
            for (AttributeRealmModel titlesItem : titlesList) {
              Long cacheItemIndextitles = cache.get(titlesItem);
              if (cacheItemIndextitles == null) {
                cacheItemIndextitles = tj_somon_somontj_model_AttributeRealmModelRealmProxy.insertOrUpdate(realm, titlesItem, cache);
              }
              titlesOsList.addRow(cacheItemIndextitles);
            }
          }
        }

        OsList newAdsOsList = new OsList(table.getUncheckedRow(rowIndex), columnInfo.newAdsColKey);
        newAdsOsList.removeAll();
        RealmList<Integer> newAdsList = ((tj_somon_somontj_model_SavedSearchRealmModelRealmProxyInterface) object).realmGet$newAds();
        if (newAdsList != null) {
          for (Integer newAdsItem : newAdsList) {
            if (newAdsItem == null) {
              newAdsOsList.addNull();
            } else {
              newAdsOsList.addLong(newAdsItem.longValue());
            }
          }
        }

        Table.nativeSetLong(tableNativePtr, columnInfo.totalAvertCountColKey, rowIndex, ((tj_somon_somontj_model_SavedSearchRealmModelRealmProxyInterface) object).realmGet$totalAvertCount(), false);
        Table.nativeSetBoolean(tableNativePtr, columnInfo.activePushColKey, rowIndex, ((tj_somon_somontj_model_SavedSearchRealmModelRealmProxyInterface) object).realmGet$activePush(), false);
      }
    }
  }

  public static SavedSearchRealmModel createDetachedCopy(SavedSearchRealmModel realmObject,
      int currentDepth, int maxDepth, Map<RealmModel, CacheData<RealmModel>> cache) {
    // Returns null past the depth limit. Example: with maxDepth 1, the root at depth 0 copies its
    // titles at depth 1, and any call made at depth 2 returns null.
    if (currentDepth > maxDepth || realmObject == null) {
      return null;
    }
    // The cache stores the shallowest depth at which each object was copied. An object first
    // copied at depth 2 and met again at depth 1 is refilled, and its minDepth becomes 1, so its
    // links can go one level deeper.
    CacheData<RealmModel> cachedObject = cache.get(realmObject);
    SavedSearchRealmModel unmanagedObject;
    if (cachedObject == null) {
      unmanagedObject = new SavedSearchRealmModel();
      cache.put(realmObject, new RealmObjectProxy.CacheData<RealmModel>(currentDepth, unmanagedObject));
    } else {
      // Reuse cached object or recreate it because it was encountered at a lower depth.
      if (currentDepth >= cachedObject.minDepth) {
        return (SavedSearchRealmModel)cachedObject.object;
      }
      unmanagedObject = (SavedSearchRealmModel)cachedObject.object;
      cachedObject.minDepth = currentDepth;
    }
    tj_somon_somontj_model_SavedSearchRealmModelRealmProxyInterface unmanagedCopy = (tj_somon_somontj_model_SavedSearchRealmModelRealmProxyInterface) unmanagedObject;
    tj_somon_somontj_model_SavedSearchRealmModelRealmProxyInterface realmSource = (tj_somon_somontj_model_SavedSearchRealmModelRealmProxyInterface) realmObject;
    unmanagedCopy.realmSet$id(realmSource.realmGet$id());
    unmanagedCopy.realmSet$rawQuery(realmSource.realmGet$rawQuery());

    // Deep copy of titles
    if (currentDepth == maxDepth) {
      unmanagedCopy.realmSet$titles(null);
    } else {
      RealmList<AttributeRealmModel> managedtitlesList = realmSource.realmGet$titles();
      RealmList<AttributeRealmModel> unmanagedtitlesList = new RealmList<AttributeRealmModel>();
      unmanagedCopy.realmSet$titles(unmanagedtitlesList);
      // Items are copied one level deeper and share the same cache, so an item reached twice
      // becomes one unmanaged object.
      int nextDepth = currentDepth + 1;
      int size = managedtitlesList.size();
      for (int i = 0; i < size; i++) {
        AttributeRealmModel item = tj_somon_somontj_model_AttributeRealmModelRealmProxy.createDetachedCopy(managedtitlesList.get(i), nextDepth, maxDepth, cache);
        unmanagedtitlesList.add(item);
      }
    }

    {
      // newAds is always copied in full whatever the depth, since plain integers hold no links to
      // follow.
      unmanagedCopy.realmSet$newAds(new RealmList<Integer>());
      unmanagedCopy.realmGet$newAds().addAll(realmSource.realmGet$newAds());
    }
    unmanagedCopy.realmSet$totalAvertCount(realmSource.realmGet$totalAvertCount());
    unmanagedCopy.realmSet$activePush(realmSource.realmGet$activePush());

    return unmanagedObject;
  }

  /**
   * Rewrites every column of the existing row from newObject in a single builder pass, then
   * returns the same realmObject that was passed in.
   */
  static SavedSearchRealmModel update(Realm realm, SavedSearchRealmModelColumnInfo columnInfo,
      SavedSearchRealmModel realmObject, SavedSearchRealmModel newObject,
      Map<RealmModel, RealmObjectProxy> cache, Set<ImportFlag> flags) {
    tj_somon_somontj_model_SavedSearchRealmModelRealmProxyInterface realmObjectTarget = (tj_somon_somontj_model_SavedSearchRealmModelRealmProxyInterface) realmObject;
    tj_somon_somontj_model_SavedSearchRealmModelRealmProxyInterface realmObjectSource = (tj_somon_somontj_model_SavedSearchRealmModelRealmProxyInterface) newObject;
    Table table = realm.getTable(SavedSearchRealmModel.class);
    OsObjectBuilder builder = new OsObjectBuilder(table, flags);
    builder.addInteger(columnInfo.idColKey, realmObjectSource.realmGet$id());
    builder.addString(columnInfo.rawQueryColKey, realmObjectSource.realmGet$rawQuery());

    // Items come from the cache or from copyOrUpdate with update forced to true, so linked objects
    // with matching keys are overwritten too. A null source list is written as an empty list.
    RealmList<AttributeRealmModel> titlesList = realmObjectSource.realmGet$titles();
    if (titlesList != null) {
      RealmList<AttributeRealmModel> titlesManagedCopy = new RealmList<AttributeRealmModel>();
      for (int i = 0; i < titlesList.size(); i++) {
        AttributeRealmModel titlesItem = titlesList.get(i);
        AttributeRealmModel cacheitem = (AttributeRealmModel) cache.get(titlesItem);
        if (cacheitem != null) {
          titlesManagedCopy.add(cacheitem);
        } else {
          titlesManagedCopy.add(tj_somon_somontj_model_AttributeRealmModelRealmProxy.copyOrUpdate(realm, (tj_somon_somontj_model_AttributeRealmModelRealmProxy.AttributeRealmModelColumnInfo) realm.getSchema().getColumnInfo(AttributeRealmModel.class), titlesItem, true, cache, flags));
        }
      }
      builder.addObjectList(columnInfo.titlesColKey, titlesManagedCopy);
    } else {
      builder.addObjectList(columnInfo.titlesColKey, new RealmList<AttributeRealmModel>());
    }

    builder.addIntegerList(columnInfo.newAdsColKey, realmObjectSource.realmGet$newAds());
    builder.addInteger(columnInfo.totalAvertCountColKey, realmObjectSource.realmGet$totalAvertCount());
    builder.addBoolean(columnInfo.activePushColKey, realmObjectSource.realmGet$activePush());
    // Applies all staged values to the row that already carries this primary key, instead of
    // creating a new one.
    builder.updateExistingTopLevelObject();
    return realmObject;
  }

  @Override
  @SuppressWarnings("ArrayToString")
  public String toString() {
    // An invalid proxy is reported without reading any column.
    if (!RealmObject.isValid(this)) {
      return "Invalid object";
    }
    // Lists are shown by size only. Example: SavedSearchRealmModel =
    // proxy[{id:7},{rawQuery:null},{titles:RealmList<AttributeRealmModel>[2]},{newAds:RealmList<Integer>[0]},{totalAvertCount:3},{activePush:true}].
    StringBuilder stringBuilder = new StringBuilder("SavedSearchRealmModel = proxy[");
    stringBuilder.append("{id:");
    stringBuilder.append(realmGet$id());
    stringBuilder.append("}");
    stringBuilder.append(",");
    stringBuilder.append("{rawQuery:");
    stringBuilder.append(realmGet$rawQuery() != null ? realmGet$rawQuery() : "null");
    stringBuilder.append("}");
    stringBuilder.append(",");
    stringBuilder.append("{titles:");
    stringBuilder.append("RealmList<AttributeRealmModel>[").append(realmGet$titles().size()).append("]");
    stringBuilder.append("}");
    stringBuilder.append(",");
    stringBuilder.append("{newAds:");
    stringBuilder.append("RealmList<Integer>[").append(realmGet$newAds().size()).append("]");
    stringBuilder.append("}");
    stringBuilder.append(",");
    stringBuilder.append("{totalAvertCount:");
    stringBuilder.append(realmGet$totalAvertCount());
    stringBuilder.append("}");
    stringBuilder.append(",");
    stringBuilder.append("{activePush:");
    stringBuilder.append(realmGet$activePush());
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
    // Combines the realm path, table name and object key, so proxies for the same row in the same
    // file hash alike. The key is folded by XOR of its halves; for example, key 4294967297 folds
    // to 4294967296, whose int cast is 0.
    String realmName = proxyState.getRealm$realm().getPath();
    String tableName = proxyState.getRow$realm().getTable().getName();
    long rowIndex = proxyState.getRow$realm().getObjectKey();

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

    tj_somon_somontj_model_SavedSearchRealmModelRealmProxy aSavedSearchRealmModel = (tj_somon_somontj_model_SavedSearchRealmModelRealmProxy)o;

    BaseRealm otherRealm = aSavedSearchRealmModel.proxyState.getRealm$realm();
    BaseRealm thisRealm = proxyState.getRealm$realm();
    String path1 = thisRealm.getPath();
    String path2 = otherRealm.getPath();
    if (path1 == null ? path2 != null : !path1.equals(path2)) return false;
    if (thisRealm.isFrozen() != otherRealm.isFrozen()) return false;
    if (!thisRealm.sharedRealm.getVersionID().equals(otherRealm.sharedRealm.getVersionID())) {
      return false;
    }

    String tableName = proxyState.getRow$realm().getTable().getName();
    String otherTableName = aSavedSearchRealmModel.proxyState.getRow$realm().getTable().getName();
    if (tableName == null ? otherTableName != null : !tableName.equals(otherTableName)) return false;

    if (proxyState.getRow$realm().getObjectKey() != aSavedSearchRealmModel.proxyState.getRow$realm().getObjectKey()) {
      return false;
    }

    return true;
  }

  /**
   * The model's simple name, as used for its table in the schema above.
   */
  public static String getSimpleClassName() {
    return "SavedSearchRealmModel";
  }

  /**
   * Exposes the same model name as a compile-time constant.
   */
  public static final class ClassNameHelper {
    public static final String INTERNAL_CLASS_NAME = "SavedSearchRealmModel";
  }
}
