/*
 * Keeps the state of one ad listing. It pages ordinary, top and premium ads from AdsInteractor and
 * gives each ad an order number so that tops and premiums interleave with the regular pages. It
 * writes the ads to Realm under this listing's id, and Realm change listeners feed the AdChanges
 * and CategoryChanges streams. Loading progress is published as ModelState values, which also gate
 * further loads, while saved-search lookup, storage and deletion publish SavedSearchModel values
 * on one BehaviorSubject. initialize must run before the Realm-backed methods because it opens the
 * Realm and creates the ad-change subject, and destroy closes both; page and order counters
 * survive recreation through saveState and restoreState.
 */
package tj.somon.somontj.ui.listing;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import com.google.common.base.Optional;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import io.reactivex.Maybe;
import io.reactivex.Observable;
import io.reactivex.Single;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.subjects.BehaviorSubject;
import io.reactivex.subjects.PublishSubject;
import io.realm.Realm;
import io.realm.RealmResults;
import io.realm.Sort;

import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedList;
import java.util.List;
import java.util.concurrent.atomic.AtomicLong;

import okhttp3.ResponseBody;

import retrofit2.HttpException;
import retrofit2.Response;

import timber.log.Timber;

import tj.somon.somontj.domain.favorites.searches.SavedSearchInteractor;
import tj.somon.somontj.domain.favorites.searches.SavedSearchModel;
import tj.somon.somontj.helper.ErrorHandling;
import tj.somon.somontj.model.AppState;
import tj.somon.somontj.model.CategoryViewed;
import tj.somon.somontj.model.ChildCategory;
import tj.somon.somontj.model.LiteAd;
import tj.somon.somontj.model.LiteAdOrderType;
import tj.somon.somontj.model.LiteAdsPage;
import tj.somon.somontj.model.TopAdsPage;
import tj.somon.somontj.model.ViewType;
import tj.somon.somontj.model.interactor.ExtensionsKt;
import tj.somon.somontj.model.interactor.ads.AdsInteractor;
import tj.somon.somontj.model.interactor.ads.PageInfo;
import tj.somon.somontj.model.interactor.category.CategoryInteractor;
import tj.somon.somontj.presentation.categoies.Category;
import tj.somon.somontj.realm.Advertises;
import tj.somon.somontj.realm.Categories;
import tj.somon.somontj.realm.SafeRealm;
import tj.somon.somontj.statistic.EventLogger;
import tj.somon.somontj.ui.base.AdChanges;
import tj.somon.somontj.ui.base.ModelState;
import tj.somon.somontj.ui.filter.AdFilter;
import tj.somon.somontj.utils.AppSettings;

public class ListingModel implements AdListMVP.Model {

    private static final String LIST_LOADING_LITE_MODE = "light";

    /**
     * Regular page size and rotation width: after every 20 regular ads the order counter jumps to
     * leave room for the next block of premiums and tops.
     */
    private static final int ADS_PAGE_SIZE = 20;
    /**
     * Gap added to the premium and top counters after each full group; it covers the 20 regular
     * ads plus the one placeholder order a full page uses, so each of the three counters advances
     * by P + T + 21 per page, where P and T are the premiums and tops per rotation.
     */
    private static final int ADS_PAGE_INDEX_DELTA = 21;
    /**
     * Map listings request 100 ads at once, with no page number.
     */
    private static final int MAP_PAGE_SIZE = 100;

    /**
     * Bundle keys written by saveState and read back by restoreState; each must stay distinct.
     */
    private static final String KEY_ADS_PAGE = "key_ads_page";
    private static final String KEY_TOP_PAGE = "key_top_page";
    private static final String KEY_PREMIUM_PAGE = "key_premium_page";
    private static final String KEY_LOAD_MORE_TOP = "key_load_more_top";
    private static final String KEY_LOAD_MORE_PREMIUM = "key_load_more_premium";
    private static final String KEY_TOP_ADS_COUNT = "key_top_ads_count";
    private static final String KEY_PREMIUM_ADS_COUNT = "key_premium_ads_count";
    private static final String KEY_INSERTION_ODER = "key_insertion_oder";
    private static final String KEY_TOP_INSERTION_ODER = "key_top_insertion_oder";
    private static final String KEY_PREMIUM_INSERTION_ODER = "key_premium_insertion_oder";
    private static final String KEY_LOADED_TOP = "key_loaded_top";
    private static final String KEY_LOADED_PREMIUM = "key_loaded_premium";

    /**
     * Rotations covered by one top or premium request; with 2 tops per rotation, a top page asks
     * for 10 ads.
     */
    private static final int PAGES = 5;

    /**
     * A BehaviorSubject, so late subscribers get the latest state; canLoadMoreAds reads its
     * current value, which is null before the first emission.
     */
    private final BehaviorSubject<ModelState> modelStateSubject = BehaviorSubject.create();
    /**
     * Emits the order type reported by each ads response, and NONE on refresh.
     */
    private final BehaviorSubject<LiteAdOrderType> adsOrderSubject = BehaviorSubject.create();
    private final Context mContext;
    private final String mListingIdentifier;
    private final ArrayList<Integer> mNewAds;
    private final boolean mIsSavedSearch;
    private CompositeDisposable mDisposable = new CompositeDisposable();
    private AdFilter mFilter;
    private AdsInteractor adsInteractor;
    private PublishSubject<AdChanges> mAdChangesSubject;
    private Realm mRealm;
    private BehaviorSubject<SavedSearchModel> mSearchSubcriber;
    private SavedSearchInteractor mSavedSearchInteractor;
    private Disposable mSubscribe;
    private RealmResults<LiteAd> mAllAsync;
    private RealmResults<ChildCategory> mCategories;
    private PublishSubject<AdListMVP.CategoryChanges> mCategoryPublishSubject;
    /**
     * Total count from the latest regular-ads response, also sent back as the loaded-items count
     * of the next request; null before the first response and after every reset.
     */
    private Integer mCachedAdsCount;
    /**
     * Next regular page to request, 1-based; it advances only when a response reports a next page.
     */
    private int mAdsPage = 1;
    /**
     * Next top and premium pages to request; null means that kind is exhausted and is no longer
     * requested.
     */
    private Integer mTopPage = 1;
    private Integer mPremiumPage = 1;
    private int mPremiumAdsPageCount;
    private int mTopAdsPageCount;
    private ViewType mParentViewType;

    /**
     * Tops and premiums placed in each rotation block, read from AppSettings once in the
     * constructor.
     */
    private int mMaxTopInRotation;
    private int mMaxPremiumInRotation;
    /**
     * Last order number given to a regular ad or placeholder; premiums and tops stored with a
     * larger order are marked hidden.
     */
    private AtomicLong mInsertionOrder = new AtomicLong(0);
    /**
     * Last order numbers handed to premium and top ads; each counter starts just before its own
     * slot in the first block.
     */
    private AtomicLong mInsertionPremiumOrder = new AtomicLong(0);
    private AtomicLong mInsertionTopOrder = new AtomicLong(0);
    /**
     * Running totals of tops and premiums received, compared with what the next regular page will
     * need.
     */
    private int mLoadedTops = 0;
    /**
     * Whether the next request asks for top or premium pages at all.
     */
    private boolean shouldLoadMoreTop = true;
    private int mLoadedPremiums = 0;
    private boolean shouldLoadMorePremium = true;
    private LiteAdOrderType orderType = LiteAdOrderType.NONE;
    /**
     * Ads requested per top or premium page: the per-rotation count times PAGES.
     */
    private int TOP_PAGE_SIZE;
    private int PREMIUM_PAGE_SIZE;
    private CategoryInteractor mCategoryInteractor;
    /**
     * Set once a saved-search lookup succeeds; until then each successful loadMoreAds triggers
     * another lookup.
     */
    private boolean isSavedSearchLoaded;
    /**
     * Advert load in flight; starting a new load disposes it first.
     */
    private Disposable loadAdvertDisposable;

    public ListingModel(Context context, AdFilter filter, String listingIdentifier,
                        SavedSearchInteractor savedSearchInteractor, ArrayList<Integer> newAds, boolean isSavedSearch,
                        CategoryInteractor categoryInteractor, AdsInteractor adsInteractor) {
        mContext = context;
        mFilter = filter;
        // The starting order type comes from the filter passed here.
        orderType = filter.getOrderType();
        mListingIdentifier = listingIdentifier;
        mMaxTopInRotation = AppSettings.getTopsPerPage(mContext);
        mMaxPremiumInRotation = AppSettings.getPremiumsPerPage(mContext);
        mSavedSearchInteractor = savedSearchInteractor;
        mNewAds = newAds;
        mIsSavedSearch = isSavedSearch;
        mCategoryInteractor = categoryInteractor;
        this.adsInteractor = adsInteractor;
        TOP_PAGE_SIZE = mMaxTopInRotation * PAGES;
        PREMIUM_PAGE_SIZE = mMaxPremiumInRotation * PAGES;
        // Starting offsets of the first block: with 3 premiums and 2 tops per rotation, premiums
        // take orders 1–3, tops take 4–5 and regular ads start at 6. refreshData repeats the same
        // setup.
        mInsertionTopOrder.addAndGet(mMaxPremiumInRotation);
        mInsertionOrder.addAndGet(mMaxTopInRotation + mMaxPremiumInRotation);
    }

    @Override
    public void initialize(AdFilter filter, Integer parentAds, final ViewType parentViewType) {
        Timber.v("%s initialize", getClass().getSimpleName());

        // parentAds seeds the cached count before the first load.
        mCachedAdsCount = parentAds;
        mAdChangesSubject = PublishSubject.create();

        mFilter = filter;
        mParentViewType = parentViewType;

        // Used by every query, transaction and listener here; Realm instances are tied to the
        // thread that opened them, and this one is closed in destroy.
        mRealm = SafeRealm.get().realm();
        sendModelState(ModelState.STARTED);
        // A new subject per initialize replaces any earlier one and drops its subscribers.
        mSearchSubcriber = BehaviorSubject.create();
    }

    @Override
    public void destroy() {
        Timber.v("%s destroy", getClass().getSimpleName());
        mDisposable.clear();
        // Completing the subject ends every adChanges subscriber; initialize must run again before
        // adChanges or loadAds are used.
        mAdChangesSubject.onComplete();
        mAdChangesSubject = null;
        if (mSubscribe != null) {
            mSubscribe.dispose();
        }
        if (mRealm != null) {
            mRealm.close();
            mRealm = null;
        }
    }

    @Override
    public boolean canLoadMoreAds() {
        // False while a request runs or after the last page; any other state, including null
        // before the first emission and NETWORK_ERROR, allows another attempt.
        ModelState m = modelStateSubject.getValue();
        return !ModelState.ALL_LOADED.equals(m) && !ModelState.NETWORK_LOADING_STARTED.equals(m);
    }

    @Override
    public void loadMoreAds() {
        // The second argument asks for a saved-search reload after this page, until one lookup has
        // succeeded.
        loadMoreAdsWithOrder(this.orderType, !isSavedSearchLoaded);
    }

    private void loadMoreAdsWithOrder(final LiteAdOrderType order, final boolean mSearchSubcriberLoad) {
        orderType = order;
        // A load still running is cancelled and closed with NETWORK_LOADING_ENDED, so the state
        // stream sees an end before the new start.
        if (loadAdvertDisposable != null && !loadAdvertDisposable.isDisposed()) {
            loadAdvertDisposable.dispose();
            sendModelState(ModelState.NETWORK_LOADING_ENDED);
        }
        sendModelState(ModelState.NETWORK_LOADING_STARTED);
        boolean mapFilter = mFilter.isMapFilter();
        // Category -1 means no category filter; it becomes null and is used only for the analytics
        // event.
        final Integer categoryId = mFilter.getCategory() == -1 ? null : mFilter.getCategory();

        // Map listings ask for 100 ads without a page number; list mode asks for page mAdsPage of
        // 20.
        PageInfo pageInfo = new PageInfo(mapFilter ? MAP_PAGE_SIZE : ADS_PAGE_SIZE);
        pageInfo.setLoadedItemsCount(mCachedAdsCount);
        pageInfo.setPage(mapFilter ? null : mAdsPage);
        pageInfo.setOrderType(order);
        PageInfo topPageInfo = new PageInfo(TOP_PAGE_SIZE);
        topPageInfo.setPage(mTopPage);
        // Tops and premiums are requested only while their page is not null and processAdverts
        // decided more are needed.
        topPageInfo.setShouldLoad(mTopPage != null && shouldLoadMoreTop);
        PageInfo premiumPageInfo = new PageInfo(PREMIUM_PAGE_SIZE);
        premiumPageInfo.setPage(mPremiumPage);
        premiumPageInfo.setShouldLoad(mPremiumPage != null && shouldLoadMorePremium);
        // As an argument, updateChildCategories runs first, so the child categories and
        // mCachedAdsCount are stored before processAdverts writes the ads. processAdverts returns
        // whether a next regular page exists.
        loadAdvertDisposable = adsInteractor.loadAdverts(mFilter, pageInfo, topPageInfo, premiumPageInfo)
                .map(advertsResult -> processAdverts(mapFilter,
                        advertsResult.getTopAdsPage(),
                        advertsResult.getPremiumAdsPages(),
                        updateChildCategories(advertsResult.getAdsPage())))
                .doOnSuccess(hasNext -> {
                    // mAdsPage advances only after processAdverts, so processAdverts keys its ads
                    // and placeholder with the page just loaded.
                    if (hasNext) {
                        mAdsPage++;
                    }
                })
                .subscribe(
                        hasPages -> {
                            // The event value is 0 without a category, otherwise the top-level
                            // category of the resolved category; getCategory does blocking lookups
                            // here.
                            EventLogger.logYandexEvent(
                                    "ListingPageView",
                                    categoryId == null ? 0 : Categories.findTopLevelCategory(
                                            getCategory().isPresent() ? getCategory().get() : null
                                    )
                            );
                            sendModelState(hasPages ? ModelState.NETWORK_LOADING_ENDED : ModelState.ALL_LOADED);
                            // Reloads saved searches only when the caller asked for it.
                            if (mSearchSubcriberLoad) {
                                loadSavedSearches();
                            }
                        },
                        throwable -> {
                            Timber.e(throwable);
                            // A failure never reaches doOnSuccess, so mAdsPage stays put and the
                            // next loadMoreAds requests the same page again.
                            sendModelState(ModelState.NETWORK_ERROR);
                        }
                );
        // Also held in mDisposable, so refreshData and destroy cancel it through clear.
        mDisposable.add(loadAdvertDisposable);

        // analytics event: additional loading
        AppState.additionalLoadingsCount++;
        if (AppState.additionalLoadingsCount != 0 && AppState.additionalLoadingsCount % 15 == 0) {
            EventLogger.logEvent("15_ListingsView", null);
        }
    }

    private void sendModelState(ModelState state) {
        modelStateSubject.onNext(state);
    }

    @Override
    public Observable<LiteAdOrderType> adsOrderType() {
        return adsOrderSubject;
    }

    @Override
    public void loadAds() {
        Timber.v("%s loadAds", getClass().getSimpleName());

        // Synchronous one-shot read of the visible ads in display order. copyFromRealm detaches
        // them so they stay usable after the Realm closes, and the emitted value carries no change
        // ranges, unlike the listener path.
        RealmResults<LiteAd> results = mRealm.where(LiteAd.class)
                .equalTo("listId", mListingIdentifier)
                .equalTo("hidden", false)
                .sort("order")
                .findAll();
        AdChanges adChanges = new AdChanges();
        adChanges.mAds = mRealm.copyFromRealm(results);
        mAdChangesSubject.onNext(adChanges);
    }

    @Override
    public Observable<AdChanges> adChanges() {
        // defer runs the query at subscription time. Each subscription adds a new async query and
        // listener, and mAllAsync keeps only the latest one for removeAllObservers.
        return Observable.defer(() -> {
            mAllAsync = mRealm.where(LiteAd.class)
                    .equalTo("listId", mListingIdentifier)
                    .equalTo("hidden", false)
                    .sort("order")
                    .findAllAsync();
            // Each callback sends a detached copy of the whole list together with the deletion,
            // insertion and change ranges reported by Realm.
            mAllAsync.addChangeListener((results, changeSet) -> {
                AdChanges adChanges = new AdChanges();
                adChanges.mAds = mRealm.copyFromRealm(results);
                adChanges.deletionRanges = changeSet.getDeletionRanges();
                adChanges.insertionRanges = changeSet.getInsertionRanges();
                adChanges.changeRanges = changeSet.getChangeRanges();

                mAdChangesSubject.onNext(adChanges);
            });
            // A PublishSubject, so only changes after subscription arrive; initial content comes
            // from the async query's first callback or from loadAds.
            return mAdChangesSubject;
        });
    }

    @Override
    public Observable<SavedSearchModel> savedSearch() {
        Observable<SavedSearchModel> savedSearchObservable = Observable.empty();
        // Saved-search updates are offered only when this listing is not itself a saved search and
        // the filter has at least one criterion; otherwise the stream completes at once. The check
        // uses the filter current at call time.
        if (!mIsSavedSearch && canSubscribeOnSearch(mFilter)) {
            savedSearchObservable = mSearchSubcriber;
        }
        return savedSearchObservable;
    }

    @Override
    public Observable<AdListMVP.CategoryChanges> categoryChanges() {
        return Observable.defer(() -> {
            // Unlike adChanges, each subscription gets its own subject, and the listener passes
            // the live RealmResults rather than a copy, so they must be read on the Realm's thread
            // while it is open.
            mCategoryPublishSubject = PublishSubject.create();
            mCategories = mRealm.where(ChildCategory.class)
                    .equalTo("listId", mListingIdentifier)
                    .sort("name", Sort.ASCENDING)
                    .findAllAsync();
            mCategories.addChangeListener((mCategories, changeSet) -> {
                AdListMVP.CategoryChanges adChanges = new AdListMVP.CategoryChanges();
                adChanges.mCategories = mCategories;
                adChanges.deletionRanges = changeSet.getDeletionRanges();
                adChanges.insertionRanges = changeSet.getInsertionRanges();
                adChanges.changeRanges = changeSet.getChangeRanges();

                // A callback can arrive after removeAllObservers has completed or nulled the
                // subject; this check then drops it.
                if (mCategoryPublishSubject != null && !mCategoryPublishSubject.hasComplete()) {
                    mCategoryPublishSubject.onNext(adChanges);
                }
            });
            return mCategoryPublishSubject;
        });
    }

    @Override
    public void removeAllObservers() {
        Timber.v("%s removeAllObservers", getClass().getSimpleName());

        // Detaches the listeners so no further updates reach the subjects. The ad subject stays
        // open until destroy, while the category subject is completed here.
        if (mAllAsync != null) {
            mAllAsync.removeAllChangeListeners();
            mAllAsync = null;
        }

        if (mCategories != null) {
            mCategories.removeAllChangeListeners();
            mCategories = null;
        }

        if (mCategoryPublishSubject != null) {
            mCategoryPublishSubject.onComplete();
            mCategoryPublishSubject = null;
        }
    }

    /**
     * Метод возвращает список доступных стилей отображения
     *
     * @return - the available view types
     */
    @Override
    public List<ViewType> getAvailableViewTypes() {
        return getAvailableViewTypes(mFilter.getCategory());
    }

    @Override
    public List<ViewType> getAvailableViewTypes(int categoryId) {
        // Resolves the category with a blocking lookup and derives the available view types from
        // it.
        return ExtensionsKt.categoryViewTypes(getAdCategoryById(categoryId));
    }

    /**
     * Метод возвращает тип отображения
     *
     * @return - the view type of the listing
     */

    @Override
    public ViewType getInitialViewType() {
        return getInitialViewType(mFilter.getCategory());
    }

    @Override
    public ViewType getInitialViewType(int categoryId) {

        // Blocking lookup; an empty Maybe yields null, which selects LINE.
        final Category category = getAdCategoryById(categoryId);

        if (category == null) {
            Timber.v("ListingModel::getInitialViewType -> case 1 (No category -> use LINE)");
            return ViewType.LINE;
        }

        // Order of preference after that: the last view type remembered for this category, then
        // the parent listing's type if defined, then the category's default.
        CategoryViewed categoryViewed = mRealm.where(CategoryViewed.class)
                .equalTo("id", categoryId)
                .findFirst();
        if (categoryViewed != null) {
            ViewType viewType = ViewType.from(categoryViewed.getLastViewType());
            if (viewType != null) {
                Timber.v("ListingModel::getInitialViewType -> case 2 (last viewed type = %s)", viewType);
                return viewType;
            }
            // type exists but wrong, delete record and use default
            mRealm.executeTransaction(realm -> categoryViewed.deleteFromRealm());
        }
        if (mParentViewType != ViewType.UNDEFINED) {
            Timber.v("ListingModel::getInitialViewType -> case 3 (using parent = %s)", mParentViewType);
            return mParentViewType;
        } else {
            Timber.v("ListingModel::getInitialViewType -> case 4 (using default from category)");
            return category.getDefaultViewType();
        }
    }

    @Override
    public void setViewType(ViewType viewType) {
    }

    @Override
    public Observable<ModelState> states() {
        return modelStateSubject;
    }

    @Override
    public void refresh() {
        // Does nothing once destroy has closed the Realm.
        if (mRealm.isClosed()) {
            return;
        }
        // Announces NONE before the reload; processAdverts later emits the order reported by the
        // response.
        adsOrderSubject.onNext(LiteAdOrderType.NONE);
        // Deletes the stored ads and child categories and resets every counter. It also clears
        // mDisposable, cancelling any running load, so loadMoreAds below emits no extra
        // NETWORK_LOADING_ENDED.
        refreshData(true);
        sendModelState(ModelState.STARTED);
        // The lookup starts at once, and loadMoreAds may start another after its page if none has
        // succeeded yet.
        loadSavedSearches();
        loadMoreAds();
    }

    @Override
    public boolean hasSelectedCities() {
        List<Integer> cities = AppSettings.getCities(mContext);
        return !cities.isEmpty();
    }

    @Override
    public int getAdsCount() {
        // 0 before the first response and after a reset.
        return mCachedAdsCount == null ? 0 : mCachedAdsCount;
    }

    public AdFilter getFilter() {
        return mFilter;
    }

    @Override
    public void setFilter(AdFilter filter) {
        // Runs a full refresh, which wipes the stored ads of this listing.
        mFilter = filter;
        refresh();
    }

    @Override
    public Maybe<Category> getCategoryName() {
        // -1 means no category, giving an empty Maybe.
        if (mFilter.getCategory() == -1) {
            return Maybe.empty();
        }
        return mCategoryInteractor.getCategory(mFilter.getCategory());
    }

    private Category getAdCategoryById(Integer categoryId) {
        // Blocks the calling thread until the interactor answers; an empty Maybe gives null, which
        // callers check.
        return mCategoryInteractor.getCategory(categoryId).blockingGet();
    }

    @Override
    public Optional<Integer> getCategoryId() {
        if (mFilter.getCategory() == -1) {
            return Optional.absent();
        }
        // Returns the id of the resolved category, and is absent when the filter has none or the
        // lookup is empty.
        Category category = getAdCategoryById(mFilter.getCategory());
        if (category == null) {
            return Optional.absent();
        }
        return Optional.of(category.getId());
    }

    @Override
    public Optional<Category> getCategory() {
        Optional<Integer> categoryId = getCategoryId();
        if (!categoryId.isPresent()) {
            return Optional.absent();
        }
        // A second blocking lookup, by the resolved id.
        Category category = getAdCategoryById(categoryId.get());
        if (category == null) {
            return Optional.absent();
        }
        return Optional.fromNullable(category);
    }

    @Override
    public boolean isUserAuthorized() {
        return AppSettings.isLogged();
    }

    @Override
    public String getTimeZone() {
        return AppSettings.getTimezone(mContext);
    }

    @Override
    public void saveState(Bundle outState) {
        outState.putInt(KEY_ADS_PAGE, mAdsPage);
        // A null (exhausted) page is saved as 0, and restoreState turns 0 back into null; this
        // works because real pages start at 1.
        outState.putInt(KEY_TOP_PAGE, mTopPage == null ? 0 : mTopPage);
        outState.putInt(KEY_PREMIUM_PAGE, mPremiumPage == null ? 0 : mPremiumPage);
        outState.putInt(KEY_LOADED_TOP, mLoadedTops);
        outState.putInt(KEY_LOADED_PREMIUM, mLoadedPremiums);
        outState.putLong(KEY_INSERTION_ODER, mInsertionOrder.get());
        outState.putLong(KEY_TOP_INSERTION_ODER, mInsertionTopOrder.get());
        outState.putLong(KEY_PREMIUM_INSERTION_ODER, mInsertionPremiumOrder.get());
        outState.putBoolean(KEY_LOAD_MORE_TOP, shouldLoadMoreTop);
        outState.putBoolean(KEY_LOAD_MORE_PREMIUM, shouldLoadMorePremium);
        outState.putInt(KEY_TOP_ADS_COUNT, mTopAdsPageCount);
        outState.putInt(KEY_PREMIUM_ADS_COUNT, mPremiumAdsPageCount);
    }

    @Override
    public void restoreState(Bundle savedInstanceState) {
        // Reads the keys written by saveState; a missing key gives Bundle's 0 or false, which for
        // a top or premium page means exhausted.
        mAdsPage = savedInstanceState.getInt(KEY_ADS_PAGE);
        mTopPage = savedInstanceState.getInt(KEY_TOP_PAGE) == 0 ?
                null : savedInstanceState.getInt(KEY_TOP_PAGE);
        mPremiumPage = savedInstanceState.getInt(KEY_PREMIUM_PAGE) == 0 ?
                null : savedInstanceState.getInt(KEY_PREMIUM_PAGE);
        mTopAdsPageCount = savedInstanceState.getInt(KEY_TOP_ADS_COUNT);
        mPremiumAdsPageCount = savedInstanceState.getInt(KEY_PREMIUM_ADS_COUNT);
        mLoadedTops = savedInstanceState.getInt(KEY_LOADED_TOP);
        mLoadedPremiums = savedInstanceState.getInt(KEY_LOADED_PREMIUM);
        mInsertionOrder.set(savedInstanceState.getLong(KEY_INSERTION_ODER));
        mInsertionTopOrder.set(savedInstanceState.getLong(KEY_TOP_INSERTION_ODER));
        mInsertionPremiumOrder.set(savedInstanceState.getLong(KEY_PREMIUM_INSERTION_ODER));
        shouldLoadMoreTop = savedInstanceState.getBoolean(KEY_LOAD_MORE_TOP);
        shouldLoadMorePremium = savedInstanceState.getBoolean(KEY_LOAD_MORE_PREMIUM);
    }

    @Override
    public void unSubscribeSavedSearch(SavedSearchModel savedSearchModel) {

        // Deletes the search by id. Success and failure both emit EMPTY, on an io thread because
        // of observeOn.
        Disposable disposable = mSavedSearchInteractor.delete(savedSearchModel.getId())
                .observeOn(Schedulers.io())
                .subscribe(() -> mSearchSubcriber.onNext(SavedSearchModel.EMPTY),
                        e -> {
                            Timber.e(e);
                            mSearchSubcriber.onNext(SavedSearchModel.EMPTY);
                        });
        mDisposable.add(disposable);
    }

    @Override
    public void refreshOnVisibleToUser() {
        loadSavedSearches();
    }

    @Override
    public void cancelSavedSearch() {
        mSearchSubcriber.onNext(SavedSearchModel.EMPTY);
    }

    @Override
    public void verifySavedSearch() {

        // Looks for a saved search matching the filter and order, and stores one when none exists.
        // It then emits the first match, or EMPTY if the list is still empty.
        Disposable disposable = mSavedSearchInteractor.getSavedSearch(mFilter, true, orderType)
                .flatMap(m -> {
                    if (m.size() == 0) {
                        return mSavedSearchInteractor.storeSearch(mFilter, orderType);
                    } else {
                        return Single.just(m);
                    }
                })
                .observeOn(Schedulers.io())
                .subscribe(m -> {
                            if (m != null && m.size() > 0) {
                                mSearchSubcriber.onNext(m.get(0));
                            } else {
                                mSearchSubcriber.onNext(SavedSearchModel.EMPTY);
                            }
                        },
                        this::processSavedSearchErrors);
        mDisposable.add(disposable);
    }

    @Override
    public void storeSearch() {

        // Stores without a prior lookup; emissions and errors follow verifySavedSearch.
        Disposable disposable = mSavedSearchInteractor.storeSearch(mFilter, orderType)
                .observeOn(Schedulers.io())
                .subscribe(m -> {
                            if (m != null && m.size() > 0) {
                                mSearchSubcriber.onNext(m.get(0));
                            } else {
                                mSearchSubcriber.onNext(SavedSearchModel.EMPTY);
                            }
                        },
                        this::processSavedSearchErrors);
        mDisposable.add(disposable);
    }

    private void processSavedSearchErrors(Throwable e) {
        Timber.e(e);
        final boolean isErrorParsed;
        // An HTTP error may carry a server message, which becomes an ERROR model; other errors go
        // to ErrorHandling. EMPTY is sent only when no message was extracted, so each failure
        // yields one value.
        if (e instanceof HttpException) {
            isErrorParsed = tryToParseError((HttpException) e);
        } else {
            ErrorHandling.handleWarningException(e);
            isErrorParsed = false;
        }
        if (!isErrorParsed) {
            mSearchSubcriber.onNext(SavedSearchModel.EMPTY);
        }
    }

    private boolean tryToParseError(HttpException e) {
        boolean isErrorParsed = false;
        try {
            final Response response = e.response();
            if (response != null) {
                final ResponseBody responseBody = response.errorBody();
                if (responseBody != null) {
                    // Expects a JSON object with an "errors" array and sends the first entry as
                    // the raw query of SavedSearchModel.ERROR; for example, {"errors":["Too
                    // many"]} gives rawQuery "Too many".
                    final JsonObject errorBody = new JsonParser()
                            .parse(new InputStreamReader(responseBody.byteStream()))
                            .getAsJsonObject();

                    final JsonArray errorsArray = errorBody.getAsJsonArray("errors");
                    if (errorsArray != null) {
                        final String errorText = errorsArray.get(0).getAsString();
                        final SavedSearchModel errorModel = SavedSearchModel.ERROR;
                        errorModel.setRawQuery(errorText);
                        mSearchSubcriber.onNext(errorModel);
                        isErrorParsed = true;
                    }
                }
            }
        } catch (Throwable ignore) {
        }
        // Stays false on any parse failure, such as a non-JSON body, a non-object root or an empty
        // array where get(0) throws, so the caller falls back to EMPTY.
        return isErrorParsed;
    }

    public void loadSavedSearches() {
        // Only the latest subscription is kept for destroy, and it is not in mDisposable, so
        // refreshData leaves it running. Success sets isSavedSearchLoaded; errors are only logged,
        // which leaves later loads to retry.
        mSubscribe = mSavedSearchInteractor.getSavedSearch(mFilter, true, orderType)
                .observeOn(Schedulers.io())
                .subscribe(m -> {
                    isSavedSearchLoaded = true;
                    mSearchSubcriber.onNext(m.isEmpty() ? SavedSearchModel.EMPTY : m.get(0));
                }, Timber::e);
    }

    private static boolean canSubscribeOnSearch(AdFilter filter) {
        // True when at least one criterion is set: a price bound, search text, map region, query
        // parameter, category-only flag or city.
        return filter.getMinPrice() != null
                || filter.getMaxPrice() != null
                || !TextUtils.isEmpty(filter.getSearchString())
                || filter.getMapRegion() != null
                || !filter.getQueryParams().isEmpty()
                || filter.isOnlyCategory()
                || !filter.getCities().isEmpty();
    }

    /**
     * Overload for regular and top ads, with premium false.
     */
    private static String buildInternalKey(String listingId, int pageNumber, boolean top, int adId) {
        return buildInternalKey(listingId, pageNumber, top, false, adId);
    }

    private static String buildInternalKey(String listingId, int pageNumber, boolean top, boolean premium, int adId) {
        // Joins the parts with dots: listing "L", page 2 and ad 42 give "L.2.42.top." for a top,
        // "L.2.42..premium" for a premium and "L.2.42.." for a regular ad; the same ad on two
        // pages gets two keys.
        return new StringBuilder()
                .append(listingId)
                .append(".")
                .append(pageNumber)
                .append(".")
                .append(adId)
                .append(".")
                .append(top ? "top" : "")
                .append(".")
                .append(premium ? "premium" : "")
                .toString();
    }

    @SuppressWarnings("ConstantConditions")
    private Boolean processAdverts(boolean isMapListing, TopAdsPage top, TopAdsPage premiumTop,
                                   LiteAdsPage ads) {
        // Returns true only for list listings whose response links a next page.
        boolean hasNext = false;

        List<LiteAd> toInsert = new LinkedList<>();

        // A null result list leaves the premium counters and count unchanged.
        List<LiteAd> results = premiumTop.getResults();
        int insertionsCount;
        if (results != null) {
            mPremiumAdsPageCount = premiumTop.getCount();
            insertionsCount = results.size();
            mLoadedPremiums += insertionsCount;
            for (int i = 0; i < insertionsCount; i++) {
                LiteAd liteAd = results.get(i);
                liteAd.setInternalKey(buildInternalKey(mListingIdentifier, mAdsPage, false, true, liteAd.getId()));
                liteAd.setListId(mListingIdentifier);
                liteAd.setPremium(true);
                // Example on the first page with 3 premiums and 2 tops per rotation:
                // mInsertionOrder is 5, so premiums at orders 1–3 are visible and the next block's
                // premiums at 27–29 are stored hidden.
                long insertionOrder = mInsertionPremiumOrder.incrementAndGet();
                liteAd.setHidden(insertionOrder > mInsertionOrder.get());
                liteAd.setOrder(insertionOrder);
                liteAd.setNewAd(mNewAds != null && mNewAds.contains(liteAd.getId()));
                // After each full group the counter skips the block's tops, 20 ads and
                // placeholder: 3 + (2 + 21) = 26, so the next premium gets 27.
                if (i > 0 && (i + 1) % mMaxPremiumInRotation == 0) {
                    mInsertionPremiumOrder.addAndGet(mMaxTopInRotation + ADS_PAGE_INDEX_DELTA);
                }
            }
            toInsert.addAll(results);
        }

        results = top.getResults();
        if (results != null) {
            mTopAdsPageCount = top.getCount();
            insertionsCount = results.size();
            mLoadedTops += insertionsCount;
            for (int i = 0; i < insertionsCount; i++) {
                LiteAd liteAd = results.get(i);
                liteAd.setInternalKey(buildInternalKey(mListingIdentifier, mAdsPage, true, liteAd.getId()));
                liteAd.setListId(mListingIdentifier);
                liteAd.setTop(true);
                long insertionOrder = mInsertionTopOrder.incrementAndGet();
                liteAd.setHidden(insertionOrder > mInsertionOrder.get());
                liteAd.setOrder(insertionOrder);
                liteAd.setNewAd(mNewAds != null && mNewAds.contains(liteAd.getId()));
                // Same skip for tops: 5 + (3 + 21) = 29, so the next top gets 30.
                if (i > 0 && (i + 1) % mMaxTopInRotation == 0) {
                    mInsertionTopOrder.addAndGet(mMaxPremiumInRotation + ADS_PAGE_INDEX_DELTA);
                }
            }
            toInsert.addAll(results);
        }

        // Saved-search listings keep their own order; others adopt and publish the order from the
        // response.
        if (!mIsSavedSearch) {
            orderType = ads.getOrderType();
            adsOrderSubject.onNext(orderType);
        }

        results = ads.getResults();
        // Unlike the top and premium lists, this list is used without a null check.
        insertionsCount = results.size();
        LiteAd nativePlaceHolderAd = null;
        for (int i = 0; i < insertionsCount; i++) {
            LiteAd liteAd = results.get(i);
            liteAd.setInternalKey(buildInternalKey(mListingIdentifier, mAdsPage, false, liteAd.getId()));
            liteAd.setListId(mListingIdentifier);
            // Continuing the example, the 20 regular ads take orders 6–25.
            liteAd.setOrder(mInsertionOrder.incrementAndGet());
            liteAd.setNewAd(mNewAds != null && mNewAds.contains(liteAd.getId()));
            // After the 20th ad, the placeholder takes the next order, 26.
            if (i == 19) {
                nativePlaceHolderAd = createNativePlaceHolder(mAdsPage);
            }
            // Then the counter jumps by 5 to 31, so the next page's ads start at 32, after
            // premiums 27–29 and tops 30–31. A page shorter than 20 gets neither the placeholder
            // nor the jump.
            if ((i + 1) % ADS_PAGE_SIZE == 0) {
                mInsertionOrder.addAndGet(mMaxPremiumInRotation + mMaxTopInRotation);
            }
        }

        if (nativePlaceHolderAd != null) {
            // Inserted after the 20th ad of the written list; the order field decides its place in
            // queries.
            results.add(20, nativePlaceHolderAd);
        }
        toInsert.addAll(results);

        if (!toInsert.isEmpty()) {
            // Premiums, tops and regular ads are written in one call, which is skipped when
            // nothing arrived.
            Advertises.liteUpdateAds(toInsert, false, mCategoryInteractor);
        }

        // Runs even when nothing new was written, with the regular counter minus one as its
        // argument (30 after the example page).
        Advertises.updateTopsToVisibleInListing(mInsertionOrder.get() - 1);

        // mAdsPage is still the page just loaded. More tops are needed when the tops received
        // cannot fill the next page's rotation; with 2 per rotation and 10 received, that first
        // happens at mAdsPage 5, since 6 × 2 = 12 > 10.
        boolean test = (mAdsPage + 1) * mMaxTopInRotation > mLoadedTops;
        shouldLoadMoreTop = mTopPage != null && test;
        if (shouldLoadMoreTop) {
            // A next top page exists only while the pages fetched times the page size is below the
            // total; for example, count 15 after page 1 of 10 gives page 2, while count 10 gives
            // null.
            if (mTopPage * TOP_PAGE_SIZE < mTopAdsPageCount) {
                mTopPage += 1;
            } else {
                mTopPage = null;
            }
        }
        // Same rule for premiums.
        test = (mAdsPage + 1) * mMaxPremiumInRotation > mLoadedPremiums;
        shouldLoadMorePremium = mPremiumPage != null && test;
        if (shouldLoadMorePremium) {
            if (mPremiumPage * PREMIUM_PAGE_SIZE < mPremiumAdsPageCount) {
                mPremiumPage += 1;
            } else {
                mPremiumPage = null;
            }
        }

        // Map listings never report a next page, so one map request ends with ALL_LOADED.
        if (!isMapListing && ads.getNext() != null) {
            hasNext = true;
        }

        return hasNext;
    }

    private LiteAdsPage updateChildCategories(LiteAdsPage ads) {
        List<ChildCategory> childCategories = ads.getChildCategories();
        if (childCategories != null) {
            for (ChildCategory category : childCategories) {
                category.setListId(mListingIdentifier);
                // The composite key is the listing id followed directly by the category id, so "L"
                // and 12 give "L12".
                category.setCompositeKey(mListingIdentifier + category.getId());
            }
            // The stored categories are replaced only when the response carries a list; null
            // leaves them as they are.
            Advertises.replaceChildCategories(mListingIdentifier, childCategories);
        }
        // Updated on every response, including map ones.
        mCachedAdsCount = ads.getCount();
        return ads;
    }

    // Placeholder entry for a native ad slot; id and category mark it as non-real
    private LiteAd createNativePlaceHolder(int pageNumber) {
        LiteAd placeHolder = new LiteAd();
        // The key is built before setId, so it uses the id a fresh LiteAd has.
        placeHolder.setInternalKey(buildInternalKey(mListingIdentifier, pageNumber, false, placeHolder.getId()));
        placeHolder.setId(2000000000 + pageNumber);
        placeHolder.setListId(mListingIdentifier);
        // Takes one regular order slot, which ADS_PAGE_INDEX_DELTA accounts for.
        placeHolder.setOrder(mInsertionOrder.incrementAndGet());
        placeHolder.setRaised(new Date());
        placeHolder.setCategory(-666);
        return placeHolder;
    }

    @Override
    public void onFilterOrderSelected(LiteAdOrderType type) {
        if (mRealm.isClosed()) {
            return;
        }
        // Deletes the ads and resets the counters but keeps the child categories, unlike refresh.
        refreshData(false);

        if (this.orderType != type) {
            mCachedAdsCount = null;
        }
        // Loads page 1 with the chosen order and always reloads the saved search, whose lookup
        // takes the order type.
        loadMoreAdsWithOrder(type, true);
    }

    private void refreshData(boolean removeCategories) {
        // Cancels the pending loads and saved-search operations held in mDisposable before wiping,
        // so a late response cannot write ads into the emptied listing.
        mDisposable.clear();

        // Both deletions run in one transaction, and any listeners on these queries then report
        // the deletions.
        mRealm.executeTransaction(realm -> {
            realm.where(LiteAd.class)
                    .equalTo("listId", mListingIdentifier)
                    .findAll()
                    .deleteAllFromRealm();

            if (removeCategories) {
                realm.where(ChildCategory.class)
                        .equalTo("listId", mListingIdentifier)
                        .findAll()
                        .deleteAllFromRealm();
            }
        });

        // Counters return to the constructor's starting values, so the next load starts again at
        // page 1 with orders laid out as in the first block.
        mCachedAdsCount = null;

        shouldLoadMoreTop = true;
        shouldLoadMorePremium = true;
        mAdsPage = 1;
        mTopPage = 1;
        mPremiumPage = 1;
        mLoadedTops = 0;
        mLoadedPremiums = 0;
        mInsertionPremiumOrder.set(0);
        mInsertionTopOrder.set(0);
        mInsertionTopOrder.addAndGet(mMaxPremiumInRotation);
        mInsertionOrder.set(0);
        mInsertionOrder.addAndGet(mMaxTopInRotation + mMaxPremiumInRotation);
    }
}
