/*
 * Turns an ad model into the JSON body for posting an ad, and formats its price text and status
 * color for display. toJsonObject copies the ad's fields into one JSONObject in a fixed order. The
 * hierarchyLess flag picks the layout: with it, author fields and every attribute sit at the top
 * level; without it, the author goes under "user" and the attributes under "attrs". Price text
 * comes from a Kotlin extension, with the price type added after it. Status colors map the deleted
 * flag and moderation status to a color resource, and one overload resolves that resource to a
 * color int.
 */
package tj.somon.somontj.model.helpers;

import android.content.Context;
import android.text.TextUtils;
import android.widget.TextView;

import androidx.annotation.ColorInt;
import androidx.annotation.ColorRes;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import java.math.BigDecimal;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import timber.log.Timber;

import tj.somon.somontj.R;
import tj.somon.somontj.extension.CommonExtensionsKt;
import tj.somon.somontj.model.AdItem;
import tj.somon.somontj.model.Author;
import tj.somon.somontj.model.Coordinates;
import tj.somon.somontj.util.CustomFormats;

public class AdItemHelper {

    /**
     * Uses the nested layout, with the author under "user" and the attributes under "attrs".
     */
    public static JSONObject toJsonObject(AdItem adItem) {
        return toJsonObject(adItem, false);
    }

    /**
     * A JSONException stops filling at that key, but the partly built object is still returned and
     * the error is only logged. For example, if the attributes string is not valid JSON, every
     * earlier key is present and only "attrs" is missing. The author must not be null; it is used
     * without a check, and a NullPointerException is not caught here.
     */
    public static JSONObject toJsonObject(AdItem adItem, boolean hierarchyLess) {
        JSONObject jsonPostAd = new JSONObject();

        try {
            jsonPostAd.put("title", adItem.getTitle());
            jsonPostAd.put("description", adItem.getDescription());

            int city = adItem.getCity();
            // A city of -1 means none, so the "city" key is left out entirely instead of being
            // sent as -1.
            if (city != -1) {
                jsonPostAd.put("city", city);
            }

            int[] districts = adItem.getDistricts();
            if (districts != null && districts.length > 0) {
                JSONArray districtJsonArray = new JSONArray();
                for (int districtId : districts) {
                    if (districtId != -1) districtJsonArray.put(districtId);
                }

                // If every district id was -1, the array stays empty and "city_districts" is left
                // out.
                if (districtJsonArray.length() > 0) {
                    jsonPostAd.put("city_districts", districtJsonArray);
                }
            }

            int category = adItem.getCategory();
            // Integer.valueOf makes the conditional's type Integer; with a plain int, the null
            // branch would be unboxed and throw. Putting null removes the key in org.json, so a
            // rubric of -1 leaves "rubric" absent.
            jsonPostAd.put("rubric", category != -1 ? Integer.valueOf(category) : null);

            Coordinates coordinates = adItem.getCoordinates();
            if (coordinates != null) {
                JSONObject jsonCoordinates = new JSONObject();
                jsonCoordinates.put("latitude", coordinates.getLatitude());
                jsonCoordinates.put("longitude", coordinates.getLongitude());
                jsonPostAd.put("coordinates", jsonCoordinates);
            }

            String[] imageIds = adItem.getUploadedImageId();
            if (imageIds != null && imageIds.length > 0) {
                JSONArray jsonImageArray = new JSONArray();
                for (String imageId : imageIds) {
                    jsonImageArray.put(imageId);
                }
                jsonPostAd.put("images", jsonImageArray);
            } else {
                // "images" is always sent, as an empty array when no ids were uploaded.
                jsonPostAd.put("images", new JSONArray());
            }

            jsonPostAd.put("negotiable_price", adItem.isNegotiablePrice());
            jsonPostAd.put("free_stuff", adItem.isFreeStuffRubric());
            jsonPostAd.put("exchange", adItem.isExchange());
            // Price is sent as a string, and a null price becomes "0".
            jsonPostAd.put("price", String.valueOf(adItem.getPrice() != null ? adItem.getPrice() : Integer.valueOf(0)));
            jsonPostAd.put("chosen_phone", adItem.getPhone());

            Author author = adItem.getAuthor();
            if (hierarchyLess) {
                jsonPostAd.put("name", author.getName());
                jsonPostAd.put("phone", author.getPhone());
                jsonPostAd.put("email", author.getEmail());
            } else {
                JSONObject jsonUser = new JSONObject();
                jsonUser.put("name", author.getName());
                jsonUser.put("phone", author.getPhone());
                jsonUser.put("email", author.getEmail());
                jsonPostAd.put("user", jsonUser);
            }

            jsonPostAd.put("phone_hide", adItem.isHidePhone());
            jsonPostAd.put("disallow_chat", adItem.isDisallowChat());
            jsonPostAd.put("video_link", adItem.getVideoLink());
            jsonPostAd.put("external_id", adItem.getArticle());

            if (hierarchyLess) {
                // Each attribute becomes a top-level string field. A key equal to an earlier one,
                // such as "title", overwrites that value.
                for (Map.Entry<String, String> stringStringEntry : AdItem.getAttributesMap(adItem.getAttributes()).entrySet()) {
                    jsonPostAd.put(stringStringEntry.getKey(), stringStringEntry.getValue());
                }
            } else {
                String attributes = adItem.getAttributes();
                // A null or empty attributes string gives an empty "attrs" object. Otherwise the
                // string must parse as a JSON object.
                JSONObject attrsJsonObject = attributes != null && !attributes.isEmpty() ? new JSONObject(attributes) : new JSONObject();
                jsonPostAd.put("attrs", attrsJsonObject);
            }
        } catch (JSONException e) {
            Timber.d("Create Ad Json exception %s", e.getMessage());
        }

        return jsonPostAd;
    }

    public static void setPriceFromAdCard(Context context, TextView view, BigDecimal price, String priceType) {
        // The text may be set to null when the price is not positive and priceType is null.
        view.setText(formatPrice(context, price, priceType));
    }

    @Nullable
    public static String formatPrice(Context context, BigDecimal price, String priceType) {
        return formatPrice(context, price, priceType, -1);
    }

    /** currencyId -1 keeps the conversion format; any other id writes that currency's short name. */
    @Nullable
    public static String formatPrice(Context context, BigDecimal price, String priceType, int currencyId) {
        // A null, zero or negative price shows only priceType. For example, price 0 with a null
        // priceType returns null. A positive price with priceType "x" returns the converted value,
        // a space, and "x".
        if (price != null && price.compareTo(BigDecimal.ZERO) > 0) {
            String value = CommonExtensionsKt.convertToPriceConversation(price, context, currencyId);
            return !TextUtils.isEmpty(priceType) ? value + " " + priceType : value;
        }
        return priceType;
    }

    /**
     * @param context Context
     * @param isDeleted is Ad deleted
     * @param moderationStatus 0 active, 1 moderating, 2 hidden, 3 rejected, 4 blocked
     * @return Color
     */
    @ColorInt
    public static int getStatusColor(Context context, boolean isDeleted, int moderationStatus) {
        // Looks up the resource chosen by the boolean overload and resolves it to an actual color
        // for this context.
        return ContextCompat.getColor(context, getStatusColor(isDeleted, moderationStatus));
    }

    public static @ColorRes
    int getStatusColor(boolean isDeleted, int moderationStatus) {
        // Deletion overrides every moderation status.
        if (isDeleted) return R.color.status_deleted;
        switch (moderationStatus) {
            case AdItem.ACTIVE: return R.color.status_active;
            case AdItem.MODERATING: return R.color.status_moderating;
            case AdItem.HIDDEN: return R.color.status_hidden;
            case AdItem.REJECTED: return R.color.status_rejected;
            case AdItem.BLOCKED: return R.color.status_blocked;
            default:
                // Any unknown status code falls back to black.
                return R.color.black;
        }
    }
}
