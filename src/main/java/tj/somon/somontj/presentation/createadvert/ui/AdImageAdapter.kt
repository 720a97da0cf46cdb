package tj.somon.somontj.presentation.createadvert.ui

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.syverix.uneguimn.R
import java.util.Collections
import tj.somon.somontj.model.AdImage
import tj.somon.somontj.utils.ItemTouchHelperAdapter

/**
 * The ad's photos as a grid that can be reordered by dragging (a long press starts a drag).
 */
class AdImageAdapter(private val listening: ImageAdapterListening) :
    RecyclerView.Adapter<ImageHolder>(), ItemTouchHelperAdapter {

    private val items = ArrayList<AdImage>()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ImageHolder =
        ImageHolder(LayoutInflater.from(parent.context).inflate(R.layout.photo_item, parent, false), listening)

    override fun onBindViewHolder(holder: ImageHolder, position: Int) {
        holder.bind(items[position])
        holder.itemView.setOnLongClickListener {
            listening.onStartDrag(holder)
            true
        }
    }

    override fun getItemCount(): Int = items.size

    /** Replaces the list. */
    fun swapItems(newItems: List<AdImage>) {
        items.clear()
        items.addAll(newItems)
        notifyDataSetChanged()
    }

    /**
     * Shifts the items in between by one place, as notifyItemMoved describes: moving 0 to 3 in
     * [A,B,C,D] gives [B,C,D,A]. The listener gets the reordered list.
     */
    override fun onItemMove(fromPosition: Int, toPosition: Int): Boolean {
        if (fromPosition < toPosition) {
            for (i in fromPosition until toPosition) Collections.swap(items, i, i + 1)
        } else {
            for (i in fromPosition downTo toPosition + 1) Collections.swap(items, i, i - 1)
        }
        notifyItemMoved(fromPosition, toPosition)
        listening.onItemMoved(ArrayList(items))
        return true
    }

    /** Swiping does not remove photos; the remove button does. */
    override fun onItemDismiss(position: Int) = Unit
}
