/*
 * States for a deactivation step screen. UiState holds the step path, finish flag, list groups,
 * survey answers keyed by Int and loading flag. LoadingError and Dismiss are data-free effects.
 */
package tj.somon.somontj.ui.personal.deactivateadvert.view

import com.xwray.groupie.Group
import tj.somon.somontj.model.data.server.request.SurveyRequest
import tj.somon.somontj.ui.settings.vw.BaseState

sealed class DeactivateStepAdvertState(isEffect: Boolean = true) : BaseState(isEffect) {

    data class UiState(
        val path: String,
        val isFinish: Boolean = false,
        val content: List<Group> = emptyList(),
        val surveyAnswers: MutableMap<Int, SurveyRequest> = mutableMapOf(),
        val isLoading: Boolean = false,
    ) : DeactivateStepAdvertState(false)

    object Effect {
        object LoadingError : DeactivateStepAdvertState()
        object Dismiss : DeactivateStepAdvertState()
    }
}
