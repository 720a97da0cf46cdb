package com.syverix.data.locationfilter

import com.google.gson.annotations.SerializedName
import tj.somon.somontj.domain.remote.CoordinatesRemote

/** A place of the location tree (region, city, district ...); level counts from 0 at the top. */
data class LocationFilterRemote(
    @SerializedName("id") val id: Long,
    @SerializedName("name") val name: String?,
    @SerializedName("slug") val slug: String?,
    @SerializedName("parent_id") val parentId: Long?,
    @SerializedName("has_children") val hasChildren: Boolean?,
    @SerializedName("level") val level: Int?,
    @SerializedName("display_name") val displayName: String?,
    @SerializedName("coordinates") val coordinates: CoordinatesRemote?,
)
