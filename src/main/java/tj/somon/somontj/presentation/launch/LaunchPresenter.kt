/*
 * Runs the start-up check of device information and reports its outcome to the splash view.
 * validateStartRequirements starts the Completable from DeviceInteractor, moves its result to the
 * UI scheduler and registers the subscription through connect. Completion calls startWorking;
 * failure calls showError and records a warning.
 */
package tj.somon.somontj.presentation.launch

import io.reactivex.Completable
import io.reactivex.disposables.Disposable
import io.reactivex.rxkotlin.subscribeBy
import tj.somon.somontj.helper.ErrorHandling.Breadcrumb

import javax.inject.Inject

import moxy.InjectViewState

import tj.somon.somontj.Application
import tj.somon.somontj.R
import tj.somon.somontj.helper.ErrorHandling
import tj.somon.somontj.model.interactor.launch.DeviceInteractor
import tj.somon.somontj.model.system.ResourceManager
import tj.somon.somontj.model.system.SchedulersProvider
import tj.somon.somontj.presentation.global.BasePresenter

@InjectViewState
class LaunchPresenter @Inject constructor() : BasePresenter<SplashView>() {

    @Inject
    lateinit var deviceInteractor: DeviceInteractor
    @Inject
    lateinit var resourceManager: ResourceManager
    @Inject
    lateinit var schedulers: SchedulersProvider

    init {
        // Fills the lateinit fields from the app component; validateStartRequirements reads
        // deviceInteractor and schedulers, so this must happen first.
        Application.getInstance().componentHolder.appComponent.inject(this)
    }

    fun validateStartRequirements() {
        ErrorHandling.addBreadcrumb("validateStartRequirements", Breadcrumb.Type.DEFAULT)
        // observeOn moves both callbacks, which touch viewState, onto the UI scheduler.
        connect(
            deviceInteractor.validateDeviceInfo()
                .observeOn(schedulers.ui())
                .subscribeForValidateRequirements()
        )
    }

    private fun Completable.subscribeForValidateRequirements(): Disposable {
        // On error the view gets the socket-timeout text with the throwable's message on a second
        // line, for example "<timeout text>\nconnect timed out", and startWorking is never called.
        return subscribeBy(
            onError = { aThrowable ->
                val message = resourceManager.getString(
                    R.string
                        .error_message_socket_timeout
                )
                viewState.showError("$message\n${aThrowable.message}")
                ErrorHandling.handleWarningException(aThrowable)
            },
            onComplete = {
                viewState.startWorking()
            }
        )
    }
}
