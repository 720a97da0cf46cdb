/*
 * Every field has a default, so JSON without a key leaves status 0 or errors null.
 */
package tj.somon.somontj.domain.remote

import com.google.gson.annotations.SerializedName

data class BaseResponseRemote(
    @SerializedName("status") val status: Int = 0,
    @SerializedName("errors") val errors: List<String>? = null
)
