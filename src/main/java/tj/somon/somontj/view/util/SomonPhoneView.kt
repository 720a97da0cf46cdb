/*
 * Combines a prefix chosen in a spinner with typed digits into one phone string, shows a status
 * icon for it, and reports each edit to an optional listener. All updates run from the text
 * watcher set up in init: each edit clears the error flag, sends the combined phone to the
 * listener, refreshes the icon and clears any error text. The prefix is the spinner's selected
 * item, so bindPhonesPrefix supplies the choices the prefix comes from.
 */
package tj.somon.somontj.view.util

import android.content.Context
import android.text.Editable
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.ArrayAdapter
import android.widget.FrameLayout
import com.google.common.base.Joiner
import com.syverix.uneguimn.R
import tj.somon.somontj.databinding.SomonPhoneViewBinding
import tj.somon.somontj.view.text.SimpleTextWatcher

class SomonPhoneView : FrameLayout {

    private var binding: SomonPhoneViewBinding? = null
    private var isShowError: Boolean = false

    private var phoneListener: OnPhoneChangedListener? = null

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        init()
    }

    private fun init() {
        binding = SomonPhoneViewBinding.inflate(LayoutInflater.from(context), this, true)
        binding?.phone?.addTextChangedListener(object : SimpleTextWatcher() {

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
                super.beforeTextChanged(s, start, count, after)
                isShowError = false
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                if (isValid) {
                    binding?.phoneLayout?.error = null
                }
            }

            override fun afterTextChanged(s: Editable?) {
                // The listener is called before the icon refreshes and before the error text is
                // cleared.
                phoneListener?.phoneChanged(phone)
                updateStatus()
                binding?.phoneLayout?.error = null
            }
        })
    }

    /**
     * Each message goes on its own line of the single error text.
     */
    fun setError(errors: List<String>) {
        binding?.phoneLayout?.error = Joiner.on("\n").join(errors)
    }

    fun setError(error: String) {
        binding?.phoneLayout?.error = error
    }

    private fun updateStatus() {
        when {
            // The error state takes priority, so a 12-character phone still shows the error icon
            // while isShowError is true.
            isShowError -> binding?.ivState?.setImageResource(R.drawable.ic_error_24dp)
            isValid -> binding?.ivState?.setImageResource(R.drawable.ic_check_circle_24dp)
            else -> binding?.ivState?.setImageResource(R.drawable.ic_circle_24dp)
        }
    }

    private val isValid: Boolean
        get() {
            // Length counts the prefix as well as the digits; for example, a 4-character prefix
            // plus 8 digits gives 12 and is valid.
            return phone.length == 12
        }

    private val phone: String
        get() {
            val prefix = binding?.spPrefix?.selectedItem
            // Keep only digits and the plus sign
            val number = binding?.phone?.text.toString()
                .replace("[^0-9+]".toRegex(), "")
            return "$prefix$number"
        }

    fun bindPhonesPrefix(phonesPrefix: List<String>) {
        // The closed spinner uses one row layout and the drop-down list another.
        val adapter = ArrayAdapter(context, R.layout.somon_phone_spinner_item, phonesPrefix)
        adapter.setDropDownViewResource(R.layout.somon_preview_phone_spinner_item)
        binding?.spPrefix?.adapter = adapter
    }

    fun setPhoneListener(listener: OnPhoneChangedListener) {
        this.phoneListener = listener
    }

    /**
     * setText goes through the text watcher, so the listener is notified and the icon updated here
     * too.
     */
    fun setValue(phone: String) {
        binding?.phone?.setText(phone)
    }

    interface OnPhoneChangedListener {
        fun phoneChanged(phone: String)
    }
}
