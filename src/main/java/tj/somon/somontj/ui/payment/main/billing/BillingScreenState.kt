/*
 * Models billing screen output in two forms: a persistent UiState holding products, the selection
 * and refresh/error flags, and one-shot effects that ask the view to consume, purchase, request
 * SKUs, close the screen or show info.
 */
package tj.somon.somontj.ui.payment.main.billing

import com.android.billingclient.api.ProductDetails
import com.android.billingclient.api.Purchase
import tj.somon.somontj.domain.entity.Profile
import tj.somon.somontj.ui.payment.main.billing.util.BillingProduct
import tj.somon.somontj.ui.settings.vw.BaseState

sealed class BillingScreenState(isEnabled: Boolean = true) : BaseState(isEnabled) {

    /**
     * The defaults describe an empty, idle, error-free screen with nothing selected.
     */
    data class UiState(
        val billingProducts: List<BillingProduct> = listOf(),
        val selectedProduct: BillingProduct? = null,
        val isRefreshing: Boolean = false,
        val isError: Boolean = false,
    ) : BillingScreenState(false)

    /**
     * The nested classes extend BillingScreenState, not Effect, so Effect only groups them by
     * name.
     */
    sealed interface Effect {
        data class ConsumePurchase(val purchase: Purchase) : BillingScreenState()

        data object CloseScreen : BillingScreenState()

        data class ConsumePreviousPurchase(val purchase: Purchase) : BillingScreenState()

        data class PurchaseProduct(val skuDetails: ProductDetails, val profile: Profile) : BillingScreenState()

        data class TryToConsumePurchaseError(val purchase: Purchase) : BillingScreenState()

        data class RequestSku(val skuItems: List<String>) : BillingScreenState()

        data object PreviousPurchaseInfo : BillingScreenState()

    }

}
