/*
 * Draws one vacancy advert as a grid cell: an image block with premium and viewed marks, then a
 * row with price, the e-Mongolia label and a favourite icon, then the title and a city/time line.
 * Taps on the whole cell, the label and the icon each go to a separate callback passed in by the
 * caller. The cell keeps no advert state of its own; favourite and viewed marks are read from the
 * advert on each composition.
 */
package tj.somon.somontj.ui.home.compose

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.material3.ripple
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextOverflow
import coil3.compose.SubcomposeAsyncImage
import com.syverix.theme.AppTheme
import com.syverix.theme.AppTypography
import com.syverix.theme.Dimens
import com.syverix.theme.TextSize
import com.syverix.theme.backgroundSecondary
import com.syverix.theme.medium
import com.syverix.theme.textPrimary
import com.syverix.theme.textSecondary
import com.syverix.uneguimn.R
import tj.somon.somontj.model.EmongoliaInfo
import tj.somon.somontj.model.LiteAd

/**
 * Caller owns all actions: a whole-cell tap reports the advert, the icon reports the advert plus
 * the new favourite flag, and the label reports its info object.
 */
@Composable
internal fun GridVacancyCompose(
    liteAd: LiteAd,
    isEmongolia: Boolean,
    onItemClicked: (LiteAd) -> Unit,
    onFavoriteClicked: (LiteAd, Boolean) -> Unit,
    onEmongoliaClick: (EmongoliaInfo) -> Unit,
    modifier: Modifier = Modifier,
) {
    // Clipping comes before clickable, so the ripple stays inside the rounded corners instead of
    // spilling past them.
    Column(
        modifier = modifier
            .fillMaxWidth()
            .clip(shape = RoundedCornerShape(Dimens.size2x))
            .clickable(
                interactionSource = remember { MutableInteractionSource() },
                indication = ripple(),
                onClick = remember(liteAd, onItemClicked) { { onItemClicked(liteAd) } },
            ),
        horizontalAlignment = Alignment.Start,
        verticalArrangement = Arrangement.Top,
    ) {
        // Image
        VacancyImageBlock(liteAd)

        Spacer(modifier = Modifier.height(height = Dimens.size2x))

        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically,
        ) {
            val priceText = liteAd.priceText
            // The price is drawn only when its text is non-empty; the label and icon still render
            // without it.
            if (priceText!!.length > 0) {
                val priceTextStyle = AppTheme.typography.h3
                    .medium
                Text(
                    text = priceText,
                    style = priceTextStyle,
                )
            }
            // The label gets the advert owner's e-Mongolia info, while the verify icon depends on
            // the separate flag passed to this composable.
            EmongoliaLabel(
                emongoliaInfo = liteAd.user?.emongolia,
                showVerifyIcon = isEmongolia,
                onClick = onEmongoliaClick,
                modifier = Modifier
                    .padding(start = Dimens.size2x)
                    .alignByBaseline(),
            )

            // The weighted spacer takes all remaining row width, pushing the favourite icon to the
            // far end.
            Spacer(modifier = Modifier.weight(1f))

            FavoriteIcon(
                isFavorite = liteAd.isFavorite,
                onFavoriteChanged = { onFavoriteClicked(liteAd, it) },
            )
        }

        Spacer(modifier = Modifier.height(height = Dimens.size1x))

        // The title is trimmed and capped at three lines with an ellipsis, so long titles keep
        // grid cells from growing without limit.
        Text(
            text = liteAd.title?.trim().orEmpty(),
            style = AppTheme.typography.body2,
            color = AppTheme.colors.textPrimary,
            maxLines = 3,
            fontSize = TextSize.SM.value,
            overflow = TextOverflow.Ellipsis,
        )

        Spacer(modifier = Modifier.height(height = Dimens.size1x))

        // Bottom padding here gives the space below the cell, since the column itself adds none.
        Text(
            text = liteAd.cityAndTimeText.orEmpty(),
            style = AppTheme.typography.body2,
            color = AppTheme.colors.textSecondary,
            fontSize = TextSize.SM.value,
            maxLines = 2,
            overflow = TextOverflow.Ellipsis,
            modifier = Modifier.padding(bottom = Dimens.size2x),
        )
    }
}

/**
 * The image area shows the advert owner's logo rather than an advert photo, with marks drawn over
 * it.
 */
@Composable
internal fun VacancyImageBlock(
    liteAd: LiteAd,
) {
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .aspectRatio(ratio = 1.41f)
            .clip(shape = RoundedCornerShape(Dimens.size2x))
            .background(color = AppTheme.colors.backgroundSecondary),
        contentAlignment = Alignment.TopStart,
    ) {
        // The spinner is centred while loading; on error a plain background box fills the area.
        // Inside scaling shrinks a large logo to fit but never enlarges a small one.
        SubcomposeAsyncImage(
            model = liteAd.user?.logo,
            contentDescription = liteAd.title,
            modifier = Modifier
                .fillMaxSize()
                .align(alignment = Alignment.TopEnd),
            loading = {
                CircularProgressIndicator(modifier = Modifier.align(Alignment.Center))
            },
            error = {
                Box(
                    modifier = Modifier
                        .fillMaxSize()
                        .background(color = AppTheme.colors.backgroundSecondary),
                )
            },
            contentScale = ContentScale.Inside,
        )
        // Drawn after the image, so it sits on top at the top-start corner set by the box.
        PremiumLabel(
            liteAd = liteAd,
            modifier = Modifier.padding(all = Dimens.size1x)
        )

        // The eye icon appears only for adverts already marked viewed, placed at the bottom-end
        // corner over the image.
        if (liteAd.isViewed) {
            Icon(
                painter = painterResource(id = R.drawable.ic_eye),
                contentDescription = "Viewed",
                modifier = Modifier
                    .align(Alignment.BottomEnd)
                    .padding(all = Dimens.size2x)
                    .size(size = Dimens.iconSizeS),
            )
        }
    }
}
