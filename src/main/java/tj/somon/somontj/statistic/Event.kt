/*
 * Defines a closed set of analytics events, each pairing a fixed event name with a parameter map
 * that is passed to the constructor or built by an override. Callers read eventName and then ask
 * for one of two parameter shapes. firebaseParamsBuilder turns the map into an Android Bundle.
 * yandexParamsBuilder returns the map, or for category-aware events nests it inside the category
 * chain. Shared bases such as InnerEvent, CommonAdvertEvent and NewBuildingCardCommonEvent fix the
 * key set for a family of events, so subclasses differ only in name and values, and private
 * companion helpers hold the Bundle conversion and the nesting.
 */
package tj.somon.somontj.statistic

import android.os.Bundle
import com.syverix.domain.ListingFilter
import com.syverix.domain.newbuilding.card.NewBuildingInfo
import tj.somon.somontj.model.advert.AdType
import tj.somon.somontj.presentation.categoies.Category

/**
 * param is a var, so holders of an instance can replace the map after construction, and both
 * default builders read it at call time. Because the object events are singletons, a replacement
 * on one of them would stay for every later use of that object.
 */
sealed class Event constructor(
    val eventName: String,
    var param: Map<String, Any?> = emptyMap(),
) : Params {

    /**
     * Default path: each entry of param goes through constructBundle and is stored as a string, so
     * an Int advert_id of 42 becomes "42" and a null value becomes the text "null".
     */
    open fun firebaseParamsBuilder(): Bundle = constructBundle(param)

    /**
     * Default path returns param itself, so Ints, Booleans, nulls and nested maps keep their own
     * types.
     */
    open fun yandexParamsBuilder(): Map<String, Any?> = param

    /**
     * Base for events whose only parameter is advert_id; subclasses supply just the name, e.g.
     * Bookmark(7) gives name "bookmark" with {advert_id=7}.
     */
    abstract class InnerEvent(eventName: String, advertId: Int) :
        Event(eventName, mapOf("advert_id" to advertId))

    /**
     * Objects built from a name alone keep the empty default map, so both builders return an empty
     * Bundle or map.
     */
    object AdScreenVideoView : Event("AdScreenVideoView")
    object AdScreenMapView : Event("AdScreenMapView")
    object AdScreenRecommendationClick : Event("AdScreenRecommendationClick")
    object AdScreenAllAuthorsAdsClick : Event("AdScreenAllAuthorsAdsClick")
    object AdScreenCvButtonPressed : Event("AdScreenCvButtonPressed")
    object ChangeViewMode : Event("changeViewMode")
    /**
     * Names are sent exactly as written and casing varies among them, so "show_phone" here and
     * "ShowPhone" below are separate events.
     */
    class InnerShowPhone(advertId: Int) : InnerEvent("show_phone", advertId)
    class Bookmark(advertId: Int) : InnerEvent("bookmark", advertId)
    class SendDetailViewEvent(advertId: Int) : InnerEvent("detail_view", advertId)
    class GalleryListingEvent(advertId: Int) : InnerEvent("gallery_listing", advertId)
    class OpenChatAd(advertId: Int) : InnerEvent("open_chat_ad", advertId)
    class WhatsappClick(advertId: Int) : InnerEvent("whatsapp_clicked", advertId)
    class BuyNowClick(advertId: Int) : InnerEvent("buy_now_clicked", advertId)

    object Logout : Event("Logout")
    class LogIn(userId: Int) : Event("Login", mapOf("user_id" to userId))
    class CreateAccountEvent(userId: Int) : Event("Create_account", mapOf("user_id" to userId))
    class ChatMessageEvent(userId: Int) : Event("Chat_message", mapOf("user_id" to userId))

    /**
     * ad_category holds the numeric category id here, while the new-building events below put a
     * slug string under the same key.
     */
    class CategoryViewEvent(adsAmount: Int, categoryId: Int, userId: Int) :
        Event(
            "CategoryView",
            mapOf(
                "ads_amount" to adsAmount,
                "ad_category" to categoryId,
                "user_id" to userId
            )
        )

    /**
     * adCategory serves both as the CategoryLevel property and as the ad_category map entry, so
     * the two always match.
     */
    class CustomListingBlock(userId: Int, override val adCategory: Int) :
        Event(
            "Custom_listing_block",
            mapOf("user_id" to userId, "ad_category" to adCategory)
        ), CategoryLevel

    //MAIN SCREEN
    object MainScreenSearchUse : Event("MainScreenSearchUse")
    object ListingsFilter : Event("ListingsFilter")

    //AD
    object PostAdNew : Event("PostAdNew")

    /**
     * featureType comes from AdType.title; PostAdValidationError and PostAdValidationSuccess build
     * the same two-key map, so the three differ only in name.
     */
    class PostAdStep(type: AdType, stepName: String) : Event(
        "PostAdStep",
        mapOf(
            "currentStepName" to stepName,
            "featureType" to type.title
        )
    )

    class PostAdValidationError(type: AdType, stepName: String) : Event(
        "PostAdValidationError",
        mapOf(
            "currentStepName" to stepName,
            "featureType" to type.title
        )
    )

    class PostAdValidationSuccess(type: AdType, stepName: String) :
        Event(
            "PostAdValidationSuccess",
            mapOf(
                "currentStepName" to stepName,
                "featureType" to type.title
            )
        )

    class PostAdStart(userId: Int) : Event("PostAdStart", mapOf("user_id" to userId))

    object UpdateAdFree : Event("UpdateAdFree")
    class PostAdCarStart protected constructor() : Event("")
    class PostAdCategoryStep protected constructor() : Event("")
    /**
     * As with CustomListingBlock, the overridden adCategory and the ad_category entry come from
     * the same argument.
     */
    class PostAdCategory(override val adCategory: Int, userId: Int) :
        Event(
            "PostAdCategory",
            mapOf("ad_category" to adCategory, "user_id" to userId)
        ), CategoryLevel

    /**
     * priceAd and currency are plain strings and are stored unchanged under price_ad and currency.
     */
    class PostAdEvent(
        advertId: Int,
        priceAd: String,
        currency: String,
        adCategory: Int,
        userId: Int
    ) :
        CommonAdvertEvent(
            "PostAd",
            advertId,
            priceAd,
            currency,
            adCategory,
            userId
        )

    class UniqueShowPhoneEvent(
        advertId: Int,
        priceAd: String,
        currency: String,
        adCategory: Int,
        userId: Int
    ) :
        CommonAdvertEvent(
            "UniqueShowPhone",
            advertId,
            priceAd,
            currency,
            adCategory,
            userId
        )

    class ShowPhone(
        advertId: Int,
        priceAd: String,
        currency: String,
        adCategory: Int,
        userId: Int
    ) :
        CommonAdvertEvent(
            "ShowPhone",
            advertId,
            priceAd,
            currency,
            adCategory,
            userId
        )

    class ChatCreatedEvent(
        advertId: Int,
        priceAd: String,
        currency: String,
        adCategory: Int,
        userId: Int
    ) :
        CommonAdvertEvent(
            "Chat_created",
            advertId,
            priceAd,
            currency,
            adCategory,
            userId
        )

    /**
     * No price or category is passed in, so price_ad and currency are filled with empty strings
     * and both ad_category and the adCategory property with -1.
     */
    class SendCVRequestEvent(advertId: Int, userId: Int) :
        CommonAdvertEvent(
            "SendCvRequest",
            advertId,
            "",
            "",
            -1,
            userId
        )

    class SendCVSuccessEvent(advertId: Int, userId: Int) :
        CommonAdvertEvent(
            "SendCvSuccess",
            advertId,
            "",
            "",
            -1,
            userId
        )

    class WhatsappClickEvent(
        advertId: Int,
        priceAd: String,
        currency: String,
        adCategory: Int,
        userId: Int
    ) : CommonAdvertEvent(
        "Whatsapp_click",
        advertId,
        priceAd,
        currency,
        adCategory,
        userId
    )

    /**
     * The only subclass here that passes viewType; every other CommonAdvertEvent subclass takes
     * the empty default, so view_type is always present but empty for them.
     */
    class AdvertDetailsPageEvent(
        advertId: Int,
        priceAd: String,
        currency: String,
        adCategory: Int,
        userId: Int,
        viewType: String
    ) : CommonAdvertEvent(
        "advert_details_page",
        advertId,
        priceAd,
        currency,
        adCategory,
        userId,
        viewType
    )

    /**
     * Builds a fixed six-key map, so every subclass reports advert_id, price_ad, currency,
     * ad_category, user_id and view_type even when a value is empty. Through the default Bundle
     * path the Ints become strings, e.g. advertId 105 and adCategory 3 give "105" and "3".
     */
    abstract class CommonAdvertEvent(
        eventName: String,
        advertId: Int,
        priceAd: String,
        currency: String,
        override val adCategory: Int,
        userId: Int,
        viewType: String = ""
    ) : Event(
        eventName,
        mapOf(
            "advert_id" to advertId,
            "price_ad" to priceAd,
            "currency" to currency,
            "ad_category" to adCategory,
            "user_id" to userId,
            "view_type" to viewType
        )
    ), CategoryLevel

    class AdTopDealsClick(
        advertId: Int,
        priceAd: String,
        currency: String,
        adCategory: Int,
        userId: Int
    ) : CommonAdvertEvent(
        "top_deals_click",
        advertId,
        priceAd,
        currency,
        adCategory,
        userId
    )

    class AdMarketAnalysisClick(
        advertId: Int,
        priceAd: String,
        currency: String,
        adCategory: Int,
        userId: Int
    ) : CommonAdvertEvent(
        "market_analysis_click",
        advertId,
        priceAd,
        currency,
        adCategory,
        userId
    )

    object PostAdTopWalletTopup : Event("PostAdTopWalletTopup")
    object PostAdTopTariffs : Event("PostAdTopTariffs")

    object PostAdPayPostWalletTopup : Event("PostAdPaypostWalletTopup")
    object PostAdPayPostTariff : Event("PostAdPaypostTariff")
    object PostAdPayPostSuccess : Event("PostAdPaypostSuccess")
    object PostAdFreeSuccess : Event("PostAdFreeSuccess")
    object PostAdTopSuccess : Event("PostAdTopSuccess")

    //PUSH
    object PushClick : Event("push_notification_click")
    /**
     * Shares its name with PushClick and is told apart only by a key whose value is null;
     * constructBundle stores that value as "null", while yandexParamsBuilder keeps the null.
     */
    object PushClickMyAds : Event("push_notification_click", mapOf("MyAds" to null))
    object PushClickHistoryAd :
        Event("push_notification_click", mapOf("History Ad" to null))

    object PushClickMessage : Event("push_notification_click", mapOf("Message" to null))
    /**
     * As a data class, two instances with the same label are equal.
     */
    data class PushReceived(private val label: String) :
        Event("push_received", mapOf("label" to label))

    //LOGIN
    object LogInBySmsFail : Event("LogInBySmsFail")
    object LogInByCallFail : Event("LogInByCallFail")
    object LogInByWaFail : Event("LogInByWaFail")

    object VerifyPinCodeFail : Event("VerifyPinCodeFail")

    //CREATE PIN-CODE
    object CreatePinCodeFail : Event("CreatePinCodeFail")

    //WALLET
    object WalletLoadPage : Event("page_load")

    object WalletOnPromoCodeClick :
        Event("activate_promocode")

    object WalletPromoCodeSuccess :
        Event("activate_promocode_complete")

    object WalletPromoCodeFailure :
        Event("activate_promocode_failed")

    object WalletOnPaymentItemClick : Event("payment_method")
    object WalletOnContinueClick : Event("continue")

    object WalletOnBackClick : Event("back")

    object WalletOnBackToProfileClick : Event("back_to_profile")

    //LISTING
    class ListingPage(private val params: Map<String, Any?>, private val parents: List<Category>) :
        Event("listing_page") {
        // The base param of this event stays empty, so this override reads the private params
        // instead. It copies them into a new map before adding category, leaving the caller's map
        // untouched; a category key already in params is overwritten. Slugs are joined in list
        // order, e.g. [transport, cars] gives "transport/cars".
        override fun firebaseParamsBuilder(): Bundle {
            val bundleParam = mutableMapOf<String, Any?>()
            bundleParam.putAll(params)
            bundleParam["category"] = parents.joinToString("/") { it.slug }
            return constructBundle(bundleParam)
        }

        // Returns params nested under the category slugs; see getYandexCategoryParams.
        override fun yandexParamsBuilder() = getYandexCategoryParams(parents, params)
    }

    class ListingPageView(private val parents: List<Category>) :
        Event("ListingPageView") {
        /**
         * Only the joined slug path is sent; there are no other keys.
         */
        override fun firebaseParamsBuilder(): Bundle {
            return Bundle().apply {
                putString("category", parents.joinToString("/") { it.slug })
            }
        }

        /**
         * With an empty map innermost, slugs [a, b] give {a={b={}}}.
         */
        override fun yandexParamsBuilder() = getYandexCategoryParams(
            parents,
            emptyMap<String, Any?>()
        )
    }

    //MAP
    class ShowOnMapClick(private val page: String = "listing", override val adCategory: Int) :
        Event("show_on_map", mapOf("page" to page)), CategoryLevel

    /**
     * adCategory comes only through CategoryLevel and is not put in the map, so the default
     * builders send just page. page defaults to "listing", but because it comes before the
     * required adCategory, a caller needs a named argument to use that default.
     */
    class ShowOnListClick(private val page: String = "listing", override val adCategory: Int) :
        Event("show_on_list", mapOf("page" to page)), CategoryLevel

    //EDIT_AD
    class EditAdOpen(private val advertId: Int, private val parents: List<Category>) :
        Event("EditAdOpen") {
        /**
         * advert_id is stored with putInt here, unlike the default path, which turns every value
         * into a string.
         */
        override fun firebaseParamsBuilder(): Bundle = getFirebaseEditAdParams(advertId, parents)

        /**
         * advert_id becomes the innermost map under the slug chain, e.g. slugs [a, b] give
         * {a={b={advert_id=5}}}.
         */
        override fun yandexParamsBuilder() =
            getYandexCategoryParams(
                parents,
                mapOf("advert_id" to advertId)
            )
    }


    //WALLET TOP UP SCREEN
    class TopUpError(private val userId: Int, private val topUpValue: String) :
        Event("FillUpBalanceError") {
        /**
         * The Bundle is built from the yandex map, so both builders share one key set; value is
         * topUpValue as given.
         */
        override fun firebaseParamsBuilder(): Bundle = constructBundle(yandexParamsBuilder())

        override fun yandexParamsBuilder(): Map<String, Any?> =
            mapOf("user_id" to userId, "value" to topUpValue)
    }

    class TopUpSuccess(private val userId: Int, private val topUpValue: String) :
        Event("FillUpBalanceSuccess") {
        override fun firebaseParamsBuilder(): Bundle = constructBundle(yandexParamsBuilder())

        override fun yandexParamsBuilder(): Map<String, Any?> =
            mapOf("user_id" to userId, "value" to topUpValue)
    }

    data class TranslateDescriptionClick(
        private val language: String,
        private val isSuccess: Boolean,
        private val parentCategories: List<Category>
    ) :
        Event("ad_translate_description_click") {

        /**
         * success is stored with putBoolean rather than as text, and target holds the slug path
         * joined with "/".
         */
        override fun firebaseParamsBuilder(): Bundle {
            return Bundle().apply {
                putString("lang", language)
                putBoolean("success", isSuccess)
                putString("target", parentCategories.joinToString("/") { it.slug })
            }
        }

        /**
         * Works like getYandexCategoryParams but keys on category.name instead of slug and puts
         * lang and success innermost, e.g. names [A, B] give {A={B={lang=en, success=true}}}; an
         * empty list returns an empty map.
         */
        override fun yandexParamsBuilder(): Map<String, Any?> {
            var event = emptyMap<String, Any?>()
            parentCategories.reversed().forEachIndexed { index, category ->
                if (index == 0) {
                    event = mapOf(
                        category.name to mapOf(
                            "lang" to language,
                            "success" to isSuccess
                        )
                    )
                } else {
                    event = mapOf(category.name to event)
                }
            }
            return event
        }
    }

    object VerifyPhoneFail : Event("VerifyPhoneFail")
    object VerifyPhoneRequest : Event("VerifyPhoneRequest")
    object VerifyPhoneSent : Event("VerifyPhoneSent")
    object VerifyPhoneByCallRequest : Event("VerifyPhoneByCallRequest")
    object VerifyPhoneByWARequest : Event("VerifyPhoneByWARequest")
    /**
     * The lowercased language becomes part of the event name, e.g. lang "EN" gives
     * "translate_chat_click_en", so each language is a separate event, and isSuccess only changes
     * eventLabel.
     */
    data class ChatTranslateClick(
        private val lang: String,
        private val isSuccess: Boolean
    ) :
        Event(
            "translate_chat_click_${lang.lowercase()}",
            param = getChatTranslateParams(isSuccess)
        )

    /**
     * Like the push and favourites objects, the Chat group key carries a null value, which the
     * Bundle path turns into "null".
     */
    object ChatSellerReply : Event("ChatSellerReply", mapOf("Chat" to null))
    object FirstChatMessage :
        Event("FirstChatMessage", mapOf("Chat" to null))

    object SendChatMessage : Event("SendChatMessage", mapOf("Chat" to null))
    object SendChatImage : Event("SendChatImage", mapOf("Chat" to null))
    object SendAdminChatMessage :
        Event("SendAdminChatMessage", mapOf("Chat" to null))

    object SendAdminChatImage :
        Event("SendAdminChatImage", mapOf("Chat" to null))

    object ShowChat : Event("ShowChat", mapOf("Chat" to null))
    object ShowAdminChat : Event("ShowAdminChat", mapOf("Chat" to null))
    object HideChat : Event("HideChat", mapOf("Chat" to null))
    object BlockChatUser :
        Event("BlockChatUser", mapOf("Chat" to null))

    object AddAdvToFavourites :
        Event("AddAdvToFavourites", mapOf("Favourites" to null))

    object RemoveAdvFromFavourites :
        Event("RemoveAdvFromFavourites", mapOf("Favourites" to null))

    object AddSearchToFavourites :
        Event("AddSearchToFavourites", mapOf("Favourites" to null))

    object RemoveSearchFromFavourites :
        Event("RemoveSearchFromFavourites", mapOf("Favourites" to null))

    object ShowFavouriteSearches :
        Event("ShowFavouriteSearches", mapOf("Favourites" to null))

    object ShowFavouriteAds : Event("ShowFavouriteAds", mapOf("Favourites" to null))
    object PushShowFavouriteSearchResults :
        Event("ShowFavouriteSearchResultsPush", mapOf("Favourites" to null))

    object ShowFavouriteSearchResultsButton :
        Event("ShowFavouriteSearchResultsButton", mapOf("Favourites" to null))

    object MyAdScreenView : Event("MyAdScreenView")
    object MyAdsListingView : Event("MyAdsListingView")
    object MyPaymentsScreenView : Event("MyPaymentsScreenView")
    object MySettingsScreenView : Event("MySettingsScreenView")
    /**
     * advert_id is turned into a String here, whereas InnerEvent keeps an Int; the Bundle text is
     * the same either way, but yandexParamsBuilder returns a String.
     */
    class MyAdScreenTopAdClick(advertId: Int) : Event(
        "ClickTopAdvert",
        mapOf("advert_id" to advertId.toString())
    )

    @Deprecated("")
    object AdScreenCallButtonPressed : Event("AdScreenCallButtonPressed")
    object ListingCallButtonPressed : Event("ListingCallButtonPressed")
    object DeleteAccountFail : Event("DeleteAccountFail")
    object DeleteAccountRequest :
        Event("DeleteAccountRequest")

    object DeleteAccountScreenView :
        Event("DeleteAccountScreenView")

    object DeleteAccountSuccess :
        Event("DeleteAccountSuccess")

    object OpenCallDealFail : Event("openCallDealFail")
    object SendCvFail : Event("SendCvFail")
    object AdScreenDataCopy : Event("AdScreenDataCopy")
    object SendReport : Event("SendReport")
    object AdScreenChatButtonPressed : Event("AdScreenChatButtonPressed")
    object SettingsChangeFail : Event("SettingsChangeFail")
    object SettingsChangeSuccess : Event("SettingsChangeSuccess")
    object SettingsChangeRequest : Event("SettingsChangeRequest")

    object WalletTopupScreenSuccess :
        Event("WalletTopupScreenSuccess")

    object WalletTopupScreenView : Event("WalletTopupScreenView")
    object TopupFail : Event("TopupFail")
    object TopupRequest : Event("TopupRequest")

    object PaidServiceBuyPremium :
        Event("PaidServiceBuyPremium", mapOf("PaidService" to null))

    object PaidServiceBuyTop :
        Event("PaidServiceBuyTop", mapOf("PaidService" to null))

    object PaidServicePostAdPaid :
        Event("PaidServicePostAdPaid", mapOf("PaidService" to null))

    object PaidServiceUpdateAdPaid :
        Event("PaidServiceUpdateAdPaid", mapOf("PaidService" to null))

    class NewBuildingBrochureClick(
        id: Long,
        price: String,
        userId: Int,
        override val info: List<NewBuildingInfo>
    ) : NewBuildingCardCommonEvent(
        "brochure_click",
        id,
        price,
        userId,
        info
    )

    class NewBuildingEmailClick(
        id: Long,
        price: String,
        userId: Int,
        override val info: List<NewBuildingInfo>
    ) : NewBuildingCardCommonEvent(
        "email_click",
        id,
        price,
        userId,
        info
    )

    /**
     * Shares the name "UniqueShowPhone" with UniqueShowPhoneEvent; the two differ in key set,
     * since this one has no currency or view_type.
     */
    class NewBuildingUniqueShowPhone(
        id: Long,
        price: String,
        userId: Int,
        override val info: List<NewBuildingInfo>
    ) : NewBuildingCardCommonEvent(
        "UniqueShowPhone",
        id,
        price,
        userId,
        info
    )

    class NewBuildingWhatsappClick(
        id: Long,
        price: String,
        userId: Int,
        override val info: List<NewBuildingInfo>
    ) : NewBuildingCardCommonEvent(
        "Whatsapp_click",
        id,
        price,
        userId,
        info
    )

    class NewBuildingAdvertDetailsPage(
        id: Long,
        price: String,
        userId: Int,
        override val info: List<NewBuildingInfo>
    ) : NewBuildingCardCommonEvent(
        "advert_details_page",
        id,
        price,
        userId,
        info
    )

    /**
     * advert_id is a Long here and ad_category is the fixed slug string rather than a numeric id;
     * category_level_0 repeats that slug. info is not put in the map and is reached only through
     * the NewBuildingInfoEvent property.
     */
    abstract class NewBuildingCardCommonEvent(
        eventName: String,
        id: Long,
        price: String,
        userId: Int,
        override val info: List<NewBuildingInfo>
    ) :
        Event(
            eventName,
            mapOf(
                "advert_id" to id,
                "price_ad" to price,
                "user_id" to userId,
                "ad_category" to "new-projects-for-sale",
                "category_level_0" to "new-projects-for-sale"
            )
        ), NewBuildingInfoEvent

    /**
     * filter is not put in the map; only user_id and the fixed category_level_0 are sent by the
     * default builders.
     */
    class NewBuildingFilterEvent(
        userId: Int,
        override val filter: ListingFilter
    ) : Event(
        "search_item",
        mapOf("user_id" to userId, "category_level_0" to "new-projects-for-sale")
    ), NewBuildingListingFilterEvent

    /**
     * Shares the name "listing_page" with ListingPage but uses the default builders, so its keys
     * stay flat instead of nested under categories.
     */
    class NewBuildingListingPage(userId: Int) : Event(
        "listing_page",
        mapOf(
            "ad_category" to "new-projects-for-sale",
            "user_id" to userId,
            "category_level_0" to "new-projects-for-sale"
        )
    ), CategoryLevel {
        /**
         * The map's ad_category is a slug string while this property returns -1, so the two values
         * differ for this event.
         */
        override val adCategory: Int
            get() = -1
    }

    /**
     * advert_id is stored as a String, and recombeeSource goes under eventLabel next to a fixed
     * eventCategory.
     */
    class RecombeeDetailView(
        advertId: Int,
        recombeeSource: String
    ) : Event(
        "index_advert_click",
        mapOf(
            "advert_id" to advertId.toString(),
            "eventCategory" to "User_mobile",
            "eventLabel" to recombeeSource
        )
    )

    class YandexAdClick(adType: String) :
        Event("YandexAdClick", mapOf("ad_type" to adType))

    companion object {

        /**
         * Only advert_id, as an Int, and the slug path joined with "/" are put in the Bundle.
         */
        private fun getFirebaseEditAdParams(advertId: Int, parents: List<Category>) = Bundle().apply {
            putInt("advert_id", advertId)
            putString("category", parents.joinToString("/") { it.slug })
        }

        // Nests the params under the category slugs, the root category outermost
        private fun getYandexCategoryParams(parents: List<Category>, initEvent: Map<String, Any?>): Map<String, Any?> {
            var event = emptyMap<String, Any?>()
            // The first pass over the reversed list wraps initEvent in the last slug, and each
            // later pass wraps the result in the slug before it, e.g. [a, b, c] gives
            // {a={b={c=initEvent}}}. With an empty parents list the loop never runs and initEvent
            // is dropped, so an empty map is returned.
            parents.reversed().forEachIndexed { index, category ->
                if (index == 0) {
                    event = mapOf(category.slug to initEvent)
                } else {
                    event = mapOf(category.slug to event)
                }
            }
            return event
        }

        /**
         * Both keys are always present; eventLabel is "success" or "error" depending on the flag.
         */
        private fun getChatTranslateParams(isSuccess: Boolean) = mapOf(
            "eventCategory" to "User_mobile",
            "eventLabel" to if (isSuccess) "success" else "error"
        )

        /**
         * Every value is stored with putString of its toString(), so Ints and Longs become digits,
         * a nested map becomes its text form and null becomes "null". A key seen twice cannot
         * occur, since map keys are unique.
         */
        private fun constructBundle(params: Map<String, Any?>): Bundle {
            val bundle = Bundle()
            params.forEach {
                bundle.putString(it.key, it.value.toString())
            }
            return bundle
        }
    }
}
