package tj.somon.somontj.presentation.pay.docs

/** Opens the identity-verification link with the given request headers. */
interface DocsVerifyListener {
    fun openLink(url: String, params: Map<String, String?>)
}
