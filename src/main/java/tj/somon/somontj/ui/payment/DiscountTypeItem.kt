/*
 * Shows one tariff as a selectable Groupie list row, with its base price struck through and an
 * optional discount label, and passes taps on the whole row to the caller's callback. Selection is
 * fixed when the item is built, so changing the selection means submitting new items. The adapter
 * then rebinds a row when hasSameContentAs finds that the tariff or isSelected has changed.
 */
package tj.somon.somontj.ui.payment

import android.graphics.Paint
import android.view.View
import androidx.core.view.isVisible
import com.syverix.uneguimn.R
import com.xwray.groupie.Item
import com.xwray.groupie.viewbinding.BindableItem
import tj.somon.somontj.databinding.ItemPublishDiscountBinding
import tj.somon.somontj.domain.entity.TariffEntity
import tj.somon.somontj.model.interactor.setSingleOnClickListener

class DiscountTypeItem(
    private val tariff: TariffEntity,
    private val isSelected: Boolean,
    private val onItemClickAction: (tariff: TariffEntity) -> Unit,
) : BindableItem<ItemPublishDiscountBinding>() {

    override fun initializeViewBinding(view: View): ItemPublishDiscountBinding {
        return ItemPublishDiscountBinding.bind(view)
    }

    override fun bind(viewBinding: ItemPublishDiscountBinding, position: Int) = with(viewBinding) {
        val context = root.context
        root.setSingleOnClickListener {  onItemClickAction.invoke(tariff) }
        rbSelect.isChecked = isSelected
        tvTitle.text = tariff.name
        tvTitle.isSelected = isSelected
        tvFullPrice.text = tariff.basePrice
        // The strike-through flag is added with OR onto the existing flags, so binding again keeps
        // it set and never clears it.
        tvFullPrice.paintFlags = tvFullPrice.paintFlags or Paint.STRIKE_THRU_TEXT_FLAG
        val discount = tariff.discount
        // A null or "" discount hides the whole price group, and tvDiscount keeps whatever text it
        // had before.
        if (discount.isNullOrEmpty()) {
            priceGroup.isVisible = false
        } else {
            priceGroup.isVisible = true
            tvDiscount.text = context.getString(R.string.publish_discount, tariff.discount)
        }
    }

    override fun isSameAs(other: Item<*>): Boolean {
        // Any two DiscountTypeItem instances count as the same entry, so telling rows apart falls
        // entirely to hasSameContentAs.
        return other is DiscountTypeItem
    }

    override fun hasSameContentAs(other: Item<*>): Boolean {
        return if (other is DiscountTypeItem) {
            other.tariff == tariff && other.isSelected == isSelected
        } else {
            false
        }
    }

    override fun getLayout() = R.layout.item_publish_discount
}
