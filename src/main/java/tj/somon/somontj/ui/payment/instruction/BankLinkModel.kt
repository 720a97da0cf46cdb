/*
 * Holds one bank's name, logo, link and order id for display.
 */
package tj.somon.somontj.ui.payment.instruction

data class BankLinkModel(
    val orderId: String,
    val name: String,
    val logo: String,
    val link: String
)
