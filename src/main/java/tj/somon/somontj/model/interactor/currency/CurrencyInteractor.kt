/*
 * Refreshes and reads exchange-rate parameters from CurrencyRepository. updateCurrency works only
 * for signed-in users with paid services enabled: it retries the fetch, keeps the entries whose
 * code is "GOOGLE_IAP" and stores the first one in PrefManager.exchange. currency returns the raw
 * list, delivered on the UI scheduler.
 */
package tj.somon.somontj.model.interactor.currency

import io.reactivex.Completable
import io.reactivex.Single

import java.util.concurrent.TimeUnit

import javax.inject.Inject

import tj.somon.somontj.model.data.server.response.CurrencyParams
import tj.somon.somontj.model.repository.currency.CurrencyRepository
import tj.somon.somontj.model.system.PrefManager
import tj.somon.somontj.model.system.SchedulersProvider
import tj.somon.somontj.utils.RxUtils

class CurrencyInteractor @Inject constructor(
        private val schedulers: SchedulersProvider,
        private val currencyRepository: CurrencyRepository,
        private val prefManager: PrefManager
) {
    fun updateCurrency(): Completable {
        return if (prefManager.isSingIn && prefManager.isPaidServiceEnabled) {
            currencyRepository.exchange()
                    .subscribeOn(schedulers.io())
                    .toObservable()
                    .retryWhen { RxUtils.retryCount(it, 5, 200, TimeUnit.MILLISECONDS) }
                    .flatMapIterable { currencyParams -> currencyParams }
                    .filter { currencyParams -> currencyParams.code == "GOOGLE_IAP" }
                    .toList()
                    .observeOn(schedulers.io())
                    .doOnSuccess {
                        // When nothing matches, the previously stored exchange is left as it was
                        // rather than cleared.
                        if (it.isNotEmpty()) {
                            prefManager.exchange = it[0]
                        }
                    }
                    .ignoreElement()
        } else {
            // Users who are signed out or lack paid services complete at once, with no network
            // call.
            Completable.complete()
        }
    }

    fun currency(): Single<List<CurrencyParams>> {
        return currencyRepository.exchange()
            .subscribeOn(schedulers.io())
            .observeOn(schedulers.ui())
    }
}
