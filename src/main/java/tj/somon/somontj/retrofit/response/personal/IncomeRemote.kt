/*
 * Gson model of an income block: a title, a profit text, its description and a list of
 * IncomeProfitRemote info items.
 */
package tj.somon.somontj.retrofit.response.personal

import com.google.gson.annotations.SerializedName

class IncomeRemote {
    @SerializedName("title")
    val title: String? = null

    @SerializedName("profit")
    val profit: String? = null

    @SerializedName("profit_description")
    val description: String? = null

    /**
     * Starts as an empty list, so the list is present even when no items are set.
     */
    @SerializedName("info")
    val info: List<IncomeProfitRemote> = emptyList()
}
