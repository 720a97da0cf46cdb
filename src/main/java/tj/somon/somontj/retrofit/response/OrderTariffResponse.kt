package tj.somon.somontj.retrofit.response

import com.google.gson.annotations.SerializedName

/** Answer to ordering a paid service; error carries the server's message when it failed. */
data class OrderTariffResponse(
    val status: Int = 0,
    @SerializedName("success") val isSuccess: Boolean = false,
    val errors: Map<String, List<String>>? = null,
    val error: String = ""
)
