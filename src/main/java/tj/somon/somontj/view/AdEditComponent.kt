/*
 * Clickable row in the ad edit screen that shows a field title and its current value. A tap
 * anywhere on the row passes the field key and the optional attribute key to the registered edit
 * listener.
 */
package tj.somon.somontj.view

import android.content.Context
import android.view.LayoutInflater
import android.widget.FrameLayout

import androidx.core.content.ContextCompat

import tj.somon.somontj.databinding.AdEditComponentBinding
import tj.somon.somontj.model.advert.FieldKey
import tj.somon.somontj.view.util.OnFeatureEditBtnClickListener

class AdEditComponent(context: Context) : FrameLayout(context) {

    private var editFeatureBtnClickListener: OnFeatureEditBtnClickListener? = null
    /**
     * Set by bind; a tap or an isFeature call before bind throws, because this lateinit is still
     * uninitialized.
     */
    lateinit var key: FieldKey
    /**
     * Extra key passed along with the click; it stays null unless a caller sets it.
     */
    var attributeKey: String? = null

    private var binding: AdEditComponentBinding? = null

    init {
        init()
    }

    private fun init() {
        binding = AdEditComponentBinding.inflate(LayoutInflater.from(context), this, true)
        binding?.root?.setOnClickListener {
            editFeatureBtnClickListener?.onEditBtnClicked(key, attributeKey)
        }
    }

    fun bind(titleText: String, valueText: String?, componentKey: FieldKey) {
        binding?.tvTitle?.text = titleText
        binding?.tvValue?.text = valueText
        key = componentKey
    }

    fun setTitleColor(colorRes: Int) {
        binding?.tvTitle?.setTextColor(ContextCompat.getColor(context, colorRes))
    }

    fun isFeature() = (key == FieldKey.FEATURE)

    fun setEditFeatureBtnClickListener(listener: OnFeatureEditBtnClickListener?) {
        editFeatureBtnClickListener = listener
    }
}
