/*
 * Holds one rubric suggestion read from JSON by its SerializedName keys. Every field has a
 * default: -1 for id and rubricType, false for the flags, and empty strings or an empty list
 * otherwise. It is Serializable so a whole suggestion can be put into a Bundle or Intent.
 */
package tj.somon.somontj.model

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/** A rubric suggested for a query, with the path to it. */
data class Suggested(
    @SerializedName("id") val id: Int = -1,
    @SerializedName("name") val name: String = "",
    @SerializedName("has_children") val hasChildren: Boolean = false,
    @SerializedName("img") val img: String = "",
    @SerializedName("rubric_type") val rubricType: Int = -1,
    @SerializedName("rubric_type_slug") val rubricTypeSlug: String = "",
    @SerializedName("is_auto_rubric") val isAutoRubric: Boolean = false,
    @SerializedName("is_job_rubric") val isJobRubric: Boolean = false,
    @SerializedName("is_adult_rubric") val isAdultRubric: Boolean = false,
    @SerializedName("breadcrumbs") val breadcrumbs: List<String> = emptyList()
) : Serializable {
    /**
     * Java-style accessor that returns the same value as the hasChildren property.
     */
    fun isHasChildren() = hasChildren
}
