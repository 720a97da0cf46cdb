/*
 * Renders the payment methods screen from one UI state and sends every user action back through
 * setEvent instead of changing anything itself. When the state holds an error, only a retry
 * problem view is shown. Otherwise a lazy list shows either loading placeholders or one row per
 * payment type, with the payment bottom sheet drawn above it. The caller owns the state, so
 * nothing on screen changes until it recomposes this function with new state.
 */
package tj.somon.somontj.ui.payment.main.payment.components

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import com.syverix.coreui.compose.TemporaryProblem
import tj.somon.somontj.ui.payment.main.payment.PaymentErrorType
import tj.somon.somontj.ui.payment.main.payment.PaymentsListEvent
import tj.somon.somontj.ui.payment.main.payment.PaymentsListState

@Composable
fun PaymentsListScreen(
    state: PaymentsListState.UiState,
    setEvent: (PaymentsListEvent) -> Unit
) {
    Box(
        modifier = Modifier.fillMaxSize(),
        contentAlignment = Alignment.TopStart
    ) {
        // Any error value other than None replaces both the list and the sheet. The retry event
        // carries that same error value back to the caller.
        if (state.error != PaymentErrorType.None) {
            // align(Center) overrides the outer Box's TopStart alignment for this problem view
            // only.
            TemporaryProblem(
                modifier = Modifier
                    .align(Alignment.Center),
                onRetry = { setEvent(PaymentsListEvent.OnRetryClickAction(state.error)) }
            )
        } else {
            Box(
                modifier = Modifier.fillMaxSize(),
                contentAlignment = Alignment.TopStart
            ) {
                LazyColumn {
                    // isLoading is checked only inside the error-free branch, so an error always
                    // wins over loading.
                    if (state.isLoading) {
                        // Placeholder rows while the payment types are loading
                        items(5) {
                            PaymentTypeLoadingItem()
                        }
                    } else {
                        // Rows follow the order of state.paymentTypes, and a click sends the whole
                        // paymentType object. An empty list with isLoading false shows no rows.
                        items(state.paymentTypes) { paymentType ->
                            PaymentTypeItem(
                                name = paymentType.paymentName,
                                imageUrl = paymentType.logo,
                                onClickItemAction = {
                                    setEvent(PaymentsListEvent.OnPaymentClickAction(paymentType))
                                }
                            )
                        }
                    }
                }

                // The sheet's visibility and its content come from separate state fields, so the
                // sheet can be hidden while its dialog values stay in the state.
                val dialog = state.dialog
                val visibleDialog = state.isDialogVisible

                // Drawn after the list in the same Box, so the sheet sits above it. It is only
                // composed when there is no error. Input, confirm and dismiss are sent back as events,
                // and the state decides whether the sheet shows.
                PaymentBottomSheet(
                    visible = visibleDialog,
                    state = dialog,
                    onValueChange = { setEvent(PaymentsListEvent.PaymentDialogValueChanged(value = it)) },
                    onConfirmClickAction = { setEvent(PaymentsListEvent.PaymentDialogVisibilityChanged(isConfirm = true)) },
                    onDismissClickAction = { setEvent(PaymentsListEvent.PaymentDialogVisibilityChanged(isConfirm = false)) },
                )
            }
        }
    }

}
