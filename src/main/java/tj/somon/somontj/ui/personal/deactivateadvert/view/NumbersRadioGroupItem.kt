/*
 * A list row with a label and a group of number buttons. When a button becomes checked, its tag
 * text is parsed to an Int and passed to the callback, so every tag must be numeric.
 */
package tj.somon.somontj.ui.personal.deactivateadvert.view

import android.view.View
import android.widget.RadioButton
import com.syverix.uneguimn.R
import com.xwray.groupie.viewbinding.BindableItem
import tj.somon.somontj.databinding.ItemNumbersRadioBinding

data class NumbersRadioGroupItem(
    private val label: String,
    private val onNumberSelected: (Int) -> Unit
) : BindableItem<ItemNumbersRadioBinding>() {

    override fun getLayout(): Int = R.layout.item_numbers_radio

    override fun initializeViewBinding(view: View) = ItemNumbersRadioBinding.bind(view)

    override fun bind(binding: ItemNumbersRadioBinding, position: Int) {
        binding.apply {
            // Each bind starts with nothing checked. A listener left from an earlier bind sees id
            // -1, for which the lookup returns null, so no callback runs.
            radioNumbers.clearCheck()
            textLabel.text = label

            radioNumbers.setOnCheckedChangeListener { group, checkedId ->
                val selectedRadio = group.findViewById<RadioButton>(checkedId)
                if (selectedRadio?.isChecked == true) {
                    onNumberSelected(selectedRadio.tag.toString().toInt())
                }
            }
        }
    }
}
