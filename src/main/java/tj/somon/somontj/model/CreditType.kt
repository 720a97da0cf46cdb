/*
 * Credit options, each keyed by the string the server sends.
 */
package tj.somon.somontj.model

enum class CreditType(val type: String) {
    NONE(""), CREDIT_USER("credit user"), ALIF("alif"), CREDIT_BANK("credit bank");

    companion object {
        /**
         * Unknown or null input becomes NONE, so only "credit bank" returns true.
         */
        fun isInCreditBank(string: String?): Boolean {
            return values()
                .firstOrNull { it.type == string } ?: NONE == CREDIT_BANK
        }
    }
}
