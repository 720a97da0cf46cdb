/*
 * Renders a vertical stack of single-line colored chips, one per Label. LabelListCompose hands
 * each label's text and hex color string to LabelItemCompose. LabelItemCompose picks the
 * background from a color resource id first, then a parsed hex string, and otherwise a fixed green
 * resource. Text is drawn in a greyscale resource color and ellipsized to one line.
 */
package tj.somon.somontj.ui.home.compose

import androidx.annotation.ColorRes
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import com.syverix.domain.Label
import com.syverix.theme.AppTheme
import com.syverix.theme.Dimens
import com.syverix.uneguimn.R

@Composable
fun LabelListCompose(
    labels: List<Label>,
    modifier: Modifier = Modifier
) {
    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // An empty list yields an empty Column with no chips.
        labels.forEach { label ->
            LabelItemCompose(
                label = label.text,
                colorHex = label.color
            )
        }
    }
}

@Composable
fun LabelItemCompose(
    label: String,
    @ColorRes colorResId: Int? = null,
    colorHex: String? = null,
) {
    // Falls back to the default label color when the hex value can't be parsed
    val color = when {
        // A resource id wins over colorHex when both are given; the list composable never passes
        // one.
        colorResId != null -> colorResource(colorResId)
        colorHex != null -> {
            try {
                Color(android.graphics.Color.parseColor(colorHex))
            } catch (e: Exception) {
                colorResource(R.color.colorFloorPlanGreen)
            }
        }
        else -> colorResource(R.color.colorFloorPlanGreen)
    }

    // The first padding comes before background, so the bottom gap between stacked chips stays
    // uncolored, while the later padding sits inside the rounded colored shape.
    Text(
        text = label,
        modifier = Modifier
            .padding(0.dp, 0.dp, 0.dp, Dimens.size1x)
            .defaultMinSize(minHeight = Dimens.size5x)
            .background(color, shape = RoundedCornerShape(Dimens.size1x))
            .padding(horizontal = Dimens.size2x, vertical = 2.dp),
        color = colorResource(R.color.greyscale_0),
        overflow = TextOverflow.Ellipsis,
        maxLines = 1,
        style = AppTheme.typography.caption
    )
}
