/*
 * Static error row for a FastAdapter list: it inflates its layout and binds nothing, and getType
 * gives it a view type of its own so its holders are never reused for other rows.
 */
package tj.somon.somontj.ui.listing

import android.view.View
import com.mikepenz.fastadapter.FastAdapter
import com.mikepenz.fastadapter.items.AbstractItem
import kotlinx.android.extensions.LayoutContainer
import tj.somon.somontj.R

class ErrorViewModel : AbstractItem<ErrorViewModel, ErrorViewModel.ViewHolder>() {

    override fun getViewHolder(v: View): ViewHolder {
        return ViewHolder(v)
    }

    override fun getLayoutRes(): Int {
        return R.layout.error_listing_item
    }

    class ViewHolder(override val containerView: View) : FastAdapter.ViewHolder<ErrorViewModel>(containerView), LayoutContainer {

        override fun bindView(item: ErrorViewModel, payloads: List<Any>) {

        }

        override fun unbindView(item: ErrorViewModel) {

        }
    }

    override fun getType(): Int {
        return R.id.error_list_item_id
    }
}
