/*
 * Supplies the gallery error content that `ComposableSingletons$GalleryComposeKt` wraps as
 * lambda-2.
 */
package tj.somon.somontj.ui.home.compose

import androidx.compose.runtime.Composable
import coil3.compose.AsyncImagePainter
import coil3.compose.SubcomposeAsyncImageScope

/**
 * Discards the error details and shows ImageError.
 */
internal val galleryImageError: @Composable SubcomposeAsyncImageScope.(AsyncImagePainter.State.Error) -> Unit =
    { _: AsyncImagePainter.State.Error ->
        ImageError()
    }
