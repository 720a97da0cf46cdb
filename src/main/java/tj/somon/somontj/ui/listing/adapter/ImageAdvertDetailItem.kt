/*
 * Groupie item that shows one advert image in the detail view by handing its URL to the image
 * view. On unbind it detaches the view's controller and clears the URI, so a recycled view does
 * not keep the old image. Identity comes from the position index, or from the URL hash when index
 * is -1.
 */
package tj.somon.somontj.ui.listing.adapter

import android.view.View
import com.syverix.uneguimn.R
import com.xwray.groupie.Item
import com.xwray.groupie.viewbinding.BindableItem
import com.xwray.groupie.viewbinding.GroupieViewHolder
import tj.somon.somontj.databinding.ItemImageDetailBinding

class ImageAdvertDetailItem(
    private val url: String,
    val index: Int,
) : BindableItem<ItemImageDetailBinding>() {

    override fun initializeViewBinding(view: View): ItemImageDetailBinding {
        return ItemImageDetailBinding.bind(view)
    }

    override fun bind(viewBinding: ItemImageDetailBinding, position: Int) {
        viewBinding.image.setImageURI(url)
    }

    override fun unbind(viewHolder: GroupieViewHolder<ItemImageDetailBinding>) {
        super.unbind(viewHolder)
        viewHolder.binding.image.controller?.onDetach()
        viewHolder.binding.image.setImageURI(null as String?)
    }

    override fun getId(): Long {
        // For example, index 3 gives id 3, while index -1 falls back to the URL's hash.
        return when (index) {
            -1 -> {
                url.hashCode().toLong()
            }
            else -> {
                index.toLong()
            }
        }
    }

    /**
     * Only the index is compared, so a new URL at the same index counts as unchanged and is not
     * rebound.
     */
    override fun hasSameContentAs(other: Item<*>): Boolean {
        return (other as ImageAdvertDetailItem).index == index
    }

    override fun getLayout(): Int {
        return R.layout.item_image_detail
    }
}
