/*
 * Loads currencies from ApiCurrencyService. currencies() turns each server entry into a
 * SimpleCurrencyParams through CurrencyMapper, while exchange() uses the same request without
 * mapping.
 */
package tj.somon.somontj.model.repository.currency

import io.reactivex.Single
import tj.somon.somontj.model.data.server.response.CurrencyParams
import javax.inject.Inject
import tj.somon.somontj.domain.CurrencyMapper
import tj.somon.somontj.model.SimpleCurrencyParams
import tj.somon.somontj.retrofit.ApiCurrencyService

class CurrencyRepository @Inject constructor(
    private val api: ApiCurrencyService,
    private val currencyMapper: CurrencyMapper
) {

    fun currencies(): Single<List<SimpleCurrencyParams>>{
        // Each subscription makes its own request, and entries are mapped one by one in server
        // order.
        return api.currencyRx().map {
            it.map { c ->
                currencyMapper.map(c)
            }
        }
    }

    /** The currencies with their exchange rates, as the server sends them. */
    fun exchange(): Single<List<CurrencyParams>> = api.currencyRx()
}
