/*
 * Request body that Gson serializes to JSON holding one integer amount.
 */
package tj.somon.somontj.retrofit.request

import com.google.gson.annotations.SerializedName

data class QPayRequest(
    @SerializedName("amount")
    val amount: Int,
)
