/*
 * Gson model of one page of lite adverts, with the child rubrics, fast filters and survey slug
 * returned alongside them.
 */
package tj.somon.somontj.model

import com.google.gson.annotations.SerializedName
import tj.somon.somontj.model.data.server.response.FastFilterRemote

/**
 * Every parameter has a default, so JSON keys that are absent keep these values.
 */
data class AllTypeLiteAdsPage(
    @SerializedName("count")
    val count: Int = 0,
    @SerializedName("next")
    val next: String? = null,
    @SerializedName("results")
    val results: List<LiteAdWrap> = listOf(),
    @SerializedName("child_rubrics")
    val childCategories: List<ChildCategory>? = null,
    @SerializedName("fast_filters")
    val fastFilters: List<FastFilterRemote>? = null,
    @SerializedName("survey_slug")
    val surveySlug: String? = ""
)
