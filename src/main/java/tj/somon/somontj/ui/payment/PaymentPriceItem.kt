/*
 * Shows each payment price as a radio-button row in a FastAdapter list, with one choice kept
 * selected. The item passes its price and its selection flag to the holder. The holder writes the
 * formatted sum into the radio button and clears it on unbind. The click hook handles taps on an
 * unselected row: it clears the old selection, redraws the old row, then selects the tapped one.
 */
package tj.somon.somontj.ui.payment

import android.view.View
import androidx.appcompat.widget.AppCompatRadioButton
import androidx.recyclerview.widget.RecyclerView
import com.mikepenz.fastadapter.FastAdapter
import com.mikepenz.fastadapter.items.AbstractItem
import com.mikepenz.fastadapter.listeners.ClickEventHook
import com.mikepenz.fastadapter.select.SelectExtension
import kotlinx.android.extensions.LayoutContainer
import timber.log.Timber
import tj.somon.somontj.R
import tj.somon.somontj.model.PaymentPrice
import tj.somon.somontj.util.CustomFormats

class PaymentPriceItem(val price: PaymentPrice) : AbstractItem<PaymentPriceItem, PaymentPriceItem.ViewHolder>() {

    override fun getLayoutRes() = R.layout.item_payment_sum

    override fun getType() = R.id.sku_item_id

    override fun bindView(holder: ViewHolder, payloads: List<Any>) {
        super.bindView(holder, payloads)
        holder.bind(price, isSelected)
    }

    override fun unbindView(holder: ViewHolder) {
        super.unbindView(holder)
        holder.unbindView()
    }

    override fun getViewHolder(v: View) = ViewHolder(v)

    class ViewHolder(override val containerView: View) : RecyclerView.ViewHolder(containerView),
        LayoutContainer {

        fun bind(price: PaymentPrice, selected: Boolean) {
            // The exchange label is added in parentheses only when it is non-empty; a null or
            // empty label adds nothing to the text.
            val currencyChar = if (price.exchangeLabel.isNullOrEmpty()) "" else " (${price.exchangeLabel})"

            Timber.e("bind sum: " + price.sum)

            containerView.findViewById<AppCompatRadioButton>(R.id.rb_checker)!!.text = "${CustomFormats.formatPriceWithConversion(itemView.context, price.sum)}$currencyChar"
            // The checked state follows the item's selection flag, so a recycled row never keeps
            // an old check mark.
            containerView.findViewById<AppCompatRadioButton>(R.id.rb_checker)!!.isChecked = selected
        }

        fun unbindView() {
            containerView.findViewById<AppCompatRadioButton>(R.id.rb_checker)!!.text = null
            containerView.findViewById<AppCompatRadioButton>(R.id.rb_checker)!!.isChecked = false
        }
    }

    class RadioButtonClickEvent : ClickEventHook<PaymentPriceItem>() {

        override fun onBindMany(viewHolder: RecyclerView.ViewHolder): List<View> {
            val viewList = ArrayList<View>()

            if (viewHolder is ViewHolder) {
                viewList.add(viewHolder.itemView)
                // The radio button is also bound, so tapping it, and not only the row, reaches
                // onClick.
                viewList.add(viewHolder.containerView.findViewById<View>(R.id.rb_checker)!!)
            }
            return viewList
        }

        /**
         * Returns the first position in the adapter's selections, or NO_POSITION when nothing is
         * selected.
         */
        private fun getSelectedPosition(fastAdapter: FastAdapter<PaymentPriceItem>): Int {
            val selections = fastAdapter.selections
            return if (selections.isNotEmpty()) {
                selections.iterator().next()
            } else RecyclerView.NO_POSITION
        }

        override fun onClick(
            v: View,
            position: Int,
            fastAdapter: FastAdapter<PaymentPriceItem>,
            item: PaymentPriceItem
        ) {
            // This is read before deselect() clears the selections; otherwise the old row would be
            // lost.
            val selectedPosition = getSelectedPosition(fastAdapter)
            // Tapping the row that is already selected does nothing, so the choice can't be
            // cleared this way.
            if (!item.isSelected) {
                val selectionExtension = getSelectionExtension(fastAdapter)
                selectionExtension.deselect()
                if (selectedPosition != RecyclerView.NO_POSITION) {
                    // Redraws the old row so its radio button shows as unchecked.
                    fastAdapter.notifyItemChanged(selectedPosition)
                }
                selectionExtension.select(position)
            }
        }

        private fun getSelectionExtension(fastAdapter: FastAdapter<PaymentPriceItem>): SelectExtension<PaymentPriceItem> {
            // Takes the first registered extension as the SelectExtension.
            return fastAdapter.extensions.iterator().next() as SelectExtension<PaymentPriceItem>
        }
    }
}
