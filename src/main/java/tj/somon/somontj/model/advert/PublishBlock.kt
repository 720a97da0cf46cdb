package tj.somon.somontj.model.advert

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/** A paid-service block offered after publishing an advert: its kind, how to show it, time left. */
data class PublishBlock(
    @SerializedName("type") private val typeValue: String = "",
    @SerializedName("display_type") private val displayTypeValue: Int = 0,
    @SerializedName("remain") val remain: String? = null
) : Serializable {
    fun type(): PublishType = PublishType.getType(typeValue)

    fun displayType(): PublishDisplayType = PublishDisplayType.getType(displayTypeValue)
}
