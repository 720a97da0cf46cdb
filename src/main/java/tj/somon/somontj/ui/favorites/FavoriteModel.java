/*
 * Keeps the favorites list of one listing. loadMoreAds fetches favorite ads from the API, gives
 * each ad the listing id and a growing order, and writes them to Realm. For a logged-in user it
 * first pushes locally added and then locally deleted favorite ids to the server; otherwise it
 * asks for the locally stored favorite ids in one request. adChanges watches the listing's Realm
 * favorites and hands each change to publish, which looks up root rubrics on an io thread and
 * then, on the main thread, emits rubric chips and the ads, filtered by any chosen rubric.
 * Progress goes out through the ModelState subject, which canLoadMoreAds reads; refresh wipes the
 * listing and reloads from page one, and destroy ends the stream and closes the Realm.
 */
package tj.somon.somontj.ui.favorites;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.Nullable;

import io.reactivex.Observable;
import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.subjects.BehaviorSubject;
import io.reactivex.subjects.PublishSubject;
import io.realm.OrderedCollectionChangeSet;
import io.realm.Realm;
import io.realm.RealmResults;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicLong;

import timber.log.Timber;

import tj.somon.somontj.favorite.Favorites;
import tj.somon.somontj.model.LiteAd;
import tj.somon.somontj.model.data.server.response.RubricRemote;
import tj.somon.somontj.model.LocalFavorite;
import tj.somon.somontj.model.interactor.category.CategoryInteractor;
import tj.somon.somontj.realm.Advertises;
import tj.somon.somontj.realm.SafeRealm;
import tj.somon.somontj.presentation.categoies.Category;
import tj.somon.somontj.retrofit.ApiService;
import tj.somon.somontj.retrofit.request.FavoriteList;
import tj.somon.somontj.retrofit.response.FavoriteEntity;
import tj.somon.somontj.ui.base.AdChanges;
import tj.somon.somontj.ui.base.ModelState;
import tj.somon.somontj.ui.base.RubricModel;
import tj.somon.somontj.utils.AppSettings;

public class FavoriteModel implements FavoriteMVP.Model {

    /**
     * Passed as the loading mode to both favorite endpoints.
     */
    private static final String LIST_LOADING_LITE_MODE = "light";
    /**
     * Used as the page size both for server pages and for the single request that looks up local
     * favorite ids.
     */
    private static final int ADS_PAGE_SIZE = 100;

    private final Context mContext;
    private final ApiService mApi;
    private final String mListingIdentifier;
    private final CategoryInteractor mCategoryInteractor;
    /**
     * Holds the latest state, so a new subscriber to states() gets it at once; canLoadMoreAds
     * reads its value.
     */
    private final BehaviorSubject<ModelState> mModelStateSubject = BehaviorSubject.create();
    /**
     * Incremented before each use, so the first stamped ad gets order 2; it never resets, so ads
     * from later pages and reloads sort after earlier ones.
     */
    private AtomicLong mInsertionOrder = new AtomicLong(1);
    /**
     * Kept so removeAllObservers can detach the listener; each subscription to adChanges replaces
     * it.
     */
    private RealmResults<LiteAd> mAllAsync;
    private PublishSubject<AdChanges> mAdChangesSubject;
    private Realm mRealm;
    private CompositeDisposable mRequests = new CompositeDisposable();
    /**
     * Null means the count is unknown; getAdsCount then reports 0.
     */
    private Integer mCachedAdsCount;
    /**
     * Next server page to request; it advances only when a response says there is a next page, and
     * refresh resets it.
     */
    private int mAdsPage = 1;
    private final BehaviorSubject<RubricModel> mRubricsSubject = BehaviorSubject.create();
    /** Tree id of the chosen rubric; 0 or less shows every favorite. */
    private int mRubricTreeId;
    /**
     * Last full, unfiltered list given to publish; setRubricTreeId filters it again without a new
     * Realm query.
     */
    private List<LiteAd> mAllAds = new ArrayList<>();
    /** Number of the latest publish; an older lookup that ends later is dropped. */
    private long mPublishSeq;


    public FavoriteModel(Context context, ApiService api, String listingIdentifier, CategoryInteractor categoryInteractor) {
        mContext = context;
        mApi = api;
        mListingIdentifier = listingIdentifier;
        mCategoryInteractor = categoryInteractor;
        Timber.v("%s initialize", getClass().getSimpleName());
        mAdChangesSubject = PublishSubject.create();
        // Opens the Realm at construction, so it is in place before adChanges or a load needs it.
        checkRealm();
        mModelStateSubject.onNext(ModelState.STARTED);
    }

    @Override
    public void destroy() {
        // clear cancels pending loads and rubric lookups but leaves the container usable.
        mRequests.clear();
        // Subscribers of adChanges get onComplete; once the field is null, publish skips its emit.
        if(mAdChangesSubject != null)mAdChangesSubject.onComplete();
        mAdChangesSubject = null;
        if(mRealm != null){
            mRealm.close();
            mRealm = null;
        }
    }

    @Override
    public boolean canLoadMoreAds() {
        ModelState state = mModelStateSubject.getValue();
        // A missing state, STARTED, NETWORK_LOADING_ENDED and NETWORK_ERROR all allow a load; one
        // already running or ALL_LOADED blocks it.
        boolean result = !ModelState.ALL_LOADED.equals(state) &&
                !ModelState.NETWORK_LOADING_STARTED.equals(state);
        Timber.v("canLoadMoreAds=%s, modelState=%s", result, state);
        return result;
    }

    @Override
    public void loadMoreAds() {
        Timber.v("FavoritesModel: loadMoreAds");
        // Set before subscribing, so canLoadMoreAds refuses a second load while this one runs.
        mModelStateSubject.onNext(ModelState.NETWORK_LOADING_STARTED);
        String listId = mListingIdentifier;
        if(isUserAuthorized()) {
            Timber.v("isUserAuthorized: true");
            Timber.v("mAdsPage: %s", mAdsPage);
            // Order: push ids added offline, then push deleted ids, then fetch page mAdsPage; an
            // error at any step goes to the error handler and leaves the page number unchanged.
            Disposable disposable = getFavIds(false)
                    .observeOn(Schedulers.io())
                    .flatMapCompletable(ids -> syncAdded(ids).ignoreElement())
                    .andThen(
                            getFavIds(true)
                            .flatMapCompletable(ids -> syncDeleted(ids).ignoreElement())
                    )

                    .andThen(
                            mApi.favorites(mAdsPage, ADS_PAGE_SIZE, LIST_LOADING_LITE_MODE)
                                    .subscribeOn(Schedulers.io())
                    )
                    .flatMap(
                            page -> {
                                List<LiteAd> results = page.getResults();
                                Timber.v("flatMap: %s", mListingIdentifier);
                                for (LiteAd ad : results) {
                                    // The page part is fixed at 1, so the key stays the same
                                    // whatever page brings the ad: listing "fav" and ad 42 give
                                    // "fav.1.42".
                                    ad.setInternalKey(buildInternalKey(ad, listId, 1));
                                    ad.setListId(listId);
                                    ad.setOrder(mInsertionOrder.incrementAndGet());
                                }
                                int count = page.getCount();
                                if (!results.isEmpty()) {
                                    // The Realm write fires the adChanges listener, which
                                    // republishes; an empty page writes nothing.
                                    Advertises.liteUpdateAds(results, true, mCategoryInteractor);
                                }
                                // True when the server sends a link to a next page; the total
                                // count is stored on the main thread.
                                return Single.just(page.getNext() != null)
                                        .observeOn(AndroidSchedulers.mainThread())
                                        .doOnSuccess(hasNext -> mCachedAdsCount = count);
                            }
                    )
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .doOnSuccess(hasNext -> {if(hasNext) mAdsPage++;})
                    .subscribe(
                            hasNext -> {
                                if (hasNext) {
                                    mModelStateSubject.onNext(ModelState.NETWORK_LOADING_ENDED);
                                } else {
                                    mModelStateSubject.onNext(ModelState.ALL_LOADED);
                                }
                            },
                            e -> {
                                Timber.e(e);
                                mModelStateSubject.onNext(ModelState.NETWORK_ERROR);
                            }
                    );
            mRequests.add(disposable);
        } else {
            Timber.v("isUserAuthorized: false");
            // Joins the ids of favorites not flagged deleted: ids 5, 9, 12 reduce from "" to "5",
            // then "5,9", then "5,9,12".
            Disposable disposable = Observable.fromIterable(getListFavorite())
                    .map(LocalFavorite::getId)
                    .observeOn(Schedulers.io())
                    .reduce("",
                            (s, id) -> new StringBuilder()
                                    .append(TextUtils.isEmpty(s) ? "" : s + ",")
                                    .append(id)
                                    .toString()
                    )
                    .filter(s -> !TextUtils.isEmpty(s))
                    .flatMapSingleElement(s->mApi.getAdvertsRx(s, ADS_PAGE_SIZE, LIST_LOADING_LITE_MODE))
                    .flatMapSingleElement(page -> {
                        List<LiteAd> results = page.getResults();
                        for (LiteAd ad : results) {
                            ad.setInternalKey(buildInternalKey(ad, listId, 1));
                            ad.setListId(listId);
                            ad.setOrder(mInsertionOrder.incrementAndGet());
                        }
                        int count = page.getCount();
                        if (!results.isEmpty()) {
                            Advertises.liteUpdateAds(results, true, mCategoryInteractor);
                        }
                        // Only one request is made here, so this path always ends in ALL_LOADED on
                        // success.
                        return Single.just(count);
                    })
                    .toSingle(0)
                    .subscribeOn(AndroidSchedulers.mainThread())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(
                            cachedAdsCount -> {
                                mCachedAdsCount = cachedAdsCount;
                                mModelStateSubject.onNext(ModelState.ALL_LOADED);
                            },
                            e -> {
                                Timber.e(e);
                                mModelStateSubject.onNext(ModelState.NETWORK_ERROR);
                            }
                    );
            mRequests.add(disposable);
        }
    }

    @Override
    public Observable<AdChanges> adChanges() {
        Timber.v("adChanges: %s", mListingIdentifier);
        // Deferred, so the query and listener are set up at subscription time rather than when
        // adChanges is called.
        return Observable.defer(() -> {
            mAllAsync = checkRealm().where(LiteAd.class)
                    .equalTo("listId", mListingIdentifier)
                    .equalTo("favorite", true)
                    .sort("order")
                    .findAllAsync();

            mAllAsync.addChangeListener((result, changeSet) -> {
                AdChanges changes = new AdChanges();
                // copyFromRealm gives detached ads, which publish can read on an io thread.
                changes.mAds = checkRealm().copyFromRealm(result);
                changes.deletionRanges = changeSet.getDeletionRanges();
                changes.insertionRanges = changeSet.getInsertionRanges();
                changes.changeRanges = changeSet.getChangeRanges();

                if (changes.deletionRanges != null) {
                    // The count drops by each deletion range's length: 10 with ranges of 2 and 1
                    // becomes 7; an unknown count becomes 0.
                    for (int i = changes.deletionRanges.length - 1; i >= 0; i--) {
                        final OrderedCollectionChangeSet.Range range = changes.deletionRanges[i];
                        mCachedAdsCount = mCachedAdsCount == null ? 0 : mCachedAdsCount - range.length;
                    }
                }
                publish(changes);
            });

            // Returns the shared subject, so every subscriber sees the same stream, which
            // completes on destroy.
            return mAdChangesSubject;
        });
    }

    @Override
    public void removeAllObservers() {
        if (mAllAsync != null) {
            // Detaching stops Realm changes from reaching publish; the subject stays open.
            mAllAsync.removeAllChangeListeners();
            mAllAsync = null;
        }
    }

    @Override
    public Observable<ModelState> states() {
        return mModelStateSubject;
    }

    @Override
    public void refresh() {
        // Page, count and pending requests are reset before the delete, so a late result of the
        // old load cannot write after it.
        mAdsPage = 1;
        mCachedAdsCount = null;
        mRequests.clear();
        // Deletes every ad of this listing, not only favorites, in a transaction on the calling
        // thread; the listener then reports the deletions.
        checkRealm().executeTransaction(realm ->
                realm.where(LiteAd.class).equalTo("listId", mListingIdentifier).findAll().deleteAllFromRealm());

        mModelStateSubject.onNext(ModelState.STARTED);
        loadMoreAds();
    }

    @Override
    public Observable<RubricModel> rubrics() {
        return mRubricsSubject;
    }

    @Override
    public void setRubricTreeId(int rubricID) {
        // Republishes the last full list, so both the chips and the shown ads follow the new
        // rubric.
        mRubricTreeId = rubricID;
        AdChanges changes = new AdChanges();
        changes.mAds = mAllAds;
        publish(changes);
    }

    /**
     * Groups the ads by root rubric (looked up off the main thread), emits the rubric chips, and
     * emits the ads, only those of the chosen rubric when one is chosen.
     */
    private void publish(AdChanges changes) {
        List<LiteAd> ads = changes.mAds;
        mAllAds = ads;
        // Lookups can finish out of order; the filter below keeps only the result of the latest
        // publish.
        long seq = ++mPublishSeq;
        mRequests.add(Single.fromCallable(() -> {
                    List<Category> roots = new ArrayList<>();
                    // Roots line up with ads by index; an ad whose category is not found keeps a
                    // null entry.
                    for (LiteAd ad : ads) roots.add(rootOf(ad.getCategory()));
                    return roots;
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .filter(roots -> seq == mPublishSeq)
                .subscribe(roots -> {
                    // LinkedHashMap keeps chips in first-seen order; each repeat replaces the
                    // entry with count plus one, so three ads under root 7 make one chip with
                    // count 3.
                    Map<Integer, RubricRemote> rubrics = new LinkedHashMap<>();
                    List<LiteAd> shown = new ArrayList<>();
                    for (int i = 0; i < ads.size(); i++) {
                        Category root = roots.get(i);
                        if (root != null) {
                            RubricRemote old = rubrics.get(root.getId());
                            rubrics.put(root.getId(), new RubricRemote(root.getId(), root.getName(), root.getImage(),
                                    old == null ? 1 : old.getCount() + 1, root.getId(), root.getSlug()));
                        }
                        // With no rubric chosen every ad is shown; with one chosen, ads without a
                        // root are hidden.
                        if (mRubricTreeId <= 0 || (root != null && root.getId() == mRubricTreeId)) shown.add(ads.get(i));
                    }
                    mRubricsSubject.onNext(new RubricModel(mRubricTreeId, ads.size(), new ArrayList<>(rubrics.values())));
                    // A filtered list no longer matches the Realm ranges, so the ranges are
                    // cleared and the whole filtered list is sent instead.
                    if (mRubricTreeId > 0) {
                        changes.mAds = shown;
                        changes.deletionRanges = changes.insertionRanges = changes.changeRanges = null;
                    }
                    if (mAdChangesSubject != null) mAdChangesSubject.onNext(changes);
                }, Timber::e));
    }

    @Nullable
    private Category rootOf(int categoryId) {
        // Returns null when the category is unknown, the category itself when it has no parent or
        // its root is not found, and otherwise the root.
        Category category = mCategoryInteractor.getCategoryById(categoryId);
        if (category == null || category.getParent() == null) return category;
        Category root = mCategoryInteractor.getCategoryById(category.getRootParentId());
        return root == null ? category : root;
    }

    public int getAdsCount() {
        return mCachedAdsCount == null ? 0 : mCachedAdsCount;
    }

    public boolean isUserAuthorized(){
        return AppSettings.isLogged();
    }

    public String getTimeZone() {
        return AppSettings.getTimezone();
    }

    public int getUserId() {
        if(isUserAuthorized()){
            return AppSettings.getProfileId();
        }
        return -1;
    }

    private static String buildInternalKey(LiteAd ad, String watchList, int page) {
        return watchList + "." + page + "." + ad.getId();
    }

    private Realm checkRealm(){
        // Reopens through SafeRealm when there is no Realm or it was closed, for example after
        // destroy.
        if(mRealm == null || mRealm.isClosed()){
            mRealm = SafeRealm.get().realm();
        }
        return mRealm;
    }

    private Single<int[]> getFavIds(boolean isDeleted) {
        // Opens its own Realm on the subscribing thread and closes it after reading, so it can run
        // off the main thread.
        return Observable.defer(() -> {
                        Realm realm = SafeRealm.get().realm();
                        int[] favoriteIds;
                        try {
                            favoriteIds = Favorites.getFavoriteIds(realm, isDeleted);
                        } catch (Throwable e) {
                            // close quietly so the original error is the one reported
                            if (realm != null) {
                                try {
                                    realm.close();
                                } catch (Throwable ignore) {
                                }
                            }
                            // Thrown inside defer, so the error reaches the Single's subscriber.
                            throw e;
                        }
                        if (realm != null) {
                            realm.close();
                        }
                        return Observable.just(favoriteIds);
                    }
            ).firstOrError();
    }

    private Single<Boolean> syncAdded(int[] adds) {
        // No request for an empty array; the Boolean is discarded by ignoreElement in loadMoreAds.
        if(adds.length == 0) {
            Timber.v("syncAdded: No items");
            return Single.just(false);
        }

        Timber.v("syncAdded: %d items", adds.length);
        return Single.just(adds)
                .flatMap(ids -> mApi.addToFavorites(new FavoriteList(ids)))
                .flatMap(response -> {
                            // Local add markers are cleared and the server id list applied only
                            // when the response succeeds with a body; any other response still
                            // emits true so the chain goes on.
                            if(response.isSuccessful()) {
                                FavoriteEntity entity = response.body();
                                if (entity != null) {
                                    Favorites.removeLocalFavorite(false, adds);
                                    Favorites.updateFavorites(entity.getIds());
                                }
                            }
                            return Single.just(true);
                        }
                );
    }

    private Single<Boolean> syncDeleted(int[] deletes) {
        if(deletes.length == 0) {
            Timber.v("syncDeleted: No items");
            return Single.just(false);
        }
        Timber.v("syncDeleted: %d items", deletes.length);
        return Single.just(deletes)
                .flatMap(ids -> mApi.removeFavorites(new FavoriteList(ids)))
                .flatMap(response -> {
                            if(response.isSuccessful()){
                                // On success the local delete markers are cleared even without a
                                // body; the server id list is applied only when there is one.
                                Favorites.removeLocalFavorite(true, deletes);
                                FavoriteEntity entity = response.body();
                                if(entity != null) {
                                    Favorites.updateFavorites(entity.getIds());
                                }
                            }
                            return Single.just(true);
                        }
                );
    }

    private RealmResults<LocalFavorite> getListFavorite(){
        // Read on the model's Realm, so the results belong to that Realm's thread.
        return checkRealm().where(LocalFavorite.class).equalTo("deleted", false).findAll();
    }
}
