/*
 * Polls every five seconds, after an initial five-second delay, and asks the UI through the action
 * manager to open Emongolia authorization for a signed-in user who lacks it. The loop runs in
 * viewModelScope. Checks are throttled by a flag against overlapping runs and by a stored
 * timestamp.
 */
package com.syverix.presentation

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.syverix.core.ActionManager
import com.syverix.core.WithActionManager
import com.syverix.core.send
import dagger.assisted.AssistedFactory
import dagger.assisted.AssistedInject
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import tj.somon.somontj.BuildConfig
import tj.somon.somontj.domain.settings.repository.SettingsRepository
import tj.somon.somontj.launch
import tj.somon.somontj.model.system.PrefManager
import kotlin.time.Duration.Companion.days
import kotlin.time.Duration.Companion.milliseconds
import kotlin.time.Duration.Companion.seconds

class AppViewModel @AssistedInject constructor(
    private val settingsRepository: SettingsRepository,
    private val prefManager: PrefManager,
    override val actionM: ActionManager<Action>,
) : ViewModel(), WithActionManager<Action> {
    /**
     * True while a check coroutine is running; it is reset in the launch helper's finallyBlock.
     */
    private var isCheckingEmongolia = false

    init {
        startEmongoliaCheck()
    }

    private fun startEmongoliaCheck() {
        viewModelScope.launch {
            delay(5.seconds)
            while (true) {
                if (prefManager.isSingIn && !prefManager.isEmongoliaAuthorized) {
                    emongoliaAuth()
                }
                delay(5.seconds)
            }
        }
    }

    fun emongoliaAuth() {
        // The loop ticks every five seconds, while settings calls may take longer, so this guard
        // keeps at most one check in flight.
        if (isCheckingEmongolia) return

        isCheckingEmongolia = true

        launch(
            finallyBlock = {
                isCheckingEmongolia = false
            },
        ) {
            if (!BuildConfig.EMONGOLIA_ENABLED) return@launch

            val settings = settingsRepository.apiSettings()
            val eSettings = settings?.emongolia ?: return@launch
            // With repeatAuthInterval 1 and the last check 10 hours ago, 10 h <= 1 day, so the
            // check returns without doing anything.
            if ((System.currentTimeMillis() - prefManager.lastEmongoliaCheck()).milliseconds <=
                eSettings.repeatAuthInterval.days
            ) {
                return@launch
            }
            if (prefManager.isSingIn && eSettings.isEnabled) {
                val uSettings = settingsRepository.userSettings(false)
                if (uSettings.isEmongoliaEnable && !uSettings.isEmongoliaAuthorized) {
                    // The time is stored before sending, so later ticks stop at the interval check
                    // instead of reopening the screen every five seconds.
                    prefManager.setEmongoliaCheck(System.currentTimeMillis())
                    send(Action.OpenEmongoliaAuth)
                }
            }
        }
    }

    @AssistedFactory
    interface Factory {
        fun create(): AppViewModel
    }
}
