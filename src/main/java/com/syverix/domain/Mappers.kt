package com.syverix.domain

import com.google.gson.Gson
import com.syverix.data.locationfilter.LocationFilterRemote
import com.syverix.data.newbuilding.DeveloperRemote
import com.syverix.data.newbuilding.NewBuildingFeatureRemote
import com.syverix.data.newbuilding.NewBuildingOfferRemote
import com.syverix.data.newbuilding.NewBuildingPageRemote
import com.syverix.data.newbuilding.NewBuildingRemote
import com.syverix.data.newbuilding.card.NewBuildingBlockRemote
import com.syverix.data.newbuilding.card.NewBuildingCardRemote
import com.syverix.data.newbuilding.card.NewBuildingContactRemote
import com.syverix.data.newbuilding.developer.DeveloperBlockRemote
import com.syverix.data.statistic.RealEstateSimilarDealCardRemote
import com.syverix.data.statistic.RealEstateStatisticBlockRemote
import com.syverix.data.statistic.RealEstateStatisticCardRemote
import com.syverix.domain.common.Coordinates
import com.syverix.domain.newbuilding.Developer
import com.syverix.domain.newbuilding.ListingSorting
import com.syverix.domain.newbuilding.NewBuilding
import com.syverix.domain.newbuilding.NewBuildingFeature
import com.syverix.domain.newbuilding.NewBuildingOffer
import com.syverix.domain.newbuilding.NewBuildingPage
import com.syverix.domain.newbuilding.card.NewBuildingBlock
import com.syverix.domain.newbuilding.card.NewBuildingBlockType
import com.syverix.domain.newbuilding.card.NewBuildingCard
import com.syverix.domain.newbuilding.card.NewBuildingContact
import com.syverix.domain.newbuilding.card.NewBuildingGallery
import com.syverix.domain.newbuilding.card.NewBuildingInfo
import com.syverix.domain.newbuilding.card.NewBuildingLocationFeature
import com.syverix.domain.newbuilding.card.NewBuildingProgress
import com.syverix.domain.newbuilding.card.NewBuildingProgressStatus
import com.syverix.domain.newbuilding.developer.DeveloperBlock
import com.syverix.domain.newbuilding.developer.DeveloperBlockType
import com.syverix.domain.newbuilding.developer.DeveloperContact
import com.syverix.domain.newbuilding.developer.DeveloperInfo
import com.syverix.domain.newbuilding.statistic.RealEstateBaseStatistic
import com.syverix.domain.newbuilding.statistic.RealEstateChart
import com.syverix.domain.newbuilding.statistic.RealEstateSimilarDeal
import com.syverix.domain.newbuilding.statistic.RealEstateSimilarDealCard
import com.syverix.domain.newbuilding.statistic.RealEstateStatisticBlock
import com.syverix.domain.newbuilding.statistic.RealEstateStatisticCard
import com.syverix.domain.newbuilding.statistic.RealEstateStatisticTable
import com.syverix.domain.newbuilding.statistic.StatisticBlockType
import tj.somon.somontj.domain.remote.CoordinatesRemote
import tj.somon.somontj.domain.toDomain as tjToDomain

// Missing strings read as "", missing lists as empty ones, so the screens never see a null.

fun NewBuildingPageRemote.toDomain() = NewBuildingPage(
    count = count ?: 0,
    next = next.orEmpty(),
    pageTitle = pageTitle.orEmpty(),
    sorting = sorting.orEmpty(),
    sortingChoices = sortingChoices.orEmpty().map { ListingSorting(it.label.orEmpty(), it.value.orEmpty()) },
    fastFilters = fastFilters.orEmpty().map { it.tjToDomain() },
    items = results.orEmpty().map { it.toDomain() },
)

/**
 * A missing developer becomes Developer.DEFAULT (id 0, empty strings) rather than null, a missing
 * isViewed reads as false, and contacts and coordinates stay null. Images are kept as the raw url
 * list, while offers, info, files and labels are mapped item by item.
 */
fun NewBuildingRemote.toDomain() = NewBuilding(
    id = id,
    slug = slug.orEmpty(),
    title = title.orEmpty(),
    price = price.orEmpty(),
    pricePerSquare = pricePerSquare.orEmpty(),
    description = description.orEmpty(),
    images = images.orEmpty(),
    logo = logo.orEmpty(),
    location = location.orEmpty(),
    publishDate = publishDate.orEmpty(),
    developer = developer?.toDomain() ?: Developer.DEFAULT,
    offers = offers.orEmpty().map { it.toDomain() },
    info = info.orEmpty().map { NewBuildingInfo(it.slug.orEmpty(), it.title.orEmpty(), it.description.orEmpty()) },
    contacts = contacts?.toDomain(),
    files = files.orEmpty().map { SyverixFile(it.name.orEmpty(), it.url.orEmpty()) },
    offersExtraCount = offersExtraCount ?: 0,
    labels = labels.orEmpty().map { Label(it.text.orEmpty(), it.color.orEmpty()) },
    coordinates = coordinates?.toCoordinates(),
    isViewed = isViewed ?: false,
)

/**
 * Arguments are positional in Developer's order, from id through url. preview is passed as is and
 * may stay null. Reordering either side swaps strings without a compile error.
 */
fun DeveloperRemote.toDomain() = Developer(
    id, name.orEmpty(), logo.orEmpty(), color.orEmpty(), description.orEmpty(), address.orEmpty(),
    addressLink.orEmpty(), preview, slug.orEmpty(), url.orEmpty()
)

fun NewBuildingOfferRemote.toDomain() = NewBuildingOffer(
    id = id,
    title = title.orEmpty(),
    description = description.orEmpty(),
    price = price.orEmpty(),
    squareMeterPrice = squareMeterPrice.orEmpty(),
    images = images.orEmpty().map { AppImage(it.url.orEmpty(), it.preview.orEmpty()) },
    features = features.orEmpty().map { it.toDomain() },
)

fun NewBuildingFeatureRemote.toDomain() = NewBuildingFeature(slug.orEmpty(), iconUrl.orEmpty(), name.orEmpty())

/**
 * Missing phones give an empty list, and a missing email or whatsapp gives "", which
 * NewBuildingContact reads as not given.
 */
fun NewBuildingContactRemote.toDomain() = NewBuildingContact(phones.orEmpty(), email.orEmpty(), whatsapp.orEmpty())

/**
 * Azimuth is not passed, so it takes Coordinates' default of 0.0.
 */
fun CoordinatesRemote.toCoordinates() = Coordinates(latitude, longitude)

fun NewBuildingCardRemote.toDomain() = NewBuildingCard(project.toDomain(), items.orEmpty().map { it.toDomain() })

/**
 * Every list is mapped whatever the block type, so fields a type does not use come out empty; a
 * missing type reaches NewBuildingBlockType.getType as "".
 */
fun NewBuildingBlockRemote.toDomain() = NewBuildingBlock(
    type = NewBuildingBlockType.getType(type.orEmpty()),
    title = title.orEmpty(),
    progress = progress.orEmpty().map {
        // Status goes through NewBuildingProgressStatus.getType: "done" gives DONE, while
        // "planned" or null give WAIT.
        NewBuildingProgress(it.title.orEmpty(), it.date.orEmpty(), NewBuildingProgressStatus.getType(it.status))
    },
    features = features.orEmpty().map { it.toDomain() },
    description = description.orEmpty(),
    images = images.orEmpty(),
    offers = offers.orEmpty().map { it.toDomain() },
    locationFeatures = locationFeatures.orEmpty().map {
        NewBuildingLocationFeature(it.iconUrl.orEmpty(), it.name.orEmpty(), it.distance.orEmpty())
    },
    coordinates = coordinates?.toCoordinates(),
    gallery = gallery.orEmpty().map {
        // Only id passes through unchanged; each of the five strings becomes "" when missing.
        NewBuildingGallery(it.id, it.slug.orEmpty(), it.title.orEmpty(), it.price.orEmpty(), it.image.orEmpty(), it.location.orEmpty())
    },
    videoUrl = videoUrl.orEmpty(),
)

/** A project of the "other projects" block as a listing entry; fields the gallery lacks stay empty. */
fun NewBuildingGallery.toNewBuilding() = NewBuilding(
    id = id,
    slug = slug,
    title = title,
    price = price,
    pricePerSquare = "",
    description = "",
    images = listOf(image).filter { it.isNotEmpty() },
    logo = "",
    location = location,
    publishDate = "",
    developer = Developer.DEFAULT,
    offersExtraCount = 0,
)

/**
 * The nullable type goes straight to DeveloperBlockType.getType, which compares it with each
 * entry's string and falls back to NONE. Null and "" both end as NONE, the latter by matching
 * NONE's own "" string.
 */
fun DeveloperBlockRemote.toDomain() = DeveloperBlock(
    type = DeveloperBlockType.getType(type),
    title = title.orEmpty(),
    description = description.orEmpty(),
    logo = logo.orEmpty(),
    preview = preview.orEmpty(),
    color = color.orEmpty(),
    infos = infos.orEmpty().map { DeveloperInfo(it.title.orEmpty(), it.description.orEmpty()) },
    contacts = contacts.orEmpty().map { DeveloperContact(it.title.orEmpty(), it.description.orEmpty(), it.url.orEmpty()) },
    generalContact = generalContact?.toDomain(),
)

fun RealEstateStatisticCardRemote.toDomain() = RealEstateStatisticCard(title.orEmpty(), items.orEmpty().map { it.toDomain() })

/**
 * Type "line_chart" gives LINE_CHART, and anything unknown or null gives NONE. A missing table
 * stays null, while a table with no columns or rows gets empty lists.
 */
fun RealEstateStatisticBlockRemote.toDomain() = RealEstateStatisticBlock(
    type = StatisticBlockType.getType(type),
    title = title.orEmpty(),
    description = description.orEmpty(),
    charts = charts.orEmpty().map { RealEstateChart(it.legend.orEmpty(), it.value.orEmpty()) },
    statistics = statistics.orEmpty().map { RealEstateBaseStatistic(it.title.orEmpty(), it.description.orEmpty()) },
    table = table?.let { RealEstateStatisticTable(it.columns.orEmpty(), it.rows.orEmpty()) },
)

/** Deals without a location can't be put on the map and are dropped; detail values that are not plain text are kept as JSON. */
fun RealEstateSimilarDealCardRemote.toDomain(gson: Gson) = RealEstateSimilarDealCard(
    title = title.orEmpty(),
    items = items.orEmpty().mapNotNull { deal ->
        val location = deal.location ?: return@mapNotNull null
        // Each details entry becomes a row with its key as the title. Primitive values use
        // asString, so {"area": 54} gives "54" and true gives "true". Arrays, objects and JSON
        // null are written by gson.toJson, so ["a","b"] stays that JSON text and null gives
        // "null". No details object means no rows.
        RealEstateSimilarDeal(
            uuid = deal.uuid.orEmpty(),
            location = location.toCoordinates(),
            displayName = deal.displayName.orEmpty(),
            details = deal.details?.entrySet().orEmpty().map { (key, value) ->
                RealEstateBaseStatistic(key, if (value.isJsonPrimitive) value.asString else gson.toJson(value))
            },
        )
    },
)

/**
 * isFinal is true unless hasChildren is exactly true, so null counts as final. displayName falls
 * back to name and then to "", and a missing level is 0. For example, hasChildren null,
 * displayName null and name "Center" give isFinal true and displayName "Center".
 */
fun LocationFilterRemote.toDomain() = LocationFilter(
    id = id,
    name = name.orEmpty(),
    slug = slug.orEmpty(),
    parentId = parentId,
    isFinal = hasChildren != true,
    level = level ?: 0,
    displayName = displayName ?: name.orEmpty(),
    coordinates = coordinates?.toCoordinates(),
)
