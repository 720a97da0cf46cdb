/*
 * Groupie cell that shows one custom gallery as a titled row with a nested list of ads.
 * initializeViewBinding builds the nested GroupieAdapter and its spacing once per inflated view.
 * bind then sets the header, the click handlers and the nested list from the gallery passed to the
 * constructor. A tap on the header or arrow sends the title and gallery URL to galleryListener. A
 * tap on a nested ad sends the gallery and that ad to itemClickListener.
 */
package tj.somon.somontj.ui.listing.adapter

import android.view.View
import androidx.core.view.isVisible
import com.syverix.uneguimn.R
import com.xwray.groupie.GroupieAdapter
import com.xwray.groupie.viewbinding.BindableItem
import tj.somon.somontj.databinding.ItemCustomGalleyBinding
import tj.somon.somontj.model.CustomGallery
import tj.somon.somontj.model.LiteAd
import tj.somon.somontj.model.interactor.setSingleOnClickListener
import tj.somon.somontj.ui.categories.SpaceItemDecoration

class GalleryGroupieItem(
    private val gallery: CustomGallery,
    private val isShowHeader: Boolean,
    private val itemClickListener: (CustomGallery, LiteAd) -> Unit,
    private val galleryListener: ((String, String) -> Unit)?
) : BindableItem<ItemCustomGalleyBinding>() {

    override fun getLayout(): Int {
        return R.layout.item_custom_galley
    }

    override fun bind(binding: ItemCustomGalleyBinding, position: Int) {
        with(binding) {
            root.background = null
            rvList.background = null
            textHeader.isVisible = isShowHeader
            iconNext.isVisible = isShowHeader
            textHeader.text = gallery.title

            // When galleryListener is null, the header is still clickable but the click does
            // nothing.
            textHeader.setSingleOnClickListener {
                galleryListener?.invoke(gallery.title, gallery.galleryUrl)
            }
            iconNext.setSingleOnClickListener {
                galleryListener?.invoke(gallery.title, gallery.galleryUrl)
            }

            (rvList.adapter as GroupieAdapter).setOnItemClickListener { item, _ ->
                itemClickListener.invoke(gallery, (item as GalleryItem).liteAd)
            }
            (rvList.adapter as GroupieAdapter).update(gallery.adverts.map {
                GalleryItem(it)
            })
        }
    }

    /**
     * Span 2 makes the gallery take two grid columns, while each GridAdvertItem takes one.
     */
    override fun getSpanSize(position: Int, spanCount: Int): Int {
        return 2
    }

    override fun getId(): Long {
        return (gallery.galleryUrl + gallery.title).hashCode().toLong()
    }

    override fun initializeViewBinding(view: View): ItemCustomGalleyBinding {
        val binding = ItemCustomGalleyBinding.bind(view)
        val padding = view.context.resources.getDimensionPixelOffset(R.dimen.size_2x)
        // The decoration is added here and not in bind, so rebinding a recycled view does not
        // stack extra spacing.
        binding.rvList.addItemDecoration(SpaceItemDecoration(0, 0, padding, 0))
        binding.rvList.adapter = GroupieAdapter().apply {
            setOnItemClickListener { item, _ ->
                itemClickListener.invoke(gallery, (item as GalleryItem).liteAd)
            }
        }
        return binding
    }
}
