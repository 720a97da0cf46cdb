/*
 * The user's default district as an id and an optional name, as read from the user settings.
 */
package tj.somon.somontj.model.data.server.response

data class DefaultDistrictRemote(val id: Int, val name: String?)
