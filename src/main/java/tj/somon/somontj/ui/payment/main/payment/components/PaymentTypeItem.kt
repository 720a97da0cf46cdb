/*
 * Renders one selectable payment-method row (remote icon, single-line name, trailing arrow) and a
 * shimmering skeleton row shown in its place while payment types load. Both rows use
 * Dimens.size14x as their height and the same start and end padding, so swapping skeleton rows for
 * real ones keeps the list layout stable. Neither composable holds state. The caller supplies the
 * label, the image URL and the tap callback, and decides which of the two rows to show.
 */
package tj.somon.somontj.ui.payment.main.payment.components

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextOverflow
import coil3.compose.AsyncImage
import com.syverix.theme.AppTheme
import com.syverix.theme.Dimens
import com.syverix.theme.backgroundTertiary
import com.syverix.theme.textPrimary
import com.syverix.uneguimn.R
import com.universal.compose.ShimmerEffect

@Composable
fun PaymentTypeItem(
    name: String,
    imageUrl: String?,
    onClickItemAction: () -> Unit,
    modifier: Modifier = Modifier
) {
    // The click handler sits on the outer Box, so the whole row, padding included, responds to
    // taps. IntrinsicSize.Min sizes the Box to its content's minimum intrinsic height.
    Box(
        modifier = modifier
            .fillMaxWidth()
            .height(IntrinsicSize.Min)
            .background(MaterialTheme.colorScheme.background)
            .clickable(onClick = onClickItemAction),
        contentAlignment = Alignment.TopStart,

        ) {
        // heightIn keeps the row at least size14x tall, while wrapContentHeight still lets it grow
        // if the content needs more.
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .heightIn(min = Dimens.size14x)
                .wrapContentHeight()
                .padding(start = Dimens.size4x, end = Dimens.size6x),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.CenterVertically
        ) {
            // weight(1f) gives this group all the width the arrow leaves free. A long name is then
            // cut with an ellipsis on its single line instead of pushing the arrow out of view.
            Row(
                horizontalArrangement = Arrangement.spacedBy(Dimens.size3x),
                verticalAlignment = Alignment.CenterVertically,
                modifier = Modifier.weight(1f)
            ) {
                // The same placeholder drawable is shown while the image loads and when loading
                // fails.
                AsyncImage(
                    model = imageUrl,
                    contentDescription = null,
                    placeholder = painterResource(R.drawable.ic_load_placeholder),
                    error = painterResource(R.drawable.ic_load_placeholder),
                    modifier = Modifier.size(Dimens.size8x),
                )
                Text(
                    text = name,
                    color = MaterialTheme.colorScheme.textPrimary,
                    style = AppTheme.typography.body1,
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 1
                )
            }
            // Color.Unspecified draws the arrow in the drawable's own colours instead of tinting
            // it.
            Icon(
                painter = painterResource(R.drawable.ic_next),
                tint = Color.Unspecified,
                contentDescription = null,
            )
        }
    }
}


@Composable
fun PaymentTypeLoadingItem(modifier: Modifier = Modifier) {
    Row(
        modifier = Modifier
            .height(Dimens.size14x)
            .fillMaxWidth()
            .padding(start = Dimens.size4x, end = Dimens.size6x),
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.CenterVertically
    ) {
        // This block stands in for the icon. The shimmer below fills the remaining row width and
        // stands in for the name. Padding is applied before clip, so the start inset stays outside
        // the rounded grey area.
        ShimmerEffect(
            modifier = Modifier
                .size(Dimens.iconSizeL)
                .clip(RoundedCornerShape(Dimens.size2x))
                .background(AppTheme.colors.backgroundTertiary),
            durationMillis = 1000
        )
        ShimmerEffect(
            modifier = Modifier
                .height(Dimens.size6x)
                .fillMaxWidth()
                .padding(start = Dimens.size3x)
                .clip(RoundedCornerShape(Dimens.size2x))
                .background(AppTheme.colors.backgroundTertiary),
            durationMillis = 1000
        )
    }
}
