/*
 * Drives the settings screen by keeping one SettingsState.UiState that every handler replaces with
 * a copy and pushes to the view through sendStateToUi. On creation it fetches the profile phone
 * and loads the server UserSettings together with the language list. Toggle events update the
 * state at once, then save it to the server, and restore the previous values if the save fails.
 * Navigation events map to NavigationCommand targets. The Emongolia link branch runs as a
 * coroutine through launch rather than an Rx chain.
 */
package tj.somon.somontj.ui.settings.presentation.settings

import com.syverix.repository.emongolia.EmongoliaRepository
import dagger.assisted.Assisted
import dagger.assisted.AssistedFactory
import dagger.assisted.AssistedInject
import io.reactivex.rxkotlin.subscribeBy
import java.util.Locale
import tj.somon.somontj.launch
import tj.somon.somontj.domain.profile.ProfileInteractor
import tj.somon.somontj.domain.settings.interactor.SettingsInteractor
import tj.somon.somontj.domain.settings.repository.SettingsRepository
import tj.somon.somontj.model.system.PrefManager
import tj.somon.somontj.retrofit.response.UserSettings
import tj.somon.somontj.ui.settings.presentation.notification.NotificationType
import tj.somon.somontj.ui.settings.vw.BaseViewModel
import tj.somon.somontj.ui.settings.vw.NavigationCommand

/**
 * currentThemeCode is supplied at creation through Factory rather than by the injector, and only
 * seeds uiState.currentThemeCode.
 */
class SettingsViewModel @AssistedInject constructor(
    private val settingsInteractor: SettingsInteractor,
    private val settingsRepository: SettingsRepository,
    private val profileInteractor: ProfileInteractor,
    private val prefManager: PrefManager,
    private val emongoliaRepository: EmongoliaRepository,
    @Assisted private val currentThemeCode: Int
) : BaseViewModel<SettingsEvent, SettingsState>() {

    @AssistedFactory
    interface Factory {
        fun create(currentThemeCode: Int): SettingsViewModel
    }

    /**
     * Stays null until getProfile succeeds; getContactPhone treats null as an empty string.
     */
    private var userPhone: String? = null

    /**
     * Last settings copy returned by the server. saveUserSettings does nothing while this is null,
     * so toggles changed before the first successful load are never saved.
     */
    private var userSettings: UserSettings? = null
    /**
     * Starting values shown before loadUserSettings completes; the toggles are overwritten by the
     * server values on success.
     */
    private var uiState: SettingsState.UiState =
        SettingsState.UiState(
            currentThemeCode = currentThemeCode,
            showPriceReduction = false,
            isEnableSellCredit = true,
            isSellCreditAllowed = false,
            isEmongoliaLinked = false,
        )

    init {
        getProfilePhone()
        loadUserSettings()
    }

    /**
     * Removes every occurrence of prefix from the phone and masks the rest. For example, prefix
     * "+992" and phone "+992901234567" give "901234567", then "90 XXXXX 67", so the result is
     * "+992 90 XXXXX 67". Before the profile loads, the result is the prefix followed by a space.
     */
    fun getContactPhone(prefix: String): String =
        prefix + " " + (userPhone ?: "").replace(prefix, "").hidePeaceOfPhone()

    // Keeps the first and last two characters and masks the rest with "X".
    private fun String.hidePeaceOfPhone(): String {
        if (this.isEmpty()) return ""
        // For inputs of length 1 to 3, one of the substring calls gets an invalid range and
        // throws, so the catch returns "". At length 4 the masked middle is empty, which leaves
        // two spaces between the halves.
        return try {
            "${this.substring(0, 2)} ${
                StringBuilder().apply {
                    for (i in 0 until this@hidePeaceOfPhone.substring(2, this@hidePeaceOfPhone.length - 2).length) {
                        append("X")
                    }
                }
            } ${this.substring(this.length - 2, this.length)}"
        } catch (e: Exception) {
            ""
        }
    }

    /**
     * Fetches the server settings first, then the interactor settings. The inner map updates the
     * language fields of uiState as a side effect and passes the server settings through
     * unchanged. The language area is shown only when there are two or more languages.
     * languageName comes from the entry whose key equals prefManager.language. It is "" when no
     * entry matches.
     */
    fun loadUserSettings() {
        settingsRepository.userSettings()
            .flatMap { userSettings ->
                settingsInteractor.settings()
                    .map {

                        uiState = uiState.copy(
                            showLanguageArea = (it.languages
                                ?: listOf()).size > 1,
                            languageName = it.languages?.find { it.key == prefManager.language }
                                ?.name?.let {
                                    // An entry with an empty name falls back to the device
                                    // locale's display language.
                                    it.ifEmpty { Locale.getDefault().displayLanguage }
                                } ?: "",
                        )


                        userSettings
                    }
            }
            .doOnSubscribe {
                // The loading flag is raised before the request starts. doFinally clears it after
                // either success or error, so the spinner never stays on.
                uiState = uiState.copy(isLoading = true)
                sendStateToUi(uiState)
            }.doFinally {
                uiState = uiState.copy(isLoading = false)
                sendStateToUi(uiState)
            }
            .subscribeBy(
                onError = { error ->
                    sendStateToUi(SettingsState.Effect.LoadingError)
                },
                onSuccess = { userSettings ->
                    this.userSettings = userSettings
                    uiState = uiState.copy(
                        showPriceReduction = userSettings.showPriceChanging,
                        isSellCreditAllowed = userSettings.creditAllowed,
                        isEmongoliaLinked = userSettings.isEmongoliaAuthorized,
                        isEmongoliaEnabled = userSettings.isEmongoliaEnable && prefManager.isEmongoliaEnabled(),
                    )
                    sendStateToUi(uiState)
                }
            ).connect()
    }

    /**
     * Sends the last server copy with only the three toggle fields taken from uiState. On error,
     * those three fields are restored from the copy that was sent and a LoadingError effect
     * follows. On success, the server response becomes the new userSettings.
     */
    private fun saveUserSettings() {
        userSettings?.let { setting ->
            settingsRepository.saveSettings(
                setting.copy(
                    showPriceChanging = uiState.showPriceReduction,
                    creditAllowed = uiState.isSellCreditAllowed,
                    isEmongoliaAuthorized = uiState.isEmongoliaLinked
                )
            )
                .subscribeBy(
                    onError = { error ->
                        uiState = uiState.copy(
                            showPriceReduction = setting.showPriceChanging,
                            isSellCreditAllowed = setting.creditAllowed,
                            isEmongoliaLinked = setting.isEmongoliaAuthorized
                        )
                        sendStateToUi(uiState)
                        sendStateToUi(SettingsState.Effect.LoadingError)
                    },
                    onSuccess = { userSettings ->
                        this.userSettings = userSettings
                        uiState = uiState.copy(
                            showPriceReduction = userSettings.showPriceChanging,
                            isSellCreditAllowed = userSettings.creditAllowed,
                            isEmongoliaLinked = userSettings.isEmongoliaAuthorized
                        )
                        sendStateToUi(uiState)
                    }
                ).connect()
        }

    }

    /**
     * Errors are ignored, so a failed profile load leaves userPhone null and the masked phone
     * empty.
     */
    private fun getProfilePhone() {
        profileInteractor.getProfile()
            .subscribeBy(
                onError = {},
                onSuccess = {
                    userPhone = it.phone
                }
            ).connect()
    }

    /**
     * Returns the current uiState, so a view that attaches later sees the latest values, not the
     * initial ones.
     */
    override fun getDefaultScreenState(): SettingsState = uiState


    override fun processUIEvent(event: SettingsEvent) {
        when (event) {
            is SettingsEvent.PriceReductionStateChanged -> {
                // The state is updated and shown first, then saved. Each toggle sends its own
                // save, so quick repeated taps start overlapping requests.
                uiState = uiState.copy(
                    showPriceReduction = event.state
                )
                sendStateToUi(uiState)
                saveUserSettings()
            }

            is SettingsEvent.SellOnCreditStateChanged -> {
                uiState = uiState.copy(
                    isSellCreditAllowed = event.state
                )
                sendStateToUi(uiState)
                saveUserSettings()
            }

            is SettingsEvent.EmongoliaLinkStateChanged -> {
                uiState = uiState.copy(
                    isEmongoliaLinked = event.state
                )
                sendStateToUi(uiState)
                saveUserSettings()
            }

            SettingsEvent.BackToProfile -> {
                navigate(NavigationCommand.Back)
            }

            SettingsEvent.OpenSelectLanguages -> {
                navigate(
                    NavigationCommand.Next(
                        SettingsFragmentDirections.actionSelectLanguageFragment(prefManager.language)
                    )
                )
            }

            SettingsEvent.Retry -> {
                // Retry repeats the full load, including the loading flag and the language fields.
                loadUserSettings()
            }

            SettingsEvent.OpenEmailNotification -> {
                navigate(
                    NavigationCommand.Next(
                        SettingsFragmentDirections.actionEmailNotificationFragment(
                            NotificationType.EMAIL
                        )
                    )
                )
            }

            SettingsEvent.OpenPushNotification -> {
                navigate(
                    NavigationCommand.Next(
                        SettingsFragmentDirections.actionPushNotificationFragment(
                            NotificationType.PUSH
                        )
                    )
                )
            }

            SettingsEvent.OpenChatNotification -> {
                navigate(
                    NavigationCommand.Next(
                        SettingsFragmentDirections.actionChatNotificationFragment(
                            NotificationType.CHAT
                        )
                    )
                )
            }

            SettingsEvent.OpenEmongoliaLink -> {
                // When not linked, the auth redirect URL is fetched and emitted as OpenLink. When
                // linked, the account is unbound and settings are reloaded so isEmongoliaLinked
                // comes back from the server. Failures in both branches send a LoadingError
                // effect.
                if (!uiState.isEmongoliaLinked) {
                    launch(onError = { sendStateToUi(SettingsState.Effect.LoadingError) }) {
                        emongoliaRepository.getAuthRedirectUrl().let {
                            sendStateToUi(SettingsState.Effect.OpenLink(it))
                        }
                    }
                } else {
                    launch(onError = { sendStateToUi(SettingsState.Effect.LoadingError) }) {
                        emongoliaRepository.unbindAccount()
                        loadUserSettings()
                    }
                }
            }

            is SettingsEvent.OnThemeNameChange -> {
                // The theme code only changes local state. saveUserSettings does not include it,
                // so it is never sent to the server from here.
                uiState = uiState.copy(
                    currentThemeCode = event.themeName
                )
                sendStateToUi(uiState)
            }

            SettingsEvent.OpenSelectTheme -> {
                // Showing the picker is a one-off effect. The chosen theme returns later as
                // OnThemeNameChange.
                sendStateToUi(SettingsState.Effect.ShowSelectThemeBottomDialog)
            }
        }
    }
}
