package tj.somon.somontj.presentation.createadvert.ui

import androidx.recyclerview.widget.RecyclerView
import tj.somon.somontj.model.AdImage

/** What the photo grid reports: taps, removals, drags and the order after a move. */
interface ImageAdapterListening {
    fun onItemClick(image: AdImage)
    fun onItemMoved(items: List<AdImage>)
    fun onStartDrag(viewHolder: RecyclerView.ViewHolder)
    fun onItemRemove(image: AdImage)
}
