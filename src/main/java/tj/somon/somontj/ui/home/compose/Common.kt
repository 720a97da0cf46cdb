/*
 * Shared Compose pieces for ad cards: small badges and icons, plus full-size fallback boxes for
 * image slots. Each function keeps no state of its own. It reads flags from the model it is given
 * (LiteAd, EmongoliaInfo, CreditAttribute) and either draws one image or text, or draws nothing.
 * Clicks and toggles go back to the caller through lambdas. Colors, sizes and typography come from
 * AppTheme and Dimens, so these pieces follow the shared theme.
 */
package tj.somon.somontj.ui.home.compose

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Icon
import androidx.compose.material3.IconToggleButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.res.vectorResource
import androidx.compose.ui.unit.dp

import com.syverix.theme.AppTheme
import com.syverix.theme.Dimens
import com.syverix.theme.backgroundSecondary
import com.syverix.theme.creditLabelBackground
import com.syverix.theme.creditLabelText
import com.syverix.theme.iconSecondary
import com.syverix.theme.textSecondary

import com.syverix.uneguimn.R

import tj.somon.somontj.domain.entity.CreditAttribute
import tj.somon.somontj.model.EmongoliaInfo
import tj.somon.somontj.model.LiteAd

@Composable
fun EmongoliaLabel(
    emongoliaInfo: EmongoliaInfo?,
    showVerifyIcon: Boolean,
    modifier: Modifier = Modifier,
    onClick: (EmongoliaInfo) -> Unit
) {
    // Nothing is drawn unless the info is non-null, it is verified, and the caller allows the
    // icon; all three must hold. The click hands that same non-null info to onClick.
    emongoliaInfo?.takeIf { it.isEmongoliaVerify && showVerifyIcon }?.let {
        // The caller's modifier comes first, so its layout settings apply outside the padding.
        // Because padding is placed before clickable, the padded margin itself is not part of the
        // tap area.
        val imageModifier = modifier
            .wrapContentSize()
            .padding(Dimens.size1x)
            .clickable { onClick.invoke(it) }

        Image(
            modifier = imageModifier,
            painter = painterResource(R.drawable.ic_emongolia_verified_filled),
            contentDescription = null
        )
    }
}

@Composable
fun CreditLabels(
    creditAttribute: CreditAttribute,
    modifier: Modifier = Modifier,
) {
    Row(
        modifier = modifier, horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically
    ) {
        // This badge appears on every call; only the payment text that follows depends on the
        // data.
        Text(text = stringResource(id = R.string.imei_in_credit),
            modifier = Modifier
                .background(
                    color = AppTheme.colors.creditLabelBackground,
                    shape = RoundedCornerShape(Dimens.size1x)
                )
                .padding(horizontal = 4.dp, vertical = 2.dp),
            color = AppTheme.colors.creditLabelText,
            style = AppTheme.typography.caption)
        // An empty monthlyPayment leaves just the badge. A non-empty value, such as "50 000", is
        // inserted into the in_credit_period string.
        if (creditAttribute.monthlyPayment.isNotEmpty()) {
            Text(text = stringResource(R.string.in_credit_period, creditAttribute.monthlyPayment),
                modifier = Modifier.padding(start = 6.dp),
                color = AppTheme.colors.textSecondary,
                style = AppTheme.typography.caption)
        }
    }
}

@Composable
fun ImageError() {
    // fillMaxSize makes the grey box cover whatever slot the image loader gives it, while the icon
    // stays centered at the fixed iconSize.
    Box(
        modifier = Modifier
            .fillMaxSize()
            .background(color = AppTheme.colors.backgroundSecondary),
        contentAlignment = Alignment.Center
    ) {
        Icon(
            imageVector = ImageVector.vectorResource(id = R.drawable.ic_load_error_placeholder),
            contentDescription = "Error Icon",
            modifier = Modifier.size(Dimens.iconSize),
            tint = AppTheme.colors.iconSecondary,
        )
    }
}

@Composable
fun ImageJobError() {
    // This uses the same layout as ImageError; only the drawable is different.
    Box(
        modifier = Modifier
            .fillMaxSize()
            .background(color = AppTheme.colors.backgroundSecondary),
        contentAlignment = Alignment.Center
    ) {
        Icon(
            imageVector = ImageVector.vectorResource(id = R.drawable.ic_job),
            contentDescription = "Error Icon",
            modifier = Modifier.size(Dimens.iconSize),
            tint = AppTheme.colors.iconSecondary,
        )
    }
}

@Composable
fun ImagePlaceholder() {
    Box(
        modifier = Modifier
            .fillMaxSize()
            .background(color = AppTheme.colors.backgroundSecondary),
        contentAlignment = Alignment.Center
    ) {
        Icon(
            imageVector = ImageVector.vectorResource(id = R.drawable.ic_load_placeholder),
            contentDescription = "Placeholder Icon",
            modifier = Modifier.size(Dimens.iconSize),
            tint = AppTheme.colors.iconSecondary,
        )
    }
}

@Composable
fun FavoriteIcon(
    isFavorite: Boolean,
    onFavoriteChanged: (Boolean) -> Unit,
    modifier: Modifier = Modifier

) {
    // The toggle holds no state of its own. Its checked value mirrors isFavorite, and a tap passes
    // the flipped value to onFavoriteChanged, so the icon changes only after the caller supplies
    // the new isFavorite.
    IconToggleButton(modifier = modifier.size(Dimens.iconSize),
        checked = isFavorite,
        onCheckedChange = onFavoriteChanged) {
        // Color.Unspecified keeps the drawables' own colors instead of tinting them with the
        // content color.
        Icon(
            imageVector = if (isFavorite) ImageVector.vectorResource(R.drawable.ic_favorite_active)
            else ImageVector.vectorResource(R.drawable.ic_favorite_inactive),
            contentDescription = "Favorite Icon",
            modifier = Modifier.size(Dimens.iconSize),
            tint = Color.Unspecified
        )
    }
}

@Composable
fun PremiumLabel(liteAd: LiteAd, modifier: Modifier = Modifier) {
    // Premium wins when both flags are set: isInPremium true together with isInTop true shows the
    // premium drawable. If neither flag is set, nothing is drawn.
    if (liteAd.isInPremium || liteAd.isInTop) {
        Image( // Premium or top label
            modifier = modifier,
            painter = painterResource(
                id = if (liteAd.isInPremium) R.drawable.ic_advert_premium else R.drawable.ic_advert_top
            ),
            contentDescription = null
        )
    }
}

@Composable
fun BoxScope.ViewedLabel(liteAd: LiteAd, modifier: Modifier = Modifier) {
    // Being a BoxScope extension, this can only be called inside a Box, where it pins itself to
    // the bottom-end corner inside 2x padding. Ads that have not been viewed get nothing.
    if (liteAd.isViewed) {
        Image(
            modifier = modifier
                .align(Alignment.BottomEnd)
                .padding(Dimens.size2x),
            painter = painterResource(R.drawable.ic_eye),
            contentDescription = null
        )
    }
}
