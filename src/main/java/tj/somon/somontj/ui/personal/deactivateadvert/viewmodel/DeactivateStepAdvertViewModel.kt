package tj.somon.somontj.ui.personal.deactivateadvert.viewmodel

import com.syverix.uneguimn.R
import com.xwray.groupie.Group
import dagger.assisted.Assisted
import dagger.assisted.AssistedFactory
import dagger.assisted.AssistedInject
import io.reactivex.rxkotlin.subscribeBy
import tj.somon.somontj.model.data.server.request.SurveyRequest
import tj.somon.somontj.model.data.server.response.SurveyQuestion
import tj.somon.somontj.ui.personal.deactivateadvert.SurveyMapper
import tj.somon.somontj.ui.personal.deactivateadvert.SurveyMapper.SurveyInputType
import tj.somon.somontj.ui.personal.deactivateadvert.repository.SurveyRepository
import tj.somon.somontj.ui.personal.deactivateadvert.view.DeactivateStepAdvertState
import tj.somon.somontj.ui.personal.deactivateadvert.view.NumbersRadioGroupItem
import tj.somon.somontj.ui.personal.deactivateadvert.view.RadioData
import tj.somon.somontj.ui.personal.deactivateadvert.view.RadioGroupItem
import tj.somon.somontj.ui.personal.deactivateadvert.view.SmileRadioGroupItem
import tj.somon.somontj.ui.personal.deactivateadvert.view.SpaceItem
import tj.somon.somontj.ui.personal.deactivateadvert.view.TextChoicesItem
import tj.somon.somontj.ui.personal.deactivateadvert.view.TextFieldItem
import tj.somon.somontj.ui.personal.deactivateadvert.view.TextLabelItem
import tj.somon.somontj.ui.settings.vw.BaseViewModel

/**
 * Runs the survey that starts at [path]: shows a step's questions, saves the answers, then moves
 * to the next step the server names, or shows the success row; the button then closes the sheet.
 */
class DeactivateStepAdvertViewModel @AssistedInject constructor(
    private val repository: SurveyRepository,
    @Assisted path: String,
) : BaseViewModel<Unit, DeactivateStepAdvertState>() {

    private var uiState = DeactivateStepAdvertState.UiState(path = path)

    init {
        loadStep(path)
    }

    override fun getDefaultScreenState(): DeactivateStepAdvertState = uiState

    fun saveSurveyAnswers() {
        if (uiState.isFinish) {
            sendStateToUi(DeactivateStepAdvertState.Effect.Dismiss)
            return
        }
        repository.saveSurveys(uiState.path, uiState.surveyAnswers.values.toList())
            .doOnSubscribe { update(uiState.copy(isLoading = true)) }
            .subscribeBy(
                onError = {
                    update(uiState.copy(isLoading = false))
                    sendStateToUi(DeactivateStepAdvertState.Effect.LoadingError)
                },
                onSuccess = { step ->
                    val next = step.nextStep
                    if (next.isNullOrBlank()) {
                        update(uiState.copy(isFinish = true, isLoading = false, content = SurveyMapper.buildSuccessItem()))
                    } else {
                        loadStep(next)
                    }
                },
            )
            .connect()
    }

    private fun loadStep(path: String) {
        repository.getSurvey(path)
            .doOnSubscribe { update(uiState.copy(path = path, isLoading = true)) }
            .subscribeBy(
                onError = {
                    update(uiState.copy(isLoading = false))
                    sendStateToUi(DeactivateStepAdvertState.Effect.LoadingError)
                },
                onSuccess = { survey ->
                    // Each step starts with no answers; its rows write into the new state's map.
                    uiState = DeactivateStepAdvertState.UiState(path = path)
                    update(uiState.copy(content = survey.questions.flatMap(::buildQuestion)))
                },
            )
            .connect()
    }

    private fun buildQuestion(question: SurveyQuestion): List<Group> {
        val id = question.id
        val answers = uiState.surveyAnswers
        val input: List<Group> = when (SurveyInputType.getType(question.inputType)) {
            SurveyInputType.TEXT, SurveyInputType.TEXT_AREA -> listOf(
                TextFieldItem(placeholder = question.placeholder, label = question.label) {
                    answers[id] = SurveyRequest(id, text = it)
                })
            SurveyInputType.TEXT_CHOICES -> listOf(
                TextLabelItem(text = question.label),
                TextChoicesItem(question.choices) { answers[id] = SurveyRequest(id, choices = it.toList()) })
            SurveyInputType.RADIO -> listOf(
                TextLabelItem(text = question.label),
                RadioGroupItem(question.choices.map { RadioData(it.id, name = it.choice) }) {
                    answers[id] = SurveyRequest(id, choices = listOf(it))
                })
            SurveyInputType.SMILES_RADIO -> listOf(
                SmileRadioGroupItem(question.label) { answers[id] = SurveyRequest(id, value = it) })
            SurveyInputType.NUMBERS_RADIO -> listOf(
                NumbersRadioGroupItem(question.label) { answers[id] = SurveyRequest(id, value = it) })
            SurveyInputType.NONE -> listOf(TextLabelItem(text = question.label))
        }
        return input + SpaceItem(R.dimen.size_2x)
    }

    private fun update(state: DeactivateStepAdvertState.UiState) {
        uiState = state
        sendStateToUi(state)
    }

    @AssistedFactory
    interface Factory {
        fun create(path: String): DeactivateStepAdvertViewModel
    }
}
