/*
 * States the search view model emits: a UiState holding list items, counter, hint and title that
 * is never loading, and a CloseScreen effect that carries the result.
 */
package com.syverix.presentation.search

import com.syverix.domain.SearchResult
import com.xwray.groupie.Group
import tj.somon.somontj.ui.settings.vw.BaseState

sealed class SearchState(isLoading: Boolean = true) : BaseState(isLoading)  {

    data class UiState(
        val items: List<Group> = emptyList(),
        val counter: Int = 0,
        val hint: String? = null,
        val title: String? = null,
    ) : SearchState(false)

    object Effect {
        /**
         * Keeps the default isLoading value of true.
         */
        data class CloseScreen(val result: SearchResult) : SearchState()
    }
}
