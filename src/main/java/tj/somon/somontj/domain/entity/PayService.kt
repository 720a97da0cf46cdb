package tj.somon.somontj.domain.entity

/** A paid service (top, premium, raise, ...) by its slug. */
data class PayService(val id: Int, val name: String?, val slug: String?)
