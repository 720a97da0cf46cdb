/*
 * Notification settings grouped by channel into push, mail and messenger lists, each of which may
 * be null.
 */
package tj.somon.somontj.model.data.server.response

data class NotificationSettingsRemote(
    val push: List<SettingItemRemote>?,
    val mail: List<SettingItemRemote>?,
    val messenger: List<SettingItemRemote>?
)
