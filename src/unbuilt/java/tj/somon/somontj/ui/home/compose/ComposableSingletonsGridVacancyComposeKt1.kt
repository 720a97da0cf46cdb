/*
 * Builds the grid vacancy's image loading and error slots once as composable lambda instances held
 * by the object below, each under a fixed key with tracked set to false; the error lambda,
 * gridVacancyImageError, lives in a sibling file.
 */
package tj.somon.somontj.ui.home.compose

import androidx.compose.runtime.Composable
import androidx.compose.runtime.internal.composableLambdaInstance
import coil3.compose.AsyncImagePainter
import coil3.compose.SubcomposeAsyncImageScope

/**
 * Shows ImagePlaceholder regardless of the loading state passed in.
 */
internal val gridVacancyImageLoading: @Composable SubcomposeAsyncImageScope.(AsyncImagePainter.State.Loading) -> Unit =
    { _: AsyncImagePainter.State.Loading ->
        ImagePlaceholder()
    }

// Shared placeholder and error content for the grid vacancy images.
@Suppress("ktlint:standard:property-naming", "ktlint:standard:function-naming")
internal object `ComposableSingletons$GridVacancyComposeKt` {
    val `lambda-1`: @Composable SubcomposeAsyncImageScope.(AsyncImagePainter.State.Loading) -> Unit =
        composableLambdaInstance(1078351689, false, gridVacancyImageLoading)
            as @Composable SubcomposeAsyncImageScope.(AsyncImagePainter.State.Loading) -> Unit

    /**
     * Wraps gridVacancyImageError, whose content differs from the advert and gallery error slots
     * because it ends in ImageJobError.
     */
    val `lambda-2`: @Composable SubcomposeAsyncImageScope.(AsyncImagePainter.State.Error) -> Unit =
        composableLambdaInstance(2065220863, false, gridVacancyImageError)
            as @Composable SubcomposeAsyncImageScope.(AsyncImagePainter.State.Error) -> Unit
}
