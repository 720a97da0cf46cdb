/*
 * Drives account deletion confirmed by a phone code. Building the view model immediately requests
 * a deletion code, and screen events then store the masked phone, submit an entered code or
 * request a new one. Each repository call turns loading on at subscribe and off in doFinally, by
 * copying the single mutable uiState and pushing it through sendStateToUi. Results reach the
 * screen as one-off effects.
 */
package tj.somon.somontj.ui.settings.presentation.deleteaccount

import dagger.assisted.AssistedFactory
import dagger.assisted.AssistedInject
import io.reactivex.rxkotlin.subscribeBy

import tj.somon.somontj.domain.settings.repository.SettingsRepository
import tj.somon.somontj.ui.settings.vw.BaseViewModel

class VerifyDeleteCodeViewModel @AssistedInject constructor(
    private val settingsRepository: SettingsRepository
) : BaseViewModel<VerifyDeleteCodeEvent, VerifyDeleteCodeState>() {

    @AssistedFactory
    interface Factory {
        fun create(): VerifyDeleteCodeViewModel
    }

    /**
     * The masked phone stays empty until a PhoneData event supplies it.
     */
    private var uiState = VerifyDeleteCodeState.UiState(
        maskedPhone = "",
        isLoading = false
    )

    override fun getDefaultScreenState(): VerifyDeleteCodeState {
        return uiState
    }

    init {
        // Runs on construction, so a code is requested before any UI event arrives, and ResendCode
        // repeats it.
        sendDeleteConfirmCode()
    }

    private fun sendConfirmCode(code: String) {
        // A status of 0 gives AccountDeleted, and any other status, e.g. 1, gives SendCodeFail
        // with the server message. A stream error gives SendCodeFail with an empty reason.
        settingsRepository
            .deleteUserAccount(code)
            .doOnSubscribe { showLoading() }
            .doFinally { hideLoading() }
            .subscribeBy(
                onSuccess = {
                    if (it.status == STATUS_SUCCESS) {
                        sendStateToUi(
                            VerifyDeleteCodeState.Effect.AccountDeleted(it.message)
                        )
                    } else {
                        sendStateToUi(
                            VerifyDeleteCodeState.Effect.SendCodeFail(it.message)
                        )
                    }
                },
                onError = {
                    sendStateToUi(VerifyDeleteCodeState.Effect.SendCodeFail())
                }
            ).connect()
    }

    private fun sendDeleteConfirmCode(){
        // Only failure is reported, as ShowResendCodeFail, and success changes nothing but the
        // loading flag.
        settingsRepository
            .sendDeleteAccountCode()
            .doOnSubscribe { showLoading() }
            .doFinally { hideLoading() }
            .subscribeBy(
                onError = {
                    sendStateToUi(VerifyDeleteCodeState.Effect.ShowResendCodeFail)
                }
            ).connect()
    }

    private fun hideLoading() {
        uiState = uiState.copy(isLoading = false)
        sendStateToUi(uiState)
    }

    private fun showLoading() {
        uiState = uiState.copy(isLoading = true)
        sendStateToUi(uiState)
    }

    override fun processUIEvent(event: VerifyDeleteCodeEvent) {
        when (event) {
            is VerifyDeleteCodeEvent.PhoneData -> {
                uiState = uiState.copy(maskedPhone = event.maskedPhone)
                sendStateToUi(uiState)
            }

            is VerifyDeleteCodeEvent.VerifyDeleteCode -> {
                sendConfirmCode(event.code)
            }

            VerifyDeleteCodeEvent.ResendCode -> {
                sendDeleteConfirmCode()
            }
        }
    }

    companion object {
        private const val STATUS_SUCCESS = 0
    }
}
