/*
 * Shows one line of text in a list row, taken from a string resource when textRes is nonzero and
 * from the literal text otherwise.
 */
package tj.somon.somontj.ui.personal.deactivateadvert.view

import android.view.View
import androidx.annotation.StringRes
import com.syverix.uneguimn.R
import com.xwray.groupie.viewbinding.BindableItem
import tj.somon.somontj.databinding.ItemTextLabelBinding

internal data class TextLabelItem(
    @StringRes private val textRes: Int = 0,
    private val text: String = ""
) : BindableItem<ItemTextLabelBinding>() {

    override fun getLayout(): Int {
        return R.layout.item_text_label
    }

    override fun bind(binding: ItemTextLabelBinding, position: Int) {
        // For example, textRes 0 with text "Why?" shows "Why?", while any nonzero id ignores text
        // completely.
        binding.textLabel.text = if (textRes != 0) binding.textLabel.context.getString(textRes) else text
    }

    override fun initializeViewBinding(view: View): ItemTextLabelBinding {
        return ItemTextLabelBinding.bind(view)
    }
}
