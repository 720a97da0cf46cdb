/*
 * Drives the phone verification screen. UI events arrive in processUIEvent, which stores the phone
 * pair, submits the entered pin or asks for a new code. Both requests go through the settings
 * repository as Rx singles tracked by connect. Each one turns the loading flag on and off around
 * the call and turns its response into a one-off effect. uiState is the one mutable state shared
 * by every handler, and it is sent whole on each change.
 */
package tj.somon.somontj.ui.settings.presentation.addnewphone.verify

import dagger.assisted.AssistedFactory
import dagger.assisted.AssistedInject
import io.reactivex.rxkotlin.subscribeBy
import tj.somon.somontj.domain.settings.repository.SettingsRepository
import tj.somon.somontj.model.data.server.request.ManagerPhoneRequest
import tj.somon.somontj.ui.settings.vw.BaseViewModel

class VerifyPhoneViewModel @AssistedInject constructor(
    private val settingsRepository: SettingsRepository
) : BaseViewModel<VerifyPhoneEvent, VerifyPhoneState>() {

    /**
     * The phone fields stay empty until a PhoneData event arrives. Both requests read rawPhone
     * from here, so that event must come before verifying or resending.
     */
    private var uiState = VerifyPhoneState.UiState("", "", false)

    private fun sendConfirmCode(pin: Int) {
        connect(
            settingsRepository.sendConfirmCode(
                ManagerPhoneRequest(uiState.rawPhone, pin)
            ).doOnSubscribe {
                showLoading()
            }.doFinally {
                // doFinally runs whether the call succeeds, fails or is disposed, so the loading
                // flag is cleared in each of those cases.
                hideLoading()
            }.subscribeBy(
                onError = {
                    sendStateToUi(VerifyPhoneState.Effect.SendCodeFail())
                },
                onSuccess = { response ->
                    if (response.status == 0)
                        sendStateToUi(VerifyPhoneState.Effect.NewPhoneAdded)
                    else {
                        // A non-zero status fails with the first error, else the first info entry,
                        // else an empty reason.
                        val message =
                            response.errors?.firstOrNull() ?: response.info?.firstOrNull() ?: ""

                        sendStateToUi(VerifyPhoneState.Effect.SendCodeFail(message))
                    }
                }
            )
        )
    }

    private fun resendConfirmCode() {
        connect(
            settingsRepository.getCode(uiState.rawPhone)
                .doOnSubscribe { showLoading() }
                .doFinally { hideLoading() }
                .subscribeBy(
                    onError = {
                        sendStateToUi(VerifyPhoneState.Effect.ShowResendCodeFail)
                    },
                    onSuccess = { response ->
                        when (response.status) {
                            // Only statuses 1 and 2 show a message; any other status, including 0,
                            // sends no effect beyond the loading updates.
                            1,
                            2 -> {
                                val message =
                                    response.errors?.firstOrNull() ?: response.info?.firstOrNull()
                                    ?: ""

                                sendStateToUi(VerifyPhoneState.Effect.ShowResendCodeInfo(message))
                            }
                        }
                    }
                )
        )
    }

    private fun hideLoading() {
        uiState = uiState.copy(isLoading = false)
        sendStateToUi(uiState)
    }

    private fun showLoading() {
        uiState = uiState.copy(isLoading = true)
        sendStateToUi(uiState)
    }

    /**
     * Returns the live uiState rather than a fixed initial value.
     */
    override fun getDefaultScreenState(): VerifyPhoneState = uiState

    override fun processUIEvent(event: VerifyPhoneEvent) {
        when (event) {
            is VerifyPhoneEvent.PhoneData -> {
                uiState = uiState.copy(
                    maskedPhone = event.maskedPhone,
                    rawPhone = event.rawPhone
                )
                sendStateToUi(uiState)
            }

            is VerifyPhoneEvent.VerifyCode -> {
                sendConfirmCode(event.pin.toInt())
            }

            VerifyPhoneEvent.ResendCode -> {
                resendConfirmCode()
            }
        }
    }

    companion object

    @AssistedFactory
    fun interface Factory {
        fun create(): VerifyPhoneViewModel
    }
}
