/*
 * Request body that pairs a phone number with a numeric code.
 */
package tj.somon.somontj.model.data.server.request

data class ManagerPhoneRequest(val phone: String, val code: Int)
