/*
 * Holds two text fields for an ad's reference number and item link, and reports edits to an
 * IYoutubeTextChangedListener. bind fills the fields, toggles the link field by showItemLink, and
 * stores the callback. Only after that does it attach the after-text-change listeners. Each
 * listener reads the callback field when an edit happens and passes the trimmed text.
 */
package tj.somon.somontj.view

import android.content.Context
import android.util.AttributeSet


import org.json.JSONObject

import tj.somon.somontj.R
import tj.somon.somontj.model.interactor.visible
import tj.somon.somontj.view.util.BaseAdView

class AdYoutubeView : BaseAdView {
    // View lookups of the ad_youtube_reference_view layout.
    private val etItemLink get() = findViewById<tj.somon.somontj.view.text.StatelyEditText>(R.id.etItemLink)!!
    private val etReferenceNumber get() = findViewById<tj.somon.somontj.view.text.StatelyEditText>(R.id.etReferenceNumber)!!

    /**
     * Replaced on every bind. When it is null, edits go unreported.
     */
    private var callback: IYoutubeTextChangedListener? = null

    interface IYoutubeTextChangedListener {
        fun referenceNumberChanged(ref: String)
        fun youtubeReferenceChanged(ref: String)
        fun itemLinkChanged(link: String)
    }


    constructor(context: Context) : super(context) {
        init()
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        init()
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    ) {
        init()
    }

    fun init() {
        inflate(context, R.layout.ad_youtube_reference_view, this)
    }

    fun bind(
        referenceNumber: String?,
        itemLink: String?,
        showItemLink: Boolean = false,
        callback: IYoutubeTextChangedListener? = null
    ) {
        etReferenceNumber.setValue(referenceNumber)
        etItemLink.visible(showItemLink)
        etItemLink.setValue(itemLink)
        this.callback = callback
        // Runs after the callback is stored, so the listeners see the callback from this bind.
        initCallback()
    }

    private fun initCallback() {
        etReferenceNumber.setAfterTextChangeListener {
            // Trimming means "  A12 " is reported as "A12".
            callback?.referenceNumberChanged(it.trim())
        }
        etItemLink.setAfterTextChangeListener {
            callback?.itemLinkChanged(it.trim())
        }
    }

    /**
     * Reports no errors for any JSON, so this view never flags its fields as invalid.
     */
    override fun checkErrors(errorJson: JSONObject): Boolean {
        return false
    }
}
