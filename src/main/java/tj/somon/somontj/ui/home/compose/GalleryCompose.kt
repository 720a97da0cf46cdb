/*
 * Renders a horizontally scrolling strip of ad cards for a gallery, each card showing a thumbnail
 * with a viewed label, a price row, an optional struck-through start price and a two-line title.
 * GalleryCompose hands each advert of gallery.adverts to GalleryItem and passes the Emongolia flag
 * and both callbacks through unchanged. A tap anywhere on a card reports its LiteAd, while
 * EmongoliaLabel receives its own callback for the Emongolia info. The only state kept is each
 * card's remembered interaction source and click lambda.
 */
package tj.somon.somontj.ui.home.compose

import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Text
import androidx.compose.material3.ripple
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import coil3.compose.SubcomposeAsyncImage
import coil3.request.ImageRequest
import coil3.request.crossfade
import com.syverix.theme.AppTheme
import com.syverix.theme.Dimens
import com.syverix.theme.medium
import com.syverix.theme.textPrimary
import com.syverix.theme.textSecondary
import tj.somon.somontj.R
import tj.somon.somontj.model.CustomGallery
import tj.somon.somontj.model.EmongoliaInfo
import tj.somon.somontj.model.LiteAd

/**
 * The modifier applies to the row as a whole, while values becomes content padding, so items can
 * scroll into the padded area instead of being cut off at its edge.
 */
@Composable
fun GalleryCompose(
    gallery: CustomGallery,
    isEmongoliaEnabled: Boolean = false,
    onItemClick: (LiteAd) -> Unit,
    onEmongoliaClick: (EmongoliaInfo) -> Unit,
    modifier: Modifier = Modifier,
    values: PaddingValues = PaddingValues(0.dp)
) {
    LazyRow(
        modifier = modifier,
        contentPadding = values,
        horizontalArrangement = Arrangement.spacedBy(Dimens.size2x)
    ) {
        // Keys come from the ad id, so ids in gallery.adverts must be unique, since LazyRow
        // rejects duplicate keys. Keying keeps each card's remembered state tied to its ad when
        // the list changes order. The single content type lets every card reuse any other card's
        // composition.
        items(
            key = { it.id },
            items = gallery.adverts,
            contentType = { "gallery_item" },
        ) {
            GalleryItem(
                ad = it,
                isEmongoliaEnabled = isEmongoliaEnabled,
                onClick = onItemClick,
                onEmongoliaClick = onEmongoliaClick
            )
        }
    }
}

@Composable
fun GalleryItem(
    ad: LiteAd,
    isEmongoliaEnabled: Boolean = false,
    onClick: (LiteAd) -> Unit,
    onEmongoliaClick: (EmongoliaInfo) -> Unit,
) {
    // Clipping before clickable keeps the ripple inside the rounded corners. The click lambda is
    // remembered keyed on ad and onClick, so it is rebuilt whenever either of them changes.
    Column(
        modifier =
            Modifier
                .width(Dimens.customGalleyWidth)
                .padding(bottom = Dimens.size4x)
                .clip(RoundedCornerShape(Dimens.size2x))
                .clickable(
                    interactionSource = remember { MutableInteractionSource() },
                    indication = ripple(),
                    onClick = remember(ad, onClick) { { onClick(ad) } },
                )
    ) {
        Box {
            // A null thumbUrl is passed on as an empty string rather than null. A spinner shows
            // while loading, and the placeholder drawable is drawn on failure. The 1.33 ratio sets
            // the height from the width, so a 160dp-wide card gets an image about 120dp tall.
            SubcomposeAsyncImage(
                model =
                    ImageRequest.Builder(LocalContext.current)
                        .data(ad.thumbUrl.orEmpty())
                        .crossfade(true)
                        .build(),
                loading = { CircularProgressIndicator() },
                error = { Image(painter = painterResource(R.drawable.ic_photo_placeholder), null) },
                contentDescription = null,
                contentScale = ContentScale.Crop,
                modifier =
                    Modifier
                        .fillMaxWidth()
                        .aspectRatio(1.33f)
                        .clip(RoundedCornerShape(Dimens.size2x)),
            )
            // Drawn after the image inside the Box, so it is stacked on top of the thumbnail.
            ViewedLabel(liteAd = ad)
        }

        Row(
            modifier = Modifier.padding(top = Dimens.size2x, end = Dimens.size1x),
            horizontalArrangement = Arrangement.spacedBy(Dimens.size2x),
            verticalAlignment = Alignment.CenterVertically
        ) {
            // Both a null and an empty price skip the Text, and EmongoliaLabel then moves to the
            // start of the row.
            ad.priceText.orEmpty().takeIf { it.isNotEmpty() }?.let { priceText ->
                Text(
                    text = priceText,
                    style = AppTheme.typography.h3.medium
                )
            }
            // The info is null whenever the ad has no user, and EmongoliaLabel receives that null
            // as it is.
            EmongoliaLabel(emongoliaInfo = ad.user?.emongolia, showVerifyIcon = isEmongoliaEnabled, onClick = onEmongoliaClick)
        }
        // Shown only when present and non-empty, as a struck-through secondary-colour line under
        // the current price.
        ad.startPriceText?.takeIf { it.isNotEmpty() }?.let { startPriceText ->
            Text(
                text = startPriceText,
                style = AppTheme.typography.body2.copy(
                    color = AppTheme.colors.textSecondary,
                    textDecoration = TextDecoration.LineThrough
                ),
                modifier = Modifier.padding(start = Dimens.size1x, end = Dimens.size1x)
            )
        }
        // Setting both minLines and maxLines to 2 makes every card reserve exactly two lines, so a
        // short title still leaves space and all cards keep the same height. Longer titles are cut
        // off with an ellipsis.
        Text(
            text = ad.title,
            minLines = 2,
            maxLines = 2,
            style = AppTheme.typography.body2.copy(color = AppTheme.colors.textPrimary),
            overflow = TextOverflow.Ellipsis,
            modifier = Modifier
                .fillMaxWidth()
                .padding(
                    top = Dimens.size1x,
                    end = Dimens.size1x,
                    bottom = Dimens.size1x,
                ),
        )
    }
}
