package tj.somon.somontj.presentation.menu

import android.content.Context
import io.reactivex.rxkotlin.subscribeBy
import dagger.assisted.AssistedFactory
import dagger.assisted.AssistedInject
import javax.inject.Inject
import moxy.InjectViewState
import tj.somon.somontj.Application
import tj.somon.somontj.R
import tj.somon.somontj.Screens
import tj.somon.somontj.domain.profile.ProfileInteractor
import tj.somon.somontj.helper.ErrorHandling
import tj.somon.somontj.model.interactor.menu.MenuInteractor
import tj.somon.somontj.model.system.FlowRouter
import tj.somon.somontj.model.system.ResourceManager
import tj.somon.somontj.model.system.SchedulersProvider
import tj.somon.somontj.presentation.global.BasePresenter
import tj.somon.somontj.util.CustomFormats
import tj.somon.somontj.domain.entity.Profile

/**
 * Presenter for the side menu. Navigation goes through the router; the other menu actions are sent
 * to MenuView.
 */
@InjectViewState
class MenuPresenter @AssistedInject constructor(
        val router: FlowRouter
    ) : BasePresenter<MenuView>() {

    @AssistedFactory
    interface Factory {
        fun create(): MenuPresenter
    }

    @Inject lateinit var context: Context
    @Inject lateinit var menuInteractor: MenuInteractor
    @Inject lateinit var profileInteractor: ProfileInteractor
    @Inject lateinit var resourceManager: ResourceManager
    @Inject lateinit var schedulers: SchedulersProvider

    init {
        // Fills the @Inject lateinit fields, which constructor injection does not set. None of
        // them may be read before this call.
        Application.getInstance().componentHolder.getAppComponent().inject(this)
    }

    override fun onFirstViewAttach() {
        super.onFirstViewAttach()

        // The "my ads" entry starts with a count of 0. onResume replaces it with the fetched
        // count.
        viewState.showDebugVersion(false, null)
        if (menuInteractor.signInToSession()) {
            viewState.showMyAds(true, 0)
        }

        val paidServiceEnabled = menuInteractor.paidServiceEnabled()

        viewState.showPayments(paidServiceEnabled)
    }

    private fun updateMenu(profile: Profile?) {
        val signedIn = menuInteractor.signInToSession()
        val paidServiceEnabled = menuInteractor.paidServiceEnabled()

        if (signedIn) {
            viewState.showSettings(true)

            // A missing profile shows a balance of 0.0 and an empty user name instead of failing.
            val balance: Double = profile?.balance ?: 0.0
            val strBalance = CustomFormats.formatPriceExact(context, balance)
            val menuBalance = resourceManager.getString(R.string.menu_balance, strBalance)

            viewState.showPayments(paidServiceEnabled)
            viewState.showBalance(paidServiceEnabled, menuBalance)

            val userName = profile?.name ?: ""
            viewState.showUserWelcome(userName)
        }
    }

    fun onBackPressed() {
        router.exit()
    }

    fun onSendLog() {
        viewState.sendLog()
    }

    fun onMyAdsClick() {
        router.navigateTo(Screens.PersonalCabinet)
    }

    fun onBalanceClick() {
        viewState.openPaymentScreen()
    }

    fun onSettingsClick() {
        router.navigateTo(Screens.Settings)
    }

    fun onPaymentsClick() {
        router.navigateTo(Screens.Payments)
    }

    fun onResume() {
        if (menuInteractor.signInToSession()) {
            // doOnSubscribe runs on the thread that subscribes. doFinally comes after observeOn,
            // so the loading indicator is hidden on the UI scheduler after either success or
            // error.
            profileInteractor.getProfile(true)
                .doOnSubscribe { viewState.showLoading(true) }
                .observeOn(schedulers.ui())
                .doFinally { viewState.showLoading(false) }
                .subscribe(
                    ::updateMenu,
                    ErrorHandling::handleHttpError
                )
                .connect()

            menuInteractor.myAdsCount()
                .observeOn(schedulers.ui())
                .subscribeBy(
                    onError = { viewState.showMyAds(true, 0) },
                    onSuccess = { viewState.showMyAds(true, it) }
                )
                .connect()
        } else {
            updateMenu(profile = null)
        }
    }
}
