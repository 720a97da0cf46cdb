/*
 * Groupie list row showing one survey button. Its text, background, colour, enabled state and
 * click action come from the constructor. Primary buttons get the primary selector background with
 * inverted text, and secondary ones the secondary background with primary text.
 */
package tj.somon.somontj.ui.personal.deactivateadvert.view

import android.view.View

import androidx.annotation.StringRes

import com.syverix.uneguimn.R
import com.xwray.groupie.Item
import com.xwray.groupie.viewbinding.BindableItem

import tj.somon.somontj.databinding.ItemButtonBinding

data class ButtonItem(
    @StringRes private val text: Int,
    val isPrimary: Boolean,
    private val isEnable: Boolean = true,
    private val onClick: () -> Unit,
) : BindableItem<ItemButtonBinding>() {

    override fun bind(binding: ItemButtonBinding, position: Int) {
        binding.btnSurvey.run {
            setText(context.getString(this@ButtonItem.text))
            setBackgroundResource(
                if (isPrimary) {
                    R.drawable.bg_survey_button_primary_selector
                } else {
                    R.drawable.bg_survey_button_secondary
                }
            )
            setEnabled(isEnable)
            // Set again on every bind so a recycled view calls this item's callback.
            setOnClickListener { onClick.invoke() }
            setTextColor(
                context.resources.getColor(
                    if (isPrimary) {
                        R.color.text_inverted
                    } else {
                        R.color.text_primary
                    },
                    null
                )
            )
        }
    }

    override fun getLayout(): Int =
        R.layout.item_button

    override fun initializeViewBinding(view: View): ItemButtonBinding =
        ItemButtonBinding.bind(view)

    /**
     * Identity depends only on the enabled flag, so any two buttons with the same flag count as
     * the same item, and toggling the flag makes the list replace the row.
     */
    override fun isSameAs(other: Item<*>): Boolean =
        other is ButtonItem && other.isEnable == this.isEnable

    /**
     * Casts without checking the type; enabled state and click action are not compared.
     */
    override fun hasSameContentAs(other: Item<*>): Boolean =
        (other as ButtonItem).text == this.text
                && other.isPrimary == this.isPrimary
}
