/*
 * Holds two composable lambdas as singletons: one renders a sample payment row, the other a
 * loading placeholder.
 */
package tj.somon.somontj.ui.payment.main.payment.components

import androidx.compose.runtime.Composable

object `ComposableSingletons$PaymentTypeItemKt` {
    private val lambda_1 =
        @Composable { PaymentTypeItem("Alif", null, {}) }

    private val lambda_2 = @Composable { PaymentTypeLoadingItem() }
}
