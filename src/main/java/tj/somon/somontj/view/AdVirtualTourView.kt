/*
 * Edits an advert's virtual tour link. bind fills the field and stores a callback, and an
 * after-text listener passes the trimmed text to that callback. checkErrors matches the
 * virtual_tour_link key in the error JSON against the field.
 */
package tj.somon.somontj.view

import android.content.Context
import android.view.LayoutInflater
import tj.somon.somontj.databinding.AdVirtualTourViewBinding
import tj.somon.somontj.utils.Views
import tj.somon.somontj.view.util.BaseAdView
import org.json.JSONObject

class AdVirtualTourView : BaseAdView {
    private var binding: AdVirtualTourViewBinding? = null
    private var callback: IVirtualTourLinkChangedListener? = null

    constructor(context: Context) : super(context) {
        init()
    }

    fun init() {
        binding = AdVirtualTourViewBinding.inflate(LayoutInflater.from(context), this, true)
    }

    fun bind(virtualTour: String?, callback: IVirtualTourLinkChangedListener?) {
        binding?.etVirtualTourLink?.setValue(virtualTour)

        this.callback = callback
        initCallback()
    }

    private fun initCallback() {
        binding?.etVirtualTourLink?.let {
            // The callback is read at each change, so a later bind redirects edits without
            // stacking callbacks.
            it.setAfterTextChangeListener { text ->
                callback?.linkChanged(text!!.trim())
            }
        }
    }

    override fun checkErrors(errorJson: JSONObject): Boolean {
        return Views.checkValidateErrors(errorJson, "virtual_tour_link", binding?.etVirtualTourLink)
    }

    interface IVirtualTourLinkChangedListener {
        /**
         * Receives the link with surrounding whitespace removed.
         */
        fun linkChanged(value: String)
    }
}
