package com.syverix.data

import com.google.gson.annotations.SerializedName

/** The server's answer to an uploaded VIN document photo. */
data class VinRemote(
    @SerializedName("document_id") val documentId: Long,
    @SerializedName("large_image") val largeImage: String?,
    @SerializedName("preview_image") val previewImage: String?,
)
