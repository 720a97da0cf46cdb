/*
 * One notification setting: its id, its title and whether it is disabled.
 */
package tj.somon.somontj.model.data.server.response

data class SettingItemRemote(val id: Int, val title: String, val isDisabled: Boolean)
