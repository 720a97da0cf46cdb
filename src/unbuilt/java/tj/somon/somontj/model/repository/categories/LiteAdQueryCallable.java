/*
 * Turns the rows of one prepared database query into a list of lite ad objects, each carrying a
 * nested user. The dao field supplies the database and the statement field supplies the query;
 * neither is set here, so both must be assigned before call() runs. Each call runs the query
 * afresh and looks up every column by name once. It then walks the rows and converts the raw
 * values: nullable columns are checked first, integer flags become booleans, text columns go
 * through Converters into lists and objects, and long columns become dates. The cursor is closed
 * when the call ends, but the statement is released only when this object is finalized.
 */
package tj.somon.somontj.model.repository.categories;

import android.database.Cursor;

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
 * Implements Callable so the query can be handed to whatever runs it, which gets back the finished
 * list or an exception. The class and its fields are package-private, so only code in this package
 * can build and configure an instance.
 */
class LiteAdQueryCallable implements Callable<List<LiteAdRemote>> {

    /**
     * Source of the database handle. call() reads its __db field directly, so a null dao fails
     * with a NullPointerException before any query runs.
     */
    LiteAdDao_Impl dao;
    /**
     * The query run on every call. It is not released after a call, so the same instance can be
     * called again and reuse it until finalize() releases it.
     */
    RoomSQLiteQuery statement;

    /**
     * Builds a new list on each invocation, in cursor order, so row order is whatever the
     * statement's SQL yields. An exception from the query, from a missing column or from a
     * required date mid-loop means no list is returned, and the rows already read are dropped.
     */
    @Override
    public List<LiteAdRemote> call() throws Exception {
        // Runs the statement against the dao's database and passes no cancellation signal, so
        // nothing here can cancel the query once it has started.
        final Cursor _cursor = DBUtil.query(dao.__db, statement, false, null);
        // The try is entered right after the cursor opens, so the finally below closes it on every
        // exit, including the exceptions thrown for NULL required dates.
        try {
            // Each index is resolved by column name once, outside the row loop, so the per-row
            // reads are positional. getColumnIndexOrThrow throws when a name is absent, so every
            // column listed here must be in the query's result.
            final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
            final int _cursorIndexOfCategoryId = CursorUtil.getColumnIndexOrThrow(_cursor, "categoryId");
            final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
            final int _cursorIndexOfPrice = CursorUtil.getColumnIndexOrThrow(_cursor, "price");
            // Some index names differ from the column they point to; here the price-id index reads
            // the currency_id column. The column string decides what is read, not the variable
            // name.
            final int _cursorIndexOfPriceId = CursorUtil.getColumnIndexOrThrow(_cursor, "currency_id");
            final int _cursorIndexOfStartPrice = CursorUtil.getColumnIndexOrThrow(_cursor, "startPrice");
            final int _cursorIndexOfPriceDesc = CursorUtil.getColumnIndexOrThrow(_cursor, "priceDescription");
            final int _cursorIndexOfInTop = CursorUtil.getColumnIndexOrThrow(_cursor, "inTop");
            final int _cursorIndexOfInPremium = CursorUtil.getColumnIndexOrThrow(_cursor, "inPremium");
            // The allImages and attrsVisible columns feed the image URL list and the visible
            // attribute list respectively.
            final int _cursorIndexOfImageUrls = CursorUtil.getColumnIndexOrThrow(_cursor, "allImages");
            final int _cursorIndexOfParams = CursorUtil.getColumnIndexOrThrow(_cursor, "attrsVisible");
            final int _cursorIndexOfInFavorite = CursorUtil.getColumnIndexOrThrow(_cursor, "inFavorite");
            final int _cursorIndexOfThumbUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "thumbUrl");
            final int _cursorIndexOfImgCount = CursorUtil.getColumnIndexOrThrow(_cursor, "imgCount");
            final int _cursorIndexOfCityId = CursorUtil.getColumnIndexOrThrow(_cursor, "cityId");
            final int _cursorIndexOfTemplatedTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "templatedTitle");
            final int _cursorIndexOfFreeStuff = CursorUtil.getColumnIndexOrThrow(_cursor, "freeStuff");
            final int _cursorIndexOfPhoneHide = CursorUtil.getColumnIndexOrThrow(_cursor, "phoneHide");
            // districtIds and the later districts column are separate. The first becomes a list of
            // integers, the second a list of district objects, and both are passed to the ad.
            final int _cursorIndexOfDistricts = CursorUtil.getColumnIndexOrThrow(_cursor, "districtIds");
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
            final int _cursorIndexOfDistricts1 = CursorUtil.getColumnIndexOrThrow(_cursor, "districts");
            // Columns with the user_ prefix hold the ad's author, flattened into the same row.
            // They are gathered into a UserRemote before the ad is built.
            final int _cursorIndexOfId1 = CursorUtil.getColumnIndexOrThrow(_cursor, "user_id");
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
            // The two user_emongolia_ columns together make up one optional nested object inside
            // the user.
            final int _cursorIndexOfIsEmongoliaVerify = CursorUtil.getColumnIndexOrThrow(_cursor, "user_emongolia_isEmongoliaVerify");
            final int _cursorIndexOfVerificationMessage = CursorUtil.getColumnIndexOrThrow(_cursor, "user_emongolia_verificationMessage");
            // Presized to the row count the cursor reports, so adding one item per row needs no
            // growth of the backing array.
            final List<LiteAdRemote> _result = new ArrayList<LiteAdRemote>(_cursor.getCount());
            // moveToNext starts before the first row and returns false once past the last, so an
            // empty result yields an empty list, not null.
            while (_cursor.moveToNext()) {
                final int _tmpId;
                // Columns read with no isNull check, such as this id, feed primitive int or
                // boolean parameters or plain strings, and are treated as always holding a value.
                _tmpId = _cursor.getInt(_cursorIndexOfId);
                final int _tmpCategoryId;
                _tmpCategoryId = _cursor.getInt(_cursorIndexOfCategoryId);
                final String _tmpTitle;
                _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
                final String _tmpPrice;
                // The price is read and kept as text, not parsed into a number.
                _tmpPrice = _cursor.getString(_cursorIndexOfPrice);
                final Integer _tmpCurrencyId;
                // Nullable integer columns are checked with isNull first because getInt cannot
                // return null. A NULL currency_id therefore becomes a null Integer rather than a
                // number.
                if (_cursor.isNull(_cursorIndexOfPriceId)) {
                    _tmpCurrencyId = null;
                } else {
                    _tmpCurrencyId = _cursor.getInt(_cursorIndexOfPriceId);
                }
                final String _tmpStartPrice;
                if (_cursor.isNull(_cursorIndexOfStartPrice)) {
                    _tmpStartPrice = null;
                } else {
                    _tmpStartPrice = _cursor.getString(_cursorIndexOfStartPrice);
                }
                final String _tmpPriceDesc;
                _tmpPriceDesc = _cursor.getString(_cursorIndexOfPriceDesc);
                // Tri-state flags keep NULL distinct from false. The column is read into a
                // nullable Integer, and only a non-null value is compared with zero.
                final Boolean _tmpInTop;
                final Integer _tmp;
                if (_cursor.isNull(_cursorIndexOfInTop)) {
                    _tmp = null;
                } else {
                    _tmp = _cursor.getInt(_cursorIndexOfInTop);
                }
                // A stored 0 gives false and any other integer gives true, so 1 and 2 both give
                // true; NULL gives null.
                _tmpInTop = _tmp == null ? null : _tmp != 0;
                final Boolean _tmpInPremium;
                final Integer _tmp_1;
                if (_cursor.isNull(_cursorIndexOfInPremium)) {
                    _tmp_1 = null;
                } else {
                    _tmp_1 = _cursor.getInt(_cursorIndexOfInPremium);
                }
                _tmpInPremium = _tmp_1 == null ? null : _tmp_1 != 0;
                final List<String> _tmpImageUrls;
                final String _tmp_2;
                _tmp_2 = _cursor.getString(_cursorIndexOfImageUrls);
                // The stored text is parsed into a list of image URL strings by Converters, and
                // this column is read with no isNull check.
                _tmpImageUrls = Converters.fromStringToStringList(_tmp_2);
                final List<AttributeVisibleRemote> _tmpParams;
                final String _tmp_3;
                if (_cursor.isNull(_cursorIndexOfParams)) {
                    _tmp_3 = null;
                } else {
                    _tmp_3 = _cursor.getString(_cursorIndexOfParams);
                }
                // A NULL attrsVisible column reaches the converter as a null string, so the
                // converter decides what the ad gets for it.
                _tmpParams = Converters.toAttributeList(_tmp_3);
                // Non-null flag columns such as inFavorite are read as a plain int and map to a
                // primitive boolean, with 0 false and anything else true.
                final boolean _tmpFavorite;
                final int _tmp_4;
                _tmp_4 = _cursor.getInt(_cursorIndexOfInFavorite);
                _tmpFavorite = _tmp_4 != 0;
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
                // cityId is a primitive int here, while the later city column holds a whole city
                // object parsed from text. Both go to the ad.
                final int _tmpCityId;
                _tmpCityId = _cursor.getInt(_cursorIndexOfCityId);
                final String _tmpTemplatedTitle;
                if (_cursor.isNull(_cursorIndexOfTemplatedTitle)) {
                    _tmpTemplatedTitle = null;
                } else {
                    _tmpTemplatedTitle = _cursor.getString(_cursorIndexOfTemplatedTitle);
                }
                // freeStuff, phoneHide, flatplan, isCarcheck, disallowChat, isFromPrice, and the
                // user's hasEmail and verified are all two-state flags, read the same way as
                // inFavorite.
                final boolean _tmpFreeStuff;
                final int _tmp_5;
                _tmp_5 = _cursor.getInt(_cursorIndexOfFreeStuff);
                _tmpFreeStuff = _tmp_5 != 0;
                final boolean _tmpPhoneHide;
                final int _tmp_6;
                _tmp_6 = _cursor.getInt(_cursorIndexOfPhoneHide);
                _tmpPhoneHide = _tmp_6 != 0;
                final List<Integer> _tmpDistricts;
                final String _tmp_7;
                _tmp_7 = _cursor.getString(_cursorIndexOfDistricts);
                _tmpDistricts = Converters.fromStringToIntList(_tmp_7);
                final Date _tmpRaised;
                final Long _tmp_8;
                if (_cursor.isNull(_cursorIndexOfRaised)) {
                    _tmp_8 = null;
                } else {
                    _tmp_8 = _cursor.getLong(_cursorIndexOfRaised);
                }
                // raised may stay null: a NULL column passes a null Long to Converters.toDate, and
                // that result is used as is.
                _tmpRaised = Converters.toDate(_tmp_8);
                final Date _tmpCreated;
                final Long _tmp_9;
                if (_cursor.isNull(_cursorIndexOfCreated)) {
                    _tmp_9 = null;
                } else {
                    _tmp_9 = _cursor.getLong(_cursorIndexOfCreated);
                }
                // created must resolve to a Date. If the column is NULL or the converter returns
                // null, the IllegalStateException aborts the whole call, and the finally block
                // still closes the cursor.
                final Date _tmp_10 = Converters.toDate(_tmp_9);
                if (_tmp_10 == null) {
                    throw new IllegalStateException("Expected NON-NULL 'java.util.Date', but it was NULL.");
                } else {
                    _tmpCreated = _tmp_10;
                }
                final CoordinatesRemote _tmpCoordinates;
                final String _tmp_11;
                if (_cursor.isNull(_cursorIndexOfCoordinates)) {
                    _tmp_11 = null;
                } else {
                    _tmp_11 = _cursor.getString(_cursorIndexOfCoordinates);
                }
                // Coordinates, credit attributes and the video object are stored as text and
                // parsed into objects by Converters, with a NULL passed on as a null string.
                _tmpCoordinates = Converters.toCoordinates(_tmp_11);
                final String _tmpCreditType;
                if (_cursor.isNull(_cursorIndexOfCreditType)) {
                    _tmpCreditType = null;
                } else {
                    _tmpCreditType = _cursor.getString(_cursorIndexOfCreditType);
                }
                final CreditAttributeRemote _tmpCreditAttrs;
                final String _tmp_12;
                if (_cursor.isNull(_cursorIndexOfCreditAttrs)) {
                    _tmp_12 = null;
                } else {
                    _tmp_12 = _cursor.getString(_cursorIndexOfCreditAttrs);
                }
                _tmpCreditAttrs = Converters.toCreditAttribute(_tmp_12);
                final String _tmpCreditLink;
                if (_cursor.isNull(_cursorIndexOfCreditLink)) {
                    _tmpCreditLink = null;
                } else {
                    _tmpCreditLink = _cursor.getString(_cursorIndexOfCreditLink);
                }
                final CloudinaryVideoRemote _tmpCloudinaryVideo;
                final String _tmp_13;
                if (_cursor.isNull(_cursorIndexOfCloudinaryVideo)) {
                    _tmp_13 = null;
                } else {
                    _tmp_13 = _cursor.getString(_cursorIndexOfCloudinaryVideo);
                }
                _tmpCloudinaryVideo = Converters.toCloudinaryVideo(_tmp_13);
                final boolean _tmpFlatplan;
                final int _tmp_14;
                _tmp_14 = _cursor.getInt(_cursorIndexOfFlatplan);
                _tmpFlatplan = _tmp_14 != 0;
                final boolean _tmpIsCarcheck;
                final int _tmp_15;
                _tmp_15 = _cursor.getInt(_cursorIndexOfIsCarcheck);
                _tmpIsCarcheck = _tmp_15 != 0;
                // The nullable text columns from here on are read only after an isNull check;
                // otherwise they are kept exactly as stored.
                final String _tmpWhatsapp;
                if (_cursor.isNull(_cursorIndexOfWhatsapp)) {
                    _tmpWhatsapp = null;
                } else {
                    _tmpWhatsapp = _cursor.getString(_cursorIndexOfWhatsapp);
                }
                final boolean _tmpDisallowChat;
                final int _tmp_16;
                _tmp_16 = _cursor.getInt(_cursorIndexOfDisallowChat);
                _tmpDisallowChat = _tmp_16 != 0;
                final String _tmpVirtualTourLink;
                if (_cursor.isNull(_cursorIndexOfVirtualTourLink)) {
                    _tmpVirtualTourLink = null;
                } else {
                    _tmpVirtualTourLink = _cursor.getString(_cursorIndexOfVirtualTourLink);
                }
                final boolean _tmpIsFromPrice;
                final int _tmp_17;
                _tmp_17 = _cursor.getInt(_cursorIndexOfIsFromPrice);
                _tmpIsFromPrice = _tmp_17 != 0;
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
                final String _tmp_18;
                if (_cursor.isNull(_cursorIndexOfLabels)) {
                    _tmp_18 = null;
                } else {
                    _tmp_18 = _cursor.getString(_cursorIndexOfLabels);
                }
                // Labels are the one converted column guarded before conversion: a NULL gives a
                // null list without calling the converter. That converter is reached through the
                // INSTANCE field, not statically like the others.
                _tmpLabels = _tmp_18 == null ? null : Converters.INSTANCE.toLabelRemoteList(_tmp_18);
                final String _tmpInternalKey;
                _tmpInternalKey = _cursor.getString(_cursorIndexOfInternalKey);
                final String _tmpListId;
                if (_cursor.isNull(_cursorIndexOfListId)) {
                    _tmpListId = null;
                } else {
                    _tmpListId = _cursor.getString(_cursorIndexOfListId);
                }
                // order is kept as a nullable Long, so a NULL order stays null instead of 0.
                final Long _tmpOrder;
                if (_cursor.isNull(_cursorIndexOfOrder)) {
                    _tmpOrder = null;
                } else {
                    _tmpOrder = _cursor.getLong(_cursorIndexOfOrder);
                }
                // top, premium, viewed, favorite and newAd follow the same tri-state rule as
                // inTop: null for NULL, false for 0, true for any other value.
                final Boolean _tmpTop;
                final Integer _tmp_19;
                if (_cursor.isNull(_cursorIndexOfTop)) {
                    _tmp_19 = null;
                } else {
                    _tmp_19 = _cursor.getInt(_cursorIndexOfTop);
                }
                _tmpTop = _tmp_19 == null ? null : _tmp_19 != 0;
                final Boolean _tmpPremium;
                final Integer _tmp_20;
                if (_cursor.isNull(_cursorIndexOfPremium)) {
                    _tmp_20 = null;
                } else {
                    _tmp_20 = _cursor.getInt(_cursorIndexOfPremium);
                }
                _tmpPremium = _tmp_20 == null ? null : _tmp_20 != 0;
                final Boolean _tmpViewed;
                final Integer _tmp_21;
                if (_cursor.isNull(_cursorIndexOfViewed)) {
                    _tmp_21 = null;
                } else {
                    _tmp_21 = _cursor.getInt(_cursorIndexOfViewed);
                }
                _tmpViewed = _tmp_21 == null ? null : _tmp_21 != 0;
                // This nullable favorite value is distinct from the primitive one read from
                // inFavorite earlier. Both are passed to the ad, in different positions.
                final Boolean _tmpFavorite_1;
                final Integer _tmp_22;
                if (_cursor.isNull(_cursorIndexOfFavorite)) {
                    _tmp_22 = null;
                } else {
                    _tmp_22 = _cursor.getInt(_cursorIndexOfFavorite);
                }
                _tmpFavorite_1 = _tmp_22 == null ? null : _tmp_22 != 0;
                final Boolean _tmpNewAd;
                final Integer _tmp_23;
                if (_cursor.isNull(_cursorIndexOfNewAd)) {
                    _tmp_23 = null;
                } else {
                    _tmp_23 = _cursor.getInt(_cursorIndexOfNewAd);
                }
                _tmpNewAd = _tmp_23 == null ? null : _tmp_23 != 0;
                final CityRemote _tmpCity;
                final String _tmp_24;
                if (_cursor.isNull(_cursorIndexOfCity)) {
                    _tmp_24 = null;
                } else {
                    _tmp_24 = _cursor.getString(_cursorIndexOfCity);
                }
                // The city column holds a serialized city object, and Converters.toCity turns it,
                // or a null string for NULL, into the value the ad gets.
                _tmpCity = Converters.toCity(_tmp_24);
                final List<DistrictRemote> _tmpDistricts1;
                final String _tmp_25;
                if (_cursor.isNull(_cursorIndexOfDistricts1)) {
                    _tmp_25 = null;
                } else {
                    _tmp_25 = _cursor.getString(_cursorIndexOfDistricts1);
                }
                // districts is parsed into DistrictRemote objects, unlike districtIds above, which
                // holds plain integers.
                _tmpDistricts1 = Converters.fromStringToDistrictRemoteList(_tmp_25);
                final int _tmpId1;
                // The user's id is read as a primitive int with no null check.
                _tmpId1 = _cursor.getInt(_cursorIndexOfId1);
                final String _tmpPhone;
                if (_cursor.isNull(_cursorIndexOfPhone)) {
                    _tmpPhone = null;
                } else {
                    _tmpPhone = _cursor.getString(_cursorIndexOfPhone);
                }
                final String _tmpName;
                _tmpName = _cursor.getString(_cursorIndexOfName);
                final Date _tmpJoined;
                final Long _tmp_26;
                if (_cursor.isNull(_cursorIndexOfJoined)) {
                    _tmp_26 = null;
                } else {
                    _tmp_26 = _cursor.getLong(_cursorIndexOfJoined);
                }
                // The user's join date is required like created: a null Date here throws, and no
                // list is returned.
                final Date _tmp_27 = Converters.toDate(_tmp_26);
                if (_tmp_27 == null) {
                    throw new IllegalStateException("Expected NON-NULL 'java.util.Date', but it was NULL.");
                } else {
                    _tmpJoined = _tmp_27;
                }
                final boolean _tmpHasEmail;
                final int _tmp_28;
                _tmp_28 = _cursor.getInt(_cursorIndexOfHasEmail);
                _tmpHasEmail = _tmp_28 != 0;
                final boolean _tmpVerified;
                final int _tmp_29;
                _tmp_29 = _cursor.getInt(_cursorIndexOfVerified);
                _tmpVerified = _tmp_29 != 0;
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
                final String _tmp_30;
                _tmp_30 = _cursor.getString(_cursorIndexOfCustomFields);
                // user_customFields is read without an isNull check and parsed into a list of
                // custom field objects by Converters.
                _tmpCustomFields = Converters.fromStringToCustomFieldsList(_tmp_30);
                final String _tmpCardHeaderColour;
                if (_cursor.isNull(_cursorIndexOfCardHeaderColour)) {
                    _tmpCardHeaderColour = null;
                } else {
                    _tmpCardHeaderColour = _cursor.getString(_cursorIndexOfCardHeaderColour);
                }
                final EmongoliaInfoRemote _tmpEmongolia;
                // The embedded e-Mongolia info is absent only when both of its columns are NULL
                if (_cursor.isNull(_cursorIndexOfIsEmongoliaVerify) && _cursor.isNull(_cursorIndexOfVerificationMessage)) {
                    _tmpEmongolia = null;
                } else {
                    // Reached when either column is non-NULL. The verify flag is then read with
                    // getInt and no null check of its own, so a row with only the message set
                    // still reads the flag column; any non-zero value gives true.
                    final boolean _tmpIsEmongoliaVerify;
                    final int _tmp_31;
                    _tmp_31 = _cursor.getInt(_cursorIndexOfIsEmongoliaVerify);
                    _tmpIsEmongoliaVerify = _tmp_31 != 0;
                    final String _tmpVerificationMessage;
                    if (_cursor.isNull(_cursorIndexOfVerificationMessage)) {
                        _tmpVerificationMessage = null;
                    } else {
                        _tmpVerificationMessage = _cursor.getString(_cursorIndexOfVerificationMessage);
                    }
                    _tmpEmongolia = new EmongoliaInfoRemote(_tmpIsEmongoliaVerify, _tmpVerificationMessage);
                }
                final UserRemote _tmpUser;
                // The user is built before the ad because the ad constructor takes it as one
                // argument. Arguments are positional, so their order must match UserRemote's
                // parameter order. Swapping two of the same type, such as neighbouring nullable
                // strings, would compile yet store values in the wrong fields.
                _tmpUser = new UserRemote(_tmpId1, _tmpPhone, _tmpName, _tmpJoined, _tmpHasEmail, _tmpVerified, _tmpAccountType, _tmpLogo, _tmpCompanyName, _tmpLegalName, _tmpWebsite, _tmpContactPhone, _tmpCustomFields, _tmpCardHeaderColour, _tmpEmongolia);
                final LiteAdRemote _item;
                // The ad receives every value in constructor order, with the user placed right
                // after the coordinates. As with the user, several neighbouring arguments share a
                // type, so reordering them would not be caught at compile time.
                _item = new LiteAdRemote(_tmpId, _tmpCategoryId, _tmpTitle, _tmpPrice, _tmpCurrencyId, _tmpStartPrice, _tmpPriceDesc, _tmpInTop, _tmpInPremium, _tmpImageUrls, _tmpParams, _tmpFavorite, _tmpThumbUrl, _tmpImgCount, _tmpCityId, _tmpTemplatedTitle, _tmpFreeStuff, _tmpPhoneHide, _tmpDistricts, _tmpRaised, _tmpCreated, _tmpCoordinates, _tmpUser, _tmpCreditType, _tmpCreditAttrs, _tmpCreditLink, _tmpCloudinaryVideo, _tmpFlatplan, _tmpIsCarcheck, _tmpWhatsapp, _tmpDisallowChat, _tmpVirtualTourLink, _tmpIsFromPrice, _tmpVideoLink, _tmpRecombeeSource, _tmpViewType, _tmpLabels, _tmpInternalKey, _tmpListId, _tmpOrder, _tmpTop, _tmpPremium, _tmpViewed, _tmpFavorite_1, _tmpNewAd, _tmpCity, _tmpDistricts1);
                // Items are appended one per row, in cursor order.
                _result.add(_item);
            }
            // Returned only after every row has converted; the caller gets a mutable ArrayList.
            return _result;
        } finally {
            // Runs after the return value is computed or after an exception, so the cursor never
            // outlives a single call.
            _cursor.close();
        }
    }

    /**
     * Releases the statement when the garbage collector finalizes this object, not after call(),
     * so the statement stays valid across any number of calls. When finalization happens is up to
     * the garbage collector, and it may never happen.
     */
    @Override
    protected void finalize() {
        statement.release();
    }
}
