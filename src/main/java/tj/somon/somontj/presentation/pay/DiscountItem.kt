/*
 * A Groupie list row that shows one discount string in the title of the discount_view layout. The
 * string is written into the view-binding text each time the row is bound.
 */
package tj.somon.somontj.presentation.pay

import android.view.View
import com.syverix.uneguimn.R
import com.xwray.groupie.viewbinding.BindableItem
import tj.somon.somontj.databinding.DiscountViewBinding

data class DiscountItem(
    private val discount: String
) : BindableItem<DiscountViewBinding>() {

    override fun bind(binding: DiscountViewBinding, position: Int) {
        binding.textTitle.setText(discount)
    }

    override fun initializeViewBinding(view: View): DiscountViewBinding {
        return DiscountViewBinding.bind(view)
    }

    override fun getLayout(): Int {
        return R.layout.discount_view
    }
}
