package tj.somon.somontj.domain

import kotlinx.parcelize.Parcelize

/** The page where the user passes the documents check before posting. */
@Parcelize
data class DocsVerification(
    val success: Boolean,
    val verificationUrl: String,
    val sessionId: String,
    val sessionToken: String
) : DomainModel
