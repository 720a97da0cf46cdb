/*
 * Wraps the gallery's image loading and error content in composable lambda instances, each built
 * once inside the object below under a fixed key with tracked set to false; the loading lambda is
 * declared here and the error lambda comes from a sibling file.
 */
package tj.somon.somontj.ui.home.compose

import androidx.compose.runtime.Composable
import androidx.compose.runtime.internal.composableLambdaInstance
import coil3.compose.AsyncImagePainter
import coil3.compose.SubcomposeAsyncImageScope

/**
 * Ignores the loading state it receives and always shows ImagePlaceholder.
 */
internal val galleryImageLoading: @Composable SubcomposeAsyncImageScope.(AsyncImagePainter.State.Loading) -> Unit =
    { _: AsyncImagePainter.State.Loading ->
        ImagePlaceholder()
    }

// Shared placeholder and error content for the gallery images.
@Suppress("ktlint:standard:property-naming", "ktlint:standard:function-naming")
internal object `ComposableSingletons$GalleryComposeKt` {
    val `lambda-1`: @Composable SubcomposeAsyncImageScope.(AsyncImagePainter.State.Loading) -> Unit =
        composableLambdaInstance(-180302338, false, galleryImageLoading)
            as @Composable SubcomposeAsyncImageScope.(AsyncImagePainter.State.Loading) -> Unit

    /**
     * Reads galleryImageError from another file of this package the first time the object is used.
     */
    val `lambda-2`: @Composable SubcomposeAsyncImageScope.(AsyncImagePainter.State.Error) -> Unit =
        composableLambdaInstance(-688461004, false, galleryImageError)
            as @Composable SubcomposeAsyncImageScope.(AsyncImagePainter.State.Error) -> Unit
}
