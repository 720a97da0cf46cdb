/*
 * Shows a selected item of type K as text, with the same icon scheme as the text field: the error
 * icon, a check when the shown caption is not blank, an empty circle otherwise. Taps on the field
 * only call the action listener; the text changes when value is assigned, and the setter writes
 * the caption and refreshes the icon. The clear button empties the current item in place, blanks
 * the text and then calls the clear listener. No text watcher is attached, so the icon changes
 * only through value, setError and the clear button.
 */
package tj.somon.somontj.view.text

import android.content.Context
import android.text.TextUtils
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import tj.somon.somontj.R
import tj.somon.somontj.databinding.StatelyPickerBinding
import tj.somon.somontj.model.interactor.setSingleOnClickListener
import tj.somon.somontj.model.system.ValueType
import tj.somon.somontj.view.BaseEditComponent2
import tj.somon.somontj.view.Editable
import tj.somon.somontj.view.PickerComponent

class StatelyPicker<K : PickerComponent.EditableItem> : FrameLayout, Editable {
    /**
     * Nullable, so every access goes through safe calls; it is assigned in init before any of the
     * listeners can fire.
     */
    private var binding: StatelyPickerBinding? = null

    private var isShowError = false
    private var actionListener: BaseEditComponent2.OnActionListener? = null
    private var clearActionListener: BaseEditComponent2.OnClearActionListener? = null
    var attrKey = ""

    constructor(context: Context, attrs: AttributeSet?) : super(
        context,
        attrs
    ) {
        init(attrs)
    }

    fun init(attrs: AttributeSet?) {
        binding = StatelyPickerBinding.inflate(
            LayoutInflater.from(context),
            this,
            true
        )
        // Empties the current item in place instead of replacing value, so the setter does not
        // run; the shown caption is emptied here, then the error and icon are updated.
        binding?.ivClear?.setSingleOnClickListener {
            value?.clear()
            binding?.etInput?.setText("")
            setError(null)
            clearActionListener?.onClearAction()
        }
        // The field itself does not open anything: a tap only reaches the action listener, and
        // nothing happens if none is set.
        binding?.etInput?.setSingleOnClickListener {
            actionListener?.onSelectAction()
        }
        attrs?.let {
            val a = context.theme.obtainStyledAttributes(attrs, R.styleable.StatelyTextStyle, 0, 0)
            val hintText = a.getString(R.styleable.StatelyTextStyle_statelyHint)
            // The clear button is hidden unless the XML enables it, while the arrow is shown
            // unless the XML turns it off.
            val isClearable = a.getBoolean(R.styleable.StatelyTextStyle_statelyClearVisible, false)
            binding?.ivClear?.visibility = if (isClearable) View.VISIBLE else View.GONE

            val isShowArrow = a.getBoolean(R.styleable.StatelyTextStyle_statelyArrowVisible, true)
            binding?.iconArrow?.visibility = if (isShowArrow) View.VISIBLE else View.GONE

            binding?.tvHint?.text = hintText
            a.recycle()
        }
    }

    /**
     * Assigning null stores null but leaves the caption and icon as they were. For a non-null item
     * whose isValid fails, any shown error is kept, while its caption is still written and the
     * icon refreshed.
     */
    var value: K? = null
        set(value) {
            field = value
            value?.let {
                if (it.isValid()) {
                    setError(null)
                }
                binding?.etInput?.setText(it.getCaption(context))
                updateStatus()
            }
        }

    fun setHint(text: String) {
        binding?.tvHint?.text = text
    }

    fun setImeOptions(options: Int) {
        binding?.etInput?.imeOptions = options
    }

    fun setInputType(inputType: Int) {
        binding?.etInput?.inputType = inputType
    }

    fun setRawInputType(inputType: Int) {
        binding?.etInput?.setRawInputType(inputType)
    }

    /**
     * Unlike the text field, this changes only the error text and never switches the layout's
     * error mode on or off.
     */
    override fun setError(error: String?) {
        val isErrorEmpty = TextUtils.isEmpty(error)
        isShowError = !isErrorEmpty

        if (!isErrorEmpty) {
            binding?.etInputLayout?.error = error
        } else binding?.etInputLayout?.error = null
        updateStatus()
    }

    override fun setOnFocusChangeListener(l: OnFocusChangeListener?) {
        super.setOnFocusChangeListener(l)
        binding?.etInput?.onFocusChangeListener = l
    }

    /**
     * Reports the inner field's focus rather than the frame's own, and false while there is no
     * binding.
     */
    override fun isFocused(): Boolean {
        return binding?.etInput?.isFocused ?: false
    }

    /**
     * Judges only the shown caption, not the item's own isValid, so an item with a non-blank
     * caption gets the check icon.
     */
    private fun isValid(): Boolean {
        return !TextUtils.isEmpty(binding?.etInput?.text.toString().trim())
    }

    private fun updateStatus() {
        if (isShowError) {
            binding?.ivState?.setImageResource(com.syverix.uneguimn.R.drawable.ic_error_24dp)
        } else {
            binding?.ivState?.setImageResource(
                if (isValid()) com.syverix.uneguimn.R.drawable.ic_check_circle_24dp
                else com.syverix.uneguimn.R.drawable.ic_circle_24dp
            )
        }

    }

    fun setActionListener(listener: BaseEditComponent2.OnActionListener) {
        actionListener = listener
    }

    fun setOnClearActionListener(listener: BaseEditComponent2.OnClearActionListener) {
        clearActionListener = listener
    }

    override fun getKey(): String {
        return attrKey
    }

    override var valueType: ValueType
        get() = TODO("Not yet implemented")
        set(_) = TODO("Not yet implemented")

    override fun setKey(aKey: String) {
        this.attrKey = aKey
    }

}
