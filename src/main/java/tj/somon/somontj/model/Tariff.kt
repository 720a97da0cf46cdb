package tj.somon.somontj.model

/** A tariff of a paid service as the older payment screens read it. */
data class Tariff(val id: Long, val name: String?, val days: Int?, val price: String?)
