/*
 * Wraps an inflated text input in a frame and keeps a state icon beside it in step with the text:
 * the error icon while an error is shown, a check when isValid passes, an empty circle otherwise.
 * Every edit runs through one text watcher, attached by init from both constructors. It first
 * drops the error flag and the layout's error, then notifies the optional listener and refreshes
 * the icon and, when enabled, the remaining-characters counter. setMaxLength must be called before
 * setCounterEnabled, because the counter needs a limit. Subclasses override only isValid to change
 * when the check icon appears.
 */
package tj.somon.somontj.view.text

import android.content.Context
import android.text.InputFilter
import android.text.TextUtils
import android.text.TextWatcher
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import tj.somon.somontj.R
import tj.somon.somontj.databinding.StatelyEditTextBinding
import tj.somon.somontj.model.system.ValueType
import tj.somon.somontj.view.Editable

open class StatelyEditText : FrameLayout, Editable {

    protected lateinit var binding: StatelyEditTextBinding

    /**
     * Set by setError and cleared at the start of every edit; while true, updateStatus shows the
     * error icon whatever isValid says.
     */
    private var isShowError = false
    private var isCounterEnable = false
    private var textListener: AfterTextChangeListener? = null
    // -1 means no max length has been set
    private var maxLength = -1

    /**
     * Returned by getKey and replaced by setKey; empty until one of them assigns it.
     */
    var attrKey = ""

    constructor(context: Context) : super(context) {
        init()
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        init(attrs)
    }

    /**
     * Both constructors call this, and binding is assigned first because the lateinit field throws
     * if any other member reads it earlier. The hint is read from XML only when attributes are
     * passed.
     */
    fun init(attrs: AttributeSet? = null) {
        binding = StatelyEditTextBinding.inflate(LayoutInflater.from(context), this, true)

        attrs?.let {
            val a = context.theme.obtainStyledAttributes(attrs, R.styleable.StatelyTextStyle, 0, 0)
            val hintText = a.getString(R.styleable.StatelyTextStyle_statelyHint)
            binding.tvHint.text = hintText
            a.recycle()
        }

        addTextWatcher()
    }

    /**
     * Shows how many characters are left, e.g. a limit of 20 with 7 typed gives 13. It does
     * nothing when the counter is off or no limit is set, so the counter text keeps its last
     * value.
     */
    private fun updateCounter(length: Int) {
        if (isCounterEnable && maxLength != -1)
            binding.tvCounter.text = context.getString(com.syverix.uneguimn.R.string.text_left_count_format, (maxLength - length))
    }

    fun setCounterEnabled(isEnabled: Boolean) {
        isCounterEnable = isEnabled
        // The counter text is not filled here; it first appears on the next edit, through
        // updateCounter.
        if (maxLength == -1)
            throw IllegalStateException("First set max length")

    }

    fun setAfterTextChangeListener(textListener: AfterTextChangeListener?) {
        this.textListener = textListener
    }

    private fun addTextWatcher() {
        val watcher: TextWatcher = object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
                // Dropping the flag before the change lands means a shown error never outlives a
                // keystroke; the icon is then recomputed in afterTextChanged.
                isShowError = false
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                binding.etInputLayout.error = null
                binding.etInputLayout.isErrorEnabled = false
            }

            override fun afterTextChanged(s: android.text.Editable?) {
                // The listener runs before the icon and counter are refreshed. It receives the raw
                // text, not the trimmed value that getValue returns.
                textListener?.afterTextChanged(s.toString())
                updateStatus()
                updateCounter(binding.etInput.length())
            }
        }
        binding.etInput.addTextChangedListener(watcher)
    }

    fun setMeasureLabel(text: String) {
        binding.tvMeasure.text = text
    }

    fun clear() {
        // Setting the text fires the watcher, so the error, icon and counter update exactly as for
        // typed input; clearValue does the same through the text property.
        binding.etInput.setText(null)
    }

    fun setHint(text: String) {
        binding.tvHint.text = text
    }

    /**
     * Replaces every filter on the field, including a length filter that setMaxLength installed;
     * maxLength itself is kept, so the counter still counts down from it.
     */
    fun setFilters(filters: Array<InputFilter>) {
        binding.etInput.filters = filters
    }

    /**
     * Installs a single-element filter array, which drops any filters set earlier through
     * setFilters.
     */
    fun setMaxLength(maxLength: Int) {
        this.maxLength = maxLength
        val fArray = arrayOfNulls<InputFilter>(1)
        fArray[0] = InputFilter.LengthFilter(maxLength)
        binding.etInput.filters = fArray
    }

    fun setRawInputType(inputType: Int) {
        binding.etInput.setRawInputType(inputType)
    }

    fun setMaxLines(lines: Int) {
        binding.etInput.maxLines = lines
    }

    fun setInputType(inputType: Int) {
        binding.etInput.inputType = inputType
    }

    fun setImeOptions(options: Int) {
        binding.etInput.imeOptions = options
    }

    fun getValue(): String {
        return binding.etInput.text.toString().trim()
    }

    /**
     * setText already runs the watcher, which resets the error state and refreshes the icon;
     * clearing the layout error again and calling updateStatus repeats that after the new text is
     * in place.
     */
    fun setValue(value: String?) {
        binding.etInput.setText(value)
        if (!TextUtils.isEmpty(value)) {
            binding.etInputLayout.error = null
            binding.etInputLayout.isErrorEnabled = false
        }
        updateStatus()
    }

    fun clearValue() {
        binding.etInput.text = null
    }

    /**
     * Null or empty hides the message and turns the layout's error mode off; any other text shows
     * it and switches the icon to the error state.
     */
    override fun setError(error: String?) {
        val isErrorEmpty: Boolean = TextUtils.isEmpty(error)
        isShowError = !isErrorEmpty

        if (!isErrorEmpty) {
            binding.etInputLayout.error = error
            binding.etInputLayout.isErrorEnabled = true
        } else {
            binding.etInputLayout.error = null
            binding.etInputLayout.isErrorEnabled = false
        }
        updateStatus()
    }

    /**
     * The same listener is put on the frame and on the inner field, so focus changes on either of
     * them reach it.
     */
    override fun setOnFocusChangeListener(l: OnFocusChangeListener?) {
        super.setOnFocusChangeListener(l)
        binding.etInput.onFocusChangeListener = l
    }

    fun isEditTextFocused(): Boolean {
        return binding.etInput.isFocused
    }

    /**
     * Default rule: any text that is not blank after trimming passes, so "   " leaves the empty
     * circle.
     */
    protected open fun isValid(): Boolean {
        return !TextUtils.isEmpty(binding.etInput.text.toString().trim())
    }

    private fun updateStatus() {
        if (isShowError) {
            binding.ivState.setImageResource(com.syverix.uneguimn.R.drawable.ic_error_24dp)
        } else {
            binding.ivState.setImageResource(
                if (isValid()) com.syverix.uneguimn.R.drawable.ic_check_circle_24dp
                else com.syverix.uneguimn.R.drawable.ic_circle_24dp
            )
        }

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

    /**
     * Returns the bottom of the line that holds the selection start, measured in the field's text
     * layout; it is 0 while the field has no layout yet, e.g. before its first layout pass.
     */
    fun getCursorBottom(): Int {
        val currentPos: Int = binding.etInput.selectionStart
        val textLayout = binding.etInput.layout
        val line = if (textLayout != null) textLayout.getLineForOffset(currentPos) else 0
        return binding.etInput.layout?.getLineBottom(line) ?: 0
    }

    fun getInputTextBottomPadding(): Int = bottom - binding.etInput.bottom

    /**
     * Blocks clicks and focus on the field and greys out the input layout; text can still be
     * changed through setValue.
     */
    fun setDisable(isDisable: Boolean) {
        binding.etInput.apply {
            isClickable = !isDisable
            isFocusable = !isDisable
            isFocusableInTouchMode = !isDisable
        }
        binding.etInputLayout.isEnabled = !isDisable
    }
}
