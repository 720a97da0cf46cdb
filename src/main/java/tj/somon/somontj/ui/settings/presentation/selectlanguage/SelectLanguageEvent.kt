/*
 * User actions sent to the language view model; only saving exists.
 */
package tj.somon.somontj.ui.settings.presentation.selectlanguage

sealed class SelectLanguageEvent {
    data object SaveLanguage: SelectLanguageEvent()
}
