/*
 * Maps server responses and stored entities into the models the app uses for categories, users and
 * adverts, and adds small helpers for views, text input, night mode, remote config and filters.
 * Categories go from CategoryResponse to a Room CategoryEntity and then to Category. Users go from
 * UserRemote to User, UserViewModel or, through User, to Author. Adverts go from MyAdModel to
 * MyAdvert, and from AdModel to LiteAd to AdItem. The advert mappers share the private parseDate,
 * which turns bad dates into null, and they read Realm and Favorites, so each converted LiteAd
 * reflects the viewed and favourite state at the moment of mapping.
 */
package tj.somon.somontj.model.interactor

import android.text.Editable
import android.text.TextWatcher
import android.util.Log
import android.view.View
import android.widget.EditText
import androidx.appcompat.app.AppCompatDelegate
import com.google.android.gms.tasks.TaskExecutors
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import io.realm.RealmList
import java.math.BigDecimal
import java.text.ParseException
import java.util.Date
import org.joda.time.format.ISODateTimeFormat
import org.json.JSONArray
import timber.log.Timber
import tj.somon.somontj.domain.entity.Control
import tj.somon.somontj.domain.entity.SyverixImage
import tj.somon.somontj.domain.entity.MyAdvert
import tj.somon.somontj.domain.entity.UserViewModel
import tj.somon.somontj.domain.remote.AdModel
import tj.somon.somontj.domain.remote.ImagesModel
import tj.somon.somontj.domain.remote.MyAdModel
import tj.somon.somontj.domain.remote.UserRemote
import tj.somon.somontj.domain.remote.WaitingTransaction
import tj.somon.somontj.domain.toDomain
import tj.somon.somontj.favorite.Favorites
import tj.somon.somontj.helper.ApiConverter
import tj.somon.somontj.helper.SingleClickListener
import tj.somon.somontj.model.AdAttributeDescription
import tj.somon.somontj.model.AdImage
import tj.somon.somontj.model.AdItem
import tj.somon.somontj.model.Author
import tj.somon.somontj.model.City
import tj.somon.somontj.model.District
import tj.somon.somontj.model.LiteAd
import tj.somon.somontj.model.Placement
import tj.somon.somontj.model.User
import tj.somon.somontj.model.ViewType
import tj.somon.somontj.model.Viewed
import tj.somon.somontj.model.advert.PublishType
import tj.somon.somontj.model.data.room.CategoryEntity
import tj.somon.somontj.model.data.room.CategoryLiteEntity
import tj.somon.somontj.model.data.server.response.CategoryLiteResponse
import tj.somon.somontj.model.data.server.response.CategoryResponse
import tj.somon.somontj.presentation.categoies.Category
import tj.somon.somontj.realm.SafeRealm
import android.view.ViewGroup
import java.util.ArrayList
import tj.somon.somontj.BuildConfig
import tj.somon.somontj.ui.filter.AdFilter

/**
 * The parent id comes from the caller, not from the response. Nullable server flags default to
 * false, so a missing flag reads as disabled in the entity. features is not a constructor
 * argument: it is stored afterwards, in apply, as the toString() of the response's features.
 * Available view types are wrapped in a new ArrayList for the entity.
 */
fun CategoryResponse.toRoomCategory(parent: Int?) = CategoryEntity(
        id = id,
        name = name,
        slug = slug,
        image = image,
        path = path,
        advertsCount = adverts_count,
        logo = logo,
        autoTitle = auto_title,
        allowFreeStuff = allowFreeStuff,
        freeStuffRubric = freeStuffRubric,
        priceRequired = priceRequired,
        jobRubric = isJobRubric,
        rootParentId = rootParentId,
        serverOrder = order,
        availableViewTypes = ArrayList(view_types.available),
        defaultViewType = view_types.default,
        isDeliveryRubric = isDeliveryRubric ?: false,
        isPhoneHide = isPhoneHide ?: false,
        isVirtualTourRubric = isVirtualTourRubric ?: false,
        hasItemLinkRubric = hasItemLinkRubric ?: false,
        isFloorPlanEnable = isFloorPlanEnabled ?: false,
        isCloudinaryVideoEnabled = isCloudinaryVideoEnabled ?: false,
        isImeiCheckEnabled = isImeiCheckEnabled ?: false,
        isExchangePossible = isExchangePossible ?: false,
        isShowOtherRegionsAdverts = showOtherRegionsAdverts ?: false,
        isPanoramaEnabled = panoramaEnabled,
        isCollectVinsEnabled = isCollectVinsEnabled,
        parent = parent
).apply { features = this@toRoomCategory.features.toString() }

/**
 * This is the lighter form of the category mapping. It carries only the listing fields, with no
 * flag defaults and no view types or features.
 */
fun CategoryLiteResponse.toRoomCategory(parent: Int?) = CategoryLiteEntity(
        id = id,
        advertsCount = adverts_count,
        image = image,
        jobRubric = is_job_rubric,
        name = name,
        path = path,
        priceRequired = price_required,
        slug = slug,
        serverOrder = order,
        parent = parent,
        rootParentId = rootParentId
)

/**
 * Stored view type values are turned into ViewType through fromOrDefault, with LINE passed as the
 * fallback both for the default type and for each available type. isPhoneHide becomes
 * isCanPhoneHide. features is passed on as the stored string.
 */
fun CategoryEntity.toCategory() = Category(
        id = id,
        name = name,
        slug = slug,
        path = path,
        image = image,
        advertsCount = advertsCount,
        autoTitle = autoTitle,
        allowFreeStuff = allowFreeStuff,
        freeStuffRubric = freeStuffRubric,
        priceRequired = priceRequired,
        jobRubric = jobRubric,
        serverOrder = serverOrder,
        parent = parent,
        rootParentId = rootParentId,
        defaultViewType = ViewType.fromOrDefault(defaultViewType, ViewType.LINE),
        availableViewTypes = availableViewTypes.map { ViewType.fromOrDefault(it, ViewType.LINE) },
        isDeliveryRubric = isDeliveryRubric,
        isVirtualTourRubric = isVirtualTourRubric,
        hasItemLinkRubric = hasItemLinkRubric,
        isFloorPlanEnable = isFloorPlanEnable,
        isCanPhoneHide = isPhoneHide,
        isCloudinaryVideoEnabled = isCloudinaryVideoEnabled,
        isImeiCheckEnabled = isImeiCheckEnabled,
        isExchangePossible = isExchangePossible,
        isShowOtherRegionsAdverts = isShowOtherRegionsAdverts,
        isPanoramaEnabled = isPanoramaEnabled,
        isCollectVinsEnabled = isCollectVinsEnabled,
        features = features
)

/**
 * The receiver must be a JSON array text whose elements are all objects. org.json throws
 * JSONException on malformed text or on a non-object element, and that exception reaches the
 * caller. An input of "[]" gives an empty list.
 */
fun String.attributesFromString(): ArrayList<AdAttributeDescription> {
    val result = ArrayList<AdAttributeDescription>()

    val jsonAttributes = JSONArray(this)
    (0 until jsonAttributes.length()).forEach {
        val item = jsonAttributes.getJSONObject(it)
        result.add(AdAttributeDescription(item))
    }

    return result
}

fun changeDarkMode(mode: Int) {
    // Logs the requested mode next to the current one at error level, so the change shows up even
    // when only error logs are kept.
    Log.e(
            "THEME",
            "saved theme = $mode current theme = ${AppCompatDelegate.getDefaultNightMode()}"
    )
    // setDefaultNightMode applies to the whole process, so activities pick up the new mode, not
    // just the caller's.
    AppCompatDelegate.setDefaultNightMode(mode)
}

/**
 * JvmOverloads also gives Java callers an overload without interval, which uses 2000. Each call
 * replaces any click listener already on the view.
 */
@JvmOverloads
fun View.setSingleOnClickListener(interval: Int = 2000, onSingleClick: (View) -> Unit) {
    val listener = SingleClickListener(interval) { v -> onSingleClick(v) }
    setOnClickListener(listener)
}

fun EditText.addAfterChangeTextListener(listener: (text: String) -> Unit) {
    // Only afterTextChanged forwards. The listener gets the full text after every edit, including
    // programmatic setText calls.
    addTextChangedListener(object : TextWatcher {
        override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}
        override fun onTextChanged(text: CharSequence, start: Int, before: Int, count: Int) {}
        override fun afterTextChanged(text: Editable) {
            listener.invoke(text.toString())
        }
    })
}

fun ImagesModel.toViewModel(): SyverixImage {
    val viewModel = SyverixImage()
    // The image id is narrowed to Int with toInt.
    viewModel.id = id.toInt()
    viewModel.url = url
    viewModel.orig = orig
    viewModel.isFloorPlan = isFloorPlan
    return viewModel
}

/**
 * Dates go through parseDate, so an unparseable date becomes null rather than failing the mapping.
 * Prices do not: a non-numeric price string makes BigDecimal throw NumberFormatException.
 */
fun MyAdModel.toViewModel(apiConverter: ApiConverter): MyAdvert {
    val viewModel = MyAdvert()
    viewModel.waitingTransactions = waitingTransactions
    viewModel.currencyId = currencyId
    viewModel.placement = placement
    viewModel.id = id
    viewModel.title = title
    viewModel.slug = slug
    viewModel.rubric = rubric
    viewModel.description = description
    viewModel.cityId = city
    // The safe call keeps a missing user as null. The null-receiver path of toViewModel, which
    // returns an empty UserViewModel, is not reached here.
    viewModel.user = user?.toViewModel()
    viewModel.price = if (price.isNullOrEmpty()) null else BigDecimal(price)
    viewModel.priceDescription = priceDescription
    viewModel.cityDistricts = cityDistricts
    viewModel.hitCount = hitCount
    viewModel.phoneHitCount = phoneHitcount
    // A raised advert shows its raise date. If raiseDate is null, empty or unparseable, the
    // creation date is used. For example, raiseDate "" gives null, so createdDate is parsed
    // instead.
    viewModel.publicationDate = parseDate(apiConverter, raiseDate) ?: parseDate(apiConverter, createdDate)
    viewModel.createAt = parseDate(apiConverter, createdDate)
    viewModel.inTop = isInTop
    viewModel.topPostingBefore = topPostingBefore
    viewModel.inPremium = isInPremium
    viewModel.premiumPostingBefore = premiumPostingBefore
    viewModel.inPaidPosing = isInPaidPosing
    viewModel.paidPostingBefore = paidPostingBefore
    viewModel.addPostingBefore = addPostingBefore
    viewModel.inPaid = isInPaid
    viewModel.notPaid = isNotPaid
    viewModel.images = images.map { it.toViewModel() }
    viewModel.status = status
    viewModel.statusDescription = statusDescription
    viewModel.moderatorComments = moderatorComment
    viewModel.followingLifting = parseDate(apiConverter, followingLifting)
    viewModel.editable = isEditable
    viewModel.allowDeferredRemove = isAllowDeferredRemove
    viewModel.deferredRemoveInfo = deferredRemoveInfo
    viewModel.allowCancelRemove = isAllowCancelRemove
    viewModel.disallowChat = isDisallowChat
    // A phone the user chose for this advert wins. Otherwise the account phone is used. With
    // neither, phone keeps the MyAdvert default.
    if (chosenPhone.isNullOrEmpty()) {
        user?.let { viewModel.phone = it.phone }
    } else {
        viewModel.phone = chosenPhone
    }
    // The first image's URL is the cover. With no images, adImage keeps its default.
    if (images.isNotEmpty()) {
        viewModel.adImage = images[0].url
    }
    viewModel.category = rubric
    viewModel.phoneHidden = isPhoneHide
    // Controls are mapped only when the server sent them. A null list leaves the MyAdvert default
    // in place rather than setting an empty list.
    controls?.let { controlModels ->
        viewModel.controls = controlModels.map { controlModel ->
            Control().apply {
                action = controlModel.action
                info = controlModel.info
                name = controlModel.name
                popupMessage = controlModel.popup?.message
                show = controlModel.show
            }
        }
    }
    viewModel.publishBlocks = publishBlocks
    // Posting is paid only where the backend offers the paid posting ("add") block.
    viewModel.inFreeRubric = publishBlocks.none { it.type() == PublishType.ADD }
    // Same rule as price: a null or empty startPrice gives null, and any other text must be a
    // valid decimal.
    viewModel.startPrice = if ((startPrice ?: "").isNotEmpty()) BigDecimal(startPrice) else null
    viewModel.creditType = creditType
    viewModel.creditLink = creditLink
    viewModel.creditAttrs = creditAttribute.toString()
    viewModel.hasDelivery = hasDelivery
    viewModel.hasOnlineViewing = hasOnlineViewing
    viewModel.whatsapp = whatsapp
    viewModel.floorPlanEnabled = isFloorPlanEnabled
    viewModel.imeiChecked = isImeiChecked
    viewModel.virtualTourLink = virtualTourLink
    viewModel.cloudinaryVideo = cloudinaryVideo
    viewModel.youtubeLink = youtubeLink
    viewModel.permissions = permissions?.toDomain()
    viewModel.surveyApiUrl = surveyApiUrl
    viewModel.viewType = viewType

    return viewModel
}

/**
 * A field-by-field copy of the user into the Author shape used by AdItem.
 */
fun User.toAuthor(): Author {
    val author = Author()
    author.id = id
    author.name = name
    author.legalName = legalName
    author.phone = phone
    author.email = email
    author.companyName = companyName
    author.whatsapp = whatsapp
    author.logo = logo
    author.contactPhone = contactPhone
    author.joined = joined
    author.telegram = telegram
    author.hasEmail = isHasEmail
    author.ok = ok
    author.website = website
    author.viber = viber
    author.facebook = facebook
    author.verified = isVerified
    author.instagram = instagram
    author.accountType = accountType
    author.emongoliaInfo = emongolia
    return author
}

fun UserRemote.toEntity(): User {
    val user = User()
    user.id = id
    user.accountType = accountType
    user.companyName = companyName
    user.contactPhone = contactPhone
    user.hasEmail = hasEmail
    user.joined = joined
    user.legalName = legalName
    user.verified = verified
    user.logo = logo
    user.name = name
    user.phone = phone
    user.website = website
    user.cardHeaderColour = cardHeaderColour
    // The emongolia block is converted only when present and otherwise stays null.
    user.emongolia = emongolia?.toDomain()

    return user
}

/**
 * Declared on a nullable receiver, so a null user gives an empty UserViewModel instead of null.
 */
fun UserRemote?.toViewModel(): UserViewModel {
    if (this == null) return UserViewModel()
    // Inside with, this is the UserViewModel, so the receiver is kept as userRemote.
    val userRemote = this
    return with(UserViewModel()) {
        id = userRemote.id
        accountType = userRemote.accountType
        companyName = userRemote.companyName
        contactPhone = userRemote.contactPhone
        hasEmail = userRemote.hasEmail
        joined = userRemote.joined
        legalName = userRemote.legalName
        logo = userRemote.logo
        name = userRemote.name
        phone = userRemote.phone
        verified = userRemote.verified
        website = userRemote.website
        emongolia = userRemote.emongolia?.toDomain()
        this
    }
}

/**
 * A null or empty string gives null without calling the converter. A ParseException from the
 * converter also gives null, but other exceptions still propagate. The converter's epoch value
 * becomes the Date.
 */
private fun parseDate(converter: ApiConverter, date: String?): Date? {
    return try {
        if (date.isNullOrEmpty()) null else Date(converter.parseDateAsEpoch(date))
    } catch (e: ParseException) {
        null
    }
}

/**
 * city and districts are resolved by the caller and stored as they are, while cityId and
 * districtIds come from the model. Inside the body, this.city is needed because the parameter
 * named city hides the model's property.
 */
fun AdModel.toLiteAd(apiConverter: ApiConverter,
                     city: City?,
                     districts: List<District>): LiteAd {

    val newAd = LiteAd()

    newAd.id = id
    newAd.category = rubric
    newAd.description = description
    // Every ad mapped here gets a level 1 non-top recommendation key. For id 42 the key is
    // "recommendation.1.42.".
    newAd.internalKey = buildInternalKey("recommendation", 1, false, id)
    newAd.title = title
    newAd.setPrice(price)
    newAd.setUser(user?.toEntity())
    newAd.cityId = this.city
    newAd.city = city
    newAd.districts = districts.toRealmList()
    newAd.creditType = creditType
    newAd.creditLink = creditLink
    newAd.districtIds = cityDistricts.toRealmList()
    newAd.setImages(allImages.toRealmList())
    // The thumbnail is the first image that has a non-null URL, or null if none has one.
    newAd.thumbUrl = images
            .mapNotNull { it.url }
            .firstOrNull()
    newAd.isFavorite = Favorites.isFavorite(id)
    newAd.raised = parseDate(apiConverter, raiseDate)
    newAd.viewType = viewType
    // This runs a Realm query for each mapped ad, so mapping a long list means one lookup per
    // item.
    newAd.isViewed = isViewed(id)
    newAd.labels = labels
    newAd.creditAttrs = creditAttribute

    return newAd
}

private fun isViewed(id: Int): Boolean {
    // use closes the Realm instance after the query, on success or on exception.
    return SafeRealm.get().realm.use { realm ->
        val viewed: Viewed? = realm.where(Viewed::class.java)
                .equalTo("id", id)
                .findFirst()
        viewed != null
    }
}

/**
 * Builds an unmanaged RealmList holding the same elements in the same order.
 */
private inline fun <reified T> List<T>.toRealmList() = RealmList<T>().apply {
    addAll(this@toRealmList)
}

private fun buildInternalKey(recommendation: String, level: Int, isTop: Boolean, id: Int): String {

    // The level and id are joined with dots, and the last segment is "top" or empty. With isTop
    // false the key ends in a dot, for example "recommendation.1.42.".
    return "$recommendation.$level.$id.${if (isTop) "top" else ""}"
}

/**
 * Builds a new unmanaged LiteAd from the receiver's values. Price, start price, coordinates, user
 * and phone visibility go through their setters. A null listId becomes an empty string.
 */
fun LiteAd.cloneAd(): LiteAd {

    return LiteAd().apply {
        internalKey = this@cloneAd.internalKey
        id = this@cloneAd.id
        order = this@cloneAd.order
        listId = this@cloneAd.listId ?: ""
        title = this@cloneAd.title
        description = this@cloneAd.description
        viewType = this@cloneAd.viewType
        category = this@cloneAd.category
        setPrice(this@cloneAd.priceString)
        priceShort = this@cloneAd.getPriceShort()
        setStartPrice(this@cloneAd.getStartPriceString())
        price_description = this@cloneAd.price_description
        isFromPrice = this@cloneAd.isFromPrice
        currencyId = this@cloneAd.currencyId
        images = this@cloneAd.getImages()
        thumbUrl = this@cloneAd.getThumbUrl()
        imagesCount = this@cloneAd.getImagesCount()
        cloudinaryVideo = this@cloneAd.getCloudinaryVideo()
        youtubeLink = this@cloneAd.getYoutubeLink()
        isFloorPlanEnabled = this@cloneAd.isFloorPlanEnabled
        virtualTourLink = this@cloneAd.virtualTourLink
        cityId = this@cloneAd.cityId
        city = this@cloneAd.city
        districtIds = this@cloneAd.getDistrictIds()
        districts = this@cloneAd.getDistricts()
        setCoordinates(this@cloneAd.getCoordinates())
        status = this@cloneAd.status
        isNotPaid = this@cloneAd.isNotPaid
        deferred_remove_info = this@cloneAd.deferred_remove_info
        created = this@cloneAd.created
        raised = this@cloneAd.raised
        setUser(this@cloneAd.getUser())
        setPhoneHidden(this@cloneAd.isPhoneHidden)
        whatsapp = this@cloneAd.whatsapp
        isDisallowChat = this@cloneAd.isDisallowChat
        creditType = this@cloneAd.creditType
        creditAttrs = this@cloneAd.creditAttrs
        creditLink = this@cloneAd.creditLink
        isInPremium = this@cloneAd.isInPremium
        isInTop = this@cloneAd.isInTop
        isViewed = this@cloneAd.isViewed
        isFavorite = this@cloneAd.isFavorite
        isFavorite_sometimes = this@cloneAd.isFavorite_sometimes
        isHidden = this@cloneAd.isHidden
        isNewAd = this@cloneAd.isNewAd
        isJobRubric = this@cloneAd.isJobRubric
        priceText = this@cloneAd.priceText
        startPriceText = this@cloneAd.startPriceText
        cityAndTimeText = this@cloneAd.cityAndTimeText
        labels = this@cloneAd.labels
        attrsVisible = this@cloneAd.attrsVisible
        recombeeSource = this@cloneAd.recombeeSource
    }
}

fun LiteAd.toAdItem(): AdItem {

    return AdItem().apply {
        id = this@toAdItem.id
        title = this@toAdItem.title
        // toPlainString keeps prices out of scientific notation. For example, a BigDecimal of 1E+3
        // becomes "1000".
        setPrice(this@toAdItem.price?.toPlainString())
        startPrice = this@toAdItem.startPrice?.toPlainString()
        currencyId = this@toAdItem.currencyId
        price_description = this@toAdItem.price_description
        isPriceFrom = this@toAdItem.isFromPrice
        thumbUrl = this@toAdItem.thumbUrl
        imagesCount = this@toAdItem.imagesCount
        city = this@toAdItem.cityId
        notPaid = this@toAdItem.isNotPaid
        status = this@toAdItem.status
        // The creation date is printed as ISO-8601 with milliseconds and zone offset. When created
        // is null, createdDate keeps its default.
        this@toAdItem.created?.let { createdDate = ISODateTimeFormat.dateTime().print(it.time) }
        raiseDate = this@toAdItem.raised
        description = this@toAdItem.description
        creditType = this@toAdItem.creditType
        creditLink = this@toAdItem.creditLink
        floorPlanEnabled = this@toAdItem.isFloorPlanEnabled
        virtualTourLink = this@toAdItem.virtualTourLink
        disallowChat = this@toAdItem.isDisallowChat
        setPremium(this@toAdItem.isInPremium)
        setIn_top(this@toAdItem.isInTop)
        // Each image URL becomes an AdImage tied to this ad's id, with the boolean flag set to
        // false.
        setImages(this@toAdItem.images.map { AdImage(it, false, this@toAdItem.id) }
                .toRealmList())
        coordinates = this@toAdItem.coordinates
        category = this@toAdItem.category
        isHidePhone = this@toAdItem.isPhoneHidden
        cloudinaryVideo = this@toAdItem.cloudinaryVideo
        videoLink = this@toAdItem.youtubeLink
        author = this@toAdItem.user.toAuthor()
        labels = this@toAdItem.labels
        // The item is tagged "from_lite_ad".
        withTag("from_lite_ad")
    }
}

/**
 * The transaction runs synchronously on the calling thread. The item is written only when no
 * AdItem with that id is stored, so an existing record is never overwritten. The unmanaged item is
 * returned in both cases.
 */
fun LiteAd.toAdItemAndSave(): AdItem {
    val newAd = toAdItem()
    SafeRealm.get().realm().executeTransaction {
        val existAd = it.where(AdItem::class.java).equalTo("id", newAd.id).findFirst()
        if (existAd == null) it.copyToRealmOrUpdate(newAd)
    }
    return newAd
}

fun FirebaseRemoteConfig.fetchWithLog() {
    try {
        // fetchAndActivate runs asynchronously, and the listener runs on the main thread. The task
        // result is true when newly fetched values were activated. A failed fetch arrives as an
        // unsuccessful task, so the catch only covers exceptions thrown while starting the
        // request.
        fetchAndActivate().addOnCompleteListener(
                TaskExecutors.MAIN_THREAD
        ) { task ->
            if (task.isSuccessful) {
                val updated = task.result
                Timber.d("Config params updated: $updated")
            } else {
                Timber.d("Config params not updated")
            }
        }
    } catch (e: Exception) {
        Timber.d("Config fetching error ${e.localizedMessage}")
    }
}

/**
 * Mutates the receiver and returns it for chaining. Placement and waiting transactions are
 * replaced with new lists, which are empty when the source is null. statusDescription is cleared
 * and refilled in place.
 */
fun AdItem.updateFrom(myAd: MyAdvert): AdItem {
    id = myAd.id
    title = myAd.title
    setPrice(myAd.price?.toString())
    currencyId = myAd.currencyId
    status = myAd.status
    thumbUrl = myAd.adImage
    placement = RealmList<Placement>().apply { myAd.placement?.let { addAll(it) } }
    statusDescription.clear()
    statusDescription.addAll(myAd.statusDescription)
    waitingTransactions = RealmList<WaitingTransaction>().apply { myAd.waitingTransactions?.let { addAll(it) } }
    return this
}

fun Category?.categoryViewTypes(): List<ViewType> {
    // With no category, the view types come from BuildConfig. Values ViewType.from does not
    // recognise are dropped, and LINE is used if nothing is left. A given category returns its own
    // list as is, even when it is empty.
    return if (this == null) BuildConfig.ALL_CATEGORIES_VIEW_TYPES
        .map { ViewType.from(it) }.filterNotNull()
        .ifEmpty { listOf(ViewType.LINE) }
    else availableViewTypes
}

/**
 * Rebuilds the filter through its Builder. cities is wrapped in a new ArrayList, so adding or
 * removing cities on the clone leaves the source's list untouched.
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
    // A ViewGroup is also a View. This overload is picked when the static type is ViewGroup and
    // behaves the same as the View form.
    this.visibility = if (visible) View.VISIBLE else View.GONE
}

/**
 * Sets View visibility to [View.VISIBLE] if [visible] is true, otherwise it set it to [View.INVISIBLE]
 */
fun View.invisible(visible: Boolean) {
    // INVISIBLE hides the view but keeps its layout space, unlike GONE in visible.
    this.visibility = if (visible) View.VISIBLE else View.INVISIBLE
}

/**
 * Sets View visibility to [View.VISIBLE] if [visible] is true, otherwise it set it to [View.INVISIBLE]
 */
fun ViewGroup.invisible(visible: Boolean) {
    this.visibility = if (visible) View.VISIBLE else View.INVISIBLE
}
