/*
 * Binds one price attribute row: the view binding is made once in the constructor and reused for
 * each item the holder shows.
 */
package tj.somon.somontj.view

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import tj.somon.somontj.databinding.PriceAttributeItemBinding
import tj.somon.somontj.model.PriceAttributeType
import tj.somon.somontj.view.util.AdPriceAttributesListener

internal class PriceTypeHolder(view: View) : RecyclerView.ViewHolder(view) {

    private var binding: PriceAttributeItemBinding? = null

    init {
        binding = PriceAttributeItemBinding.bind(view)
    }

    fun bind(
        type: PriceAttributeType,
        itemListener: AdPriceAttributesListener?
    ) {

        binding?.priceAttribute?.apply {
            // The old listener is removed before the state is restored, so a listener from an
            // earlier item cannot report this item's state if setState notifies.
            setItemCheckListener(null)
            setTitle(type.hint)
            setState(type.isChecked)
            setItemCheckListener { _, value ->
                itemListener?.priceAttributeChanged(type, value)
            }
        }

    }
}
