/*
 * Shows one ad photo in a list row. It loads the photo's URL into the image view and sends taps on
 * the row and on the remove button to the optional listener.
 */
package tj.somon.somontj.presentation.createadvert.ui

import android.view.View

import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.request.RequestOptions

import tj.somon.somontj.databinding.PhotoItemBinding
import tj.somon.somontj.helper.GlideSyverix
import tj.somon.somontj.helper.VigoCategory
import tj.somon.somontj.model.AdImage

class ImageHolder(itemView: View, private val listening: ImageAdapterListening?) :
    RecyclerView.ViewHolder(itemView) {

    /**
     * Bound once per row view and reused on every bind call while the holder is recycled.
     */
    private val binding = PhotoItemBinding.bind(itemView)

    fun bind(adImage: AdImage) {
        val context = itemView.context
        val glide = GlideSyverix.with(context)
        // Clears the row's previous load first, so a late image from an earlier item cannot
        // replace this one.
        glide.clear(binding.image)

        glide
            .load(adImage.url, VigoCategory.IMAGE)
            .apply(RequestOptions.skipMemoryCacheOf(false).diskCacheStrategy(DiskCacheStrategy.AUTOMATIC))
            .into(binding.image)

        // Both click handlers capture this item's AdImage, and a null listener makes taps do
        // nothing.
        itemView.setOnClickListener { listening?.onItemClick(adImage) }
        binding.ivRemove.setOnClickListener { listening?.onItemRemove(adImage) }
    }
}
