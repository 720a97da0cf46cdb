/*
 * Base class for PIN creation fragments. It sends the chosen PIN to the server together with the
 * phone number held in the shared view model. The loader is raised while the request runs and
 * cleared when it ends, whatever the outcome. An accepted PIN finishes the activity with
 * RESULT_OK. A rejected PIN or a failed request pops the current navigation destination and
 * reports through ErrorHandler under Event.CreatePinCodeFail.
 */
package tj.somon.somontj.ui.login

import android.app.Activity.RESULT_OK
import android.os.Bundle
import androidx.fragment.app.activityViewModels
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import javax.inject.Inject
import androidx.navigation.fragment.findNavController
import dagger.hilt.android.AndroidEntryPoint
import tj.somon.somontj.R
import tj.somon.somontj.domain.profile.ProfileInteractor
import tj.somon.somontj.statistic.Event
import tj.somon.somontj.ui.common.BaseFragment
import tj.somon.somontj.ui.error.ErrorHandler
import tj.somon.somontj.ui.login.viewmodel.PinCodeCreateViewModel

@AndroidEntryPoint(BaseFragment::class)
open class PinCodeCreateCommonFragment : Hilt_PinCodeCreateCommonFragment() {

    @Inject
    lateinit var profileInteractor: ProfileInteractor
    @Inject
    lateinit var errorHandler: ErrorHandler
    protected val activityViewModel: PinCodeCreateViewModel by activityViewModels()

    protected fun createPinCode(pinCode: String) {
        // Precondition: activityViewModel.fullPhone is non-null, otherwise this throws before the
        // request is built.
        val disposable: Disposable = profileInteractor
            .createPinCode(activityViewModel.fullPhone!!, pinCode)
            .observeOn(AndroidSchedulers.mainThread())
            .doOnSubscribe { activityViewModel.loader.postValue(true) }
            .doFinally { activityViewModel.loader.postValue(false) }
            .subscribe(
                {
                    // isValid false means the server answered but rejected the PIN. Its
                    // parsedErrors are copied into an array and spread as varargs to the error
                    // handler.
                    if (it.isValid) {
                        requireActivity().setResult(RESULT_OK)
                        requireActivity().finish()
                    } else {
                        findNavController().popBackStack()
                        errorHandler.processError(
                            requireActivity(), Event.CreatePinCodeFail, *ArrayList(it.parsedErrors).toTypedArray())
                    }
                },
                {
                    // A transport or parsing failure ends up here. The generic pin_code_failed
                    // message is passed along with the throwable.
                    findNavController().popBackStack()
                    errorHandler.processError(
                        requireActivity(), Event.CreatePinCodeFail, it, getString(R.string.pin_code_failed))
                }
            )
        // The subscription is disposed when the fragment stops, so late results don't navigate or
        // finish from a stopped fragment.
        disposeOnStop(disposable)
    }
}
