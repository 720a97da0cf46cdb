/*
 * Record with a required id; all other fields are mutable, nullable and default to null.
 */
package tj.somon.somontj.model.data.server.response

data class CurrencyParams(
    val id: Int,
    var full_name: String? = null,
    var short_name: String? = null,
    var exchange: String? = null,
    var code: String? = null,
    var is_default: Boolean? = null,
    var use_in_multi_currency: Boolean? = null
)
