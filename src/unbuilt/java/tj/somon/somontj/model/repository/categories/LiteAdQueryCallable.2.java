/*
 * Reads ads from the Room database and turns each result row into a LiteAdEntity that pairs an ad,
 * with its embedded seller, with a related city. call() runs the held query inside a transaction
 * on the DAO's database and walks the cursor twice. The first pass collects each row's city id
 * into a sparse array, which is handed to the DAO's relationship helper. The second pass builds
 * the ad from the row's columns and looks its city up in that array. The query object is kept for
 * the callable's whole life and released only when the callable is finalized.
 */
package tj.somon.somontj.model.repository.categories;

import android.database.Cursor;

import androidx.collection.LongSparseArray;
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
import tj.somon.somontj.model.data.room.LiteAdEntity;
import tj.somon.somontj.model.data.server.response.CityRemote;
import tj.somon.somontj.model.data.server.response.CreditAttributeRemote;
import tj.somon.somontj.model.data.server.response.DistrictRemote;
import tj.somon.somontj.model.data.server.response.LiteAdRemote;

/**
 * A Callable, so whoever runs it decides the thread; each call() re-executes the same held query
 * against the DAO's database and returns a new list.
 */
class LiteAdQueryCallable implements Callable<List<LiteAdEntity>> {
    /**
     * Owned by this callable: it is released only in finalize(), so it stays usable for every
     * call() made while this object is reachable.
     */
    RoomSQLiteQuery statement;
    /**
     * Supplies both the database handle used for the transaction and query, and the helper that
     * loads related cities.
     */
    LiteAdDao_Impl liteAdDao;

    /**
     * Both references are stored as given; no query runs until call().
     */
    LiteAdQueryCallable(LiteAdDao_Impl liteAdDao, RoomSQLiteQuery statement) {
        this.liteAdDao = liteAdDao;
        this.statement = statement;
    }

    @Override
    public List<LiteAdEntity> call() throws Exception {
        liteAdDao.__db.beginTransaction();
        try {
            // The null final argument means the query runs with no cancellation signal.
            Cursor _cursor = DBUtil.query(liteAdDao.__db, this.statement, true, null);
            try {
                // Every column index is resolved once, before any row is read; if the query lacks
                // any of these names, getColumnIndexOrThrow throws and no rows are mapped, so the
                // selected columns must include all of them.
                int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
                int _cursorIndexOfCategoryId = CursorUtil.getColumnIndexOrThrow(_cursor, "categoryId");
                int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
                int _cursorIndexOfPrice = CursorUtil.getColumnIndexOrThrow(_cursor, "price");
                int _cursorIndexOfCurrencyId = CursorUtil.getColumnIndexOrThrow(_cursor, "currency_id");
                int _cursorIndexOfStartPrice = CursorUtil.getColumnIndexOrThrow(_cursor, "startPrice");
                int _cursorIndexOfPriceDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "priceDescription");
                int _cursorIndexOfInTop = CursorUtil.getColumnIndexOrThrow(_cursor, "inTop");
                int _cursorIndexOfInPremium = CursorUtil.getColumnIndexOrThrow(_cursor, "inPremium");
                int _cursorIndexOfAllImages = CursorUtil.getColumnIndexOrThrow(_cursor, "allImages");
                int _cursorIndexOfAttribute = CursorUtil.getColumnIndexOrThrow(_cursor, "attrsVisible");
                int _cursorIndexOfInFavorite = CursorUtil.getColumnIndexOrThrow(_cursor, "inFavorite");
                int _cursorIndexOfThumbUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "thumbUrl");
                int _cursorIndexOfImgCount = CursorUtil.getColumnIndexOrThrow(_cursor, "imgCount");
                int _cursorIndexOfCityId = CursorUtil.getColumnIndexOrThrow(_cursor, "cityId");
                int _cursorIndexOfTemplatedTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "templatedTitle");
                int _cursorIndexOfAdIsFreeStuff = CursorUtil.getColumnIndexOrThrow(_cursor, "freeStuff");
                int _cursorIndexOfPhoneHide = CursorUtil.getColumnIndexOrThrow(_cursor, "phoneHide");
                int _cursorIndexOfDistrictIds = CursorUtil.getColumnIndexOrThrow(_cursor, "districtIds");
                int _cursorIndexOfRaised = CursorUtil.getColumnIndexOrThrow(_cursor, "raised");
                int _cursorIndexOfCreated = CursorUtil.getColumnIndexOrThrow(_cursor, "created");
                int _cursorIndexOfCoordinates = CursorUtil.getColumnIndexOrThrow(_cursor, "coordinates");
                int _cursorIndexOfCreditType = CursorUtil.getColumnIndexOrThrow(_cursor, "creditType");
                int _cursorIndexOfCreditAttributes = CursorUtil.getColumnIndexOrThrow(_cursor, "creditAttrs");
                int _cursorIndexOfCreditLink = CursorUtil.getColumnIndexOrThrow(_cursor, "creditLink");
                int _cursorIndexOfCloudinaryVideo = CursorUtil.getColumnIndexOrThrow(_cursor, "cloudinaryVideo");
                int _cursorIndexOfFlatplan = CursorUtil.getColumnIndexOrThrow(_cursor, "flatplan");
                int _cursorIndexOfIsCarcheck = CursorUtil.getColumnIndexOrThrow(_cursor, "isCarcheck");
                int _cursorIndexOfWhatsapp = CursorUtil.getColumnIndexOrThrow(_cursor, "whatsapp");
                int _cursorIndexOfDisallowChat = CursorUtil.getColumnIndexOrThrow(_cursor, "disallowChat");
                int _cursorIndexOfVirtualTourLink = CursorUtil.getColumnIndexOrThrow(_cursor, "virtualTourLink");
                int _cursorIndexOfIsFromPrice = CursorUtil.getColumnIndexOrThrow(_cursor, "isFromPrice");
                int _cursorIndexOfVideoLink = CursorUtil.getColumnIndexOrThrow(_cursor, "videoLink");
                int _cursorIndexOfRecombeeSource = CursorUtil.getColumnIndexOrThrow(_cursor, "recombeeSource");
                int _cursorIndexOfViewType = CursorUtil.getColumnIndexOrThrow(_cursor, "viewType");
                int _cursorIndexOfLabels = CursorUtil.getColumnIndexOrThrow(_cursor, "labels");
                int _cursorIndexOfInternalKey = CursorUtil.getColumnIndexOrThrow(_cursor, "internalKey");
                int _cursorIndexOfListId = CursorUtil.getColumnIndexOrThrow(_cursor, "listId");
                int _cursorIndexOfOrder = CursorUtil.getColumnIndexOrThrow(_cursor, "order");
                int _cursorIndexOfTop = CursorUtil.getColumnIndexOrThrow(_cursor, "top");
                int _cursorIndexOfPremium = CursorUtil.getColumnIndexOrThrow(_cursor, "premium");
                int _cursorIndexOfViewed = CursorUtil.getColumnIndexOrThrow(_cursor, "viewed");
                int _cursorIndexOfFavorite = CursorUtil.getColumnIndexOrThrow(_cursor, "favorite");
                int _cursorIndexOfNewAd = CursorUtil.getColumnIndexOrThrow(_cursor, "newAd");
                int _cursorIndexOfCity = CursorUtil.getColumnIndexOrThrow(_cursor, "city");
                int _cursorIndexOfDistricts = CursorUtil.getColumnIndexOrThrow(_cursor, "districts");
                int _cursorIndexOfUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "user_id");
                int _cursorIndexOfPhone = CursorUtil.getColumnIndexOrThrow(_cursor, "user_phone");
                int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "user_name");
                int _cursorIndexOfJoined = CursorUtil.getColumnIndexOrThrow(_cursor, "user_joined");
                int _cursorIndexOfHasEmail = CursorUtil.getColumnIndexOrThrow(_cursor, "user_hasEmail");
                int _cursorIndexOfVerified = CursorUtil.getColumnIndexOrThrow(_cursor, "user_verified");
                int _cursorIndexOfAccountType = CursorUtil.getColumnIndexOrThrow(_cursor, "user_accountType");
                int _cursorIndexOfLogo = CursorUtil.getColumnIndexOrThrow(_cursor, "user_logo");
                int _cursorIndexOfCompanyName = CursorUtil.getColumnIndexOrThrow(_cursor, "user_companyName");
                int _cursorIndexOfLegalName = CursorUtil.getColumnIndexOrThrow(_cursor, "user_legalName");
                int _cursorIndexOfWebsite = CursorUtil.getColumnIndexOrThrow(_cursor, "user_website");
                int _cursorIndexOfContactPhone = CursorUtil.getColumnIndexOrThrow(_cursor, "user_contactPhone");
                int _cursorIndexOfCustomFields = CursorUtil.getColumnIndexOrThrow(_cursor, "user_customFields");
                int _cursorIndexOfCardHeaderColour = CursorUtil.getColumnIndexOrThrow(_cursor, "user_cardHeaderColour");
                int _cursorIndexOfIsEmongoliaVerify = CursorUtil.getColumnIndexOrThrow(_cursor, "user_emongolia_isEmongoliaVerify");
                int _cursorIndexOfVerificationMessage = CursorUtil.getColumnIndexOrThrow(_cursor, "user_emongolia_verificationMessage");
                // Collect all city ids first so the related cities can be loaded in one pass
                LongSparseArray<CityRemote> _longSparseArray = new LongSparseArray<>();
                // Each key is stored with a null value; a LongSparseArray holds one entry per key,
                // so rows sharing a city add it once, e.g. rows with city ids 5, 5 and 7 leave two
                // keys, 5 and 7.
                while (_cursor.moveToNext()) {
                    long _tmpKey = _cursor.getLong(_cursorIndexOfCityId);
                    _longSparseArray.put(_tmpKey, null);
                }
                // Rewinds to before the first row; without this the second loop's first moveToNext
                // would return false and the result would be empty.
                _cursor.moveToPosition(-1);
                // The helper receives the array of collected city ids; the per-row lookup further
                // down reads whatever city it has placed under each key.
                this.liteAdDao.__fetchRelationshipcitiesAstjSomonSomontjModelDataServerResponseCityRemote(_longSparseArray);
                // Sized to the row count, since each row yields exactly one entity.
                ArrayList<LiteAdEntity> _result = new ArrayList<>(_cursor.getCount());
                while (_cursor.moveToNext()) {
                    // Columns are read in the same order as the ad constructor's parameters below;
                    // non-null columns are read directly, nullable ones are checked first.
                    int _tmpId = _cursor.getInt(_cursorIndexOfId);
                    int _tmpCategoryId = _cursor.getInt(_cursorIndexOfCategoryId);
                    String _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
                    String _tmpPrice = _cursor.getString(_cursorIndexOfPrice);
                    // isNull is checked before getInt so a missing currency stays null instead of
                    // becoming 0.
                    Integer _tmpCurrencyId = _cursor.isNull(_cursorIndexOfCurrencyId) ? null : Integer.valueOf(_cursor.getInt(_cursorIndexOfCurrencyId));
                    String _tmpStartPrice = _cursor.isNull(_cursorIndexOfStartPrice) ? null : _cursor.getString(_cursorIndexOfStartPrice);
                    String _tmpPriceDescription = _cursor.getString(_cursorIndexOfPriceDescription);
                    // Nullable flags are three-state: a null column stays null, 0 gives false and
                    // any other stored number, e.g. 2, gives true.
                    Integer _tmp = _cursor.isNull(_cursorIndexOfInTop) ? null : Integer.valueOf(_cursor.getInt(_cursorIndexOfInTop));
                    Boolean _tmpInTop = _tmp == null ? null : Boolean.valueOf(_tmp.intValue() != 0);
                    Integer _tmp2 = _cursor.isNull(_cursorIndexOfInPremium) ? null : Integer.valueOf(_cursor.getInt(_cursorIndexOfInPremium));
                    Boolean _tmpInPremium = _tmp2 == null ? null : Boolean.valueOf(_tmp2.intValue() != 0);
                    // No isNull check here, so the converter itself receives whatever getString
                    // returns for this column.
                    List<String> _tmpAllImages = Converters.fromStringToStringList(_cursor.getString(_cursorIndexOfAllImages));
                    List<AttributeVisibleRemote> _tmpAttribute = Converters.toAttributeList(_cursor.isNull(_cursorIndexOfAttribute) ? null : _cursor.getString(_cursorIndexOfAttribute));
                    // Non-nullable flags use getInt != 0 directly, with no null state.
                    boolean _tmpInFavorite = _cursor.getInt(_cursorIndexOfInFavorite) != 0;
                    String _tmpThumbUrl = _cursor.isNull(_cursorIndexOfThumbUrl) ? null : _cursor.getString(_cursorIndexOfThumbUrl);
                    Integer _tmpImgCount = _cursor.isNull(_cursorIndexOfImgCount) ? null : Integer.valueOf(_cursor.getInt(_cursorIndexOfImgCount));
                    // The city id is read as an int for the ad, while the related-city keys are
                    // read with getLong from the same column.
                    int _tmpCityId = _cursor.getInt(_cursorIndexOfCityId);
                    String _tmpTemplatedTitle = _cursor.isNull(_cursorIndexOfTemplatedTitle) ? null : _cursor.getString(_cursorIndexOfTemplatedTitle);
                    boolean _tmpAdIsFreeStuff = _cursor.getInt(_cursorIndexOfAdIsFreeStuff) != 0;
                    boolean _tmpPhoneHide = _cursor.getInt(_cursorIndexOfPhoneHide) != 0;
                    List<Integer> _tmpDistrictIds = Converters.fromStringToIntList(_cursor.getString(_cursorIndexOfDistrictIds));
                    // The stored long is turned into a Date by the converter; a null raised column
                    // is passed on as null, and the ad accepts it.
                    Date _tmpRaised = Converters.toDate(_cursor.isNull(_cursorIndexOfRaised) ? null : Long.valueOf(_cursor.getLong(_cursorIndexOfRaised)));
                    Date _tmpCreated = Converters.toDate(_cursor.isNull(_cursorIndexOfCreated) ? null : Long.valueOf(_cursor.getLong(_cursorIndexOfCreated)));
                    // Unlike raised, created must be present; a null here throws and aborts the
                    // whole call, with the cursor closed and the transaction ended by the finally
                    // blocks.
                    if (_tmpCreated == null) {
                        throw new IllegalStateException("Expected NON-NULL 'java.util.Date', but it was NULL.");
                    }
                    // Coordinates, credit attributes and video are stored as strings and parsed by
                    // their converters; a null column is handed to the converter as null.
                    CoordinatesRemote _tmpCoordinates = Converters.toCoordinates(_cursor.isNull(_cursorIndexOfCoordinates) ? null : _cursor.getString(_cursorIndexOfCoordinates));
                    String _tmpCreditType = _cursor.isNull(_cursorIndexOfCreditType) ? null : _cursor.getString(_cursorIndexOfCreditType);
                    CreditAttributeRemote _tmpCreditAttrs = Converters.toCreditAttribute(_cursor.isNull(_cursorIndexOfCreditAttributes) ? null : _cursor.getString(_cursorIndexOfCreditAttributes));
                    String _tmpCreditLink = _cursor.isNull(_cursorIndexOfCreditLink) ? null : _cursor.getString(_cursorIndexOfCreditLink);
                    CloudinaryVideoRemote _tmpCloudinaryVideo = Converters.toCloudinaryVideo(_cursor.isNull(_cursorIndexOfCloudinaryVideo) ? null : _cursor.getString(_cursorIndexOfCloudinaryVideo));
                    boolean _tmpFlatplan = _cursor.getInt(_cursorIndexOfFlatplan) != 0;
                    boolean _tmpIsCarcheck = _cursor.getInt(_cursorIndexOfIsCarcheck) != 0;
                    String _tmpWhatsapp = _cursor.isNull(_cursorIndexOfWhatsapp) ? null : _cursor.getString(_cursorIndexOfWhatsapp);
                    boolean _tmpDisallowChat = _cursor.getInt(_cursorIndexOfDisallowChat) != 0;
                    String _tmpVirtualTourLink = _cursor.isNull(_cursorIndexOfVirtualTourLink) ? null : _cursor.getString(_cursorIndexOfVirtualTourLink);
                    boolean _tmpIsFromPrice = _cursor.getInt(_cursorIndexOfIsFromPrice) != 0;
                    String _tmpVideoLink = _cursor.isNull(_cursorIndexOfVideoLink) ? null : _cursor.getString(_cursorIndexOfVideoLink);
                    String _tmpRecombeeSource = _cursor.isNull(_cursorIndexOfRecombeeSource) ? null : _cursor.getString(_cursorIndexOfRecombeeSource);
                    String _tmpViewType = _cursor.isNull(_cursorIndexOfViewType) ? null : _cursor.getString(_cursorIndexOfViewType);
                    String _tmp3 = _cursor.isNull(_cursorIndexOfLabels) ? null : _cursor.getString(_cursorIndexOfLabels);
                    // The null check is done here rather than in the converter, so
                    // toLabelRemoteList, reached through the Converters singleton, only ever sees
                    // a non-null string.
                    List<LabelRemote> _tmpLabels = _tmp3 == null ? null : Converters.INSTANCE.toLabelRemoteList(_tmp3);
                    // Read without an isNull check, as the ad treats this key as required.
                    String _tmpInternalKey = _cursor.getString(_cursorIndexOfInternalKey);
                    String _tmpListId = _cursor.isNull(_cursorIndexOfListId) ? null : _cursor.getString(_cursorIndexOfListId);
                    // Order is kept as a nullable Long so an absent position is distinct from 0.
                    Long _tmpOrder = _cursor.isNull(_cursorIndexOfOrder) ? null : Long.valueOf(_cursor.getLong(_cursorIndexOfOrder));
                    // Top, premium, viewed, favorite and newAd follow the same three-state pattern
                    // as the inTop flag.
                    Integer _tmp4 = _cursor.isNull(_cursorIndexOfTop) ? null : Integer.valueOf(_cursor.getInt(_cursorIndexOfTop));
                    Boolean _tmpTop = _tmp4 == null ? null : Boolean.valueOf(_tmp4.intValue() != 0);
                    Integer _tmp5 = _cursor.isNull(_cursorIndexOfPremium) ? null : Integer.valueOf(_cursor.getInt(_cursorIndexOfPremium));
                    Boolean _tmpPremium = _tmp5 == null ? null : Boolean.valueOf(_tmp5.intValue() != 0);
                    Integer _tmp6 = _cursor.isNull(_cursorIndexOfViewed) ? null : Integer.valueOf(_cursor.getInt(_cursorIndexOfViewed));
                    Boolean _tmpViewed = _tmp6 == null ? null : Boolean.valueOf(_tmp6.intValue() != 0);
                    Integer _tmp7 = _cursor.isNull(_cursorIndexOfFavorite) ? null : Integer.valueOf(_cursor.getInt(_cursorIndexOfFavorite));
                    Boolean _tmpFavorite = _tmp7 == null ? null : Boolean.valueOf(_tmp7.intValue() != 0);
                    Integer _tmp8 = _cursor.isNull(_cursorIndexOfNewAd) ? null : Integer.valueOf(_cursor.getInt(_cursorIndexOfNewAd));
                    Boolean _tmpNewAd = _tmp8 == null ? null : Boolean.valueOf(_tmp8.intValue() != 0);
                    // This city is parsed from the row's own serialized city column; it is
                    // separate from the related city looked up after the ad is built.
                    CityRemote _tmpCity = Converters.toCity(_cursor.isNull(_cursorIndexOfCity) ? null : _cursor.getString(_cursorIndexOfCity));
                    // Districts are likewise parsed from a stored string, next to the plain
                    // district id list read earlier.
                    List<DistrictRemote> _tmpDistricts = Converters.fromStringToDistrictRemoteList(_cursor.isNull(_cursorIndexOfDistricts) ? null : _cursor.getString(_cursorIndexOfDistricts));
                    // From here on the user_-prefixed columns are mapped into the embedded seller
                    // object.
                    int _tmpUserId = _cursor.getInt(_cursorIndexOfUserId);
                    String _tmpUserPhone = _cursor.isNull(_cursorIndexOfPhone) ? null : _cursor.getString(_cursorIndexOfPhone);
                    String _tmpUserName = _cursor.getString(_cursorIndexOfName);
                    Date _tmpUserJoined = Converters.toDate(_cursor.isNull(_cursorIndexOfJoined) ? null : Long.valueOf(_cursor.getLong(_cursorIndexOfJoined)));
                    // The join date is required like created; a null value throws and stops the
                    // whole mapping.
                    if (_tmpUserJoined == null) {
                        throw new IllegalStateException("Expected NON-NULL 'java.util.Date', but it was NULL.");
                    }
                    boolean _tmpUserHasEmail = _cursor.getInt(_cursorIndexOfHasEmail) != 0;
                    boolean _tmpUserVerified = _cursor.getInt(_cursorIndexOfVerified) != 0;
                    String _tmpUserAccountType = _cursor.isNull(_cursorIndexOfAccountType) ? null : _cursor.getString(_cursorIndexOfAccountType);
                    String _tmpUserLogo = _cursor.isNull(_cursorIndexOfLogo) ? null : _cursor.getString(_cursorIndexOfLogo);
                    String _tmpUserCompanyName = _cursor.isNull(_cursorIndexOfCompanyName) ? null : _cursor.getString(_cursorIndexOfCompanyName);
                    String _tmpUserLegalName = _cursor.isNull(_cursorIndexOfLegalName) ? null : _cursor.getString(_cursorIndexOfLegalName);
                    String _tmpUserWebsite = _cursor.isNull(_cursorIndexOfWebsite) ? null : _cursor.getString(_cursorIndexOfWebsite);
                    String _tmpUserContactPhone = _cursor.isNull(_cursorIndexOfContactPhone) ? null : _cursor.getString(_cursorIndexOfContactPhone);
                    // Custom fields are read without an isNull check and passed straight to the
                    // list converter.
                    List<CustomFieldsRemote> _tmpUserCustomFields = Converters.fromStringToCustomFieldsList(_cursor.getString(_cursorIndexOfCustomFields));
                    String _tmpUserCardHeaderColour = _cursor.isNull(_cursorIndexOfCardHeaderColour) ? null : _cursor.getString(_cursorIndexOfCardHeaderColour);
                    // The embedded emongolia info is absent only when all of its columns are null
                    EmongoliaInfoRemote _tmpUserEmongolia;
                    if (_cursor.isNull(_cursorIndexOfIsEmongoliaVerify) && _cursor.isNull(_cursorIndexOfVerificationMessage)) {
                        _tmpUserEmongolia = null;
                    } else {
                        // Reached when at least one emongolia column is non-null; if only the
                        // message is set, the verify flag is read through getInt != 0, so a null
                        // flag becomes false.
                        boolean _tmpIsEmongoliaVerify = _cursor.getInt(_cursorIndexOfIsEmongoliaVerify) != 0;
                        String _tmpVerificationMessage;
                        if (_cursor.isNull(_cursorIndexOfVerificationMessage)) {
                            _tmpVerificationMessage = null;
                        } else {
                            _tmpVerificationMessage = _cursor.getString(_cursorIndexOfVerificationMessage);
                        }
                        // The flag and the possibly null message are combined into the embedded
                        // info object, which the seller carries.
                        _tmpUserEmongolia = new EmongoliaInfoRemote(_tmpIsEmongoliaVerify, _tmpVerificationMessage);
                    }
                    // Arguments are positional, so their order must match the UserRemote
                    // constructor exactly; two adjacent Strings swapped would compile and silently
                    // mix fields.
                    UserRemote _tmpUser = new UserRemote(_tmpUserId, _tmpUserPhone, _tmpUserName, _tmpUserJoined, _tmpUserHasEmail, _tmpUserVerified, _tmpUserAccountType, _tmpUserLogo, _tmpUserCompanyName, _tmpUserLegalName, _tmpUserWebsite, _tmpUserContactPhone, _tmpUserCustomFields, _tmpUserCardHeaderColour, _tmpUserEmongolia);
                    // Same positional rule for the ad: the many adjacent String and Boolean
                    // arguments make a misordering compile without error.
                    LiteAdRemote _tmpAd = new LiteAdRemote(_tmpId, _tmpCategoryId, _tmpTitle, _tmpPrice, _tmpCurrencyId, _tmpStartPrice, _tmpPriceDescription, _tmpInTop, _tmpInPremium, _tmpAllImages, _tmpAttribute, _tmpInFavorite, _tmpThumbUrl, _tmpImgCount, _tmpCityId, _tmpTemplatedTitle, _tmpAdIsFreeStuff, _tmpPhoneHide, _tmpDistrictIds, _tmpRaised, _tmpCreated, _tmpCoordinates, _tmpUser, _tmpCreditType, _tmpCreditAttrs, _tmpCreditLink, _tmpCloudinaryVideo, _tmpFlatplan, _tmpIsCarcheck, _tmpWhatsapp, _tmpDisallowChat, _tmpVirtualTourLink, _tmpIsFromPrice, _tmpVideoLink, _tmpRecombeeSource, _tmpViewType, _tmpLabels, _tmpInternalKey, _tmpListId, _tmpOrder, _tmpTop, _tmpPremium, _tmpViewed, _tmpFavorite, _tmpNewAd, _tmpCity, _tmpDistricts);
                    // The key is read again from the same column as in the first pass, so it
                    // matches a stored key; the result is null if the helper left that key empty.
                    CityRemote _tmpRelatedCity = _longSparseArray.get(_cursor.getLong(_cursorIndexOfCityId));
                    _result.add(new LiteAdEntity(_tmpAd, _tmpRelatedCity));
                }
                // Marked successful only after every row has been mapped; an exception in any row
                // leaves this unset.
                this.liteAdDao.__db.setTransactionSuccessful();
                return _result;
            } finally {
                // The inner finally runs before the outer one, so the cursor is closed before the
                // transaction ends, on both the return and the exception path.
                _cursor.close();
            }
        } finally {
            // Always runs, so the transaction is ended even when mapping throws.
            this.liteAdDao.__db.endTransaction();
        }
    }

    @Override
    protected void finalize() {
        this.statement.release();
    }
}
