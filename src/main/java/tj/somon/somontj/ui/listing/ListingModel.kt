/*
 * Backs a listing screen: it pages adverts from AdsInteractor, turns each page into LiteAd rows
 * tagged with this listing's id and a running order, and writes them to Realm. adChanges() then
 * streams detached copies of those rows with their change ranges. Paging runs in two phases: first
 * the main filter until no next page remains (ALL_LOADED_MAIN), then, when canLoadMoreAds allows
 * it, a copy of the filter with the other-region flag, until ALL_LOADED_ADDITIONAL. Progress goes
 * out through a ModelState subject that canLoadMoreAds reads back, while fast filters, child
 * categories and saved-search state each have their own subject. initialize must run before
 * adChanges or loadAds, since both use the changes subject it creates; refresh() clears stored
 * rows, counters and subscriptions before loading again.
 */
package tj.somon.somontj.ui.listing

import android.text.TextUtils
import com.google.common.base.Optional
import com.google.gson.JsonParser
import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import io.reactivex.rxkotlin.plusAssign
import io.reactivex.rxkotlin.subscribeBy
import io.reactivex.subjects.BehaviorSubject
import io.reactivex.subjects.PublishSubject
import io.realm.OrderedRealmCollectionChangeListener
import io.realm.RealmResults
import java.io.InputStreamReader
import java.util.Date
import java.util.concurrent.atomic.AtomicLong
import retrofit2.HttpException
import timber.log.Timber
import tj.somon.somontj.domain.toDomain
import tj.somon.somontj.domain.favorites.searches.SavedSearchInteractor
import tj.somon.somontj.domain.favorites.searches.SavedSearchModel
import tj.somon.somontj.helper.ErrorHandling
import tj.somon.somontj.model.ChildCategory
import tj.somon.somontj.model.CustomGallery
import tj.somon.somontj.model.FastFilter
import tj.somon.somontj.model.LiteAd
import tj.somon.somontj.model.LiteAdWrap
import tj.somon.somontj.model.data.server.response.FastFilterRemote
import tj.somon.somontj.model.interactor.ads.AdsInteractor
import tj.somon.somontj.model.interactor.ads.PageInfo
import tj.somon.somontj.model.interactor.category.CategoryInteractor
import tj.somon.somontj.model.system.PrefManager
import tj.somon.somontj.model.system.SchedulersProvider
import tj.somon.somontj.presentation.categoies.Category
import tj.somon.somontj.realm.Advertises
import tj.somon.somontj.realm.SafeRealm
import tj.somon.somontj.statistic.AnalyticsType
import tj.somon.somontj.statistic.Event
import tj.somon.somontj.statistic.EventTracker
import tj.somon.somontj.ui.base.AdChanges
import tj.somon.somontj.ui.base.ModelState
import tj.somon.somontj.ui.filter.AdFilter
import tj.somon.somontj.ui.listing.model.CategoryType
import tj.somon.somontj.utils.AppSettings
import tj.somon.somontj.utils.addSlashIfNeed
import tj.somon.somontj.utils.toUTF8String

/**
 * Paging cursors, counts and the order counter are plain mutable fields with no locking, and the
 * interactor callbacks update them on whatever thread delivers the result.
 */
class ListingModel(
    private var filter: AdFilter,
    private val listingIdentifier: String,
    private val savedSearchInteractor: SavedSearchInteractor,
    private val newAds: List<Int>,
    private val isSavedSearch: Boolean,
    private val categoryInteractor: CategoryInteractor,
    private val adsInteractor: AdsInteractor,
    private val schedulers: SchedulersProvider,
    private val eventTracker: EventTracker,
    private val prefManager: PrefManager,
) : AdListMVP.Model {

    /**
     * A PublishSubject, so fast filters emitted before anyone subscribes are lost.
     */
    private var fastFilterSubject: PublishSubject<List<FastFilter>> = PublishSubject.create()
    /**
     * Stays null until initialize runs; loadAds skips emitting while it is null, and adChanges
     * requires it to be set.
     */
    private var mAdChangesSubject: PublishSubject<AdChanges>? = null
    /**
     * A BehaviorSubject, so a late subscriber still gets the child categories of the first page.
     */
    private var mCategoryPublishSubject: BehaviorSubject<AdListMVP.CategoryChanges>? = BehaviorSubject.create()
    /**
     * Replays the latest saved-search state to new subscribers; SavedSearchModel.EMPTY and
     * SavedSearchModel.ERROR stand for no search and a failed one.
     */
    private var mSearchSubcriber: BehaviorSubject<SavedSearchModel> = BehaviorSubject.create()
    private var mSubscribe: Disposable? = null
    private var savedSearchDisposable: Disposable? = null
    private val modelStateSubject: BehaviorSubject<ModelState> = BehaviorSubject.create()
    /**
     * Null means no main page has loaded since the last refresh, which is the case in which child
     * categories are pushed.
     */
    private var mCachedAdsCount: Int? = null
    /**
     * Null until the first other-region page arrives; that case adds the other-location title row.
     */
    private var mCachedAdsCountOtherRegion: Int? = null
    private val mDisposable = CompositeDisposable()
    /**
     * Empty before the first page and again once the server returns no next cursor, so the same
     * value means both "start" and "done".
     */
    private var nextPage = ""
    private var otherRegionNextPage = ""
    private var isSavedSearchLoaded: Boolean = false
    private var loadAdvertDisposable: Disposable? = null
    /**
     * When positive, every order that is a multiple of this period is given to an advert
     * placeholder row.
     */
    private val advertPeriod = AppSettings.getAdvertPeriod()
    private var mLoadedTops = 0
    private var mLoadedPremiums = 0
    /**
     * Supplies the order of every row and placeholder and, through it, their synthetic ids; it
     * restarts at 0 only in refreshData.
     */
    private val mInsertionOrder = AtomicLong(0)
    /**
     * Holding the live results keeps them reachable, which Realm needs for the change listener to
     * keep firing.
     */
    private var mAllAsync: RealmResults<LiteAd>? = null
    /**
     * While null, pages come from the main filter; once set, every load uses the other-region copy
     * until refresh clears it.
     */
    private var noLocationFilter: AdFilter? = null

    /**
     * Each call replaces the subject, and change listeners read the field on every change, so
     * after a second call they emit to the new subject.
     */
    override fun initialize(aFilter: AdFilter) {
        Timber.v("%s initialize", javaClass.simpleName)
        mAdChangesSubject = PublishSubject.create()
        filter = aFilter
        sendModelState(ModelState.STARTED)
    }

    /**
     * Example: in state ALL_LOADED_MAIN, with an area filter and a category that shows other
     * regions, the first clause is false and the second true, so loading continues. While
     * NETWORK_LOADING_STARTED both clauses are false. A state of STARTED, NETWORK_LOADING_ENDED or
     * NETWORK_ERROR, or no state yet, gives true.
     */
    override fun canLoadMoreAds(): Boolean {
        val stableModels = arrayOf(ModelState.ALL_LOADED_ADDITIONAL, ModelState.ALL_LOADED_MAIN, ModelState.NETWORK_LOADING_STARTED)
        return modelStateSubject.value !in stableModels ||
            (filter.hasArea() && category.isPresent && category.get().isShowOtherRegionsAdverts && modelStateSubject.value !in arrayOf(ModelState.ALL_LOADED_ADDITIONAL, ModelState.NETWORK_LOADING_STARTED))
    }

    /**
     * Asks for saved searches after each page until one fetch has succeeded.
     */
    override fun loadMoreAds() {
        loadMoreAdsWithOrder(!isSavedSearchLoaded)
    }

    private fun loadMoreAdsWithOrder(loadSavedSearch: Boolean) {
        val categoryId = if (filter.category == -1) null else filter.category
        val isMapFilter = filter.isMapFilter

        // Once the main listing is exhausted, the next call switches to a copy of the filter with
        // the other-region flag set.
        if (modelStateSubject.value == ModelState.ALL_LOADED_MAIN) {
            noLocationFilter = AdFilter.Builder()
                .withFilter(filter)
                .withOtherRegion(true)
                .build()
        }

        // A load that is still running is cancelled, and NETWORK_LOADING_ENDED is sent for it
        // before the new start is announced.
        loadAdvertDisposable?.let { disposable ->
            if (!disposable.isDisposed) {
                disposable.dispose()
                sendModelState(ModelState.NETWORK_LOADING_ENDED)
            }
        }

        sendModelState(ModelState.NETWORK_LOADING_STARTED)
        loadAdvertDisposable = if (noLocationFilter == null) {
            // Map listings fetch 100 items per page and other listings 18; the request carries the
            // previous cursor and total count.
            val pageInfo = PageInfo(if (isMapFilter) 100 else 18).apply {
                loadedItemsCount = mCachedAdsCount
                this.nextPage = this@ListingModel.nextPage
            }

            adsInteractor.loadAllAdverts(filter, pageInfo).subscribeBy(
                onSuccess = { page ->
                    val surveyPath = page.surveySlug.orEmpty().addSlashIfNeed().toUTF8String()
                    prefManager.saveListingSurveyPath(surveyPath)
                    if (!isSavedSearch && nextPage.isEmpty()) handleFastFilter(page.fastFilters)
                    nextPage = page.next.orEmpty()
                    if (mCachedAdsCount == null) {
                        // Category changes are pushed only for the first page, while the count is
                        // still null; the subject keeps the last one for a later subscriber.
                        mCachedAdsCount = page.count
                        mCategoryPublishSubject?.let { subject ->
                            val categoryChanges = AdListMVP.CategoryChanges().apply {
                                mCategories = page.childCategories.orEmpty()
                            }
                            subject.onNext(categoryChanges)
                        }
                    } else {
                        mCachedAdsCount = page.count
                    }
                    val ads = if (mCachedAdsCount != 0) processAdvert(page.results)
                    else listOf(createNativePlaceHolder(CategoryType.EMPTY, mInsertionOrder.incrementAndGet()))

                    if (ads.isNotEmpty()) {
                        // Rows are written to Realm first; the tops update then gets the order
                        // just below the last one assigned.
                        Advertises.liteUpdateAds(ads, false, categoryInteractor)
                        Advertises.updateTopsToVisibleInListing(mInsertionOrder.get() - 1)
                    }

                    categoryId?.let(::sendAnalyticsEvent)

                    sendModelState(
                        if (nextPage.isNotEmpty()) ModelState.NETWORK_LOADING_ENDED
                        else ModelState.ALL_LOADED_MAIN,
                    )

                    if (loadSavedSearch) loadSavedSearches()
                },
                onError = {
                    Timber.e(it)
                    sendModelState(ModelState.NETWORK_ERROR)
                },
            )
        } else {
            // Other-region pages always ask for 18 items, even on the map.
            val pageInfo = PageInfo(18).apply {
                loadedItemsCount = mCachedAdsCountOtherRegion
                this.nextPage = otherRegionNextPage
            }

            adsInteractor.loadAllAdverts(noLocationFilter!!, pageInfo).subscribeBy(
                onSuccess = { page ->
                    otherRegionNextPage = page.next.orEmpty()
                    val nativePlaceHolder = mutableListOf<LiteAd>()
                    if (mCachedAdsCountOtherRegion == null && page.results.isNotEmpty())
                        nativePlaceHolder.add(createNativePlaceHolder(CategoryType.TITLE_FROM_OTHER_LOCATION, mInsertionOrder.incrementAndGet()))
                    val hasMoreAdvert = !isMapFilter && page.next != null
                    mCachedAdsCountOtherRegion = page.count
                    nativePlaceHolder.addAll(processAdvert(page.results))
                    if (nativePlaceHolder.isNotEmpty())
                        Advertises.liteUpdateAds(nativePlaceHolder, false, categoryInteractor)

                    categoryId?.let(::sendAnalyticsEvent)

                    sendModelState(
                        if (hasMoreAdvert) ModelState.NETWORK_LOADING_ENDED
                        else ModelState.ALL_LOADED_ADDITIONAL,
                    )

                    if (loadSavedSearch) loadSavedSearches()
                },
                onError = {
                    Timber.e(it)
                    sendModelState(ModelState.NETWORK_ERROR)
                },
            )
        }
        // Tracking the load in the composite lets refreshData's clear cancel it.
        loadAdvertDisposable?.let { mDisposable.add(it) }
    }

    /**
     * A null list maps to an empty one, so subscribers still get an emission that clears the
     * previous filters.
     */
    private fun handleFastFilter(fastFilters: List<FastFilterRemote>?) {
        fastFilterSubject.onNext(fastFilters.orEmpty().map { it.toDomain() }.toList())
    }

    /**
     * Errors are dropped, so a failed parent lookup only skips the analytics event.
     */
    private fun sendAnalyticsEvent(categoryId: Int) {
        mDisposable += categoryInteractor.getParents(categoryId)
            .subscribeBy(
                onSuccess = { categoryHierarchy ->
                    eventTracker.logEvent(
                        Event.ListingPageView(parents = categoryHierarchy),
                        type = AnalyticsType.DEFAULT,
                    )
                },
                onError = {},
            )
    }

    private fun sendModelState(state: ModelState) {
        modelStateSubject.onNext(state)
    }

    override fun fastFilters(): Observable<List<FastFilter>> {
        return fastFilterSubject
    }

    /**
     * Sends a one-off snapshot; the rows are copied out of Realm because the instance closes when
     * use returns.
     */
    override fun loadAds() {
        Timber.v("%s loadAds", javaClass.simpleName)
        SafeRealm.get().realm().use { realm ->
            val ads = realm.where(LiteAd::class.java)
                .equalTo("listId", listingIdentifier)
                .sort("order")
                .findAll()
            mAdChangesSubject?.let { subject ->
                val adChanges = AdChanges().apply { realm.copyFromRealm(ads)?.let { mAds = it } }
                subject.onNext(adChanges)
            }
        }
    }

    /**
     * The query is built per subscription, and each subscription adds its own listener. The
     * listener copies from this same Realm instance on every change, so the instance has to stay
     * open while updates are wanted.
     */
    override fun adChanges(): Observable<AdChanges> = Observable.defer {
        val realm = SafeRealm.get().realm()
        realm
            .where(LiteAd::class.java)
            .equalTo("listId", listingIdentifier)
            .sort("order")
            .findAllAsync()
            .also {
                mAllAsync = it
                // Each change sends a detached copy of the whole list along with the deletion,
                // insertion and change ranges, so the view can update in place.
                it.addChangeListener(OrderedRealmCollectionChangeListener { data, changeSet ->
                    mAdChangesSubject!!.onNext(
                        AdChanges().apply {
                            mAds = realm.copyFromRealm(data)
                            deletionRanges = changeSet.deletionRanges
                            insertionRanges = changeSet.insertionRanges
                            changeRanges = changeSet.changeRanges
                        },
                    )
                })
            }

        // The listener is attached before the subject is returned, but changes that arrive before
        // the subscriber attaches are lost, since this is a PublishSubject.
        return@defer mAdChangesSubject!!
    }

    /**
     * Saved-search listings and filters that canSubscribeOnSearch rejects get an empty stream that
     * completes; all others get the replaying subject.
     */
    override fun savedSearch(): Observable<SavedSearchModel> =
        if (isSavedSearch || !canSubscribeOnSearch(filter))
            Observable.empty()
        else
            mSearchSubcriber

    override fun categoryChanges(): Observable<AdListMVP.CategoryChanges> {
        // Kept from the start, so a first page that comes before the subscription still reaches it.
        return mCategoryPublishSubject!!
    }

    override fun states(): Observable<ModelState> {
        return modelStateSubject
    }

    /**
     * Runs on the io scheduler in a fixed order: leave the other-region phase, wipe rows and
     * counters, send STARTED, fetch saved searches, then load the first page. Clearing mDisposable
     * also cancels any running page load and analytics lookup.
     */
    override fun refresh() {
        Single.fromCallable {
            noLocationFilter = null
            refreshData()
            sendModelState(ModelState.STARTED)
            loadSavedSearches()
            loadMoreAds()
        }
            .subscribeOn(schedulers.io())
            .subscribe()
    }

    /**
     * Returns 0 before the first main page has loaded.
     */
    override fun getAdsCount(): Int {
        return mCachedAdsCount ?: 0
    }

    /**
     * A new filter throws away all loaded rows and restarts paging from the first page.
     */
    override fun setFilter(aFilter: AdFilter) {
        filter = aFilter
        refresh()
    }

    /**
     * Absent when the filter holds -1 or when the interactor finds no category for the id; the
     * lookup blocks the calling thread.
     */
    val categoryId: Optional<Int>
        get() {
            if (filter.category == -1) {
                return Optional.absent()
            }
            val adCategory: Category? = getAdCategoryById(filter.category)
            return Optional.fromNullable(adCategory?.id)
        }

    /**
     * Resolves the category twice, once through categoryId and once here, and each lookup blocks.
     */
    override val category: Optional<Category>
        get() {
            val categoryId = categoryId
            if (categoryId.isPresent) {
                return Optional.fromNullable(getAdCategoryById(categoryId.get()))
            }
            return Optional.absent()
        }

    /**
     * Throws if no timezone is stored in AppSettings.
     */
    override val timeZone: String
        get() = AppSettings.getTimezone()!!

    /**
     * EMPTY is pushed on both success and failure, so the screen shows "not subscribed" either
     * way.
     */
    override fun unSubscribeSavedSearch(aSubscribe: SavedSearchModel) {
        mDisposable.add(
            savedSearchInteractor.delete(aSubscribe.id)
                .observeOn(schedulers.io())
                .subscribeBy(
                    onError = {
                        mSearchSubcriber.onNext(SavedSearchModel.EMPTY)
                    },
                    onComplete = { mSearchSubcriber.onNext(SavedSearchModel.EMPTY) },
                ),
        )
    }

    override fun refreshOnVisibleToUser() {
        loadSavedSearches()
    }

    override fun cancelSavedSearch() {
        mSearchSubcriber.onNext(SavedSearchModel.EMPTY)
    }

    /**
     * Looks for a search that matches the filter and stores a new one when none exists; the first
     * match is emitted, or EMPTY if the result list is empty.
     */
    override fun verifySavedSearch() {
        savedSearchInteractor.getSavedSearch(filter, true, filter.orderType)
            .flatMap { if (it.isEmpty()) savedSearchInteractor.storeSearch(filter, filter.orderType) else Single.just(it) }
            .observeOn(schedulers.io())
            .subscribeBy(
                onSuccess = {
                    mSearchSubcriber.onNext(if (it.isEmpty()) SavedSearchModel.EMPTY else it.first())
                },
                onError = { processSavedSearchErrors(it) },
            )
            .also(mDisposable::add)
    }

    /**
     * Disposing the earlier store request means only the latest request can emit a result.
     */
    override fun storeSearch() {
        savedSearchDisposable?.dispose()
        savedSearchDisposable = savedSearchInteractor.storeSearch(filter, filter.orderType)
            .observeOn(schedulers.io())
            .subscribeBy(
                onSuccess =
                    {
                        mSearchSubcriber.onNext(if (it.isEmpty()) SavedSearchModel.EMPTY else it.first())
                    },
                onError = { processSavedSearchErrors(it) },
            )
        savedSearchDisposable?.let { mDisposable.add(it) }
    }

    /**
     * An HTTP error whose body has an errors array leads to SavedSearchModel.ERROR through
     * tryToParseError. Any other HTTP error, and any non-HTTP error, leads to EMPTY; non-HTTP
     * errors also go to the warning handler.
     */
    private fun processSavedSearchErrors(e: Throwable) {
        Timber.e(e)
        if (e is HttpException) {
            if (tryToParseError(e)) return
        } else {
            ErrorHandling.handleWarningException(e)
        }

        mSearchSubcriber.onNext(SavedSearchModel.EMPTY)
    }

    /**
     * Reads the error body as a JSON object and puts the first entry of "errors" into rawQuery. A
     * missing body, non-JSON text, a non-object or an empty array is caught and returns false.
     */
    private fun tryToParseError(e: HttpException): Boolean = try {
        val body = e.response()?.errorBody()
        val rawBody = JsonParser.parseReader(InputStreamReader(body!!.byteStream())).asJsonObject
        val errors = rawBody.getAsJsonArray("errors")
        if (errors != null) {
            val errorSearch = SavedSearchModel.ERROR
            errorSearch.rawQuery = errors[0].asString
            mSearchSubcriber.onNext(errorSearch)
            true
        } else {
            false
        }
    } catch (t: Throwable) {
        false
    }
    /**
     * Success sets isSavedSearchLoaded, so later loadMoreAds calls stop asking for saved searches;
     * failures are only logged.
     */
    private fun loadSavedSearches() {
        mSubscribe = savedSearchInteractor.getSavedSearch(filter, true, filter.orderType)
            .observeOn(schedulers.io())
            .subscribeBy(
                onSuccess = {
                    isSavedSearchLoaded = true
                    mSearchSubcriber.onNext(if (it.isEmpty()) SavedSearchModel.EMPTY else it.first())
                },
                onError = { Timber.e(it) },
            )
    }

    /**
     * Blocks the calling thread until the category interactor answers.
     */
    private fun getAdCategoryById(id: Int): Category? = categoryInteractor.getCategory(id).blockingGet()

    /**
     * Each wrap gets this listing's id and the next order. Example with advertPeriod 10: after a
     * row takes order 9, (9 + 1) % 10 == 0, so a PREMIUM_ADS placeholder takes order 10. The next
     * one would take order 20.
     */
    private fun processAdvert(respAdverts: List<LiteAdWrap>): List<LiteAd> {
        val liteAds = mutableListOf<LiteAd>()
        for (liteAdWrap in respAdverts) {
            // A wrap without an advert still produces a row, starting from an empty LiteAd.
            val liteAd = liteAdWrap.liteAd ?: LiteAd()
            liteAd.apply {
                listId = listingIdentifier
                order = mInsertionOrder.incrementAndGet()
                viewType = liteAdWrap.getViewType()
            }
            when (liteAdWrap.getType()) {
                "gallery" -> {
                    // Galleries get a synthetic id above the range of real advert ids
                    liteAd.id = 2000000000 + liteAd.order.toInt()
                    liteAd.internalKey = buildInternalKey(liteAd.listId, CategoryType.GALLERY, liteAd.id, liteAd.order)
                    liteAd.raised = Date()
                    liteAd.category = CategoryType.GALLERY.id
                    // Gallery contents are kept in the interactor under the row's synthetic id.
                    liteAdWrap.getGallery()?.apply {
                        adsInteractor.putGallery(
                            liteAd.id,
                            CustomGallery(
                                0,
                                0,
                                galleryUrl,
                                title.orEmpty(),
                                adverts.map { it.toDomain() },
                            ),
                        )
                    }
                }
                "top" -> {
                    liteAd.inTop = true
                    liteAd.internalKey = buildInternalKey(liteAd.listId, CategoryType.TOP, liteAd.id, liteAd.order)
                }
                "premium" -> {
                    liteAd.inPremium = true
                    liteAd.internalKey = buildInternalKey(liteAd.listId, CategoryType.PREMIUM, liteAd.id, liteAd.order)
                }
                "regular" -> liteAd.internalKey = buildInternalKey(liteAd.listId, CategoryType.NORMAL, liteAd.id, liteAd.order)
            }
            // Marked new when its id is in the list passed to the constructor.
            liteAd.newAd = newAds.contains(liteAd.id)
            liteAds.add(liteAd)
            if (advertPeriod > 0 && (mInsertionOrder.get() + 1) % advertPeriod == 0L)
                liteAds.add(createNativePlaceHolder(CategoryType.PREMIUM_ADS, mInsertionOrder.incrementAndGet()))
        }
        return liteAds
    }

    /**
     * Example: with order 5 and the default id, the row gets id 2000000005 and a key of listId,
     * that id, the type's tag and 5, joined by dots.
     */
    private fun createNativePlaceHolder(type: CategoryType, order: Long, id: Int = -1): LiteAd {
        return LiteAd().apply {
            // Placeholders without an explicit id get a synthetic one above the range of real advert ids
            this.id = if (id == -1) 2000000000 + order.toInt() else id
            listId = listingIdentifier
            this.order = order
            raised = Date()
            this.category = type.id
            inPremium = type == CategoryType.PREMIUM_ADS
            inTop = type == CategoryType.TOP_ADS
            internalKey = buildInternalKey(listId, type, this.id, order)
        }
    }

    /**
     * Deletes this listing's adverts and child categories in one transaction, then resets the
     * cursors and counts, so the next rows start again at order 1.
     */
    private fun refreshData() {
        mDisposable.clear()
        SafeRealm.get().realm().use { realm ->
            realm.executeTransaction {
                it.where(LiteAd::class.java).equalTo("listId", listingIdentifier)
                    .findAll()
                    .deleteAllFromRealm()
                it.where(ChildCategory::class.java).equalTo("listId", listingIdentifier).findAll().deleteAllFromRealm()
            }
        }

        mCachedAdsCount = null
        mCachedAdsCountOtherRegion = null
        nextPage = ""
        otherRegionNextPage = ""
        mLoadedTops = 0
        mLoadedPremiums = 0
        mInsertionOrder.set(0)
    }

    companion object {
        /**
         * True when at least one criterion is set: a price bound, search text, map region or
         * polygon, query params, the only-category flag, a location, a location filter or cities.
         */
        fun canSubscribeOnSearch(aAdFilter: AdFilter): Boolean {
            return aAdFilter.minPrice != null || aAdFilter.maxPrice != null ||
                !TextUtils.isEmpty(aAdFilter.searchString) || aAdFilter.mapRegion != null ||
                !aAdFilter.getQueryParams().isEmpty() || aAdFilter.isOnlyCategory || aAdFilter.mapPolygon != null ||
                aAdFilter.location != null || aAdFilter.locationFilter.isNotEmpty || aAdFilter.cities.isNotEmpty()
        }

        /**
         * Example: listId "abc", ad 42 and order 7 give "abc.42.<tag>.7", where the tag comes from
         * the category type.
         */
        private fun buildInternalKey(listId: String, categoryType: CategoryType, adId: Int, order: Long): String {
            return "$listId.$adId.${categoryType.tag}.$order"
        }
    }
}
