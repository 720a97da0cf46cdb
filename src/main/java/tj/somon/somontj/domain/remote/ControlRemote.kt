/*
 * Describes a control read from JSON by Gson: whether it is shown, its name, a discount-button
 * flag, an action string, optional info and an optional popup.
 */
package tj.somon.somontj.domain.remote

import com.google.gson.annotations.SerializedName

data class ControlRemote(
    @SerializedName("show")
    var show: Boolean,
    @SerializedName("name")
    var name: String,
    @SerializedName("show_discount_btn")
    var showDiscountBtn: Boolean,
    @SerializedName("action")
    var action: String,
    @SerializedName("info")
    var info: String? = null,
    @SerializedName("popup")
    var popup: Popup? = null
) {
    /**
     * A nested popup object under the popup key is read into this class, and its message may
     * itself be null.
     */
    data class Popup(@SerializedName("message") val message: String?)
}
