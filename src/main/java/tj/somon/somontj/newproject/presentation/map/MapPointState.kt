/*
 * Screen state for the map: a single UiState variant that holds the title and an optional
 * location, and never shows loading.
 */
package tj.somon.somontj.newproject.presentation.map

import com.syverix.domain.common.Coordinates
import tj.somon.somontj.ui.settings.vw.BaseState

sealed class MapPointState(showLoading: Boolean) : BaseState(showLoading) {
    data class UiState(
        val title: String,
        val location: Coordinates? = null,
    ) : MapPointState(showLoading = false)
}
