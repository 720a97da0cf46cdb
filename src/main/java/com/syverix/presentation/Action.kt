/*
 * One-off actions a ViewModel can send; the only case opens Emongolia authorization.
 */
package com.syverix.presentation

sealed class Action {
    object OpenEmongoliaAuth : Action()
}
