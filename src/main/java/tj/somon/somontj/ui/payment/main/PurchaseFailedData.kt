/*
 * Carries the identifiers of a failed purchase; needToConsume defaults to false.
 */
package tj.somon.somontj.ui.payment.main

data class PurchaseFailedData(
    var orderId: String,
    var productId: String,
    var purchaseToken: String,
    var developerPayload: String?,
    var needToConsume: Boolean = false
)
