/*
 * Wraps a delivery switch for the ad form and reports user toggles to a listener; the constructor
 * inflates the layout, and bind pushes the saved value and then wires the callback.
 */
package tj.somon.somontj.view

import android.content.Context
import android.view.LayoutInflater

import org.json.JSONObject

import tj.somon.somontj.databinding.AdDeliveryViewBinding
import tj.somon.somontj.view.util.BaseAdView

class AdDeliveryView(context: Context) : BaseAdView(context) {

    private var binding: AdDeliveryViewBinding? = null
    private var callback: IDeliveryChangedListener? = null

    init {
        init()
    }

    fun init() {
        binding = AdDeliveryViewBinding.inflate(LayoutInflater.from(context), this, true)
    }

    fun bind(delivery: Boolean, callback: IDeliveryChangedListener?) {
        // Detach the listener first so that setting the initial state does not fire
        // deliveryChecked for a value that came from the caller.
        binding?.swDelivery?.setItemCheckListener(null)
        binding?.swDelivery?.setState(delivery)
        this.callback = callback
        initCallback()
    }

    private fun initCallback() {
        binding?.swDelivery?.setItemCheckListener() { _, isChecked -> callback?.deliveryChecked(isChecked) }
    }

    override fun checkErrors(errorJson: JSONObject): Boolean {
        return false
    }

    interface IDeliveryChangedListener {
        fun deliveryChecked(isChecked: Boolean)
    }
}
