/*
 * Holds a private composable lambda that renders VinScreen with a default EditVinState.UiState and
 * eight no-op callbacks, two of which take two parameters.
 */
package tj.somon.somontj

import androidx.compose.runtime.Composable
import tj.somon.somontj.presentation.vin.EditVinState

object ComposableSingletons {
    object VinScreenKt {
        private val lambda1: @Composable () -> Unit = {
            VinScreen(
                EditVinState.UiState(),
                {},
                {},
                {},
                { _, _ -> },
                {},
                {},
                { _, _ -> },
                {},
            )
        }
    }
}
