package com.syverix.data.newbuilding.developer

import com.google.gson.annotations.SerializedName
import com.syverix.data.newbuilding.card.NewBuildingContactRemote

/** One block of a developer's card (type is one of DeveloperBlockType's strings). */
data class DeveloperBlockRemote(
    @SerializedName("type") val type: String?,
    @SerializedName("title") val title: String?,
    @SerializedName("description") val description: String?,
    @SerializedName("logo") val logo: String?,
    @SerializedName("preview") val preview: String?,
    @SerializedName("color") val color: String?,
    @SerializedName("infos") val infos: List<DeveloperInfoRemote>?,
    @SerializedName("contacts") val contacts: List<DeveloperContactRemote>?,
    @SerializedName("general_contact") val generalContact: NewBuildingContactRemote?,
)

/**
 * A "name: value" row of an info block; each null field becomes "" when it is mapped to
 * DeveloperInfo.
 */
data class DeveloperInfoRemote(@SerializedName("title") val title: String?, @SerializedName("description") val description: String?)

/**
 * A contact link row; title, description and url each become "" when missing.
 */
data class DeveloperContactRemote(
    @SerializedName("title") val title: String?,
    @SerializedName("description") val description: String?,
    @SerializedName("url") val url: String?,
)
