/*
 * Every parameter has a default, so Kotlin adds a no-arg constructor and absent keys keep their
 * defaults.
 */
package tj.somon.somontj.retrofit.response

data class DocsVerificationResponse(
    val success: Boolean = false,
    val verificationUrl: String? = null,
    val sessionId: String? = null,
    val sessionToken: String? = null
)
