/*
 * Bottom sheet for typing an integer lower and upper bound of a filter. initWidget reads the
 * FastFilter from the arguments, wires reset and apply, and then calls bindAttributes to fill the
 * fields, attach the watchers and place the unit as a prefix or suffix. Each field's end icon
 * clears it, and a text watcher shows that icon only while the field has text. Apply returns the
 * typed texts as both values and verbose values under ".range_choice_result_key".
 */
package tj.somon.somontj.ui.listing.modalviews

import android.os.Build
import android.text.Editable
import android.text.InputType
import android.text.TextWatcher
import androidx.fragment.app.setFragmentResult
import com.google.android.material.textfield.TextInputEditText
import com.syverix.uneguimn.R
import tj.somon.somontj.databinding.FragmentAttributeRangeBinding
import tj.somon.somontj.model.FastFilter
import tj.somon.somontj.model.interactor.setSingleOnClickListener
import tj.somon.somontj.model.system.ValueType

class RangeBottomSheetFragment : BaseBottomSheetDialogFragment<FragmentAttributeRangeBinding>(
    FragmentAttributeRangeBinding::inflate
) {

    private lateinit var fastFilter: FastFilter

    override fun initWidget(binding: FragmentAttributeRangeBinding) {
        // The filter is read here rather than in onViewCreated, because the lines below use it
        // right away. A missing FastFilter makes requireNotNull throw.
        arguments?.let {
            // The typed getParcelable overload is only available from API 33
            val parcelable = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                it.getParcelable(FastFilter::class.java.name, FastFilter::class.java)
            } else {
                it.getParcelable<FastFilter>(FastFilter::class.java.name)
            }
            fastFilter = requireNotNull(parcelable)
        }

        // The icons are set from the initial values because the watchers added later only react to
        // edits.
        binding.textLayoutMin.isEndIconVisible = fastFilter.firstValue.orEmpty().isNotEmpty()
        binding.textLayoutMax.isEndIconVisible = fastFilter.secondValue.orEmpty().isNotEmpty()

        binding.toolbar.setOnMenuItemClickListener {
            when (it.itemId) {
                R.id.action_reset -> {
                    clearMinValue()
                    clearMaxValue()
                    true
                }
                else -> false
            }
        }

        binding.textMin.requestFocus()
        binding.btnApply.setSingleOnClickListener {
            // Empty fields become "" rather than null. For example, min "100" with max left blank
            // gives values ["100", ""].
            val result = listOf(binding.textMin.text.toString(), binding.textMax.text.toString())
            // The typed text has no separate label, so the same list fills both values and
            // verboseValues.
            setFragmentResult(".range_choice_result_key", fastFilter.copy(
                values = result,
                verboseValues = result
            ).toBundle())
            dismissAllowingStateLoss()
        }

        bindAttributes(fastFilter)
    }

    private fun bindAttributes(filter: FastFilter) {
        binding?.toolbar?.title = filter.name
        binding?.textMin?.apply {
            // Setting the text before the watcher is attached keeps the icon state set in initWidget.
            setText(filter.firstValue)
            // Both fields always get the INTEGER branch, so the keyboard accepts digits only, with
            // no decimal point.
            applyInputType(ValueType.INTEGER)
            addTextChangedListener(object : TextWatcher {
                override fun afterTextChanged(editable: Editable?) {
                    // Clearing through reset or the end icon also fires this watcher, which hides
                    // the icon again.
                    binding?.textLayoutMin?.isEndIconVisible = editable?.isNotEmpty() == true
                }

                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            })
        }
        binding?.textLayoutMin?.apply {
            // currencyFirst puts measureUnit in front of the number. Otherwise the unit goes after
            // it.
            if (filter.currencyFirst) {
                prefixText = filter.measureUnit
            } else {
                suffixText = filter.measureUnit
            }

            setEndIconOnClickListener {
                clearMinValue()
            }
        }

        binding?.textMax?.apply {
            setText(filter.secondValue)
            applyInputType(ValueType.INTEGER)
            addTextChangedListener(object : TextWatcher {
                override fun afterTextChanged(editable: Editable?) {
                    binding?.textLayoutMax?.isEndIconVisible = editable?.isNotEmpty() == true
                }

                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            })
        }
        binding?.textLayoutMax?.apply {
            if (filter.currencyFirst) {
                prefixText = filter.measureUnit
            } else {
                suffixText = filter.measureUnit
            }

            setEndIconOnClickListener {
                clearMaxValue()
            }
        }
    }

    private fun clearMaxValue() {
        // Setting null leaves the field empty, so apply then sends "" for this bound.
        binding?.textMax?.text = null
    }

    private fun clearMinValue() {
        binding?.textMin?.text = null
    }

    /**
     * setRawInputType changes the keyboard type without changing how the text is transformed.
     * ValueType values other than the three listed leave the input type as it is.
     */
    private fun TextInputEditText.applyInputType(valueType: ValueType) {
        when (valueType) {
            ValueType.STRING -> setRawInputType(InputType.TYPE_CLASS_TEXT)
            ValueType.INTEGER -> setRawInputType(InputType.TYPE_CLASS_NUMBER)
            ValueType.FLOAT -> setRawInputType(InputType.TYPE_CLASS_NUMBER or InputType.TYPE_NUMBER_FLAG_DECIMAL)
            else -> Unit
        }
    }

    companion object {
        /**
         * The FastFilter written here is what initWidget later reads back out of the arguments.
         */
        fun newInstance(fastFilter: FastFilter) = RangeBottomSheetFragment().also {
            it.arguments = fastFilter.toBundle()
        }
    }
}
