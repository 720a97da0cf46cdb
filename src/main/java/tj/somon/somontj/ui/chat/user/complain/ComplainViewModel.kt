/*
 * Drives the chat complaint screen: it keeps the text the user types, sends it with the injected
 * ChatScam through the chat repository, and reports loading, errors and the result to the view.
 * Events from the view arrive in processUIEvent. A successful send replaces the stored UiState,
 * and that state later decides whether closing the screen asks to block the user or simply closes
 * it.
 */
package tj.somon.somontj.ui.chat.user.complain

import dagger.assisted.Assisted
import dagger.assisted.AssistedFactory
import dagger.assisted.AssistedInject
import io.reactivex.rxkotlin.subscribeBy

import com.syverix.uneguimn.R

import tj.somon.somontj.extension.toBaseResponse
import tj.somon.somontj.model.chat.ChatScam
import tj.somon.somontj.model.repository.chat.ChatRepository
import tj.somon.somontj.model.system.ResourceManager
import tj.somon.somontj.presentation.common.BaseViewModelFactory
import tj.somon.somontj.ui.chat.user.complain.ComplainState.Effect
import tj.somon.somontj.ui.chat.user.complain.ComplainState.UiState
import tj.somon.somontj.ui.settings.vw.BaseViewModel
import tj.somon.somontj.helper.ErrorHandling

class ComplainViewModel @AssistedInject constructor(
    private val chatRepository: ChatRepository,
    private val resources: ResourceManager,
    @Assisted private val scam: ChatScam
) : BaseViewModel<ComplainEvent, ComplainState>() {

    private var uiState = UiState()
    /**
     * Latest complaint text. It only changes on ComplainChanged and is copied into the ChatScam
     * when a report is sent, so an empty string is sent if the user never typed.
     */
    private var message = ""

    init {
        // Pushes the starting UiState so the view has a state before any event arrives.
        sendStateToUi(uiState)
    }

    override fun getDefaultScreenState(): ComplainState {
        return uiState
    }

    override fun processUIEvent(event: ComplainEvent) {
        when (event) {
            is ComplainEvent.ComplainChanged -> message = event.text
            is ComplainEvent.SendReport -> handleSendReport(event.isBlockUser)
            ComplainEvent.CloseClick -> handleCloseClick()
        }
    }

    private fun handleCloseClick() {
        // isNeedBlockUser only becomes true after a successful send that asked for blocking, so
        // closing before that always just closes.
        if (uiState.isNeedBlockUser) {
            sendStateToUi(Effect.BlockUser)
        } else {
            sendStateToUi(Effect.Close)
        }
    }

    private fun handleSendReport(isNeedBlockUser: Boolean) {
        // Loading(true) is sent on subscribe and Loading() in doFinally, so the loading indicator
        // is cleared after both success and error.
        chatRepository.sendComplain(scam.copy(text = message))
            .doOnSubscribe { sendStateToUi(Effect.Loading(true))}
            .doFinally { sendStateToUi(Effect.Loading())}
            .subscribeBy(
                onError = {
                    val message = if (ErrorHandling.isNetworkException(it)) {
                        // Network failures get the timeout text and other failures get the generic
                        // server text. Either is used only when the error body yields no first
                        // error message.
                        resources.getString(R.string.error_message_socket_timeout)
                    } else {
                        resources.getString(R.string.server_error)
                    }
                    val errorMessage = it.toBaseResponse()?.errors?.firstOrNull() ?: message
                    sendStateToUi(Effect.ShowError(errorMessage))
                },
                onSuccess = {
                    uiState = uiState.copy(true, isNeedBlockUser)
                    sendStateToUi(uiState)
                }
            ).connect()
    }

    /**
     * The ChatScam is supplied when the view model is created, while the repository and resources
     * come from injection.
     */
    @AssistedFactory
    interface Factory : BaseViewModelFactory<ChatScam, ComplainViewModel>

}
