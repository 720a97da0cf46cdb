package tj.somon.somontj.ui.settings.presentation.notification

import com.xwray.groupie.viewbinding.BindableItem
import tj.somon.somontj.ui.settings.vw.BaseState

/**
 * Only UiState passes false, so every Effect reports isEffect as true by default, including
 * SaveSettingsLoading.
 */
sealed class NotificationState(
    isEffect: Boolean = true
) : BaseState(isEffect) {

    data class UiState(
        val notifications: List<BindableItem<*>> = emptyList(),
        val isLoading: Boolean = false
    ) : NotificationState(false)

    object Effect {
        data class SaveSettingsLoading(val isLoading: Boolean = true) : NotificationState()
        data class SaveSettingsError(
            val message: String,
            val id: Int,
            val state: Boolean
        ) : NotificationState()
    }
}
