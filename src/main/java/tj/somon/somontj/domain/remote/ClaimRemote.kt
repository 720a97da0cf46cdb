package tj.somon.somontj.domain.remote

import com.google.gson.annotations.SerializedName

/**
 * JSON object with slug and reason keys, both declared non-null in Kotlin.
 */
data class ClaimRemote(
    @SerializedName("slug") val slug: String,
    @SerializedName("reason") val reason: String
)
