/*
 * Loads the user's notification settings and turns one channel's list, picked by the assisted
 * type, into toggle rows. Loading rows show while the request runs, and a full-screen error item
 * with reload shows on failure. Each toggle goes to saveSettings, which stores the marketing flag
 * locally and in a Firebase topic, or sends an updated disabled-id list to the server and rebuilds
 * the rows from the reply.
 */
package tj.somon.somontj.ui.settings.presentation.notification

import com.google.firebase.messaging.FirebaseMessaging
import com.syverix.coreui.items.CommonFullScreenErrorItem
import com.syverix.uneguimn.R
import dagger.assisted.Assisted
import dagger.assisted.AssistedFactory
import dagger.assisted.AssistedInject
import io.reactivex.rxkotlin.subscribeBy
import tj.somon.somontj.domain.settings.repository.SettingsRepository
import tj.somon.somontj.model.system.PrefManager
import tj.somon.somontj.model.system.ResourceManager
import tj.somon.somontj.retrofit.response.SettingItem
import tj.somon.somontj.retrofit.response.UserSettings
import tj.somon.somontj.ui.settings.vw.BaseViewModel
import com.xwray.groupie.viewbinding.BindableItem
import tj.somon.somontj.helper.ErrorHandling

class NotificationViewModel @AssistedInject constructor(
    @Assisted private val type: NotificationType,
    private val settingsRepository: SettingsRepository,
    private val prefManager: PrefManager,
    private val resources: ResourceManager
) : BaseViewModel<NotificationEvent, NotificationState>() {

    /**
     * Last settings returned by the server; while null, server toggles are ignored and the
     * marketing toggle does not rebuild the rows.
     */
    private var userSettings: UserSettings? = null
    /**
     * Only successful responses are stored here; loading and error lists are sent as copies, so
     * the default screen state keeps the last real rows.
     */
    private var uiState = NotificationState.UiState()

    override fun getDefaultScreenState(): NotificationState = uiState

    init {
        loadUserSettings()
    }

    private fun loadUserSettings() {
        settingsRepository.userSettings()
            .doOnSubscribe {
                val shimmerItems = mutableListOf<BindableItem<*>>()
                // Five loading rows are sent on subscribe, before any result arrives.
                repeat(5) {
                    shimmerItems.add(LoadingNotificationItem)
                }
                sendStateToUi(uiState.copy(notifications = shimmerItems))
            }
            .subscribeBy(
                onError = {
                    sendStateToUi(uiState.copy(notifications = buildErrorItem()))
                },
                onSuccess = {
                    handleResponse(it)
                }
            )
            .connect()
    }

    private fun handleResponse(response: UserSettings) {
        userSettings = response
        uiState = uiState.copy(notifications = buildNotificationItems(response))
        sendStateToUi(uiState)
    }

    private fun buildNotificationItems(response: UserSettings): List<NotificationItem> {
        // Only PUSH gets the locally stored marketing row, appended after the server's items.
        val fromApi = when (type) {
            NotificationType.EMAIL -> response.notificationSettings.mail
            NotificationType.PUSH -> addMarketingItem(response.notificationSettings.push)
            NotificationType.CHAT -> response.notificationSettings.messenger
        }
        return fromApi.map {
            NotificationItem(it.id, it.title, it.isDisabled) { id, state ->
                saveSettings(id, state)
            }
        }
    }

    private fun buildErrorItem(): List<CommonFullScreenErrorItem> {
        return listOf(
            CommonFullScreenErrorItem(
                description = resources.getString(R.string.common_error_description),
                onReloadAction = {
                    loadUserSettings()
                }
            )
        )
    }

    private fun addMarketingItem(list: List<SettingItem>): List<SettingItem> {
        return list.toMutableList().apply {
            // Added to a new mutable copy, so the server's list is untouched; the row is disabled
            // when the stored preference is off.
            add(
                SettingItem(
                    id = MARKETING_SETTING_ID,
                    title = resources.getString(R.string.marketing_notification_setting),
                    isDisabled = !prefManager.isMarketingNotifyEnabled()
                )
            )
        }
    }

    private fun saveMarketingNotifyStatus(state: Boolean) {
        try {
            // Any exception here is swallowed, so a failed topic call skips saving the preference
            // and rebuilding the rows.
            FirebaseMessaging.getInstance().apply {
                if (state) {
                    subscribeToTopic("marketing")
                } else {
                    unsubscribeFromTopic("marketing")
                }
            }
            prefManager.saveMarketingNotifyStatus(state)

            // Rebuilding from the cached response re-reads the preference, so the marketing row
            // updates without a server call.
            userSettings?.let {
                uiState = uiState.copy(notifications = buildNotificationItems(it))
                sendStateToUi(uiState)
            }
        } catch (_: Exception) {
        }
    }

    override fun processUIEvent(event: NotificationEvent) {
        when (event) {
            // Retry reloads everything; RetrySettingSaving replays a failed toggle with the id and
            // state carried by SaveSettingsError.
            NotificationEvent.Retry -> loadUserSettings()
            is NotificationEvent.RetrySettingSaving -> saveSettings(event.id, event.state)
        }
    }

    private fun saveSettings(id: Int, state: Boolean) {
        if (id == MARKETING_SETTING_ID) {
            saveMarketingNotifyStatus(state)
            return
        }

        val settings = userSettings ?: return
        // True means enabled: with disabled ids [3, 7], enabling 7 gives [3] (filter drops every
        // copy), while disabling 5 gives [3, 7, 5].
        val newDisabled = if (state) {
            settings.disabledNotifications.filter { it != id }
        } else {
            mutableListOf<Int>().apply {
                addAll(settings.disabledNotifications)
                add(id)
            }
        }

        // The reply goes through handleResponse, replacing the cache and rows; on error the
        // message is a connection or server error and the effect keeps id and state for a retry.
        settingsRepository.saveSettings(
            settings.copy(disabledNotifications = newDisabled)
        )
            .doOnSubscribe {
                // Loading turns on at subscribe and off in doFinally, after success or error.
                sendStateToUi(NotificationState.Effect.SaveSettingsLoading(true))
            }
            .doFinally {
                sendStateToUi(NotificationState.Effect.SaveSettingsLoading(false))
            }
            .subscribeBy(
                onError = {
                    val message = resources.getString(
                        if (ErrorHandling.isNetworkException(it)) R.string.connection_error
                        else R.string.server_error
                    )
                    sendStateToUi(NotificationState.Effect.SaveSettingsError(message, id, state))
                },
                onSuccess = {
                    handleResponse(it)
                }
            )
            .connect()
    }

    /**
     * Dagger supplies the repository, preferences and resources; callers pass only the channel
     * type.
     */
    @AssistedFactory
    interface Factory {
        fun create(type: NotificationType): NotificationViewModel
    }
}
