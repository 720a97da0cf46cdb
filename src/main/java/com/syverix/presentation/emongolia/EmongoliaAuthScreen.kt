/*
 * Lays out a static card of text and icons that prompts the user to verify their account through
 * e-Mongolia. A clipped outer column places EmongoliaLogo above a padded inner column. That inner
 * column holds a heading, two icon-and-text benefit rows and LinkMyAccount. All text and icons
 * take onPrimary from AppTheme. The click lambda is the only interaction and goes straight to
 * LinkMyAccount.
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

/**
 * Each label is read with stringResource, so the text follows the app's localized resources rather
 * than hard-coded strings.
 */
@Composable
fun EmongoliaAuthScreen(
    uiState: EmongoliaAuthState,
    linkClick: () -> Unit
) {
    // The rounded clip applies to every child, so the logo at the top is cut to the same
    // Dimens.size2x corner radius as the card.
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .clip(RoundedCornerShape(Dimens.size2x)),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        EmongoliaLogo()
        // Padding sits on this inner column rather than the outer one, so the logo above can reach
        // the card edges while the text is inset by Dimens.size4x.
        Column(
            modifier = Modifier
                .padding(Dimens.size4x),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            Text(
                text = stringResource(id = R.string.verify_your_account_by_e_mongolia),
                color = AppTheme.colors.onPrimary,
                style = AppTheme.typography.h3.bold
            )
            Spacer(modifier = Modifier.height(Dimens.size5x))
            Row(
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.CenterVertically
            ) {
                // Both row icons pass a null contentDescription, so accessibility services skip
                // them and read only the text beside them.
                Image(
                    painter = painterResource(id = R.drawable.ic_emongolia_verified_filled),
                    contentDescription = null,
                    modifier = Modifier.size(Dimens.iconSizeS)
                )
                Spacer(modifier = Modifier.width(Dimens.size2x))
                Text(
                    text = stringResource(id = R.string.your_ad_will_be_marked_as_verified),
                    color = AppTheme.colors.onPrimary,
                    style = AppTheme.typography.body1
                )
            }
            Spacer(modifier = Modifier.height(Dimens.size4x))
            Row(
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.CenterVertically
            ) {
                // This icon is pinned to the row top with a 2.dp nudge, so it stays beside the
                // first line when the text wraps instead of centering against it.
                Icon(
                    painter = painterResource(id = R.drawable.ic_thumb_up_fill),
                    contentDescription = null,
                    modifier = Modifier
                        .padding(top = 2.dp)
                        .size(Dimens.iconSizeS)
                        .align(Alignment.Top),
                    tint = AppTheme.colors.onPrimary
                )
                Spacer(modifier = Modifier.width(Dimens.size2x))
                Text(
                    text = stringResource(id = R.string.advertising_will_receive_more_attention_and_trust),
                    color = AppTheme.colors.onPrimary,
                    style = AppTheme.typography.body1
                )
            }
            Spacer(modifier = Modifier.height(Dimens.size9x))
            // linkClick is forwarded unchanged, and this screen attaches no other click handler.
            LinkMyAccount(linkClick)
            Spacer(modifier = Modifier.height(Dimens.size8x))
        }
    }
}
