/*
 * Renders one translation-language chip in a Groupie list. bind marks the chip selected when
 * isActive is set, shows the Translate value as its text, and passes that Translate back through
 * clickAction on tap. Item identity follows the Translate, while content equality compares only
 * the active flag, so a change in selection alone causes a rebind.
 */
package tj.somon.somontj.ui.chat.translate

import android.view.View
import com.syverix.uneguimn.R
import com.xwray.groupie.Item
import com.xwray.groupie.viewbinding.BindableItem
import tj.somon.somontj.databinding.TranslateChipsViewBinding
import tj.somon.somontj.retrofit.response.Translate

class TranslateItem(
    private val translateTo: Translate,
    private val isActive: Boolean,
    private val clickAction: (Translate) -> Unit,
) : BindableItem<TranslateChipsViewBinding>() {

    override fun bind(binding: TranslateChipsViewBinding, position: Int) {
        binding.languageChip.apply {
            isSelected = isActive
            text = translateTo.value
            setOnClickListener {
                clickAction.invoke(translateTo)
            }
        }
    }

    override fun getLayout(): Int = R.layout.translate_chips_view

    override fun initializeViewBinding(view: View) = TranslateChipsViewBinding.bind(view)

    override fun isSameAs(other: Item<*>): Boolean =
        if (other !is TranslateItem) false else other.translateTo == translateTo

    override fun hasSameContentAs(other: Item<*>): Boolean = (other as TranslateItem).isActive == isActive
}
