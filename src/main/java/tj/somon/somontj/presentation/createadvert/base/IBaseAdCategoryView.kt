/*
 * View contract that category presenters drive. It covers showing category groups, errors, loading
 * state and the document verification sheet. It also carries navigation commands for the IMEI,
 * VIN, subcategory and next-step screens, all passing the draft id, ad type and flags along.
 */
package tj.somon.somontj.presentation.createadvert.base

import com.xwray.groupie.Group
import moxy.MvpView
import moxy.viewstate.strategy.OneExecutionStateStrategy
import moxy.viewstate.strategy.StateStrategyType
import tj.somon.somontj.domain.DocsVerification
import tj.somon.somontj.model.advert.AdType
import tj.somon.somontj.presentation.categoies.Category

/**
 * Each command is delivered once and then dropped from the Moxy view state, so navigation and
 * dialogs are not repeated when a view reattaches.
 */
@StateStrategyType(OneExecutionStateStrategy::class)
interface IBaseAdCategoryView : MvpView {
    fun setupCategoryListView(categoriesModels: List<Group>)
    fun showErrorDialog(msg: String)
    fun openImeiScreen(draftId: Int, type: AdType, isEditMode: Boolean)
    fun openVinScreen(draftId: Int, type: AdType, isEditMode: Boolean, isFromAllCategories: Boolean)
    fun openSubCategoryScreen(
        categoryId: Int,
        draftId: Int,
        type: AdType?,
        isEditMode: Boolean,
        isFromAllCategories: Boolean
    )
    fun openNextScreen(
        draftId: Int,
        type: AdType,
        category: Category,
        isEditMode: Boolean,
        isFromAllCategories: Boolean
    )
    fun openVerificationDialog(response: DocsVerification)
    /**
     * BaseCategoryFragment leaves this unimplemented, so each concrete subclass must supply it.
     */
    fun showLoadingProgress(isLoading: Boolean)
}
