/*
 * Supplies three sample categories for Compose previews: a short name, a long repeated name for
 * checking wrapping, and a Cyrillic name. All three use the same bundled image name, no image URL
 * and server order 0, so only the id and name vary.
 */
package tj.somon.somontj.ui.home.compose

import androidx.compose.ui.tooling.preview.PreviewParameterProvider
import kotlin.sequences.Sequence
import kotlin.sequences.sequenceOf
import tj.somon.somontj.presentation.categoies.LiteCategory

/**
 * The suppression covers the literal ids given to the sample categories.
 */
@Suppress("MagicNumber")
class CategoryProvider : PreviewParameterProvider<LiteCategory> {

    override val values: Sequence<LiteCategory> = sequenceOf(
        LiteCategory(
            id = 0,
            name = "Name",
            imageUrl = null,
            imageRes = "ic_all_categories",
            serverOrder = 0,
        ),
        LiteCategory(
            id = 1,
            name = "Very Long Category Name Very Long Category Name",
            imageUrl = null,
            imageRes = "ic_all_categories",
            serverOrder = 0,
        ),
        LiteCategory(
            id = 2,
            name = "Недвижимость",
            imageUrl = null,
            imageRes = "ic_all_categories",
            serverOrder = 0,
        ),
    )
}
