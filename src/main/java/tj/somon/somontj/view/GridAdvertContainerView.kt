/*
 * Shows one of the user's own adverts as a grid card. bind converts the advert into a listing ad
 * using the given city and districts, then passes it, with the status, to whichever of the two
 * child card views matches the advert's view type. The callback set on this container is handed to
 * that child before it binds.
 */
package tj.somon.somontj.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import tj.somon.somontj.databinding.PublishGridLayoutBinding
import tj.somon.somontj.domain.entity.MyAdvert
import tj.somon.somontj.domain.toLiteAd
import tj.somon.somontj.model.City
import tj.somon.somontj.model.District
import tj.somon.somontj.ui.listing.ListingUICallback
import tj.somon.somontj.ui.listing.ListingViewType

class GridAdvertContainerView(
    context: Context,
    attrs: AttributeSet?,
) : FrameLayout(context, attrs) {

    private lateinit var binding: PublishGridLayoutBinding

    var listingUICallback: ListingUICallback? = null

    init {
        init()
    }

    private fun init() {
        binding = PublishGridLayoutBinding
            .inflate(LayoutInflater.from(context), this, true)
    }

    fun bind(
        advert: MyAdvert,
        city: City,
        districts: List<District>,
        advertStatus: AdvertStatus,
    ) {
        with(binding) {
            val viewType = ListingViewType.from(advert.viewType)
            // Only the matching child is made visible here; neither branch hides the other child,
            // and any other view type changes nothing.
            when (viewType) {
                ListingViewType.GRID -> {
                    gridAdvertView.visibility = View.VISIBLE
                    // The callback is copied before each bind, so the child's bind attaches its
                    // listeners with the current value.
                    gridAdvertView.listingUICallback = listingUICallback
                    gridAdvertView.bind(advert.toLiteAd(city, districts), advertStatus)
                }
                ListingViewType.JOB_GRID -> {
                    gridVacancyAdvertView.visibility = View.VISIBLE
                    gridVacancyAdvertView.listingUICallback = listingUICallback
                    gridVacancyAdvertView.bind(advert.toLiteAd(city, districts), advertStatus)
                }
                else -> Unit
            }
        }
    }
}
