/*
 * Holds an optional auth token and device ID as one value.
 */
package tj.somon.somontj.entity

data class AuthHolder(val token: String?, val deviceId: String?)
