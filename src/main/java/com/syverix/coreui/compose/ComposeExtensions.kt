/*
 * Makes an element clickable without any visual press feedback. Enabled, label, role and the click
 * handler pass straight to clickable, and only the ripple is dropped.
 */
package com.syverix.coreui.compose

import androidx.compose.foundation.clickable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.composed
import androidx.compose.ui.semantics.Role

fun Modifier.noRippleClickable(
    enabled: Boolean = true,
    onClickLabel: String? = null,
    role: Role? = null,
    onClick: () -> Unit,
) = composed {
    // Passing indication = null turns off the pressed-state drawing. The interaction source is
    // remembered, so one instance lasts across recompositions of this element.
    clickable(
        interactionSource = remember { NoRippleInteractionSource() },
        indication = null,
        enabled = enabled,
        onClickLabel = onClickLabel,
        role = role,
        onClick = onClick
    )
}
