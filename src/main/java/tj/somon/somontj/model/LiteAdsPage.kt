/*
 * Models one page of ad search results as Gson parses it: the ads, the next-page link, counts,
 * rubrics and filters. Every parameter has a default, so a missing key yields an empty list, null
 * or zero.
 */
package tj.somon.somontj.model

import com.google.gson.annotations.SerializedName
import tj.somon.somontj.model.data.server.response.FastFilterRemote
import tj.somon.somontj.model.data.server.response.RubricRemote

data class LiteAdsPage(
    @SerializedName("count")
    val count: Int = 0,
    @SerializedName("next")
    val next: String? = null,
    @SerializedName("results")
    val results: List<LiteAd> = emptyList(),
    @SerializedName("child_rubrics")
    private val childCategories: List<ChildCategory>? = null,
    @SerializedName("fast_filters")
    private val fastFilters: List<FastFilterRemote>? = null,
    @SerializedName("galleries_position")
    private val customGalleryPosition: List<Int> = emptyList(),
    @SerializedName("rubrics")
    val rubrics: List<RubricRemote> = emptyList(),
    @SerializedName("total_count")
    val totalCount: Int = 0
) {
    /** The order the server applied (its "Condition" header). */
    @Transient
    var orderType: LiteAdOrderType = LiteAdOrderType.NONE
}
