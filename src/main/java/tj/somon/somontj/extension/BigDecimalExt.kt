package tj.somon.somontj.extension

import android.content.Context
import java.math.BigDecimal
import tj.somon.somontj.util.CustomFormats

/**
 * Null, empty or unparsable text gives null; "12.50" gives 12.50.
 */
fun String?.parseToPrice(): BigDecimal? {
    return if (isNullOrEmpty()) {
        null
    } else {
        try {
            BigDecimal(this)
        } catch (e: Exception) {
            null
        }
    }
}

fun BigDecimal?.isNotEmptyPrice(): Boolean {
    // Null, zero and negative values all count as empty.
    return (this != null) && (this > BigDecimal.ZERO)
}

/** The price as a listing shows it; empty for a null or empty price. */
fun BigDecimal?.convertToListingPrice(context: Context, description: String) : String {
    return this?.run {
        if (this.isNotEmptyPrice()) {
            CustomFormats.formatPriceWithConversion(
                context,
                toDouble()
            )
        } else ""
    }.orEmpty()
}

/** As convertToListingPrice, but a vacancy with no price shows its price description. */
fun BigDecimal?.convertToVacancyListingPrice(context: Context, description: String) : String {
    return this?.run {
        if (this.isNotEmptyPrice()) {
            CustomFormats.formatPriceWithConversion(
                context,
                toDouble()
            )
        } else description
    } ?: description
}
