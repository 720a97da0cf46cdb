/*
 * Shows a bottom sheet of checkboxes for one FastFilter, lets the user pick several of its
 * choices, and hands the edited filter back to the caller. newInstance packs the filter into the
 * arguments, and onViewCreated reads it back, seeds selectedItems from its current values and
 * draws one row per choice. Each checkbox toggle edits the shared selectedItems list and rebuilds
 * every row from it. The apply button posts a copy of the filter carrying the selection through
 * the fragment result API, then closes the sheet.
 */
package tj.somon.somontj.ui.listing.modalviews

import android.os.Build
import android.os.Bundle
import android.view.View
import androidx.fragment.app.setFragmentResult
import com.syverix.uneguimn.R
import com.xwray.groupie.GroupieAdapter
import com.xwray.groupie.Item
import com.xwray.groupie.viewbinding.BindableItem
import tj.somon.somontj.databinding.FragmentAttributeMultiChooseBinding
import tj.somon.somontj.databinding.ItemAttributesMultiChoiceBinding
import tj.somon.somontj.model.FastFilter
import tj.somon.somontj.model.interactor.setSingleOnClickListener

class MultiChoiceBottomSheetFragment :
    BaseBottomSheetDialogFragment<FragmentAttributeMultiChooseBinding>(
        FragmentAttributeMultiChooseBinding::inflate
    ) {

    /**
     * Set in onViewCreated from the arguments; the reset, toggle and apply handlers all read it,
     * so they rely on the arguments having held a FastFilter.
     */
    private lateinit var fastFilter: FastFilter
    private val adapter = GroupieAdapter()
    /**
     * Keys of the checked choices, re-sorted after each toggle; every row's checked state is
     * rebuilt from this list, so it is the single record of the selection.
     */
    private val selectedItems = mutableListOf<String>()

    override fun initWidget(binding: FragmentAttributeMultiChooseBinding) {
        with(binding) {
            rvItems.adapter = adapter
            // Reset empties the selection and redraws every row unchecked but leaves the sheet
            // open; any other menu item falls through and returns false, so it is left unhandled.
            toolbar.setOnMenuItemClickListener { item ->
                when (item.itemId) {
                    R.id.action_reset -> {
                        selectedItems.clear()
                        adapter.update(getAvailableValues(fastFilter, selectedItems))
                        return@setOnMenuItemClickListener true
                    }

                    else -> Unit
                }
                false
            }
            btnApply.setSingleOnClickListener {

                // verboseValues are looked up per selected key in the same order as values.
                setFragmentResult(
                    ".multi_choice_result_key",
                    fastFilter.copy(
                        values = selectedItems,
                        verboseValues = selectedItems.map { fastFilter.choices[it] }
                    ).toBundle()
                )
                // Dismissing while allowing state loss keeps a tap that arrives after the host has
                // saved its state from throwing.
                dismissAllowingStateLoss()
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        arguments?.let { args ->
            // The typed getParcelable overload exists only from API 33 on
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                args.getParcelable(FastFilter::class.java.name, FastFilter::class.java)
            } else {
                args.getParcelable<FastFilter>(FastFilter::class.java.name)
            }
        }?.let { filter ->
            fastFilter = filter
            // Null entries in the incoming values are dropped, so only real keys are compared
            // against the choices.
            selectedItems.addAll(filter.values.filterNotNull())
            bindAttributes(filter, selectedItems)
        }
    }

    private fun bindAttributes(filter: FastFilter, selectedValues: List<String?>) {
        binding?.toolbar?.title = filter.name
        adapter.update(getAvailableValues(filter, selectedValues))
    }

    private fun getAvailableValues(
        filter: FastFilter,
        selectedValues: List<String?>
    ) = filter.choices.map { entity ->
        MultiChoiceItem(
            isChecked = selectedValues.contains(entity.key),
            key = entity.key,
            value = entity.value,
            onCheckedStateChangedAction = ::handleItemClickAction
        )
    }

    /**
     * Example: with ["b"] selected, checking "a" gives ["b","a"], which sorts to ["a","b"], so the
     * result lists keys in key order whatever the tap order. The whole list is then rebuilt and
     * handed to the adapter to diff.
     */
    private fun handleItemClickAction(isChecked: Boolean, key: String) {
        if (isChecked) {
            selectedItems.add(key)
        } else {
            selectedItems.remove(key)
        }
        selectedItems.sort()
        adapter.update(getAvailableValues(fastFilter, selectedItems))
    }

    private inner class MultiChoiceItem(
        private val isChecked: Boolean,
        val key: String,
        val value: String,
        private val onCheckedStateChangedAction: (isChecked: Boolean, key: String) -> Unit
    ) : BindableItem<ItemAttributesMultiChoiceBinding>() {
        override fun initializeViewBinding(view: View) = ItemAttributesMultiChoiceBinding.bind(view)

        override fun getLayout() = R.layout.item_attributes_multi_choice
        override fun bind(viewBinding: ItemAttributesMultiChoiceBinding, position: Int) {
            // Clearing the listener first stops the programmatic isChecked change below from
            // firing a callback left by an earlier binding of this reused view.
            viewBinding.cbTitle.setOnCheckedChangeListener(null)
            viewBinding.cbTitle.text = value
            viewBinding.cbTitle.isChecked = isChecked
            viewBinding.cbTitle.setOnCheckedChangeListener { _, isChecked ->
                onCheckedStateChangedAction.invoke(isChecked, key)
            }
        }

        /**
         * Rows are matched by choice key and their content is compared by checked state only, so
         * after a toggle the adapter rebinds just the row that changed.
         */
        override fun isSameAs(other: Item<*>): Boolean {
            if (other !is MultiChoiceItem) return false
            return this.key == other.key
        }

        override fun hasSameContentAs(other: Item<*>): Boolean {
            other as MultiChoiceItem
            return this.isChecked == other.isChecked
        }
    }

    companion object {

        fun newInstance(fastFilter: FastFilter): MultiChoiceBottomSheetFragment {
            val fragment = MultiChoiceBottomSheetFragment()
            fragment.arguments = fastFilter.toBundle()

            return fragment
        }
    }
}
