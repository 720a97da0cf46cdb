/*
 * Gson models of a project's card: the project, plus a list of blocks whose type string selects
 * how each block is shown. NewBuildingBlockRemote has a single flat shape that holds the fields of
 * every block type. A reader picks the fields that match the type and must expect the others to be
 * null. project is typed non-null, but Gson can still leave it null when the key is missing.
 */
package com.syverix.data.newbuilding.card

import com.google.gson.annotations.SerializedName
import com.syverix.data.newbuilding.NewBuildingFeatureRemote
import com.syverix.data.newbuilding.NewBuildingOfferRemote
import com.syverix.data.newbuilding.NewBuildingRemote
import tj.somon.somontj.domain.remote.CoordinatesRemote

/** A project's card: the project and its content blocks (type is one of NewBuildingBlockType's strings). */
data class NewBuildingCardRemote(
    @SerializedName("project") val project: NewBuildingRemote,
    @SerializedName("items") val items: List<NewBuildingBlockRemote>?,
)

/**
 * gallery entries carry their own id, title, price, image and location, unlike images, which are
 * bare url strings.
 */
data class NewBuildingBlockRemote(
    @SerializedName("type") val type: String?,
    @SerializedName("title") val title: String?,
    @SerializedName("progress") val progress: List<NewBuildingProgressRemote>?,
    @SerializedName("features") val features: List<NewBuildingFeatureRemote>?,
    @SerializedName("description") val description: String?,
    @SerializedName("images") val images: List<String>?,
    @SerializedName("offers") val offers: List<NewBuildingOfferRemote>?,
    @SerializedName("location_features") val locationFeatures: List<NewBuildingLocationFeatureRemote>?,
    @SerializedName("coordinates") val coordinates: CoordinatesRemote?,
    @SerializedName("gallery") val gallery: List<NewBuildingGalleryRemote>?,
    @SerializedName("video_url") val videoUrl: String?,
)

/**
 * status stays a raw string here; the card row checks the domain status for
 * NewBuildingProgressStatus.DONE.
 */
data class NewBuildingProgressRemote(
    @SerializedName("title") val title: String?,
    @SerializedName("date") val date: String?,
    @SerializedName("status") val status: String?,
)

/**
 * As in NewBuildingFeatureRemote, the "icon" key maps to iconUrl, and distance is the text the row
 * shows as its value.
 */
data class NewBuildingLocationFeatureRemote(
    @SerializedName("icon") val iconUrl: String?,
    @SerializedName("name") val name: String?,
    @SerializedName("distance") val distance: String?,
)

data class NewBuildingGalleryRemote(
    @SerializedName("id") val id: Long,
    @SerializedName("slug") val slug: String?,
    @SerializedName("title") val title: String?,
    @SerializedName("price") val price: String?,
    @SerializedName("image") val image: String?,
    @SerializedName("location") val location: String?,
)

/**
 * phones is a list, while email and whatsapp are single strings; any of the three may be null.
 */
data class NewBuildingContactRemote(
    @SerializedName("phones") val phones: List<String>?,
    @SerializedName("email") val email: String?,
    @SerializedName("whatsapp") val whatsapp: String?,
)
