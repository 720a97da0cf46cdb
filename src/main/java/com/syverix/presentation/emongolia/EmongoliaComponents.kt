/*
 * Two small Compose pieces for the e-Mongolia sheets: a brand-coloured header row with the
 * verified icon and the e-Mongolia title, and a full-width button whose click action the caller
 * passes in.
 */
package com.syverix.presentation.emongolia

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import com.syverix.coreui.compose.AppButton
import com.syverix.theme.AppTheme
import com.syverix.theme.Dimens
import com.syverix.theme.bold
import com.syverix.theme.brandColor
import com.syverix.theme.greyscale0
import com.syverix.uneguimn.R

/** The e-Mongolia header band at the top of the e-Mongolia sheets. */
@Composable
fun EmongoliaLogo() {
    // background comes before padding, so the brand colour fills the whole row, padding included.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .background(AppTheme.colors.brandColor)
            .padding(Dimens.size4x),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically
    ) {
        // contentDescription is null, so accessibility services skip the icon; the text beside it
        // names it.
        Image(
            painter = painterResource(R.drawable.ic_emongolia_verified_filled),
            modifier = Modifier.size(Dimens.iconSizeL),
            contentDescription = null
        )
        Spacer(modifier = Modifier.width(Dimens.size2x))
        // The title is fixed text in greyscale0 on the brand colour, not a string resource.
        Text(text = "e-Mongolia", color = greyscale0, style = AppTheme.typography.title1.bold)
    }
}

/** The full-width "link account" button. */
@Composable
fun LinkMyAccount(onClick: () -> Unit) {
    // The button text comes from R.string.link_account; the caller decides what a click does.
    AppButton(
        modifier = Modifier.fillMaxWidth(),
        text = stringResource(R.string.link_account),
        onClickAction = onClick
    )
}
