/*
 * A Groupie list row showing a waiting transaction's message and a cancel button that runs the
 * supplied callback. Groupie diffs rows through isSameAs and hasSameContentAs, and both compare
 * only the text. Two items with the same text but different callbacks therefore count as one
 * unchanged row, so the view is not rebound. The old listener, with the old callback, then stays
 * in place.
 */
package tj.somon.somontj.ui.personal.detail

import android.view.View
import com.syverix.uneguimn.R
import com.xwray.groupie.Item
import com.xwray.groupie.viewbinding.BindableItem
import tj.somon.somontj.databinding.ItemWaitingTransactionBinding
import tj.somon.somontj.model.interactor.setSingleOnClickListener

internal data class WaitingTransactionItem(
    private val text: String,
    private val cancelTransaction: () -> Unit
) : BindableItem<ItemWaitingTransactionBinding>() {

    override fun getLayout() = R.layout.item_waiting_transaction

    override fun initializeViewBinding(view: View): ItemWaitingTransactionBinding {
        return ItemWaitingTransactionBinding.bind(view)
    }

    override fun bind(viewBinding: ItemWaitingTransactionBinding, position: Int) = with(viewBinding) {
        textMessage.text = text
        // The click listener is set again on every bind, so a recycled view takes this item's
        // callback.
        btnCancelOrder.setSingleOnClickListener {
            cancelTransaction()
        }
    }

    override fun isSameAs(other: Item<*>): Boolean {
        return if (other !is WaitingTransactionItem) {
            false
        } else {
            text == other.text
        }
    }

    override fun hasSameContentAs(other: Item<*>): Boolean {
        // The cast throws if other is a different item type.
        other as WaitingTransactionItem
        return other.text == text
    }
}
