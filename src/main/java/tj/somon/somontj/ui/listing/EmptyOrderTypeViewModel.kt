/*
 * Placeholder list row for FastAdapter that inflates a fixed layout and binds no data, so its
 * holder's bind and unbind hooks are empty; getType gives it a view type of its own so its holders
 * are kept apart from other rows.
 */
package tj.somon.somontj.ui.listing

import android.view.View
import com.mikepenz.fastadapter.FastAdapter
import com.mikepenz.fastadapter.items.AbstractItem
import kotlinx.android.extensions.LayoutContainer
import tj.somon.somontj.R

class EmptyOrderTypeViewModel : AbstractItem<EmptyOrderTypeViewModel, EmptyOrderTypeViewModel.ViewHolder>() {

    override fun getViewHolder(v: View): ViewHolder {
        return ViewHolder(v)
    }

    override fun getLayoutRes(): Int = R.layout.empty_order_type_item

    override fun getType(): Int {
        return R.id.empty_order_type_item_id
    }

    class ViewHolder(override val containerView: View) : FastAdapter.ViewHolder<EmptyOrderTypeViewModel>(containerView), LayoutContainer {

        override fun bindView(item: EmptyOrderTypeViewModel, payloads: MutableList<Any>) {
        }

        override fun unbindView(item: EmptyOrderTypeViewModel) {
        }
    }
}
