package tj.somon.somontj.presentation.createadvert.base

import tj.somon.somontj.model.advert.AdType

/**
 * What a step fragment tells its presenter: the draft, type and mode from its arguments, its
 * lifecycle, and the Next button.
 */
interface IAdBasePresenter {
    fun onAttach()
    fun onDetach()
    fun setDraftId(id: Int)
    fun setAdType(type: AdType?)
    fun setEditMode(isEditMode: Boolean)
    fun onNextActionClicked()
    fun goToNextScreen(title: String?)
    fun sendPostAdStepEvent(type: AdType?, step: String?)
    fun sendPostAdValidationErrorEvent(title: String?)
}
