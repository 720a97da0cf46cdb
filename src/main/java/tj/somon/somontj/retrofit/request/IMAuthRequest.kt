/*
 * Messenger sign-in request body holding a phone and a state string.
 */
package tj.somon.somontj.retrofit.request

data class IMAuthRequest(val phone: String, val state: String)
