/*
 * Shows a list of image URLs in a RecyclerView, loading each into a rounded, center-cropped view
 * through Glide with placeholder and error images. The Glide request manager is created when the
 * adapter is attached to a RecyclerView and reused for every bind. Clicks report the tapped URL to
 * an optional listener, and diffing treats each URL string as both identity and content.
 */
package tj.somon.somontj.ui.listing.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions
import com.syverix.uneguimn.R
import tj.somon.somontj.databinding.ItemImageBinding
import tj.somon.somontj.helper.GlideSyverix
import tj.somon.somontj.model.interactor.setSingleOnClickListener

class ImageAdapter : ListAdapter<String, RecyclerView.ViewHolder>(ImageDiffUtilsCallback()) {
    /**
     * Set in onAttachedToRecyclerView. Binding before the adapter is attached would throw because
     * this field is lateinit.
     */
    private lateinit var glideSyverix: GlideSyverix
    private var imageClickListener: ((imageUrl: String) -> Unit)? = null

    /**
     * Passing null turns off click reporting. The listener is read when a click happens, so
     * replacing it also affects views that are already bound.
     */
    fun setImageClickListener(imageClickListener: ((imageUrl: String) -> Unit)?) {
        this.imageClickListener = imageClickListener
    }

    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        super.onAttachedToRecyclerView(recyclerView)
        glideSyverix = GlideSyverix.with(recyclerView.context)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder =
        ImageViewHolder(
            LayoutInflater.from(parent.context).inflate(
                R.layout.item_image,
                parent,
                false
            )
        )

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // Safe only because onCreateViewHolder always creates ImageViewHolder.
        holder as ImageViewHolder

        val binding = holder.binding
        val item = getItem(position)
        val radiusPixel = binding.image.resources.getDimensionPixelSize(R.dimen.size_2x)

        // CenterCrop runs before RoundedCorners, so the corners are rounded on the cropped image
        // and not on the original bounds.
        glideSyverix.load(item)
            .transform(CenterCrop(), RoundedCorners(radiusPixel))
            .transition(DrawableTransitionOptions.withCrossFade())
            .error(R.drawable.photo_error_placeholder) // Приходит когда выдается ошибка при загрузке картинки класс Exception
            .fallback(R.drawable.photo_error_placeholder) // Приходит когда урл = null
            .placeholder(R.drawable.photo_placeholder)
            .into(binding.image)
        holder.binding.image.setSingleOnClickListener {
            imageClickListener?.invoke(item)
        }
    }

    /**
     * Equal URLs give equal ids, because the id is the string's hash.
     */
    override fun getItemId(position: Int): Long {
        return getItem(position).hashCode().toLong()
    }

    /**
     * A changed URL counts as a different item, so DiffUtil removes the old row and inserts a new
     * one instead of rebinding it.
     */
    class ImageDiffUtilsCallback : DiffUtil.ItemCallback<String>() {
        override fun areItemsTheSame(oldItem: String, newItem: String): Boolean {
            return oldItem == newItem
        }

        override fun areContentsTheSame(oldItem: String, newItem: String): Boolean {
            return oldItem == newItem
        }
    }

    class ImageViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val binding: ItemImageBinding = ItemImageBinding.bind(itemView)
    }
}
