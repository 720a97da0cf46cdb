/*
 * Groupie item that shows a text label on a background. The background comes from an optional
 * color resource, an optional color string, or both.
 */
package tj.somon.somontj.ui.listing.adapter

import android.view.View
import com.syverix.uneguimn.R
import com.xwray.groupie.viewbinding.BindableItem
import tj.somon.somontj.databinding.ItemLabelBinding

class LabelItem(
    private val label: String,
    private val backgroundColorRes: Int? = null,
    private val backgroundColor: String? = null,
) : BindableItem<ItemLabelBinding>() {

    override fun initializeViewBinding(view: View): ItemLabelBinding {
        return ItemLabelBinding.bind(view)
    }

    override fun bind(viewBinding: ItemLabelBinding, position: Int) {
        viewBinding.textLabel.text = label
        // When both values are given, the color string is applied second and so takes effect.
        backgroundColorRes?.let {
            viewBinding.iconBackground.setBackgroundResource(it)
        }
        backgroundColor?.let {
            // Any '#' is stripped and then one is added back, so "00ff00" and "#00ff00" both
            // parse. A string that still fails to parse falls back to colorFloorPlanGreen.
            val bc = it.replace("#", "")
            try {
                viewBinding.iconBackground.setBackgroundColor(android.graphics.Color.parseColor("#$bc"))
            } catch (e: Exception) {
                viewBinding.iconBackground.setBackgroundResource(R.color.colorFloorPlanGreen)
            }

        }
    }

    override fun getLayout(): Int {
        return R.layout.item_label
    }
}
