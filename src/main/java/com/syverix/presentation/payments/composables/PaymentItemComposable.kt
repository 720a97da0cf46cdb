/*
 * Renders one payment entry of a list: a rounded icon showing the transfer direction with a small
 * status badge pinned to its bottom-end corner, followed by a column with the amount, a title and
 * a subtitle line. PaymentItemComposable hands the single PaymentItemUIState to IconsBlock and
 * PaymentTextInfoBlock, which pass each child only the fields it needs. Nothing here holds state.
 * User actions leave only through onEvent: CancelClicked for a payment whose status is WAIT, and
 * AdNumberClicked when the advert id text is tapped.
 */
package com.syverix.presentation.payments.composables

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.syverix.coreui.compose.noRippleClickable
import com.syverix.presentation.payments.state.PaymentItemUIState
import com.syverix.presentation.payments.state.PaymentStatus
import com.syverix.presentation.payments.state.PaymentsEvent
import com.syverix.presentation.payments.state.TransferType
import com.syverix.theme.AppTheme
import com.syverix.theme.Dimens
import com.syverix.theme.backgroundPrimary
import com.syverix.theme.backgroundTertiary
import com.syverix.theme.bold
import com.syverix.theme.buttonBackground
import com.syverix.theme.iconPrimary
import com.syverix.theme.medium
import com.syverix.theme.textNegative
import com.syverix.theme.textPositive
import com.syverix.theme.textPrimary
import com.syverix.theme.textSecondary
import com.syverix.theme.textWarning
import com.syverix.uneguimn.R

/**
 * Entry point for one list row. The caller supplies the ready-made UI state and the event sink,
 * and the same onEvent reaches both clickable spots further down.
 */
@Composable
fun PaymentItemComposable(
    paymentItem: PaymentItemUIState,
    onEvent: (PaymentsEvent) -> Unit
) {
    // Top alignment keeps the icon block level with the amount line rather than centred against
    // the whole text column.
    Row(
        modifier = Modifier.padding(
            horizontal = Dimens.size4x,
            vertical = Dimens.size2x
        ),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Top
    ) {
        // The icon block comes first, and the text column's start padding sets the gap after it.
        IconsBlock(paymentItem)

        PaymentTextInfoBlock(
            paymentItem = paymentItem,
            onEvent = onEvent,
            Modifier.padding(start = Dimens.size2x)
        )
    }
}

@Composable
fun IconsBlock(paymentItem: PaymentItemUIState) {
    // The outer box takes its own width and height. The direction circle sits at the default
    // top-start spot and the badge is aligned bottom-end, so the badge overlaps the circle's lower
    // corner.
    Box(
        modifier = Modifier
            .width(Dimens.size11x)
            .height(Dimens.size10x)
    ) {
        // Rounded tertiary background behind the direction icon, which is centred inside it.
        Box(
            modifier = Modifier
                .size(Dimens.size10x)
                .background(
                    MaterialTheme.colorScheme.backgroundTertiary,
                    shape = RoundedCornerShape(
                        Dimens.size5x
                    )
                )
        ) {
            PaymentTypeImage(
                transferType = paymentItem.transferType,
                modifier = Modifier.align(Alignment.Center)
            )
        }

        PaymentStatusImage(
            paymentStatus = paymentItem.status,
            modifier = Modifier.align(Alignment.BottomEnd)
        )
    }
}

@Composable
fun PaymentStatusImage(paymentStatus: PaymentStatus, modifier: Modifier) {
    // Both when expressions list every PaymentStatus with no else branch. A new enum value will
    // not compile until it gets an icon here and a colour below.
    val iconId = when (paymentStatus) {
        PaymentStatus.COMPLETED -> R.drawable.ic_check_circle_fill
        PaymentStatus.WAIT -> R.drawable.ic_clock_fill
        PaymentStatus.REJECTED -> R.drawable.ic_declined_fill
    }

    val color = when (paymentStatus) {
        PaymentStatus.COMPLETED -> MaterialTheme.colorScheme.textPositive
        PaymentStatus.WAIT -> MaterialTheme.colorScheme.textWarning
        PaymentStatus.REJECTED -> MaterialTheme.colorScheme.textNegative
    }

    // The badge gets a backgroundPrimary rounded backdrop so the tinted status icon stands apart
    // where it overlaps the circle.
    Box(
        modifier = modifier
            .size(Dimens.size4x)
            .background(
                color = MaterialTheme.colorScheme.backgroundPrimary,
                shape = RoundedCornerShape(Dimens.size2x)
            )
    ) {
        // With a null contentDescription, accessibility services skip the status icon, so the
        // status is not read out from this badge.
        Icon(
            painter = painterResource(id = iconId),
            contentDescription = null,
            modifier = Modifier
                .size(10.dp)
                .align(Alignment.Center),
            tint = color
        )
    }
}

@Composable
fun PaymentTextInfoBlock(
    paymentItem: PaymentItemUIState,
    onEvent: (PaymentsEvent) -> Unit,
    modifier: Modifier
) {
    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // Amount takes the whole item because it needs both status and paymentId to decide on and
        // fire the cancel button.
        Amount(paymentItem = paymentItem, onEvent)
        Title(
            title = paymentItem.title,
            Modifier.padding(vertical = Dimens.size1x)
        )
        // No modifier is passed, so SubtitleRow uses its default empty Modifier.
        SubtitleRow(
            subtitle = paymentItem.subtitle,
            advertId = paymentItem.advertId,
            advertIdTitle = paymentItem.advertIdTitle,
            onEvent
        )
    }
}

@Composable
fun Amount(
    paymentItem: PaymentItemUIState,
    onEvent: (PaymentsEvent) -> Unit
) {
    // The fixed row height keeps the amount line the same height with or without the cancel
    // button. Both children are centred vertically inside it.
    Row(
        modifier = Modifier.height(Dimens.size7x),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Top
    ) {
        Text(
            modifier = Modifier.align(Alignment.CenterVertically),
            text = paymentItem.amount,
            color = MaterialTheme.colorScheme.textPrimary,
            style = AppTheme.typography.h3.bold,
            )
        // The cancel button appears only while the status is WAIT. Tapping it only emits
        // CancelClicked with the paymentId, and whatever handles onEvent decides what follows.
        if (paymentItem.status == PaymentStatus.WAIT) {
            Button(
                onClick = { onEvent(PaymentsEvent.CancelClicked(paymentItem.paymentId)) },
                modifier = Modifier
                    .padding(start = Dimens.size2x)
                    .wrapContentWidth()
                    .height(24.dp)
                    .align(Alignment.CenterVertically),
                shape = RoundedCornerShape(Dimens.size1x),
                colors = ButtonDefaults.buttonColors(
                    containerColor = MaterialTheme.colorScheme.buttonBackground
                ),
                contentPadding = PaddingValues(horizontal = 10.dp, vertical = 4.dp)
            ) {
                Text(
                    text = stringResource(R.string.payments_item_cancel),
                    color = MaterialTheme.colorScheme.textPrimary,
                    style = AppTheme.typography.caption.medium
                )
            }
        }
    }
}

@Composable
fun SubtitleRow(
    subtitle: String, advertId: String, advertIdTitle: String,
    onEvent: (PaymentsEvent) -> Unit, modifier: Modifier = Modifier
) {
    Row(
        modifier = modifier,
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Top
        ) {
        // weight(1f) gives the subtitle only the width left after the advert id text is measured.
        // A long subtitle wraps instead of pushing the advert id out of the row.
        Text(
            modifier = Modifier
                .weight(1f)
                .padding(top = 4.dp, end = Dimens.size2x),
            text = subtitle,
            color = MaterialTheme.colorScheme.textSecondary,
            style = AppTheme.typography.caption
        )
        // The visible text is advertIdTitle, but the event carries advertId. The two can differ,
        // and only the id reaches the handler.
        Text(
            modifier = Modifier
                .padding(start = 4.dp, top = 4.dp)
                .noRippleClickable { onEvent(PaymentsEvent.AdNumberClicked(advertId)) },
            text = advertIdTitle,
            color = AppTheme.colors.textPositive,
            style = AppTheme.typography.caption
        )
    }
}

/**
 * Plain single text with medium body style. Spacing comes entirely from the caller's modifier.
 */
@Composable
fun Title(title: String, modifier: Modifier) {
    Text(
        modifier = modifier,
        text = title,
        color = MaterialTheme.colorScheme.textPrimary,
        style = AppTheme.typography.body2.medium
    )
}

@Composable
fun PaymentTypeImage(transferType: TransferType, modifier: Modifier) {
    // Exhaustive mapping of the transfer direction to its icon. Adding a TransferType value
    // requires a branch here.
    val iconId = when (transferType) {
        TransferType.DEBIT -> R.drawable.ic_to_top_fill
        TransferType.CREDIT -> R.drawable.ic_wallet_fill
    }

    // The caller's modifier, which carries the centre alignment, is extended with the icon size.
    Icon(
        painter = painterResource(id = iconId),
        contentDescription = null,
        modifier = modifier.size(Dimens.size5x),
        tint = MaterialTheme.colorScheme.iconPrimary
    )
}
