/*
 * Request body for buying the car-check report reportId, with the buyer's contacts.
 */
package tj.somon.somontj.retrofit.request

data class CarCheckBuyRequest(val reportId: String, val phone: String, val name: String, val email: String)
