package tj.somon.somontj.domain

import com.syverix.data.LabelRemote
import com.syverix.data.emongolia.EmongoliaInfoRemote
import com.syverix.domain.Label
import com.syverix.uneguimn.R
import io.realm.RealmList
import java.math.BigDecimal
import tj.somon.somontj.Application
import tj.somon.somontj.domain.entity.CreditAttribute
import tj.somon.somontj.domain.entity.MyAdvert
import tj.somon.somontj.domain.entity.UserViewModel
import tj.somon.somontj.domain.remote.AttributeVisibleRemote
import tj.somon.somontj.domain.remote.BaseResponseRemote
import tj.somon.somontj.domain.remote.ClaimRemote
import tj.somon.somontj.domain.remote.CloudinaryVideoRemote
import tj.somon.somontj.domain.remote.CoordinatesRemote
import tj.somon.somontj.domain.translate.ChatTranslateBody
import tj.somon.somontj.domain.translate.TranslationDescription
import tj.somon.somontj.extension.convertToPriceConversation
import tj.somon.somontj.extension.normalizeZeroString
import tj.somon.somontj.extension.orDefault
import tj.somon.somontj.model.AttributeVisible
import tj.somon.somontj.model.BaseResponse
import tj.somon.somontj.model.City
import tj.somon.somontj.model.Claim
import tj.somon.somontj.model.Coordinates
import tj.somon.somontj.model.CustomGallery
import tj.somon.somontj.model.District
import tj.somon.somontj.model.EmongoliaInfo
import tj.somon.somontj.model.FastFilter
import tj.somon.somontj.model.LiteAd
import tj.somon.somontj.model.Phone
import tj.somon.somontj.model.RecentSearches
import tj.somon.somontj.model.Shop
import tj.somon.somontj.model.Suggested
import tj.somon.somontj.model.User
import tj.somon.somontj.model.advert.CloudinaryVideo
import tj.somon.somontj.model.advert.CreditLink
import tj.somon.somontj.model.advert.SuggestCategory
import tj.somon.somontj.model.chat.ChatScam
import tj.somon.somontj.model.chat.ChatSuggest
import tj.somon.somontj.model.data.server.request.ChatTranslateRequest
import tj.somon.somontj.model.data.server.response.ChatScamRemote
import tj.somon.somontj.model.data.server.response.ChatSuggestRemote
import tj.somon.somontj.model.data.server.response.CityRemote
import tj.somon.somontj.model.data.server.response.CountryPrefixRemote
import tj.somon.somontj.model.data.server.response.CreditAttributeRemote
import tj.somon.somontj.model.data.server.response.CustomGalleryRemote
import tj.somon.somontj.model.data.server.response.DefaultDistrictRemote
import tj.somon.somontj.model.data.server.response.DistrictRemote
import tj.somon.somontj.model.data.server.response.FastFilterRemote
import tj.somon.somontj.model.data.server.response.HomeItemRemote
import tj.somon.somontj.model.data.server.response.HomePageRemote
import tj.somon.somontj.model.data.server.response.LiteAdRemote
import tj.somon.somontj.model.data.server.response.LiteCategoryRemote
import tj.somon.somontj.model.data.server.response.NotificationSettingsRemote
import tj.somon.somontj.model.data.server.response.RecentSearchesRemote
import tj.somon.somontj.model.data.server.response.SettingItemRemote
import tj.somon.somontj.model.data.server.response.ShopRemote
import tj.somon.somontj.model.data.server.response.SuggestCategoryRemote
import tj.somon.somontj.model.data.server.response.SuggestedRemote
import tj.somon.somontj.model.data.server.response.UserSettingsRemote
import tj.somon.somontj.model.interactor.toEntity
import tj.somon.somontj.model.personal.Income
import tj.somon.somontj.model.personal.IncomeProfit
import tj.somon.somontj.model.personal.MyAds
import tj.somon.somontj.model.system.FilterType
import tj.somon.somontj.presentation.categoies.LiteCategory
import tj.somon.somontj.retrofit.UserPermissionsRemote
import tj.somon.somontj.retrofit.request.MyAdsRemote
import tj.somon.somontj.retrofit.request.PhoneRemote
import tj.somon.somontj.retrofit.response.CountryPrefix
import tj.somon.somontj.retrofit.response.CreditLinkRemote
import tj.somon.somontj.retrofit.response.DefaultDistrict
import tj.somon.somontj.retrofit.response.DocsVerificationResponse
import tj.somon.somontj.retrofit.response.NotificationSettings
import tj.somon.somontj.retrofit.response.SettingItem
import tj.somon.somontj.retrofit.response.UserSettings
import tj.somon.somontj.retrofit.response.personal.IncomeProfitRemote
import tj.somon.somontj.retrofit.response.personal.IncomeRemote
import tj.somon.somontj.ui.detail.TranslationDescriptionRemote
import tj.somon.somontj.ui.home.HomeInfo
import tj.somon.somontj.ui.home.HomeItem
import tj.somon.somontj.ui.listing.ListingViewType
import tj.somon.somontj.ui.listing.formatCityTime
import tj.somon.somontj.ui.listing.formatGridVacancyCityTime
import tj.somon.somontj.ui.listing.formatVacancyCityTime
import tj.somon.somontj.util.CustomFormats
import tj.somon.somontj.utils.AppSettings

/**
 * Fills a new LiteAd field by field and then derives its display strings. Remote lists are copied
 * into new RealmLists, and a null list becomes an empty one, so the ad never holds null
 * collections. Missing flags default to false and a missing order defaults to 0.
 */
fun LiteAdRemote.toDomain(): LiteAd {
    val ad = LiteAd().apply {
        id = this@toDomain.id
        category = this@toDomain.categoryId
        title = this@toDomain.title
        // The price goes through the setter rather than a direct assignment, so LiteAd's own
        // parsing of the value applies; updateLocalData later reads the parsed price.
        setPrice(this@toDomain.price)
        setStartPrice(this@toDomain.startPrice.orEmpty())
        price_description = this@toDomain.priceDescription
        images = RealmList<String>().apply {
            this@toDomain.allImages.forEach { image -> add(image) }
        }
        attrsVisible = RealmList<AttributeVisible>().apply {
            this@toDomain.attrsVisible?.forEach { visible -> add(visible.toDomain()) }
        }
        favorite_sometimes = this@toDomain.inFavorite
        thumbUrl = this@toDomain.thumbUrl
        imagesCount = this@toDomain.imgCount.orDefault(0)
        description = this@toDomain.templatedTitle
        phoneHidden = this@toDomain.phoneHide
        city = this@toDomain.cityObj?.toDomain()
        cityId = this@toDomain.cityId
        // RealmList's constructor takes varargs, so the id list is spread from an array; a null
        // districtIds gives an empty RealmList.
        districtIds = RealmList(*(this@toDomain.districtIds ?: emptyList()).toTypedArray())
        districts = RealmList(*(this@toDomain.districts ?: emptyList()).map { it.toDomain() }.toTypedArray())
        raised = this@toDomain.raised
        created = this@toDomain.created
        coordinates = this@toDomain.coordinates?.toDomain()
        user = this@toDomain.user.toEntity()
        creditType = this@toDomain.creditType.orEmpty()
        creditAttrs = this@toDomain.creditAttrs?.toDomain()
        creditLink = this@toDomain.creditLink.orEmpty()
        cloudinaryVideo = this@toDomain.cloudinaryVideo?.toDomain()
        floorPlanEnabled = this@toDomain.flatplan
        whatsapp = this@toDomain.whatsapp
        disallowChat = this@toDomain.disallowChat
        virtualTourLink = this@toDomain.virtualTourLink
        isFromPrice = this@toDomain.isFromPrice
        youtubeLink = this@toDomain.videoLink
        internalKey = this@toDomain.internalKey
        listId = this@toDomain.listId.orEmpty()
        order = this@toDomain.order ?: 0L
        inPremium = this@toDomain.inPremium.orDefault(false)
        inTop = this@toDomain.inTop.orDefault(false)
        viewed = this@toDomain.viewed.orDefault(false)
        favorite = this@toDomain.favorite.orDefault(false)
        newAd = this@toDomain.newAd.orDefault(false)
        recombeeSource = this@toDomain.recombeeSource
        viewType = this@toDomain.viewType
        labels = this@toDomain.labels.orEmpty().map { it.toDomain() }
    }

    // Must run after every assignment above, because it reads price, isFromPrice, currencyId,
    // startPrice, viewType, raised, city, districts and user to build the cached texts.
    ad.updateLocalData()

    return ad
}

/**
 * A null errors collection becomes empty, so callers can check errors without a null test.
 */
fun BaseResponseRemote.toDomain() = BaseResponse(status, errors.orEmpty())

/**
 * A missing duration becomes 0.0 and a missing id becomes an empty string; format and progress are
 * copied as they are.
 */
fun CloudinaryVideoRemote.toDomain(): CloudinaryVideo {
    return CloudinaryVideo().let {
        it.id = id.orEmpty()
        it.format = format
        it.duration = duration ?: 0.0
        it.progress = progress
        it
    }
}

fun LiteCategoryRemote.toDomain() = LiteCategory(id, name, imageUrl, imageRes, serverOrder)

fun CoordinatesRemote.toDomain() = Coordinates(latitude, longitude)

/**
 * The source Coordinates has no heading, so azimuth is fixed at 0.0 in the new model.
 */
fun Coordinates.toNewCoordinatesModel() = com.syverix.domain.common.Coordinates(
    latitude = latitude,
    longitude = longitude,
    azimuth = 0.0,
)

fun ClaimRemote.toDomain() = Claim(slug, reason)

fun PhoneRemote.toDomain() = Phone(phone.orEmpty())

/**
 * Missing fields get defaults from orDefault and orEmpty, so the CreditLink always has non-null
 * values.
 */
fun CreditLinkRemote.toDomain(): CreditLink {
    return CreditLink(
        isSuccess.orDefault(),
        redirectUrl.orEmpty(),
        transactionId.orDefault()
    )
}

/**
 * Only prepay and monthlyPayment are replaced with empty strings when null; alifAccount,
 * commission and term are copied unchanged.
 */
fun CreditAttributeRemote.toDomain(): CreditAttribute {
    return CreditAttribute().let {
        it.alifAccount = alifAccount
        it.commission = commission
        it.term = term
        it.prepay = prepay.orEmpty()
        it.monthlyPayment = monthlyPayment.orEmpty()
        it
    }
}

/**
 * Copies only the identity and contact fields that toLiteAd needs into a fresh User; it is private
 * and used only by MyAdvert.toLiteAd.
 */
private fun UserViewModel.toUser() = User().apply {
    id = this@toUser.id
    logo = this@toUser.logo
    name = this@toUser.name
    companyName = this@toUser.companyName
    phone = this@toUser.phone
    accountType = this@toUser.accountType
    emongolia = this@toUser.emongolia
}

/**
 * Builds a listing ad from the user's own advert. The caller resolves and supplies the city and
 * districts, because MyAdvert only carries their ids. This function does not call updateLocalData,
 * so priceText, startPriceText and cityAndTimeText are left as LiteAd sets them by default.
 */
fun MyAdvert.toLiteAd(city: City, districts: List<District>): LiteAd {
    return LiteAd().also { ad ->
        ad.id = id
        ad.user = user?.toUser()
        ad.city = city
        ad.districts = RealmList<District>().apply { districts.forEach { add(it) } }
        ad.title = title
        // A null price stays null through the safe call; a number becomes its string form for
        // setPrice to parse.
        ad.setPrice(price?.toString())
        ad.setStartPrice(startPrice?.toString().orEmpty())
        ad.price_description = priceDescription
        // Only each image's url is kept, and imagesCount below is taken from the same list, so the
        // two always agree.
        ad.images = RealmList<String>().apply { images.forEach { image -> add(image.url) } }
        ad.favorite_sometimes = false
        ad.thumbUrl = adImage
        ad.imagesCount = images.size
        ad.cityId = cityId
        ad.description = description
        // cityDistricts values are converted with toInt before they are stored as district ids.
        ad.districtIds = RealmList<Int>().apply {
            cityDistricts.forEach { add(it.toInt()) }
        }
        ad.created = createAt
        ad.raised = publicationDate
        ad.creditType = creditType.orEmpty()
        ad.creditLink = creditLink.orEmpty()
        ad.floorPlanEnabled = isFloorPlanEnabled
        ad.whatsapp = whatsapp
        ad.disallowChat = isDisallowChat
        ad.virtualTourLink = virtualTourLink
        // Fixed values: the ad is tagged with the "default" recommendation source and always shown
        // in the grid layout.
        ad.recombeeSource = "default"
        ad.viewType = ListingViewType.GRID.value
    }
}

/**
 * Caches the formatted price, start price and city/time line on the ad, so list rows don't format
 * them on every bind. It reads strings and formats through Application.instance, so the
 * application must already be created when this runs.
 */
fun LiteAd.updateLocalData() {
    val context = Application.instance
    // Price
    val value = price?.takeIf { it > BigDecimal.ZERO }
    priceText = value?.let {
        (if (isFromPrice) "${context.getString(R.string.from)} " else "") +
            convertToPriceConversation(it, context, this@updateLocalData.currencyId)
    }
    // Start price
    startPrice?.let { startPriceText = CustomFormats.formatPriceWithConversion(context, it.toDouble()) }
    // City/Time
    cityAndTimeText = when (viewType) {
        // Job grid cards show the poster's title with the raise date and location; job list rows
        // leave out the name; every other view type uses the general formatCityTime on the whole
        // ad.
        ListingViewType.JOB_GRID.value -> {
            context.formatGridVacancyCityTime(
                name = user?.title.orEmpty(),
                date = raised,
                city = city,
                districts = districts.orEmpty(),
            )
        }
        ListingViewType.JOB_LIST.value -> context.formatVacancyCityTime(raised, city, districts.orEmpty())
        else -> context.formatCityTime(this)
    }
}

fun LabelRemote.toDomain() = Label(
    text = text.orEmpty(),
    color = color.orEmpty(),
)

/**
 * After construction, iconUrl is looked up in AppSettings.featureIcons() by matching iconId. The
 * first match wins, and with no match iconUrl is null. This scans the icon list once for each
 * attribute.
 */
fun AttributeVisibleRemote.toDomain() = AttributeVisible(
    iconId = iconId,
    measureUnit = measureUnit,
    verboseName = verboseName,
    value = value,
    splitter = splitter,
).also { visible -> visible.iconUrl = AppSettings.featureIcons().firstOrNull { it.id == visible.iconId }?.iconUrl }

fun HomePageRemote.toDomain() = HomeInfo(
    advertsCount = advertsCount.orEmpty(),
    advertsCountLabel = advertsCountLabel.orEmpty(),
    items = items.map { it.toDomain() },
)

/**
 * Used as an expression with no else branch, this when compiles only if these three cases cover
 * every HomeItemRemote subtype. Adding a subtype means adding a branch here.
 */
fun HomeItemRemote.toDomain() = when (this) {
    is HomeItemRemote.RecommendationAdsRemote -> this.toDomain()
    is HomeItemRemote.RubricViewRemote -> HomeItem.RubricView(rubrics.map { it.toDomain() })
    is HomeItemRemote.GalleryRemote -> HomeItem.Gallery(
        title = title,
        content = content.toDomain().copy(title = title),
    )
}

fun HomeItemRemote.RecommendationAdsRemote.toDomain() = HomeItem.RecommendationAds(
    title = title,
    count = count,
    nextPage = nextPage.orEmpty(),
    adverts = adverts.map { it.toDomain() },
)

fun CustomGalleryRemote.toDomain() = CustomGallery(
    galleryUrl = galleryUrl,
    title = title.orEmpty(),
    adverts = adverts.map(LiteAdRemote::toDomain)
)

/**
 * A null codes list gives an empty postCodes list, and each code is converted with toInt; nested
 * coordinates are mapped only when present.
 */
fun DistrictRemote.toDomain() = District().let { district ->
    district.id = id
    district.name = name
    district.slug = slug
    district.postCodes = RealmList<Int>().apply {
        codes?.forEach { code -> add(code.toInt()) }
    }
    district.coordinates = coordinates?.toDomain()
    district
}

fun CityRemote.toDomain(serverOrder: Int = 0) = City().let { city ->
    city.id = id
    city.name = name
    city.slug = slug
    city.serverOrder = serverOrder
    city.coordinates = coordinates?.toDomain()
    city.cityDistricts = RealmList<District>().apply {
        districts?.forEach { add(it.toDomain()) }
    }
    city
}

fun RecentSearchesRemote.toDomain() = RecentSearches(friendlyUrl, title)

fun ShopRemote.toDomain() = Shop(title.orEmpty(), url.orEmpty())

/**
 * A missing id or rubricType becomes -1, so callers can tell a missing value from any real id;
 * text fields and breadcrumbs become empty.
 */
fun SuggestedRemote.toDomain() = Suggested(
    id = id ?: -1,
    name = name.orEmpty(),
    hasChildren = isHasChildren,
    img = img.orEmpty(),
    rubricType = rubricType ?: -1,
    rubricTypeSlug = rubricTypeSlug.orEmpty(),
    isAutoRubric = isAutoRubric,
    isJobRubric = isJobRubric,
    isAdultRubric = isAdultRubric,
    breadcrumbs = breadcrumbs.orEmpty(),
)

fun SuggestCategoryRemote.toDomain() = SuggestCategory(
    titles.orEmpty(),
    shops.orEmpty().map { it.toDomain() },
    rubrics.orEmpty().map { it.toDomain() },
)

/**
 * Each channel list is mapped on its own, and a null list becomes an empty one.
 */
fun NotificationSettingsRemote.toDomain() = NotificationSettings(
    push = push.orEmpty().map { item -> item.toDomain() },
    mail = mail.orEmpty().map { item -> item.toDomain() },
    messenger = messenger.orEmpty().map { item -> item.toDomain() },
)

fun DefaultDistrictRemote.toDomain() = DefaultDistrict(id, name)

fun SettingItemRemote.toDomain() = SettingItem(id, title, isDisabled)

fun CountryPrefixRemote.toDomain() = CountryPrefix(name, flagUrl, phonePrefix, phoneFormat)

/**
 * A missing cityId or districtId becomes -1, and a missing advertImagesCount becomes 0. The
 * default district is mapped only when present, so city stays null otherwise.
 */
fun UserSettingsRemote.toDomain() = UserSettings(
    notificationSettings = notificationSettings.toDomain(),
    city = defaultDistrict?.toDomain(),
    name = name.orEmpty(),
    email = email.orEmpty(),
    cityId = cityId ?: -1,
    districtId = districtId ?: -1,
    disabledNotifications = disabledNotifications.orEmpty(),
    advertImagesCount = advertImagesCount ?: 0,
    showPriceChanging = showPriceChanging,
    creditAllowed = creditAllowed,
    logo = logo.orEmpty(),
    companyName = companyName.orEmpty(),
    legalName = legalName.orEmpty(),
    website = website.orEmpty(),
    accountType = accountType.orEmpty(),
    contactPhone = contactPhone.orEmpty(),
    isEmongoliaAuthorized = isEmongoliaAuthorized,
    isEmongoliaEnable = isEmongoliaEnable
)

/**
 * FilterType.getType converts the raw itemType into the enum. Missing display and currency flags
 * default to false.
 */
@Deprecated("")
fun FastFilterRemote.toDomain() = FastFilter(
    name,
    slug,
    FilterType.getType(itemType),
    choices.orEmpty(),
    values.orEmpty(),
    verboseValues.orEmpty(),
    isDisplayNameForValue ?: false,
    measureUnit.orEmpty(),
    currencyFirst ?: false
)

fun ChatSuggestRemote.toDomain() = ChatSuggest(
    phrase.orEmpty(),
    common ?: false
)

/**
 * Works in the reverse direction, turning a domain scam report into the request body sent to the
 * server.
 */
fun ChatScam.toRemote() = ChatScamRemote(
    customerId = customerId,
    sellerId = sellerId,
    advertId = advertId,
    scammerId = scammerId,
    text = text,
)

fun TranslationDescriptionRemote.toDomain() = TranslationDescription(
    status, description.orEmpty()
)

/**
 * Arguments are positional, so this order must match ChatTranslateRequest's constructor order: id,
 * advertId, customerId, sellerId.
 */
fun ChatTranslateBody.toRemote() = ChatTranslateRequest(
    id,
    advertId,
    customerId,
    sellerId
)

fun DocsVerificationResponse.toDomain() =
    DocsVerification(
        success = this.success,
        verificationUrl = this.verificationUrl.orEmpty(),
        sessionId = this.sessionId.orEmpty(),
        sessionToken = this.sessionToken.orEmpty()
    )

/**
 * Copies each permission flag one by one onto a new UserPermissions object; all fifteen fields are
 * copied unchanged.
 */
fun UserPermissionsRemote.toDomain() = UserPermissions().also {
    it.phone = phone
    it.whatsapp = whatsapp
    it.email = email
    it.cvForm = cvForm
    it.chat = chat
    it.delivery = delivery
    it.userChat = userChat
    it.postAd = postAd
    it.edit = edit
    it.activate = activate
    it.update = update
    it.top = top
    it.pay = pay
    it.cancelRemove = cancelRemove
    it.deferredRemove = deferredRemove
}

fun EmongoliaInfoRemote.toDomain() = EmongoliaInfo(
    isEmongoliaVerify = isEmongoliaVerify,
    verificationMessage = verificationMessage,
)

/**
 * results is passed through without mapping, and a missing next or previous link becomes an empty
 * string.
 */
fun MyAdsRemote.toDomain() = MyAds(
    count = count.orDefault(),
    nextValue = next.orEmpty(),
    previous = previous.orEmpty(),
    adverts = results.orEmpty(),
)

fun IncomeRemote.toDomain(): Income? {
    if (profit.normalizeZeroString().isNullOrEmpty()) return null
    return Income(
        profit = profit.orEmpty(),
        description = description.orEmpty(),
        title = title.orEmpty(),
        info = info.map { it.toDomain() }
    )
}

/**
 * A null iconUrl or text becomes an empty string.
 */
fun IncomeProfitRemote.toDomain() = IncomeProfit(
    iconUrl = iconUrl.orEmpty(),
    text = text.orEmpty()
)
