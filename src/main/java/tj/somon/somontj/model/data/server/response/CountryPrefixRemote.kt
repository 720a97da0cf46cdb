/*
 * A country's name, flag image URL, phone prefix and phone format, each of which may be null.
 */
package tj.somon.somontj.model.data.server.response

data class CountryPrefixRemote(
    val name: String?,
    val flagUrl: String?,
    val phonePrefix: String?,
    val phoneFormat: String?
)
