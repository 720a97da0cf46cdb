/*
 * Renders a rounded-corner information panel, with a logo header on top and a padded body
 * underneath that states the account is verified. The body shows two optional rows, each driven by
 * one field of the state: a date-style message when verifyMsg is non-null, and a link button when
 * showLinkButton is true. The composable holds no state of its own, and it passes button clicks
 * straight to the caller's linkClick.
 */
package com.syverix.presentation.emongolia

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.syverix.theme.AppTheme
import com.syverix.theme.Dimens
import com.syverix.theme.bold
import com.syverix.uneguimn.R

@Composable
fun EmongoliaInfoScreen(
    uiState: EmongoliaInfoState,
    linkClick: () -> Unit
){
    // The clip applies to everything drawn inside this column, so the logo header is cut to the
    // same size2x corner radius as the body.
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .clip(RoundedCornerShape(Dimens.size2x)),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        EmongoliaLogo()

        // Only this inner column gets the size4x padding, which leaves EmongoliaLogo outside it
        // and unpadded.
        Column(
            modifier = Modifier
                .padding(Dimens.size4x),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            Text(
                text = stringResource(R.string.this_account_is_verified_by_e_mongolia),
                color = AppTheme.colors.onPrimary,
                style = AppTheme.typography.h3.bold
            )

            Spacer(modifier = Modifier.height(Dimens.size5x))

            Row(
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.CenterVertically
            ) {
                // Aligning the icon to Top overrides the row's CenterVertically, so the icon stays
                // beside the first line when the text wraps onto several lines.
                Image(
                    painter = painterResource(R.drawable.ic_emongolia_verified_filled),
                    modifier = Modifier
                        .size(Dimens.iconSizeS)
                        .align(Alignment.Top),
                    contentDescription = null
                )
                Spacer(modifier = Modifier.width(Dimens.size2x))
                Text(
                    text = stringResource(R.string.this_account_has_a_verified_association_with_e_mongolia),
                    color = AppTheme.colors.onPrimary,
                    style = AppTheme.typography.body1
                )
            }

            Spacer(modifier = Modifier.height(Dimens.size4x))

            // When verifyMsg is null, this whole row is left out and the size4x spacer above is
            // followed directly by the next spacer.
            if (uiState.verifyMsg != null)
                Row(
                    horizontalArrangement = Arrangement.Start,
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    Icon(
                        painter = painterResource(R.drawable.ic_calendar_month_fill),
                        modifier = Modifier
                            .padding(top = 2.dp)
                            .size(Dimens.iconSizeS)
                            .align(Alignment.Top),
                        contentDescription = "verify since",
                        tint = AppTheme.colors.onPrimary
                    )
                    Spacer(modifier = Modifier.width(Dimens.size2x))
                    Text(
                        text = uiState.verifyMsg,
                        color = AppTheme.colors.onPrimary,
                        style = AppTheme.typography.body1
                    )
                }

            // This spacer sits inside the condition, so the size9x gap appears only when the
            // button appears.
            if (uiState.showLinkButton) {
                Spacer(modifier = Modifier.height(Dimens.size9x))
                LinkMyAccount(linkClick)
            }

            // This bottom spacer is always added, whichever optional rows are shown.
            Spacer(modifier = Modifier.height(Dimens.size8x))
        }
    }
}
