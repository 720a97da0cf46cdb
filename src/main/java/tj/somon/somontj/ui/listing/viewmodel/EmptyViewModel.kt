package tj.somon.somontj.ui.listing.viewmodel

import android.view.View
import com.syverix.uneguimn.R
import com.xwray.groupie.viewbinding.BindableItem
import tj.somon.somontj.databinding.EmptyListingItemBinding

/**
 * Placeholder row for an empty listing: the layout's message, and a "Clear filters" button that
 * calls [onClearFilters].
 */
class EmptyViewModel(private val onClearFilters: () -> Unit) : BindableItem<EmptyListingItemBinding>() {

    override fun bind(viewBinding: EmptyListingItemBinding, position: Int) =
        viewBinding.btnClearFilters.setOnClickListener { onClearFilters() }

    override fun initializeViewBinding(view: View) =
        EmptyListingItemBinding.bind(view)

    override fun getLayout() =
        R.layout.empty_listing_item
}
