package tj.somon.somontj.ui.payment.main.payment.components

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable

/**
 * A single shared instance, so the lambda is not reallocated on every recomposition.
 */
object `ComposableSingletons$PaymentsListScreenKt` {
    // Placeholder row shown for each item while the payment list is loading
    internal val lambda_1: @Composable LazyItemScope.(Int) -> Unit = {
        PaymentTypeLoadingItem()
    }
}
