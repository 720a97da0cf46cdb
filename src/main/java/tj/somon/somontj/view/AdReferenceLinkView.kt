/*
 * Edits an advert's reference number and an optional item link. bind writes both values, shows or
 * hides the link field, stores the callback and installs after-text listeners that pass trimmed
 * text to that callback. checkErrors matches errors for the link only.
 */
package tj.somon.somontj.view

import android.content.Context
import android.view.LayoutInflater
import tj.somon.somontj.databinding.AdYoutubeReferenceViewBinding
import tj.somon.somontj.utils.Views
import tj.somon.somontj.view.util.BaseAdView
import org.json.JSONObject

class AdReferenceLinkView : BaseAdView {
    private var binding: AdYoutubeReferenceViewBinding? = null
    private var callback: IReferenceLinkListener? = null

    interface IReferenceLinkListener {
        fun referenceNumberChanged(value: String?)
        fun itemLinkChanged(value: String?)
    }

    constructor(context: Context) : super(context) {
        init()
    }

    fun init() {
        binding = AdYoutubeReferenceViewBinding.inflate(LayoutInflater.from(context), this, true)
    }

    fun bind(referenceNumber: String?, itemLink: String?, haveLink: Boolean, callback: IReferenceLinkListener?) {

        binding?.etReferenceNumber?.setValue(referenceNumber)

        // GONE takes the link field out of the layout, but its value is still set below.
        binding?.etItemLink?.setVisibility(if (haveLink) VISIBLE else GONE)

        binding?.etItemLink?.setValue(itemLink)
        // The listeners read this field at each change, so edits go to the callback from the
        // latest bind.
        this.callback = callback
        initCallback()
    }

    private fun initCallback() {
        binding?.etReferenceNumber?.let {
            it.setAfterTextChangeListener { text ->
                callback?.referenceNumberChanged(text!!.trim())
            }
        }

        binding?.etItemLink?.let {
            it.setAfterTextChangeListener { text ->
                callback?.itemLinkChanged(text!!.trim())
            }
        }
    }

    override fun checkErrors(errorJson: JSONObject): Boolean {
        // Only the item_link key is checked, so reference number errors are not shown by this
        // view.
        return Views.checkValidateErrors(errorJson, "item_link", binding?.etItemLink)
    }
}
