/*
 * Holds one advert as a Realm-stored record that also serves as a FastAdapter list item drawn into
 * a PersonalAdViewHolder. Public getters and setters route through matching realmGet$/realmSet$
 * pairs that read and write the fields. Several text fields carry encoded data: cityDistricts is a
 * comma list, updloadedImages is a semicolon list and attributes is a JSON object. Helper methods
 * here turn each of these into arrays or maps. The list-item state fields are marked @Ignore, so
 * only the advert data is persisted. Whether an advert is drawn as deleted depends on
 * deferred_remove_info, not on the status code.
 */
package tj.somon.somontj.model;

import android.content.Context;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.ColorInt;
import androidx.annotation.IdRes;
import androidx.annotation.IntDef;
import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.google.gson.annotations.SerializedName;
import com.mikepenz.fastadapter.IItem;

import com.syverix.domain.Label;
import tj.somon.somontj.domain.remote.WaitingTransaction;
import io.realm.RealmList;
import tj.somon.somontj.model.advert.CloudinaryVideo;
import tj.somon.somontj.model.advert.Vin;
import io.realm.RealmObject;
import io.realm.annotations.Ignore;
import io.realm.annotations.Index;
import io.realm.annotations.PrimaryKey;
import io.realm.annotations.RealmClass;
import io.realm.internal.RealmObjectProxy;

import java.math.BigDecimal;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import timber.log.Timber;

import tj.somon.somontj.R;
import tj.somon.somontj.model.helpers.AdItemHelper;
import tj.somon.somontj.ui.personal.PersonalAdViewHolder;
import tj.somon.somontj.util.CustomFormats;
import tj.somon.somontj.view.ScaleErrorImageViewTarget;

/**
 * Class for getting general advert info json
 */
@SuppressWarnings("WeakerAccess")
@RealmClass
public class AdItem extends RealmObject implements IItem<AdItem, PersonalAdViewHolder> {

    /**
     * Names of persisted fields, for use in Realm queries and sorts. Each value must match the
     * spelling of the field it names below. GENERAL_ID_COLUMN names the generalUuid field.
     */
    public static final String ID_COLUMN = "id";
    public static final String STATUS_COLUMN = "status";
    public static final String RAISE_DATE_COLUMN = "raiseDate";
    public static final String AUTHOR_UUID_COLUMN = "authorUuid";
    public static final String GENERAL_ID_COLUMN = "generalUuid";
    public static final String AUTHOR_ID_COLUMN = "authorId";
    public static final String DEFERRED_REMOVE_INFO_COLUMN = "deferred_remove_info";

    /**
     * Status codes stored in status. bindView uses the code directly as an index into the
     * advert_statuses string array. That array's order must therefore match these numbers, up to
     * index 9 for DELETED, even though no constant uses 5 to 8.
     */
    public static final int ACTIVE = 0;
    public static final int MODERATING = 1;
    public static final int HIDDEN = 2;
    public static final int REJECTED = 3;
    public static final int BLOCKED = 4;
    public static final int DELETED = 9;

    /**
     * Primary key. equals, hashCode, getIdentifier and the web path built by getUrl all derive
     * from it, and withIdentifier narrows a long into it.
     */
    @PrimaryKey private int id;
    private int category;

    private String title;
    private String description;
    private String phone;

    private String slug;

    /**
     * The paid-period remainder is kept twice, as server text and as a Date, and so is the top
     * period below. Each copy has its own accessor pair, and nothing in this class derives one
     * copy from the other.
     */
    private String paid_remains;
    private Date paid_remains_dt;
    private Date top_remains_dt;

    /**
     * The price is stored as text. getPrice turns it into a BigDecimal, and bindView prints it
     * only when it is above zero.
     */
    private String price;

    @SerializedName("credit_type")
    private String creditType;

    @SerializedName("credit_link")
    private String creditLink;

    /**
     * Read from the JSON key "coordinates" rather than the field name.
     */
    @SerializedName("coordinates")
    private Coordinates mCoordinates;
    /**
     * Set to -1 by both constructors, so an advert whose city was never assigned reads as -1
     * rather than 0.
     */
    private int city;
    /**
     * Comma-separated district ids, written by addDistricts and split back into ints by
     * getDistricts.
     */
    private String cityDistricts;
    private int status;

    private boolean is_editable;
    private String price_description;

    /**
     * Semicolon-separated uploaded image ids, appended to by addUploadedImageId and split by
     * getUploadedImageId. The delimiter differs from the comma used by cityDistricts.
     */
    private String updloadedImages;
    private boolean dirty;

    private int hitCount;
    private int phoneHitCount;
    /**
     * Compared with id in isNewAd. When the two are equal, the advert counts as new.
     */
    private int originalId;
    private String moderatorComment;
    private boolean negotiable_price;
    private boolean exchange;
    private boolean isFreeStuffRubric;
    private boolean hidePhone;
    /**
     * Raw JSON object text of the advert's attributes. getAttributesMap turns text in this form
     * into a string map.
     */
    private String attributes;

    /**
     * Indexed so that Realm queries filtering on AUTHOR_ID_COLUMN can use the index.
     */
    @Index private int authorId;
    private String authorUuid;
    private String generalUuid;
    /**
     * Indexed and nullable, so a query on RAISE_DATE_COLUMN must allow for adverts that have no
     * raise date.
     */
    @Index @Nullable private Date raiseDate;
    private String followingLifting;
    private String topRemains;
    private boolean in_top;
    private String createdDate;
    /**
     * Any non-empty text here makes isDeleted true. That greys the list row and replaces the
     * status text, whatever the status code is.
     */
    private String deferred_remove_info;
    private String article;
    private boolean notPaid;
    private boolean inPremium;
    private String premiumRemains;
    private Date premiumRemainsDate;
    private boolean allow_deferred_remove;
    private boolean allow_cancel_remove;
    private boolean hasTop;
    private String video_link;
    private boolean viewed;
    private boolean inPaid;
    private boolean inPaidPosing;
    private String paidPostingBefore;
    private String itemLink;

    /**
     * These JSON keys differ from the field names. isDelivery is a boxed Boolean, so an absent
     * value stays null, and hasDelivery reads null as false.
     */
    @SerializedName("hasVirtualTourLink") private String virtualTourLink;
    @SerializedName("isDelivery") private Boolean isDelivery;
    @SerializedName("disallow_chat") private boolean disallowChat;

    private RealmList<AdImage> images;
    private String startPrice;
    /**
     * The VIN lists start out empty rather than null, so hasVin and the getters can be called on a
     * fresh object.
     */
    private RealmList<Vin> vinDocuments = new RealmList<>();
    private RealmList<Long> vinDocumentsIds = new RealmList<>();
    /**
     * -1 is the default currency id when none has been set.
     */
    private int currencyId = -1;
    private boolean priceFrom;
    /**
     * Not stored by Realm. The labels exist only on this Java object and are not restored when an
     * advert is read back from the database.
     */
    @Ignore
    private List<Label> labels = new ArrayList<>();
    private RealmList<Placement> placement = new RealmList<>();
    private RealmList<String> statusDescription = new RealmList<>();
    private RealmList<WaitingTransaction> waitingTransactions = new RealmList<>();
    /**
     * Has no initializer here. Both constructors assign an empty list through setAssociation.
     */
    private RealmList<Association> association;

    /**
     * This getter and the others that follow read and write through the realmGet$/realmSet$ pair
     * instead of the field. That pair is the one place where field access is defined for the Realm
     * model.
     */
    public String getVideoLink() {
        return realmGet$video_link();

    }

    public void setVideoLink(String videoLink) {
        realmSet$video_link(videoLink);
    }

    public String getPaidRemains() {
        return realmGet$paid_remains();
    }

    public void setPaidRemains(String paidRemains) {
        realmSet$paid_remains(paidRemains);
    }

    public Date getPaidRemainsDateTime() {
        return realmGet$paid_remains_dt();
    }

    public void setPaidRemainsDateTime(Date paidRemainsDateTime) {
        realmSet$paid_remains_dt(paidRemainsDateTime);
    }

    public Date getTopRemainsDateTime() {
        return realmGet$top_remains_dt();
    }

    public void setTopRemainsDateTime(Date topRemainsDateTime) {
        realmSet$top_remains_dt(topRemainsDateTime);
    }

    /**
     * Preferred image for the list row. bindImage falls back to the first image's url when this is
     * null or empty.
     */
    private String mThumbUrl;

    private boolean mFavorite;
    private int mImagesCount;

    private Author mAuthor;

    @SuppressWarnings("NullableProblems") @Ignore protected Object mTag;
    @Ignore protected boolean mEnabled;
    @Ignore protected boolean mSelected;
    @Ignore protected boolean mSelectable;

    /**
     * Return a map built from data json string
     *
     * @return Map<String, String> attributes
     */
    public static Map<String, String> getAttributesMap(String json) {
        // Builds a key-to-text map from one JSON object. For example, {"a":"x","b":null,"c":5}
        // gives a=x, b="" and c=5.
        final Map<String, String> attributes;
        if (json == null) {
            // A null input gives Collections.emptyMap(), which is immutable, so callers that need
            // to add entries must copy it first.
            attributes = Collections.emptyMap();
        } else {
            attributes = new HashMap<>();
            try {
                JSONObject jsonObject = new JSONObject(json);
                Iterator<String> keys = jsonObject.keys();
                while (keys.hasNext()) {
                    String key = keys.next();
                    String value;
                    // JSON nulls become empty strings, so the map never holds null values and
                    // callers can use the values without a null check.
                    if (jsonObject.isNull(key)) {
                        value = "";
                    } else {
                        // Android's getString coerces numbers and booleans to their text form, so
                        // 5 becomes "5" instead of causing a failure.
                        value = jsonObject.getString(key);
                    }
                    attributes.put(key, value);
                }
            } catch (JSONException e) {
                // Malformed JSON fails in the JSONObject constructor before any entry is added.
                // The error is only logged, and the caller gets an empty mutable map, not an
                // exception.
                Timber.d("AdItem getAttributesMap %s", e.getMessage());
            }
        }

        return attributes;
    }

    public AdItem() {
        // Realm proxies need their object context before any field is touched
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
        // Sets the list-item defaults that the @Ignore fields would otherwise leave at false.
        mEnabled = true;
        mSelected = false;
        mSelectable = true;
        setCity(-1);
        // A fresh empty list, so getAssociation is not null on a newly built unmanaged object.
        setAssociation(new RealmList<Association>());
    }

    public AdItem(int id) {
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
        mEnabled = true;
        mSelected = false;
        mSelectable = true;
        setCity(-1);
        setAssociation(new RealmList<Association>());
        // The id is set last, after the same defaults as the no-argument constructor.
        setId(id);
    }

    @Override
    public AdItem withTag(Object tag) {
        // Fluent FastAdapter setter. It returns this so that calls can be chained; the other with*
        // methods below work the same way.
        this.mTag = tag;
        return this;
    }

    @Override
    public Object getTag() {
        return mTag;
    }

    @Override
    public boolean isEnabled() {
        return mEnabled;
    }

    @Override
    public AdItem withEnabled(boolean enabled) {
        this.mEnabled = enabled;
        return this;
    }

    @Override
    public boolean isSelected() {
        return mSelected;
    }

    @Override
    public AdItem withSetSelected(boolean selected) {
        this.mSelected = selected;
        return this;
    }

    @Override
    public boolean isSelectable() {
        return mSelectable;
    }

    @Override
    public AdItem withSelectable(boolean selectable) {
        this.mSelectable = selectable;
        return this;
    }

    @Override
    public View generateView(Context context) {
        // With a null parent, the root's layout_* attributes are ignored by LayoutInflater. The
        // other overload passes the parent so that those attributes apply.
        View v = LayoutInflater.from(context).inflate(getLayoutRes(), null, false);
        PersonalAdViewHolder viewHolder = getViewHolder(v);
        //bind the data with the viewHolder
        bindView(viewHolder, Collections.<Object>emptyList());
        return viewHolder.itemView;
    }

    @Override
    public View generateView(Context context, ViewGroup parent) {
        // attachToRoot is false, so the parent only supplies layout parameters and the caller must
        // add the returned view itself.
        View v = LayoutInflater.from(context).inflate(getLayoutRes(), parent, false);
        PersonalAdViewHolder viewHolder = getViewHolder(v);
        //bind the data with the viewHolder
        bindView(viewHolder, Collections.<Object>emptyList());
        return viewHolder.itemView;
    }

    @Override
    public @LayoutRes int getLayoutRes() {
        // The single layout used by both generateView overloads and by getViewHolder.
        return R.layout.my_ad_item;
    }

    /**
     * Binds the ui elements of the list item with the ad data
     */
    @Override
    public void bindView(PersonalAdViewHolder holder, List<Object> payloads) {
        // Every visual property is set on every call, with both branches of each choice writing a
        // value. A recycled holder therefore keeps no colour, alpha, badge or text from the advert
        // it showed before.
        Context context = holder.itemView.getContext();

        // The status colour depends on both the deletion flag and the status code, and it is
        // applied to the status text below.
        @ColorInt int color = AdItemHelper.getStatusColor(context, isDeleted(), getStatus());

        // Mirrors the FastAdapter selection onto the row view, so state-list drawables in the
        // layout can style selected rows.
        holder.itemView.setSelected(isSelected());
        holder.adItemTitle.setText(getTitle());
        BigDecimal price = getPrice();
        // Deleted adverts get one shared deleted colour for both title and price. Other adverts
        // get the regular list colours back, which matters for recycled rows.
        if (isDeleted()) {
            int color_cancelled = ContextCompat.getColor(context, R.color.ad_deleted_color);
            holder.adItemTitle.setTextColor(color_cancelled);
            holder.adItemPrice.setTextColor(color_cancelled);
        } else {
            holder.adItemTitle.setTextColor(ContextCompat.getColor(context, R.color.ad_list_item_title_text_color));
            holder.adItemPrice.setTextColor(ContextCompat.getColor(context, R.color.ad_list_item_price_text_color));
        }
        // The price is shown only when it parses to more than zero. For example, "1500" is
        // formatted, while "0", a negative value, null or "" leave the price blank. Non-numeric
        // text makes getPrice throw a NumberFormatException here.
        if (price != null && price.compareTo(BigDecimal.ZERO) > 0) {
            holder.adItemPrice.setText(CustomFormats.formatPriceWithConversion(context, price.doubleValue()));
        } else {
            holder.adItemPrice.setText("");
        }

        String[] statuses = holder.itemView.getResources().getStringArray(R.array.advert_statuses);
        // The status code is the array index, so a code outside the array's bounds throws. The
        // later lines can override the text chosen here: deletion beats not-paid, which beats the
        // status. For example, status 0 with notPaid true and non-empty deferred_remove_info shows
        // status_deleted.
        String statusText = statuses[getStatus()];
        if (realmGet$notPaid()) statusText = holder.itemView.getResources().getString(R.string.status_wait_payment);
        if (isDeleted()) {
            statusText = holder.itemView.getResources().getString(R.string.status_deleted);
        }
        holder.mTvStatus.setText(statusText);
        holder.mTvStatus.setTextColor(color);

        // The image is bound in both cases. Only its alpha differs, and it is set back to 1 so
        // that a recycled row does not stay faded.
        if (isDeleted()) {
            bindImage(holder, context);
            holder.adItemImage.setAlpha(0.5f);
        } else {
            bindImage(holder, context);
            holder.adItemImage.setAlpha(1f);
        }

        View view = holder.topView;
        // Premium takes precedence over top. An advert flagged as both shows only the premium
        // badge, and one flagged as neither hides the badge view entirely.
        if (isPremium()) {
            view.setVisibility(View.VISIBLE);
            view.setBackground(ContextCompat.getDrawable(context, R.drawable.ic_premium));
        } else if (isTop()) {
            view.setVisibility(View.VISIBLE);
            view.setBackground(ContextCompat.getDrawable(context, R.drawable.ic_top));
        } else {
            view.setVisibility(View.GONE);
        }

        // INVISIBLE rather than GONE keeps the viewed marker's space in the layout, so rows line
        // up whether it is shown or not.
        holder.mTvViewed.setVisibility(isViewed() ? View.VISIBLE : View.INVISIBLE);
    }

    @Override
    public void unbindView(PersonalAdViewHolder holder) {
        // Clears the row's texts and image when FastAdapter unbinds it.
        holder.adItemTitle.setText(null);
        holder.adItemPrice.setText(null);
        holder.mTvStatus.setText(null);
        holder.adItemImage.setImageBitmap(null);
    }

    @Override
    public void attachToWindow(PersonalAdViewHolder holder) {}

    @Override
    public void detachFromWindow(PersonalAdViewHolder holder) {}

    @Override
    public boolean failedToRecycle(PersonalAdViewHolder holder) {
        // Returning false means this item asks for no forced recycling when RecyclerView reports a
        // failed recycle.
        return false;
    }

    @Override
    public boolean equals(int id) {
        // FastAdapter's identity check. It compares the primary key only.
        return realmGet$id() == id;
    }

    @Override
    public int hashCode() {
        // Boxes the int id as a Long, whose hash equals the id for non-negative values; for
        // example, id 42 hashes to 42. This keeps hashCode consistent with equals, which also
        // compares ids only.
        return Long.valueOf(realmGet$id()).hashCode();
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // The exact runtime class must match, so an instance of a subclass never equals a plain
        // AdItem even when the ids match.
        if (o == null || getClass() != o.getClass()) return false;
        IItem otherAd = ((IItem) o);
        // After the class check, two adverts are equal exactly when their ids match, whatever
        // their other fields hold.
        return this.realmGet$id() == otherAd.getIdentifier();
    }

    @Override
    public @IdRes int getType() {
        // Resource id that FastAdapter uses as this item's view type.
        return R.id.my_advert__item_id;
    }

    @Override
    public AdItem withIdentifier(long identifier) {
        // Narrows the long to an int, dropping the high 32 bits; for example, 4294967301 (2^32 +
        // 5) becomes id 5.
        realmSet$id((int) identifier);
        return this;
    }

    @Override
    public long getIdentifier() {
        return realmGet$id();
    }

    public Author getAuthor() {
        return realmGet$mAuthor();
    }

    public void setAuthor(Author author) {
        realmSet$mAuthor(author);
    }

    public boolean isNewAd() {
        // An advert counts as new when originalId equals id. For example, originalId 5 with id 5
        // gives true, while 0 with 5 gives false.
        return realmGet$originalId() == realmGet$id();
    }

    public RealmList<Association> getAssociation() {
        return realmGet$association();
    }

    public void setAssociation(RealmList<Association> association) {
        realmSet$association(association);
    }

    public boolean isDeleted() {
        // Looks only at deferred_remove_info: null or "" means not deleted, and any other text
        // means deleted. The status code plays no part, so status DELETED alone does not make this
        // true.
        return !TextUtils.isEmpty(getDeferred_remove_info());
    }

    public String getGeneralUuid() {
        return realmGet$generalUuid();
    }

    public void setGeneralUuid(String generalUuid) {
        realmSet$generalUuid(generalUuid);
    }

    public String getAuthorUuid() {
        return realmGet$authorUuid();
    }

    public void setAuthorUuid(String authorUuid) {
        realmSet$authorUuid(authorUuid);
    }

    public boolean isTop() {
        return realmGet$in_top();
    }

    public void setIn_top(boolean in_top) {
        realmSet$in_top(in_top);
    }

    public boolean isPremium() {
        return realmGet$inPremium();
    }

    public void setPremium(boolean premium) {
        realmSet$inPremium(premium);
    }

    public void setPremiumRemains(String premiumRemains) {
        realmSet$premiumRemains(premiumRemains);
    }

    public String getPremiumRemains() {
        return realmGet$premiumRemains();
    }

    public void setPremiumRemainsDate(Date premiumRemainsDate) {
        realmSet$premiumRemainsDate(premiumRemainsDate);
    }

    public Date getPremiumRemainsDate() {
        return realmGet$premiumRemainsDate();
    }

    public boolean isNotPaid() {
        return realmGet$notPaid();
    }

    public void setNotPaid(boolean notPaid) {
        realmSet$notPaid(notPaid);
    }

    public boolean isDirty() {
        return realmGet$dirty();
    }

    public void setDirty(boolean dirty) {
        realmSet$dirty(dirty);
    }

    public int getOriginalId() {
        return realmGet$originalId();
    }

    public void setOriginalId(int originalId) {
        realmSet$originalId(originalId);
    }

    public boolean isHidePhone() {
        return realmGet$hidePhone();
    }

    public void setHidePhone(boolean hidePhone) {
        realmSet$hidePhone(hidePhone);
    }

    /**
     * Lint annotation limiting int values to the status constants above.
     */
    @IntDef({ACTIVE, MODERATING, HIDDEN, REJECTED, BLOCKED, DELETED})
    public @interface AdStatus {}

    public boolean is_editable() {
        return realmGet$is_editable();
    }

    public void setIs_editable(boolean is_editable) {
        realmSet$is_editable(is_editable);
    }

    public String getPrice_description() {
        return realmGet$price_description();
    }

    public void setPrice_description(String price_description) {
        realmSet$price_description(price_description);
    }

    public int getHitCount() {
        return realmGet$hitCount();
    }

    public void setHitCount(int hitCount) {
        realmSet$hitCount(hitCount);
    }

    public int getPhoneHitCount() {
        return realmGet$phoneHitCount();
    }

    public void setPhoneHitCount(int phoneHitCount) {
        realmSet$phoneHitCount(phoneHitCount);
    }

    public int getAdStatus() {
        // Reads the same status field as getStatus.
        return realmGet$status();
    }

    public int getStatus() {
        return realmGet$status();
    }

    public void setStatus(int status) {
        realmSet$status(status);
    }

    public String getSlug() {
        return realmGet$slug();
    }

    public void setSlug(String slug) {
        realmSet$slug(slug);
    }

    public String getMainImageUrl() {
        // Returns the first image's url, or "" when the list is empty. It calls size() directly,
        // so the images list must be set first.
        List<AdImage> images = getImages();
        if (images.size() > 0) {
            return images.get(0).getUrl();
        }
        return "";
    }

    public long getLongCreatedDate() {
        // Parses createdDate through the app's API date converter into an epoch value.
        if (realmGet$createdDate() != null) {
            try {
                return AppCustomization.getApiConverter().parseDateAsEpoch(realmGet$createdDate());
            } catch (ParseException e) {
                Timber.v(e, "AdItem.getLongCreatedDate: %s", realmGet$createdDate());
            }
        }
        // Both a null date and unparseable text give 0. Parse failures are only logged at verbose
        // level.
        return 0;
    }

    public String getFollowingLifting() {
        return realmGet$followingLifting();
    }

    public void setFollowingLifting(String followingLifting) {
        realmSet$followingLifting(followingLifting);
    }

    /**
     * Returns a boxed Long, but every path returns a value, with 0L for a null or unparseable
     * date, so the result is never null.
     */
    public Long getLongFollowingLifting() {
        if (realmGet$followingLifting() != null) {
            try {
                return AppCustomization.getApiConverter().parseDateAsEpoch(realmGet$followingLifting());
            } catch (ParseException e) {
                Timber.v(e, "AdItem.getLongFollowingLifting: %s", realmGet$followingLifting());
            }
        }
        return 0L;
    }

    public boolean isNegotiablePrice() {
        return realmGet$negotiable_price();
    }

    public void setNegotiablePrice(boolean negotiablePrice) {
        realmSet$negotiable_price(negotiablePrice);
    }

    public String getModeratorComment() {
        return realmGet$moderatorComment();
    }

    public void setModeratorComment(String moderatorComment) {
        realmSet$moderatorComment(moderatorComment);
    }

    public boolean isExchange() {
        return realmGet$exchange();
    }

    public void setExchange(boolean exchange) {
        realmSet$exchange(exchange);
    }

    public boolean isFreeStuffRubric() {
        return realmGet$isFreeStuffRubric();
    }

    public void setFreeStuffRubric(boolean freeStuffRubric) {
        realmSet$isFreeStuffRubric(freeStuffRubric);
    }

    public String getAttributes() {
        return realmGet$attributes();
    }

    public void setAttributes(String attribute) {
        realmSet$attributes(attribute);
    }

    public int getId() {
        return realmGet$id();
    }

    public void setId(int id) {
        realmSet$id(id);
    }

    public String getTitle() {
        return realmGet$title();
    }

    public void setTitle(String title) {
        realmSet$title(title);
    }

    public int getCategory() {
        return realmGet$category();
    }

    public void setCategory(int category) {
        realmSet$category(category);
    }

    public String getDescription() {
        return realmGet$description();
    }

    public void setDescription(String description) {
        realmSet$description(description);
    }

    public int getCity() {
        return realmGet$city();
    }

    public void setCity(int city) {
        realmSet$city(city);
    }

    public String getPhone() {
        return realmGet$phone();
    }

    public void setPhone(String phone) {
        realmSet$phone(phone);
    }

    public BigDecimal getPrice() {
        // Returns null for null or empty text. Any other text goes to the BigDecimal constructor,
        // which throws NumberFormatException if it is not numeric.
        if (TextUtils.isEmpty(realmGet$price())) return null;
        return new BigDecimal(realmGet$price());
    }

    public void setPrice(String price) {
        realmSet$price(price);
    }

    public int getAuthorId() {
        return realmGet$authorId();
    }

    public void setAuthorId(int authorId) {
        realmSet$authorId(authorId);
    }

    public String getUrl() {
        // Builds the advert's web path from the server address, adding a slash only when the
        // address lacks one, so no double slash appears. For example, base "S" with id 17 and slug
        // "bike" gives "S/adv/17_bike/", and base "S/" gives the same path.
        String url = AppCustomization.getServerAddress();
        if (url.endsWith("/")) {
            return url + "adv/" + realmGet$id() + "_" + realmGet$slug() + "/";
        } else {
            return url + "/adv/" + realmGet$id() + "_" + realmGet$slug() + "/";
        }
    }

    public boolean isHasTop() {
        return realmGet$hasTop();
    }

    public void setHasTop(boolean hasTop) {
        realmSet$hasTop(hasTop);
    }

    public String getTopRemains() {
        return realmGet$topRemains();
    }

    public void setTopRemains(String topRemains) {
        realmSet$topRemains(topRemains);
    }

    public Coordinates getCoordinates() {
        return realmGet$mCoordinates();
    }

    public void setCoordinates(Coordinates coordinates) {
        realmSet$mCoordinates(coordinates);
    }

    public String getCreatedDate() {
        return realmGet$createdDate();
    }

    public void setCreatedDate(String createdDate) {
        realmSet$createdDate(createdDate);
    }

    public String getUpdloadedImages() {
        return realmGet$updloadedImages();
    }

    public void setUpdloadedImages(String updloadedImages) {
        realmSet$updloadedImages(updloadedImages);
    }

    @Nullable
    public Date getRaiseDate() {
        return realmGet$raiseDate();
    }

    public void setRaiseDate(@Nullable Date raiseDate) {
        realmSet$raiseDate(raiseDate);
    }

    public boolean isAllow_deferred_remove() {
        return realmGet$allow_deferred_remove();
    }

    public void setAllow_deferred_remove(boolean allow_deferred_remove) {
        realmSet$allow_deferred_remove(allow_deferred_remove);
    }

    public boolean isAllow_cancel_remove() {
        return realmGet$allow_cancel_remove();
    }

    public void setAllow_cancel_remove(boolean allow_cancel_remove) {
        realmSet$allow_cancel_remove(allow_cancel_remove);
    }

    public String getDeferred_remove_info() {
        return realmGet$deferred_remove_info();
    }

    public void setDeferred_remove_info(String deferred_remove_info) {
        realmSet$deferred_remove_info(deferred_remove_info);
    }

    public boolean isFavorite() {
        return realmGet$mFavorite();
    }

    public void setFavorite(boolean favorite) {
        realmSet$mFavorite(favorite);
    }

    public String getArticle() {
        return realmGet$article();
    }

    public void setArticle(String article) {
        realmSet$article(article);
    }

    public String getThumbUrl() {
        return realmGet$mThumbUrl();
    }

    public void setThumbUrl(String thumbUrl) {
        realmSet$mThumbUrl(thumbUrl);
    }

    public void addDistricts(JSONArray districts) {
        // A null array leaves the stored districts unchanged. An empty array stores "", which
        // getDistricts reads back as no districts.
        if (districts != null) {
            int l = districts.length();
            Integer districtInt[] = new Integer[l];
            for (int i = 0; i < l; i++) {
                // optInt coerces numeric strings and yields 0 for values it cannot read as an int.
                // For example, [3,"7","x"] stores "3,7,0".
                districtInt[i] = districts.optInt(i);
            }
            // TextUtils.join calls toString on each Integer and puts commas between them, the
            // format that getDistricts splits on.
            String districtString = TextUtils.join(",", districtInt);
            realmSet$cityDistricts(districtString);
        }
    }

    public String getCityDistricts() {
        return realmGet$cityDistricts();
    }

    public void setCityDistricts(String districts) {
        realmSet$cityDistricts(districts);
    }

    public int[] getDistricts() {
        // Parses the comma list back into ints. Null or "" gives an empty array, and "3,7" gives
        // {3, 7}.
        int res[];
        String districts = getCityDistricts();
        if (TextUtils.isEmpty(districts)) {
            res = new int[0];
        } else {
            String array_districts[] = districts.split(",");
            int l = array_districts.length;
            int array_districts_int[] = new int[l];
            for (int i = 0; i < l; i++) {
                // parseInt throws on any segment that is not an integer, including the empty
                // middle segment of "3,,7". Trailing empty segments are dropped by split, though.
                array_districts_int[i] = Integer.parseInt(array_districts[i]);
            }
            res = array_districts_int;
        }
        return res;
    }

    public List<AdImage> getImages() {
        return realmGet$images();
    }

    /**
     * Creates and returns a new empty SparseArray on every call.
     */
    public SparseArray<String> getImageUrls() {
        return new SparseArray<>();
    }

    public void setImages(RealmList<AdImage> images) {
        realmSet$images(images);
    }

    public ArrayList<String> getOrigImagesUrl() {
        // Any exception during the loop is caught and only logged. For example, a null images list
        // gives an empty result instead of an error, and a failure partway through keeps the urls
        // collected so far.
        ArrayList<String> origImages = new ArrayList<>();
        try {
            for (AdImage image : getImages()) {
                origImages.add(image.getUrl());
            }
        } catch (Exception e) {
            Timber.d("AdItem getImagesUrl %s", e.getMessage());
        }
        return origImages;
    }

    public ArrayList<Integer> getImagesIds() {
        ArrayList<Integer> res = new ArrayList<>();

        // A null images list yields an empty list rather than an exception.
        if (realmGet$images() == null) return res;

        for (AdImage image : getImages()) {
            res.add(image.getImageId());
        }
        return res;
    }

    public String[] getUploadedImageId() {
        // Null or "" gives an empty array. Otherwise the text is split on ';', so "12;15" gives
        // {"12", "15"}.
        if (TextUtils.isEmpty(realmGet$updloadedImages())) {
            return new String[0];
        }
        return realmGet$updloadedImages().split(";");
    }

    public void addUploadedImageId(int... ids) {
        // A null value becomes "" first, so the length check and the concatenation below never see
        // null.
        if (TextUtils.isEmpty(realmGet$updloadedImages())) {
            realmSet$updloadedImages("");
        }
        for (int id : ids) {
            // Adds a separator only between ids, never at the start. For example, "12" plus ids 15
            // and 16 becomes "12;15;16", and "" plus 15 becomes "15".
            if (realmGet$updloadedImages().length() > 0) {
                realmSet$updloadedImages(realmGet$updloadedImages() + ";");
            }
            realmSet$updloadedImages(realmGet$updloadedImages() + String.valueOf(id));
        }
    }

    public void setImagesCount(int imagesCount) {
        realmSet$mImagesCount(imagesCount);
    }

    private void bindImage(PersonalAdViewHolder holder, Context context) {
        // Both the loading placeholder and the error image are the camera icon, and a loaded image
        // is center-cropped to fill the view.
        RequestOptions options = RequestOptions.centerCropTransform()
                .error(R.drawable.ic_camera)
                .placeholder(R.drawable.ic_camera);

        String thumbUrl = getThumbUrl();
        // Uses the first image's url when no thumbnail is set. That fallback is "" for an advert
        // with an empty images list.
        if (TextUtils.isEmpty(thumbUrl)) {
            thumbUrl = getMainImageUrl();
        }
        // Loads asynchronously through Glide into a target wrapping the row image. The target is
        // built with errorCenter, so how the error image is scaled is left to
        // ScaleErrorImageViewTarget.
        Glide.with(context)
                .load(thumbUrl)
                .apply(options)
                .into(ScaleErrorImageViewTarget.errorCenter(holder.adItemImage));
    }

    public boolean isDisallowChat() {
        return realmGet$disallowChat();
    }

    public void setDisallowChat(boolean disallowChat) {
        realmSet$disallowChat(disallowChat);
    }

    @Override
    public PersonalAdViewHolder getViewHolder(ViewGroup parent) {
        // Inflates against the parent without attaching it, then wraps the view in a new holder.
        View v = LayoutInflater.from(parent.getContext()).inflate(getLayoutRes(), parent, false);
        return getViewHolder(v);
    }

    @NonNull
    private PersonalAdViewHolder getViewHolder(View v) {
        return new PersonalAdViewHolder(v);
    }

    public boolean isViewed() {
        return realmGet$viewed();
    }

    public void setViewed(boolean viewed) {
        realmSet$viewed(viewed);
    }

    public boolean isInPaid() {
        return realmGet$inPaid();
    }

    public void setInPaid(boolean inPaid) {
        realmSet$inPaid(inPaid);
    }

    public boolean isInPaidPosing() {
        return realmGet$inPaidPosing();
    }

    public void setInPaidPosing(boolean inPaidPosing) {
        realmSet$inPaidPosing(inPaidPosing);
    }

    public String getPaidPostingBefore() {
        return realmGet$paidPostingBefore();
    }

    public void setPaidPostingBefore(String paidPostingBefore) {
        realmSet$paidPostingBefore(paidPostingBefore);
    }

    public void setCreditType(String creditType) {
        realmSet$creditType(creditType);
    }

    public void setCreditLink(String creditLink) {
        realmSet$creditLink(creditLink);
    }

    public String getCreditLink() {
        return realmGet$creditLink();
    }

    public boolean isInCreditBank() {
        // Both conditions must hold: a credit bank type and a non-empty credit link.
        return CreditType.Companion.isInCreditBank(realmGet$creditType()) && realmGet$creditLink() != null && !realmGet$creditLink().isEmpty();
    }

    public String getVirtualTourLink() {
        return realmGet$virtualTourLink();
    }

    public void setVirtualTourLink(String virtualTourLink) {
        realmSet$virtualTourLink(virtualTourLink);
    }

    public String getItemLink() {
        return realmGet$itemLink();
    }

    public void setItemLink(String itemLink) {
        realmSet$itemLink(itemLink);
    }

    public Boolean hasDelivery() {
        // Reads a null isDelivery as false. The return type is still a boxed Boolean, but this
        // method never returns null.
        return realmGet$isDelivery() == null ? false : realmGet$isDelivery();
    }

    public void setDelivery(Boolean value) {
        realmSet$isDelivery(value);
    }

    /**
     * Plain field accessors behind the public getters. Each realmGet$ returns its field unchanged.
     */
    public boolean realmGet$allow_cancel_remove() {
        return allow_cancel_remove;
    }

    public boolean realmGet$allow_deferred_remove() {
        return allow_deferred_remove;
    }

    public String realmGet$article() {
        return article;
    }

    public RealmList realmGet$association() {
        return association;
    }

    public String realmGet$attributes() {
        return attributes;
    }

    public int realmGet$authorId() {
        return authorId;
    }

    public String realmGet$authorUuid() {
        return authorUuid;
    }

    public int realmGet$category() {
        return category;
    }

    public int realmGet$city() {
        return city;
    }

    public String realmGet$cityDistricts() {
        return cityDistricts;
    }

    public String realmGet$createdDate() {
        return createdDate;
    }

    public String realmGet$creditLink() {
        return creditLink;
    }

    public String realmGet$creditType() {
        return creditType;
    }

    public String realmGet$deferred_remove_info() {
        return deferred_remove_info;
    }

    public String realmGet$description() {
        return description;
    }

    public boolean realmGet$dirty() {
        return dirty;
    }

    public boolean realmGet$disallowChat() {
        return disallowChat;
    }

    public boolean realmGet$exchange() {
        return exchange;
    }

    public String realmGet$followingLifting() {
        return followingLifting;
    }

    public String realmGet$generalUuid() {
        return generalUuid;
    }

    public boolean realmGet$hasTop() {
        return hasTop;
    }

    public boolean realmGet$hidePhone() {
        return hidePhone;
    }

    public int realmGet$hitCount() {
        return hitCount;
    }

    public int realmGet$id() {
        return id;
    }

    public RealmList realmGet$images() {
        return images;
    }

    public boolean realmGet$inPaid() {
        return inPaid;
    }

    public boolean realmGet$inPaidPosing() {
        return inPaidPosing;
    }

    public boolean realmGet$inPremium() {
        return inPremium;
    }

    public boolean realmGet$in_top() {
        return in_top;
    }

    public Boolean realmGet$isDelivery() {
        return isDelivery;
    }

    public boolean realmGet$isFreeStuffRubric() {
        return isFreeStuffRubric;
    }

    public boolean realmGet$is_editable() {
        return is_editable;
    }

    public String realmGet$itemLink() {
        return itemLink;
    }

    public Author realmGet$mAuthor() {
        return mAuthor;
    }

    public Coordinates realmGet$mCoordinates() {
        return mCoordinates;
    }

    public boolean realmGet$mFavorite() {
        return mFavorite;
    }

    public int realmGet$mImagesCount() {
        return mImagesCount;
    }

    public String realmGet$mThumbUrl() {
        return mThumbUrl;
    }

    public String realmGet$moderatorComment() {
        return moderatorComment;
    }

    public boolean realmGet$negotiable_price() {
        return negotiable_price;
    }

    public boolean realmGet$notPaid() {
        return notPaid;
    }

    public int realmGet$originalId() {
        return originalId;
    }

    public String realmGet$paidPostingBefore() {
        return paidPostingBefore;
    }

    public String realmGet$paid_remains() {
        return paid_remains;
    }

    public Date realmGet$paid_remains_dt() {
        return paid_remains_dt;
    }

    public String realmGet$phone() {
        return phone;
    }

    public int realmGet$phoneHitCount() {
        return phoneHitCount;
    }

    public String realmGet$premiumRemains() {
        return premiumRemains;
    }

    public Date realmGet$premiumRemainsDate() {
        return premiumRemainsDate;
    }

    public String realmGet$price() {
        return price;
    }

    public String realmGet$price_description() {
        return price_description;
    }

    public Date realmGet$raiseDate() {
        return raiseDate;
    }

    public String realmGet$slug() {
        return slug;
    }

    public int realmGet$status() {
        return status;
    }

    public String realmGet$title() {
        return title;
    }

    public String realmGet$topRemains() {
        return topRemains;
    }

    public Date realmGet$top_remains_dt() {
        return top_remains_dt;
    }

    public String realmGet$updloadedImages() {
        return updloadedImages;
    }

    public String realmGet$video_link() {
        return video_link;
    }

    public boolean realmGet$viewed() {
        return viewed;
    }

    public String realmGet$virtualTourLink() {
        return virtualTourLink;
    }

    /**
     * Plain field writers behind the public setters. Each realmSet$ assigns its argument
     * unchanged.
     */
    public void realmSet$allow_cancel_remove(boolean allow_cancel_remove) {
        this.allow_cancel_remove = allow_cancel_remove;
    }

    public void realmSet$allow_deferred_remove(boolean allow_deferred_remove) {
        this.allow_deferred_remove = allow_deferred_remove;
    }

    public void realmSet$article(String article) {
        this.article = article;
    }

    public void realmSet$association(RealmList association) {
        this.association = association;
    }

    public void realmSet$attributes(String attributes) {
        this.attributes = attributes;
    }

    public void realmSet$authorId(int authorId) {
        this.authorId = authorId;
    }

    public void realmSet$authorUuid(String authorUuid) {
        this.authorUuid = authorUuid;
    }

    public void realmSet$category(int category) {
        this.category = category;
    }

    public void realmSet$city(int city) {
        this.city = city;
    }

    public void realmSet$cityDistricts(String cityDistricts) {
        this.cityDistricts = cityDistricts;
    }

    public void realmSet$createdDate(String createdDate) {
        this.createdDate = createdDate;
    }

    public void realmSet$creditLink(String creditLink) {
        this.creditLink = creditLink;
    }

    public void realmSet$creditType(String creditType) {
        this.creditType = creditType;
    }

    public void realmSet$deferred_remove_info(String deferred_remove_info) {
        this.deferred_remove_info = deferred_remove_info;
    }

    public void realmSet$description(String description) {
        this.description = description;
    }

    public void realmSet$dirty(boolean dirty) {
        this.dirty = dirty;
    }

    public void realmSet$disallowChat(boolean disallowChat) {
        this.disallowChat = disallowChat;
    }

    public void realmSet$exchange(boolean exchange) {
        this.exchange = exchange;
    }

    public void realmSet$followingLifting(String followingLifting) {
        this.followingLifting = followingLifting;
    }

    public void realmSet$generalUuid(String generalUuid) {
        this.generalUuid = generalUuid;
    }

    public void realmSet$hasTop(boolean hasTop) {
        this.hasTop = hasTop;
    }

    public void realmSet$hidePhone(boolean hidePhone) {
        this.hidePhone = hidePhone;
    }

    public void realmSet$hitCount(int hitCount) {
        this.hitCount = hitCount;
    }

    public void realmSet$id(int id) {
        this.id = id;
    }

    public void realmSet$images(RealmList images) {
        this.images = images;
    }

    public void realmSet$inPaid(boolean inPaid) {
        this.inPaid = inPaid;
    }

    public void realmSet$inPaidPosing(boolean inPaidPosing) {
        this.inPaidPosing = inPaidPosing;
    }

    public void realmSet$inPremium(boolean inPremium) {
        this.inPremium = inPremium;
    }

    public void realmSet$in_top(boolean in_top) {
        this.in_top = in_top;
    }

    public void realmSet$isDelivery(Boolean isDelivery) {
        this.isDelivery = isDelivery;
    }

    public void realmSet$isFreeStuffRubric(boolean isFreeStuffRubric) {
        this.isFreeStuffRubric = isFreeStuffRubric;
    }

    public void realmSet$is_editable(boolean is_editable) {
        this.is_editable = is_editable;
    }

    public void realmSet$itemLink(String itemLink) {
        this.itemLink = itemLink;
    }

    public void realmSet$mAuthor(Author mAuthor) {
        this.mAuthor = mAuthor;
    }

    public void realmSet$mCoordinates(Coordinates mCoordinates) {
        this.mCoordinates = mCoordinates;
    }

    public void realmSet$mFavorite(boolean mFavorite) {
        this.mFavorite = mFavorite;
    }

    public void realmSet$mImagesCount(int mImagesCount) {
        this.mImagesCount = mImagesCount;
    }

    public void realmSet$mThumbUrl(String mThumbUrl) {
        this.mThumbUrl = mThumbUrl;
    }

    public void realmSet$moderatorComment(String moderatorComment) {
        this.moderatorComment = moderatorComment;
    }

    public void realmSet$negotiable_price(boolean negotiable_price) {
        this.negotiable_price = negotiable_price;
    }

    public void realmSet$notPaid(boolean notPaid) {
        this.notPaid = notPaid;
    }

    public void realmSet$originalId(int originalId) {
        this.originalId = originalId;
    }

    public void realmSet$paidPostingBefore(String paidPostingBefore) {
        this.paidPostingBefore = paidPostingBefore;
    }

    public void realmSet$paid_remains(String paid_remains) {
        this.paid_remains = paid_remains;
    }

    public void realmSet$paid_remains_dt(Date paid_remains_dt) {
        this.paid_remains_dt = paid_remains_dt;
    }

    public void realmSet$phone(String phone) {
        this.phone = phone;
    }

    public void realmSet$phoneHitCount(int phoneHitCount) {
        this.phoneHitCount = phoneHitCount;
    }

    public void realmSet$premiumRemains(String premiumRemains) {
        this.premiumRemains = premiumRemains;
    }

    public void realmSet$premiumRemainsDate(Date premiumRemainsDate) {
        this.premiumRemainsDate = premiumRemainsDate;
    }

    public void realmSet$price(String price) {
        this.price = price;
    }

    public void realmSet$price_description(String price_description) {
        this.price_description = price_description;
    }

    public void realmSet$raiseDate(Date raiseDate) {
        this.raiseDate = raiseDate;
    }

    public void realmSet$slug(String slug) {
        this.slug = slug;
    }

    public void realmSet$status(int status) {
        this.status = status;
    }

    public void realmSet$title(String title) {
        this.title = title;
    }

    public void realmSet$topRemains(String topRemains) {
        this.topRemains = topRemains;
    }

    public void realmSet$top_remains_dt(Date top_remains_dt) {
        this.top_remains_dt = top_remains_dt;
    }

    public void realmSet$updloadedImages(String updloadedImages) {
        this.updloadedImages = updloadedImages;
    }

    public void realmSet$video_link(String video_link) {
        this.video_link = video_link;
    }

    public void realmSet$viewed(boolean viewed) {
        this.viewed = viewed;
    }

    public void realmSet$virtualTourLink(String virtualTourLink) {
        this.virtualTourLink = virtualTourLink;
    }

    /**
     * These accessors read and write their fields directly, without a realmGet$/realmSet$ pair.
     */
    public String getStartPrice() { return startPrice; }
    public void setStartPrice(String startPrice) { this.startPrice = startPrice; }
    public int getCurrencyId() { return currencyId; }
    public void setCurrencyId(int currencyId) { this.currencyId = currencyId; }
    public boolean isPriceFrom() { return priceFrom; }
    public void setPriceFrom(boolean priceFrom) { this.priceFrom = priceFrom; }
    public List<Label> getLabels() { return labels; }
    public void setLabels(List<Label> labels) { this.labels = labels; }
    public RealmList<Placement> getPlacement() { return placement; }
    public void setPlacement(RealmList<Placement> placement) { this.placement = placement; }
    public RealmList<String> getStatusDescription() { return statusDescription; }
    public RealmList<WaitingTransaction> getWaitingTransactions() { return waitingTransactions; }
    public void setWaitingTransactions(RealmList<WaitingTransaction> waitingTransactions) { this.waitingTransactions = waitingTransactions; }
    public RealmList<Vin> getVinDocuments() { return vinDocuments; }
    public void setVinDocuments(RealmList<Vin> vinDocuments) { this.vinDocuments = vinDocuments; }
    public RealmList<Long> getVinDocumentsIds() { return vinDocumentsIds; }
    public void setVinDocumentsIds(RealmList<Long> vinDocumentsIds) { this.vinDocumentsIds = vinDocumentsIds; }

    /** Whether VIN documents are attached to the advert. */
    public boolean hasVin() { return vinDocuments != null && !vinDocuments.isEmpty(); }

    /**
     * Read from the JSON key "free_stuff". It is a separate field from isFreeStuffRubric and has
     * separate accessors.
     */
    @SerializedName("free_stuff") private boolean freeStuff;
    private String imei;
    /**
     * Starts as "" rather than null, so getWhatsapp returns "" until the field is set.
     */
    private String whatsapp = "";
    private String coordinatesTitle;
    private String itemLinkName;
    private CloudinaryVideo cloudinaryVideo;
    private CarCheckReport carCheckReport;
    private RealmList<String> panoramaLinks = new RealmList<>();
    private RealmList<String> flags = new RealmList<>();
    private RealmList<ImeiInfoField> imeiInfoFields = new RealmList<>();
    /**
     * Boxed, so an absent value stays null.
     */
    private Boolean zeelmeCreditAllowed;
    private boolean editCanChangeRubric;
    private boolean needShowSuccess;

    public boolean isFreeStuff() { return freeStuff; }
    /**
     * Returns the same field as isFreeStuff.
     */
    public boolean getFreeStuff() { return freeStuff; }
    public void setFreeStuff(boolean freeStuff) { this.freeStuff = freeStuff; }
    public String getImei() { return imei; }
    public void setImei(String imei) { this.imei = imei; }
    public String getWhatsapp() { return whatsapp; }
    public void setWhatsapp(String whatsapp) { this.whatsapp = whatsapp; }
    public String getCoordinatesTitle() { return coordinatesTitle; }
    public void setCoordinatesTitle(String coordinatesTitle) { this.coordinatesTitle = coordinatesTitle; }
    public String getItemLinkName() { return itemLinkName; }
    public void setItemLinkName(String itemLinkName) { this.itemLinkName = itemLinkName; }
    public CloudinaryVideo getCloudinaryVideo() { return cloudinaryVideo; }
    public void setCloudinaryVideo(CloudinaryVideo cloudinaryVideo) { this.cloudinaryVideo = cloudinaryVideo; }
    public CarCheckReport getCarCheckReport() { return carCheckReport; }
    public void setCarCheckReport(CarCheckReport carCheckReport) { this.carCheckReport = carCheckReport; }
    public RealmList<String> getPanoramaLinks() { return panoramaLinks; }
    public void setPanoramaLinks(RealmList<String> panoramaLinks) { this.panoramaLinks = panoramaLinks; }
    /** The server's feature keys of this advert (AdvertFlags). */
    public RealmList<String> getFlags() { return flags; }
    public void setFlags(RealmList<String> flags) { this.flags = flags; }
    public RealmList<ImeiInfoField> getImeiInfoFields() { return imeiInfoFields; }
    public void setImeiInfoFields(RealmList<ImeiInfoField> imeiInfoFields) { this.imeiInfoFields = imeiInfoFields; }
    /**
     * Reads the price_description field directly, while getPrice_description reads it through
     * realmGet$price_description.
     */
    public String getPriceDescription() { return price_description; }
    public boolean isEditCanChangeRubric() { return editCanChangeRubric; }
    public boolean isNeedShowSuccess() { return needShowSuccess; }

    /** Credit through Zeelme; a missing flag reads as false. */
    public boolean hasZeelmeCreditAllowed() { return zeelmeCreditAllowed != null && zeelmeCreditAllowed; }
}
