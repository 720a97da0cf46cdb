/*
 * Renders a spacer row whose size comes from optional dimension resource ids and whose fill comes
 * from a color resource, which is transparent unless another is given.
 */
package tj.somon.somontj.ui.personal.deactivateadvert.view

import android.view.View
import android.view.ViewGroup
import android.view.ViewGroup.LayoutParams.MATCH_PARENT
import androidx.annotation.ColorRes
import com.syverix.uneguimn.R
import com.xwray.groupie.viewbinding.BindableItem
import tj.somon.somontj.databinding.ItemSpaceVerticallyBinding
import tj.somon.somontj.extension.color

internal data class SpaceItem(
    private val height: Int? = null,
    private val width: Int? = null,
    @ColorRes private val backgroundColorRes: Int = R.color.transparent,
) : BindableItem<ItemSpaceVerticallyBinding>() {

    override fun getLayout(): Int {
        return R.layout.item_space_vertically
    }

    override fun bind(binding: ItemSpaceVerticallyBinding, position: Int) {
        binding.spacer.run {
            // The color is resolved through the root view's context on each bind, so a recycled
            // view takes this item's color rather than the one from its previous row.
            setBackgroundColor(binding.root.context.color(backgroundColorRes))

            // Dimension resources of the item; a missing one fills the parent
            val width: Int = this@SpaceItem.width?.let { binding.spacer.resources.getDimensionPixelSize(it) } ?: MATCH_PARENT
            val height: Int = this@SpaceItem.height?.let { binding.spacer.resources.getDimensionPixelSize(it) } ?: MATCH_PARENT
            // A plain ViewGroup.LayoutParams carries only width and height; for example, a height
            // set to a 16dp dimension with width null yields a full-width strip 16dp tall.
            layoutParams = ViewGroup.LayoutParams(width, height)
        }
    }

    override fun initializeViewBinding(view: View): ItemSpaceVerticallyBinding {
        return ItemSpaceVerticallyBinding.bind(view)
    }
}
