/*
 * Gson request body for a top-up by phone, where platform is sent as "Android" unless the caller
 * passes another value.
 */
package tj.somon.somontj.model

import com.google.gson.annotations.SerializedName

class TopUpAmountRequest(
        @SerializedName("amount")
        val amount: Double,
        @SerializedName("phone")
        val phone: String,
        @SerializedName("platform")
        val platform: String = "Android"
)
