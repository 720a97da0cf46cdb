/*
 * Keeps screen state in the injected UIStateManager and turns a link request into a one-off
 * OpenLink effect. linkUser asks the repository for a redirect URL and sends it through a channel
 * that the fragment reads via provideEffect.
 */
package com.syverix.presentation.emongolia

import androidx.lifecycle.ViewModel
import com.syverix.core.UIStateManager
import com.syverix.core.WithUIStateManager
import com.syverix.repository.emongolia.EmongoliaRepository
import dagger.assisted.AssistedFactory
import dagger.assisted.AssistedInject
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.receiveAsFlow
import tj.somon.somontj.launch

class EmongoliaAuthViewModel @AssistedInject constructor(
    override val uiStateM: UIStateManager<EmongoliaAuthState>,
    private val emongoliaRepository: EmongoliaRepository,
) : ViewModel(), WithUIStateManager<EmongoliaAuthState> {

    /**
     * Default rendezvous channel: send suspends until a collector receives, so each effect reaches
     * exactly one collector and is not replayed.
     */
    private val screenEffectFlow: Channel<EmongoliaEffect> by lazy { Channel() }

    fun provideEffect(): Flow<EmongoliaEffect> {
        return screenEffectFlow.receiveAsFlow()
    }

    fun linkUser() {
        // Failures are ignored
        launch(onError = { }) {
            val redirectUrl: String = emongoliaRepository.getAuthRedirectUrl()
            screenEffectFlow.send(EmongoliaEffect.OpenLink(redirectUrl = redirectUrl))
        }
    }

    @AssistedFactory
    interface Factory {

        fun create(): EmongoliaAuthViewModel
    }
}
