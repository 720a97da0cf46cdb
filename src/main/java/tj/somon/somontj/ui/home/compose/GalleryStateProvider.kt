/*
 * Supplies one sample gallery for Compose previews: a titled gallery holding three small adverts
 * that share a title and start price.
 */
package tj.somon.somontj.ui.home.compose

import androidx.compose.ui.tooling.preview.PreviewParameterProvider
import kotlin.random.Random
import kotlin.sequences.Sequence
import kotlin.sequences.sequenceOf
import tj.somon.somontj.model.CustomGallery
import tj.somon.somontj.model.LiteAd

class GalleryStateProvider : PreviewParameterProvider<CustomGallery> {

    override val values: Sequence<CustomGallery> = sequenceOf(
        CustomGallery(
            title = "Gallery title",
            adverts = List(size = 3) {
                LiteAd().apply {
                    // A fresh random id is drawn for each of the three adverts, so they differ
                    // even though their other fields match.
                    id = Random.nextInt()
                    title = "lite title"
                    setStartPrice("300.000")
                }
            },
        ),
    )
}
