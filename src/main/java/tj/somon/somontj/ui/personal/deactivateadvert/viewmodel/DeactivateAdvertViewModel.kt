/*
 * Drives the ad deactivation sheet. A ShowContent event builds the sheet's items. The radio group
 * and the comment field write the chosen reason and the comment into uiState without sending
 * anything to the screen. The continue button runs either removeAd or activateAd, depending on
 * removeType. It turns isLoading on and off around that request and then sends Dismiss or
 * LoadingError. Cancel sends Dismiss without making any request.
 */
package tj.somon.somontj.ui.personal.deactivateadvert.viewmodel

import com.syverix.uneguimn.R
import com.xwray.groupie.Group
import dagger.assisted.Assisted
import dagger.assisted.AssistedFactory
import dagger.assisted.AssistedInject
import io.reactivex.Single
import io.reactivex.rxkotlin.subscribeBy
import tj.somon.somontj.domain.my.advert.interactor.AdvertInteractor
import tj.somon.somontj.ui.personal.deactivateadvert.SurveyMapper
import tj.somon.somontj.ui.personal.deactivateadvert.view.ButtonItem
import tj.somon.somontj.ui.personal.deactivateadvert.view.DeactivateAdvertEvent
import tj.somon.somontj.ui.personal.deactivateadvert.view.DeactivateAdvertState
import tj.somon.somontj.ui.personal.deactivateadvert.view.RadioGroupItem
import tj.somon.somontj.ui.personal.deactivateadvert.view.SpaceItem
import tj.somon.somontj.ui.personal.deactivateadvert.view.TextFieldItem
import tj.somon.somontj.ui.personal.deactivateadvert.view.TextLabelItem
import tj.somon.somontj.ui.personal.detail.RemoveType.Companion.isRemoveType
import tj.somon.somontj.ui.settings.vw.BaseViewModel

/**
 * Hides or deletes one of the user's ads ([removeType] is a RemoveType name) with the chosen
 * reason and comment. The sheet closes when the server accepted it.
 */
class DeactivateAdvertViewModel @AssistedInject constructor(
    private val advertInteractor: AdvertInteractor,
    @Assisted private val advertId: Int,
    @Assisted private val removeType: String,
) : BaseViewModel<DeactivateAdvertEvent, DeactivateAdvertState>() {

    /**
     * Holds the latest state. Any later update() copies it, so every state sent to the screen
     * carries the reason and comment entered so far.
     */
    private var uiState = DeactivateAdvertState.UiState()

    override fun getDefaultScreenState(): DeactivateAdvertState = uiState

    override fun processUIEvent(event: DeactivateAdvertEvent) {
        when (event) {
            // Builds the items anew on each ShowContent, keeping the reason and comment already
            // stored.
            DeactivateAdvertEvent.ShowContent -> update(uiState.copy(content = buildContent()))
        }
    }

    /**
     * The label text depends on whether removeType names a removal. The input callbacks only
     * change uiState, so typing does not resend the state.
     */
    private fun buildContent(): List<Group> = listOf(
        TextLabelItem(textRes = if (removeType.isRemoveType()) R.string.personal_advert_delete_message else R.string.personal_advert_hide_message),
        RadioGroupItem(SurveyMapper.buildRadioButtons()) { uiState = uiState.copy(reasonCode = it) },
        TextFieldItem(label = "") { uiState = uiState.copy(reasonComment = it) },
        SpaceItem(R.dimen.size_2x),
        ButtonItem(R.string.continueButton, isPrimary = true) { deactivate() },
        ButtonItem(R.string.cancel, isPrimary = false) { sendStateToUi(DeactivateAdvertState.Effect.Dismiss) },
    )

    private fun deactivate() {
        val reason = uiState.reasonCode
        // A comment of only spaces is sent as null.
        val comment = uiState.reasonComment.ifBlank { null }
        // Single<*> lets the two calls have different result types; only success or failure is
        // used.
        val request: Single<*> = if (removeType.isRemoveType()) {
            advertInteractor.removeAd(advertId, reason, comment)
        } else {
            advertInteractor.activateAd(advertId, reason, comment)
        }
        // doFinally runs after the subscriber's callbacks. So the Dismiss or LoadingError effect
        // is sent first, then the state with isLoading false, on success and error alike.
        request
            .doOnSubscribe { update(uiState.copy(isLoading = true)) }
            .doFinally { update(uiState.copy(isLoading = false)) }
            .subscribeBy(
                onError = { sendStateToUi(DeactivateAdvertState.Effect.LoadingError) },
                onSuccess = { sendStateToUi(DeactivateAdvertState.Effect.Dismiss) },
            )
            .connect()
    }

    /**
     * Stores before sending, so later copy() calls start from the state the screen last received.
     */
    private fun update(state: DeactivateAdvertState.UiState) {
        uiState = state
        sendStateToUi(state)
    }

    /**
     * advertId and removeType are given by the caller at creation, not taken from the dependency
     * graph.
     */
    @AssistedFactory
    interface Factory {
        fun create(advertId: Int, removeType: String): DeactivateAdvertViewModel
    }
}
