package tj.somon.somontj.domain.translate

/**
 * Translation with its status.
 * @property description translation
 */
data class TranslationDescription(
    private val status: Int,
    val description: String
)
