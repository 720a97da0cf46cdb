/*
 * Holds two composable lambdas as shared top-level values; the first fits the loading slot of a
 * subcomposed async image, ignores both its arguments and always shows the same placeholder.
 */
package tj.somon.somontj.ui.personal.detail.detail.redesing

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.unit.dp
import coil3.compose.AsyncImagePainter
import coil3.compose.SubcomposeAsyncImageScope
import com.syverix.theme.AppTheme
import com.syverix.theme.getBackgroundPrimary
import tj.somon.somontj.ui.home.compose.ImagePlaceholder

/**
 * Composable-лямбды экрана GeneralAdDetailRedesignScreen:
 * плейсхолдер загружаемого изображения и скруглённая полоска-индикатор.
 */
internal val lambda1: @Composable (SubcomposeAsyncImageScope, AsyncImagePainter.State.Loading) -> Unit =
    { _, _ ->
        ImagePlaceholder()
    }

/**
 * The 50 by 6 dp bar sits inside 8 dp padding, so it takes 66 by 22 dp; RoundedCornerShape(50) is
 * 50 percent, which fully rounds the ends, and clip comes before background so the fill is rounded
 * too.
 */
internal val lambda2: @Composable () -> Unit =
    {
        Box(
            modifier = Modifier
                .padding(8.dp)
                .width(50.dp)
                .height(6.dp)
                .clip(RoundedCornerShape(50))
                .background(AppTheme.colors.getBackgroundPrimary())
        )
    }
