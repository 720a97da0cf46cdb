/*
 * Holds composable lambdas for the income bottom sheet: a close icon, an image slot that shows
 * placeholder() while Coil is loading or has failed, and a fixed-data IncomeDescriptionScreen
 * call. Each lambda is a val in a singleton object, so every read returns the same instance.
 * lambda-2 collects the painter state with collectAsState, so it recomposes when loading ends.
 */
@file:Suppress("ktlint:standard:property-naming")

package tj.somon.somontj.ui.personal.income

import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import coil3.compose.AsyncImagePainter
import coil3.compose.SubcomposeAsyncImageContent
import coil3.compose.SubcomposeAsyncImageScope
import com.syverix.uneguimn.R
import tj.somon.somontj.model.personal.Income

object `ComposableSingletons$IncomeBottomSheetFragmentKt` {
    // Sample description screen with fixed data
    private val `lambda-3`: @Composable () -> Unit = {
        val income = Income(
            "12 380 c.",
            "hello world",
            "Личная статистика продаж: как она работает",
            listOf(
                incomeProfit,
                incomeProfit,
                incomeProfit,
            ),
        )

        IncomeDescriptionScreen(income, {})
    }

    /**
     * Color.Unspecified as the tint draws the drawable in its own colors rather than the content
     * color; the null contentDescription gives the icon no accessibility label.
     */
    internal val `lambda-1`: @Composable () -> Unit =
        {
            Icon(
                painter = painterResource(id = R.drawable.ic_close_secondary),
                contentDescription = null,
                tint = Color.Unspecified,
            )
        }

    // Shows a placeholder while the image is loading or failed to load
    internal val `lambda-2`: @Composable SubcomposeAsyncImageScope.() -> Unit =
        {
            when (painter.state.collectAsState().value) {
                is AsyncImagePainter.State.Loading -> placeholder()
                is AsyncImagePainter.State.Error -> placeholder()
                else -> SubcomposeAsyncImageContent()
            }
        }
}
