/*
 * A row with a label and a group of smile buttons. The checked button id is stored in the item, so
 * a rebind restores it, and the checked button's numeric tag goes to the callback.
 */
package tj.somon.somontj.ui.personal.deactivateadvert.view

import android.view.View
import android.widget.RadioButton
import com.syverix.uneguimn.R
import com.xwray.groupie.viewbinding.BindableItem
import tj.somon.somontj.databinding.ItemSmilesRadioBinding

data class SmileRadioGroupItem(
    private val label: String,
    private val onSmileSelected: (Int) -> Unit
) : BindableItem<ItemSmilesRadioBinding>() {

    private var checkedSmileId: Int = View.NO_ID

    override fun getLayout(): Int = R.layout.item_smiles_radio

    override fun initializeViewBinding(view: View) = ItemSmilesRadioBinding.bind(view)

    override fun bind(binding: ItemSmilesRadioBinding, position: Int) {
        binding.apply {
            textLabel.text = label

            // The listener is detached so that restoring the stored id does not fire the callback
            // again; check(NO_ID) clears the group.
            radioSmiles.setOnCheckedChangeListener(null)
            radioSmiles.check(checkedSmileId)
            radioSmiles.setOnCheckedChangeListener { group, checkedId ->
                checkedSmileId = checkedId
                val selectedRadio = group.requireViewById<RadioButton>(checkedId)
                onSmileSelected(selectedRadio.tag.toString().toInt())
            }
        }
    }
}
