package tj.somon.somontj.extension

import java.math.BigDecimal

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
