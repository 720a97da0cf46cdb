/*
 * Renders one name/value row of IMEI check results in a Groupie list. bind fills the title and
 * value, splits a 14-character IMEI value into plain, gray and plain runs, and colours both texts
 * by the value's status word. The diff pair treats every ImeiInfoFieldItem as the same row and
 * rebinds it when the name or value differs.
 */
package tj.somon.somontj.model

import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.method.LinkMovementMethod
import android.text.style.ForegroundColorSpan
import android.view.View
import androidx.core.content.ContextCompat
import com.syverix.uneguimn.R
import com.xwray.groupie.Item
import com.xwray.groupie.viewbinding.BindableItem
import tj.somon.somontj.databinding.LayoutImeiInfoFieldBinding
import tj.somon.somontj.extension.color

class ImeiInfoFieldItem(
    private val field: ImeiInfoField
) : BindableItem<LayoutImeiInfoFieldBinding>() {

    override fun initializeViewBinding(view: View): LayoutImeiInfoFieldBinding {
        return LayoutImeiInfoFieldBinding.bind(view)
    }

    override fun bind(viewBinding: LayoutImeiInfoFieldBinding, position: Int) {

        val context = viewBinding.root.context

        with(viewBinding) {
            textTitle.text = field.name
            textValue.text = field.value

            if (field.isImeiField) {
                // Only a value of exactly IMEI_LENGTH characters is styled; any other length is
                // shown unchanged. For "12345678901234", "1234567" stays plain, "890123" turns
                // gray and the last "4" stays plain.
                textValue.text = field.value.let {
                    if (it.length == IMEI_LENGTH) {
                        SpannableStringBuilder(it.substring(START_INDEX_0, IMEI_LENGTH / 2))
                            .apply {
                                val color = ContextCompat.getColor(context, R.color.gray)
                                // Arguments are evaluated left to right, so the start is read as 7
                                // before append grows the builder, and the end is then 13. With
                                // SPAN_INCLUSIVE_EXCLUSIVE, the character appended afterwards at
                                // 13 stays outside the gray span.
                                setSpan(
                                    ForegroundColorSpan(color),
                                    length,
                                    append(it.substring(IMEI_LENGTH / 2, IMEI_LENGTH - 1)).length,
                                    Spannable.SPAN_INCLUSIVE_EXCLUSIVE
                                )
                            }
                            .append(it.substring(IMEI_LENGTH - 1, it.length))
                    } else {
                        it
                    }
                }
                textValue.movementMethod = LinkMovementMethod.getInstance()
            } else {
                textValue.text = field.value
            }

            // Both colours are set in every branch so a recycled view does not keep the previous
            // row's colours. Only the exact strings "failed" and "skipped" are matched.
            when (field.value) {
                "failed" -> {
                    textTitle.setTextColor(context.color(R.color.colorTermsAgreed))
                    textValue.setTextColor(context.color(R.color.colorTermsAgreed))
                }
                "skipped" -> {
                    textTitle.setTextColor(context.color(R.color.text_secondary))
                    textValue.setTextColor(context.color(R.color.text_primary))
                }
                else -> {
                    textTitle.setTextColor(context.color(R.color.text_secondary))
                    textValue.setTextColor(context.color(R.color.colorFloorPlanGreen))
                }
            }

        }
    }

    override fun getLayout(): Int = R.layout.layout_imei_info_field

    override fun isSameAs(other: Item<*>): Boolean = other is ImeiInfoFieldItem

    /**
     * The cast is unchecked and throws ClassCastException for any other item type, so it relies on
     * isSameAs having matched first.
     */
    override fun hasSameContentAs(other: Item<*>): Boolean {
        other as ImeiInfoFieldItem

        return other.field.name == field.name && other.field.value == field.value
    }

    companion object {
        private const val IMEI_LENGTH = 14
        private const val START_INDEX_0 = 0
    }
}
