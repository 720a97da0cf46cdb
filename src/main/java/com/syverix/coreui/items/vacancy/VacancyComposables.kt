/*
 * Renders one vacancy card for a list in Jetpack Compose, holding no state of its own.
 * VacancyItemComposable stacks these rows from top to bottom: a viewed badge, the title with a
 * favorite icon, an ad-type badge with the salary, the attributes, the description, and an
 * author/meta row. All of them read the same VacancyItem. Taps are reported only through onEvent:
 * VacancyClicked for the card and FavoriteClicked for the heart icon. The viewed badge and the
 * favorite icon follow the item that is passed in, so the caller must supply an updated item
 * before either one changes on screen.
 */
package com.syverix.coreui.items.vacancy

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import coil3.compose.AsyncImage
import com.syverix.coreui.compose.noRippleClickable
import com.syverix.coreui.items.attribute.AttributesRow
import com.syverix.theme.AppTheme
import com.syverix.theme.Dimens
import com.syverix.theme.backgroundTertiary
import com.syverix.theme.bold
import com.syverix.theme.medium
import com.syverix.theme.textPrimary
import com.syverix.theme.textSecondary
import com.syverix.uneguimn.R

@Composable
fun VacancyItemComposable(
    item: VacancyItem,
    onEvent: (VacancyEvent) -> Unit,
    modifier: Modifier = Modifier,
) {
    // Because padding comes before noRippleClickable, the tap handler covers the content inside
    // the horizontal size4x padding, not the padding strip itself.
    Column(
        modifier = modifier
            .wrapContentHeight()
            .fillMaxWidth()
            .padding(horizontal = Dimens.size4x)
            .noRippleClickable { onEvent.invoke(VacancyEvent.VacancyClicked) },
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // ViewedRow emits nothing for an unviewed item, so in that case the title sits at the top
        // of the card with no gap.
        ViewedRow(item.isViewed)
        TitleRow(item, onEvent)
        SalaryRow(item)
        AttributesRow(
            textColor = MaterialTheme.colorScheme.textPrimary,
            attributes = item.attributes,
            modifier = Modifier.padding(vertical = 2.dp)
        )
        DescriptionRow(item)
        // This fixed gap separates the description from the author row, since DescriptionRow adds
        // only a few dp of padding of its own.
        Spacer(modifier = Modifier.height(Dimens.size2x))
        AdMetaInfoRow(item)
    }
}

@Composable
fun VacancyItemAdTypeComposable(
    adType: VacancyItemAdType,
    modifier: Modifier = Modifier,
) {
    // The when is used as an expression, so it must cover every VacancyItemAdType value. Each
    // visible type maps to a pair of a background color id and a label string id.
    val (colorId, textId) = when (adType) {
        VacancyItemAdType.PREMIUM -> {
            R.color.colorPremium to R.string.vacancy_premium_label
        }

        VacancyItemAdType.TOP -> {
            R.color.colorTop to R.string.vacancy_top_label
        }

        // NORMAL returns before any layout is emitted, so no badge appears. SalaryRow still
        // applies its size3x start padding to the salary, so the salary text is indented even
        // without a badge.
        VacancyItemAdType.NORMAL -> return
    }

    // Clipping before background rounds the fill's corners. Padding after background puts the 8dp
    // and 3dp inset inside the colored area.
    Box(
        modifier = modifier
            .clip(shape = RoundedCornerShape(Dimens.size1x))
            .background(colorResource(colorId))
            .padding(horizontal = 8.dp, vertical = 3.dp)
    ) {
        Text(
            text = stringResource(textId),
            modifier = Modifier.padding(vertical = 1.5f.dp),
            color = colorResource(R.color.greyscale_0),
            style = AppTheme.typography.title1.bold
        )
    }
}

@Composable
fun ViewedRow(isViewed: Boolean) {
    if (!isViewed) return

    Box(
        modifier = Modifier
            .padding(bottom = 2.dp)
            .clip(
                shape = RoundedCornerShape(Dimens.size1x)
            )
            .background(MaterialTheme.colorScheme.backgroundTertiary)
            .padding(horizontal = Dimens.size1x, vertical = 2.dp)
    ) {
        Text(
            text = stringResource(R.string.viewed),
            color = MaterialTheme.colorScheme.textSecondary,
            style = AppTheme.typography.caption,
            modifier = Modifier.padding(vertical = Dimens.size1dp)
        )
    }
}

@Composable
fun AdMetaInfoRow(item: VacancyItem) {
    Row(
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.Start,
    ) {
        // The weight is resolved after the unweighted brand image is measured, so the text column
        // takes only the remaining width, and a long author name is ellipsized instead of pushing
        // the image off the row.
        Column(
            modifier = Modifier.weight(1F),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            Row(
                verticalAlignment = Alignment.Top,
                horizontalArrangement = Arrangement.Start
            ) {
                // The two padding calls add together: 2dp plus 1.5dp gives 3.5dp on top, with 2dp
                // at the bottom. The same sum applies to the whenAndWhere text below.
                Text(
                    text = item.author,
                    color = MaterialTheme.colorScheme.textPrimary,
                    style = AppTheme.typography.body2.medium,
                    modifier = Modifier
                        .padding(top = 2.dp)
                        .padding(top = 1.5f.dp, bottom = 2.dp),
                    maxLines = 1,
                    overflow = TextOverflow.Ellipsis,
                )

                // NONE yields null, which skips the badge icon entirely. The when must list every
                // VerificationType, because its value is assigned.
                val resourceId = when (item.verificationType) {
                    VerificationType.NONE -> null
                    VerificationType.VERIFIED -> R.drawable.ic_verified_fill
                    VerificationType.EMONGOLIA_VERIFIED -> R.drawable.ic_emongolia_verified_filled
                }
                resourceId?.let {
                    Image(
                        painter = painterResource(it),
                        contentDescription = null,
                        modifier = Modifier
                            .padding(start = Dimens.size1x)
                            .size(Dimens.size4x)
                            .align(Alignment.CenterVertically)
                    )
                }
            }
            Text(
                text = item.whenAndWhere,
                color = MaterialTheme.colorScheme.textSecondary,
                style = AppTheme.typography.body2,
                modifier = Modifier
                    .padding(top = 1.5f.dp, bottom = 2.dp)
                    .padding(top = 2.dp),
                maxLines = 2,
                overflow = TextOverflow.Ellipsis,
            )
        }
        // An empty brandImage string skips the image and its size2x start gap. Any other value is
        // handed to Coil's AsyncImage as the model, with a fixed size15x width and Crop scaling.
        if (item.brandImage.isNotEmpty()) {
            AsyncImage(
                model = item.brandImage,
                contentDescription = null,
                modifier = Modifier
                    .padding(start = Dimens.size2x)
                    .width(Dimens.size15x)
                    .clip(RoundedCornerShape(Dimens.size1x)),
                contentScale = ContentScale.Crop,
            )
        }
    }
}

@Composable
fun SalaryRow(item: VacancyItem) {
    Row(
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.Start,
        modifier = Modifier.padding(bottom = Dimens.size1x)
    ) {
        // The badge, when shown, is placed first, and the salary follows it on the same centered
        // row.
        VacancyItemAdTypeComposable(adType = item.adType)
        Text(
            text = item.salary,
            color = MaterialTheme.colorScheme.textSecondary,
            style = AppTheme.typography.title1,
            modifier = Modifier
                .padding(start = Dimens.size3x)
                .padding(vertical = 1.5f.dp)
        )
    }
}

@Composable
fun TitleRow(
    item: VacancyItem,
    onEvent: (VacancyEvent) -> Unit,
) {
    Row(
        verticalAlignment = Alignment.Top,
        horizontalArrangement = Arrangement.Start,
    ) {
        // The weight gives the title all the width left after the fixed-size icon, so long titles
        // wrap instead of shifting the icon.
        Text(
            text = item.title,
            color = MaterialTheme.colorScheme.textPrimary,
            style = AppTheme.typography.h3.bold,
            modifier = Modifier
                .weight(1F)
                .padding(vertical = 2.dp)
        )
        // The size is set before the padding, so the icon is drawn in the size8x square inset by
        // size1x on each side. Because the click modifier comes last, only that inner area reacts
        // to taps.
        Image(
            painter = painterResource(
                id = if (item.isFavorite) R.drawable.ic_favorite_active
                else R.drawable.ic_favorite_inactive
            ),
            contentDescription = null,
            modifier = Modifier
                .size(Dimens.size8x)
                .padding(Dimens.size1x)
                .noRippleClickable { onEvent(VacancyEvent.FavoriteClicked(!item.isFavorite)) }
        )
    }
}

@Composable
fun DescriptionRow(item: VacancyItem) {
    // The description is capped at two lines, with an ellipsis marking any truncated text.
    Text(
        text = item.description,
        color = MaterialTheme.colorScheme.textSecondary,
        maxLines = 2,
        overflow = TextOverflow.Ellipsis,
        style = AppTheme.typography.body2,
        modifier = Modifier.padding(top = 1.5f.dp, bottom = 2.dp)
    )
}
