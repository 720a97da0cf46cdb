/*
 * Renders one language row in a Groupie list. bind shows the language name and loads its flag
 * icon, with placeholder and error images. It shows a filled or empty radio image from isSelected,
 * and a tap on the row passes lang to the callback. getId ties each row to lang.key so the list
 * can match rows across rebuilds, and hasSameContentAs decides whether a matched row must rebind.
 */
package tj.somon.somontj.ui.settings.presentation.selectlanguage

import android.view.View
import com.syverix.uneguimn.R
import com.xwray.groupie.Item
import com.xwray.groupie.viewbinding.BindableItem
import tj.somon.somontj.databinding.ItemSelectLanguageBinding
import tj.somon.somontj.helper.GlideSyverix
import tj.somon.somontj.model.interactor.setSingleOnClickListener
import tj.somon.somontj.retrofit.response.Lang
import tj.somon.somontj.utils.equalsValuesBy

data class SelectLanguageItem(
    val lang: Lang,
    val isSelected: Boolean,
    private val onLanguageSelected: (Lang) -> Unit,
) : BindableItem<ItemSelectLanguageBinding>() {

    override fun getLayout() = R.layout.item_select_language

    override fun bind(binding: ItemSelectLanguageBinding, position: Int) {
        binding.textLanguage.text = lang.name
        binding.root.setSingleOnClickListener {
            onLanguageSelected.invoke(lang)
        }
        GlideSyverix.with(binding.imageFlag)
            .load(lang.icon)
            .error(R.drawable.photo_error_placeholder)
            .placeholder(R.drawable.photo_placeholder)
            .into(binding.imageFlag)
        binding.imageRadio.setImageResource(
            if (isSelected) R.drawable.ic_btn_radio_enable
            else R.drawable.ic_btn_radio_disable
        )
    }

    override fun initializeViewBinding(view: View) = ItemSelectLanguageBinding.bind(view)

    override fun getId() = lang.key.hashCode().toLong()

    /**
     * The cast throws ClassCastException if other is another item type. onLanguageSelected is left
     * out of the comparison, so a fresh callback alone never causes a rebind.
     */
    override fun hasSameContentAs(other: Item<*>) = equalsValuesBy(
        other as SelectLanguageItem,
        { it.lang.name },
        { it.lang.icon },
        { it.isSelected }
    )
}
