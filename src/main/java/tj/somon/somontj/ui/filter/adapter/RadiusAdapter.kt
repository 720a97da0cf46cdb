/*
 * Shows the radius choices as a single-choice list. selectedPosition is the only selection state.
 * Taps, select and selectPosition all change it by redrawing the old row and the new row, then
 * calling the listener. fromUser tells whether the change came from a tap or from code.
 */
package tj.somon.somontj.ui.filter.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.syverix.uneguimn.R
import tj.somon.somontj.databinding.ItemLocationRadiusBinding
import tj.somon.somontj.model.LocationRadius
import tj.somon.somontj.model.interactor.setSingleOnClickListener

class RadiusAdapter : ListAdapter<LocationRadius, RadiusAdapter.RadiusHolder>(RadiusDiffCallback()) {
    class RadiusHolder(view: View) : RecyclerView.ViewHolder(view) {
        val binding = ItemLocationRadiusBinding.bind(itemView)
    }

    class RadiusDiffCallback : DiffUtil.ItemCallback<LocationRadius>() {
        override fun areItemsTheSame(oldItem: LocationRadius, newItem: LocationRadius): Boolean {
            // A radius row's identity is its size, and its shown content is its name.
            return oldItem.size == newItem.size
        }

        override fun areContentsTheSame(oldItem: LocationRadius, newItem: LocationRadius): Boolean {
            return oldItem.name == newItem.name
        }
    }

    var listener: ((LocationRadius, Boolean) -> Unit)? = null
    /**
     * Starts at 0, so the first row is drawn as selected before any select call is made.
     */
    var selectedPosition = 0
        private set
    /**
     * This value is read only in onBindViewHolder, so changing it affects only rows that are bound
     * after the change.
     */
    var isEnabled = true

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RadiusHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.item_location_radius, parent, false)
        return RadiusHolder(view)
    }

    override fun onBindViewHolder(holder: RadiusHolder, position: Int) {
        val item = getItem(position)
        holder.binding.text.text = item.name
        holder.binding.text.isSelected = position == selectedPosition
        holder.binding.root.isEnabled = isEnabled
        holder.binding.text.isEnabled = isEnabled
        holder.binding.root.setSingleOnClickListener {
            val clickedPosition = holder.absoluteAdapterPosition
            if (clickedPosition != RecyclerView.NO_POSITION) selectPosition(clickedPosition)
        }
    }

    fun unselect() {
        notifyItemChanged(selectedPosition)
        // After this, getSelectedItem returns null and no bound row matches the selection.
        selectedPosition = RecyclerView.NO_POSITION
        notifyItemChanged(selectedPosition)
    }

    fun select(size: Int, fromUser: Boolean = true) {
        // Picks the first row with this size, e.g. select(5) on sizes [1, 5, 10] picks position 1.
        // If no row has the size, the selection stays as it was and the listener is not called.
        val position = currentList.indexOfFirst { it.size == size }
        if (position != -1) {
            selectPosition(position, fromUser)
        }
    }

    fun selectPosition(position: Int, fromUser: Boolean = true) {
        notifyItemChanged(selectedPosition)
        selectedPosition = position
        notifyItemChanged(selectedPosition)
        // The listener fires even when the position was already selected.
        listener?.invoke(getItem(position), fromUser)
    }

    fun getSelectedItem(): LocationRadius? {
        // The range check also returns null when the list has shrunk below the old position, e.g.
        // position 3 in a list of 2 items.
        return if (selectedPosition in 0 until itemCount) getItem(selectedPosition) else null
    }
}
