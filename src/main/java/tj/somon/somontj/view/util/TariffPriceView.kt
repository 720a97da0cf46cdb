/*
 * Shows one tariff as a price row: its name, its base price struck through, and a discount line
 * only when the tariff has one. bind also stores the tariff in the public tariff field, so a
 * caller holding the view can read back which tariff it shows.
 */
package tj.somon.somontj.view.util

import android.content.Context
import android.graphics.Paint
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import com.syverix.uneguimn.R
import tj.somon.somontj.databinding.PublishPriceItemBinding
import tj.somon.somontj.domain.entity.TariffEntity

class TariffPriceView(context: Context, attrs: AttributeSet?) : FrameLayout(context, attrs) {

    private lateinit var binding: PublishPriceItemBinding

    var tariff: TariffEntity? = null

    init {
        init()
    }

    private fun init() {
        binding = PublishPriceItemBinding.inflate(LayoutInflater.from(context), this, true)
    }

    fun bind(tariff: TariffEntity) {
        this.tariff = tariff
        binding.tvTitle.text = tariff.name
        binding.tvFullPrice.text = tariff.basePrice
        // Or-ing adds the strike-through while keeping the text view's other paint flags.
        binding.tvFullPrice.paintFlags = binding.tvFullPrice.paintFlags or Paint.STRIKE_THRU_TEXT_FLAG

        // orEmpty makes null and empty discounts both hide the price group.
        val discount = tariff.discount.orEmpty()
        if (discount.isNotEmpty()) {
            binding.priceGroup.visibility = View.VISIBLE
            binding.tvDiscount.text = context.getString(R.string.publish_discount, tariff.discount)
        } else {
            binding.priceGroup.visibility = View.GONE
        }
    }
}
