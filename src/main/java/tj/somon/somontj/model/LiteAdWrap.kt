/*
 * Holds one entry of a feed response as Gson fills it: a view type, a type string, an ad and a
 * gallery, each exposed read-only. Equality and hashing cover all four fields.
 */
package tj.somon.somontj.model

import com.google.gson.annotations.SerializedName
import tj.somon.somontj.model.data.server.response.CustomGalleryRemote

class LiteAdWrap {

    @SerializedName("view_type")
    private var viewType = ""

    @SerializedName("type")
    private var type = ""

    @SerializedName("liteAd")
    var liteAd: LiteAd? = null
        private set

    @SerializedName("gallery")
    private var gallery: CustomGalleryRemote? = null

    fun getGallery(): CustomGalleryRemote? = gallery

    fun getViewType(): String = viewType

    fun getType(): String = type

    override fun toString(): String =
        "LiteAdWrap(viewType=$viewType, type=$type, liteAd=$liteAd, gallery=$gallery)"

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // Compares runtime classes, so a subclass instance never equals a LiteAdWrap.
        if (javaClass != other?.javaClass) return false

        other as LiteAdWrap

        if (viewType != other.viewType) return false
        if (type != other.type) return false
        if (liteAd != other.liteAd) return false
        if (gallery != other.gallery) return false

        return true
    }

    override fun hashCode(): Int {
        // Combines the four field hashes with the multiplier 31, counting nulls as 0, over the
        // same fields equals compares.
        var result = viewType.hashCode()
        result = 31 * result + type.hashCode()
        result = 31 * result + (liteAd?.hashCode() ?: 0)
        result = 31 * result + (gallery?.hashCode() ?: 0)
        return result
    }
}
