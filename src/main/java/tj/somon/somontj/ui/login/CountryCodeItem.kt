/*
 * Shows one country phone prefix as a row in a Groupie list. bind fills the row from the
 * CountryPrefix given at construction, and a tap passes that same prefix back through the
 * callback.
 */
package tj.somon.somontj.ui.login

import android.view.View

import androidx.core.view.isVisible

import com.syverix.uneguimn.R
import com.xwray.groupie.viewbinding.BindableItem

import tj.somon.somontj.databinding.ItemCountryCodeBinding
import tj.somon.somontj.helper.GlideSyverix
import tj.somon.somontj.model.interactor.setSingleOnClickListener
import tj.somon.somontj.retrofit.response.CountryPrefix

class CountryCodeItem(
    private val prefix: CountryPrefix,
    private val isSelected: Boolean,
    private val onClickAction: (CountryPrefix) -> Unit
) : BindableItem<ItemCountryCodeBinding>() {

    override fun getLayout(): Int = R.layout.item_country_code

    override fun initializeViewBinding(view: View): ItemCountryCodeBinding {
        return ItemCountryCodeBinding.bind(view)
    }

    override fun bind(viewBinding: ItemCountryCodeBinding, position: Int) {
        with(viewBinding) {
            root.setSingleOnClickListener {
                onClickAction(prefix)
            }
            textCountryCode.text = "${prefix.name} (${prefix.phonePrefix})"
            // The selection mark is fixed when the item is built, so showing a different selection
            // means building new items.
            iconSelected.isVisible = isSelected
            GlideSyverix.with(root).load(prefix.flagUrl)
                .into(iconCountry)
        }
    }
}
