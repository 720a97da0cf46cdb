package com.syverix.data

import com.google.gson.annotations.SerializedName

/** A listing's badge as the server sends it. */
data class LabelRemote(
    @SerializedName("text") val text: String?,
    @SerializedName("color") val color: String?,
)
