/*
 * Drives an info screen. The init block seeds the UI state from the sign-in status and the
 * assisted EmongoliaInfo, then refines it asynchronously from user settings. linkUser either asks
 * the screen to open login or fetches a redirect URL to open, and these one-off effects travel
 * through the channel exposed by provideEffect. Instances are built by the assisted Factory
 * because info is passed in at creation.
 */
package com.syverix.presentation.emongolia

import androidx.lifecycle.ViewModel

import com.syverix.core.UIStateManager
import com.syverix.core.WithUIStateManager
import com.syverix.core.push
import com.syverix.core.uiState
import com.syverix.repository.emongolia.EmongoliaRepository
import dagger.assisted.Assisted
import dagger.assisted.AssistedFactory
import dagger.assisted.AssistedInject

import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.receiveAsFlow

import tj.somon.somontj.launch
import tj.somon.somontj.domain.settings.repository.SettingsRepository
import tj.somon.somontj.model.EmongoliaInfo
import tj.somon.somontj.model.system.PrefManager

class EmongoliaInfoViewModel @AssistedInject constructor(
    override val uiStateM: UIStateManager<EmongoliaInfoState>,
    private val emongoliaRepository: EmongoliaRepository,
    private val settingsRepository: SettingsRepository,
    private val prefManager: PrefManager,
    @Assisted private val info: EmongoliaInfo
) : ViewModel(), WithUIStateManager<EmongoliaInfoState> {

    /**
     * A rendezvous channel: send suspends until the screen receives, and each effect is delivered
     * once and never replayed.
     */
    private val screenEffectFlow by lazy { Channel<EmongoliaEffect>() }

    init {
        push(
            uiState.copy(
                !prefManager.isSingIn,
                info.verificationMessage
            )
        )
        launch {
            val userSettings = settingsRepository.userSettings(false)

            // Authorization is needed only when the feature is enabled but not yet authorized; for
            // example, enabled=true and authorized=false gives true.
            val needsAuthorization = userSettings.isEmongoliaEnable && !userSettings.isEmongoliaAuthorized
            // This is passed as the first positional copy argument, the same slot the init push
            // filled from the sign-in check, so it overwrites that value once the settings arrive.
            push(uiState.copy(needsAuthorization))
        }
    }

    /**
     * With several collectors, receiveAsFlow hands each effect to only one of them.
     */
    fun provideEffect(): Flow<EmongoliaEffect> = screenEffectFlow.receiveAsFlow()

    fun linkUser() {
        launch(onError = {}) {
            // A signed-out user gets the login effect and no URL is requested.
            if (!prefManager.isSingIn) {
                screenEffectFlow.send(EmongoliaEffect.OpenLogin())
                return@launch
            }

            val url = emongoliaRepository.getAuthRedirectUrl()
            screenEffectFlow.send(EmongoliaEffect.OpenLink(url))
        }
    }

    @AssistedFactory
    interface Factory {
        fun create(info: EmongoliaInfo): EmongoliaInfoViewModel
    }
}
