/*
 * Presents the favorites list. It wraps a FavoriteModel built with the "Favorites" listing
 * identifier and passes the model's ad changes, loading states and rubric data on to the view. The
 * subscriptions are made anew on each view attach, and the model's observers are removed on
 * detach; the model itself is destroyed together with the presenter. Refresh, paging and rubric
 * choice go to the model, and unfavoriting goes to LiteAdInteractor.
 */
package tj.somon.somontj.presentation.favorites.list

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.rxkotlin.subscribeBy
import moxy.InjectViewState
import timber.log.Timber
import tj.somon.somontj.Application
import tj.somon.somontj.model.LiteAd
import tj.somon.somontj.model.data.server.response.RubricRemote
import tj.somon.somontj.model.interactor.ads.LiteAdInteractor
import tj.somon.somontj.model.interactor.category.CategoryInteractor
import tj.somon.somontj.model.system.PrefManager
import tj.somon.somontj.presentation.global.BasePresenter
import tj.somon.somontj.retrofit.ApiService
import tj.somon.somontj.ui.base.ModelState
import tj.somon.somontj.ui.favorites.FavoriteMVP
import tj.somon.somontj.ui.favorites.FavoriteModel

@InjectViewState
class FavoriteListPresenter(
        private val apiService: ApiService,
        private val aCategoryInteractor: CategoryInteractor,
        private val liteAdInteractor: LiteAdInteractor,
        val prefManager: PrefManager
) : BasePresenter<FavoriteListView>() {
    private val mListingIdentifier: String = "Favorites"
    /**
     * Built once per presenter from the application instance, so the same model outlives each view
     * attach and detach.
     */
    private var mModel: FavoriteMVP.Model = FavoriteModel(Application.instance, apiService, mListingIdentifier, aCategoryInteractor)

    override fun onDestroy() {
        mModel.destroy()
        super.onDestroy()
    }

    override fun attachView(view: FavoriteListView) {
        super.attachView(view)
        // Subscribes on every attach; this is paired with removeAllObservers in detachView.
        onAttach()
    }

    fun onRefresh() {
        mModel.refresh()
    }

    fun onFavoriteClicked(aAd: LiteAd) {
        val id = aAd.id
        // Always sends false, which removes this ad from favorites; success and failure are only
        // logged.
        connect(liteAdInteractor.updateFavoriteState(false, id)
                .subscribeBy(onError = {
                    Timber.d("Changing favorite state for ad with id = $id throw error ${it.localizedMessage}")
                }) {
                    Timber.d("Ad with id = $id, changed favorite to state = false")
                }
        )
    }

    fun onScrolledToEnd() {
        // The model is checked first, so no page load starts when it reports that nothing more can
        // be loaded.
        if (mModel.canLoadMoreAds()) mModel.loadMoreAds()
    }

    fun onAttach() {
        connect(mModel.adChanges()
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe { Timber.v("FavoritesModel: Realm favorites onSubscribe") }
                .subscribeBy(onError = { Timber.e(it) }) { changes ->
                    Timber.v("FavoritesModel: get ads changes: %d", changes.mAds?.size)
                    viewState.showList(changes)
                })

        connect(mModel.states()
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe { Timber.v("FavoritesModel: States onSubscribe") }
                .subscribeBy(onError = { Timber.e(it) }) { state ->
                    if (state === ModelState.NETWORK_LOADING_STARTED || state === ModelState.STARTED)
                        viewState?.showLoadingProgress()
                    else
                        viewState?.hideLoadingProgress()
                    Timber.v("FavoritesModel: stateChanged=%s", state)
                })

        connect(mModel.rubrics()
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeBy(onError = { Timber.e(it) }) { model ->
                    viewState.showRubrics(model.selectedTreeID, model.totalCount, model.rubrics)
                })
    }

    override fun destroyView(view: FavoriteListView) {
        super.destroyView(view)
    }

    override fun detachView(view: FavoriteListView) {
        super.detachView(view)
        // Runs after super, so the view is detached before the model's observers are removed.
        mModel.removeAllObservers()
    }

    fun onRubricClicked(rubricRemote: RubricRemote) {
        // Only the rubric's treeId is passed on, and any reload is left to the model.
        mModel.setRubricTreeId(rubricRemote.treeId)
    }
}
