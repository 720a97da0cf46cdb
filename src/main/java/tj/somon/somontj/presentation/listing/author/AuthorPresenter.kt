/*
 * Presents the ads of one author: builds an AuthorListingModel for the author and listing
 * identifier, streams its ad changes and loading states to AuthorView, and turns user actions into
 * model calls. Control runs initialize (with an optional Bundle restore), then on first view
 * attach onInitialize configures the model and onAttach subscribes to both streams; subscribing to
 * states starts the first load. mSavedViewState is shared: the states subscription picks full
 * reload or paging from it, and the ad-change handler hands it to showList once.
 */
package tj.somon.somontj.presentation.listing.author

import dagger.assisted.Assisted
import dagger.assisted.AssistedFactory
import dagger.assisted.AssistedInject
import android.content.Context
import android.os.Bundle

import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.rxkotlin.subscribeBy

import javax.inject.Inject

import moxy.InjectViewState

import timber.log.Timber

import tj.somon.somontj.Application
import tj.somon.somontj.domain.my.advert.interactor.AdvertInteractor
import tj.somon.somontj.favorite.Favorites
import tj.somon.somontj.helper.ErrorHandling
import tj.somon.somontj.model.LiteAd
import tj.somon.somontj.model.ViewType
import tj.somon.somontj.model.interactor.category.CategoryInteractor
import tj.somon.somontj.model.system.FlowRouter
import tj.somon.somontj.presentation.global.BasePresenter
import tj.somon.somontj.retrofit.ApiService
import tj.somon.somontj.retrofit.request.AdCounter
import tj.somon.somontj.ui.base.AdChanges
import tj.somon.somontj.ui.base.ModelState
import tj.somon.somontj.ui.filter.AdFilter
import tj.somon.somontj.ui.listing.AdListMVP
import tj.somon.somontj.ui.listing.AuthorData
import tj.somon.somontj.ui.listing.AuthorListingModel
import tj.somon.somontj.ui.listing.ListingPresenter
import tj.somon.somontj.ui.listing.ListingViewState

@InjectViewState
class AuthorPresenter @AssistedInject constructor(
    @Assisted var mFlowRouter: FlowRouter,
    @Assisted val authorData: AuthorData,
    @Assisted aListingIdentifier: String
) : BasePresenter<AuthorView>() {

    /**
     * Dagger fills the three assisted arguments from the caller of create; every other dependency
     * comes from field injection in init.
     */
    @AssistedFactory
    interface Factory {
        fun create(flowRouter: FlowRouter, authorData: AuthorData, listingIdentifier: String): AuthorPresenter
    }

    @Inject
    lateinit var aContext: Context
    @Inject
    lateinit var advertInteractor: AdvertInteractor
    @Inject
    lateinit var apiService: ApiService
    @Inject
    lateinit var mCategoryInteractor: CategoryInteractor

    private val KEY_VIEW_STATE = "viewState"
    private val KEY_VIEW_TYPE = "type"
    private val KEY_AD_COUNT = "ad_count"

    private var mListingModel: AuthorListingModel? = null

    private var mSavedViewState: ListingViewState? = null
    private var mViewType: ViewType? = null
    private var mFilter: AdFilter? = null
    private var mParentViewType: ViewType = ViewType.UNDEFINED
    private var mInitialAdCount: Int? = null

    init {
        // Injection must come first because aContext, apiService and mCategoryInteractor are
        // lateinit and are read just below. Field initializers above run before this block in
        // declaration order, so a field with an initializer declared after it would overwrite what
        // it sets.
        Application.getInstance().componentHolder.appComponent.inject(this)
        mFilter = AdFilter.Builder().withBusinessType(AdListMVP.BusinessType.ALL).build()
        mListingModel = AuthorListingModel(
            aContext, apiService, authorData,
            aListingIdentifier,
            mCategoryInteractor
        )
    }

    override fun onFirstViewAttach() {
        super.onFirstViewAttach()

        viewState.setTitle(authorData.authorName)
        // The model is configured with filter, initial count and parent view type before onAttach
        // subscribes to its streams.
        onInitialize()
        onAttach()
    }

    fun onAttach() {
        Timber.v("%s: onAttach", javaClass.simpleName)
        val adChangesDisposable = mListingModel!!.adChanges()
            .subscribeOn(AndroidSchedulers.mainThread())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeForAdChanges()
        connect(adChangesDisposable)

        // Subscribing triggers loading: with no saved view state the next page is requested only
        // if the model allows it, otherwise all ads are loaded again.
        val listingModelDisposable = mListingModel!!.states()
            .subscribeOn(AndroidSchedulers.mainThread())
            .observeOn(AndroidSchedulers.mainThread())
            .doOnSubscribe { aDisposable ->
                if (mSavedViewState == null) {
                    if (mListingModel!!.canLoadMoreAds()) {
                        mListingModel!!.loadMoreAds()
                    }
                } else {
                    mListingModel!!.loadAds()
                }
            }
            .subscribe { aModelState ->
                if (aModelState === ModelState.NETWORK_LOADING_STARTED) {
                    // Only NETWORK_LOADING_STARTED shows the progress indicator; every other state
                    // hides it.
                    viewState!!.showLoadingProgress()
                } else {
                    viewState!!.hideLoadingProgress()
                }

                Timber.v("ListingModel: %s", aModelState)
            }
        connect(listingModelDisposable)
    }

    private val onAttachError: (Throwable) -> Unit
        get() = {
            ErrorHandling.handleWarningException(it)
        }

    /**
     * Each update refreshes the title counter, then calls showList with the model's time zone and
     * its category, or null when that Optional is empty. A saved view state is passed at most
     * once: a change with no ads and deletion range 2..4 leaves it stored, while the next change
     * carrying ads consumes and clears it.
     */
    private fun Observable<AdChanges>.subscribeForAdChanges(): Disposable{
        return subscribeBy(
            onError = onAttachError,
            onNext = { adChanges ->
                var savedState: ListingViewState? = null

                val deletionRanges = adChanges.deletionRanges
                // Only deletions arrived: the saved scroll state is not applied
                val scrollToPosition = adChanges.mAds.isEmpty() && deletionRanges != null
                        && deletionRanges.isNotEmpty()

                if (!scrollToPosition) {
                    if (mSavedViewState == null) {
                        Timber.v(
                            "%s savedViewState -> NEW",
                            ListingPresenter::class.java.simpleName
                        )
                    } else {
                        Timber.v(
                            "%s savedViewState -> EXISTS",
                            ListingPresenter::class.java.simpleName
                        )
                        savedState = mSavedViewState
                        mSavedViewState = null
                    }
                }

                viewState.updateTitleCounter(mListingModel!!.getAdsCount())

                val categoryOptional = mListingModel!!.category
                val category = if (categoryOptional.isPresent) mListingModel!!.category.get() else null
                viewState.showList(
                    adChanges,
                    savedState,
                    mListingModel!!.timeZone,
                    category
                )
            }
        )
    }


    fun onInitialize() {
        Timber.v("%s: onInitialize", javaClass.simpleName)

        // mFilter is set in init to business type ALL; mInitialAdCount and mParentViewType come
        // from an earlier initialize call, or stay null and UNDEFINED.
        mListingModel!!.initialize(mFilter!!, mInitialAdCount, mParentViewType)

        val availableViewTypes = mListingModel!!.availableViewTypes
        mViewType = mListingModel!!.initialViewType

        viewState!!.initialize(availableViewTypes, ViewType.LINE)
    }

    /**
     * Has effect only when called before the first view attaches, because onInitialize reads
     * mParentViewType and mInitialAdCount at that point.
     */
    fun initialize(aParentViewType: ViewType, aSavedInstanceState: Bundle?) {
        Timber.v("%s initialize", javaClass.simpleName)

        mParentViewType = aParentViewType

        if (aSavedInstanceState != null) {
            restoreState(aSavedInstanceState)
        }
    }

    /**
     * Writes view state, view type name (null when unset) and current ad count, then lets the
     * model add its own keys.
     */
    fun saveState(aState: Bundle) {
        if (viewState != null) {
            val viewState = mSavedViewState
            // A null state is stored as null.
            aState.putParcelable(KEY_VIEW_STATE, viewState)
        }
        aState.putString(KEY_VIEW_TYPE, mViewType?.name)
        aState.putInt(KEY_AD_COUNT, mListingModel!!.getAdsCount())
        mListingModel!!.saveState(aState)
    }

    fun restoreState(aState: Bundle) {
        // Bundle.getInt yields 0 when the key is missing, so an absent count restores as 0 rather
        // than null.
        mInitialAdCount = aState.getInt(KEY_AD_COUNT)
        mListingModel!!.restoreState(aState)

    }

    fun onBackPressed() {
        mFlowRouter.exit()
    }

    fun onRefresh() {
        viewState!!.resetScrolling()
        mListingModel!!.refresh()
    }

    fun onAdItemClicked(aAd: LiteAd) {
        viewState!!.showAdDetails(aAd, true)
    }

    /**
     * A favourite is removed; otherwise it is added when allowed, and when not allowed the view is
     * asked to show login for that id.
     */
    fun onFavoriteClicked(aAd: LiteAd) {
        val id = aAd.id
        if (Favorites.isFavorite(id)) {
            Favorites.removeFavorite(false, id)
        } else if (Favorites.canAddFavorite(id)) {
            Favorites.addFavorite(false, id)
        } else {
            viewState.showLoginWithFavorite(id)
        }
    }

    /**
     * Called as the list reaches its end; canLoadMoreAds decides whether another page is
     * requested.
     */
    fun onScrolledToEnd() {
        if (mListingModel!!.canLoadMoreAds()) {
            mListingModel!!.loadMoreAds()
        }
    }

    /**
     * Sends a view counter for one advert as a single-element id array; the outcome is only
     * logged.
     */
    fun onSendPhoneStatistic(advertId: Int) {
        connect(
            advertInteractor.viewCounts(AdCounter(intArrayOf(advertId)))
                .subscribe(
                    { model -> Timber.d("Send phone statistic complete with status: " + model!!.isSuccessful) },
                    { error -> Timber.d("Send phone statistic complete with error: " + error.localizedMessage) })
        )
    }
}
