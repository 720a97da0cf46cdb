/*
 * An advert stored by Realm and filled from JSON by Gson, with SerializedName mapping several
 * fields to different keys. Prices stay as raw strings and are parsed to BigDecimal on every read.
 * The fields marked @Ignore are not stored by Realm, so an ad read back from the database lacks
 * them until they are set again. Several getters avoid null results: images and labels fall back
 * to fresh empty lists, and getUserId falls back to -1.
 */
package tj.somon.somontj.model;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.gson.annotations.SerializedName;
import com.syverix.domain.Label;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import io.realm.RealmList;
import io.realm.RealmObject;
import io.realm.annotations.Ignore;
import io.realm.annotations.PrimaryKey;
import io.realm.annotations.RealmClass;
import tj.somon.somontj.domain.entity.CreditAttribute;
import tj.somon.somontj.model.advert.CloudinaryVideo;

/**
 * An advert as shown in listings. internalKey identifies the ad within one list (the same ad may
 * stand in several lists); the display texts (priceText, startPriceText, cityAndTimeText) are
 * filled by updateLocalData().
 */
@RealmClass
public class LiteAd extends RealmObject implements Serializable {
    /**
     * Being the primary key, it must be unique among stored LiteAds. With copyToRealmOrUpdate, a
     * second object with the same key replaces the first; with a plain copyToRealm, Realm throws.
     */
    @PrimaryKey
    public String internalKey;
    public String listId;
    public long order;
    public int id;
    public String title;
    /**
     * Read from "templated_title", not from a "description" key.
     */
    @SerializedName("templated_title")
    public String description;
    public String viewType;
    /**
     * The category id is read from "rubric".
     */
    @SerializedName("rubric")
    public int category;
    /**
     * Kept as text so it can be stored as received; getPrice parses it on each call.
     */
    @SerializedName("price")
    private String priceString;
    public String priceShort;
    @SerializedName("start_price")
    private String startPriceString;
    public String price_description;
    @SerializedName("price_from")
    public boolean isFromPrice;
    /**
     * Gson builds the object through the no-arg constructor, so the value stays -1 when the JSON
     * has no currency.
     */
    public int currencyId = -1;
    @SerializedName("all_images")
    public RealmList<String> images = new RealmList<>();
    public String thumbUrl;
    @SerializedName("img_count")
    public int imagesCount;
    public CloudinaryVideo cloudinaryVideo;
    @SerializedName("video_link")
    public String youtubeLink;
    @SerializedName("flatplan")
    public boolean floorPlanEnabled;
    public String virtualTourLink;
    /**
     * cityId comes from "city" and the city object from "city_obj". They are filled independently,
     * and nothing checks that they agree.
     */
    @SerializedName("city")
    public int cityId;
    @SerializedName("city_obj")
    public City city;
    @SerializedName("city_districts")
    public RealmList<Integer> districtIds = new RealmList<>();
    public RealmList<District> districts = new RealmList<>();
    public Coordinates coordinates;
    public int status;
    public boolean notPaid;
    public String deferred_remove_info;
    @SerializedName("created_dt")
    public Date created;
    @SerializedName("raise_dt")
    public Date raised;
    public User user;
    /**
     * Read from "phone_hide".
     */
    @SerializedName("phone_hide")
    public boolean phoneHidden;
    public String whatsapp;
    public boolean disallowChat;
    public String creditType;
    @Ignore
    public CreditAttribute creditAttrs;
    public String creditLink;
    public boolean inPremium;
    public boolean inTop;
    public boolean viewed;
    /**
     * Read from "is_favorite"; favorite_sometimes is a separate flag with no link to this one
     * here.
     */
    @SerializedName("is_favorite")
    public boolean favorite;
    public boolean favorite_sometimes;
    public boolean hidden;
    public boolean newAd;
    public boolean jobRubric;
    @SerializedName("recomm_source")
    public String recombeeSource;
    @SerializedName("attrs_visible")
    public RealmList<AttributeVisible> attrsVisible = new RealmList<>();
    @Ignore
    public List<Label> labels = new ArrayList<>();
    /**
     * These texts are not stored by Realm. An ad loaded from the database has them null until they
     * are filled again.
     */
    @Ignore
    public String priceText;
    @Ignore
    public String startPriceText;
    @Ignore
    public String cityAndTimeText;

    public String getInternalKey() { return internalKey; }
    public void setInternalKey(String internalKey) { this.internalKey = internalKey; }
    public String getListId() { return listId; }
    public void setListId(String listId) { this.listId = listId; }
    public long getOrder() { return order; }
    public void setOrder(long order) { this.order = order; }
    public int getId() { return id; }
    public void setId(int id) { this.id = id; }
    public String getTitle() { return title; }
    public void setTitle(String title) { this.title = title; }
    public String getDescription() { return description; }
    public String getViewType() { return viewType; }
    public int getCategory() { return category; }
    public void setCategory(int category) { this.category = category; }

    /** The price, or null when the ad has none or it does not parse. */
    @Nullable
    public BigDecimal getPrice() { return toDecimal(priceString); }
    public void setPrice(@Nullable String price) { this.priceString = price; }
    public String getPriceString() { return priceString; }
    public String getPriceShort() { return priceShort; }
    @Nullable
    public BigDecimal getStartPrice() { return toDecimal(startPriceString); }
    public void setStartPrice(@Nullable String startPrice) { this.startPriceString = startPrice; }
    public String getStartPriceString() { return startPriceString; }
    public String getPrice_description() { return price_description; }
    public boolean isFromPrice() { return isFromPrice; }
    public void setFromPrice(boolean fromPrice) { isFromPrice = fromPrice; }
    public int getCurrencyId() { return currencyId; }
    public void setCurrencyId(int currencyId) { this.currencyId = currencyId; }
    @NonNull
    public RealmList<String> getImages() { return images == null ? new RealmList<>() : images; }
    public void setImages(RealmList<String> images) { this.images = images; }
    public String getThumbUrl() { return thumbUrl; }
    public int getImagesCount() { return imagesCount; }
    public CloudinaryVideo getCloudinaryVideo() { return cloudinaryVideo; }
    public String getYoutubeLink() { return youtubeLink; }
    public boolean isFloorPlanEnabled() { return floorPlanEnabled; }
    public void setFloorPlanEnabled(boolean v) { floorPlanEnabled = v; }
    public int getCityId() { return cityId; }
    public City getCity() { return city; }
    public void setCity(City city) { this.city = city; }
    public RealmList<Integer> getDistrictIds() { return districtIds; }
    public RealmList<District> getDistricts() { return districts; }
    public void setDistricts(RealmList<District> districts) { this.districts = districts; }
    public Coordinates getCoordinates() { return coordinates; }
    public void setCoordinates(Coordinates coordinates) { this.coordinates = coordinates; }
    public int getStatus() { return status; }
    public boolean isNotPaid() { return notPaid; }
    public void setNotPaid(boolean v) { notPaid = v; }
    public Date getCreated() { return created; }
    public Date getRaised() { return raised; }
    public User getUser() { return user; }
    public void setUser(User user) { this.user = user; }
    /** The seller's id, or -1 when the ad came without a user. */
    public int getUserId() { return user == null ? -1 : user.getId(); }
    public boolean isPhoneHidden() { return phoneHidden; }
    public void setPhoneHidden(boolean v) { phoneHidden = v; }
    public String getWhatsapp() { return whatsapp; }
    public boolean isDisallowChat() { return disallowChat; }
    public void setDisallowChat(boolean v) { disallowChat = v; }
    public String getCreditType() { return creditType; }
    public String getCreditLink() { return creditLink; }
    /**
     * True only when the credit type counts as a bank credit and the link is non-empty. A bank
     * type with an empty link gives false.
     */
    public boolean isInCreditBank() { return CreditType.Companion.isInCreditBank(creditType) && creditLink != null && !creditLink.isEmpty(); }
    public boolean isInPremium() { return inPremium; }
    public void setInPremium(boolean v) { inPremium = v; }
    public boolean isInTop() { return inTop; }
    public void setInTop(boolean v) { inTop = v; }
    public boolean isViewed() { return viewed; }
    public void setViewed(boolean v) { viewed = v; }
    public boolean isFavorite() { return favorite; }
    public void setFavorite(boolean v) { favorite = v; }
    public boolean isFavorite_sometimes() { return favorite_sometimes; }
    public void setFavorite_sometimes(boolean v) { favorite_sometimes = v; }
    public boolean isHidden() { return hidden; }
    public void setHidden(boolean v) { hidden = v; }
    public boolean isNewAd() { return newAd; }
    public void setNewAd(boolean v) { newAd = v; }
    public boolean isJobRubric() { return jobRubric; }
    public void setJobRubric(boolean v) { jobRubric = v; }
    public String getRecombeeSource() { return recombeeSource; }
    public RealmList<AttributeVisible> getAttrsVisible() { return attrsVisible; }
    @NonNull
    public List<Label> getLabels() { return labels == null ? new ArrayList<>() : labels; }
    public void setLabels(List<Label> labels) { this.labels = labels; }
    public String getPriceText() { return priceText; }
    public String getStartPriceText() { return startPriceText; }
    public String getCityAndTimeText() { return cityAndTimeText; }

    /**
     * Trims before parsing. Text BigDecimal cannot read, such as "1 500" or "1,500", throws
     * NumberFormatException, which is caught here and turned into null.
     */
    private static BigDecimal toDecimal(String value) {
        if (value == null || value.trim().isEmpty()) return null;
        try {
            return new BigDecimal(value.trim());
        } catch (NumberFormatException e) {
            return null;
        }
    }
}
