/*
 * Edits an advert's price and its attribute switches. bind keeps the full attribute list and fills
 * the price field. It forwards text edits as priceChanged and hands the list to
 * AdPriceAttributesView, whose toggles come back through priceAttributesChanged. Turning Free on
 * narrows the shown attributes to Free and From, and turning it off restores the list saved by
 * bind.
 */
package tj.somon.somontj.view

import android.content.Context
import android.text.InputType
import android.view.LayoutInflater
import android.view.inputmethod.EditorInfo
import tj.somon.somontj.databinding.AdPriceViewBinding
import tj.somon.somontj.model.PriceAttributeType
import tj.somon.somontj.model.advert.Price
import tj.somon.somontj.utils.Views
import tj.somon.somontj.view.util.AdPriceAttributesListener
import tj.somon.somontj.view.util.BaseAdView
import org.json.JSONObject

class AdPriceView : BaseAdView {

    private var binding: AdPriceViewBinding? = null
    /**
     * This is the full list from the last bind. The Free toggle always filters from it, so it must
     * stay unfiltered.
     */
    private var attributes: List<PriceAttributeType> = emptyList()

    interface IPriceTextChangedListener {
        fun priceChanged(price: String?)
        // priceValue is passed only for Free, holding the price text at the moment of the toggle.
        fun priceAttributesChanged(attributeType: PriceAttributeType, value: Boolean, priceValue: String? = null)
    }

    constructor(context: Context) : super(context) {
        init()
    }

    fun init() {

        binding = AdPriceViewBinding.inflate(LayoutInflater.from(context), this, true)

        binding?.adPrice?.let {
            // The field accepts digits only, without suggestions, up to 16 characters on one line,
            // with a Done keyboard action.
            it.setInputType(InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS or InputType.TYPE_CLASS_NUMBER)
            it.setMaxLength(16)
            it.setMaxLines(1)
            it.setImeOptions(EditorInfo.IME_ACTION_DONE)
        }
    }

    fun bind(price: Price, types: List<PriceAttributeType>, listener: IPriceTextChangedListener?) {

        this.attributes = types

        binding?.adPrice?.setValue(price.price?.toString())

        binding?.adPrice?.setAfterTextChangeListener { text ->
            listener?.let { it.priceChanged(text) }
        }

        binding?.priceAttributesView?.bind(
            types,
            object : AdPriceAttributesListener {
                override fun priceAttributeChanged(type: PriceAttributeType, value: Boolean) {

                    when (type) {
                        is PriceAttributeType.From -> {
                            listener?.let { it.priceAttributesChanged(type, value) }
                        }

                        is PriceAttributeType.Free -> {

                            listener?.let {
                                // This reads the price text now, so the receiver knows what was
                                // entered when Free changed.
                                val priceValue = binding?.adPrice?.getValue()
                                it.priceAttributesChanged(type, value, priceValue)
                            }

                            // A free price leaves only the Free and From attributes visible
                            val attributes = if (value) {
                                // This filters the saved field, not an earlier filtered list. For
                                // example, four attributes with Free on become Free and From, and
                                // turning it off brings back all four.
                                attributes.filter { it is PriceAttributeType.Free || it is PriceAttributeType.From }
                            } else {
                                attributes
                            }

                            binding?.priceAttributesView?.updateTypes(attributes)

                        }

                        is PriceAttributeType.Exchange -> {
                            listener?.let { it.priceAttributesChanged(type, value) }
                        }

                        is PriceAttributeType.Negotiable -> {
                            listener?.let { it.priceAttributesChanged(type, value) }
                        }
                    }
                }
            }
        )
    }

    override fun checkErrors(errorJson: JSONObject): Boolean {
        // Returns false when there is no binding.
        return binding?.adPrice?.let { Views.checkValidateErrors(errorJson, "price", it) } ?: false
    }

    fun disableActivePrice(disable: Boolean) {
        binding?.adPrice?.setDisable(disable)
        if (disable) {
            // The field is cleared only when disabling, so enabling it again leaves it empty.
            binding?.adPrice?.clearValue()
        }
    }
}
