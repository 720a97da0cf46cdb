/*
 * Bottom sheet for choosing a lower and an upper bound of a filter from a fixed set of choices.
 * The FastFilter comes from the arguments that newInstance sets, and bindAttributes seeds the min
 * and max pairs and both field texts from it. Each field opens an OptionChoiceDialogFragment whose
 * callback stores the chosen key and label. Apply sends a copy of the filter back as a fragment
 * result under ".option_range_choice_result_key".
 */
package tj.somon.somontj.ui.listing.modalviews

import android.os.Build
import android.os.Bundle
import android.view.View
import androidx.fragment.app.setFragmentResult
import com.syverix.uneguimn.R
import tj.somon.somontj.databinding.FragmentAttributeOptionRangeBinding
import tj.somon.somontj.model.FastFilter
import tj.somon.somontj.model.interactor.setSingleOnClickListener

class OptionRangeBottomSheetFragment : BaseBottomSheetDialogFragment<FragmentAttributeOptionRangeBinding>(
    FragmentAttributeOptionRangeBinding::inflate
) {

    /**
     * Each bound is a chosen key paired with its display label. Null means no bound, and apply
     * turns it into a null entry in both result lists.
     */
    private var min: Pair<String, String>? = null
    private var max: Pair<String, String>? = null

    override fun initWidget(binding: FragmentAttributeOptionRangeBinding) {
        binding.toolbar.setOnMenuItemClickListener {
            when (it.itemId) {
                R.id.action_reset -> {
                    binding.textMin.text = null
                    binding.textMax.text = null
                    // Both pairs are cleared along with the texts, so applying right after a reset
                    // sends [null, null] as values.
                    min = null
                    max = null
                    true
                }
                else -> false
            }
        }

        with(binding.textMax) {
            setSingleOnClickListener {
                // fastFilter is read only when the field is clicked, so onViewCreated must have
                // set it before the first tap.
                with(fastFilter) {
                    showRangeDialog(name, choices) { key, value ->
                        max = Pair(key, value)
                        binding.textMax.setText(value)
                    }
                }
            }
        }

        with(binding.textMin) {
            setSingleOnClickListener {
                with(fastFilter) {
                    showRangeDialog(name, choices) { key, value ->
                        min = Pair(key, value)
                        binding.textMin.setText(value)
                    }
                }
            }
        }

        with(binding.btnApply) {
            setSingleOnClickListener {
                // Index 0 is always the lower bound and index 1 the upper. For example, with only
                // max chosen as ("k5", "Five"), values is [null, "k5"] and verboseValues is [null,
                // "Five"].
                val result = fastFilter.copy(
                    values = listOf(min?.first, max?.first),
                    verboseValues = listOf(min?.second, max?.second)
                )
                setFragmentResult(".option_range_choice_result_key", result.toBundle())
                // Allowing state loss lets the sheet close even if the host has already saved its
                // state.
                dismissAllowingStateLoss()
            }
        }
    }

    private lateinit var fastFilter: FastFilter

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The lookup key is FastFilter's class name. requireNotNull throws if no FastFilter is
        // stored under it, and if arguments is null, fastFilter stays uninitialized.
        arguments?.let { bundle ->
            // The typed getParcelable overload is only available from API 33
            val parcelable = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                bundle.getParcelable(FastFilter::class.java.name, FastFilter::class.java)
            } else {
                bundle.getParcelable<FastFilter>(FastFilter::class.java.name)
            }
            fastFilter = requireNotNull(parcelable)
            bindAttributes(fastFilter)
        }
    }

    private fun bindAttributes(filter: FastFilter) {
        // A value without a label still counts as a bound. For example, firstValue "3" with a null
        // firstVerboseValue gives min = ("3", ""), and the field shows no text.
        filter.firstValue?.let { min = Pair(it, filter.firstVerboseValue ?: "") }
        filter.secondValue?.let { max = Pair(it, filter.secondVerboseValue ?: "") }
        binding?.toolbar?.title = filter.name
        binding?.textMin?.setText(filter.firstVerboseValue)
        binding?.textMax?.setText(filter.secondVerboseValue)
    }

    private fun showRangeDialog(title: String, choices: Map<String, String>, callback: (String, String) -> Unit) {
        // The callback is set before show, and the dialog lives in childFragmentManager, which
        // ties it to this sheet.
        OptionChoiceDialogFragment.newInstance(title, choices).also {
            it.onClickListener = callback
        }.show(childFragmentManager, "OptionRangeDialog")
    }

    companion object {
        /**
         * Arguments must come from here so that onViewCreated can find the FastFilter.
         */
        fun newInstance(fastFilter: FastFilter) = OptionRangeBottomSheetFragment().also {
            it.arguments = fastFilter.toBundle()
        }
    }
}
