/*
 * Main-screen presenter whose refreshData starts three reference-data loads (currency, cities and
 * translations) and only logs how each one ends. Each subscription is connected, so BasePresenter
 * disposes it when the presenter is destroyed.
 */
package tj.somon.somontj.presentation.main

import io.reactivex.rxkotlin.subscribeBy
import javax.inject.Inject
import moxy.InjectViewState
import timber.log.Timber
import tj.somon.somontj.Application
import tj.somon.somontj.model.interactor.city.CityInteractor
import tj.somon.somontj.model.interactor.currency.CurrencyInteractor
import tj.somon.somontj.model.interactor.translate.TranslateInteractor
import tj.somon.somontj.model.system.SchedulersProvider
import tj.somon.somontj.presentation.global.BasePresenter

@InjectViewState
class MainPresenter @Inject constructor() : BasePresenter<MainView>() {

    @Inject
    lateinit var schedulers: SchedulersProvider

    @Inject
    lateinit var currencyInteractor: CurrencyInteractor

    @Inject
    lateinit var cityInteractor: CityInteractor

    @Inject
    lateinit var translateInteractor: TranslateInteractor


    init {
        // Fills the lateinit fields from the app component during construction; without this,
        // refreshData would throw UninitializedPropertyAccessException.
        Application.getInstance().componentHolder.appComponent.inject(this)
    }

    fun refreshData() {
        // The three chains are subscribed separately, so a failure in one does not cancel the
        // others, and no outcome is reported to the view.
        currencyInteractor.updateCurrency()
            .observeOn(schedulers.io())
            .subscribeBy(onError = { Timber.e(it, "Fail to load currency") },
                onComplete = { Timber.v("Currency loaded successful") })
            .connect()

        cityInteractor.loadCities()
            .observeOn(schedulers.io())
            .subscribeBy(onError = { Timber.e(it, "Fail to load cities") },
                onComplete = { Timber.v("Cities loaded successful") })
            .connect()

        translateInteractor.loadTranslate()
            .observeOn(schedulers.io())
            .subscribeBy(onError = { Timber.e(it, "Fail to load translate") },
                onComplete = { Timber.v("Translate loaded successful") })
            .connect()

    }
}
