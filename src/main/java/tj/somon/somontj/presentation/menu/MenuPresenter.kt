/*
 * Drives the side menu screen, where the "my ads" entry shows a count next to the profile's ads
 * limit. On first attach it hides the debug entry, shows that entry at zero when a session exists,
 * and sets the payments entry from the paid-service flag. On each onResume, a signed-in user's
 * profile is reloaded behind a loading indicator and passed to updateMenu, which shows settings,
 * payments and the profile, and then fetches the ads count. The injected fields are filled during
 * construction, before Moxy calls any view callback.
 */
package tj.somon.somontj.presentation.menu

import android.content.Context
import io.reactivex.rxkotlin.subscribeBy
import dagger.assisted.AssistedFactory
import dagger.assisted.AssistedInject
import javax.inject.Inject
import moxy.InjectViewState
import tj.somon.somontj.Application
import tj.somon.somontj.Screens
import tj.somon.somontj.domain.profile.ProfileInteractor
import tj.somon.somontj.helper.ErrorHandling
import tj.somon.somontj.model.interactor.menu.MenuInteractor
import tj.somon.somontj.model.system.FlowRouter
import tj.somon.somontj.model.system.ResourceManager
import tj.somon.somontj.model.system.SchedulersProvider
import tj.somon.somontj.presentation.global.BasePresenter
import tj.somon.somontj.domain.entity.Profile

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
        // This runs inside the constructor, so every lateinit field below is set before
        // onFirstViewAttach or onResume reads it.
        Application.getInstance().componentHolder.getAppComponent().inject(this)
    }

    override fun onFirstViewAttach() {
        super.onFirstViewAttach()

        // The "my ads" entry starts with a count of 0. onResume replaces it with the fetched
        // count and the profile's limit.
        viewState.showDebugVersion(false, null)
        if (menuInteractor.signInToSession()) {
            viewState.showMyAds(0, 0)
        }

        val paidServiceEnabled = menuInteractor.paidServiceEnabled()

        viewState.showPayments(paidServiceEnabled)
    }

    /**
     * The view is only changed when signed in; otherwise the settings and payments entries keep
     * whatever earlier calls set.
     */
    private fun updateMenu(profile: Profile?) {
        val signedIn = menuInteractor.signInToSession()
        val paidServiceEnabled = menuInteractor.paidServiceEnabled()

        if (signedIn) {
            viewState.showSettings(true)
            viewState.showPayments(paidServiceEnabled)
            // A null profile stops the update after settings and payments, so the profile and the
            // ads count are not touched.
            if (profile == null) return
            viewState.showProfile(profile)

            // The count is fetched once the profile, which holds the limit, is there.
            menuInteractor.myAdsCount()
                .observeOn(schedulers.ui())
                .subscribeBy(
                    onError = { viewState.showMyAds(0, profile.adsLimit) },
                    onSuccess = { viewState.showMyAds(it, profile.adsLimit) }
                )
                .connect()
        }
    }

    fun onBackPressed() {
        router.exit()
    }

    fun onSendLog() {
        viewState.sendLog()
    }

    fun onResume() {
        if (menuInteractor.signInToSession()) {
            // The loading indicator is shown on subscribe and hidden in doFinally after either
            // outcome. On an error, handleHttpError gets it and updateMenu is not called, so the
            // menu keeps its previous values.
            profileInteractor.getProfile(true)
                .doOnSubscribe { viewState.showLoading(true) }
                .observeOn(schedulers.ui())
                .doFinally { viewState.showLoading(false) }
                .subscribe(
                    ::updateMenu,
                    ErrorHandling::handleHttpError
                )
                .connect()
        } else {
            // With no session, updateMenu checks the session again, finds none, and leaves the
            // view as it is.
            updateMenu(profile = null)
        }
    }
}
