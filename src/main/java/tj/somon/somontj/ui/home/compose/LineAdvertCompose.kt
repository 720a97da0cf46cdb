/*
 * Renders one ad as a vertical card in a list, plus a static shimmer skeleton shown in its place
 * while loading. LineAdvertCompose stacks an optional company header, the image pager from
 * ImageBlock, a price row, credit labels, title, attributes and a city/time line. AdvertImage
 * loads each pager page, and CompanyBlock draws the business header. The card holds no ad data of
 * its own: every tap, favorite toggle or image swipe goes out through a callback carrying the
 * LiteAd or User. The only local state is a ripple interaction source and ImageBlock's saved
 * one-second delay flag.
 */
package tj.somon.somontj.ui.home.compose

import android.graphics.Color as AndroidColor
import androidx.compose.foundation.background
import androidx.compose.foundation.border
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
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.ripple
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.runtime.snapshotFlow
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import coil3.compose.AsyncImage
import coil3.compose.SubcomposeAsyncImage
import coil3.request.ImageRequest
import coil3.request.crossfade
import com.syverix.coreui.items.attribute.AttributesRow
import com.syverix.domain.ad.toAttribute
import com.syverix.presentation.newbuilding.map.bottomsheets.components.ImagesDotsIndicator
import com.syverix.theme.AppTheme
import com.syverix.theme.Dimens
import com.syverix.theme.backgroundTertiary
import com.syverix.theme.bold
import com.syverix.theme.greyscale0
import com.syverix.theme.greyscale500
import com.syverix.theme.textPrimary
import com.syverix.theme.textSecondary
import com.syverix.uneguimn.R
import com.universal.compose.RoundedTopConcaveBottomShape
import com.universal.compose.ShimmerEffect
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.collectLatest
import tj.somon.somontj.model.AttributeVisible
import tj.somon.somontj.model.EmongoliaInfo
import tj.somon.somontj.model.LiteAd
import tj.somon.somontj.model.User

/**
 * Composes the full card for one ad. The whole Column is clickable with a ripple, and the skeleton
 * in LineAdvertLoading keeps the same 1.41 image ratio.
 */
@Composable
fun LineAdvertCompose(
    liteAd: LiteAd,
    isEmongoliaEnabled: Boolean,
    onItemClicked: (LiteAd) -> Unit,
    onFavoriteChanged: (LiteAd, Boolean) -> Unit,
    onAuthorClicked: (User) -> Unit,
    onImageScrolled: (LiteAd) -> Unit,
    onEmongoliaClick: (EmongoliaInfo) -> Unit,
    modifier: Modifier = Modifier,
) {
    // The interaction source is remembered so ripple state survives recomposition. The click
    // lambda below is remembered on liteAd and onItemClicked, so a new lambda is built only when
    // one of them changes.
    val interaction = remember { MutableInteractionSource() }

    // Root container
    Column(
        modifier = modifier
            .fillMaxWidth()
            .clip(RoundedCornerShape(Dimens.size2x))
            .clickable(
                interactionSource = interaction,
                indication = ripple(),
                onClick = remember(liteAd, onItemClicked) { { onItemClicked(liteAd) } }
            ),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        // Only business users get the header. The image below is then shifted up by size2x so it
        // overlaps the header's concave bottom edge.
        if (liteAd.user.isBusinessUser) {
            CompanyBlock(liteAd.user, onAuthorClicked)
        }

        // offset moves only where the image is drawn, not the space the Column reserves for it.
        // With a business header the visible gap before the price row is therefore size2x plus the
        // Spacer's size2x.
        ImageBlock(
            liteAd = liteAd,
            onImageScrolled = onImageScrolled,
            modifier = Modifier
                .fillMaxWidth()
                .offset(y = if (liteAd.user.isBusinessUser) -Dimens.size2x else 0.dp)
        )

        Spacer(Modifier.height(Dimens.size2x))

        // Price block
        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.CenterVertically
        ) {
            // The displayed price falls back from priceText to price_description to the
            // call-for-price string, so this Text is never empty. alignByBaseline lines up the
            // price, the struck-through start price and the label on one baseline; Bottom
            // alignment applies only to children without it.
            Row(
                horizontalArrangement = Arrangement.spacedBy(Dimens.size2x),
                verticalAlignment = Alignment.Bottom,
            ) {
                // Entered Price
                Text(
                    text = liteAd.priceText
                        ?: liteAd.price_description
                        ?: stringResource(R.string.call_for_price),
                    modifier = Modifier.alignByBaseline(),
                    color = colorResource(R.color.text_primary),
                    style = AppTheme.typography.h3.bold
                )

                // Start Price
                if (!liteAd.startPriceText.isNullOrEmpty()) {
                    // Shown only when startPriceText is neither null nor empty, struck through as
                    // the earlier price.
                    Text(
                        text = liteAd.startPriceText,
                        modifier = Modifier.alignByBaseline(),
                        color = colorResource(R.color.text_secondary),
                        style = AppTheme.typography.title1.copy(
                            textDecoration = TextDecoration.LineThrough
                        ),
                    )
                }

                // The emongolia info is passed through as-is, and the verify icon is controlled by
                // the isEmongoliaEnabled flag from the caller.
                EmongoliaLabel(
                    emongoliaInfo = liteAd.user?.emongolia,
                    showVerifyIcon = isEmongoliaEnabled,
                    modifier = Modifier.alignByBaseline(),
                    onClick = onEmongoliaClick,
                )
            }

            // The ad is bound into a remembered lambda so FavoriteIcon reports only the new
            // boolean. The lambda is rebuilt only when liteAd or onFavoriteChanged changes.
            FavoriteIcon(
                isFavorite = liteAd.isFavorite,
                onFavoriteChanged = remember(liteAd, onFavoriteChanged) {
                    { isFavorite: Boolean ->
                        onFavoriteChanged.invoke(liteAd, isFavorite)
                    }
                }
            )
        }

        // The credit section, with its own size1x gap, appears only for ads flagged
        // isInCreditBank.
        if (liteAd.isInCreditBank) {
            Spacer(Modifier.height(Dimens.size1x))
            CreditLabels(liteAd.creditAttrs)
        }

        Spacer(Modifier.height(Dimens.size1x))

        // A null title renders as empty text. Surrounding whitespace is trimmed, and anything past
        // three lines is ellipsized.
        Text(
            text = (liteAd.title ?: "").trim(),
            color = AppTheme.colors.textPrimary,
            overflow = TextOverflow.Ellipsis,
            maxLines = 3,
            style = AppTheme.typography.body2
        )

        // A null or empty attribute list skips both the spacer and the row. Otherwise each
        // AttributeVisible is mapped through toAttribute.
        liteAd.attrsVisible
            ?.takeIf { it.isNotEmpty() }
            ?.also {
                Spacer(Modifier.height(Dimens.size2x))

                AttributesRow(
                    textColor = MaterialTheme.colorScheme.textSecondary,
                    attributes = it.map(AttributeVisible::toAttribute)
                )
            }

        // The city/time line and its spacer are skipped when the text is null or empty.
        if (!liteAd.cityAndTimeText.isNullOrEmpty()) {
            Spacer(Modifier.height(Dimens.size2x))

            Text(
                text = liteAd.cityAndTimeText,
                color = AppTheme.colors.textSecondary,
                style = AppTheme.typography.body2
            )
        }
    }
}

/**
 * Draws the ad's image pager in a 1.41 width-to-height box with overlays. It shows a plain pager
 * for the first second, then adds the dots indicator, swipe reporting and the label list.
 * PremiumLabel and ViewedLabel are drawn from the start.
 */
@Composable
fun ImageBlock(
    liteAd: LiteAd,
    onImageScrolled: (LiteAd) -> Unit,
    modifier: Modifier = Modifier
) {
    Box(
        modifier = modifier
            .aspectRatio(1.41f)
    ) {
        // The flag is saved across configuration changes and keyed by ad id, so a different ad
        // starts in simple mode again. The effect flips it after 1000 ms only if it is still true,
        // so a restored false value skips the wait. If the effect is cancelled first, the flag
        // stays true.
        var simpleView by rememberSaveable(liteAd.id) { mutableStateOf(true) }
        LaunchedEffect(liteAd.id) {
            if (simpleView) {
                delay(1000)
                simpleView = false
            }
        }

        // A null or empty image list becomes a single entry, so the pager always has at least one
        // page. With exactly one page, swiping is disabled below.
        val images = liteAd.images.orEmpty().ifEmpty { listOf("") }

        // The page count lambda reads the images list built in this composition.
        val pagerState = rememberPagerState(pageCount = { images.size })

        HorizontalPager(
            state = pagerState,
            modifier = Modifier.fillMaxSize(),
            pageSpacing = Dimens.size2x,
            userScrollEnabled = images.size > 1,
        ) { page ->
            AdvertImage(images[page])
        }

        // Dots and swipe reporting exist only for ads with several images, once the delay has
        // passed. snapshotFlow emits the current page at start and again on each change of page.
        // Going 0, 1, 2, 0 calls onImageScrolled twice; a restored pager already on page 2 calls
        // it at once. Leaving this branch cancels the collector.
        if (images.size > 1 && !simpleView) {
            LaunchedEffect(pagerState) {
                snapshotFlow { pagerState.currentPage }.collectLatest { page ->
                    if (page != 0) onImageScrolled(liteAd)
                }
            }

            ImagesDotsIndicator(
                pagerState = pagerState,
                modifier = Modifier
                    .align(Alignment.BottomCenter)
                    .padding(Dimens.size3x)
            )
        }

        // The premium and viewed labels are not gated by simpleView. The label list is added only
        // after the delay, anchored bottom-start.
        PremiumLabel(liteAd, Modifier.padding(Dimens.size2x))

        ViewedLabel(liteAd)

        if (!simpleView) {
            LabelListCompose(
                liteAd.labels,
                modifier = Modifier
                    .align(Alignment.BottomStart)
                    .padding(start = Dimens.size2x, bottom = Dimens.size1x)
            )
        }
    }
}

/**
 * Loads one image URL with a crossfade. ImagePlaceholder shows while loading and ImageError on
 * failure. Crop fills the clipped shape, whose default rounded size2x corners match the card. The
 * request is rebuilt on every recomposition.
 */
@Composable
fun AdvertImage(image: String, shape: Shape = RoundedCornerShape(Dimens.size2x)) {
    val context = LocalContext.current
    val imageRequest = ImageRequest.Builder(context)
        .data(image)
        .crossfade(true)
        .build()
    val modifier = Modifier
        .fillMaxSize()
        .clip(shape)
    SubcomposeAsyncImage(
        model = imageRequest,
        contentDescription = null,
        modifier = modifier,
        loading = { ImagePlaceholder() },
        error = { ImageError() },
        contentScale = ContentScale.Crop
    )
}

/**
 * Draws the business header row: a tinted background, an optional logo, the company name and a
 * verified badge.
 */
@Composable
fun CompanyBlock(
    user: User,
    onClick: (User) -> Unit,
    modifier: Modifier = Modifier,
) {
    // All '#' characters are removed and one is re-added, so "FF0000" and "#FF0000" parse the
    // same. A string parseColor rejects falls back to white. The text color and icon still follow
    // the tinted branch, because they test only whether the string is non-empty.
    val cardHeaderColour = user.cardHeaderColour.orEmpty().replace("#", "")
    val backgroundColor = if (cardHeaderColour.isNotEmpty()) {
        try {
            Color(AndroidColor.parseColor("#$cardHeaderColour"))
        } catch (e: Exception) {
            colorResource(R.color.colorWhite)
        }
    } else {
        colorResource(R.color.colorWhite)
    }

    val textColor = if (cardHeaderColour.isNotEmpty()) {
        greyscale0
    } else {
        greyscale500
    }

    val verifiedIcon = if (cardHeaderColour.isNotEmpty()) {
        R.drawable.ic_verified
    } else {
        R.drawable.ic_verified_default
    }

    // Border and background use the same concave-bottom shape. clickable comes after both
    // paddings, so it covers only the padded inner area, not the full 62 dp height.
    Row(
        modifier = modifier
            .fillMaxWidth()
            .height(62.dp)
            .border(
                width = 1.dp,
                color = Color(0x40000000),
                shape = RoundedTopConcaveBottomShape(
                    topStart = Dimens.size2x,
                    topEnd = Dimens.size2x,
                    bottomStart = Dimens.size2x,
                    bottomEnd = Dimens.size2x,
                )
            )
            .background(
                color = backgroundColor,
                shape = RoundedTopConcaveBottomShape(
                    topStart = Dimens.size2x,
                    topEnd = Dimens.size2x,
                    bottomEnd = Dimens.size2x,
                    bottomStart = Dimens.size2x,
                )
            )
            .padding(horizontal = Dimens.size4x)
            .padding(top = 10.dp, bottom = 18.dp)
            .clickable { onClick(user) },
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.CenterVertically
    ) {
        // The logo appears only when its URL is non-empty and takes all spare width via weight,
        // fitted to the start. Without it, the name row is the only child and sits at the start.
        if (!user.logo.isNullOrEmpty()) {
            AsyncImage(
                model = user.logo,
                contentDescription = null,
                modifier = Modifier
                    .height(Dimens.companyLogoHeight)
                    .weight(1f),
                alignment = Alignment.CenterStart,
                contentScale = ContentScale.Fit
            )
        }
        Row(
            modifier = Modifier.padding(start = Dimens.size2x),
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.spacedBy(Dimens.size1x)
        ) {
            // The label falls back from companyName to legalName to name. The !! throws
            // NullPointerException when all three are null.
            val label = user.companyName ?: user.legalName ?: user.name

            Text(
                text = label!!,
                color = textColor,
                overflow = TextOverflow.Ellipsis,
                maxLines = 1
            )
            // Tint Unspecified keeps the drawable's own colors. The white or default variant was
            // chosen above from whether a header color was given.
            if (user.isVerified) {
                Icon(
                    painter = painterResource(verifiedIcon),
                    contentDescription = null,
                    modifier = Modifier
                        .size(Dimens.iconSizeS),
                    tint = Color.Unspecified
                )
            }
        }
    }
}

/**
 * Static loading skeleton for a card. Every block uses the tertiary background with a 1000 ms
 * shimmer, and the first block reuses the 1.41 image ratio. Below it come a price-row bar beside
 * an icon-sized square, then three text lines, the last at 75% width.
 */
@Composable
fun LineAdvertLoading(modifier: Modifier = Modifier) {
    val tertiary = AppTheme.colors.backgroundTertiary

    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // Image block
        ShimmerEffect(
            modifier = Modifier
                .fillMaxWidth()
                .aspectRatio(1.41f)
                .clip(RoundedCornerShape(Dimens.size2x))
                .background(tertiary),
            durationMillis = 1000
        )

        // Row: name + right icon placeholder
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(top = Dimens.size2x),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.Top
        ) {
            // Price placeholder: 55% of the row width; SpaceBetween pushes the size8x square to
            // the end.
            ShimmerEffect(
                modifier = Modifier
                    .fillMaxWidth(0.55f)
                    .height(Dimens.size8x)
                    .clip(RoundedCornerShape(Dimens.size2x))
                    .background(tertiary),
                durationMillis = 1000
            )

            ShimmerEffect(
                modifier = Modifier
                    .clip(RoundedCornerShape(Dimens.size2x))
                    .background(tertiary)
                    .size(Dimens.size8x),
                durationMillis = 1000
            )
        }

        // Text lines
        ShimmerEffect(
            modifier = Modifier
                .padding(top = Dimens.size3x)
                .fillMaxWidth()
                .height(Dimens.size4x)
                .clip(RoundedCornerShape(Dimens.size2x))
                .background(tertiary),
            durationMillis = 1000
        )

        ShimmerEffect(
            modifier = Modifier
                .padding(top = Dimens.size2x)
                .fillMaxWidth()
                .height(Dimens.size4x)
                .clip(RoundedCornerShape(Dimens.size2x))
                .background(tertiary),
            durationMillis = 1000
        )

        ShimmerEffect(
            modifier = Modifier
                .padding(top = Dimens.size2x)
                .fillMaxWidth(0.75f)
                .height(Dimens.size4x)
                .clip(RoundedCornerShape(Dimens.size2x))
                .background(tertiary),
            durationMillis = 1000
        )
    }
}
