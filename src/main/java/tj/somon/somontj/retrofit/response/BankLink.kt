/*
 * Holds one bank entry that Gson parses from JSON, with four required string fields.
 */
package tj.somon.somontj.retrofit.response

import com.google.gson.annotations.SerializedName

data class BankLink(
    @SerializedName("name") val name: String,
    @SerializedName("description") val description: String,
    @SerializedName("logo") val logo: String,
    @SerializedName("link") val link: String,
)
