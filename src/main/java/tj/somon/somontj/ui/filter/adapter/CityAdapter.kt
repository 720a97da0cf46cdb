/*
 * Shows the location choices (Place items) as a list of names and reports a tapped item to the
 * listener. The diff callback works out row identity from the item's type code and, for
 * LocationModel, from the filter id. Rows whose name is unchanged are not redrawn.
 */
package tj.somon.somontj.ui.filter.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.syverix.uneguimn.R
import tj.somon.somontj.databinding.ItemCityBinding
import tj.somon.somontj.model.interactor.setSingleOnClickListener
import tj.somon.somontj.utils.equalsValuesBy

class CityAdapter : ListAdapter<Place, CityAdapter.CityHolder>(CityDiffCallback()) {
    class CityHolder(view: View) : RecyclerView.ViewHolder(view) {
        val binding = ItemCityBinding.bind(itemView)
    }

    class CityDiffCallback : DiffUtil.ItemCallback<Place>() {
        override fun areItemsTheSame(oldItem: Place, newItem: Place): Boolean {
            // Items whose type codes differ are never the same row, so the LocationModel cast
            // below only runs when both items have type 1.
            if (oldItem.type == newItem.type) {
                when (oldItem) {
                    is LocationModel -> return oldItem.equalsValuesBy(
                        newItem as LocationModel, { it.locationModel.id }
                    )

                    is AllModel -> return true
                    is MyLocationModel -> return true
                }
            }
            return false
        }

        /**
         * Only the name is drawn, so a changed name alone is enough to rebind the row.
         */
        override fun areContentsTheSame(oldItem: Place, newItem: Place): Boolean {
            return oldItem.equalsValuesBy(newItem, { it.name })
        }
    }

    var listener: ((Place) -> Unit)? = null

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CityHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.item_city, parent, false)
        return CityHolder(view)
    }

    override fun onBindViewHolder(holder: CityHolder, position: Int) {
        val item = getItem(position)
        holder.binding.text.text = item.name
        holder.itemView.setSingleOnClickListener {
            // The position is read at click time, not at bind time, so a row that has moved still
            // reports its current item. A row being removed reports NO_POSITION and is ignored.
            if (holder.absoluteAdapterPosition != RecyclerView.NO_POSITION) {
                listener?.invoke(getItem(holder.absoluteAdapterPosition))
            }
        }
    }

    companion object
}
