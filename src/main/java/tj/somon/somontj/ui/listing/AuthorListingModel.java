/*
 * Loads one author's ads from the API page by page, stores them in Realm tagged with this
 * listing's identifier, and streams that stored list to subscribers as AdChanges. loadMoreAds
 * writes each page into Realm, and the Realm results watched in adChanges push the new list out
 * through a shared PublishSubject. Loading progress is published as ModelState values through a
 * BehaviorSubject, so a late subscriber still gets the latest state. initialize must run before
 * loadAds, adChanges, refresh or destroy, because it opens the Realm and creates the subject those
 * methods use. refresh bumps a generation counter so that a page requested before the refresh is
 * not written afterwards.
 */
package tj.somon.somontj.ui.listing;

import android.content.Context;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.common.base.Optional;

import io.reactivex.Maybe;
import io.reactivex.Observable;
import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.subjects.BehaviorSubject;
import io.reactivex.subjects.PublishSubject;
import io.realm.Realm;
import io.realm.RealmQuery;
import io.realm.RealmResults;

import java.util.Arrays;
import java.util.List;
import java.util.concurrent.atomic.AtomicLong;

import timber.log.Timber;

import tj.somon.somontj.domain.favorites.searches.SavedSearchModel;
import tj.somon.somontj.model.ChildCategory;
import tj.somon.somontj.model.FastFilter;
import tj.somon.somontj.model.LiteAd;
import tj.somon.somontj.model.LiteAdOrderType;
import tj.somon.somontj.model.LiteAdsPage;
import tj.somon.somontj.model.ViewType;
import tj.somon.somontj.model.interactor.category.CategoryInteractor;
import tj.somon.somontj.presentation.categoies.Category;
import tj.somon.somontj.realm.Advertises;
import tj.somon.somontj.realm.SafeRealm;
import tj.somon.somontj.retrofit.ApiService;
import tj.somon.somontj.ui.base.AdChanges;
import tj.somon.somontj.ui.base.ModelState;
import tj.somon.somontj.ui.filter.AdFilter;
import tj.somon.somontj.utils.AppSettings;

public class AuthorListingModel implements AdListMVP.Model {

	/**
	 * Listing mode sent with every page request, next to the page number and page size.
	 */
	private static final String LIST_LOADING_LITE_MODE = "light";
	private static final int ADS_PAGE_SIZE = 20;

	/**
	 * Total ad count from the last page that was accepted, sent back with the next request. It is
	 * null before the first page and after refresh, and getAdsCount reports null as 0.
	 */
	@Nullable
	private Integer mCachedAdsCount;
	private final String mListingIdentifier;
	private AuthorData mAuthorData;
	private ApiService mApiService;
	private final CategoryInteractor mCategoryInteractor;
	private Realm mRealm;

	private PublishSubject<AdChanges> mAdChangesSubject;
	private BehaviorSubject<ModelState> mModelStateSubject = BehaviorSubject.create();

	/**
	 * 1-based number of the next page to request. It only advances when a response says more pages
	 * follow.
	 */
	private int mAdsPage = 1;
	private CompositeDisposable mRequests = new CompositeDisposable();
	private RealmResults<LiteAd> mAllAsync;
	/**
	 * Each stored ad takes the next value, so sorting by "order" keeps arrival order across pages.
	 * The first ad gets 2, because incrementAndGet runs before the value is read.
	 */
	private AtomicLong mInsertionOrder = new AtomicLong(1);
	/**
	 * Held by refresh while it bumps the generation, and by the page writer while it checks the
	 * generation and writes.
	 */
	private final Object mLoadLock = new Object();
	private final AtomicLong mLoadGeneration = new AtomicLong();

	public AuthorListingModel(Context context, ApiService apiService, AuthorData authorData,
			String listingIdentifier, CategoryInteractor categoryInteractor) {
		mContext = context;
		mApiService = apiService;
		mAuthorData = authorData;
		mListingIdentifier = listingIdentifier;
		mCategoryInteractor = categoryInteractor;
	}

	@Override
	public void initialize(@NonNull AdFilter adFilter) {
		initialize(adFilter, null, null);
	}

	/**
	 * Sets up the Realm and the change subject that loadAds, adChanges and destroy depend on, then
	 * publishes STARTED.
	 */
	public void initialize(@NonNull AdFilter adFilter, @Nullable Integer cachedAdsCount, @Nullable ViewType savedViewType) {
		mCachedAdsCount = cachedAdsCount;
		mAdChangesSubject = PublishSubject.create();
		mRealm = SafeRealm.get().realm();
		mModelStateSubject.onNext(ModelState.STARTED);
	}

	/**
	 * Disposes pending page requests before completing the subject, so no late result is pushed
	 * into it, then releases the Realm.
	 */
	public void destroy() {
		mRequests.clear();
		mAdChangesSubject.onComplete();
		mAdChangesSubject = null;
		if (mRealm != null) {
			mRealm.close();
			mRealm = null;
		}
	}

	public void saveState(Bundle outState) {

	}

	public void restoreState(Bundle savedInstanceState) {

	}

	@NonNull
	@Override
	public Observable<SavedSearchModel> savedSearch() {
		return Observable.empty();
	}

	@Override
	public void verifySavedSearch() {

	}

	@Override
	public void storeSearch() {

	}

	@Override
	public void cancelSavedSearch() {

	}

	@Override
	public void unSubscribeSavedSearch(@NonNull SavedSearchModel savedSearchModel) {

	}

	public Maybe<Category> getCategoryName() {
		return Maybe.empty();
	}

	public Optional<Integer> getCategoryId() {
		return Optional.absent();
	}

	@NonNull
	@Override
	public Optional<Category> getCategory() {
		return Optional.absent();
	}

	public boolean isUserAuthorized() {
		return AppSettings.isLogged();
	}

	@Override
	public boolean canLoadMoreAds() {
		// Blocks a new page while one is in flight or after the last page. STARTED,
		// NETWORK_LOADING_ENDED and NETWORK_ERROR all allow another load.
		ModelState state = mModelStateSubject.getValue();
		boolean canLoadMore = !(ModelState.ALL_LOADED.equals(state) || ModelState.NETWORK_LOADING_STARTED.equals(state));
		Timber.v("canLoadMoreAds=%s, modelState=%s", canLoadMore, state);
		return canLoadMore;
	}

	@Override
	public void loadMoreAds() {
		mModelStateSubject.onNext(ModelState.NETWORK_LOADING_STARTED);
		Timber.v("loadMoreAds");
		// Taken before the request starts, so a refresh that happens meanwhile can be detected
		// when the page arrives.
		final long generation = mLoadGeneration.get();

		Single<LiteAdsPage> pageSingle = mApiService.advertByUserRx(mAuthorData.getAuthorId(), mAdsPage, ADS_PAGE_SIZE,
				LIST_LOADING_LITE_MODE, mCachedAdsCount);

		Single<Boolean> adsExistSingle = pageSingle

				.flatMap(liteAdsPage -> {
					List<LiteAd> adsListPage = liteAdsPage.getResults();
					boolean adsAreEmpty = true;

					for (LiteAd liteAd : adsListPage) {
						adsAreEmpty = false;
						// For listing "a", page 3 and ad id 42, the key is "a.3.42.", with a
						// trailing dot because the top flag is false.
						liteAd.setInternalKey(buildInternalKey(liteAd, mListingIdentifier, mAdsPage, false));
						liteAd.setListId(mListingIdentifier);
						liteAd.setOrder(mInsertionOrder.incrementAndGet());
					}

					// If refresh ran since the request started, the page is dropped: neither the
					// count nor the ads reach Realm.
					synchronized (mLoadLock) {
						if (generation == mLoadGeneration.get()) {
							mCachedAdsCount = liteAdsPage.getCount();

							if (!adsAreEmpty) {
								Advertises.liteUpdateAds(adsListPage, false, mCategoryInteractor);
							}
						}
					}

					// A non-null next link is what keeps paging open; null leads to ALL_LOADED.
					boolean adsExists = liteAdsPage.getNext() != null;

					return Single.just(adsExists);
				});

		// The request and Realm write run on the io scheduler. The page counter and state updates
		// run on the main thread.
		mRequests.add(adsExistSingle
				.subscribeOn(Schedulers.io())
				.observeOn(AndroidSchedulers.mainThread())
				.doOnSuccess(adsExists -> {
					if (adsExists) {
						mAdsPage++;
					}
				})
				.subscribe(adsExists -> mModelStateSubject.onNext(adsExists ? ModelState.NETWORK_LOADING_ENDED : ModelState.ALL_LOADED), throwable -> {
					mModelStateSubject.onNext(ModelState.NETWORK_ERROR);
				})
		);
	}

	@Override
	public void loadAds() {
		// Emits a one-off detached copy of the stored list, without change ranges, through the
		// same subject adChanges returns.
		RealmQuery<LiteAd> query = mRealm.where(LiteAd.class)
				.equalTo("listId", mListingIdentifier)
				.sort("order")
				;

		RealmResults<LiteAd> all = query.findAll();
		AdChanges adChanges = new AdChanges();
		adChanges.mAds = mRealm.copyFromRealm(all);
		mAdChangesSubject.onNext(adChanges);
	}

	@Override
	public Observable<AdChanges> adChanges() {
		// The query and its listener are created only on subscription. Each Realm change emits a
		// full detached copy together with the deletion, insertion and change ranges. The shared
		// subject is returned, so loadAds emissions reach the same subscriber.
		return Observable.defer(() -> {
			RealmQuery<LiteAd> query = mRealm.where(LiteAd.class)
					.equalTo("listId", mListingIdentifier)
					.sort("order")
					;



			mAllAsync = query.findAllAsync();
			mAllAsync.addChangeListener((all, changeSet) -> {
				AdChanges adChanges = new AdChanges();
				adChanges.mAds = mRealm.copyFromRealm(all);
				adChanges.deletionRanges = changeSet.getDeletionRanges();
				adChanges.insertionRanges = changeSet.getInsertionRanges();
				adChanges.changeRanges = changeSet.getChangeRanges();
				mAdChangesSubject.onNext(adChanges);
			});

			return mAdChangesSubject;
		});
	}

	@Override
	public Observable<AdListMVP.CategoryChanges> categoryChanges() {
		return Observable.empty();
	}

	@NonNull
	@Override
	public Observable<List<FastFilter>> fastFilters() {
		return Observable.empty();
	}

	/**
	 * Detaches listeners only from the result set created by the latest adChanges subscription.
	 */
	public void removeAllObservers() {
		if (mAllAsync != null) {
			mAllAsync.removeAllChangeListeners();
			mAllAsync = null;
		}
	}

	@NonNull
	public List<ViewType> getAvailableViewTypes() {
		return Arrays.asList(ViewType.LINE, ViewType.CARD);
	}

	@NonNull
	public List<ViewType> getAvailableViewTypes(int containerType) {
		return getAvailableViewTypes();
	}

	@Nullable
	public ViewType getInitialViewType() {
		return ViewType.LINE;
	}

	@Nullable
	public ViewType getInitialViewType(int containerType) {
		return getInitialViewType();
	}

	@Override
	public void setFilter(@NonNull AdFilter adFilter) {

	}

	public void onFilterOrderSelected(@NonNull LiteAdOrderType adsOrderType) {

	}

	public Observable<LiteAdOrderType> adsOrderType() {
		return null;
	}

	public void setViewType(ViewType listingViewType) {

	}

	@Override
	public Observable<ModelState> states() {
		return mModelStateSubject;
	}

	public boolean hasSelectedCities() {
		return false;
	}

	@Override
	public void refresh() {
		// Bumping the generation under the lock makes any page still in flight skip its write.
		// Pending requests are then disposed, and this listing's stored ads and categories are
		// deleted before paging restarts at page 1.
		synchronized (mLoadLock) {
			mLoadGeneration.incrementAndGet();
		}
		mRequests.clear();
		mCachedAdsCount = null;

		mRealm.executeTransaction(realm -> {
			RealmResults<LiteAd> all = realm.where(LiteAd.class).equalTo("listId", mListingIdentifier).findAll();
			all.deleteAllFromRealm();

			RealmResults<ChildCategory> allCategories = realm.where(ChildCategory.class).equalTo("listId", mListingIdentifier).findAll();
			allCategories.deleteAllFromRealm();
		});

		mModelStateSubject.onNext(ModelState.STARTED);
		mAdsPage = 1;
		loadMoreAds();
	}

	@Override
	public int getAdsCount() {
		return mCachedAdsCount == null ? 0 : mCachedAdsCount;
	}

	@Override
	public String getTimeZone() {
		return AppSettings.getTimezone();
	}

	@Override
	public void refreshOnVisibleToUser() {

	}

	/**
	 * Builds a key of the form listId.page.adId. followed by "top" for top ads or nothing
	 * otherwise.
	 */
	private static String buildInternalKey(LiteAd liteAd, @NonNull String listId, int adsPage, boolean isTopAd) {
		// listId.page.adId.(top)
		return listId + "." +
				adsPage + "." +
				liteAd.getId() + "." +
				(isTopAd ? "top" : "");
	}

	private final Context mContext;
}
