/*
 * Loads the categories for a selection screen and turns the user's tap into either a selection
 * result or a deeper level of the same screen. Its dependencies are field-injected in init, so
 * they are ready before onFirstViewAttach starts loadCategories. That Rx chain fetches the root
 * categories, or the children of categoryId. It drops categories with no adverts unless
 * showEmptyCategory is set, wraps each one in a CategoryViewModel and pushes one list, an empty
 * state or a retry state to the view. showCategory then either reports the chosen id through the
 * view or opens another SelectCategory screen for it.
 */
package tj.somon.somontj.presentation.categoies.select

import dagger.assisted.Assisted
import dagger.assisted.AssistedFactory
import dagger.assisted.AssistedInject
import javax.inject.Inject

import moxy.InjectViewState

import tj.somon.somontj.model.system.message.SystemMessage
import tj.somon.somontj.model.system.message.SystemMessageNotifier
import tj.somon.somontj.model.system.message.SystemMessageType

import timber.log.Timber

import tj.somon.somontj.Application
import tj.somon.somontj.R
import tj.somon.somontj.Screens
import tj.somon.somontj.helper.ErrorHandling
import tj.somon.somontj.model.interactor.category.CategoryInteractor
import tj.somon.somontj.model.system.FlowRouter
import tj.somon.somontj.model.system.ResourceManager
import tj.somon.somontj.model.system.SchedulersProvider
import tj.somon.somontj.presentation.global.BasePresenter
import tj.somon.somontj.ui.categories.CategoryViewModel

@InjectViewState
class SelectCategoryPresenter @AssistedInject constructor(
    @Assisted val router: FlowRouter,
    @Assisted("categoryId") val categoryId: Int,
    @Assisted("showAllCategory") val showAllCategory: Boolean,
    @Assisted("showEmptyCategory") val showEmptyCategory: Boolean,
    @Assisted("isCheckPermissions") val isCheckPermissions: Boolean
) : BasePresenter<SelectCategoryView>() {

    @AssistedFactory
    interface Factory {
        fun create(
            router: FlowRouter,
            @Assisted("categoryId") categoryId: Int,
            @Assisted("showAllCategory") showAllCategory: Boolean,
            @Assisted("showEmptyCategory") showEmptyCategory: Boolean,
            @Assisted("isCheckPermissions") isCheckPermissions: Boolean
        ): SelectCategoryPresenter
    }

    @Inject lateinit var categoryInteractor: CategoryInteractor
    @Inject lateinit var resourceManager: ResourceManager
    @Inject lateinit var schedulers: SchedulersProvider
    @Inject lateinit var systemMessageNotifier: SystemMessageNotifier

    /**
     * The lateinit fields stay unset until this call, so reading any of them earlier throws
     * UninitializedPropertyAccessException.
     */
    init {
        Application.getInstance().componentHolder.appComponent.inject(this)
    }

    override fun onFirstViewAttach() {
        super.onFirstViewAttach()
        loadCategories()
    }

    private fun loadCategories() {
        // A categoryId of -1 selects the top level; any other id loads that category first, and
        // its name is passed on to the child lookup.
        val source = if (categoryId == -1) {
            categoryInteractor.getCategories(false, true, showAllCategory)
        } else {
            categoryInteractor.getCategory(categoryId).toObservable()
                    .flatMap { categoryInteractor.getCategoryByParentId(categoryId, it.name, showAllCategory) }
        }

        // toList emits one list even when nothing passes the filter, which is how the empty case
        // reaches showEmpty; for example, with showEmptyCategory false, a category with
        // advertsCount 0 is dropped. doFinally hides the loader after both success and error.
        val disposable = source
                .doOnSubscribe{ viewState.showLoading(true) }
                .filter { category -> showEmptyCategory || category.advertsCount != 0 }
                .map { category -> CategoryViewModel(category)}
                .toList()
                .observeOn(schedulers.ui())
                .doFinally { viewState.showLoading(false) }
                .subscribe({ list ->
                    if (list.isEmpty()) {
                        viewState.showEmpty()
                    } else {
                        viewState.showList(list)
                    }
                }, { error ->
                    Timber.e(error)
                    // On failure, the view switches to its retry state and the user also gets an
                    // alert message built from a string resource.
                    viewState.showRetry()
                    ErrorHandling.handleHttpError(error)
                    val message = SystemMessage(resourceManager.getString(R.string.unable_connect_error_try_again), SystemMessageType.ALERT)
                    systemMessageNotifier.send(message)
                })
        connect(disposable)
    }

    fun onBackPressed() {
        router.exit()
    }

    /**
     * The local categoryId shadows the constructor property. An id of -1 is reported as is,
     * without leaving the flow. Any other negative id, say -42, is reported as 42 and then
     * finishes the flow. A positive id with subcategories opens a nested screen; a positive id
     * without them is reported as the selection, and lookup errors are only logged.
     */
    fun showCategory(item: CategoryViewModel) {
        val categoryId = item.category.id
        when {
            categoryId == -1 -> viewState.onSelectCategory(categoryId)
            categoryId < 0  ->  {
                viewState.onSelectCategory(categoryId * -1)
                router.finishFlow()
            }
            else -> connect(categoryInteractor.getSubCategoryCount(categoryId)
                    .observeOn(schedulers.ui())
                    .subscribe({
                        if (it != 0) {
                            router.navigateTo(Screens.SelectCategory(categoryId, showEmptyCategory, showAllCategory, isCheckPermissions))
                        } else {
                            viewState.onSelectCategory(categoryId)
                        }
                    }, { Timber.e(it) }))
        }
    }

    /**
     * Runs the whole load chain again, so the loader appears again before the new result.
     */
    fun onRetryClicked() {
        loadCategories()
    }
}
