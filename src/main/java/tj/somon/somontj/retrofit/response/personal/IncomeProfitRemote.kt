/*
 * Gson model of one income info item: an icon URL and its text.
 */
package tj.somon.somontj.retrofit.response.personal

import com.google.gson.annotations.SerializedName

class IncomeProfitRemote {
    @SerializedName("icon")
    val iconUrl: String? = null

    @SerializedName("text")
    val text: String? = null
}
