/*
 * Shows payment rows in a LazyColumn, with vertical spacing around each row. An inset divider
 * separates neighbouring rows. Row events go straight to onEvent.
 */
package com.syverix.presentation.payments.composables

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import com.syverix.presentation.payments.state.PaymentItemUIState
import com.syverix.presentation.payments.state.PaymentsEvent
import com.syverix.theme.Dimens
import com.syverix.theme.borderDefault

@Composable
fun PaymentsComposable(
    payments: List<PaymentItemUIState>,
    onEvent: (PaymentsEvent) -> Unit,
) {
    LazyColumn {
        // itemsIndexed supplies the index used below to detect the final row.
        itemsIndexed(
            payments
        ) { index, item ->
            Spacer(Modifier.height(Dimens.size3x))
            // Spacers above and below give each row the same padding, so the divider sits midway
            // between rows.
            PaymentItemComposable(item, onEvent)
            Spacer(Modifier.height(Dimens.size3x))
            // No divider after the last item
            if (index < payments.lastIndex) {
                // The start inset of size17x leaves the leading part of the row without a line,
                // and the end inset is size4x.
                HorizontalDivider(
                    modifier = Modifier.padding(
                        start = Dimens.size17x,
                        end = Dimens.size4x
                    ),
                    thickness = Dimens.size1dp,
                    color = MaterialTheme.colorScheme.borderDefault
                )
            }
        }
    }
}
