/*
 * A MutableInteractionSource that never emits: interactions is an empty flow and every emitted
 * interaction is dropped, so anything observing it sees no presses.
 */
package com.syverix.coreui.compose

import androidx.compose.foundation.interaction.Interaction
import androidx.compose.foundation.interaction.MutableInteractionSource
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.emptyFlow

class NoRippleInteractionSource : MutableInteractionSource {

    override val interactions: Flow<Interaction> = emptyFlow()

    override suspend fun emit(interaction: Interaction) {
    }

    /**
     * Reports success although the interaction is discarded.
     */
    override fun tryEmit(interaction: Interaction) = true
}
