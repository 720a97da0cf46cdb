/*
 * Groupie row that shows a fixed heading string in the title layout and is identified in diffs by
 * that text.
 */
package tj.somon.somontj.ui.listing.viewmodel

import android.view.View
import com.syverix.uneguimn.R
import com.xwray.groupie.Item
import com.xwray.groupie.viewbinding.BindableItem
import tj.somon.somontj.databinding.LayoutTitleItemBinding

class TitleViewModel(private val title: String) :
    BindableItem<LayoutTitleItemBinding>() {

    override fun bind(viewBinding: LayoutTitleItemBinding, position: Int) {
        viewBinding.title.text = title
    }

    override fun initializeViewBinding(view: View) =
        LayoutTitleItemBinding.bind(view)

    override fun isSameAs(other: Item<*>): Boolean {
        return other is TitleViewModel && other.title == title
    }

    /**
     * Casts without a check, relying on isSameAs having already matched a TitleViewModel; since
     * both methods compare only the title, a matched pair never counts as changed.
     */
    override fun hasSameContentAs(other: Item<*>)= (other as TitleViewModel).title == title

    override fun getLayout() =
        R.layout.layout_title_item
}
