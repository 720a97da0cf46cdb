/*
 * Holds one process-wide currency list, null until something assigns it.
 */
package tj.somon.somontj.extension

import tj.somon.somontj.model.SimpleCurrencyParams

internal object CachedResources {
    var cachedCurrencies: List<SimpleCurrencyParams>? = null
}
