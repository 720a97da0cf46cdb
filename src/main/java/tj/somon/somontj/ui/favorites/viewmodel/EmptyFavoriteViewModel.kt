/*
 * Groupie row that fills the empty-screen layout with the favourite-ads title and description from
 * string resources; it holds no data.
 */
package tj.somon.somontj.ui.favorites.viewmodel

import android.view.View
import com.syverix.uneguimn.R
import com.xwray.groupie.viewbinding.BindableItem
import tj.somon.somontj.databinding.ItemListEmptyScreenBinding

/**
 * The whole-width row shown when the user has no favourite ads.
 */
class EmptyFavoriteViewModel : BindableItem<ItemListEmptyScreenBinding>() {

    override fun bind(viewBinding: ItemListEmptyScreenBinding, position: Int) {
        viewBinding.textTitle.setText(R.string.favorite_ads_empty_title)
        viewBinding.textDescription.setText(R.string.favorite_ads_empty_description)
    }

    override fun initializeViewBinding(view: View) = ItemListEmptyScreenBinding.bind(view)

    override fun getLayout() = R.layout.item_list_empty_screen

    /**
     * Returning spanCount makes the row cover every column of a grid.
     */
    override fun getSpanSize(spanCount: Int, position: Int) = spanCount
}
