/*
 * Drives the add-phone screen: it loads phone prefixes and formats, requests a confirmation code
 * for an entered phone, and turns each outcome into a state or effect for the UI. Every request
 * sets the shared uiState loading flag on subscribe and clears it on finish, resending the whole
 * state each time. Screen events enter through processUIEvent, which picks the request to run.
 */
package tj.somon.somontj.ui.settings.presentation.addnewphone.add

import dagger.assisted.AssistedFactory
import dagger.assisted.AssistedInject
import io.reactivex.rxkotlin.subscribeBy
import tj.somon.somontj.domain.settings.repository.SettingsRepository
import tj.somon.somontj.ui.settings.vw.BaseViewModel

class AddNewPhoneViewModel @AssistedInject constructor(
    private val settingsRepository: SettingsRepository
) : BaseViewModel<AddNewPhoneEvent, AddNewPhoneState>() {
    /**
     * Holds the latest persistent state and starts empty until the first successful load. Every
     * update goes through copy, so prefixes, formats and the loading flag survive each other's
     * changes.
     */
    private var uiState: AddNewPhoneState.UiState = AddNewPhoneState.UiState(
        listOf(), mapOf()
    )

    /**
     * Counts the dashes in the format stored for the prefix; for example, a format "xx-xxx-xx"
     * gives 2. An unknown prefix, or no formats loaded yet, gives 0.
     */
    fun getMaxLength(phonePrefix: String) = uiState.phoneFormats[phonePrefix]?.let { phoneFormat ->
        phoneFormat.count {
            it == '-'
        }
    } ?: 0

    private fun getPhonePrefixes() {
        return settingsRepository.settings()
            .doOnSubscribe { showLoading() }
            .doFinally { hideLoading() }
            .subscribeBy(
                onError = {

                    sendStateToUi(AddNewPhoneState.Effect.LoadingPrefixesError)
                },
                onSuccess = {
                    if (it.phone_prefixes.isNullOrEmpty() && it.phoneFormats.isNullOrEmpty()) {
                        // Reached only when both prefixes and formats are missing or empty. If
                        // just one is present, the else branch falls back to empty for the other.
                        sendStateToUi(AddNewPhoneState.Effect.LoadingPrefixesError)
                    } else {
                        uiState = uiState.copy(
                            prefixes = it.phone_prefixes?.asList() ?: listOf(),
                            phoneFormats = it.phoneFormats ?: mapOf()
                        )
                        // doFinally runs after onSuccess, so the screen gets this loaded state and
                        // then a second copy with isLoading set to false.
                        sendStateToUi(uiState)
                    }
                }
            )
            .connect()
    }

    private fun getCode(phone: String) {
        return settingsRepository.getCode(phone)
            .doOnSubscribe { showLoading() }
            .doFinally { hideLoading() }
            .subscribeBy(
                onError = {

                    sendStateToUi(AddNewPhoneState.Effect.LoadingConfirmCodeError)
                },
                onSuccess = {
                    when (it.status) {
                        // Only statuses 0, 1 and 2 are handled; any other status sends nothing
                        // beyond the loading toggles.
                        0 -> {
                            sendStateToUi(AddNewPhoneState.Effect.OpenVerificationScreen)
                        }
                        1, 2 -> {
                            // The first error wins. With no error, the first info line (or an
                            // empty string) is shown together with the phone that was submitted.
                            val verifiedFail = it.errors?.firstOrNull()

                            sendStateToUi(
                                if (verifiedFail != null) {
                                    AddNewPhoneState.Effect.ShowVerifyFail(verifiedFail)
                                } else {
                                    val info = it.info?.firstOrNull() ?: ""
                                    AddNewPhoneState.Effect.ShowInfo(info, phone)
                                }
                            )
                        }
                    }
                }
            )
            .connect()
    }

    fun getConfirmCode(phone: String) {
        return settingsRepository.getConfirmCode(phone)
            .doOnSubscribe { showLoading() }
            .doFinally { hideLoading() }
            .subscribeBy(
                onError = {

                    sendStateToUi(AddNewPhoneState.Effect.LoadingConfirmCodeError)
                },
                onSuccess = {
                    when (it.status) {
                        0 -> {
                            sendStateToUi(AddNewPhoneState.Effect.OpenVerificationScreen)
                        }
                        // Unlike getCode, a missing error still yields ShowVerifyFail with an
                        // empty reason, and info lines are ignored.
                        1, 2 -> {
                            val verifiedFail =
                                it.errors?.firstOrNull()
                            sendStateToUi(if (verifiedFail != null) {
                                AddNewPhoneState.Effect.ShowVerifyFail(verifiedFail)
                            } else {
                                AddNewPhoneState.Effect.ShowVerifyFail("")
                            })
                        }
                    }
                }
            )
            .connect()
    }

    /**
     * Returns the current uiState, including any prefixes already loaded and the present loading
     * flag.
     */
    override fun getDefaultScreenState(): AddNewPhoneState = uiState

    override fun processUIEvent(event: AddNewPhoneEvent) {
        when (event) {
            AddNewPhoneEvent.LoadPrefixes -> {
                getPhonePrefixes()
            }
            is AddNewPhoneEvent.SendConfirmCode -> {
                getCode(event.phone)
            }
            AddNewPhoneEvent.RetrySendConfirmCode -> {
            }
            // Retrying repeats the same load, including its loading toggles.
            AddNewPhoneEvent.RetryLoadPrefixes -> getPhonePrefixes()
        }
    }

    companion object

    /**
     * Takes no assisted arguments; the repository comes from the injector.
     */
    @AssistedFactory
    interface Factory {
        fun create(): AddNewPhoneViewModel
    }

    private fun hideLoading() {
        uiState = uiState.copy(isLoading = false)
        sendStateToUi(uiState)
    }

    private fun showLoading() {
        uiState = uiState.copy(isLoading = true)
        sendStateToUi(uiState)
    }
}
