package tj.somon.somontj.domain.remote

import com.google.gson.annotations.SerializedName

/**
 * JSON object carrying a Cloudinary public_id and a Long timestamp under snake_case keys.
 */
data class CloudinarySignatureRequestRemote(
    @SerializedName("public_id") val publicId: String,
    @SerializedName("timestamp") val timestamp: Long
)
