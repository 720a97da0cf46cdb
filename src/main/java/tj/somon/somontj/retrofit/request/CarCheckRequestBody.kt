/*
 * Car-check request body holding contact details and an integer year.
 */
package tj.somon.somontj.retrofit.request

data class CarCheckRequestBody(val phone: String, val name: String, val year: Int, val email: String)
