/*
 * Copies a server CurrencyParams into SimpleCurrencyParams field by field. Null names become "",
 * and is_default becomes false unless it is exactly true; the other fields pass through unchanged.
 */
package tj.somon.somontj.domain

import tj.somon.somontj.model.SimpleCurrencyParams
import tj.somon.somontj.model.data.server.response.CurrencyParams
import javax.inject.Inject

/** Server currency to the app's; missing names become empty. */
class CurrencyMapper @Inject constructor() {
    fun map(params: CurrencyParams) = SimpleCurrencyParams(
        currencyId = params.id,
        currencyFullName = params.full_name.orEmpty(),
        currencyShortName = params.short_name.orEmpty(),
        exchange = params.exchange,
        code = params.code,
        isDefault = params.is_default == true,
        useInMultiCurrency = params.use_in_multi_currency
    )
}
