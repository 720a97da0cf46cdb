/*
 * Gson models of the new-building listing response, including the project, developer, offer,
 * image, feature, info and file objects nested in it. Gson ignores Kotlin nullability, so an
 * absent or null key arrives as null, and almost every field is declared nullable so the domain
 * mapping has to supply the defaults. An id of non-null Long type compiles to a primitive, so a
 * missing id comes out as 0.
 */
package com.syverix.data.newbuilding

import com.google.gson.annotations.SerializedName
import com.syverix.data.LabelRemote
import com.syverix.data.newbuilding.card.NewBuildingContactRemote
import tj.somon.somontj.domain.remote.CoordinatesRemote
import tj.somon.somontj.model.data.server.response.FastFilterRemote

/** One page of the new-building listing; next is the query part of the next page ("?page=2"), null on the last. */
data class NewBuildingPageRemote(
    @SerializedName("count") val count: Int?,
    @SerializedName("next") val next: String?,
    @SerializedName("page_title") val pageTitle: String?,
    @SerializedName("sorting") val sorting: String?,
    @SerializedName("sorting_choices") val sortingChoices: List<ListingSortingRemote>?,
    @SerializedName("fast_filters") val fastFilters: List<FastFilterRemote>?,
    @SerializedName("results") val results: List<NewBuildingRemote>?,
)

/**
 * One of the page's sortingChoices: a label and a value.
 */
data class ListingSortingRemote(
    @SerializedName("label") val label: String?,
    @SerializedName("value") val value: String?,
)

/**
 * A project in a listing. The card reuses this same type for its project field. images are bare
 * url strings here, while an offer's images are ImageRemote objects with a url and a preview.
 */
data class NewBuildingRemote(
    @SerializedName("id") val id: Long,
    @SerializedName("slug") val slug: String?,
    @SerializedName("title") val title: String?,
    @SerializedName("price") val price: String?,
    @SerializedName("price_per_square") val pricePerSquare: String?,
    @SerializedName("description") val description: String?,
    @SerializedName("images") val images: List<String>?,
    @SerializedName("logo") val logo: String?,
    @SerializedName("location") val location: String?,
    @SerializedName("publish_date") val publishDate: String?,
    @SerializedName("developer") val developer: DeveloperRemote?,
    @SerializedName("offers") val offers: List<NewBuildingOfferRemote>?,
    @SerializedName("info") val info: List<NewBuildingInfoRemote>?,
    @SerializedName("contacts") val contacts: NewBuildingContactRemote?,
    @SerializedName("files") val files: List<FileRemote>?,
    @SerializedName("offers_extra_count") val offersExtraCount: Int?,
    @SerializedName("labels") val labels: List<LabelRemote>?,
    @SerializedName("coordinates") val coordinates: CoordinatesRemote?,
    @SerializedName("is_viewed") val isViewed: Boolean?,
)

/**
 * The project's developer: name, logo, address and links, all nullable strings; only the id is
 * non-null.
 */
data class DeveloperRemote(
    @SerializedName("id") val id: Long,
    @SerializedName("name") val name: String?,
    @SerializedName("logo") val logo: String?,
    @SerializedName("color") val color: String?,
    @SerializedName("description") val description: String?,
    @SerializedName("address") val address: String?,
    @SerializedName("address_link") val addressLink: String?,
    @SerializedName("preview") val preview: String?,
    @SerializedName("slug") val slug: String?,
    @SerializedName("url") val url: String?,
)

/**
 * An offer inside a project. Its features reuse NewBuildingFeatureRemote, the same type that the
 * card's amenity blocks use.
 */
data class NewBuildingOfferRemote(
    @SerializedName("id") val id: Long,
    @SerializedName("title") val title: String?,
    @SerializedName("description") val description: String?,
    @SerializedName("price") val price: String?,
    @SerializedName("square_meter_price") val squareMeterPrice: String?,
    @SerializedName("images") val images: List<ImageRemote>?,
    @SerializedName("features") val features: List<NewBuildingFeatureRemote>?,
)

data class ImageRemote(@SerializedName("url") val url: String?, @SerializedName("preview") val preview: String?)

/**
 * The JSON key "icon" maps to iconUrl. Renaming the property does not change the wire format, but
 * changing the annotation does.
 */
data class NewBuildingFeatureRemote(
    @SerializedName("slug") val slug: String?,
    @SerializedName("icon") val iconUrl: String?,
    @SerializedName("name") val name: String?,
)

/**
 * One entry of a project's info list: a slug, a title and a description.
 */
data class NewBuildingInfoRemote(
    @SerializedName("slug") val slug: String?,
    @SerializedName("title") val title: String?,
    @SerializedName("description") val description: String?,
)

/**
 * An attached file: its name and its url.
 */
data class FileRemote(@SerializedName("name") val name: String?, @SerializedName("url") val url: String?)
