/*
 * Checks the device info at launch and reports the outcome to the screen as a DebugEvent through
 * the action manager. A Sentry transaction breadcrumb marks the check, and the interactor's result
 * is observed on the UI scheduler. The code then sends either Error with a readable message or
 * Start, launched on the main dispatcher. The subscription is handed to runInScope with this
 * ViewModel.
 */
package tj.somon.somontj.presentation.launch

import androidx.lifecycle.ViewModel
import com.syverix.core.ActionManager
import com.syverix.core.WithActionManager
import com.syverix.core.send
import com.syverix.uneguimn.R
import io.reactivex.rxkotlin.subscribeBy
import io.sentry.Breadcrumb
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import tj.somon.somontj.helper.ErrorHandling
import tj.somon.somontj.launch
import tj.somon.somontj.model.interactor.launch.DeviceInteractor
import tj.somon.somontj.model.system.ResourceManager
import tj.somon.somontj.model.system.SchedulersProvider
import com.universal.core.viewmodel.runInScope

class LaunchViewModel @Inject constructor(
    private val schedulers: SchedulersProvider,
    private val deviceInteractor: DeviceInteractor,
    private val resourceManager: ResourceManager,
    override val actionM: ActionManager<DebugEvent>
) : ViewModel(), WithActionManager<DebugEvent> {

    fun validateStartRequirements() {

        ErrorHandling.addBreadcrumb(Breadcrumb.transaction("validateStartRequirements"))
        // On failure the message is the timeout string, a newline, and the throwable's message. A
        // null message becomes the text null. handleWarningException runs right after the send is
        // launched, so it may run before the event is delivered.
        deviceInteractor.validateDeviceInfo()
            .observeOn(schedulers.ui())
            .subscribeBy(
                onError = {
                    val errorMessage = resourceManager.getString(R.string.error_message_socket_timeout)
                    val combinedMessage = errorMessage + "\n" + it.message
                    launch(Dispatchers.Main) {
                        send(DebugEvent.Error(combinedMessage))
                    }
                    ErrorHandling.handleWarningException(it)
                },
                onComplete = {
                    launch(Dispatchers.Main) {
                        send(DebugEvent.Start)
                    }
                }
            )
            .runInScope(this)
    }
}

/** Events of [LaunchViewModel]'s start check: the check failed with a message, or the app may start. */
sealed class DebugEvent {
    data class Error(val message: String) : DebugEvent()
    object Start : DebugEvent()
}
