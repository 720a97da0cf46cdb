/*
 * Turns search screen events into states and navigation. Submitting a query emits a CloseScreen
 * effect holding that query and then navigates back, while a back press only navigates back. The
 * screen's default state is a UiState seeded from the SearchInfo that the assisted factory
 * supplies.
 */
package com.syverix.presentation.search

import com.syverix.domain.SearchResult
import com.syverix.repository.NewBuildingRepository
import tj.somon.somontj.domain.my.advert.interactor.AdvertInteractor
import tj.somon.somontj.model.system.ResourceManager
import tj.somon.somontj.presentation.common.BaseViewModelFactory
import tj.somon.somontj.ui.settings.vw.BaseViewModel
import tj.somon.somontj.ui.settings.vw.NavigationCommand
import dagger.assisted.Assisted
import dagger.assisted.AssistedFactory
import dagger.assisted.AssistedInject

class SearchViewModel @AssistedInject constructor(
    @Assisted private val info: SearchInfo,
    private val repository: NewBuildingRepository,
    private val advertInteractor: AdvertInteractor,
    private val resources: ResourceManager,
) : BaseViewModel<SearchEvent, SearchState>() {

    override fun processUIEvent(event: SearchEvent) {
        when (event) {
            is SearchEvent.ActionSearchClicked -> {
                // A null query is passed on unchanged inside SearchResult.
                sendStateToUi(SearchState.Effect.CloseScreen(SearchResult(event.query)))
                navigate(NavigationCommand.Back)
            }

            SearchEvent.Back -> navigate(NavigationCommand.Back)
            is SearchEvent.SearchInputChanged -> querySearch(event.query)
        }
    }

    override fun getDefaultScreenState(): SearchState = uiState

    private fun querySearch(query: String?) {}

    /**
     * The hint comes from SearchInfo.hint and the title from SearchInfo.input; the list starts
     * empty and the counter at zero.
     */
    private var uiState: SearchState.UiState = SearchState.UiState(
        hint = info.hint,
        title = info.input
    )

    /**
     * Dagger generates this factory. It takes SearchInfo at creation time and injects the other
     * constructor parameters itself.
     */
    @AssistedFactory

    interface Factory : BaseViewModelFactory<SearchInfo, SearchViewModel>

}
