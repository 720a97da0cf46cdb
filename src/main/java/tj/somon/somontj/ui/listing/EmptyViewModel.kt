/*
 * List row shown when a listing has no results, whose only bound state is whether the
 * clear-filters button shows. The flag is read from the item each time its holder binds, and
 * ClearFilterClickEvent lets a caller attach a click handler to that same button.
 */
package tj.somon.somontj.ui.listing

import android.view.View
import android.widget.Button
import androidx.recyclerview.widget.RecyclerView
import com.mikepenz.fastadapter.FastAdapter
import com.mikepenz.fastadapter.items.AbstractItem
import com.mikepenz.fastadapter.listeners.ClickEventHook
import kotlinx.android.extensions.LayoutContainer
import tj.somon.somontj.R
import tj.somon.somontj.model.interactor.visible

class EmptyViewModel(var showClearFilter: Boolean) : AbstractItem<EmptyViewModel, EmptyViewModel.ViewHolder>() {

    override fun getViewHolder(v: View): ViewHolder {
        return ViewHolder(v)
    }

    override fun getLayoutRes(): Int {
        return R.layout.empty_listing_item
    }

    class ViewHolder(override val containerView: View) : FastAdapter.ViewHolder<EmptyViewModel>(containerView), LayoutContainer {

        override fun bindView(item: EmptyViewModel, payloads: List<Any>) {
            // The button is looked up on every bind, so a change to showClearFilter shows only
            // after the row is bound again.
            containerView.findViewById<Button>(R.id.btnClearFilters).visible(item.showClearFilter)
        }

        override fun unbindView(item: EmptyViewModel) {

        }
    }

    override fun getType(): Int {
        return R.id.empty_list_item_id
    }

    abstract class ClearFilterClickEvent : ClickEventHook<EmptyViewModel>() {
        /**
         * Gives the hook the button to listen on for this item's holders; any other holder type
         * falls back to the base hook's result.
         */
        override fun onBind(viewHolder: RecyclerView.ViewHolder): View? {
            if (viewHolder is ViewHolder) {
                return viewHolder.containerView.findViewById<Button>(R.id.btnClearFilters)
            }
            return super.onBind(viewHolder)
        }

        override fun onClick(v: View, position: Int, fastAdapter: FastAdapter<EmptyViewModel>, item: EmptyViewModel) {
        }
    }
}
