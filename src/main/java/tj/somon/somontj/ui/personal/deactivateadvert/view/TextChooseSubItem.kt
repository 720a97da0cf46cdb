/*
 * Renders a single checkable text row that remembers its own checked state and reports each toggle
 * together with its id.
 */
package tj.somon.somontj.ui.personal.deactivateadvert.view

import android.view.View
import com.syverix.uneguimn.R
import com.xwray.groupie.viewbinding.BindableItem
import tj.somon.somontj.databinding.SubItemTextChoicesBinding

internal data class TextChooseSubItem(
    private val id: Int,
    private val name: String,
    private val onSelected: (id: Int, selected: Boolean) -> Unit,
) : BindableItem<SubItemTextChoicesBinding>() {

    override fun getLayout(): Int {
        return R.layout.sub_item_text_choices
    }

    /**
     * This is not a constructor property, so equals ignores it; it restores the checkbox when a
     * recycled view is bound again.
     */
    private var selected = false

    override fun bind(binding: SubItemTextChoicesBinding, position: Int) {
        binding.textLabel.text = name
        // The listener is detached before isChecked is set; otherwise restoring state would fire
        // the old listener and report a toggle the user never made.
        binding.checkLabel.setOnCheckedChangeListener(null)
        binding.checkLabel.isChecked = selected
        binding.checkLabel.setOnCheckedChangeListener { _, isChecked ->
            selected = isChecked
            onSelected(id, isChecked)
        }
    }

    override fun initializeViewBinding(view: View): SubItemTextChoicesBinding {
        return SubItemTextChoicesBinding.bind(view)
    }
}
