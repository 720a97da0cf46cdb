/*
 * Frame view that holds a listing callback and exposes the favourite check box from its ad layout
 * binding.
 */
package tj.somon.somontj.view

import android.widget.CheckBox
import android.widget.FrameLayout
import tj.somon.somontj.databinding.LayoutAdBinding
import tj.somon.somontj.ui.listing.ListingUICallback

class ListingAdView protected constructor() : FrameLayout(null) {

    var listingUICallback: ListingUICallback? = null
    private lateinit var binding: LayoutAdBinding

    fun getFavoriteCheckBox(): CheckBox = binding.cbFavorite
}
