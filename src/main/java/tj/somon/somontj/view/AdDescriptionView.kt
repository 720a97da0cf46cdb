/*
 * Multi-line description input for the ad form, limited to 10000 characters, with suggestions off
 * and a Done action. init configures the field once. bind fills in the current text and registers
 * a listener that reports each edit with the surrounding whitespace removed. checkErrors maps a
 * server error under the description key onto the field.
 */
package tj.somon.somontj.view

import android.content.Context
import android.text.InputType
import android.view.LayoutInflater
import android.view.inputmethod.EditorInfo

import org.json.JSONObject

import tj.somon.somontj.databinding.AdDescViewBinding
import tj.somon.somontj.utils.Views
import tj.somon.somontj.view.util.BaseAdView

class AdDescriptionView(context: Context) : BaseAdView(context) {

    private lateinit var binding: AdDescViewBinding

    init {
        init()
    }

    fun init() {
        binding = AdDescViewBinding.inflate(LayoutInflater.from(context), this, true)
        binding.adDesc.setInputType(InputType.TYPE_CLASS_TEXT or
                InputType.TYPE_TEXT_FLAG_MULTI_LINE or
                InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS)
        binding.adDesc.setImeOptions(EditorInfo.IME_ACTION_DONE)
        binding.adDesc.setMaxLength(10000)
    }

    fun bind(description: String?, callback: IDescriptionTextChangedListener) {
        binding.adDesc.setValue(description)
        binding.adDesc
            .setAfterTextChangeListener { text ->
                var startPos: Int
                var endPos: Int

                // Trim whitespace from both ends
                var start: Boolean = false
                startPos = 0
                // Scans inward from both ends and treats any char with a code up to space as
                // whitespace; for "  ab " startPos stops at 2 and endPos at 3, giving "ab".
                endPos = text.length - 1
                while (startPos <= endPos) {
                    var char: Char = text[if (!start) startPos else endPos]
                    var isWhiteSpace: Boolean = char <= ' '
                    if (!start) {
                        if (!isWhiteSpace) {
                            start = true
                        } else {
                            startPos++
                        }
                    } else {
                        if (!isWhiteSpace) {
                            break
                        } else {
                            endPos--
                        }
                    }
                }
                // For empty or all-whitespace text startPos ends one past endPos, so
                // subSequence(startPos, startPos) yields an empty string.
                callback.descriptionChanged((text.subSequence(startPos, endPos + 1).toString()))
            }
    }

    override fun checkErrors(errorJson: JSONObject): Boolean {
        return Views.checkValidateErrors(errorJson, "description", binding.adDesc)
    }

    interface IDescriptionTextChangedListener {
        fun descriptionChanged(description: String)
    }
}
