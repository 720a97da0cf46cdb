/*
 * Request body that carries the single phone number to delete.
 */
package tj.somon.somontj.model.data.server.request

data class DeletePhoneRequest(val phone: String)
