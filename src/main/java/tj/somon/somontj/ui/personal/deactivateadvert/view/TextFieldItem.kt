/*
 * Shows an optional label above an edit field whose hint comes from a string resource or a
 * literal, and forwards text changes to onTextChanged as a String. Diffing treats two items as the
 * same row when their labels match and as unchanged when resource, placeholder and label all
 * match.
 */
package tj.somon.somontj.ui.personal.deactivateadvert.view

import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.view.View.GONE
import android.view.View.VISIBLE
import androidx.annotation.StringRes
import com.syverix.uneguimn.R
import com.xwray.groupie.Item
import com.xwray.groupie.viewbinding.BindableItem
import tj.somon.somontj.databinding.ItemTextFieldBinding

internal data class TextFieldItem(
    @StringRes private val placeholderRes: Int = 0,
    private val placeholder: String = "",
    private val label: String = "",
    private val onTextChanged: (String) -> Unit,
) : BindableItem<ItemTextFieldBinding>() {

    override fun getLayout(): Int {
        return R.layout.item_text_field
    }

    override fun bind(binding: ItemTextFieldBinding, position: Int) {
        binding.textLabel.apply {
            // An empty label sets the view to GONE so it takes no space; for example, label ""
            // leaves only the edit field.
            visibility = if (label.isNotEmpty()) VISIBLE else GONE
            text = label
        }

        binding.editComment.apply {
            addTextChangedListener(object : TextWatcher {
                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
                    // do nothing
                }

                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                    // do nothing
                }

                override fun afterTextChanged(s: Editable?) {
                    // Only this callback reports, and it passes the whole current text instead of
                    // the changed range.
                    this@TextFieldItem.onTextChanged(s.toString())
                }
            })
            // A nonzero resource id takes precedence over the literal; for example, placeholderRes
            // 0 with placeholder "Comment" shows "Comment".
            hint = if (placeholderRes != 0) context.getString(placeholderRes) else placeholder
        }
    }

    override fun initializeViewBinding(view: View): ItemTextFieldBinding {
        return ItemTextFieldBinding.bind(view)
    }

    override fun isSameAs(other: Item<*>): Boolean {
        return other is TextFieldItem && other.label == label
    }

    override fun hasSameContentAs(other: Item<*>): Boolean {
        // Groupie compares contents only after isSameAs has matched, so other is a TextFieldItem
        // by the time this cast runs.
        other as TextFieldItem
        return other.placeholderRes == placeholderRes &&
                other.placeholder == placeholder &&
                other.label == label
    }
}
