/*
 * Holds the signature read from the "sign_string" JSON key, or null if absent.
 */
package tj.somon.somontj.domain.remote

import com.google.gson.annotations.SerializedName

data class CloudinarySignatureRemote(

    @SerializedName("sign_string")
    val signature: String? = null,
)
