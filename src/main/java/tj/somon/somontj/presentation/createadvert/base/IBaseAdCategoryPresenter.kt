/*
 * Presenter contract for the category step, with setters for the draft id, ad type and two flags
 * that BaseCategoryFragment.transitArgument copies from fragment arguments.
 */
package tj.somon.somontj.presentation.createadvert.base

import tj.somon.somontj.model.advert.AdType
import tj.somon.somontj.ui.base.BasePresenter

interface IBaseAdCategoryPresenter<VIEW> : BasePresenter<VIEW> {
    fun setDraftId(draftId: Int)
    fun setAdType(adType: AdType?)
    fun setEditMode(isEditMode: Boolean)
    fun setIsFromAllCategories(isFromAllCategories: Boolean)
}
