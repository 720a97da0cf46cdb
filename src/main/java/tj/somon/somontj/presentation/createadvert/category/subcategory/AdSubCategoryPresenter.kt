/*
 * Loads the direct children of one category and wraps each in an AdCategoryItem. A click on an
 * item goes to onCategorySelected from the base presenter. setCategoryId must be called before
 * onAttach. Unlike AdCategoryPresenter, nothing is cached, so every onAttach fetches the list
 * again.
 */
package tj.somon.somontj.presentation.createadvert.category.subcategory

import javax.inject.Inject
import moxy.InjectViewState
import timber.log.Timber
import tj.somon.somontj.domain.my.advert.interactor.AdvertInteractor
import tj.somon.somontj.domain.profile.ProfileInteractor
import tj.somon.somontj.model.interactor.category.CategoryInteractor
import tj.somon.somontj.model.repository.PermissionsRepository
import tj.somon.somontj.model.system.ResourceManager
import tj.somon.somontj.model.system.SchedulersProvider
import tj.somon.somontj.presentation.createadvert.category.AdCategoryItem
import tj.somon.somontj.presentation.createadvert.category.base.BaseAdCategoryPresenter
import tj.somon.somontj.statistic.EventTracker

/**
 * Lists the direct children of categoryId.
 */
@InjectViewState
class AdSubCategoryPresenter @Inject constructor(
    resources: ResourceManager,
    adInteractor: AdvertInteractor,
    categoryInteractor: CategoryInteractor,
    permissionsRepository: PermissionsRepository,
    profileInteractor: ProfileInteractor,
    schedulers: SchedulersProvider,
    eventTracker: EventTracker
) : BaseAdCategoryPresenter<AdSubCategoryContract.View>(
    resources, adInteractor, categoryInteractor, permissionsRepository, profileInteractor, schedulers, eventTracker
), AdSubCategoryContract.Presenter {

    /**
     * Stays 0 until setCategoryId runs; the fragment calls it in onCreate when it has arguments.
     */
    private var categoryId = 0

    override fun setCategoryId(categoryId: Int) {
        this.categoryId = categoryId
    }

    /**
     * The fetch and the mapping to items both run on the io scheduler; only the view call switches
     * to ui. No loading indicator is shown on this screen, unlike AdCategoryPresenter.
     */
    override fun onAttach() {
        // From all categories any ad type from the arguments is cleared.
        if (isFromAllCategories) setType(null)
        // Errors are only logged, so the list keeps what it showed before.
        addToDisposable(categoryInteractor.getCategoriesByParentId(categoryId)
            .subscribeOn(schedulers.io())
            .map { list -> list.map { AdCategoryItem(it, ::onCategorySelected) } }
            .observeOn(schedulers.ui())
            .subscribe({ viewState.setupCategoryListView(it) }, Timber::e)
        )
    }
}
