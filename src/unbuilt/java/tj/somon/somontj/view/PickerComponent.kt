/*
 * Edit component that holds one EditableItem, shows its caption in the inherited text field and
 * reports every new value to an optional listener.
 */
package tj.somon.somontj.view

import android.content.Context
import android.os.Parcelable
import android.util.AttributeSet
import com.syverix.uneguimn.R

class PickerComponent<K : PickerComponent.EditableItem>(
    context: Context,
    attrs: AttributeSet?
) : BaseEditComponent2(context, attrs) {

    var mValueListener: ((K?) -> Unit)? = null

    var mValue: K? = null

    /**
     * A null value is invalid.
     */
    override fun isValid() = mValue?.isValid() == true

    override fun getLayout() = R.layout.layout_picker

    fun getValue(): K? = mValue

    /**
     * An error is cleared only by a valid item; an invalid one leaves any shown error in place.
     */
    fun setValue(item: K?) {
        mValue = item
        if (item?.isValid() == true) {
            setError(null)
        }
        mEditText.setText(item?.getCaption(context))
        updateState()
        mValueListener?.invoke(item)
    }

    override fun clearValue() {
        // The item is cleared in place and passed back through setValue, so the listener gets the
        // same object; with no value nothing happens.
        mValue?.apply {
            clear()
            setValue(this)
        }
    }

    fun setMaxLines(maxLines: Int) {
        mEditText.maxLines = maxLines
        mEditText.isSingleLine = false
    }

    fun setValueListener(listener: ((K?) -> Unit)?) {
        mValueListener = listener
    }

    fun setRequired(state: Boolean) {
        // A required picker hides its clear button.
        setClearButtonVisible(state.not())
    }

    interface EditableItem : Parcelable {

        fun getCaption(ctx: Context): String
        fun isValid(): Boolean

        fun clear()
    }

    interface ValueListener<V : EditableItem>
}
