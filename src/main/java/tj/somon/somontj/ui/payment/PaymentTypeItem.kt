/*
 * Shows one payment method as a radio-button row and keeps a single row chosen through
 * FastAdapter's selection extension. withPaymentType stores the PaymentType, bindView copies its
 * name and the selection flag into the holder, and unbindView blanks the radio button so a
 * recycled row starts empty. RadioButtonClickEvent handles a tap on an unselected row by clearing
 * all selections, redrawing the previous row and selecting the tapped one.
 */
package tj.somon.somontj.ui.payment

import android.view.View
import androidx.appcompat.widget.AppCompatRadioButton
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.RecyclerView
import com.mikepenz.fastadapter.FastAdapter
import com.mikepenz.fastadapter.items.AbstractItem
import com.mikepenz.fastadapter.listeners.ClickEventHook
import com.mikepenz.fastadapter.select.SelectExtension
import kotlinx.android.extensions.LayoutContainer
import tj.somon.somontj.R
import tj.somon.somontj.ui.payment.main.PaymentType

class PaymentTypeItem : AbstractItem<PaymentTypeItem, PaymentTypeItem.ViewHolder>() {

    /**
     * Must be set through withPaymentType before the row is bound; reading it earlier throws
     * UninitializedPropertyAccessException.
     */
    lateinit var type: PaymentType

    override fun getType(): Int = R.id.payment_type_item_id

    override fun getLayoutRes(): Int = R.layout.item_payment_type

    override fun bindView(holder: ViewHolder, payloads: List<Any>) {
        super.bindView(holder, payloads)
        // mSelected comes from AbstractItem and is changed by the selection extension, so the
        // check mark moves only when the row is bound again.
        holder.bind(type, mSelected)
    }

    override fun unbindView(holder: ViewHolder) {
        super.unbindView(holder)
        holder.unbindView()
    }

    override fun getViewHolder(v: View): ViewHolder = ViewHolder(v)

    fun withPaymentType(type: PaymentType): PaymentTypeItem {
        this.type = type
        return this
    }

    class ViewHolder(override val containerView: View)
        : RecyclerView.ViewHolder(containerView), LayoutContainer {


        fun bind(paymentType: PaymentType, selected: Boolean){
            with(containerView){
                findViewById<AppCompatRadioButton>(R.id.rb_checker)!!.text = paymentType.paymentName
                findViewById<AppCompatRadioButton>(R.id.rb_checker)!!.isChecked = selected

            }
        }

        fun unbindView() {
            with(containerView) {
                findViewById<AppCompatRadioButton>(R.id.rb_checker)!!.text = null
                findViewById<AppCompatRadioButton>(R.id.rb_checker)!!.isChecked = false
            }
        }
    }

    open class RadioButtonClickEvent : ClickEventHook<PaymentTypeItem>() {
        /**
         * Each returned view gets the click listener, so tapping the row, the radio button or the
         * sum text selects the item; holders of other types get an empty list and no listener.
         */
        override fun onBindMany(viewHolder: RecyclerView.ViewHolder): List<View?> {
            val list = ArrayList<View>()
            if (viewHolder is ViewHolder){
                list.add(viewHolder.itemView)
                list.add(viewHolder.containerView.findViewById<AppCompatRadioButton>(R.id.rb_checker)!!)
                list.add(viewHolder.containerView.findViewById<AppCompatTextView>(R.id.tv_sku_sum)!!)
            }
            return list
        }
        private fun getSelectedPosition(fastAdapter: FastAdapter<PaymentTypeItem>): Int {
            val selectedItems = fastAdapter.selections

            if (selectedItems.isNotEmpty()) {
                // onClick keeps at most one entry in the set of selected positions, so its first
                // entry is the current choice; -1 means nothing is selected.
                return selectedItems.first()
            }
            return -1
        }
        override fun onClick(
                v: View,
                position: Int,
                fastAdapter: FastAdapter<PaymentTypeItem>,
                item: PaymentTypeItem
        ) {

            val selectedPosition = getSelectedPosition(fastAdapter)

            // A tap on the already chosen row does nothing, so a choice can be changed but not
            // cleared by tapping; for example, with row 2 selected and row 5 tapped, everything is
            // deselected, row 2 is redrawn unchecked and row 5 is selected.
            if (!item.isSelected) {
                val selectionExtension = getSelectionExtension(fastAdapter)
                selectionExtension.deselect()

                if (selectedPosition != -1) {
                    fastAdapter.notifyItemChanged(selectedPosition)
                }
                selectionExtension.select(position)
            }
        }


        // The select extension is expected to be the first registered extension.
        private fun getSelectionExtension(fastAdapter: FastAdapter<PaymentTypeItem>): SelectExtension<PaymentTypeItem> =
                fastAdapter.extensions.iterator().next() as SelectExtension<PaymentTypeItem>
    }

}
