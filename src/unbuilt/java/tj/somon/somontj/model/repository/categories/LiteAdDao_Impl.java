/*
 * Implements LiteAdDao with Room for the lite_ad table. An insertion adapter maps every
 * LiteAdRemote field, including its embedded user and that user's emongolia info, to the 62
 * positional parameters of an INSERT OR REPLACE. Shared statements delete all rows or the rows for
 * one listId, and updateFavoriteState builds an IN list sized to its ids. deleteAll and
 * updateFavoriteState return Completables that run their SQL in a transaction only when
 * subscribed. The database, adapter and delete-by-list statement are package-visible so separate
 * Callable classes can run inserts and list deletes through the same database, while
 * fetchCityRemoteRelation fills a LongSparseArray keyed by city id with rows from the cities
 * table.
 */
package tj.somon.somontj.model.repository.categories;

import android.database.Cursor;

import androidx.annotation.NonNull;
import androidx.collection.LongSparseArray;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.room.util.RelationUtil;
import androidx.room.util.StringUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.syverix.data.emongolia.EmongoliaInfoRemote;

import io.reactivex.Completable;

import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import kotlin.Unit;

import tj.somon.somontj.domain.remote.CoordinatesRemote;
import tj.somon.somontj.domain.remote.UserRemote;
import tj.somon.somontj.model.data.room.Converters;
import tj.somon.somontj.model.data.server.response.CityRemote;
import tj.somon.somontj.model.data.server.response.LiteAdRemote;

@SuppressWarnings({"unchecked", "deprecation"})
public final class LiteAdDao_Impl implements LiteAdDao {
  // The Room database every statement here runs against; it is package-visible so
  // LiteAdDeleteCallable and LiteAdInsertCallable can open transactions on it.
  final RoomDatabase db;

  // Binds one LiteAdRemote per inserted row; it is package-visible because LiteAdInsertCallable
  // drives batch inserts through it.
  final EntityInsertionAdapter<LiteAdRemote> insertionAdapterOfLiteAdRemote;

  // Reusable compiled DELETE of every row, borrowed with acquire and handed back with release by
  // deleteAll.
  private final SharedSQLiteStatement preparedStmtOfDeleteAll;

  // Reusable DELETE filtered by listId; it is package-visible for LiteAdDeleteCallable, which
  // binds the list id as its single parameter.
  final SharedSQLiteStatement preparedStmtOfDelete;

  // Builds the three statement helpers once per DAO; each shared statement reuses its compiled SQL
  // across calls, so the SQL strings must stay constant.
  public LiteAdDao_Impl(@NonNull final RoomDatabase db) {
    this.db = db;
    this.insertionAdapterOfLiteAdRemote = new EntityInsertionAdapter<LiteAdRemote>(db) {
      @Override
      @NonNull
      protected String createQuery() {
        // INSERT OR REPLACE makes a row that conflicts with an existing one overwrite it instead
        // of failing. The column order here fixes the parameter indices used in bind, so adding or
        // moving a column means renumbering every later bind call.
        return "INSERT OR REPLACE INTO `lite_ad` (`id`,`categoryId`,`title`,`price`,`currency_id`,`startPrice`,`priceDescription`,`inTop`,`inPremium`,`allImages`,`attrsVisible`,`inFavorite`,`thumbUrl`,`imgCount`,`cityId`,`templatedTitle`,`freeStuff`,`phoneHide`,`districtIds`,`raised`,`created`,`coordinates`,`creditType`,`creditAttrs`,`creditLink`,`cloudinaryVideo`,`flatplan`,`isCarcheck`,`whatsapp`,`disallowChat`,`virtualTourLink`,`isFromPrice`,`videoLink`,`recombeeSource`,`viewType`,`labels`,`internalKey`,`listId`,`order`,`top`,`premium`,`viewed`,`favorite`,`newAd`,`city`,`districts`,`user_id`,`user_phone`,`user_name`,`user_joined`,`user_hasEmail`,`user_verified`,`user_accountType`,`user_logo`,`user_companyName`,`user_legalName`,`user_website`,`user_contactPhone`,`user_customFields`,`user_cardHeaderColour`,`user_emongolia_isEmongoliaVerify`,`user_emongolia_verificationMessage`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      // Binds entity fields in column order from 1 to 62. Absent nullable values get bindNull, and
      // Boolean flags become 1 or 0. Nullable Boolean flags become NULL, 1 or 0: for example, an
      // inTop of true binds 1 at index 8, while a null inTop binds NULL.
      @Override
      protected void bind(@NonNull final SupportSQLiteStatement statement,
          @NonNull final LiteAdRemote entity) {
        // id, categoryId, title, price and priceDescription are bound without null checks, so they
        // must be present; bindString does not accept null.
        statement.bindLong(1, entity.getId());
        statement.bindLong(2, entity.getCategoryId());
        statement.bindString(3, entity.getTitle());
        statement.bindString(4, entity.getPrice());
        if (entity.getCurrencyId() == null) {
          statement.bindNull(5);
        } else {
          statement.bindLong(5, entity.getCurrencyId());
        }
        if (entity.getStartPrice() == null) {
          statement.bindNull(6);
        } else {
          statement.bindString(6, entity.getStartPrice());
        }
        statement.bindString(7, entity.getPriceDescription());
        final Integer _tmp;
        if (entity.getInTop() == null) {
          _tmp = null;
        } else {
          _tmp = entity.getInTop() ? 1 : 0;
        }
        if (_tmp == null) {
          statement.bindNull(8);
        } else {
          statement.bindLong(8, _tmp);
        }
        final Integer _tmp_1;
        if (entity.getInPremium() == null) {
          _tmp_1 = null;
        } else {
          _tmp_1 = entity.getInPremium() ? 1 : 0;
        }
        if (_tmp_1 == null) {
          statement.bindNull(9);
        } else {
          statement.bindLong(9, _tmp_1);
        }
        // The image list is serialized to one string by Converters and bound without a null check,
        // so that converter must return a value.
        String _tmp_2;
        _tmp_2 = Converters.INSTANCE.fromStringList(entity.getAllImages());
        statement.bindString(10, _tmp_2);
        String _tmp_3;
        _tmp_3 = Converters.INSTANCE.fromAttributeList(entity.getAttrsVisible());
        if (_tmp_3 == null) {
          statement.bindNull(11);
        } else {
          statement.bindString(11, _tmp_3);
        }
        // inFavorite is bound as 1 or 0 with no NULL case, unlike the nullable flags above it.
        final int _tmp_4;
        _tmp_4 = entity.getInFavorite() ? 1 : 0;
        statement.bindLong(12, _tmp_4);
        if (entity.getThumbUrl() == null) {
          statement.bindNull(13);
        } else {
          statement.bindString(13, entity.getThumbUrl());
        }
        if (entity.getImgCount() == null) {
          statement.bindNull(14);
        } else {
          statement.bindLong(14, entity.getImgCount());
        }
        statement.bindLong(15, entity.getCityId());
        if (entity.getTemplatedTitle() == null) {
          statement.bindNull(16);
        } else {
          statement.bindString(16, entity.getTemplatedTitle());
        }
        final int _tmp_5;
        _tmp_5 = entity.getFreeStuff() ? 1 : 0;
        statement.bindLong(17, _tmp_5);
        final int _tmp_6;
        _tmp_6 = entity.getPhoneHide() ? 1 : 0;
        statement.bindLong(18, _tmp_6);
        String _tmp_7;
        // District ids are serialized by Converters into one string column and bound without a
        // null check.
        _tmp_7 = Converters.INSTANCE.fromIntList(entity.getDistrictIds());
        statement.bindString(19, _tmp_7);
        Long _tmp_8;
        // Dates go through Converters.fromDate to a Long, and a null result binds NULL, so a
        // missing raised or created date is stored as NULL.
        _tmp_8 = Converters.INSTANCE.fromDate(entity.getRaised());
        if (_tmp_8 == null) {
          statement.bindNull(20);
        } else {
          statement.bindLong(20, _tmp_8);
        }
        Long _tmp_9;
        _tmp_9 = Converters.INSTANCE.fromDate(entity.getCreated());
        if (_tmp_9 == null) {
          statement.bindNull(21);
        } else {
          statement.bindLong(21, _tmp_9);
        }
        String _tmp_10;
        _tmp_10 = Converters.INSTANCE.fromCoordinates(entity.getCoordinates());
        if (_tmp_10 == null) {
          statement.bindNull(22);
        } else {
          statement.bindString(22, _tmp_10);
        }
        if (entity.getCreditType() == null) {
          statement.bindNull(23);
        } else {
          statement.bindString(23, entity.getCreditType());
        }
        String _tmp_11;
        _tmp_11 = Converters.INSTANCE.fromCreditAttribute(entity.getCreditAttrs());
        if (_tmp_11 == null) {
          statement.bindNull(24);
        } else {
          statement.bindString(24, _tmp_11);
        }
        if (entity.getCreditLink() == null) {
          statement.bindNull(25);
        } else {
          statement.bindString(25, entity.getCreditLink());
        }
        String _tmp_12;
        _tmp_12 = Converters.INSTANCE.fromCloudinaryVideo(entity.getCloudinaryVideo());
        if (_tmp_12 == null) {
          statement.bindNull(26);
        } else {
          statement.bindString(26, _tmp_12);
        }
        final int _tmp_13;
        _tmp_13 = entity.getFlatplan() ? 1 : 0;
        statement.bindLong(27, _tmp_13);
        final int _tmp_14;
        _tmp_14 = entity.isCarcheck() ? 1 : 0;
        statement.bindLong(28, _tmp_14);
        if (entity.getWhatsapp() == null) {
          statement.bindNull(29);
        } else {
          statement.bindString(29, entity.getWhatsapp());
        }
        final int _tmp_15;
        _tmp_15 = entity.getDisallowChat() ? 1 : 0;
        statement.bindLong(30, _tmp_15);
        if (entity.getVirtualTourLink() == null) {
          statement.bindNull(31);
        } else {
          statement.bindString(31, entity.getVirtualTourLink());
        }
        final int _tmp_16;
        _tmp_16 = entity.isFromPrice() ? 1 : 0;
        statement.bindLong(32, _tmp_16);
        if (entity.getVideoLink() == null) {
          statement.bindNull(33);
        } else {
          statement.bindString(33, entity.getVideoLink());
        }
        if (entity.getRecombeeSource() == null) {
          statement.bindNull(34);
        } else {
          statement.bindString(34, entity.getRecombeeSource());
        }
        if (entity.getViewType() == null) {
          statement.bindNull(35);
        } else {
          statement.bindString(35, entity.getViewType());
        }
        // A null label list skips the converter and binds NULL; a null result from the converter
        // also binds NULL.
        String _tmp_17;
        if (entity.getLabels() == null) {
          _tmp_17 = null;
        } else {
          _tmp_17 = Converters.INSTANCE.fromLabelRemoteList(entity.getLabels());
        }
        if (_tmp_17 == null) {
          statement.bindNull(36);
        } else {
          statement.bindString(36, _tmp_17);
        }
        // internalKey is bound as a string without a null check, so it must be present.
        statement.bindString(37, entity.getInternalKey());
        if (entity.getListId() == null) {
          statement.bindNull(38);
        } else {
          statement.bindString(38, entity.getListId());
        }
        if (entity.getOrder() == null) {
          statement.bindNull(39);
        } else {
          statement.bindLong(39, entity.getOrder());
        }
        final Integer _tmp_18;
        if (entity.getTop() == null) {
          _tmp_18 = null;
        } else {
          _tmp_18 = entity.getTop() ? 1 : 0;
        }
        if (_tmp_18 == null) {
          statement.bindNull(40);
        } else {
          statement.bindLong(40, _tmp_18);
        }
        final Integer _tmp_19;
        if (entity.getPremium() == null) {
          _tmp_19 = null;
        } else {
          _tmp_19 = entity.getPremium() ? 1 : 0;
        }
        if (_tmp_19 == null) {
          statement.bindNull(41);
        } else {
          statement.bindLong(41, _tmp_19);
        }
        final Integer _tmp_20;
        if (entity.getViewed() == null) {
          _tmp_20 = null;
        } else {
          _tmp_20 = entity.getViewed() ? 1 : 0;
        }
        if (_tmp_20 == null) {
          statement.bindNull(42);
        } else {
          statement.bindLong(42, _tmp_20);
        }
        final Integer _tmp_21;
        if (entity.getFavorite() == null) {
          _tmp_21 = null;
        } else {
          _tmp_21 = entity.getFavorite() ? 1 : 0;
        }
        if (_tmp_21 == null) {
          statement.bindNull(43);
        } else {
          statement.bindLong(43, _tmp_21);
        }
        final Integer _tmp_22;
        if (entity.getNewAd() == null) {
          _tmp_22 = null;
        } else {
          _tmp_22 = entity.getNewAd() ? 1 : 0;
        }
        if (_tmp_22 == null) {
          statement.bindNull(44);
        } else {
          statement.bindLong(44, _tmp_22);
        }
        // getCityObj is stored in the city column as a converted string, separate from the numeric
        // cityId bound at index 15.
        String _tmp_23;
        _tmp_23 = Converters.INSTANCE.fromCity(entity.getCityObj());
        if (_tmp_23 == null) {
          statement.bindNull(45);
        } else {
          statement.bindString(45, _tmp_23);
        }
        String _tmp_24;
        _tmp_24 = Converters.INSTANCE.fromDistrictRemoteList(entity.getDistricts());
        if (_tmp_24 == null) {
          statement.bindNull(46);
        } else {
          statement.bindString(46, _tmp_24);
        }
        // The user is flattened into the user_-prefixed columns 47 to 62; getUser is dereferenced
        // directly, so every ad must carry a user.
        final UserRemote _tmpUser = entity.getUser();
        statement.bindLong(47, _tmpUser.getId());
        if (_tmpUser.getPhone() == null) {
          statement.bindNull(48);
        } else {
          statement.bindString(48, _tmpUser.getPhone());
        }
        statement.bindString(49, _tmpUser.getName());
        final Long _tmp_25;
        _tmp_25 = Converters.INSTANCE.fromDate(_tmpUser.getJoined());
        if (_tmp_25 == null) {
          statement.bindNull(50);
        } else {
          statement.bindLong(50, _tmp_25);
        }
        final int _tmp_26;
        _tmp_26 = _tmpUser.getHasEmail() ? 1 : 0;
        statement.bindLong(51, _tmp_26);
        final int _tmp_27;
        _tmp_27 = _tmpUser.getVerified() ? 1 : 0;
        statement.bindLong(52, _tmp_27);
        if (_tmpUser.getAccountType() == null) {
          statement.bindNull(53);
        } else {
          statement.bindString(53, _tmpUser.getAccountType());
        }
        if (_tmpUser.getLogo() == null) {
          statement.bindNull(54);
        } else {
          statement.bindString(54, _tmpUser.getLogo());
        }
        if (_tmpUser.getCompanyName() == null) {
          statement.bindNull(55);
        } else {
          statement.bindString(55, _tmpUser.getCompanyName());
        }
        if (_tmpUser.getLegalName() == null) {
          statement.bindNull(56);
        } else {
          statement.bindString(56, _tmpUser.getLegalName());
        }
        if (_tmpUser.getWebsite() == null) {
          statement.bindNull(57);
        } else {
          statement.bindString(57, _tmpUser.getWebsite());
        }
        if (_tmpUser.getContactPhone() == null) {
          statement.bindNull(58);
        } else {
          statement.bindString(58, _tmpUser.getContactPhone());
        }
        String _tmp_28;
        _tmp_28 = Converters.INSTANCE.fromCustomFieldsList(_tmpUser.getCustomFields());
        statement.bindString(59, _tmp_28);
        if (_tmpUser.getCardHeaderColour() == null) {
          statement.bindNull(60);
        } else {
          statement.bindString(60, _tmpUser.getCardHeaderColour());
        }
        // The emongolia info is optional: when it is absent, both of its columns (61 and 62) are
        // bound NULL, which keeps all 62 parameters bound.
        final EmongoliaInfoRemote _tmpEmongolia = _tmpUser.getEmongolia();
        if (_tmpEmongolia != null) {
          final int _tmp_29;
          _tmp_29 = _tmpEmongolia.isEmongoliaVerify() ? 1 : 0;
          statement.bindLong(61, _tmp_29);
          if (_tmpEmongolia.getVerificationMessage() == null) {
            statement.bindNull(62);
          } else {
            statement.bindString(62, _tmpEmongolia.getVerificationMessage());
          }
        } else {
          statement.bindNull(61);
          statement.bindNull(62);
        }
      }
    };
    this.preparedStmtOfDeleteAll = new SharedSQLiteStatement(db) {
      @Override
      @NonNull
      public String createQuery() {
        // Removes every lite_ad row; there are no parameters to bind.
        final String _query = "DELETE FROM lite_ad";
        return _query;
      }
    };
    this.preparedStmtOfDelete = new SharedSQLiteStatement(db) {
      @Override
      @NonNull
      public String createQuery() {
        // The single placeholder is the listId that LiteAdDeleteCallable binds.
        final String _query = "DELETE FROM lite_ad WHERE listId =?";
        return _query;
      }
    };
  }

  @Override
  public Completable deleteAll() {
    // Nothing runs until the Completable is subscribed, and then the work runs on whatever
    // scheduler the caller chooses.
    return Completable.fromCallable(new Callable<Void>() {
      @Override
      public Void call() throws Exception {
        // The statement is borrowed from the shared pool and released in the outer finally, even
        // if the delete throws.
        final SupportSQLiteStatement _stmt = preparedStmtOfDeleteAll.acquire();
        try {
          db.beginTransaction();
          try {
            _stmt.executeUpdateDelete();
            db.setTransactionSuccessful();
          } finally {
            // Reaching endTransaction without setTransactionSuccessful rolls the delete back.
            db.endTransaction();
          }
        } finally {
          preparedStmtOfDeleteAll.release(_stmt);
        }
        return null;
      }
    });
  }

  // Sets favorite to state for every row whose id is in ids. Example: state true with ids {3, 7}
  // builds UPDATE lite_ad SET favorite= ? WHERE id IN (?,?) and binds 1, 3 and 7 at indices 1, 2
  // and 3.
  @Override
  public Completable updateFavoriteState(final boolean state, final int... ids) {
    return Completable.fromCallable(new Callable<Void>() {
      @Override
      public Void call() throws Exception {
        final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
        _stringBuilder.append("UPDATE lite_ad SET favorite= ");
        _stringBuilder.append("?");
        _stringBuilder.append(" WHERE id IN (");
        final int _inputSize = ids.length;
        StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
        _stringBuilder.append(")");
        final String _sql = _stringBuilder.toString();
        // The statement is compiled fresh on each call rather than shared, because its placeholder
        // count depends on how many ids are passed.
        final SupportSQLiteStatement _stmt = db.compileStatement(_sql);
        int _argIndex = 1;
        final int _tmp;
        _tmp = state ? 1 : 0;
        _stmt.bindLong(_argIndex, _tmp);
        // Index 1 holds the favorite value, so the id parameters start at 2.
        _argIndex = 2;
        for (int _item : ids) {
          _stmt.bindLong(_argIndex, _item);
          _argIndex++;
        }
        // Binding happens before the transaction opens; only execution is wrapped, and a failure
        // before setTransactionSuccessful rolls it back.
        db.beginTransaction();
        try {
          _stmt.executeUpdateDelete();
          db.setTransactionSuccessful();
        } finally {
          db.endTransaction();
        }
        return null;
      }
    });
  }

  // Reports no extra type converters for the database to supply; Converters is reached directly
  // through its INSTANCE.
  @NonNull
  public static List<Class<?>> getRequiredConverters() {
    return Collections.<Class<?>>emptyList();
  }

  // Fills each key of _map, which is a city id, with the matching CityRemote from the cities
  // table; keys with no city row keep their existing value. An empty map returns at once without
  // querying.
  final void fetchCityRemoteRelation(@NonNull final LongSparseArray<CityRemote> _map) {
    if (_map.isEmpty()) {
      return;
    }
    // Above Room's bind-parameter limit, RelationUtil splits the keys into smaller maps, calls
    // this method on each and copies the results back, so each single query stays within the
    // limit.
    if (_map.size() > RoomDatabase.MAX_BIND_PARAMETER_CNT) {
      RelationUtil.recursiveFetchLongSparseArray(_map, false, (map) -> {
        fetchCityRemoteRelation(map);
        return Unit.INSTANCE;
      });
      return;
    }
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("SELECT `id`,`name`,`slug`,`coordinates`,`serverOrder` FROM `cities` WHERE `id` IN (");
    final int _inputSize = _map.size();
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    // The query has one parameter per key and no others; for example, three keys give IN (?,?,?)
    // and an _argCount of 3.
    final int _argCount = 0 + _inputSize;
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    for (int i = 0; i < _map.size(); i++) {
      final long _item = _map.keyAt(i);
      _statement.bindLong(_argIndex, _item);
      _argIndex++;
    }
    // The cursor is read directly rather than copied, and it is closed in the finally block.
    final Cursor _cursor = DBUtil.query(db, _statement, false, null);
    try {
      final int _itemKeyIndex = CursorUtil.getColumnIndex(_cursor, "id");
      // Without an id column no row can be matched to a key, so the map is left unchanged.
      if (_itemKeyIndex == -1) {
        return;
      }
      while (_cursor.moveToNext()) {
        final long _tmpKey;
        _tmpKey = _cursor.getLong(_itemKeyIndex);
        // Only requested keys are filled; any other row is skipped.
        if (_map.containsKey(_tmpKey)) {
          final int _tmpId;
          // Columns are read by position, which matches the SELECT order of id, name, slug,
          // coordinates and serverOrder.
          _tmpId = _cursor.getInt(0);
          final String _tmpName;
          _tmpName = _cursor.getString(1);
          final String _tmpSlug;
          _tmpSlug = _cursor.getString(2);
          final CoordinatesRemote _tmpCoordinates;
          final String _tmp;
          // A NULL coordinates column is passed to toCoordinates as null.
          if (_cursor.isNull(3)) {
            _tmp = null;
          } else {
            _tmp = _cursor.getString(3);
          }
          _tmpCoordinates = Converters.INSTANCE.toCoordinates(_tmp);
          final int _tmpServerOrder;
          _tmpServerOrder = _cursor.getInt(4);
          final CityRemote _value = new CityRemote(_tmpId,_tmpName,_tmpSlug,_tmpCoordinates,_tmpServerOrder);
          _map.put(_tmpKey, _value);
        }
      }
    } finally {
      _cursor.close();
    }
  }
}
