/*
 * Groupie row for the empty-state layout that binds nothing; its id hashes the fixed class name
 * and its content always compares equal, so every instance counts as the same unchanged row.
 */
package tj.somon.somontj.ui.listing.adapter

import android.view.View
import com.syverix.uneguimn.R
import com.xwray.groupie.Item
import com.xwray.groupie.viewbinding.BindableItem
import tj.somon.somontj.databinding.LayoutEmptyBinding

class EmptyItem : BindableItem<LayoutEmptyBinding>() {

    private var id: String = EmptyItem::class.java.name

    override fun bind(viewBinding: LayoutEmptyBinding, position: Int) = Unit

    override fun getLayout(): Int = R.layout.layout_empty

    override fun initializeViewBinding(view: View): LayoutEmptyBinding {
        return LayoutEmptyBinding.bind(view)
    }

    override fun hasSameContentAs(other: Item<*>): Boolean = true

    override fun getId(): Long {
        return id.hashCode().toLong()
    }

}
