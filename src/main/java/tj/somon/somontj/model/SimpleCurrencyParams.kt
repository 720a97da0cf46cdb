package tj.somon.somontj.model

import java.io.Serializable

/** A currency as the app shows it; isSelected marks the one picked in a currency list. */
data class SimpleCurrencyParams(
    val currencyId: Int,
    val currencyFullName: String,
    val currencyShortName: String,
    val exchange: String? = null,
    val code: String? = null,
    val isDefault: Boolean? = null,
    val useInMultiCurrency: Boolean? = null,
    var isSelected: Boolean = false
) : Serializable
