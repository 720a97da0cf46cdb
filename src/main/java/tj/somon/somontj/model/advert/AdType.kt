package tj.somon.somontj.model.advert

import com.google.gson.annotations.SerializedName
import com.syverix.uneguimn.R
import tj.somon.somontj.model.system.ResourceManager
import java.io.Serializable

/** A rubric type offered when posting an ad (GET items/rubric_types/). */
data class AdType(
    @SerializedName("id") val id: Int,
    @SerializedName("name") val title: String?,
    @SerializedName("slug") val slugValue: String?
) : Serializable {
    /** The rubric type's kind, matched from its slug string (UNKNOWN when none matches). */
    val slug: Slug get() = Slug.getSlugByValue(slugValue)

    companion object {
        const val ALL_CATEGORIES_ID = -1

        /** The entry that opens the whole category tree instead of one rubric type. */
        @JvmStatic
        fun createAllCategoriesType(resources: ResourceManager): AdType? =
            AdType(ALL_CATEGORIES_ID, resources.getString(R.string.all_categories), null)
    }
}
