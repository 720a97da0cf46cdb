/*
 * UiState passes isEffect false to BaseState and holds the list and error flag. LanguageSaved
 * keeps the default true, marking it as an effect.
 */
package tj.somon.somontj.ui.settings.presentation.selectlanguage

import com.xwray.groupie.Group
import tj.somon.somontj.ui.settings.vw.BaseState

sealed class SelectLanguageState(isEffect: Boolean = true) : BaseState(isEffect) {

    data class UiState(
        val items: List<Group> = emptyList(),
        val isError: Boolean = false
    ) : SelectLanguageState(false)

    sealed interface Effect {
        @Deprecated("")
        object LanguageSaved : SelectLanguageState()
    }
}
