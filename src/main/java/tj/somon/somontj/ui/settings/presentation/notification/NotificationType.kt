/*
 * Selects which channel's settings list the notification screen builds.
 */
package tj.somon.somontj.ui.settings.presentation.notification

enum class NotificationType {
    EMAIL, PUSH, CHAT
}
