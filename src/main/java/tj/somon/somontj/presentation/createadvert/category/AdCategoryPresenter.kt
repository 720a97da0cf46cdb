package tj.somon.somontj.presentation.createadvert.category

import com.xwray.groupie.Group
import io.reactivex.Single
import javax.inject.Inject
import moxy.InjectViewState
import tj.somon.somontj.domain.my.advert.interactor.AdvertInteractor
import tj.somon.somontj.domain.profile.ProfileInteractor
import tj.somon.somontj.model.interactor.category.CategoryInteractor
import tj.somon.somontj.model.repository.PermissionsRepository
import tj.somon.somontj.model.system.ResourceManager
import tj.somon.somontj.model.system.SchedulersProvider
import tj.somon.somontj.presentation.categoies.Category
import tj.somon.somontj.presentation.createadvert.category.base.BaseAdCategoryPresenter
import tj.somon.somontj.statistic.EventTracker

/**
 * Lists the categories of the chosen rubric type, or the top-level categories when there is none
 * (-1). The list is loaded once per presenter; a later attach reuses it.
 */
@InjectViewState
class AdCategoryPresenter @Inject constructor(
    resources: ResourceManager,
    adInteractor: AdvertInteractor,
    categoryInteractor: CategoryInteractor,
    permissionsRepository: PermissionsRepository,
    profileInteractor: ProfileInteractor,
    schedulers: SchedulersProvider,
    eventTracker: EventTracker
) : BaseAdCategoryPresenter<AdCategoryContract.View>(
    resources, adInteractor, categoryInteractor, permissionsRepository, profileInteractor, schedulers, eventTracker
), AdCategoryContract.Presenter {

    private var rubricTypeId = -1
    private var categories: List<Group> = emptyList()

    override fun onAttach() {
        // From all categories the ad type is cleared; the chosen category supplies it later.
        if (isFromAllCategories) setType(null)
        requestCategories()
    }

    override fun onRetryClick() {
        requestCategories()
    }

    override fun setRubricTypeId(rubricTypeId: Int) {
        this.rubricTypeId = rubricTypeId
    }

    private fun requestCategories() {
        if (categories.isNotEmpty()) {
            viewState.setupCategoryListView(categories)
            return
        }
        // Each category of the type is fetched again by id, to get its full record.
        val source: Single<List<Category>> = if (rubricTypeId != -1) {
            categoryInteractor.getCategoriesByType(rubricTypeId)
                .flattenAsObservable { it }
                .concatMapMaybe { categoryInteractor.getCategory(it.id) }
                .toList()
        } else {
            categoryInteractor.getCategoriesLite()
        }
        addToDisposable(source
            .subscribeOn(schedulers.io())
            .map { list -> list.map { AdCategoryItem(it, ::onCategorySelected) } }
            .observeOn(schedulers.ui())
            .doOnSubscribe { viewState.showLoadingProgress(true) }
            .doFinally { viewState.showLoadingProgress(false) }
            .subscribe({
                categories = it
                viewState.setupCategoryListView(it)
            }, { viewState.showRetryBlock() })
        )
    }
}
