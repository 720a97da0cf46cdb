/*
 * Groupie row that inflates the error listing layout and shows it as it is; bind sets nothing, so
 * the row shows only the layout's own content.
 */
package tj.somon.somontj.ui.listing.viewmodel

import android.view.View
import com.syverix.uneguimn.R
import com.xwray.groupie.viewbinding.BindableItem
import tj.somon.somontj.databinding.ErrorListingItemBinding

class ErrorViewModel : BindableItem<ErrorListingItemBinding>() {

    override fun bind(viewBinding: ErrorListingItemBinding, position: Int) =
        Unit

    override fun initializeViewBinding(view: View) =
        ErrorListingItemBinding.bind(view)

    override fun getLayout() =
        R.layout.error_listing_item
}
