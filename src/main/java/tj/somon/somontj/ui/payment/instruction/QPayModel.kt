/*
 * Pairs an order id with the list of bank links offered for paying it.
 */
package tj.somon.somontj.ui.payment.instruction

data class QPayModel(
    val orderId: String,
    val deeplinks: List<BankLinkModel>
)
