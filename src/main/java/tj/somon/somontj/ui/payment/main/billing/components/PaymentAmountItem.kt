/*
 * Renders one selectable payment-amount row: tapping anywhere passes the product to the caller,
 * and the row shows the formatted price on the left and a radio-style icon on the right. The
 * caller owns selection state, supplying isSelected and deciding what a tap changes.
 */
package tj.somon.somontj.ui.payment.main.billing.components

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import com.syverix.theme.AppTheme
import com.syverix.theme.Dimens
import com.syverix.theme.textPrimary
import com.syverix.uneguimn.R
import tj.somon.somontj.extension.convertToPriceConversation
import tj.somon.somontj.ui.payment.main.billing.util.BillingProduct

@Composable
fun PaymentAmountItem(
    item: BillingProduct,
    isSelected: Boolean,
    onClickAction: (BillingProduct) -> Unit,
    modifier: Modifier = Modifier,
) {
    // The clickable sits on the full-width outer box, so taps across the whole row, padding
    // included, reach onClickAction.
    Box(
        modifier = modifier
            .fillMaxWidth()
            .clickable {
                onClickAction(item)
            },
        contentAlignment = Alignment.TopStart

    ) {
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(start = Dimens.size4x, end = Dimens.size6x),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.CenterVertically
        ) {
            // item.price is recomputed from the exchange rate on each read, then formatted using
            // the current context.
            Text(
                text = convertToPriceConversation(item.price, LocalContext.current),
                color = MaterialTheme.colorScheme.textPrimary,
                style = AppTheme.typography.body1
            )
            // Unspecified tint keeps the drawable's own colours, and the null contentDescription
            // leaves the icon without an accessibility label.
            Icon(
                modifier = Modifier
                    .height(Dimens.size14x),
                painter = painterResource(if (isSelected) R.drawable.ic_btn_radio_enable else R.drawable.ic_btn_radio_disable),
                contentDescription = null,
                tint = Color.Unspecified
            )
        }
    }
}
