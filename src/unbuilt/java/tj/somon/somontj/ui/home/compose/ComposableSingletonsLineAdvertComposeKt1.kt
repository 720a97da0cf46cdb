/*
 * Wraps the line advert's image loading and error content in composable lambda instances created
 * once by the object below, so every access returns the same objects; the loading lambda is
 * declared here and lineAdvertImageError in a sibling file.
 */
package tj.somon.somontj.ui.home.compose

import androidx.compose.runtime.Composable
import androidx.compose.runtime.internal.composableLambdaInstance
import coil3.compose.AsyncImagePainter
import coil3.compose.SubcomposeAsyncImageScope

/**
 * Ignores the loading state and always renders ImagePlaceholder.
 */
internal val lineAdvertImageLoading: @Composable SubcomposeAsyncImageScope.(AsyncImagePainter.State.Loading) -> Unit =
    { _: AsyncImagePainter.State.Loading ->
        ImagePlaceholder()
    }

// Shared placeholder and error content for the line advert images.
@Suppress("ktlint:standard:property-naming", "ktlint:standard:function-naming")
internal object `ComposableSingletons$LineAdvertComposeKt` {
    val `lambda-1`: @Composable SubcomposeAsyncImageScope.(AsyncImagePainter.State.Loading) -> Unit =
        composableLambdaInstance(1659834943, false, lineAdvertImageLoading)
            as @Composable SubcomposeAsyncImageScope.(AsyncImagePainter.State.Loading) -> Unit

    /**
     * Reads lineAdvertImageError from another file of this package when this object first
     * initializes.
     */
    val `lambda-2`: @Composable SubcomposeAsyncImageScope.(AsyncImagePainter.State.Error) -> Unit =
        composableLambdaInstance(1720211273, false, lineAdvertImageError)
            as @Composable SubcomposeAsyncImageScope.(AsyncImagePainter.State.Error) -> Unit
}
