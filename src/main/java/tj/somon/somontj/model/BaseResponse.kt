package tj.somon.somontj.model

import com.google.gson.annotations.SerializedName

/** The server's answer to an action: status 0 is success, errors are the messages otherwise. */
data class BaseResponse(
    @SerializedName("status") val status: Int = 0,
    @SerializedName("errors") val errors: List<String> = emptyList()
)
