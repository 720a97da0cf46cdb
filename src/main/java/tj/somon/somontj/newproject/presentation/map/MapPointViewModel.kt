/*
 * View model for the map screen, built with the MapPointInfo from the fragment's arguments. It
 * starts with only the title and adds the location when the map reports ready.
 */
package tj.somon.somontj.newproject.presentation.map

import dagger.assisted.Assisted
import dagger.assisted.AssistedFactory
import dagger.assisted.AssistedInject
import tj.somon.somontj.ui.settings.vw.BaseViewModel
import tj.somon.somontj.ui.settings.vw.NavigationCommand

class MapPointViewModel @AssistedInject constructor(
    @Assisted private val info: MapPointInfo,
) : BaseViewModel<MapPointEvent, MapPointState>() {

    private var uiState = MapPointState.UiState(title = info.title)

    override fun processUIEvent(event: MapPointEvent) {
        when (event) {
            is MapPointEvent.Back -> navigate(NavigationCommand.Back)
            is MapPointEvent.MapIsReady -> {
                // The location is copied in on every MapIsReady, so a recreated map gets its pin
                // sent again.
                uiState = uiState.copy(location = info.location)

                sendStateToUi(uiState)
            }
        }
    }

    override fun getDefaultScreenState(): MapPointState {
        return uiState
    }

    @AssistedFactory
    interface Factory {
        fun create(info: MapPointInfo): MapPointViewModel
    }

}
