/*
 * States sent to the deactivation sheet. UiState passes false to the base and holds the reason,
 * comment, list groups and loading flag, while the nested Effect objects default to true.
 */
package tj.somon.somontj.ui.personal.deactivateadvert.view

import com.xwray.groupie.Group
import tj.somon.somontj.ui.settings.vw.BaseState

sealed class DeactivateAdvertState(isEffect: Boolean = true) : BaseState(isEffect) {

    data class UiState(
        val reasonCode: Int = 4,
        val reasonComment: String = "",
        val content: List<Group> = emptyList(),
        val isLoading: Boolean = false,
    ) : DeactivateAdvertState(false)

    object Effect {
        object LoadingError : DeactivateAdvertState()
        /**
         * Carries the path the sheet hands to onNextStep.
         */
        class ShowNextStep(val path: String) : DeactivateAdvertState()
        object Dismiss : DeactivateAdvertState()
    }
}
