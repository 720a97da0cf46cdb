/*
 * Extensions let any WithUIStateManager or WithActionManager expose flows, read or push state and
 * send actions by delegating to its uiStateM or actionM.
 */
@file:JvmName("UIStateManagerKt")

package com.syverix.core

import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow

fun <UIState> WithUIStateManager<UIState>.provideUIState(): StateFlow<UIState> =
    uiStateM.uiState

/**
 * Returns a snapshot of the latest state, not a stream.
 */
val <UIState> WithUIStateManager<UIState>.uiState: UIState
    get() = uiStateM.uiState.value

fun <UIState> WithUIStateManager<UIState>.push(uiState: UIState) {
    uiStateM.push(uiState)
}

fun <Action> WithActionManager<Action>.provideAction(): SharedFlow<Action> =
    actionM.action

suspend fun <Action> WithActionManager<Action>.send(action: Action) {
    actionM.send(action)
}
