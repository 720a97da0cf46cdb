/*
 * Keeps whether a dialog is shown as Compose state that only show and hide can change. A Saver
 * keeps just that flag through saved-state restore.
 */
package com.syverix.coreui.compose

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.saveable.Saver
import androidx.compose.runtime.setValue
import androidx.compose.ui.focus.FocusManager

class DialogState(initialShowing: Boolean) {

    var isShowing by mutableStateOf(initialShowing)
        private set

    fun show() {
        if (isShowing) return
        isShowing = true
    }

    fun hide(focusManager: FocusManager? = null) {
        // Focus is cleared before hiding, so a focused field inside the dialog lets go of it. This
        // runs even when the dialog is already hidden.
        focusManager?.clearFocus()
        isShowing = false
    }

    companion object {
        /**
         * Restore builds a fresh DialogState from the saved Boolean, so only visibility carries
         * over.
         */
        fun Saver(): Saver<DialogState, *> = Saver<DialogState, Boolean>(
            save = { it.isShowing },
            restore = { DialogState(it) }
        )
    }
}
