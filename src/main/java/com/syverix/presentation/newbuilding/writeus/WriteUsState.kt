/*
 * Screen state for write-us. UiState carries the groups to show, and its loading flag is always
 * false.
 */
package com.syverix.presentation.newbuilding.writeus

import com.xwray.groupie.Group
import tj.somon.somontj.ui.settings.vw.BaseState

sealed class WriteUsState(loading: Boolean) : BaseState(loading) {

    data class UiState(
        val items: List<Group> = emptyList(),
        val counter: Int = 0
    ) : WriteUsState(false)
}
