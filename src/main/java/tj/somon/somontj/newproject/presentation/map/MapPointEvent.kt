/*
 * Events the map screen sends to its view model.
 */
package tj.somon.somontj.newproject.presentation.map

sealed class MapPointEvent {
    data object Back : MapPointEvent()
    data object MapIsReady : MapPointEvent()
}
