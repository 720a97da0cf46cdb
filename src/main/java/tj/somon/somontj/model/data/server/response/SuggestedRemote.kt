/*
 * Server form of a suggested rubric. The id, texts, rubric type and breadcrumbs may be null, but
 * the three rubric flags and hasChildren are plain Booleans.
 */
package tj.somon.somontj.model.data.server.response

import com.google.gson.annotations.SerializedName

/**
 * Only has_children carries a SerializedName. The other keys follow the property names.
 */
data class SuggestedRemote(
    val id: Int?,
    val name: String?,
    @SerializedName("has_children") val isHasChildren: Boolean,
    val img: String?,
    val rubricType: Int?,
    val rubricTypeSlug: String?,
    val isAutoRubric: Boolean,
    val isJobRubric: Boolean,
    val isAdultRubric: Boolean,
    val breadcrumbs: List<String>?
)
