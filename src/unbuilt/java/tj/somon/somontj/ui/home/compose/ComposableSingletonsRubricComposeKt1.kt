/*
 * Wraps the rubric loading item in one shared composable lambda instance that takes the item's
 * index, so every caller reuses a single object.
 */
package tj.somon.somontj.ui.home.compose

import androidx.compose.runtime.Composable
import androidx.compose.runtime.internal.composableLambdaInstance
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip

/**
 * Passes the index to clipShape, so the clip applied to RubricItemLoading is chosen for each
 * position.
 */
internal val rubricLoadingItem: @Composable (index: Int) -> Unit =
    { index: Int ->
        RubricItemLoading(Modifier.clip(clipShape(index)))
    }

// Shared loading item content for the rubric list.
@Suppress("ktlint:standard:property-naming", "ktlint:standard:function-naming")
internal object `ComposableSingletons$RubricComposeKt` {
    val `lambda-1`: @Composable (Int) -> Unit =
        composableLambdaInstance(-828347667, false, rubricLoadingItem)
            as @Composable (Int) -> Unit
}
