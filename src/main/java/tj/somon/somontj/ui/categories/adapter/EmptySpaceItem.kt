/*
 * Provides a BindableItem with a fixed id that inflates an empty layout and binds nothing, so it
 * only takes up space in the list.
 */
package tj.somon.somontj.ui.categories.adapter

import android.view.View
import com.syverix.uneguimn.R
import com.xwray.groupie.viewbinding.BindableItem
import tj.somon.somontj.databinding.LayoutEmptyBinding

class EmptySpaceItem : BindableItem<LayoutEmptyBinding>() {

    override fun getId(): Long = 923115481L

    override fun getLayout(): Int = R.layout.layout_empty

    override fun initializeViewBinding(view: View) = LayoutEmptyBinding.bind(view)

    override fun bind(viewBinding: LayoutEmptyBinding, position: Int) {
    }
}
