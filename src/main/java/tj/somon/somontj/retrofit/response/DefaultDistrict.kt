/*
 * Serializable district data holding an id and an optional name.
 */
package tj.somon.somontj.retrofit.response

import java.io.Serializable

data class DefaultDistrict(val id: Int, val name: String?) : Serializable
