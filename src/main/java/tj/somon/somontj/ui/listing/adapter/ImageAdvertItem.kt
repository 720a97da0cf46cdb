/*
 * Groupie item that shows one advert image from a URL and clears the image view on unbind.
 * Identity is a UUID, which by default is random for each instance, while content equality
 * compares the URL.
 */
package tj.somon.somontj.ui.listing.adapter

import android.view.View
import com.syverix.uneguimn.R
import com.xwray.groupie.Item
import com.xwray.groupie.viewbinding.BindableItem
import com.xwray.groupie.viewbinding.GroupieViewHolder
import java.util.UUID
import tj.somon.somontj.databinding.ItemImageBinding

class ImageAdvertItem(
    private val url: String,
    private val uuid: String = UUID.randomUUID().toString(),
) : BindableItem<ItemImageBinding>() {

    override fun initializeViewBinding(view: View): ItemImageBinding {
        return ItemImageBinding.bind(view)
    }

    override fun bind(viewBinding: ItemImageBinding, position: Int) {
        viewBinding.image.setImageURI(url)
    }

    /**
     * Detaching the controller and clearing the URI stops a recycled view from keeping or
     * finishing the previous image.
     */
    override fun unbind(viewHolder: GroupieViewHolder<ItemImageBinding>) {
        super.unbind(viewHolder)
        viewHolder.binding.image.controller?.onDetach()
        viewHolder.binding.image.setImageURI(null as String?)
    }

    /**
     * With the default random uuid, two items built for the same URL are never the same item, so a
     * refreshed list replaces them instead of updating them.
     */
    override fun isSameAs(other: Item<*>): Boolean {
        return (other as? ImageAdvertItem)?.uuid == uuid
    }

    override fun hasSameContentAs(other: Item<*>): Boolean {
        return (other as ImageAdvertItem).url == url
    }

    override fun getLayout(): Int {
        return R.layout.item_image
    }
}
