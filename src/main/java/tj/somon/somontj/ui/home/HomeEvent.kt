/*
 * Closed set of home-screen events, where the data objects carry no parameters.
 */
package tj.somon.somontj.ui.home

import com.syverix.usecase.DataRequest

sealed class HomeEvent {
    /**
     * Omitting the argument requests DataRequest.FRESH.
     */
    data class UpdateScreen(val request: DataRequest = DataRequest.FRESH): HomeEvent()
    data class LoadTreeV2(val isNeedRecreate: Boolean = false): HomeEvent()
    data object FetchMoreItems: HomeEvent()
    data object OpenSearch: HomeEvent()
}
