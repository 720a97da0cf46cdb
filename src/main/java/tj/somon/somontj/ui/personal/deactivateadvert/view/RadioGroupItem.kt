/*
 * Builds a row of radio buttons at bind time, one per RadioData, and reports the id of a clicked
 * button. Diffing compares only the options list. The bound RadioGroup is kept so that
 * selectOtherReason can check a button afterwards; before any bind it does nothing.
 */
package tj.somon.somontj.ui.personal.deactivateadvert.view

import android.view.LayoutInflater
import android.view.View
import android.widget.RadioButton
import android.widget.RadioGroup
import com.syverix.uneguimn.R
import com.xwray.groupie.Item
import com.xwray.groupie.viewbinding.BindableItem
import tj.somon.somontj.databinding.ItemRadioGroupBinding

data class RadioGroupItem(
    private val items: List<RadioData>,
    private val onSelected: (Int) -> Unit
) : BindableItem<ItemRadioGroupBinding>() {

    private var radioGroupReasons: RadioGroup? = null

    override fun getLayout(): Int = R.layout.item_radio_group

    override fun initializeViewBinding(view: View) = ItemRadioGroupBinding.bind(view)

    override fun bind(binding: ItemRadioGroupBinding, position: Int) {
        binding.apply {
            // A recycled view still holds the buttons from the last bind, and clearing them here
            // avoids duplicates.
            radioGroup.removeAllViews()
            items.forEach {
                val radioButton =
                    LayoutInflater.from(radioGroup.context).inflate(R.layout.item_radio, null)
                        as RadioButton
                radioButton.apply {
                    layoutParams = RadioGroup.LayoutParams(
                        RadioGroup.LayoutParams.MATCH_PARENT,
                        RadioGroup.LayoutParams.WRAP_CONTENT
                    )
                    // The view id equals the RadioData id, so RadioGroup.check(id) can find the
                    // button.
                    id = it.id
                    text = if (it.nameRes != 0) context.getString(it.nameRes) else it.name
                    tag = it.id
                    // This is a click listener rather than a checked-change listener, so the
                    // check() in selectOtherReason does not call onSelected.
                    setOnClickListener { radioButton ->
                        onSelected(radioButton.id)
                    }
                }
                radioGroup.addView(radioButton)
            }
            this@RadioGroupItem.radioGroupReasons = radioGroup
        }
    }

    override fun isSameAs(other: Item<*>): Boolean {
        return if (other is RadioGroupItem) {
            other.items == items
        } else false
    }

    override fun hasSameContentAs(other: Item<*>): Boolean {
        // DiffUtil asks this only for pairs that isSameAs accepted, so the cast holds, and with
        // equal lists the result is always true.
        return (other as RadioGroupItem).items == items
    }

    /**
     * With false nothing changes; the method returns this for chaining.
     */
    fun selectOtherReason(isOtherSelected: Boolean): RadioGroupItem {
        if (isOtherSelected) {
            radioGroupReasons?.clearCheck()
            // Buttons use their RadioData id; 4 is the "other" reason
            radioGroupReasons?.check(4)
        }
        return this
    }
}
