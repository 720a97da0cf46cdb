/*
 * Shows a filter's choices as a list of rows and reports the one the user taps. newInstance stores
 * the FastFilter in the fragment arguments. onViewCreated reads it back under FastFilter's class
 * name, sets the toolbar title and fills the adapter with one row per choice. A tap posts a copy
 * of the filter, narrowed to that choice, as a fragment result and dismisses the sheet.
 */
package tj.somon.somontj.ui.listing.modalviews

import android.os.Build
import android.os.Bundle
import android.view.View
import androidx.fragment.app.setFragmentResult
import com.syverix.uneguimn.R
import com.xwray.groupie.GroupieAdapter
import com.xwray.groupie.viewbinding.BindableItem
import tj.somon.somontj.databinding.FragmentAttributeSingleChooseBinding
import tj.somon.somontj.databinding.ItemAttributesSingleChoiceBinding
import tj.somon.somontj.model.FastFilter
import tj.somon.somontj.model.interactor.setSingleOnClickListener

class SingleChoiceBottomSheetFragment : BaseBottomSheetDialogFragment<FragmentAttributeSingleChooseBinding>(
    FragmentAttributeSingleChooseBinding::inflate
) {
    companion object {
        /**
         * The parent must register a fragment result listener under this exact key to get the
         * chosen filter bundle.
         */
        const val SINGLE_CHOICE_RESULT_KEY = ".single_choice_result_key"
        fun newInstance(fastFilter: FastFilter): SingleChoiceBottomSheetFragment {
            return SingleChoiceBottomSheetFragment().apply {
                arguments = fastFilter.toBundle()
            }
        }
    }

    /**
     * One adapter serves the whole fragment, and update swaps in the full list of rows.
     */
    private val adapter = GroupieAdapter()

    override fun initWidget(binding: FragmentAttributeSingleChooseBinding) {
        binding.rvItems.adapter = adapter
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        arguments?.let { args ->
            // The typed getParcelable overload exists from API 33 on
            val parcelable = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                args.getParcelable(FastFilter::class.java.name, FastFilter::class.java)
            } else {
                @Suppress("DEPRECATION")
                args.getParcelable<FastFilter>(FastFilter::class.java.name)
            }
            // If the arguments exist but hold no filter, this throws IllegalStateException. If
            // there are no arguments at all, the let block is skipped and nothing is bound.
            val filter = requireNotNull(parcelable)
            bindAttributes(filter)
        }
    }

    private fun bindAttributes(filter: FastFilter) {
        // The safe calls skip the title when the view binding is already gone.
        binding?.toolbar?.title = filter.name
        val attributeItems = getAvailableValues(filter)
        adapter.update(attributeItems)
    }

    private fun getAvailableValues(filter: FastFilter): List<SingleChoiceItem> {
        // Rows follow the iteration order of choices, one per entry.
        return filter.choices.map {
            SingleChoiceItem(it.key, it.value) { key, value ->
                setFragmentResult(
                    SINGLE_CHOICE_RESULT_KEY,
                    filter.copy(values = listOf(key), verboseValues = listOf(value)).toBundle()
                )
                // This dismisses without throwing even if the state has already been saved.
                dismissAllowingStateLoss()
            }
        }
    }

    private inner class SingleChoiceItem(
        private val key: String,
        private val value: String,
        private val onClickAction: (String, String) -> Unit
    ) :
        BindableItem<ItemAttributesSingleChoiceBinding>() {

        override fun bind(binding: ItemAttributesSingleChoiceBinding, position: Int) {
            binding.textTitle.text = value
            binding.root.setSingleOnClickListener { onClickAction(key, value) }
        }

        override fun getLayout(): Int = R.layout.item_attributes_single_choice

        override fun initializeViewBinding(view: View): ItemAttributesSingleChoiceBinding {
            return ItemAttributesSingleChoiceBinding.bind(view)
        }
    }
}
