/*
 * Stores advertisement data from the server in the local Realm database and links the
 * personal-office tabs to ad statuses. Server JSON is turned into AdItem rows in two ways:
 * liteUpdateAdFromJson sets only the list fields, and updateAdFromJson sets all detail fields and
 * their linked objects. LiteAd listings are filled from cities, districts, Viewed rows, favorites
 * and cached phones that are already stored, then saved. The methods that write each open their
 * own Realm through SafeRealm in try-with-resources and make their changes inside a transaction,
 * and the private helpers that take a Realm rely on that open transaction. Tab numbers 1 to 6,
 * plus -1 for all ads, tie together getTabByStatus, getStatusByTab, getTitle and
 * cleanUpMyAdverts(int).
 */
package tj.somon.somontj.realm;

import android.content.Context;
import android.text.TextUtils;

import io.realm.Realm;
import io.realm.RealmList;
import io.realm.RealmResults;

import java.text.ParseException;
import java.util.Date;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import timber.log.Timber;

import tj.somon.somontj.R;
import tj.somon.somontj.favorite.Favorites;
import tj.somon.somontj.helper.ApiConverter;
import tj.somon.somontj.model.AdImage;
import tj.somon.somontj.model.AdItem;
import tj.somon.somontj.model.AppCustomization;
import tj.somon.somontj.model.Association;
import tj.somon.somontj.model.Author;
import tj.somon.somontj.model.CarCheckReport;
import tj.somon.somontj.model.ChildCategory;
import tj.somon.somontj.model.City;
import tj.somon.somontj.model.Coordinates;
import tj.somon.somontj.model.CustomFields;
import tj.somon.somontj.model.District;
import tj.somon.somontj.model.LiteAd;
import tj.somon.somontj.model.User;
import tj.somon.somontj.model.UserPhone;
import tj.somon.somontj.model.Viewed;
import tj.somon.somontj.model.interactor.category.CategoryInteractor;
import tj.somon.somontj.presentation.categoies.Category;
import tj.somon.somontj.utils.AppSettings;
import tj.somon.somontj.utils.Strings;

/**
 * Only static methods and no instance state, so all shared data lives in Realm, AppSettings and
 * Favorites.
 */
public class Advertises {

    /**
     * Upserts the list form of the user's own ads in one transaction. Each array element is
     * matched by its id to a stored AdItem, which is updated in place when found, or created,
     * filled and copied in when not. Only the fields set by liteUpdateAdFromJson change, so detail
     * fields already stored for an existing ad are kept.
     */
    public static void saveMyAdsFromJson(JSONArray array) {
        try (Realm realm = SafeRealm.get().realm()) {
            realm.executeTransaction(realm1 -> {
                for (int i = 0; i < array.length(); i++) {
                    try {
                        JSONObject json = array.getJSONObject(i);
                        // getInt throws when id is missing or not a number. The catch below then
                        // logs and skips only this element, so the rest of the array is still
                        // saved.
                        int advertId = json.getInt("id");
                        AdItem advertItem = realm1.where(AdItem.class).equalTo("id", advertId).findFirst();
                        // A new AdItem is unmanaged, so it is filled first and then copied in. An
                        // existing one is managed and can be changed directly because the
                        // transaction is open.
                        if (advertItem == null) {
                            advertItem = new AdItem(advertId);
                            liteUpdateAdFromJson(advertItem, json);
                            advertItem = realm1.copyToRealmOrUpdate(advertItem);
                        } else {
                            liteUpdateAdFromJson(advertItem, json);
                        }
                        advertItem = realm1.copyFromRealm(advertItem);
                    } catch (JSONException e) {
                        Timber.d(e, "AdItem saveMyAdsFromJson");
                    }
                }
            });
        }
    }

    /**
     * Unhides hidden listing rows whose order is below adCount. For example, adCount 20 unhides
     * hidden rows with orders under 20, and rows at 20 or above keep their flag.
     */
    public static void updateTopsToVisibleInListing(long adCount) {
        try (Realm realm = SafeRealm.get().realm()) {
            realm.executeTransaction(realm1 -> {
                RealmResults<LiteAd> hiddens = realm1.where(LiteAd.class).lessThan("order", adCount)
                        .equalTo("hidden", true).findAll();

                for (LiteAd hiddenAd : hiddens) {
                    hiddenAd.setHidden(false);
                }
            });
        }
    }

    /**
     * Fills the derived fields of the given ads from data stored locally, then writes them all in
     * the same transaction. The list items themselves are changed by the setters before being
     * saved.
     */
    public static void liteUpdateAds(List<LiteAd> liteAds, boolean favoriteMode, CategoryInteractor categoryInteractor) {
        try (Realm realm = SafeRealm.get().realm()) {
            realm.executeTransaction(realm1 -> {
                for (LiteAd advert : liteAds) {
                    // An unknown city id leaves the city already on the ad unchanged.
                    City city = realm1.where(City.class).equalTo("id", advert.getCityId()).findFirst();
                    if (city != null) {
                        advert.setCity(city);
                    }

                    RealmList<Integer> districtIds = advert.getDistrictIds();
                    RealmList<District> districts = new RealmList<>();
                    // District ids with no stored District are dropped. When the ad has no id list
                    // at all, its districts are not touched.
                    if (districtIds != null) {
                        for (Integer districtId : districtIds) {
                            District district = realm1.where(District.class).equalTo("id", districtId).findFirst();
                            if (district != null) {
                                districts.add(district);
                            }
                        }
                        advert.setDistricts(districts);
                    }

                    // An ad counts as viewed when a Viewed row with its id exists.
                    advert.setViewed(realm1.where(Viewed.class).equalTo("id", advert.getId()).findFirst() != null);

                    // When the interactor finds no category, the job-rubric flag keeps its current
                    // value.
                    Category category = categoryInteractor.getCategoryById(advert.getCategory());
                    if (category != null) {
                        advert.setJobRubric(category.isJobRubric());
                    }

                    // favoriteMode marks every ad as favorite without consulting Favorites.
                    if (favoriteMode) {
                        advert.setFavorite(true);
                    } else {
                        advert.setFavorite(Favorites.isFavorite(advert.getId()));
                    }

                    // Phones are cached per user id. When there is no cached phone, the user's
                    // non-empty phone is stored. Once a phone is cached, it overwrites the phone
                    // on the ad's user, so ads of that user saved here show the stored number.
                    UserPhone userPhone = realm1.where(UserPhone.class).equalTo("userId", advert.getUserId()).findFirst();
                    User user = advert.getUser();

                    if (userPhone == null) {
                        if (user != null && !TextUtils.isEmpty(user.getPhone())) {
                            userPhone = new UserPhone();
                            userPhone.setUserId(advert.getUserId());
                            userPhone.setPhone(user.getPhone());
                            realm1.copyToRealmOrUpdate(userPhone);
                        }
                    } else if (user != null) {
                        user.setPhone(userPhone.getPhone());
                    }
                }

                // Written after the loop so the links set above are saved with the ads. Ads
                // already stored under the same primary key are replaced.
                realm1.copyToRealmOrUpdate(liteAds);
            });
        }

    }

    /**
     * Replaces every ChildCategory of one list in a single transaction, so the delete and the
     * insert commit together. The new items are written as given, and their listId is not checked
     * against the argument.
     */
    public static void replaceChildCategories(String listId, List<ChildCategory> childCategories) {
        try (Realm realm = SafeRealm.get().realm()) {
            realm.executeTransaction(realm1 -> {
                RealmResults<ChildCategory> toDelete = realm1.where(ChildCategory.class)
                        .equalTo("listId", listId).findAll();
                toDelete.deleteAllFromRealm();
                realm1.copyToRealmOrUpdate(childCategories);
            });
        }
    }

    /**
     * Maps an ad status to its personal-office tab number, 1 to 6. Any other status gives -1,
     * which the other methods here treat as the all-ads tab.
     */
    public static Integer getTabByStatus(int status) {
        switch (status) {
            case AdItem.ACTIVE:
                return 1;
            case AdItem.MODERATING:
                return 2;
            case AdItem.HIDDEN:
                return 3;
            case AdItem.BLOCKED:
                return 4;
            case AdItem.REJECTED:
                return 5;
            case AdItem.DELETED:
                return 6;
            default:
                return -1;
        }
    }

    /**
     * Inverse of getTabByStatus for tabs 1 to 6: tab 3 gives HIDDEN, and getTabByStatus(HIDDEN)
     * gives 3 back. Tab -1 gives null for the all-ads tab, while 0 and any unknown number fall
     * back to ACTIVE.
     */
    public static Integer getStatusByTab(int tab) {
        switch (tab) {
            case 6:
                return AdItem.DELETED;
            case 5:
                return AdItem.REJECTED;
            case 4:
                return AdItem.BLOCKED;
            case 3:
                return AdItem.HIDDEN;
            case 2:
                return AdItem.MODERATING;
            case 1:
                return AdItem.ACTIVE;
            case -1:
                return null;
            default:
            case 0:
                return AdItem.ACTIVE;
        }
    }

    /**
     * Builds the tab caption with the count filled into the string resource. Tab 3 uses the
     * archive text for hidden ads, and tab 0 or unknown tabs use the active text, in line with
     * getStatusByTab.
     */
    public static String getTitle(Context context, int tab, int count) {
        switch (tab) {
            case -1:
                return context.getString(R.string.personal_office_tab_title_all, count);
            case 1:
                return context.getString(R.string.personal_office_tab_title_active, count);
            case 2:
                return context.getString(R.string.personal_office_tab_title_moderating, count);
            case 3:
                return context.getString(R.string.personal_office_tab_title_archive, count);
            case 4:
                return context.getString(R.string.personal_office_tab_title_blocked, count);
            case 5:
                return context.getString(R.string.personal_office_tab_title_rejected, count);
            case 6:
                return context.getString(R.string.personal_office_tab_title_deleted, count);
            default:
                return context.getString(R.string.personal_office_tab_title_active, count);
        }
    }

    /**
     * Deletes every stored ad written by the current profile and every Association row, not only
     * the profile's, in two separate transactions. A profile id of -1 means no profile, and then
     * nothing is deleted.
     */
    public static void cleanUpMyAdverts() {
        try (Realm realm = SafeRealm.get().realm()) {
            int profileId = AppSettings.getProfileId();
            if (profileId != -1) {
                // The query runs outside the transaction, and its live results are then deleted
                // inside it.
                final RealmResults<AdItem> adItems = realm.where(AdItem.class).equalTo("authorId", profileId).findAll();
                realm.executeTransaction(realm1 -> adItems.deleteAllFromRealm());

                final RealmResults<Association> associations = realm.where(Association.class).findAll();
                realm.executeTransaction(realm1 -> associations.deleteAllFromRealm());
            }
        }
    }

    /**
     * Clears the current profile's stored ads for one tab. Tab -1 clears everything through the
     * method above.
     */
    public static void cleanUpMyAdverts(int myAdvertsTab) {
        if (myAdvertsTab == -1) {
            cleanUpMyAdverts();
        } else if (myAdvertsTab == 6) {
            try (Realm realm = SafeRealm.get().realm()) {
                realm.executeTransaction(realm1 ->
                        realm1.where(AdItem.class).
                                equalTo("authorId", AppSettings.getProfileId()).
                                notEqualTo("deferred_remove_info", "").findAll().deleteAllFromRealm());
            }
        } else {
            try (Realm realm = SafeRealm.get().realm()) {
                realm.executeTransaction(realm1 -> {
                    // Tab 0 and unknown tabs map to ACTIVE, so they clear the active ads.
                    Integer status = getStatusByTab(myAdvertsTab);
                    realm1.where(AdItem.class).equalTo("authorId", AppSettings.getProfileId()).
                            equalTo("status", status).findAll().deleteAllFromRealm();
                });
            }
        }
    }

    /**
     * Parses the text and delegates. Text that is not a JSON object is logged and gives null.
     */
    public static AdItem createOrUpdateAd(String advertJson) {
        try {
            return createOrUpdateAd(new JSONObject(advertJson));
        } catch (JSONException e) {
            Timber.e(e);
            return null;
        }
    }

    /**
     * Upserts one ad with all detail fields and returns a detached copy, so the result stays
     * usable after the Realm closes at the end of the try block. A missing id becomes 0 through
     * optInt. A JSON error inside updateAdFromJson is caught there, so the fields set before it
     * are still committed.
     */
    public static AdItem createOrUpdateAd(JSONObject response) {
        try (Realm realm = SafeRealm.get().realm()) {
            realm.beginTransaction();
            int id = response.optInt("id");
            AdItem item = realm.where(AdItem.class).equalTo("id", id).findFirst();
            // An existing ad is managed and is changed in place inside the open transaction. A new
            // one is filled while unmanaged, then copied in.
            if (item != null) {
                updateAdFromJson(realm, item, response);
            } else {
                item = new AdItem(response.optInt("id"));
                updateAdFromJson(realm, item, response);
                item = realm.copyToRealmOrUpdate(item);
            }
            realm.commitTransaction();
            item = realm.copyFromRealm(item);
            return item;
        }
    }

    /**
     * Sets only the fields shown in ad lists, with defaults for missing keys such as price "-1"
     * and city -1. Status changes only when its key is present and not null, otherwise the stored
     * status stays.
     */
    private static void liteUpdateAdFromJson(AdItem item, JSONObject json) {
        item.setTitle(Strings.optString(json, "title", ""));
        item.setPrice(Strings.optString(json, "price", "-1"));
        item.setPrice_description(Strings.optString(json, "price_description", ""));
        item.setIn_top(json.optBoolean("in_top", false));
        item.setPremium(json.optBoolean("in_premium", false));
        item.setFavorite(json.optBoolean("isFavorite", false));
        item.setThumbUrl(Strings.optString(json, "thumb_url", ""));
        item.setImagesCount(json.optInt("img_count", 0));
        item.setCity(json.optInt("city", -1));
        item.setNotPaid(json.optBoolean("not_paid", false));
        item.setAuthorId(json.optInt("user_id"));
        item.addDistricts(json.optJSONArray("city_districts"));
        item.setDeferred_remove_info(Strings.optString(json, "deferred_remove_info", ""));

        if (!json.isNull("status")) {
            item.setStatus(json.optInt("status", 1));
        }

        // The raise date takes precedence over the creation date when present
        String date = "";
        String createdDate = json.optString("created_dt");
        String raiseDate = Strings.optString(json, "raise_dt", "");
        if (!TextUtils.isEmpty(raiseDate)) {
            date = raiseDate;
        } else if (!TextUtils.isEmpty(createdDate)) {
            date = createdDate;
        }

        // The chosen date string is stored even when empty. Parsing happens only for a non-empty
        // string, so with neither date, or when parsing fails and is logged, the raise date keeps
        // its previous value.
        item.setCreatedDate(date);
        if (!TextUtils.isEmpty(date)) {
            try {
                item.setRaiseDate(new Date(AppCustomization.getApiConverter().parseDateAsEpoch(date)));
            } catch (ParseException e) {
                Timber.e(e);
            }
        }
    }


    /**
     * Fills every detail field of the ad and writes its linked objects, so it needs an open
     * transaction on the given Realm. The whole body is one try block, so the first JSONException
     * stops filling. Fields set before it stay, and those after it keep their previous values.
     */
    private static void updateAdFromJson(Realm realm, AdItem item, JSONObject json) {
        try {
            item.setTitle(Strings.optString(json, "title", ""));
            item.setCategory(json.optInt("rubric", -1));
            item.setDescription(Strings.optString(json, "description", ""));
            item.setCity(json.optInt("city", -1));
            item.setCreditType(json.optString("credit_type"));
            item.setCreditLink(json.optString("credit_link"));

            // user is required. Without it, only the title, category, description, city and credit
            // fields are set.
            JSONObject userJson = json.getJSONObject("user");
            // A fresh Author is built and upserted below, so any author field absent from this
            // JSON is stored with the default given here, not kept from before.
            Author author = new Author();
            author.setId(userJson.getInt("id"));
            author.setName(Strings.optString(userJson, "name", null));
            author.setLegalName(Strings.optString(userJson, "legal_name", null));
            author.setPhone(Strings.optString(userJson, "phone", null));
            author.setEmail(Strings.optString(userJson, "email", null));
            author.setCompanyName(Strings.optString(userJson, "company_name", null));

            author.setWhatsapp(Strings.optString(userJson, "whatsapp", null));
            author.setLogo(Strings.optString(userJson, "logo", null));
            author.setTelegram(Strings.optString(userJson, "telegram", null));
            author.setOk(Strings.optString(userJson, "ok", null));
            author.setWebsite(Strings.optString(userJson, "website", null));
            author.setViber(Strings.optString(userJson, "viber", null));
            author.setFacebook(Strings.optString(userJson, "facebook", null));
            author.setInstagram(Strings.optString(userJson, "instagram", null));
            author.setContactPhone(Strings.optString(userJson, "contact_phone", null));

            author.setAccountType(Strings.optString(userJson, "account_type", ""));
            author.setHasEmail(userJson.optBoolean("has_email", false));
            author.setVerified(userJson.optBoolean("verified", false));

            ApiConverter apiConverter = AppCustomization.getApiConverter();
            try {
                // A missing or unparsable join date leaves joined unset and is not logged.
                String dateString = userJson.optString("joined");
                if (!TextUtils.isEmpty(dateString)) {
                    author.setJoined(new Date(apiConverter.parseDateAsEpoch(dateString)));
                }
            } catch (ParseException ignored) {
            }

            JSONArray cfs = userJson.optJSONArray("custom_fields");
            // Custom fields are replaced only when the array is present.
            if (cfs != null) {
                RealmList<CustomFields> customFields = new RealmList<>();
                for (int i = 0; i < cfs.length(); i++) {
                    CustomFields cf = new CustomFields();
                    JSONObject cfJson = cfs.getJSONObject(i);
                    cf.setName(Strings.optString(cfJson, "name", null));
                    cf.setValue(Strings.optString(cfJson, "value", null));
                    customFields.add(cf);
                }
                author.setCustomFields(customFields);
            }

            item.setAuthor(realm.copyToRealmOrUpdate(author));
            item.setAuthorId(userJson.getInt("id"));

            // chosen_phone takes priority over the user's own phone. With neither, the ad's phone
            // becomes an empty string.
            String phone = "";
            if (!json.isNull("chosen_phone")) {
                phone = json.getString("chosen_phone");
            } else if (!userJson.isNull("phone")) {
                phone = userJson.getString("phone");
            }

            item.setPhone(phone);
            item.setNegotiablePrice(json.optBoolean("negotiable_price", false));
            item.setExchange(json.optBoolean("exchange", false));
            item.setFreeStuffRubric(json.optBoolean("free_stuff", false));
            item.setIs_editable(json.optBoolean("is_editable", false));
            item.setPrice_description(Strings.optString(json, "price_description", ""));

            // The image list is rebuilt on each call. Each image becomes a new row through
            // copyToRealm and is stamped with the current time.
            JSONArray imagesJson = json.optJSONArray("images");
            RealmList<AdImage> images = new RealmList<>();
            if (imagesJson != null) {
                for (int i = 0; i < imagesJson.length(); i++) {
                    JSONObject imgJson = imagesJson.getJSONObject(i);
                    AdImage image = new AdImage();
                    image.setImageId(imgJson.optInt("id"));
                    image.setTimestamp(System.currentTimeMillis());
                    image.setAdvertId(item.getId());
                    image.setUrl(Strings.optString(imgJson, "url", null));
                    image.setFloorPlan(imgJson.optBoolean("is_flatplan", false));
                    images.add(realm.copyToRealm(image));
                }
            }
            item.setImages(images);

            item.setSlug(Strings.optString(json, "slug", ""));
            item.setPrice(json.optString("price"));
            item.setHitCount(json.optInt("hit_count", 0));
            item.setPhoneHitCount(json.optInt("phone_hitcount", 0));
            item.setAttributes(Strings.optString(json, "attrs", ""));
            item.setHidePhone(json.optBoolean("phone_hide", false));

            item.setIn_top(json.optBoolean("in_top", false));
            item.setTopRemains(Strings.optString(json, "top_remains", ""));
            item.setTopRemainsDateTime(parseDate(Strings.optString(json, "top_remains_dt", null)));
            item.setPremium(json.optBoolean("in_premium", false));
            item.setPremiumRemains(Strings.optString(json, "premium_remains", ""));
            item.setPremiumRemainsDate(parseDate(Strings.optString(json, "premium_remains_dt", null)));
            item.setNotPaid(json.optBoolean("not_paid", false));
            item.setInPaid(json.optBoolean("in_paid", false));
            item.setInPaidPosing(json.optBoolean("in_paid_posting", false));
            item.setPaidPostingBefore(json.optString("paid_posting_before", ""));

            item.setPaidRemains(Strings.optString(json, "paid_remains", null));
            item.setPaidRemainsDateTime(parseDate(Strings.optString(json, "paid_remains_dt", null)));

            item.setAllow_deferred_remove(json.optBoolean("allow_deferred_remove", false));
            item.setAllow_cancel_remove(json.optBoolean("allow_cancel_remove", false));
            item.setDeferred_remove_info(Strings.optString(json, "deferred_remove_info", ""));
            item.setDisallowChat(json.optBoolean("disallow_chat", false));

            // json.get throws when created_dt or raise_dt is absent, which ends the parse here. A
            // JSON null raise_dt counts as no raise date, and a present raise date replaces the
            // created date string.
            String createdDate = json.get("created_dt").toString();
            String raiseDate = json.get("raise_dt") == JSONObject.NULL ? null : json.get("raise_dt").toString();
            if (raiseDate != null) {
                createdDate = raiseDate;
            } else if (createdDate == null) {
                createdDate = "";
            }

            item.setCreatedDate(createdDate);
            // A date that fails to parse is logged, and the raise date keeps its previous value.
            try {
                item.setRaiseDate(new Date(apiConverter.parseDateAsEpoch(createdDate)));
            } catch (ParseException e) {
                Timber.e(e);
            }

            // The following-lifting and moderator-comment fields are refreshed only together with
            // a present, non-null status.
            if (!json.isNull("status")) {
                item.setFollowingLifting(Strings.optString(json, "following_lifting", ""));
                item.setModeratorComment(Strings.optString(json, "moderator_comment", ""));
                item.setStatus(json.optInt("status", 1));
            }

            item.addDistricts(json.optJSONArray("city_districts"));
            addCoordinates(realm, item, json);
            item.setVideoLink(Strings.optString(json, "video_link", null));
            // The car-check report offered for the ad, if any.
            JSONObject carCheckJson = json.optJSONObject("carcheck_report");
            // Without a carcheck_report object, the report link is cleared to null.
            CarCheckReport carCheck = null;
            if (carCheckJson != null) {
                carCheck = new CarCheckReport();
                carCheck.setReportId(Strings.optString(carCheckJson, "report_id", null));
                carCheck.setPrice(Strings.optString(carCheckJson, "price", null));
                carCheck.setPurchased(carCheckJson.optBoolean("purchased", false));
                carCheck.setUrl(Strings.optString(carCheckJson, "url", null));
                carCheck = realm.copyToRealmOrUpdate(carCheck);
            }
            item.setCarCheckReport(carCheck);

            // Flags are replaced by a new list, which is empty when the array is absent.
            JSONArray flagsJson = json.optJSONArray("flags");
            RealmList<String> flags = new RealmList<>();
            for (int i = 0; flagsJson != null && i < flagsJson.length(); i++) flags.add(flagsJson.getString(i));
            item.setFlags(flags);

        } catch (JSONException e) {
            Timber.e(e, "Bad json in parse advert");
        }
    }

    /**
     * Null or empty text and unparsable dates both give null, and only the parse failure is
     * logged.
     */
    private static Date parseDate(String dateString) {
        if (TextUtils.isEmpty(dateString)) {
            return null;
        } else {
            try {
                return new Date(AppCustomization.getApiConverter().parseDateAsEpoch(dateString));
            } catch (ParseException e) {
                Timber.e(e);
                return null;
            }
        }
    }

    /**
     * Reuses the ad's existing Coordinates object when there is one, so repeated updates change
     * that row instead of adding another. Without a coordinates object the link is set to null.
     * Once the object is present, latitude and longitude are required, and a missing one throws to
     * the caller's catch.
     */
    private static void addCoordinates(Realm realm, AdItem item, JSONObject json) throws JSONException {
        JSONObject coordinatesJson = json.optJSONObject("coordinates");
        if (coordinatesJson != null) {
            double latitude = coordinatesJson.getDouble("latitude");
            double longitude = coordinatesJson.getDouble("longitude");

            Coordinates existedCoordinates = item.getCoordinates();
            if (existedCoordinates != null) {
                existedCoordinates.setLatitude(latitude);
                existedCoordinates.setLongitude(longitude);
            } else {
                Coordinates coordinates = new Coordinates();
                coordinates.setLatitude(latitude);
                coordinates.setLongitude(longitude);
                item.setCoordinates(realm.copyToRealm(coordinates));
            }
        } else {
            item.setCoordinates(null);
        }
    }

}
