/*
 * Renders GeoPointScreen from a default UiState with selection turned off, a fixed inline language
 * provider and an event handler that does nothing, so the screen can be shown on its own.
 */
package tj.somon.somontj.ui.geopoint.components

import androidx.compose.runtime.Composable
import tj.somon.somontj.di.LanguageProvider
import tj.somon.somontj.ui.geopoint.GeoPointState

@Composable
fun GeoPointScreenLambda() {
    val state = GeoPointState.UiState()

    GeoPointScreen(
        state = state.copy(isEnabledSelection = false),
        languageProvider =
        object : LanguageProvider {
            override val language: String = "en"
            override val prefix: String = ""
        },
        setEvent = {},
    )
}
