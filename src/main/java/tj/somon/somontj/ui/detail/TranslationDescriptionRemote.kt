package tj.somon.somontj.ui.detail

/** The translate endpoints' answer: a status and the translated text (none when the status tells of a failure). */
data class TranslationDescriptionRemote(
    val status: Int,
    val description: String?
)
