package tj.somon.somontj.model

import java.io.Serializable

/** A currency as the app shows it; isSelected marks the one picked in a currency list. */
data class SimpleCurrencyParams(
    val currencyId: Int,
    val currencyFullName: String,
    val currencyShortName: String,
    val exchange: String? = null,
    val code: String? = null,
    val isDefault: Boolean = false,
    val useInMultiCurrency: Boolean? = null,
    var isSelected: Boolean = false
) : Serializable {
    /** The currency of in-app purchases through the store. */
    val isGoogleIAP: Boolean get() = code == "GOOGLE_IAP"
}
