/*
 * Shows a list of price attributes inside a frame layout. Construction inflates the layout and
 * attaches a PriceAttributesAdapter to its list. bind gives the adapter the listener and the list,
 * and updateTypes swaps the list while keeping that listener.
 */
package tj.somon.somontj.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import tj.somon.somontj.databinding.AdPriceAttributesViewBinding
import tj.somon.somontj.model.PriceAttributeType
import tj.somon.somontj.view.util.AdPriceAttributesListener

class AdPriceAttributesView constructor(
        context: Context, attrs: AttributeSet?) : FrameLayout(context, attrs) {

    private var binding: AdPriceAttributesViewBinding? = null

    /**
     * It is created in init during construction, so bind and updateTypes can be called at any time
     * after the view exists.
     */
    private lateinit var adapter: PriceAttributesAdapter

    init {
        init()
    }

    private fun init() {
        val inflater = LayoutInflater.from(context)
        binding = AdPriceAttributesViewBinding.inflate(inflater, this)

        adapter = PriceAttributesAdapter()
        binding?.rvAttributes?.let { it.adapter = adapter }
    }

    fun bind(attributes: List<PriceAttributeType>, listener: AdPriceAttributesListener?) {
        adapter.itemListener = listener
        adapter.submitList(attributes)
    }

    fun updateTypes(attributes: List<PriceAttributeType>) {
        adapter.submitList(attributes)
    }

}
