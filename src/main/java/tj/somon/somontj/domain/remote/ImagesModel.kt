/*
 * Describes one image by its numeric id, with optional url and orig strings and a floor-plan flag
 * read from the is_flatplan key.
 */
package tj.somon.somontj.domain.remote

import com.google.gson.annotations.SerializedName

data class ImagesModel(
    val url: String? = null,
    @SerializedName("id")
    val id: Long,
    @SerializedName("orig")
    val orig: String? = null,
    @SerializedName("is_flatplan")
    val isFloorPlan: Boolean = false
)
