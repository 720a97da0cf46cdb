/*
 * Renders one ad as a grid card, plus a shimmer skeleton of the same shape for use while ads load.
 * GridAdvertCompose stacks the image block, a price row with a favorite toggle, optional credit
 * labels, the title and a city/time line. Clicks on the card and favorite toggles go to the
 * caller's lambdas with the ad attached, so the card itself keeps no selection or favorite state.
 * ImageBlock layers its overlays in one Box, and each later child draws over the earlier ones.
 */
package tj.somon.somontj.ui.home.compose

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ExperimentalLayoutApi
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.material3.ripple
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import coil3.compose.AsyncImage
import coil3.compose.SubcomposeAsyncImage
import coil3.request.ImageRequest
import coil3.request.crossfade
import com.syverix.theme.AppTheme
import com.syverix.theme.Dimens
import com.syverix.theme.backgroundTertiary
import com.syverix.theme.medium
import com.syverix.theme.textPrimary
import com.syverix.theme.textSecondary
import com.syverix.uneguimn.R
import com.universal.compose.ShimmerEffect
import tj.somon.somontj.model.EmongoliaInfo
import tj.somon.somontj.model.LiteAd
import tj.somon.somontj.ui.listing.formatCityTime
import tj.somon.somontj.util.CustomFormats
import java.math.BigDecimal

@OptIn(ExperimentalLayoutApi::class)
@Composable
fun GridAdvertCompose(
    liteAd: LiteAd,
    isEmongoliaEnabled: Boolean,
    onItemClicked: (LiteAd) -> Unit,
    onFavoriteChanged: (LiteAd, Boolean) -> Unit,
    onEmongoliaClick: (EmongoliaInfo) -> Unit,
    modifier: Modifier = Modifier,
) {
    // The clip comes before clickable, so the ripple is drawn inside the rounded corners rather
    // than as a square over them.
    Column(
        modifier = modifier
            .fillMaxWidth()
            .clip(RoundedCornerShape(Dimens.size2x))
            .clickable(
                interactionSource = remember { MutableInteractionSource() },
                indication = ripple(),
            ) {
                onItemClicked(liteAd)
            },
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        ImageBlock(liteAd)

        Spacer(modifier = Modifier.height(Dimens.size2x))

        Row(verticalAlignment = Alignment.Top) {
            // The weight makes the FlowRow take only the width left after FavoriteIcon. A long
            // price, old price and label then wrap onto new lines and never push the heart off the
            // card.
            FlowRow(modifier = Modifier.weight(1f)) {
                // This is a fallback chain: the formatted price first, then the price description,
                // then the localized call-for-price string. The shown text is therefore never
                // null.
                val text = liteAd.priceText ?: liteAd.price_description
                ?: stringResource(R.string.call_for_price)
                Text(
                    text = text,
                    style = AppTheme.typography.h3.medium.copy(
                        color = AppTheme.colors.textPrimary
                    ),
                    modifier = Modifier.alignByBaseline()
                )
                // A null start price counts as zero, so the struck-through old price appears only
                // when it is strictly positive. A start price of 0 or null hides it, and this
                // check is what keeps the !! below from throwing.
                if ((liteAd.startPrice ?: BigDecimal.ZERO) > BigDecimal.ZERO) {
                    val context = LocalContext.current
                    Text(
                        text = CustomFormats.formatPriceWithConversion(context, liteAd.startPrice!!.toDouble()),
                        style = AppTheme.typography.subtitle1.copy(
                            color = AppTheme.colors.textSecondary,
                            textDecoration = TextDecoration.LineThrough
                        ),
                        modifier = Modifier.alignByBaseline()
                    )
                }

                // The user is read with a null-safe call, so an ad without a user passes null
                // here. The flag decides whether the verify icon shows.
                EmongoliaLabel(
                    emongoliaInfo = liteAd.user?.emongolia,
                    showVerifyIcon = isEmongoliaEnabled,
                    modifier = Modifier
                        .padding(start = Dimens.size2x)
                        .alignByBaseline(),
                    onClick = onEmongoliaClick
                )
            }
            // The lambda adds the ad to the checked value, so the caller learns which ad changed
            // and its new state.
            FavoriteIcon(
                isFavorite = liteAd.isFavorite,
                onFavoriteChanged = { isChecked -> onFavoriteChanged(liteAd, isChecked) },
                modifier = Modifier.padding(end = Dimens.size1x)
            )
        }

        // The spacer sits inside the branch, so ads outside the credit bank get no extra gap above
        // the title.
        if (liteAd.isInCreditBank) {
            Spacer(modifier = Modifier.height(Dimens.size1x))
            CreditLabels(liteAd.creditAttrs)
        }

        Spacer(modifier = Modifier.height(Dimens.size1x))

        // A null title becomes empty text. Trimming removes leading and trailing whitespace, so
        // stray spaces or newlines do not use up the two-line limit before the ellipsis.
        Text(
            text = liteAd.title.orEmpty().trim(),
            style = AppTheme.typography.body2,
            maxLines = 2,
            overflow = TextOverflow.Ellipsis,
            modifier = Modifier.fillMaxWidth()
        )

        Spacer(modifier = Modifier.height(Dimens.size1x))

        Text(
            text = LocalContext.current.formatCityTime(liteAd),
            style = AppTheme.typography.body2.copy(
                color = AppTheme.colors.textSecondary
            ),
            modifier = Modifier
                .fillMaxWidth()
                .padding(bottom = Dimens.size1x)
        )
    }
}

@Composable
fun GridAdvertLoading(
    modifier: Modifier = Modifier,
) {
    // The theme color is read once in composable scope and reused by all three shimmer modifiers.
    val backgroundTertiary = AppTheme.colors.backgroundTertiary
    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // The 1.41 aspect ratio matches the image in ImageBlock, so swapping the skeleton for a
        // real card does not change its height. For example, a 200dp-wide cell gives about 142dp
        // of image.
        ShimmerEffect(
            modifier = Modifier
                .fillMaxWidth()
                .aspectRatio(1.41F)
                .clip(RoundedCornerShape(Dimens.size2x))
                .background(backgroundTertiary),
            durationMillis = 1000,
        )

        // The two bars at 75% and 60% width stand in for the price and title lines, and each is
        // spaced like the card with size2x top padding.
        ShimmerEffect(
            modifier = Modifier
                .padding(top = Dimens.size2x)
                .fillMaxWidth(0.75F)
                .height(Dimens.size5x)
                .clip(RoundedCornerShape(Dimens.size2x))
                .background(backgroundTertiary),
            durationMillis = 1000,
        )

        ShimmerEffect(
            modifier = Modifier
                .padding(top = Dimens.size2x)
                .fillMaxWidth(0.6F)
                .height(Dimens.size5x)
                .clip(RoundedCornerShape(Dimens.size2x))
                .background(backgroundTertiary),
            durationMillis = 1000,
        )
    }
}

@Composable
private fun ImageBlock(
    ad: LiteAd
) {
    Box(contentAlignment = Alignment.TopStart) {
        // When the ad has no images, an empty string goes to the request instead of null. The
        // loading slot shows a shimmer, and the error slot shows a plain tertiary box the same
        // size. Crop fills the 1.41 frame whatever the source proportions are.
        SubcomposeAsyncImage(
            model = ImageRequest.Builder(LocalContext.current).data(ad.images.firstOrNull() ?: "")
                .crossfade(true)
                .build(),
            contentDescription = null,
            modifier = Modifier
                .fillMaxWidth()
                .aspectRatio(1.41F)
                .clip(RoundedCornerShape(Dimens.size2x)),
            loading = {
                ShimmerEffect(
                    modifier = Modifier
                        .fillMaxSize()
                        .background(AppTheme.colors.backgroundTertiary)
                )
            },
            error = {
                Box(
                    modifier = Modifier
                        .fillMaxSize()
                        .background(AppTheme.colors.backgroundTertiary)
                )
            },
            contentScale = ContentScale.Crop
        )

        val borderColor = colorResource(R.color.blue)
        Box(
            modifier = Modifier
                .border(
                    width = 2.dp,
                    color = borderColor,
                    shape = RoundedCornerShape(
                        8.dp
                    )
                )
        )

        // The premium label goes at the top start, with size1x padding from the image edge.
        PremiumLabel(
            liteAd = ad,
            modifier = Modifier.padding(
                Dimens.size1x
            )
        )

        // The seller logo shows only when it is non-null and non-empty. Size comes before padding,
        // so the padding shrinks the image inside the iconSizeL square. The clip and white
        // background then apply to that padded area only.
        if (!ad.user.logo.isNullOrEmpty()) {
            AsyncImage(
                model = ad.user.logo,
                contentScale = ContentScale.Fit,
                contentDescription = null,
                modifier = Modifier
                    .size(Dimens.iconSizeL)
                    .align(Alignment.TopEnd)
                    .padding(top = Dimens.size1x, end = Dimens.size1x)
                    .clip(RoundedCornerShape(Dimens.size1x))
                    .background(Color.White)
            )
        }

        // Labels are anchored at the bottom start, opposite the logo's top-end corner, so the two
        // do not overlap.
        LabelListCompose(
            labels = ad.labels,
            modifier = Modifier
                .align(Alignment.BottomStart)
                .padding(start = Dimens.size1x, bottom = Dimens.size1x),
        )

        // ViewedLabel is the last child of the Box, so it draws above every other layer.
        ViewedLabel(ad)
    }
}
