/*
 * Body holding a single phone number, which may be null.
 */
package tj.somon.somontj.retrofit.request

data class PhoneRemote(val phone: String?)
