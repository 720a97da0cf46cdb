/*
 * Static helpers that report user actions. String events go to Amplitude, Yandex Metrica or both,
 * chosen by bit flags, and ad and phone views are queued as records into Realm. Revenue goes to
 * Amplitude, with a price taken from a SKU or converted from a local price by the saved exchange
 * rate. The string constants are the event and category names that callers pass in. Every public
 * logging method ends by calling UserPresence.update(), whatever it sent.
 */
package tj.somon.somontj.statistic;

import android.content.Context;

import com.amplitude.api.Amplitude;
import com.amplitude.api.Revenue;
import com.google.gson.Gson;
import com.yandex.metrica.YandexMetrica;

import io.realm.Realm;

import java.math.BigDecimal;
import java.util.HashMap;
import java.util.Map;

import timber.log.Timber;

import tj.somon.somontj.model.AdViewEvent;
import tj.somon.somontj.model.data.server.response.CurrencyParams;
import tj.somon.somontj.model.system.PrefManager;
import tj.somon.somontj.presence.UserPresence;
import tj.somon.somontj.realm.SafeRealm;
import tj.somon.somontj.ui.payment.Payments;
import tj.somon.somontj.utils.ServerTimeProvider;

public class EventLogger {

    /**
     * The string values are sent verbatim as event or category names, so editing one changes what
     * the analytics services receive.
     */
    public static final String CATEGORY_MESSAGE = "Message";
    public static final String MAI_MENU_VIEW = "MainMenuView";
    public static final String CATEGORY_HISTORY_AD = "History Ad";
    public static final String CATEGORY_MY_ADS = "MyAds";
    public static final String CATEGORY_FAVOURITES = "Favourites";

    //MainMenu
    public static final String CATEGORY_VIEW = "CategoryView";
    public static final String MY_ADS_LISTING_VIEW = "MyAdsListingView";
    public static final String MY_AD_SCREEN_VIEW = "MyAdScreenView";
    public static final String CATEGORY_CHAT = "Chat";

    //Main Screen
    public static final String LISTINGS_FILTER = "ListingsFilter";
    public static final String EVENT_CHANGE_LISTING_MODE = "changeViewMode";
    public static final String MAIN_SCREEN_SEARCH_USE = "MainScreenSearchUse";
    public static final String LISTING_PAGE_VIEW = "ListingPageView";
    public static final String LISTING_CALL_BUTTON_PRESSED = "ListingCallButtonPressed";

    //Favourite Screen
    public static final String ADD_SEARCH_TO_FAVOURITES = "AddSearchToFavourites";
    public static final String REMOVE_SEARCH_FROM_FAVOURITES = "RemoveSearchFromFavourites";
    public static final String ADD_ADV_TO_FAVOURITES = "AddAdvToFavourites";
    public static final String REMOVE_ADV_FROM_FAVOURITES = "RemoveAdvFromFavourites";
    public static final String SHOW_FAVOURITES_SEARCHES = "ShowFavouriteSearches";
    public static final String SHOW_FAVOURITES_ADS = "ShowFavouriteAds";
    public static final String SHOW_FAVOURITE_SEARCH_RESULTS_BUTTON = "ShowFavouriteSearchResultsButton";
    public static final String SHOW_FAVOURITE_SEARCH_RESULTS_PUSH = "ShowFavouriteSearchResultsPush";

    //Ad Screen
    public static final String AD_SCREEN_VIEW = "AdScreenView";
    public static final String AD_SCREEN_CHAT_BUTTON_PRESSED = "AdScreenChatButtonPressed";
    public static final String AD_SCREEN_CV_BUTTON_PRESSED = "AdScreenCvButtonPressed";
    public static final String AD_SCREEN_CALL_BUTTON_PRESSED = "AdScreenCallButtonPressed";
    public static final String AD_SCREEN_VIDEO_VIEW = "AdScreenVideoView";
    public static final String AD_SCREEN_MAP_VIEW = "AdScreenMapView";
    public static final String AD_SCREEN_DATA_COPY = "AdScreenDataCopy";
    public static final String AD_SCREEN_RECOMMENDATION_CLICK = "AdScreenRecommendationClick";
    public static final String AD_SCREEN_ALL_AUTHORS_ADS_CLICK = "AdScreenAllAuthorsAdsClick";

    //Chat
    public static final String FIRST_CHAT_MESSAGE = "FirstChatMessage";
    public static final String SEND_CHAT_MESSAGE = "SendChatMessage";
    public static final String CHAT_SELLER_REPLY = "ChatSellerReply";

    //Send Cv
    public static final String SEND_CV_REQUEST = "SendCvRequest";
    public static final String SEND_CV_SUCCESS = "SendCvSuccess";
    public static final String SEND_CV_FAIL = "SendCvFail";

    //VerifyPhone
    public static final String VERIFY_PHONE = "VerifyPhoneSent";
    public static final String VERIFY_PHONE_REQUEST = "VerifyPhoneRequest";
    public static final String VERIFY_PHONE_BY_CALL = "VerifyPhoneByCallSent";
    public static final String VERIFY_PHONE_BY_CALL_REQUEST = "VerifyPhoneByCallRequest";

    //Admin Chat
    public static final String SEND_ADMIN_CHAT_MESSAGE = "SendAdminChatMessage";
    public static final String SHOW_ADMIN_CHAT = "ShowAdminChat";
    public static final String HIDE_CHAT = "HideChat";

    //Logout

    public static final String LOGOUT = "Logout";

    //Login
    public static final String LOGIN = "LogIn";

    //Post Ad

    public static final String POST_AD_REQUEST = "PostAdRequest";
    public static final String POST_AD_VIEW = "PostAdView";
    public static final String POST_AD = "PostAd";
    public static final String POST_AD_VIEW_PHOTO_ADDED = "PostAdViewPhotoAdded";
    public static final String POST_AD_VIEW_CATEGORY_CHOOSEN = "PostAdViewCategoryChoosen";
    public static final String EVENT_POST_AD_FAIL = "PostAdFail";

    //Edit Ad

    public static final String EDIT_AD_REQUEST = "EditAdRequest";
    public static final String EDIT_AD_VIEW = "EditAdView";
    public static final String EDIT_AD = "EditAd";
    public static final String EDIT_AD_VIEW_PHOTO_ADDED = "EditAdViewPhotoAdded";
    public static final String EDIT_AD_VIEW_CATEGORY_CHOOSEN = "EditAdViewCategoryChoosen";
    public static final String EVENT_EDIT_AD_FAIL = "EditAdFail";
    public static final String EVENT_UPDATE_AD_FREE = "UpdateAdFree";
    //Paid Service

    public static final String EVENT_PAID_SERVICE_POST_AD_PAID = "PaidServicePostAdPaid";
    public static final String EVENT_PAID_SERVICE_UPDATE_AD_PAID = "PaidServiceUpdateAdPaid";
    public static final String EVENT_PAID_SERVICE_BUY_PREMIUM = "PaidServiceBuyPremium";
    public static final String EVENT_PAID_SERVICE_BUY_TOP = "PaidServiceBuyTop";
    public static final String EVENT_PAID_SERVICE_EXTEND_TOP = "PaidServiceExtendTop";
    /**
     * Shares its text with CATEGORY_PAID_SERVICE, so both report as PaidService.
     */
    public static final String PAID_SERVICE_REVENUE = "PaidService";
    public static final String CATEGORY_PAID_SERVICE = "PaidService";


    //My Settings
    public static final String MY_SETTINGS_SCREEN_VIEW = "MySettingsScreenView";
    public static final String SETTINGS_CHANGE_REQUEST = "SettingsChangeRequest";
    public static final String SETTINGS_CHANGE_SUCCESS = "SettingsChangeSuccess";
    public static final String SETTINGS_CHANGE_FAIL = "SettingsChangeFail";
    //Delete Account
    public static final String DELETE_ACCOUNT_SCREEN_VIEW = "DeleteAccountScreenView";
    public static final String DELETE_ACCOUNT_REQUEST = "DeleteAccountRequest";
    public static final String DELETE_ACCOUNT_SUCCESS = "DeleteAccountSuccess";
    public static final String DELETE_ACCOUNT_FAIL = "DeleteAccountFail";

    //My Payments

    public static final String MY_PAYMENTS_SCREEN_VIEW = "MyPaymentsScreenView";
    public static final String TOPUP_SCREEN_VIEW = "TopupScreenView";
    public static final String TOPUP_REQUEST = "TopupRequest";
    public static final String TOPUP_SUCCESS = "TopupSuccess";
    public static final String TOPUP_FAIL = "TopupFail";

    public static final String TOPUP_SCREEN_OPTION_CLICK = "TopupScreenOptionClick";

    public static final String PUSH_NOTIFICATION_CLICK = "push_notification_click";
    public static final String MEGAFON_CLICK = "Megafon_click";

    /**
     * Bit flags combined with OR: AMPLITUDE is 4 and YANDEX is 2, so TYPE_ALL is 6; bit value 1 is
     * used by neither.
     */
    public static final int AMPLITUDE = 1 << 2;
    public static final int YANDEX = 1 << 1;
    private static final int TYPE_ALL = AMPLITUDE | YANDEX;


    /**
     * Opens a Realm in try-with-resources and queues an async transaction that copies in a new
     * AdViewEvent with the id, the current server time and the view type; the method returns
     * before the write finishes.
     */
    public static void logEvent(int id, Type type) {
        try (Realm realm = SafeRealm.get().realm()) {
            // The AdViewEvent, and so its timestamp from ServerTimeProvider.now(), is built inside
            // the lambda, so the time is read when the transaction runs, not when logEvent is
            // called.
            realm.executeTransactionAsync(
                    realm1 -> realm1.copyToRealm(new AdViewEvent(id, ServerTimeProvider.now(), type)));
            // Runs right after queuing, before the record is written.
            UserPresence.update();
        }
    }


    /**
     * Stored in each AdViewEvent to tell an ad view from a phone view.
     */
    public enum Type {
        AD_VIEW, PHONE_VIEW
    }

    /**
     * No category, and every service through TYPE_ALL.
     */
    public static void logEvent(String aEventName) {
        logEvent(aEventName, (String) null);
    }

    public static void logEvent(String aEventName, String aCategory) {
        logEvent(aEventName, aCategory, TYPE_ALL);
    }

    /**
     * No category, so Yandex gets the bare event name if its flag is set.
     */
    public static void logEvent(String aEventName, int aMetricType) {
        logEvent(aEventName, null, aMetricType);
    }

    /**
     * Amplitude and Yandex are each checked by their own bit. Example: aMetricType 2 with category
     * Chat and event SendChatMessage skips Amplitude (2 & 4 is 0) and sends Yandex an event named
     * Chat whose parameter is the JSON string {"event":"SendChatMessage"}. A value of 0 sends
     * nothing, yet the Timber line and the presence update still run.
     */
    public static void logEvent(String aEventName, String aCategory, int aMetricType) {
        Timber.v("Log event: %s,category: %s", aEventName, aCategory);
        if ((aMetricType & AMPLITUDE) != 0) {
            // Amplitude receives only the event name; the category is never sent there.
            Amplitude.getInstance().logEvent(aEventName);
        }
        if ((aMetricType & YANDEX) != 0) {
            if (aCategory != null) {
                YandexMetrica.reportEvent(aCategory, "{\"event\":\"" + aEventName + "\"}");
            } else {
                YandexMetrica.reportEvent(aEventName);
            }
        }
        // Called after the flag checks, so it runs even when no service was selected.
        UserPresence.update();
    }

    /**
     * Sends to Yandex alone, with no flag check, attaching the category id as the single attribute
     * categoryId.
     */
    public static void logYandexEvent(String aEventName, int aCategoryId) {
        // multiple parameters
        Map<String, Object> eventAttributes = new HashMap<String, Object>();
        // The int is boxed into the map as an Integer.
        eventAttributes.put("categoryId", aCategoryId);
        YandexMetrica.reportEvent(aEventName, eventAttributes);
        UserPresence.update();
    }

    /**
     * @param aRevenueType can be null
     */
    public static void logRevenue(String aSku, String aRevenueType) {
        // The price is looked up from the SKU, then passed to Amplitude as a double, with quantity
        // 1 and the SKU as product id.
        BigDecimal price = Payments.getBasePriceFromSku(aSku);

        Revenue revenue = new Revenue().setProductId(aSku).setPrice(price.doubleValue()).setQuantity(1).setRevenueType(aRevenueType);
        Amplitude.getInstance().logRevenueV2(revenue);
        UserPresence.update();
    }
    /**
     * @param aRevenueType can be null
     */
    public static void logPriceRevenue(Context aContext, String aPrice, String aRevenueType) {
        // A new PrefManager is built on each call to read the saved exchange rate.
        CurrencyParams exchange = new PrefManager(aContext, new Gson()).getExchange();
        BigDecimal bigDecimal;
        // No saved rate means dividing by 1, so the price is logged unchanged.
        if (exchange == null) {
            bigDecimal = BigDecimal.ONE;
        } else {
            bigDecimal = new BigDecimal(exchange.getExchange());
        }
        // Divides to two decimals, rounding half up: price 200 at rate 3 gives 66.666..., logged
        // as 66.67. A non-numeric aPrice throws NumberFormatException, and a rate of zero throws
        // ArithmeticException.
        BigDecimal basePriceFromSku = new BigDecimal(aPrice).divide(bigDecimal, 2, BigDecimal.ROUND_HALF_UP);
        double value = basePriceFromSku.doubleValue();
        // No product id is set here, unlike in logRevenue.
        Revenue revenue = new Revenue().setPrice(value).setQuantity(1).setRevenueType(aRevenueType);
        Amplitude.getInstance().logRevenueV2(revenue);
        // The Timber line prints the computed value twice, once raw and once with two decimals,
        // plus the divisor used.
        Timber.v("Log revenue price %s,exchange %s, calculated price: %.2f, aRevenueType: %s  ", value, bigDecimal, value, aRevenueType);
        UserPresence.update();
    }
}
