/*
 * Holds the current UI state in a state flow; push replaces it without suspending, and pushing a
 * value equal to the current one emits nothing new.
 */
package com.syverix.core

import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow

class UIStateManager<UIState> @Inject constructor(
    initialState: UIState
) {
    private val _uiState = MutableStateFlow(initialState)
    val uiState: StateFlow<UIState> = _uiState.asStateFlow()

    fun push(uiState: UIState) {
        _uiState.tryEmit(uiState)
    }
}
