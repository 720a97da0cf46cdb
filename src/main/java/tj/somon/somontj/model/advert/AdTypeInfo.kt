package tj.somon.somontj.model.advert

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/** The rubric type of a rubric (GET items/rubric_form/{id}/). */
data class AdTypeInfo(
    @SerializedName("rubric_type") val rubricType: Int,
    @SerializedName("name") val name: String?,
    @SerializedName("rubric_type_slug") val rubricTypeSlug: String?
) : Serializable
