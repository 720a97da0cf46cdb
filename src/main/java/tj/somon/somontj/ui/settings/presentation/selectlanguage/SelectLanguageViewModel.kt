/*
 * Drives the language picker. Construction loads settings and turns their languages into rows,
 * marking the one whose key equals the assisted language string. Each tap rebuilds the list with
 * the tapped language selected. On a SaveLanguage event, the selection is read back out of
 * uiState.items; if it matches the stored language the screen goes back, otherwise settings are
 * fetched from that language's base URL and, on success, the language is stored before going back.
 */
package tj.somon.somontj.ui.settings.presentation.selectlanguage

import com.syverix.coreui.items.CommonFullScreenErrorItem
import com.syverix.coreui.items.SingleLineWithIconsLoadingItem
import com.xwray.groupie.Group
import dagger.assisted.Assisted
import dagger.assisted.AssistedFactory
import dagger.assisted.AssistedInject
import io.reactivex.rxkotlin.subscribeBy
import tj.somon.somontj.Application
import tj.somon.somontj.domain.settings.repository.SettingsRepository
import tj.somon.somontj.model.AppCustomization
import tj.somon.somontj.model.system.PrefManager
import tj.somon.somontj.model.system.SchedulersProvider
import tj.somon.somontj.retrofit.response.Lang
import tj.somon.somontj.ui.settings.presentation.selectlanguage.SelectLanguageState.UiState
import tj.somon.somontj.ui.settings.vw.BaseViewModel
import tj.somon.somontj.ui.settings.vw.NavigationCommand
import tj.somon.somontj.utils.ServerTimeProvider
import tj.somon.somontj.workers.CategoriesWorker

class SelectLanguageViewModel @AssistedInject constructor(
    private val prefManager: PrefManager,
    private val settingsRepository: SettingsRepository,
    private val schedulers: SchedulersProvider,
    @Assisted private val language: String,
) : BaseViewModel<SelectLanguageEvent, SelectLanguageState>() {

    private var languages = emptyList<Lang>()
    /**
     * Last state sent to the UI. Every copy() builds on it, so fields not passed, such as isError,
     * carry over.
     */
    private var uiState = UiState()

    init {
        loadLanguages()
    }

    private fun loadLanguages() {
        // Placeholders go up first. The error item's retry calls this method again, so they also
        // replace the error view, though isError stays true until success.
        updateUiState(uiState.copy(items = buildLoadingItems()))
        connect(settingsRepository.settings()
            .subscribeBy(
                onSuccess = { settings ->
                    languages = settings.languages ?: emptyList()
                    val selectedLanguage = languages.find { it.key == language }
                    updateUiState(uiState.copy(isError = false, items = buildItems(selectedLanguage, languages)))
                },
                onError = { error ->
                    updateUiState(
                        uiState.copy(
                            isError = true,
                            items = listOf(CommonFullScreenErrorItem(description = error.message ?: "") { loadLanguages() })
                        )
                    )
                }
            ))
    }

    /**
     * Each callback captures this same languages list, so a tap rebuilds the rows without
     * reloading. Because ids come from keys, only the two rows whose selection flipped differ in
     * content.
     */
    private fun buildItems(selectedPrefix: Lang?, languages: List<Lang>): List<SelectLanguageItem> {
        return languages.map { lang ->
            SelectLanguageItem(
                lang = lang,
                isSelected = selectedPrefix?.key == lang.key,
                onLanguageSelected = { clickedLang ->
                    updateUiState(uiState.copy(items = buildItems(clickedLang, languages)))
                }
            )
        }
    }

    private fun handleSaveClick() {
        val items = uiState.items
        // Returns with no change while placeholders or the error item are shown, since those are
        // not SelectLanguageItems.
        val selectedLang = (items.firstOrNull { it is SelectLanguageItem && it.isSelected } as? SelectLanguageItem)?.lang ?: return
        updateUiState(uiState.copy(items = buildLoadingItems()))

        // Compared against the stored language, not the constructor's language string; the
        // placeholders set above stay up while navigating back.
        if (selectedLang.key == prefManager.language) {
            navigate(NavigationCommand.Back)
            return
        }
        loadSettings(selectedLang)
    }

    private fun loadSettings(selectedLang: Lang) {
        val baseUrl = AppCustomization.getBaseUrl(selectedLang.prefix)
        // The !! throws NullPointerException if no base URL exists for the prefix.
        settingsRepository.settingsByUrl(baseUrl!!)
            .subscribeOn(schedulers.io())
            .observeOn(schedulers.ui())
            .subscribeBy(
                onError = { error ->
                    handleFailureSettings(error, selectedLang)
                },
                onSuccess = {
                    handleSuccessSettings(selectedLang)
                }
            )
            .also(::connect)
    }

    /**
     * The language is saved before CategoriesWorker starts and before navigating back.
     */
    private fun handleSuccessSettings(selectedLang: Lang) {
        ServerTimeProvider.clearTreeTime()
        saveLanguage(selectedLang)
        sendStateToUi(SelectLanguageState.Effect.LanguageSaved)
        CategoriesWorker.startNow()
        navigate(NavigationCommand.Back)
    }

    private fun saveLanguage(selectedLang: Lang) {
        prefManager.saveLanguage(selectedLang)
        prefManager.changedThemeModeOrLanguage(true)
        prefManager.clearCitiesUpdateTime()
        Application.getInstance().changeLang()
    }

    /**
     * The error item's retry repeats the fetch for the same language rather than reloading the
     * language list.
     */
    private fun handleFailureSettings(error: Throwable, selectedLang: Lang) {
        updateUiState(uiState.copy(isError = true, items = buildErrorItem(error.message ?: "", selectedLang)))
    }

    /**
     * Two identical loading rows stand in for the list while a request runs.
     */
    private fun buildLoadingItems(): List<Group> {
        return listOf(
            SingleLineWithIconsLoadingItem,
            SingleLineWithIconsLoadingItem,
        )
    }

    private fun buildErrorItem(message: String, selectedLang: Lang): List<Group> {
        return listOf(
            CommonFullScreenErrorItem(description = message) {
                loadSettings(selectedLang)
            }
        )
    }

    /**
     * Keeps the stored copy and the UI in step; all list changes go through here.
     */
    private fun updateUiState(uiState: UiState) {
        this.uiState = uiState
        sendStateToUi(uiState)
    }

    /**
     * SaveLanguage is the only event handled.
     */
    override fun processUIEvent(event: SelectLanguageEvent) {
        when (event) {
            is SelectLanguageEvent.SaveLanguage -> handleSaveClick()
        }
    }

    override fun getDefaultScreenState(): SelectLanguageState = uiState

    /**
     * Supplies the language string at creation, which only marks the initial selection.
     */
    @AssistedFactory
    interface Factory {
        fun create(language: String): SelectLanguageViewModel
    }
}
