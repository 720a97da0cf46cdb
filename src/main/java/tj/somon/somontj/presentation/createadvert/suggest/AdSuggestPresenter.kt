/*
 * Suggestions must be set with setSuggestedList before the view attaches, because onAttach only
 * maps whatever list is held at that moment (empty by default) into items. The click handlers pass
 * the base presenter's type and draft id on to the navigation calls.
 */
package tj.somon.somontj.presentation.createadvert.suggest

import javax.inject.Inject
import moxy.InjectViewState
import tj.somon.somontj.model.Suggested
import tj.somon.somontj.model.advert.SuggestedAdItem
import tj.somon.somontj.model.repository.CommonRepository
import tj.somon.somontj.model.system.SchedulersProvider
import tj.somon.somontj.presentation.createadvert.base.BaseAdPresenter
import tj.somon.somontj.statistic.EventTracker

/**
 * Lists the categories suggested for the draft (from its photo or title). A suggestion with
 * children opens its subcategories; a leaf is written to the draft and validated.
 */
@InjectViewState
class AdSuggestPresenter @Inject constructor(
    commonRepository: CommonRepository,
    eventTracker: EventTracker,
    schedulers: SchedulersProvider
) : BaseAdPresenter<AdSuggestContract.View>(
    schedulers = schedulers, commonRepository = commonRepository, eventTracker = eventTracker
), AdSuggestContract.Presenter {

    /**
     * Empty until setSuggestedList runs; each call replaces the list rather than adding to it.
     */
    private var suggested: List<Suggested> = emptyList()

    fun setSuggestedList(list: List<Suggested>) {
        suggested = list
    }

    override fun onAttach() {
        viewState.retrievedSuggestedCategories(suggested.map { SuggestedAdItem(it) })
    }

    fun onOtherCategoryClicked() {
        viewState.openCategoryScreen(type.id, draftItem.id, type)
    }

    fun onSuggestClicked(suggested: Suggested) {
        if (suggested.hasChildren) {
            viewState.openSubCategoryScreen(suggested.id, draftItem.id, type)
        } else {
            // The category is written inside a Realm transaction, so the draft change is committed
            // before onNextActionClicked is called.
            realm.executeTransaction { draftItem.category = suggested.id }
            onNextActionClicked()
        }
    }
}
