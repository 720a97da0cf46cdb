package tj.somon.somontj.model.data.server.response

import androidx.room.Entity
import androidx.room.PrimaryKey
import com.google.gson.annotations.SerializedName

/** A category of the light tree (GET items/tree_light/). */
@Entity(tableName = "lite_category")
data class LiteCategoryRemote(
    @PrimaryKey val id: Int,
    val name: String?,
    @SerializedName("image_url") val imageUrl: String?,
    @SerializedName("image") val imageRes: String?,
    val serverOrder: Int
)
