/*
 * Turns server responses into Room and Realm storage entities and into the models the screens use,
 * for categories, adverts, users and images. It also adds small Android view helpers. Most mappers
 * copy fields one to one. Dates go through the private ApiConverter.parseDate wrapper, so an empty
 * or unparseable date string becomes null instead of an exception. AdModel.toLiteAd also reads
 * shared state: the Favorites store and a Realm query for adverts already viewed. The view helpers
 * wrap visibility, click and text-change listeners.
 */
package tj.somon.somontj.model.interactor

import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.view.ViewGroup
import android.widget.EditText

import io.realm.RealmList

import java.math.BigDecimal
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.ArrayList
import java.util.Date
import java.util.Locale

import org.json.JSONArray

import tj.somon.somontj.BuildConfig
import tj.somon.somontj.domain.entity.Advert
import tj.somon.somontj.domain.entity.Control
import tj.somon.somontj.domain.entity.SyverixImage
import tj.somon.somontj.domain.entity.MyAdvert
import tj.somon.somontj.domain.entity.UserViewModel
import tj.somon.somontj.domain.remote.AdModel
import tj.somon.somontj.domain.remote.CustomFieldsRemote
import tj.somon.somontj.domain.remote.ImagesModel
import tj.somon.somontj.domain.remote.MyAdModel
import tj.somon.somontj.domain.remote.MyAdvertRemote
import tj.somon.somontj.domain.remote.UserRemote
import tj.somon.somontj.favorite.Favorites
import tj.somon.somontj.helper.ApiConverter
import tj.somon.somontj.helper.SingleClickListener
import tj.somon.somontj.model.AdAttributeDescription
import tj.somon.somontj.model.AdImage
import tj.somon.somontj.model.AdItem
import tj.somon.somontj.model.AppCustomization
import tj.somon.somontj.model.Author
import tj.somon.somontj.model.CustomFields
import tj.somon.somontj.model.LiteAd
import tj.somon.somontj.model.User
import tj.somon.somontj.model.ViewType
import tj.somon.somontj.model.Viewed
import tj.somon.somontj.model.data.room.CategoryEntity
import tj.somon.somontj.model.data.room.CategoryLiteEntity
import tj.somon.somontj.model.data.server.response.CategoryLiteResponse
import tj.somon.somontj.model.data.server.response.CategoryResponse
import tj.somon.somontj.presentation.categoies.Category
import tj.somon.somontj.realm.SafeRealm
import tj.somon.somontj.ui.filter.AdFilter

/**
 * serverOrder and parent come from the caller, not from the response. The available view types are
 * spread into a new ArrayList. features is assigned after construction through toString(), so the
 * entity holds the string form of whatever object the response carried.
 */
fun CategoryResponse.toRoomCategory(serverOrder: Int, parent: Int?): CategoryEntity {
    return CategoryEntity(
        id, name, slug, path, image, adverts_count, auto_title, allow_free_stuff, free_stuff_rubric,
        price_required, is_job_rubric, serverOrder, parent, view_types.default,
        arrayListOf(*view_types.available.toTypedArray()), rootParentId = rootParentId,
        isDeliveryRubric = isDeliveryRubric, isVirtualTourRubric = isVirtualTourRubric,
        hasItemLinkRubric = hasItemLinkRubric, isFloorPlanEnable = isFloorPlanEnabled,
        isPhoneHide = isPhoneHide, isCloudinaryVideoEnabled = isCloudinaryVideoEnabled
    ).also { it.features = this.features.toString() }
}

/**
 * The lite entity keeps ids, counts and the price and job flags only; view types and features are
 * not stored.
 */
fun CategoryLiteResponse.toRoomCategory(serverOrder: Int, parent: Int?) =
    CategoryLiteEntity(id, name, slug, path, image, adverts_count, price_required, is_job_rubric, serverOrder, parent, rootParentId)

/**
 * Builds the UI Category straight from a lite response. Fields not named here, such as view types
 * and the free-stuff flags, take Category's default values.
 */
fun CategoryLiteResponse.toCategory() = Category(
    id = id,
    slug = slug,
    title = name,
    path = path,
    image = image,
    count = adverts_count,
    isJobRubric = is_job_rubric,
    serverOrder = serverOrder,
    parent = parent,
    rootId = rootParentId,
    isPriceRequired = price_required,
    isVirtualTourRubric = isVirtualTourRubric,
    isDeliveryRubric = isDeliveryRubric,
    itemLinkRubric = hasItemLinkRubric
)

/**
 * A stored view type that fromOrDefault cannot resolve becomes ViewType.LINE rather than being
 * dropped. So viewTypes always has the same size as availableViewTypes, unlike categoryViewTypes,
 * which filters out unresolved names.
 */
fun CategoryEntity.toCategory() = Category(
    id = id,
    serverOrder = serverOrder,
    slug = slug,
    isPriceRequired = priceRequired,
    path = path,
    parent = parent,
    title = name,
    isJobRubric = jobRubric,
    image = image,
    isFreeStuffRubric = freeStuffRubric,
    isAutoTitle = autoTitle,
    isAllowFreeStuff = allowFreeStuff,
    count = advertsCount,
    rootId = rootParentId,
    adViewType = ViewType.fromOrDefault(defaultViewType, ViewType.LINE),
    viewTypes = availableViewTypes.map { ViewType.fromOrDefault(it, ViewType.LINE) },
    isVirtualTourRubric = isVirtualTourRubric,
    isDeliveryRubric = isDeliveryRubric,
    itemLinkRubric = hasItemLinkRubric,
    isFloorPlanEnable = isFloorPlanEnable,
    isPhoneHide = isPhoneHide,
    isCloudinaryVideoEnabled = isCloudinaryVideoEnabled,
    features = this.features
)

/**
 * Expects the receiver to be a JSON array text whose elements are all objects. JSONArray throws
 * JSONException on malformed text, and getJSONObject throws if an element is not an object. The
 * text "[]" yields an empty list.
 */
fun String.attributesFromString(): ArrayList<AdAttributeDescription> {
    val data = arrayListOf<AdAttributeDescription>()
    val array = JSONArray(this)
    for (i in 0 until array.length()) {
        val obj = array.getJSONObject(i)
        data.add(AdAttributeDescription(obj))
    }
    return data
}

/**
 * A null category falls back to the build-time ALL_CATEGORIES_VIEW_TYPES names. Names
 * ViewType.from cannot resolve are dropped, and if none survive the result is [LINE], so the null
 * case never returns an empty list. A non-null category returns its own availableViewTypes
 * unchanged, which may be empty.
 */
fun Category?.categoryViewTypes(): List<ViewType> {
    return if (this == null) BuildConfig.ALL_CATEGORIES_VIEW_TYPES
        .map { ViewType.from(it) }.filterNotNull()
        .ifEmpty { listOf(ViewType.LINE) }
    else availableViewTypes
}

/**
 * Rebuilds the filter through its Builder. cities is passed as a new ArrayList, so adding or
 * removing cities on the clone leaves the original's list alone. Every other value is handed to
 * the builder as it is.
 */
fun AdFilter.clone(): AdFilter = AdFilter.Builder()
    .withCategory(category)
    .withMaxPrice(maxPrice)
    .withMinPrice(minPrice)
    .withBusinessType(businessType)
    .withOnlyExchange(isOnlyExchange)
    .withSearchString(searchString)
    .withQueryParams(queryParams)
    .withOrder(order)
    .withCoordinate(mapRegion)
    .withCities(ArrayList(cities))
    .build()

/**
 * Sets View visibility to [View.VISIBLE] if [visible] is true, otherwise it set it to [View.GONE]
 */
fun View.visible(visible: Boolean) {
    this.visibility = if (visible) View.VISIBLE else View.GONE
}

/**
 * Sets View visibility to [View.VISIBLE] if [visible] is true, otherwise it set it to [View.GONE]
 */
fun ViewGroup.visible(visible: Boolean) {
    this.visibility = if (visible) View.VISIBLE else View.GONE
}

/**
 * Sets View visibility to [View.VISIBLE] if [visible] is true, otherwise it set it to [View.INVISIBLE]
 */
fun View.invisible(visible: Boolean) {
    this.visibility = if (visible) View.VISIBLE else View.INVISIBLE
}

/**
 * Sets View visibility to [View.VISIBLE] if [visible] is true, otherwise it set it to [View.INVISIBLE]
 */
fun ViewGroup.invisible(visible: Boolean) {
    this.visibility = if (visible) View.VISIBLE else View.INVISIBLE
}

/**
 * Sets View.OnClickListener which will be called if during click interval user clicked on that view once.
 * The clicked View is passed as the `onSingleClick` argument
 */
fun View.setSingleOnClickListener(onSingleClick: (View?) -> Unit) =
    setOnClickListener(SingleClickListener { onSingleClick.invoke(it) })

/**
 * Only afterTextChanged forwards, passing the whole current text after every edit, including ones
 * made by setText. The other two callbacks are empty because TextWatcher requires them. Each call
 * adds another watcher and never removes earlier ones, so calling it twice fires the listener
 * twice per edit.
 */
fun EditText.addAfterChangeTextListener(listener: (String) -> Unit) {
    addTextChangedListener(object : TextWatcher {
        override fun afterTextChanged(s: Editable) {
            listener.invoke(s.toString())
        }

        override fun beforeTextChanged(
            s: CharSequence?,
            start: Int,
            count: Int,
            after: Int
        ) {
        }

        override fun onTextChanged(
            s: CharSequence?,
            start: Int,
            before: Int,
            count: Int
        ) {
        }

    })
}

/**
 * Copies one remote image; the id is converted with toInt() because SyverixImage stores an Int.
 */
fun ImagesModel.toViewModel(): SyverixImage {
    return SyverixImage().apply {
        id = this@toViewModel.id.toInt()
        url = this@toViewModel.url
        orig = this@toViewModel.orig
        isFloorPlan = this@toViewModel.isFloorPlan
    }
}

fun MyAdModel.toViewModel(apiConverter: ApiConverter): MyAdvert {
    return MyAdvert().apply {
        id = this@toViewModel.id
        title = this@toViewModel.title
        slug = this@toViewModel.slug
        rubric = this@toViewModel.rubric
        description = this@toViewModel.description
        cityId = this@toViewModel.city
        user = this@toViewModel.user?.toViewModel()
        // A null or empty price maps to null. Any other text goes to the BigDecimal constructor,
        // which throws NumberFormatException if the text is not numeric.
        price =
            if (this@toViewModel.price.isNullOrEmpty()) null else BigDecimal(this@toViewModel.price)
        priceDescription = this@toViewModel.priceDescription
        cityDistricts = this@toViewModel.cityDistricts
        hitCount = this@toViewModel.hitCount
        phoneHitCount = this@toViewModel.phoneHitcount
        // The raise date is preferred; if it is missing or fails to parse, publicationDate falls
        // back to the creation date. createAt always holds the creation date.
        val publicationDate = apiConverter.parseDate(this@toViewModel.raiseDate)
        this.publicationDate = publicationDate ?: apiConverter.parseDate(this@toViewModel.createdDate)
        createAt = apiConverter.parseDate(this@toViewModel.createdDate)
        inTop = this@toViewModel.isInTop
        topPostingBefore = this@toViewModel.topPostingBefore
        inPremium = this@toViewModel.isInPremium
        premiumPostingBefore = this@toViewModel.premiumPostingBefore
        inPaidPosing = this@toViewModel.isInPaidPosing
        paidPostingBefore = this@toViewModel.paidPostingBefore
        addPostingBefore = this@toViewModel.addPostingBefore
        inPaid = this@toViewModel.isInPaid
        notPaid = this@toViewModel.isNotPaid
        images = this@toViewModel.images.map { imageModel -> imageModel.toViewModel() }
        status = this@toViewModel.status
        moderatorComments = this@toViewModel.moderatorComment
        followingLifting = apiConverter.parseDate(this@toViewModel.followingLifting)
        editable = this@toViewModel.isEditable
        allowDeferredRemove = this@toViewModel.isAllowDeferredRemove
        deferredRemoveInfo = this@toViewModel.deferredRemoveInfo
        allowCancelRemove = this@toViewModel.isAllowCancelRemove
        disallowChat = this@toViewModel.isDisallowChat
        // A non-empty chosenPhone wins; otherwise the user's phone is used. If both are absent,
        // phone keeps MyAdvert's default.
        if (this@toViewModel.chosenPhone.isNullOrEmpty()) this@toViewModel.user?.let { phone = it.phone } else phone = this@toViewModel.chosenPhone
        // adImage is the first image's url, even when that url is null; with no images, adImage
        // keeps its default.
        if (this@toViewModel.images.isNotEmpty()) adImage = this@toViewModel.images[0].url
        category= this@toViewModel.rubric
        phoneHidden = this@toViewModel.isPhoneHide
        // controls is replaced only when the remote list is non-null. popupMessage is null for a
        // control without a popup.
        this@toViewModel.controls?.let { controlModels ->
            controls = controlModels.map { controlModel ->
                Control().apply {
                    action = controlModel.action
                    info = controlModel.info
                    name = controlModel.name
                    popupMessage = controlModel.popup?.message
                    show = controlModel.show
                }
            }
        }
        publishBlocks = this@toViewModel.publishBlocks
    }
}

/**
 * Builds the compact list item with fixed key parts: list "recommendation", page 1, not top.
 * Example: id 42 gives "recommendation.1.42." with a trailing dot.
 */
fun AdModel.toLiteAd(): LiteAd {
    val item = LiteAd()
    item.id = id
    item.category = rubric
    item.internalKey = buildInternalKey("recommendation", 1, false, id)
    item.title = title
    item.price = price
    item.premium = isInPremium
    item.top = isInTop
    item.user = user?.toEntity()
    // The thumbnail is the first image url that is not null, or null when every url is null or
    // there are no images.
    val firstAvailableImage = this.images
        .map { it.url }
        .filterNotNull()
        .firstOrNull()
    item.thumbUrl = firstAvailableImage
    item.favorite = Favorites.isFavorite(id)
    // Reads false both when there is no user and when the user's verified value is null.
    item.userVerified = user?.verified ?: false

    // Opens a Realm instance per call and closes it through use. viewed is true when a Viewed
    // record with the same id exists, so mapping a list runs one query per advert on the calling
    // thread.
    SafeRealm.get().realm.use { realm ->
        item.viewed = realm.where(Viewed::class.java)
            .equalTo("id", id)
            .findFirst() != null
    }

    return item
}

// Key format: "<list>.<page>.<id>.<top or empty>"
private fun buildInternalKey(listIdentifier: String, adsPage: Int, top: Boolean, id: Int): String =
    "$listIdentifier.$adsPage.$id.${if (top) "top" else ""}"

/**
 * Maps an advert for display; prices follow the same empty-to-null rule as MyAdModel.toViewModel.
 */
fun AdModel.toViewModel(apiConverter: ApiConverter): Advert {
    return Advert().apply {
        adId = this@toViewModel.id
        price = if (this@toViewModel.price.isNullOrEmpty()) null else BigDecimal(this@toViewModel.price)
        category = this@toViewModel.rubric
        title = this@toViewModel.title
        inPremium = this@toViewModel.isInPremium
        inTop = this@toViewModel.isInTop
        priceDescription = this@toViewModel.priceDescription
        // Selects the first image whose url is non-empty but stores that image's orig value, which
        // may itself be null.
        adImage = this@toViewModel.images.find { true == it.url?.isNotEmpty() }?.orig
        val createdMillis = apiConverter.parseDate(this@toViewModel.createdDate)
        val publicMillis = apiConverter.parseDate(this@toViewModel.raiseDate)
        // Same fallback as for MyAdvert: a parsed raise date if present, else the creation date.
        publicationDate = if (publicMillis != null) publicMillis else createdMillis
        createAt = createdMillis
        hitCount = this@toViewModel.hitCount
        phoneHitCount = this@toViewModel.phoneHitcount
        status = this@toViewModel.status
        author = this@toViewModel.user?.toViewModel()
    }
}

/**
 * Null or empty input returns null without calling the converter. A ParseException also yields
 * null, while any other exception propagates. The epoch value is passed to Date(long), which reads
 * it as milliseconds.
 */
private fun ApiConverter.parseDate(date: String?): Date? {
    return if (date.isNullOrEmpty()) null else try {
        Date(this.parseDateAsEpoch(date))
    } catch (e: ParseException) {
        null
    }
}

/**
 * A null receiver yields a default-constructed UserViewModel, not null, so callers always get an
 * object.
 */
fun UserRemote?.toViewModel(): UserViewModel {
    if (this == null) {
        return UserViewModel()
    }

    return UserViewModel().apply {
        id = this@toViewModel.id
        accountType = this@toViewModel.accountType
        companyName = this@toViewModel.companyName
        contactPhone = this@toViewModel.contactPhone
        hasEmail = this@toViewModel.hasEmail
        joined = this@toViewModel.joined
        legalName = this@toViewModel.legalName
        logo = this@toViewModel.logo
        name = this@toViewModel.name
        phone = this@toViewModel.phone
        verified = this@toViewModel.verified
        website = this@toViewModel.website
    }
}

/**
 * Copies the same fields as UserRemote.toViewModel except verified, which is not set on User here.
 */
fun UserRemote.toEntity(): User {
    return User().apply {
        id = this@toEntity.id
        accountType = this@toEntity.accountType
        companyName = this@toEntity.companyName
        contactPhone = this@toEntity.contactPhone
        hasEmail = this@toEntity.hasEmail
        joined = this@toEntity.joined
        legalName = this@toEntity.legalName
        logo = this@toEntity.logo
        name = this@toEntity.name
        phone = this@toEntity.phone
        website = this@toEntity.website
    }
}

fun MyAdvertRemote.toAdItem(): AdItem {
    return AdItem().apply {
        id = this@toAdItem.id
        title = this@toAdItem.title
        slug = this@toAdItem.slug
        category = this@toAdItem.rubric
        description = this@toAdItem.description
        city = this@toAdItem.city
        // Only the first district is kept, converted to a string; an empty list gives null.
        cityDistricts = this@toAdItem.cityDistricts.map { "$it" }.firstOrNull()
        author = this@toAdItem.user.toAuthor()
        // Every server image is marked as uploaded and not local. Each one is stamped with
        // System.currentTimeMillis() at mapping time, so remapping the same advert produces new
        // timestamps.
        images = RealmList<AdImage>().apply {
            addAll(this@toAdItem.images.map {
                AdImage().apply {
                    imageId = it.id
                    advertId = this@toAdItem.id
                    url = it.url
                    isFloorPlan = it.isFloorPlan
                    uploaded = true
                    local = false
                    timestamp = System.currentTimeMillis()
                }
            })
        }
        price = this@toAdItem.price
        status = this@toAdItem.status
        hitCount = this@toAdItem.hitCount
        phoneHitCount = this@toAdItem.phoneHitCount
        // The converter comes from AppCustomization. Only raiseDate and topRemainsDateTime are
        // parsed; createdDate and followingLifting are copied as they arrive.
        val apiConverter = AppCustomization.getApiConverter()
        raiseDate = apiConverter.parseDate(this@toAdItem.raiseDt)
        createdDate = this@toAdItem.createdDt
        followingLifting = this@toAdItem.followingLifting
        hidePhone = this@toAdItem.phoneHide
        negotiablePrice = this@toAdItem.negotiablePrice
        exchange = this@toAdItem.exchange
        price_description = this@toAdItem.priceDescription
        in_top = this@toAdItem.inTop
        topRemains = this@toAdItem.topRemains
        topRemainsDateTime = apiConverter.parseDate(this@toAdItem.topRemainsDt)
        premium = this@toAdItem.inPremium
    }
}

fun UserRemote.toAuthor(): Author {
    return Author().apply {
        id = this@toAuthor.id
        name = this@toAuthor.name
        legalName = this@toAuthor.legalName
        phone = this@toAuthor.phone
        companyName = this@toAuthor.companyName
        logo = this@toAuthor.logo
        hasEmail = this@toAuthor.hasEmail
        website = this@toAuthor.website
        verified = this@toAuthor.verified
        contactPhone = this@toAuthor.contactPhone
        // A null or empty joined value gives null; anything else is parsed as yyyy-MM-dd. Unlike
        // parseDate, a ParseException is not caught here and propagates out of toAuthor.
        // SimpleDateFormat.parse also ignores text after a matching date.
        joined = this@toAuthor.joined?.takeIf { it.isNotEmpty() }?.let { SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).parse(it) }
        accountType = this@toAuthor.accountType
        // Each remote custom field is converted through CustomFieldsRemote.toEntity into a new
        // RealmList, keeping server order.
        customFields = RealmList<CustomFields>().apply {
            addAll(this@toAuthor.customFields.map { it.toEntity() })
        }
    }
}

/**
 * Copies only the name and value pair into a Realm CustomFields object.
 */
fun CustomFieldsRemote.toEntity(): CustomFields {
    return CustomFields().apply {
        name = this@toEntity.name
        value = this@toEntity.value
    }
}
