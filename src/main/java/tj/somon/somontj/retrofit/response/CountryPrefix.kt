/*
 * Serializable country phone data: a name, a flag URL, a prefix and a number format.
 */
package tj.somon.somontj.retrofit.response

import java.io.Serializable

data class CountryPrefix(
    val name: String?,
    val flagUrl: String?,
    val phonePrefix: String?,
    val phoneFormat: String?
) : Serializable
