/*
 * Defines the settings screen's states: one-shot effects and a UiState snapshot, told apart by the
 * isEffect flag given to BaseState.
 */
package tj.somon.somontj.ui.settings.presentation.settings

import tj.somon.somontj.ui.settings.vw.BaseState

sealed class SettingsState(
    isEffect: Boolean = true
) : BaseState(isEffect) {

    object Effect {
        object ShowSelectThemeBottomDialog : SettingsState()
        class OpenLink(val url: String) : SettingsState()
        object LoadingError : SettingsState()
    }

    /**
     * Passes false, unlike each Effect; currentThemeCode, showPriceReduction and both sell-credit
     * flags have no default.
     */
    data class UiState(
        val isLoading: Boolean = false,
        val currentThemeCode: Int,
        val languageName: String = "",
        val showLanguageArea: Boolean = false,
        val showPriceReduction: Boolean,
        val isEnableSellCredit: Boolean,
        val isSellCreditAllowed: Boolean,
        val isEmongoliaLinked: Boolean = false,
        val isEmongoliaEnabled: Boolean = false
    ) : SettingsState(false)
}
