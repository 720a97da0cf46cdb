/*
 * User actions the notification screen sends to its view model.
 */
package tj.somon.somontj.ui.settings.presentation.notification

sealed class NotificationEvent {
    data class RetrySettingSaving(val id: Int, val state: Boolean) : NotificationEvent()
    data object Retry : NotificationEvent()
}
