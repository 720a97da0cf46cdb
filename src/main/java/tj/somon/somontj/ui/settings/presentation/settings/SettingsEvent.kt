/*
 * Lists the user actions the settings screen sends to its view model. Parameterless objects stand
 * for taps that open a choice or link, retry or go back, and data classes carry a new switch state
 * or theme code.
 */
package tj.somon.somontj.ui.settings.presentation.settings

sealed class SettingsEvent {
    object Retry : SettingsEvent()
    object OpenSelectLanguages : SettingsEvent()
    object OpenSelectTheme : SettingsEvent()
    object OpenEmailNotification : SettingsEvent()
    object OpenPushNotification : SettingsEvent()
    object OpenChatNotification : SettingsEvent()
    object OpenEmongoliaLink : SettingsEvent()
    object BackToProfile : SettingsEvent()
    data class SellOnCreditStateChanged(val state: Boolean) : SettingsEvent()
    data class PriceReductionStateChanged(val state: Boolean) : SettingsEvent()
    /**
     * themeName holds the night-mode code chosen in the theme sheet, not a name; the fragment
     * turns such codes into labels.
     */
    data class OnThemeNameChange(val themeName: Int) : SettingsEvent()
    data class EmongoliaLinkStateChanged private constructor(val state: Boolean) : SettingsEvent()
}
