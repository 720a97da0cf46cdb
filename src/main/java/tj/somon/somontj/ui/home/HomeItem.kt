/*
 * Parcelable home-screen item variants, each a data class whose parceling code @Parcelize
 * generates so the items can be written into a Parcel.
 */
package tj.somon.somontj.ui.home

import android.os.Parcel
import android.os.Parcelable
import kotlinx.parcelize.Parcelize
import tj.somon.somontj.model.CustomGallery
import tj.somon.somontj.model.LiteAd
import tj.somon.somontj.presentation.categoies.LiteCategory

/**
 * Being sealed lets an exhaustive when cover its three variants without an else branch.
 */
sealed class HomeItem : Parcelable {
    @Parcelize
    data class RubricView(
        val rubrics: List<LiteCategory>
    ) : HomeItem()

    @Parcelize
    data class Gallery(
        val title: String,
        val content: CustomGallery,
    ) : HomeItem()

    /**
     * The count is kept separately from the size of adverts, with nextPage as a string.
     */
    @Parcelize
    data class RecommendationAds(
        val title: String,
        val count: Int,
        val nextPage: String,
        val adverts: List<LiteAd>,
    ) : HomeItem()
}
