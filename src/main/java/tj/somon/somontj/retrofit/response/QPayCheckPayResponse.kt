/*
 * Holds the result of a payment check that Gson reads from the keys status and success. Only
 * success can be read from outside the class, and the status field takes part only in equality and
 * the text form.
 */
package tj.somon.somontj.retrofit.response

import com.google.gson.annotations.SerializedName

class QPayCheckPayResponse {

    /**
     * The status has no getter and stays 0 if the key is missing from the JSON.
     */
    @SerializedName("status")
    private var status: Int = 0

    @SerializedName("success")
    var success: Boolean = false
        private set

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is QPayCheckPayResponse) return false

        if (status != other.status) return false
        if (success != other.success) return false

        return true
    }

    override fun hashCode(): Int {
        var result = status
        result = 31 * result + success.hashCode()
        return result
    }

    override fun toString(): String {
        return "QPayCheckPayResponse(status=$status, success=$success)"
    }

}
