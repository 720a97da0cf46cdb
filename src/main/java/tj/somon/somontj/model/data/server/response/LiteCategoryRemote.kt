package tj.somon.somontj.model.data.server.response

import com.google.gson.annotations.SerializedName

/** A category of the light tree (GET items/tree_light/). */
data class LiteCategoryRemote(
    val id: Int,
    val name: String?,
    @SerializedName("image_url") val imageUrl: String?,
    @SerializedName("image") val imageRes: String?,
    val serverOrder: Int
)
