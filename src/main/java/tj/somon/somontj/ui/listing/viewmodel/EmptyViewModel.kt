package tj.somon.somontj.ui.listing.viewmodel

import android.view.View
import com.syverix.uneguimn.R
import com.xwray.groupie.viewbinding.BindableItem
import tj.somon.somontj.databinding.EmptyListingItemBinding

/**
 * Placeholder row for an empty listing; the layout is static, so nothing is bound.
 */
class EmptyViewModel : BindableItem<EmptyListingItemBinding>() {

    override fun bind(viewBinding: EmptyListingItemBinding, position: Int) =
        Unit

    override fun initializeViewBinding(view: View) =
        EmptyListingItemBinding.bind(view)

    override fun getLayout() =
        R.layout.empty_listing_item
}
