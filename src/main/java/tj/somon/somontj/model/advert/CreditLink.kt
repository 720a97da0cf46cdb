/*
 * Holds the result of a credit request: a success flag, a URL to redirect to, and a transaction
 * id. Two results are equal when all three values match.
 */
package tj.somon.somontj.model.advert

class CreditLink(
    val isSuccess: Boolean,
    val redirectUrl: String,
    private val transactionId: Int
) {
    /**
     * Compares all three properties, including the private transaction id.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is CreditLink) return false

        if (isSuccess != other.isSuccess) return false
        if (redirectUrl != other.redirectUrl) return false
        if (transactionId != other.transactionId) return false

        return true
    }

    /**
     * Uses the usual multiply-by-31 mixing over the same three properties that equals compares, so
     * equal objects get equal hashes.
     */
    override fun hashCode(): Int {
        var result = isSuccess.hashCode()
        result = 31 * result + redirectUrl.hashCode()
        result = 31 * result + transactionId.hashCode()
        return result
    }

    /**
     * The text includes the private transaction id.
     */
    override fun toString(): String {
        return "CreditLink(isSuccess=$isSuccess, redirectUrl=$redirectUrl, transactionId=$transactionId)"
    }
}
