/*
 * Renders a billing product picker: a list that shows a retry panel on error, five placeholder
 * rows while refreshing, or selectable product rows otherwise, with a continue button pinned to
 * the bottom. Every user action leaves through setEvent as a BillingScreenEvent, and the
 * highlighted row comes back only through state.selectedProduct, so the screen holds no state of
 * its own.
 */
package tj.somon.somontj.ui.payment.main.billing.components

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp

import com.syverix.coreui.compose.AppButton
import com.syverix.coreui.compose.TemporaryProblem
import com.syverix.theme.Dimens
import com.syverix.uneguimn.R

import tj.somon.somontj.ui.payment.main.billing.BillingScreenEvent
import tj.somon.somontj.ui.payment.main.billing.BillingScreenState
import tj.somon.somontj.ui.payment.main.payment.components.PaymentTypeLoadingItem

@Composable
fun BillingScreen(state: BillingScreenState.UiState, setEvent: (BillingScreenEvent) -> Unit) {
    Box(modifier = Modifier.fillMaxSize(), contentAlignment = Alignment.TopStart) {
        LazyColumn {
            // Branches are tried in order, so when isError and isRefreshing are both true the
            // retry panel wins over the placeholders.
            when {
                state.isError ->
                    item {
                        TemporaryProblem(
                            modifier = Modifier.align(Alignment.Center),
                            onRetry = { setEvent(BillingScreenEvent.OnRetryClickAction) }
                        )
                    }

                state.isRefreshing -> {
                    // The placeholder count is fixed at five, whatever the number of products that
                    // later loads.
                    items(5) {
                        PaymentTypeLoadingItem()
                    }
                }

                else -> {
                    // Highlighting uses equals, so any product equal to selectedProduct is marked,
                    // including duplicates in the list.
                    items(state.billingProducts) { product ->
                        PaymentAmountItem(
                            item = product,
                            isSelected = product == state.selectedProduct,
                            onClickAction = { setEvent(BillingScreenEvent.SelectProduct(product)) }
                        )
                    }
                }
            }
        }
        // Drawn after the list inside the same Box, so it overlaps the bottom rows. It stays
        // enabled in the error and refreshing branches whenever a product is still selected.
        AppButton(
            modifier = Modifier
                .fillMaxWidth()
                .align(Alignment.BottomCenter)
                .padding(horizontal = Dimens.size4x, vertical = 0.dp)
                .padding(bottom = Dimens.size8x),
            text = stringResource(R.string.continueButton),
            enabled = state.selectedProduct != null,
            onClickAction = {
                setEvent(BillingScreenEvent.OnInAppTypeClicked)
            }
        )
    }
}
