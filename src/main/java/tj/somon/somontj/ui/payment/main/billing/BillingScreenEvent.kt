/*
 * Defines the closed set of inputs a billing screen reacts to: billing setup results, loaded
 * product details, purchase outcomes and user actions such as retry, product selection and in-app
 * type clicks. Because the class is sealed, a `when` over these events can be checked as
 * exhaustive.
 */
package tj.somon.somontj.ui.payment.main.billing

import com.android.billingclient.api.ProductDetails
import com.android.billingclient.api.Purchase
import tj.somon.somontj.ui.payment.main.billing.util.BillingProduct

sealed class BillingScreenEvent {
    data class RequestSku private constructor(private var skuItems: List<String>) : BillingScreenEvent()

    data object BillingInitialized : BillingScreenEvent()
    data object BillingError : BillingScreenEvent()

    data class ProductsLoaded(val products: List<ProductDetails>) : BillingScreenEvent()

    data object OnRetryClickAction : BillingScreenEvent()

    data class PurchaseSuccessful @JvmOverloads constructor(
        val isPreviousPurchase: Boolean = false
    ) : BillingScreenEvent()

    data class ConsumePurchase(
        val purchase: Purchase,
        val isConsumePreviousPurchase: Boolean = false
    ) : BillingScreenEvent()

    data object PurchaseFailure : BillingScreenEvent()

    data class SelectProduct(val product: BillingProduct) : BillingScreenEvent()

    data object OnInAppTypeClicked : BillingScreenEvent()
}
