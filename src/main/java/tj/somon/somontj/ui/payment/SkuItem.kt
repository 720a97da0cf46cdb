/*
 * Shows one purchase amount as a radio-button row, taking its label either from a preset amount
 * text or from a Play Billing SkuDetails price converted with a currency exchange rate. The
 * with-setters fill the fields before display and return nothing, so they cannot be chained.
 * bindView passes the text, SKU, currency data and selection flag to the holder, which picks the
 * label, and RadioButtonClickEvent keeps at most one row selected through FastAdapter's selection
 * extension.
 */
package tj.somon.somontj.ui.payment

import android.view.View
import androidx.appcompat.widget.AppCompatRadioButton
import androidx.recyclerview.widget.RecyclerView
import com.android.billingclient.api.SkuDetails
import com.mikepenz.fastadapter.FastAdapter
import com.mikepenz.fastadapter.items.AbstractItem
import com.mikepenz.fastadapter.listeners.ClickEventHook
import com.mikepenz.fastadapter.select.SelectExtension
import java.math.BigDecimal
import kotlinx.android.extensions.LayoutContainer
import timber.log.Timber
import tj.somon.somontj.R
import tj.somon.somontj.model.data.server.response.CurrencyParams
import tj.somon.somontj.util.CustomFormats

class SkuItem : AbstractItem<SkuItem, SkuItem.ViewHolder>() {

    /**
     * Numeric form of the preset amount; the row displays only qpayAmountText.
     */
    var qpayAmountValue: Int = 0

    /**
     * An empty string means the label comes from the SKU price instead.
     */
    var qpayAmountText: String = ""

    var skuDetail: SkuDetails? = null

    /**
     * Read only when qpayAmountText is empty; null then yields the fixed "No item with GOOGLE_IAP"
     * label.
     */
    private var currencyParam: CurrencyParams? = null

    override fun getType(): Int = R.id.sku_item_id

    override fun getLayoutRes(): Int = R.layout.item_payment_sum

    override fun bindView(holder: ViewHolder, payloads: List<Any>) {
        super.bindView(holder, payloads)
        holder.bind(qpayAmountText, skuDetail, currencyParam, mSelected)
    }

    override fun unbindView(holder: ViewHolder) {
        super.unbindView(holder)
        holder.unbindView()
    }

    override fun getViewHolder(v: View): ViewHolder  = ViewHolder(v)

    fun withSkuDetail(skuDetails: SkuDetails){
        skuDetail = skuDetails
    }

    fun withQPayAmountValue(value: Int) {
        qpayAmountValue = value
    }

    fun withQPayAmountText(value: String) {
        qpayAmountText = value
    }

    fun withCurrencyParam(currencyParams: CurrencyParams?){
        currencyParam = currencyParams
    }

    class ViewHolder(override val containerView: View) : RecyclerView.ViewHolder(containerView), LayoutContainer {

        fun bind(qpayAmount: String, skuDetails: SkuDetails?, currencyParam: CurrencyParams?, selected: Boolean){
            Timber.d("Purchase bind sku detail $skuDetails")
            with(containerView){
                // A preset amount text takes priority over any SKU, even when skuDetails is also
                // set.
                if (qpayAmount.isNotEmpty()){
                    findViewById<AppCompatRadioButton>(R.id.rb_checker).text = qpayAmount
                    findViewById<AppCompatRadioButton>(R.id.rb_checker).isChecked = selected
                } else {
                    findViewById<AppCompatRadioButton>(R.id.rb_checker).text =
                        if (currencyParam == null){
                            "No item with GOOGLE_IAP"
                        } else {
                            // The price is the SKU's base price times the exchange rate, passed to
                            // formatPriceWithConversion as a Double; for example, a base of 2 and
                            // a rate of 10.5 give 21.0 before formatting.
                            CustomFormats.formatPriceWithConversion(itemView.context, getPriceFromSku(skuDetails?.sku, currencyParam).toDouble())
                        }
                    findViewById<AppCompatRadioButton>(R.id.rb_checker).isChecked = selected
                }
            }
        }

        /**
         * The multiplication is done in BigDecimal and is converted to Double only in bind.
         */
        private fun getPriceFromSku(sku: String?, currencyParam: CurrencyParams?): BigDecimal =
            Payments.getBasePriceFromSku(sku).multiply(BigDecimal(currencyParam?.exchange))

        fun unbindView() {
            with(containerView){
                // Reset so a recycled holder does not show the previous amount or check state.
                findViewById<AppCompatRadioButton>(R.id.rb_checker).text = null
                findViewById<AppCompatRadioButton>(R.id.rb_checker).isChecked = false
            }
        }
    }
    class RadioButtonClickEvent : ClickEventHook<SkuItem>() {
        /**
         * Only the row and the radio button get the listener; holders of other types get an empty
         * list.
         */
        override fun onBindMany(viewHolder: RecyclerView.ViewHolder): List<View?> {
            val list = ArrayList<View>()
            if (viewHolder is ViewHolder){
                list.add(viewHolder.itemView)
                list.add(viewHolder.containerView.findViewById<AppCompatRadioButton>(R.id.rb_checker))
            }
            return list
        }

        private fun getSelectedPosition(fastAdapter: FastAdapter<SkuItem>): Int {
            val selectedItems = fastAdapter.selections

            if (selectedItems.isNotEmpty()) {
                return selectedItems.first()
            }
            // -1 tells onClick that no row is selected, so no old row needs redrawing.
            return -1
        }
        override fun onClick(
            v: View,
            position: Int,
            fastAdapter: FastAdapter<SkuItem>,
            item: SkuItem
        ) {

            val selectedPosition = getSelectedPosition(fastAdapter)

            // This follows the same single-choice rule as for payment types: tapping the selected
            // row changes nothing, and otherwise all selections are cleared, the previous position
            // is redrawn unchecked and the tapped position is selected.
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
        private fun getSelectionExtension(fastAdapter: FastAdapter<SkuItem>): SelectExtension<SkuItem> =
            fastAdapter.extensions.iterator().next() as SelectExtension<SkuItem>
    }
}
