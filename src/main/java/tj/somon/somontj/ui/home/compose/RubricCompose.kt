/*
 * Draws a three-column grid of category tiles and a matching shimmer grid for loading.
 * RubricBlockCompose passes each index to RubricItem, which shows an icon above a name and returns
 * its category through the click callback. clipShape chooses each tile's corner rounding from its
 * index. RubricItemLoading keeps the same 1.41 aspect ratio, so placeholders take the same size as
 * real tiles.
 */
package tj.somon.somontj.ui.home.compose

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.material3.ripple
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import coil3.compose.AsyncImage
import com.syverix.theme.AppTheme
import com.syverix.theme.Dimens
import com.syverix.theme.backgroundSecondary
import com.syverix.theme.backgroundTertiary
import com.universal.compose.Grid
import com.universal.compose.ShimmerEffect
import kotlinx.collections.immutable.ImmutableList
import tj.somon.somontj.presentation.categoies.LiteCategory

/**
 * The tile fills its cell's width, and its height is that width divided by 1.41, so a 141 dp cell
 * is 100 dp tall.
 */
@Composable
fun RubricItem(
    category: LiteCategory,
    clickListener: (LiteCategory) -> Unit,
    modifier: Modifier = Modifier,
) {
    // Click handling comes before padding, so taps on the padded edge count too. The remembered
    // interaction source keeps one ripple state across recompositions.
    Column(
        modifier = modifier
            .fillMaxWidth()
            .aspectRatio(1.41f)
            .background(color = AppTheme.colors.backgroundSecondary)
            .clickable(
                interactionSource = remember { MutableInteractionSource() },
                indication = ripple(),
                onClick = {
                    clickListener(category)
                }
            )
            .padding(
                start = Dimens.size2x,
                top = Dimens.size3x,
                end = Dimens.size2x,
                bottom = Dimens.size1x,
            ),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        val context = LocalContext.current
        // The model is chosen in order: the drawable id when imageRes names a drawable in this
        // package, the imageRes string itself when that lookup returns 0, imageUrl when imageRes
        // is null, and otherwise an empty string.
        AsyncImage(
            model = category.imageRes?.let { context.resources.getIdentifier(it, "drawable", context.packageName).takeIf { id -> id != 0 } ?: it } ?: category.imageUrl ?: "",
            contentDescription = null,
            modifier = Modifier
                .height(26.dp)
                .width(26.dp)
                .weight(1f),
        )
        // The image and the text both take weight 1f, so they split the column's height equally. A
        // name longer than two lines ends in an ellipsis, and a null name shows nothing.
        Text(
            modifier = Modifier
                .fillMaxWidth()
                .weight(1f)
                .wrapContentHeight(),
            text = category.name ?: "",
            style = AppTheme.typography.h4,
            textAlign = TextAlign.Center,
            overflow = TextOverflow.Ellipsis,
            maxLines = 2,
        )
    }
}

@Composable
fun RubricBlockCompose(
    modifier: Modifier,
    rubrics: ImmutableList<LiteCategory>,
    clickListener: ((LiteCategory) -> Unit)
) {
    // Each cell is clipped to the shape that clipShape returns for its index, which gives the
    // block its rounded outer corners.
    Grid(
        itemCount = rubrics.size,
        spanCount = 3,
        modifier = modifier
            .fillMaxWidth(),
        verticalArrangement = Arrangement.spacedBy(Dimens.size1x),
        horizontalArrangement = Arrangement.spacedBy(Dimens.size1x),
    ) { index ->
        RubricItem(
            modifier = Modifier
                .clip(clipShape(index)),
            category = rubrics[index],
            clickListener = clickListener
        )
    }
}

/**
 * Indices 0, 2, 3 and 5 are the first and last cells of the first two rows of three. Each gets a
 * size2x radius on one corner (top-start, top-end, bottom-start and bottom-end, in that order) and
 * size1x on the rest. Every other index, including every index from 6 up, gets size1x on all four
 * corners.
 */
fun clipShape(index: Int) = when (index) {
    0 -> RoundedCornerShape(
        topStart = Dimens.size2x,
        topEnd = Dimens.size1x,
        bottomStart = Dimens.size1x,
        bottomEnd = Dimens.size1x,
    )

    2 -> RoundedCornerShape(
        topStart = Dimens.size1x,
        topEnd = Dimens.size2x,
        bottomStart = Dimens.size1x,
        bottomEnd = Dimens.size1x,
    )

    3 -> RoundedCornerShape(
        topStart = Dimens.size1x,
        topEnd = Dimens.size1x,
        bottomStart = Dimens.size2x,
        bottomEnd = Dimens.size1x,
    )

    5 -> RoundedCornerShape(
        topStart = Dimens.size1x,
        topEnd = Dimens.size1x,
        bottomStart = Dimens.size1x,
        bottomEnd = Dimens.size2x,
    )

    else -> RoundedCornerShape(Dimens.size1x)
}

@Composable
fun RubricBlockLoading(modifier: Modifier, itemCount: Int) {
    Grid(
        itemCount = itemCount,
        spanCount = 3,
        modifier = modifier.fillMaxWidth(),
        verticalArrangement = Arrangement.spacedBy(Dimens.size1x),
        horizontalArrangement = Arrangement.spacedBy(Dimens.size1x),
        content = { RubricItemLoading() }
    )
}

@Composable
fun RubricItemLoading(
    modifier: Modifier = Modifier,
) {
    ShimmerEffect(
        modifier = modifier
            .fillMaxWidth()
            .aspectRatio(1.41f)
            .background(AppTheme.colors.backgroundTertiary),
        durationMillis = 1000,
    )
}
