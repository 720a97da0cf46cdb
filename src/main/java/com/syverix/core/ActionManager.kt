/*
 * Broadcasts one-off actions through a shared flow with no replay or buffer, so send suspends
 * until all current collectors take it, and with none the action is dropped.
 */
package com.syverix.core

import javax.inject.Inject
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.asSharedFlow

class ActionManager<Action> @Inject constructor(){

    private val _actionEvent = MutableSharedFlow<Action>()
    val action: SharedFlow<Action> = _actionEvent.asSharedFlow()

    suspend fun send(action: Action) {
        _actionEvent.emit(action)
    }
}
