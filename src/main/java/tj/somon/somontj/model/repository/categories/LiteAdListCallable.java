/*
 * Runs one prepared Room query and turns each result row into a LiteAdRemote, with the row's
 * user_-prefixed columns gathered into a nested UserRemote. The caller supplies the database and
 * an already-bound RoomSQLiteQuery, and nothing is read until call() runs. call() opens a cursor,
 * looks up every column position once by name, then walks the rows. Along the way it turns integer
 * flags into booleans, epoch longs into Date through Converters.toDate, and stored strings into
 * lists and objects through other Converters methods. The statement is not released after a query,
 * only in finalize, so the same instance can run call() again with the same bound arguments.
 */
package tj.somon.somontj.model.repository.categories;

import android.database.Cursor;

import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;

import com.syverix.data.LabelRemote;
import com.syverix.data.emongolia.EmongoliaInfoRemote;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.concurrent.Callable;

import tj.somon.somontj.domain.remote.AttributeVisibleRemote;
import tj.somon.somontj.domain.remote.CloudinaryVideoRemote;
import tj.somon.somontj.domain.remote.CoordinatesRemote;
import tj.somon.somontj.domain.remote.CustomFieldsRemote;
import tj.somon.somontj.domain.remote.UserRemote;
import tj.somon.somontj.model.data.room.Converters;
import tj.somon.somontj.model.data.server.response.CityRemote;
import tj.somon.somontj.model.data.server.response.CreditAttributeRemote;
import tj.somon.somontj.model.data.server.response.DistrictRemote;
import tj.somon.somontj.model.data.server.response.LiteAdRemote;

/**
 * Implements Callable so the caller decides which thread performs the read. It holds only the
 * database and the query, and each call() builds and returns a new list.
 */
class LiteAdListCallable implements Callable<List<LiteAdRemote>> {
  /**
   * Database the statement runs against; DBUtil.query uses it to open the cursor on every call().
   */
  private final RoomDatabase __db;
  /**
   * Statement with its arguments already bound. It is reused on every call() and handed back only
   * when this object is finalized, so no other owner should release it while this callable can
   * still run.
   */
  private final RoomSQLiteQuery _statement;

  /**
   * Stores both references and does no work. The query is not executed, and column names are not
   * checked, until call().
   */
  LiteAdListCallable(final RoomDatabase __db, final RoomSQLiteQuery __statement) {
    this.__db = __db;
    this._statement = __statement;
  }

  /**
   * Releases the statement when the garbage collector reclaims this object. This ties the
   * statement's lifetime to the callable's, which is why call() itself never releases it.
   */
  @Override
  protected void finalize() {
    _statement.release();
  }

  @Override
  public List<LiteAdRemote> call() throws Exception {
    // The false argument skips copying the cursor, and the null argument means the query cannot be
    // cancelled part-way. The rows are read straight from the returned cursor.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    // The finally block closes the cursor on every path, including a missing column, a failed
    // non-null date check, or a converter that throws.
    try {
      // Every column index is resolved once, before the loop, so each row is read by position
      // rather than by name. getColumnIndexOrThrow throws IllegalArgumentException if a name is
      // absent. The SELECT must therefore return every column named here, down to the user_ and
      // user_emongolia_ prefixed ones, or the whole call fails before any row is read.
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfCategoryId = CursorUtil.getColumnIndexOrThrow(_cursor, "categoryId");
      final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
      final int _cursorIndexOfPrice = CursorUtil.getColumnIndexOrThrow(_cursor, "price");
      final int _cursorIndexOfCurrencyId = CursorUtil.getColumnIndexOrThrow(_cursor, "currency_id");
      final int _cursorIndexOfStartPrice = CursorUtil.getColumnIndexOrThrow(_cursor, "startPrice");
      final int _cursorIndexOfPriceDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "priceDescription");
      final int _cursorIndexOfInTop = CursorUtil.getColumnIndexOrThrow(_cursor, "inTop");
      final int _cursorIndexOfInPremium = CursorUtil.getColumnIndexOrThrow(_cursor, "inPremium");
      final int _cursorIndexOfAllImages = CursorUtil.getColumnIndexOrThrow(_cursor, "allImages");
      final int _cursorIndexOfAttrsVisible = CursorUtil.getColumnIndexOrThrow(_cursor, "attrsVisible");
      final int _cursorIndexOfInFavorite = CursorUtil.getColumnIndexOrThrow(_cursor, "inFavorite");
      final int _cursorIndexOfThumbUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "thumbUrl");
      final int _cursorIndexOfImgCount = CursorUtil.getColumnIndexOrThrow(_cursor, "imgCount");
      final int _cursorIndexOfCityId = CursorUtil.getColumnIndexOrThrow(_cursor, "cityId");
      final int _cursorIndexOfTemplatedTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "templatedTitle");
      final int _cursorIndexOfFreeStuff = CursorUtil.getColumnIndexOrThrow(_cursor, "freeStuff");
      final int _cursorIndexOfPhoneHide = CursorUtil.getColumnIndexOrThrow(_cursor, "phoneHide");
      final int _cursorIndexOfDistrictIds = CursorUtil.getColumnIndexOrThrow(_cursor, "districtIds");
      final int _cursorIndexOfRaised = CursorUtil.getColumnIndexOrThrow(_cursor, "raised");
      final int _cursorIndexOfCreated = CursorUtil.getColumnIndexOrThrow(_cursor, "created");
      final int _cursorIndexOfCoordinates = CursorUtil.getColumnIndexOrThrow(_cursor, "coordinates");
      final int _cursorIndexOfCreditType = CursorUtil.getColumnIndexOrThrow(_cursor, "creditType");
      final int _cursorIndexOfCreditAttrs = CursorUtil.getColumnIndexOrThrow(_cursor, "creditAttrs");
      final int _cursorIndexOfCreditLink = CursorUtil.getColumnIndexOrThrow(_cursor, "creditLink");
      final int _cursorIndexOfCloudinaryVideo = CursorUtil.getColumnIndexOrThrow(_cursor, "cloudinaryVideo");
      final int _cursorIndexOfFlatplan = CursorUtil.getColumnIndexOrThrow(_cursor, "flatplan");
      final int _cursorIndexOfIsCarcheck = CursorUtil.getColumnIndexOrThrow(_cursor, "isCarcheck");
      final int _cursorIndexOfWhatsapp = CursorUtil.getColumnIndexOrThrow(_cursor, "whatsapp");
      final int _cursorIndexOfDisallowChat = CursorUtil.getColumnIndexOrThrow(_cursor, "disallowChat");
      final int _cursorIndexOfVirtualTourLink = CursorUtil.getColumnIndexOrThrow(_cursor, "virtualTourLink");
      final int _cursorIndexOfIsFromPrice = CursorUtil.getColumnIndexOrThrow(_cursor, "isFromPrice");
      final int _cursorIndexOfVideoLink = CursorUtil.getColumnIndexOrThrow(_cursor, "videoLink");
      final int _cursorIndexOfRecombeeSource = CursorUtil.getColumnIndexOrThrow(_cursor, "recombeeSource");
      final int _cursorIndexOfViewType = CursorUtil.getColumnIndexOrThrow(_cursor, "viewType");
      final int _cursorIndexOfLabels = CursorUtil.getColumnIndexOrThrow(_cursor, "labels");
      final int _cursorIndexOfInternalKey = CursorUtil.getColumnIndexOrThrow(_cursor, "internalKey");
      final int _cursorIndexOfListId = CursorUtil.getColumnIndexOrThrow(_cursor, "listId");
      final int _cursorIndexOfOrder = CursorUtil.getColumnIndexOrThrow(_cursor, "order");
      final int _cursorIndexOfTop = CursorUtil.getColumnIndexOrThrow(_cursor, "top");
      final int _cursorIndexOfPremium = CursorUtil.getColumnIndexOrThrow(_cursor, "premium");
      final int _cursorIndexOfViewed = CursorUtil.getColumnIndexOrThrow(_cursor, "viewed");
      final int _cursorIndexOfFavorite = CursorUtil.getColumnIndexOrThrow(_cursor, "favorite");
      final int _cursorIndexOfNewAd = CursorUtil.getColumnIndexOrThrow(_cursor, "newAd");
      final int _cursorIndexOfCity = CursorUtil.getColumnIndexOrThrow(_cursor, "city");
      final int _cursorIndexOfDistricts = CursorUtil.getColumnIndexOrThrow(_cursor, "districts");
      // This is the nested user's id column, kept separate from the ad's own id index above. The
      // two must not be swapped when columns are added.
      final int _cursorIndexOfId_2 = CursorUtil.getColumnIndexOrThrow(_cursor, "user_id");
      final int _cursorIndexOfPhone = CursorUtil.getColumnIndexOrThrow(_cursor, "user_phone");
      final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "user_name");
      final int _cursorIndexOfJoined = CursorUtil.getColumnIndexOrThrow(_cursor, "user_joined");
      final int _cursorIndexOfHasEmail = CursorUtil.getColumnIndexOrThrow(_cursor, "user_hasEmail");
      final int _cursorIndexOfVerified = CursorUtil.getColumnIndexOrThrow(_cursor, "user_verified");
      final int _cursorIndexOfAccountType = CursorUtil.getColumnIndexOrThrow(_cursor, "user_accountType");
      final int _cursorIndexOfLogo = CursorUtil.getColumnIndexOrThrow(_cursor, "user_logo");
      final int _cursorIndexOfCompanyName = CursorUtil.getColumnIndexOrThrow(_cursor, "user_companyName");
      final int _cursorIndexOfLegalName = CursorUtil.getColumnIndexOrThrow(_cursor, "user_legalName");
      final int _cursorIndexOfWebsite = CursorUtil.getColumnIndexOrThrow(_cursor, "user_website");
      final int _cursorIndexOfContactPhone = CursorUtil.getColumnIndexOrThrow(_cursor, "user_contactPhone");
      final int _cursorIndexOfCustomFields = CursorUtil.getColumnIndexOrThrow(_cursor, "user_customFields");
      final int _cursorIndexOfCardHeaderColour = CursorUtil.getColumnIndexOrThrow(_cursor, "user_cardHeaderColour");
      // These two columns together decide whether the nested EmongoliaInfoRemote is created for a
      // row; the check is in the user section below.
      final int _cursorIndexOfIsEmongoliaVerify = CursorUtil.getColumnIndexOrThrow(_cursor, "user_emongolia_isEmongoliaVerify");
      final int _cursorIndexOfVerificationMessage = CursorUtil.getColumnIndexOrThrow(_cursor, "user_emongolia_verificationMessage");
      // The list is pre-sized to the cursor's row count. A query that matches nothing returns an
      // empty list, never null.
      final List<LiteAdRemote> _result = new ArrayList<LiteAdRemote>(_cursor.getCount());
      // A fresh cursor sits before the first row, so moveToNext visits each row exactly once and
      // returns false after the last.
      while(_cursor.moveToNext()) {
        final LiteAdRemote _item;
        final int _tmpId;
        // The id and categoryId are read with getInt and no isNull check, so the code treats them
        // as non-null integer columns.
        _tmpId = _cursor.getInt(_cursorIndexOfId);
        final int _tmpCategoryId;
        _tmpCategoryId = _cursor.getInt(_cursorIndexOfCategoryId);
        final String _tmpTitle;
        // The title, price and priceDescription strings are read with no isNull check and passed
        // through as getString returns them.
        _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
        final String _tmpPrice;
        _tmpPrice = _cursor.getString(_cursorIndexOfPrice);
        final Integer _tmpCurrencyId;
        // A nullable integer column is checked with isNull first, because a primitive getInt
        // cannot represent NULL. For example, NULL currency_id gives null, and a stored 3 gives
        // Integer 3.
        if (_cursor.isNull(_cursorIndexOfCurrencyId)) {
          _tmpCurrencyId = null;
        } else {
          _tmpCurrencyId = _cursor.getInt(_cursorIndexOfCurrencyId);
        }
        final String _tmpStartPrice;
        if (_cursor.isNull(_cursorIndexOfStartPrice)) {
          _tmpStartPrice = null;
        } else {
          _tmpStartPrice = _cursor.getString(_cursorIndexOfStartPrice);
        }
        final String _tmpPriceDescription;
        _tmpPriceDescription = _cursor.getString(_cursorIndexOfPriceDescription);
        final Boolean _tmpInTop;
        // Each nullable boolean is first read as a nullable Integer, so NULL is kept apart from
        // false.
        final Integer _tmp;
        if (_cursor.isNull(_cursorIndexOfInTop)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getInt(_cursorIndexOfInTop);
        }
        // Three outcomes are possible: NULL stays null, 0 becomes false, and any other value
        // becomes true. For example, 1 and 2 both give Boolean.TRUE.
        _tmpInTop = _tmp == null ? null : _tmp != 0;
        final Boolean _tmpInPremium;
        final Integer _tmp_1;
        if (_cursor.isNull(_cursorIndexOfInPremium)) {
          _tmp_1 = null;
        } else {
          _tmp_1 = _cursor.getInt(_cursorIndexOfInPremium);
        }
        _tmpInPremium = _tmp_1 == null ? null : _tmp_1 != 0;
        final List<String> _tmpAllImages;
        // The allImages string goes to the converter without an isNull check. The converter
        // receives whatever getString returns and decides the resulting list.
        _tmpAllImages = Converters.fromStringToStringList(_cursor.getString(_cursorIndexOfAllImages));
        final List<AttributeVisibleRemote> _tmpAttrsVisible;
        final String _tmp_2;
        if (_cursor.isNull(_cursorIndexOfAttrsVisible)) {
          _tmp_2 = null;
        } else {
          _tmp_2 = _cursor.getString(_cursorIndexOfAttrsVisible);
        }
        // The attrsVisible value is null-checked first, so Converters.toAttributeList is handed
        // Java null for a NULL column and must handle that case.
        _tmpAttrsVisible = Converters.toAttributeList(_tmp_2);
        final boolean _tmpInFavorite;
        // A non-null boolean column is read as getInt != 0, so 0 is false and every nonzero value
        // is true.
        _tmpInFavorite = _cursor.getInt(_cursorIndexOfInFavorite) != 0;
        final String _tmpThumbUrl;
        if (_cursor.isNull(_cursorIndexOfThumbUrl)) {
          _tmpThumbUrl = null;
        } else {
          _tmpThumbUrl = _cursor.getString(_cursorIndexOfThumbUrl);
        }
        final Integer _tmpImgCount;
        if (_cursor.isNull(_cursorIndexOfImgCount)) {
          _tmpImgCount = null;
        } else {
          _tmpImgCount = _cursor.getInt(_cursorIndexOfImgCount);
        }
        final int _tmpCityId;
        _tmpCityId = _cursor.getInt(_cursorIndexOfCityId);
        final String _tmpTemplatedTitle;
        if (_cursor.isNull(_cursorIndexOfTemplatedTitle)) {
          _tmpTemplatedTitle = null;
        } else {
          _tmpTemplatedTitle = _cursor.getString(_cursorIndexOfTemplatedTitle);
        }
        final boolean _tmpFreeStuff;
        _tmpFreeStuff = _cursor.getInt(_cursorIndexOfFreeStuff) != 0;
        final boolean _tmpPhoneHide;
        _tmpPhoneHide = _cursor.getInt(_cursorIndexOfPhoneHide) != 0;
        final List<Integer> _tmpDistrictIds;
        // The districtIds string is read like allImages: no isNull check, straight into the
        // integer-list converter.
        _tmpDistrictIds = Converters.fromStringToIntList(_cursor.getString(_cursorIndexOfDistrictIds));
        final Date _tmpRaised;
        final Long _tmp_4;
        if (_cursor.isNull(_cursorIndexOfRaised)) {
          _tmp_4 = null;
        } else {
          _tmp_4 = _cursor.getLong(_cursorIndexOfRaised);
        }
        // The raised date may be null: a NULL column passes null into Converters.toDate, and
        // whatever that returns is kept as-is.
        _tmpRaised = Converters.toDate(_tmp_4);
        final Date _tmpCreated;
        final Long _tmp_5;
        if (_cursor.isNull(_cursorIndexOfCreated)) {
          _tmp_5 = null;
        } else {
          _tmp_5 = _cursor.getLong(_cursorIndexOfCreated);
        }
        // The created date is required. If the column is NULL or the converter returns null, the
        // code throws IllegalStateException. That aborts the whole call(), so no partial list is
        // returned, and the cursor is still closed by the finally block.
        final Date _tmp_6 = Converters.toDate(_tmp_5);
        if (_tmp_6 == null) {
          throw new IllegalStateException("Expected NON-NULL 'java.util.Date', but it was NULL.");
        } else {
          _tmpCreated = _tmp_6;
        }
        final CoordinatesRemote _tmpCoordinates;
        final String _tmp_7;
        if (_cursor.isNull(_cursorIndexOfCoordinates)) {
          _tmp_7 = null;
        } else {
          _tmp_7 = _cursor.getString(_cursorIndexOfCoordinates);
        }
        // The stored coordinates string, or null, is handed to Converters.toCoordinates. Credit
        // attributes, cloudinaryVideo, city and districts below follow the same pattern with their
        // own converters.
        _tmpCoordinates = Converters.toCoordinates(_tmp_7);
        final String _tmpCreditType;
        if (_cursor.isNull(_cursorIndexOfCreditType)) {
          _tmpCreditType = null;
        } else {
          _tmpCreditType = _cursor.getString(_cursorIndexOfCreditType);
        }
        final CreditAttributeRemote _tmpCreditAttrs;
        final String _tmp_8;
        if (_cursor.isNull(_cursorIndexOfCreditAttrs)) {
          _tmp_8 = null;
        } else {
          _tmp_8 = _cursor.getString(_cursorIndexOfCreditAttrs);
        }
        _tmpCreditAttrs = Converters.toCreditAttribute(_tmp_8);
        final String _tmpCreditLink;
        if (_cursor.isNull(_cursorIndexOfCreditLink)) {
          _tmpCreditLink = null;
        } else {
          _tmpCreditLink = _cursor.getString(_cursorIndexOfCreditLink);
        }
        final CloudinaryVideoRemote _tmpCloudinaryVideo;
        final String _tmp_9;
        if (_cursor.isNull(_cursorIndexOfCloudinaryVideo)) {
          _tmp_9 = null;
        } else {
          _tmp_9 = _cursor.getString(_cursorIndexOfCloudinaryVideo);
        }
        _tmpCloudinaryVideo = Converters.toCloudinaryVideo(_tmp_9);
        final boolean _tmpFlatplan;
        // The flatplan, isCarcheck, disallowChat and isFromPrice flags are non-null booleans: zero
        // is false, anything else is true.
        _tmpFlatplan = _cursor.getInt(_cursorIndexOfFlatplan) != 0;
        final boolean _tmpIsCarcheck;
        _tmpIsCarcheck = _cursor.getInt(_cursorIndexOfIsCarcheck) != 0;
        final String _tmpWhatsapp;
        if (_cursor.isNull(_cursorIndexOfWhatsapp)) {
          _tmpWhatsapp = null;
        } else {
          _tmpWhatsapp = _cursor.getString(_cursorIndexOfWhatsapp);
        }
        final boolean _tmpDisallowChat;
        _tmpDisallowChat = _cursor.getInt(_cursorIndexOfDisallowChat) != 0;
        final String _tmpVirtualTourLink;
        if (_cursor.isNull(_cursorIndexOfVirtualTourLink)) {
          _tmpVirtualTourLink = null;
        } else {
          _tmpVirtualTourLink = _cursor.getString(_cursorIndexOfVirtualTourLink);
        }
        final boolean _tmpIsFromPrice;
        _tmpIsFromPrice = _cursor.getInt(_cursorIndexOfIsFromPrice) != 0;
        final String _tmpVideoLink;
        if (_cursor.isNull(_cursorIndexOfVideoLink)) {
          _tmpVideoLink = null;
        } else {
          _tmpVideoLink = _cursor.getString(_cursorIndexOfVideoLink);
        }
        final String _tmpRecombeeSource;
        if (_cursor.isNull(_cursorIndexOfRecombeeSource)) {
          _tmpRecombeeSource = null;
        } else {
          _tmpRecombeeSource = _cursor.getString(_cursorIndexOfRecombeeSource);
        }
        final String _tmpViewType;
        if (_cursor.isNull(_cursorIndexOfViewType)) {
          _tmpViewType = null;
        } else {
          _tmpViewType = _cursor.getString(_cursorIndexOfViewType);
        }
        final List<LabelRemote> _tmpLabels;
        final String _tmp_10;
        if (_cursor.isNull(_cursorIndexOfLabels)) {
          _tmp_10 = null;
        } else {
          _tmp_10 = _cursor.getString(_cursorIndexOfLabels);
        }
        // The labels converter is handled differently from the others. It is called through
        // Converters.INSTANCE and only when the string is non-null, so a NULL labels column yields
        // a null list without calling the converter.
        final List<LabelRemote> _tmp_11 = _tmp_10 == null ? null : Converters.INSTANCE.toLabelRemoteList(_tmp_10);
        _tmpLabels = _tmp_11;
        final String _tmpInternalKey;
        // The internalKey is read with no isNull check, like title.
        _tmpInternalKey = _cursor.getString(_cursorIndexOfInternalKey);
        final String _tmpListId;
        if (_cursor.isNull(_cursorIndexOfListId)) {
          _tmpListId = null;
        } else {
          _tmpListId = _cursor.getString(_cursorIndexOfListId);
        }
        final Long _tmpOrder;
        // The order column is read as a nullable Long, not an int. Large stored values are kept
        // whole, and NULL stays null.
        if (_cursor.isNull(_cursorIndexOfOrder)) {
          _tmpOrder = null;
        } else {
          _tmpOrder = _cursor.getLong(_cursorIndexOfOrder);
        }
        final Boolean _tmpTop;
        final Integer _tmp_12;
        if (_cursor.isNull(_cursorIndexOfTop)) {
          _tmp_12 = null;
        } else {
          _tmp_12 = _cursor.getInt(_cursorIndexOfTop);
        }
        // The top, premium, viewed, favorite and newAd columns follow the same three-way rule as
        // inTop: NULL gives null, 0 gives false, anything else gives true.
        _tmpTop = _tmp_12 == null ? null : _tmp_12 != 0;
        final Boolean _tmpPremium;
        final Integer _tmp_13;
        if (_cursor.isNull(_cursorIndexOfPremium)) {
          _tmp_13 = null;
        } else {
          _tmp_13 = _cursor.getInt(_cursorIndexOfPremium);
        }
        _tmpPremium = _tmp_13 == null ? null : _tmp_13 != 0;
        final Boolean _tmpViewed;
        final Integer _tmp_14;
        if (_cursor.isNull(_cursorIndexOfViewed)) {
          _tmp_14 = null;
        } else {
          _tmp_14 = _cursor.getInt(_cursorIndexOfViewed);
        }
        _tmpViewed = _tmp_14 == null ? null : _tmp_14 != 0;
        final Boolean _tmpFavorite;
        final Integer _tmp_15;
        if (_cursor.isNull(_cursorIndexOfFavorite)) {
          _tmp_15 = null;
        } else {
          _tmp_15 = _cursor.getInt(_cursorIndexOfFavorite);
        }
        _tmpFavorite = _tmp_15 == null ? null : _tmp_15 != 0;
        final Boolean _tmpNewAd;
        final Integer _tmp_16;
        if (_cursor.isNull(_cursorIndexOfNewAd)) {
          _tmp_16 = null;
        } else {
          _tmp_16 = _cursor.getInt(_cursorIndexOfNewAd);
        }
        _tmpNewAd = _tmp_16 == null ? null : _tmp_16 != 0;
        final CityRemote _tmpCity;
        final String _tmp_17;
        if (_cursor.isNull(_cursorIndexOfCity)) {
          _tmp_17 = null;
        } else {
          _tmp_17 = _cursor.getString(_cursorIndexOfCity);
        }
        _tmpCity = Converters.toCity(_tmp_17);
        final List<DistrictRemote> _tmpDistricts;
        final String _tmp_18;
        if (_cursor.isNull(_cursorIndexOfDistricts)) {
          _tmp_18 = null;
        } else {
          _tmp_18 = _cursor.getString(_cursorIndexOfDistricts);
        }
        _tmpDistricts = Converters.fromStringToDistrictRemoteList(_tmp_18);
        final UserRemote _tmpUser;
        final int _tmpId_1;
        // The nested user's fields start here. Its id, like the ad id, is read without a null
        // check.
        _tmpId_1 = _cursor.getInt(_cursorIndexOfId_2);
        final String _tmpPhone;
        if (_cursor.isNull(_cursorIndexOfPhone)) {
          _tmpPhone = null;
        } else {
          _tmpPhone = _cursor.getString(_cursorIndexOfPhone);
        }
        final String _tmpName;
        // The user name is read with getString and no isNull check.
        _tmpName = _cursor.getString(_cursorIndexOfName);
        final Date _tmpJoined;
        final Long _tmp_20;
        if (_cursor.isNull(_cursorIndexOfJoined)) {
          _tmp_20 = null;
        } else {
          _tmp_20 = _cursor.getLong(_cursorIndexOfJoined);
        }
        // The joined date follows the same required rule as created. A NULL or unconvertible
        // user_joined value throws and fails the entire query, not just this row.
        final Date _tmp_21 = Converters.toDate(_tmp_20);
        if (_tmp_21 == null) {
          throw new IllegalStateException("Expected NON-NULL 'java.util.Date', but it was NULL.");
        } else {
          _tmpJoined = _tmp_21;
        }
        final boolean _tmpHasEmail;
        // The hasEmail and verified flags are non-null booleans read as getInt != 0.
        _tmpHasEmail = _cursor.getInt(_cursorIndexOfHasEmail) != 0;
        final boolean _tmpVerified;
        _tmpVerified = _cursor.getInt(_cursorIndexOfVerified) != 0;
        final String _tmpAccountType;
        if (_cursor.isNull(_cursorIndexOfAccountType)) {
          _tmpAccountType = null;
        } else {
          _tmpAccountType = _cursor.getString(_cursorIndexOfAccountType);
        }
        final String _tmpLogo;
        if (_cursor.isNull(_cursorIndexOfLogo)) {
          _tmpLogo = null;
        } else {
          _tmpLogo = _cursor.getString(_cursorIndexOfLogo);
        }
        final String _tmpCompanyName;
        if (_cursor.isNull(_cursorIndexOfCompanyName)) {
          _tmpCompanyName = null;
        } else {
          _tmpCompanyName = _cursor.getString(_cursorIndexOfCompanyName);
        }
        final String _tmpLegalName;
        if (_cursor.isNull(_cursorIndexOfLegalName)) {
          _tmpLegalName = null;
        } else {
          _tmpLegalName = _cursor.getString(_cursorIndexOfLegalName);
        }
        final String _tmpWebsite;
        if (_cursor.isNull(_cursorIndexOfWebsite)) {
          _tmpWebsite = null;
        } else {
          _tmpWebsite = _cursor.getString(_cursorIndexOfWebsite);
        }
        final String _tmpContactPhone;
        if (_cursor.isNull(_cursorIndexOfContactPhone)) {
          _tmpContactPhone = null;
        } else {
          _tmpContactPhone = _cursor.getString(_cursorIndexOfContactPhone);
        }
        final List<CustomFieldsRemote> _tmpCustomFields;
        final String _tmp_22;
        // The customFields string is read without an isNull check and passed straight to the
        // converter, unlike most nullable columns in the user section.
        _tmp_22 = _cursor.getString(_cursorIndexOfCustomFields);
        _tmpCustomFields = Converters.fromStringToCustomFieldsList(_tmp_22);
        final String _tmpCardHeaderColour;
        if (_cursor.isNull(_cursorIndexOfCardHeaderColour)) {
          _tmpCardHeaderColour = null;
        } else {
          _tmpCardHeaderColour = _cursor.getString(_cursorIndexOfCardHeaderColour);
        }
        final EmongoliaInfoRemote _tmpEmongoliaRemote;
        // EmongoliaInfoRemote is left null only when both of its columns are NULL. If either
        // column holds a value, the object is built. For example, flag 1 with a NULL message gives
        // an object holding true and null.
        if (((_cursor.isNull(_cursorIndexOfIsEmongoliaVerify)) && (_cursor.isNull(_cursorIndexOfVerificationMessage)))) {
          _tmpEmongoliaRemote = null;
        } else {
          final boolean _tmpIsEmongoliaVerify;
          // This flag is read as getInt != 0 with no separate null check of its own; only the
          // combined test above guards it.
          _tmpIsEmongoliaVerify = _cursor.getInt(_cursorIndexOfIsEmongoliaVerify) != 0;
          final String _tmpVerificationMessage;
          if (_cursor.isNull(_cursorIndexOfVerificationMessage)) {
            _tmpVerificationMessage = null;
          } else {
            _tmpVerificationMessage = _cursor.getString(_cursorIndexOfVerificationMessage);
          }
          _tmpEmongoliaRemote = new EmongoliaInfoRemote(_tmpIsEmongoliaVerify, _tmpVerificationMessage);
        }
        // The user is built only after all of its columns have been read. The arguments are
        // positional, so their order must match the UserRemote constructor exactly.
        _tmpUser = new UserRemote(_tmpId_1, _tmpPhone, _tmpName, _tmpJoined, _tmpHasEmail, _tmpVerified, _tmpAccountType, _tmpLogo, _tmpCompanyName, _tmpLegalName, _tmpWebsite, _tmpContactPhone, _tmpCustomFields, _tmpCardHeaderColour, _tmpEmongoliaRemote);
        // The ad's constructor is also positional. The user goes between coordinates and
        // creditType, and a new column must be inserted at the matching position or values will
        // land in the wrong fields.
        _item = new LiteAdRemote(_tmpId, _tmpCategoryId, _tmpTitle, _tmpPrice, _tmpCurrencyId, _tmpStartPrice, _tmpPriceDescription, _tmpInTop, _tmpInPremium, _tmpAllImages, _tmpAttrsVisible, _tmpInFavorite, _tmpThumbUrl, _tmpImgCount, _tmpCityId, _tmpTemplatedTitle, _tmpFreeStuff, _tmpPhoneHide, _tmpDistrictIds, _tmpRaised, _tmpCreated, _tmpCoordinates, _tmpUser, _tmpCreditType, _tmpCreditAttrs, _tmpCreditLink, _tmpCloudinaryVideo, _tmpFlatplan, _tmpIsCarcheck, _tmpWhatsapp, _tmpDisallowChat, _tmpVirtualTourLink, _tmpIsFromPrice, _tmpVideoLink, _tmpRecombeeSource, _tmpViewType, _tmpLabels, _tmpInternalKey, _tmpListId, _tmpOrder, _tmpTop, _tmpPremium, _tmpViewed, _tmpFavorite, _tmpNewAd, _tmpCity, _tmpDistricts);
        // Items are appended in cursor order, so the list keeps whatever row order the query
        // produces.
        _result.add(_item);
      }
      // A new list is returned on each call and is not kept by this class, so the caller owns it.
      return _result;
    } finally {
      // Only the cursor is closed here. The statement stays open so call() can run again, and it
      // is released only in finalize.
      _cursor.close();
    }
  }
}
