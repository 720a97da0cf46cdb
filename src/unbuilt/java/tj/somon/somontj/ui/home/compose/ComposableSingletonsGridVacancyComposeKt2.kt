/*
 * Supplies the vacancy error content wrapped as lambda-2 in
 * `ComposableSingletons$GridVacancyComposeKt`.
 */
package tj.somon.somontj.ui.home.compose

import androidx.compose.runtime.Composable
import coil3.compose.AsyncImagePainter
import coil3.compose.SubcomposeAsyncImageScope

/**
 * Calls ImageJobError, not the ImageError used by the other error lambdas.
 */
internal val gridVacancyImageError: @Composable SubcomposeAsyncImageScope.(AsyncImagePainter.State.Error) -> Unit =
    { _: AsyncImagePainter.State.Error ->
        ImageJobError()
    }
