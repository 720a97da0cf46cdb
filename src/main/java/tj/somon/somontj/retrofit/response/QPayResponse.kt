/*
 * Holds a payment order reply that Gson fills with a status, an order id and a list of bank links.
 * Because the id and links are lateinit, calling equals, hashCode or toString before both are set
 * throws.
 */
package tj.somon.somontj.retrofit.response

import com.google.gson.annotations.SerializedName

class QPayResponse {

    @SerializedName("status")
    private var status: Int = 0

    /**
     * Gson sets this through reflection, and the private setter stops other code from changing it.
     */
    @SerializedName("order_id")
    lateinit var orderId: String
        private set

    /**
     * List equality here relies on how BankLink defines equals.
     */
    @SerializedName("deeplinks")
    lateinit var deeplinks: List<BankLink>
        private set

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is QPayResponse) return false

        if (status != other.status) return false
        if (orderId != other.orderId) return false
        if (deeplinks != other.deeplinks) return false

        return true
    }

    override fun hashCode(): Int {
        var result = status
        result = 31 * result + orderId.hashCode()
        result = 31 * result + deeplinks.hashCode()
        return result
    }

    override fun toString(): String {
        return "QPayResponse(status=$status, orderId=$orderId, deeplinks=$deeplinks)"
    }

}
