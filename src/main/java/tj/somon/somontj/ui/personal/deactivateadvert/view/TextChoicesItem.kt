/*
 * Displays Choice entries as checkable rows inside a nested RecyclerView and reports the checked
 * ids upward. Each row is a TextChooseSubItem whose toggle callback adds or removes its id in one
 * shared list, and the whole list is then passed to onSelectedItems.
 */
package tj.somon.somontj.ui.personal.deactivateadvert.view

import android.view.View
import com.syverix.uneguimn.R
import com.xwray.groupie.GroupieAdapter
import com.xwray.groupie.viewbinding.BindableItem
import tj.somon.somontj.databinding.ItemTextChoicesBinding
import tj.somon.somontj.model.data.server.response.Choice

internal data class TextChoicesItem(
    private val list: List<Choice>,
    private val onSelectedItems: (List<Int>) -> Unit,
) : BindableItem<ItemTextChoicesBinding>() {
    /**
     * Holds ids in the order they were checked; it is not a constructor property, so equals
     * ignores it, and bind never clears it, so selections persist across rebinds of this instance.
     */
    private val selectedItems: MutableList<Int> = mutableListOf()
    private val adapter: GroupieAdapter by lazy(LazyThreadSafetyMode.NONE) { GroupieAdapter() }

    override fun getLayout(): Int {
        return R.layout.item_text_choices
    }

    override fun bind(binding: ItemTextChoicesBinding, position: Int) {
        binding.recyclerView.apply {
            // The rows are rebuilt from the list on every bind and handed to the same lazily
            // created adapter, which diffs them against the rows it already shows.
            this@TextChoicesItem.adapter.update(list.map {
                TextChooseSubItem(
                    id = it.id,
                    name = it.choice,
                    onSelected = { id, selected ->
                        if (selected) {
                            selectedItems.add(id)
                        } else {
                            selectedItems.remove(id)
                        }
                        onSelectedItems(selectedItems)
                    }
                )
            })
            adapter = this@TextChoicesItem.adapter
        }
    }

    override fun initializeViewBinding(view: View): ItemTextChoicesBinding {
        return ItemTextChoicesBinding.bind(view)
    }
}
