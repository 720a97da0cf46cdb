/*
 * Renders one rubric as a checkable chip labelled with its name and ad count, loads the chip's
 * icon with Glide, and passes taps to the listener supplied by the fragment. Groupie matches chips
 * across updates by getId, which is the rubric id. It rebinds a chip only when hasSameContentAs
 * finds a change in name, icon, count or selection.
 */
package tj.somon.somontj.ui.favorites.list

import android.graphics.drawable.Drawable
import android.view.View
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target
import com.google.android.material.chip.Chip
import com.syverix.uneguimn.R
import com.xwray.groupie.Item
import com.xwray.groupie.viewbinding.BindableItem
import tj.somon.somontj.databinding.LayoutFavoriteRubricBinding
import tj.somon.somontj.helper.GlideSyverix
import tj.somon.somontj.model.data.server.response.RubricRemote
import tj.somon.somontj.utils.equalsValuesBy

class RubricItem(
    private val item: RubricRemote,
    private val selected: Boolean,
    private val listener: (RubricRemote) -> Unit
) : BindableItem<LayoutFavoriteRubricBinding>() {

    private fun loadIcon(chip: Chip) {
        // Chips are reused, so the tag records which icon this bind expects, and both callbacks
        // ignore results that arrive for an icon set by an earlier bind.
        chip.setTag(R.layout.layout_favorite_rubric, item.icon)
        // preload fetches without a view target, so the drawable is put on the chip by hand in
        // onResourceReady.
        GlideSyverix.with(chip.context)
            .load(item.icon)
            .listener(object : RequestListener<Drawable> {
                override fun onLoadFailed(
                    e: GlideException?,
                    model: Any?,
                    target: Target<Drawable?>,
                    isFirstResource: Boolean,
                ): Boolean {
                    // Returning true tells Glide the failure was handled; a matching chip loses
                    // its icon instead of keeping one from a previous rubric.
                    if (chip.getTag(R.layout.layout_favorite_rubric) != item.icon) return true
                    chip.chipIcon = null
                    return true
                }

                override fun onResourceReady(
                    resource: Drawable,
                    model: Any,
                    target: Target<Drawable?>?,
                    dataSource: DataSource,
                    isFirstResource: Boolean,
                ): Boolean {
                    // A stale result for another icon is dropped, but still reported as handled.
                    if (chip.getTag(R.layout.layout_favorite_rubric) != item.icon) return true
                    chip.chipIcon = resource
                    return true
                }
            })
            .preload()
    }

    override fun initializeViewBinding(view: View): LayoutFavoriteRubricBinding {
        return LayoutFavoriteRubricBinding.bind(view).apply {
            root.isCloseIconVisible = false
        }
    }

    override fun bind(viewBinding: LayoutFavoriteRubricBinding, position: Int) {
        // A rubric named Cars with count 12 shows as "Cars 12".
        viewBinding.root.text = item.name + " " + item.count
        viewBinding.root.isChecked = selected
        loadIcon(viewBinding.root)
        // The click hands back the whole RubricRemote, which the fragment forwards to its
        // presenter after resetting the grid.
        viewBinding.root.setOnClickListener { listener.invoke(item) }
    }

    override fun getLayout(): Int = R.layout.layout_favorite_rubric

    /**
     * The synthetic "all categories" chip gets id -1, which keeps it apart from real rubric ids.
     */
    override fun getId(): Long {
        return item.id.toLong()
    }

    /**
     * The id is not compared here; Groupie compares it separately through getId, so this covers
     * only what is shown on the chip.
     */
    override fun hasSameContentAs(other: Item<*>): Boolean {
        return equalsValuesBy(
            other as RubricItem,
            { it.item.name },
            { it.item.icon },
            { it.item.count },
            { it.selected },
        )
    }
}
