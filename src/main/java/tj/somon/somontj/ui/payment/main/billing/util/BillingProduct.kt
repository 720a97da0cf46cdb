/*
 * Pairs store product details with currency settings and derives a price by scaling the product
 * id's base price by the exchange rate.
 */
package tj.somon.somontj.ui.payment.main.billing.util

import com.android.billingclient.api.ProductDetails
import java.math.BigDecimal
import tj.somon.somontj.model.SimpleCurrencyParams
import tj.somon.somontj.ui.payment.Payments

data class BillingProduct(
    val product: ProductDetails,
    private val currency: SimpleCurrencyParams,
    private val isSelected: Boolean = false,
) {
    val price: BigDecimal
        get() = getPriceFromSku(product.productId, currency)

    private fun getPriceFromSku(productId: String, params: SimpleCurrencyParams?): BigDecimal {
        val basePrice = Payments.getBasePriceFromSku(productId)
        // A missing params or exchange falls back to a rate of one, so a base price of 5 stays 5.
        val rate = params?.exchange?.let { BigDecimal(it) } ?: BigDecimal.ONE
        return basePrice * rate
    }
}
