/*
 * Drives the ad listing screen by turning user actions from ListingView into calls on a
 * ListingModel, and by pushing the model's streams of ads, load states, categories, order type and
 * saved-search status back to the view. The constructor injects dependencies, builds the model and
 * picks the initial view type. onFirstViewAttach then runs onAttach, which opens the
 * subscriptions. A change of filter or view type goes through updateFilter, which hands the new
 * AdFilter to the model and refreshes the menu, title, category strip, filter icon and
 * saved-search subscription. mFilter, mViewType and the one-shot mSavedViewState are shared by
 * these paths, and the chosen view type per category is stored in Realm as CategoryViewed records.
 */
package tj.somon.somontj.ui.listing;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.android.gms.maps.model.LatLngBounds;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;
import io.realm.Realm;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import javax.inject.Inject;

import timber.log.Timber;

import tj.somon.somontj.Application;
import tj.somon.somontj.Screens;
import tj.somon.somontj.domain.favorites.searches.SavedSearchInteractor;
import tj.somon.somontj.domain.favorites.searches.SavedSearchModel;
import tj.somon.somontj.domain.my.advert.interactor.AdvertInteractor;
import tj.somon.somontj.favorite.Favorites;
import tj.somon.somontj.helper.ErrorHandling;
import tj.somon.somontj.model.CategoryViewed;
import tj.somon.somontj.model.ChildCategory;
import tj.somon.somontj.model.LiteAd;
import tj.somon.somontj.model.LiteAdOrderType;
import tj.somon.somontj.model.ViewType;
import tj.somon.somontj.model.interactor.ads.AdsInteractor;
import tj.somon.somontj.model.interactor.category.CategoryInteractor;
import tj.somon.somontj.model.system.FlowRouter;
import tj.somon.somontj.presentation.categoies.Category;
import tj.somon.somontj.presentation.global.BasePresenter;
import tj.somon.somontj.realm.Categories;
import tj.somon.somontj.realm.SafeRealm;
import tj.somon.somontj.retrofit.request.AdCounter;
import tj.somon.somontj.statistic.EventLogger;
import tj.somon.somontj.ui.base.ModelState;
import tj.somon.somontj.ui.filter.AdFilter;
import tj.somon.somontj.ui.filter.MapRegion;

public class ListingPresenter extends BasePresenter<ListingView> {

    /**
     * Bundle keys used by saveState and restoreState; KEY_VIEW_TYPE holds the enum name, and
     * restoreState falls back to LINE when it is absent.
     */
    private static final String KEY_VIEW_STATE = "viewState";
    private static final String KEY_VIEW_TYPE = "type";
    private static final String KEY_AD_COUNT = "ad_count";
    /**
     * Number of child categories shown while the strip is collapsed; a longer list is cut to this
     * many and the expand arrow is requested.
     */
    private static final int COLLAPSED_CATEGORIES_MAX_COUNT = 8;

    /**
     * Last order type emitted by the model; it starts as NONE and is passed to hideLoadingProgress
     * whenever loading ends.
     */
    private LiteAdOrderType orderType;

    private boolean mIsSavedSearch;

    /**
     * Current saved-search subscription as last reported by the savedSearch stream, or EMPTY after
     * a -666 result; it is handed to the view together with the category strip.
     */
    @Nullable
    private SavedSearchModel mSubscribed;
    private final Integer mSavedSearchIdValue;

    private AdListMVP.Model mListingModel;
    private AdFilter mFilter;

    /**
     * Restored view state, consumed by the first ad update that is not a map clear and then set
     * back to null so later updates do not apply it again; while it is set, subscribeState starts
     * with loadAds instead of loadMoreAds.
     */
    @Nullable
    private ListingViewState mSavedViewState;
    private ViewType mViewType;
    @SuppressWarnings("NullableProblems")
    @Nullable
    private ViewType mParentViewType;

    @Nullable
    private Integer mInitialAdCount;
    /**
     * Category strip flags: expanded shows every child category instead of at most
     * COLLAPSED_CATEGORIES_MAX_COUNT, and invisible is passed negated as the visibility flag;
     * restoreState loads both, and the expand and collapse handlers reset invisible to false.
     */
    private boolean mCategoriesExpanded;
    private boolean mCategoriesInvisible;

    @Inject
    Context aContext;
    @Inject
    CategoryInteractor mCategoryInteractor;
    @Inject
    SavedSearchInteractor savedSearchInteractor;
    @Inject
    AdvertInteractor advertInteractor;
    @Inject
    AdsInteractor adsInteractor;

    /**
     * Kept so the previous category and saved-search streams can be disposed before a new
     * subscription replaces them, leaving only one of each active.
     */
    @Nullable
    private Disposable mCategoryChangesSubscription;
    @Nullable
    private Disposable mSavedSearchSubscription;

    FlowRouter mFlowRouter;


    public ListingPresenter(@NonNull FlowRouter flowRouter,
                            @Nullable AdFilter filter,
                            @NonNull Boolean isSavedSearch,
                            @Nullable Integer id,
                            @Nullable String searchUrl,
                            @NonNull ViewType parentViewType,
                            @Nullable ArrayList<Integer> selectedCities) {
        orderType = LiteAdOrderType.NONE;
        mParentViewType = ViewType.UNDEFINED;

        // Injection must run before the ListingModel is built, because the model receives the
        // injected context and interactors. mViewType is set to parentViewType here but replaced
        // by the model's initial view type in onInitialize, and mParentViewType is still UNDEFINED
        // when onInitialize passes it on.
        Application.getInstance().getComponentHolder().getAppComponent().inject(this);
        mIsSavedSearch = isSavedSearch;
        mSavedSearchIdValue = id;
        mViewType = parentViewType;

        Timber.v("%s: ctor", getClass().getSimpleName());
        mFilter = filter;
        mFlowRouter = flowRouter;
        mListingModel = new ListingModel(aContext, filter, searchUrl, savedSearchInteractor,
                selectedCities, mIsSavedSearch, mCategoryInteractor, adsInteractor);
        onInitialize();
    }

    public void onCardsSelected() {
        switchView(ViewType.CARD);
    }

    public void onListSelected() {
        switchView(ViewType.LINE);
    }

    public void onMapSelected() {
        switchView(ViewType.MAP);
    }

    /**
     * Scrolling is reset before the model reloads.
     */
    public void onRefresh() {
        getViewState().resetScrolling();
        mListingModel.refresh();
    }

    public void onAdItemClicked(@NonNull LiteAd liteAd) {
        getViewState().showAdDetails(liteAd, false);
    }

    /**
     * Toggles the favorite flag on the ad and in Favorites; when the ad is not a favorite and
     * canAddFavorite refuses it, nothing changes and the view is asked for a login screen for this
     * ad id.
     */
    public void onFavoriteClicked(@NonNull LiteAd ad) {
        final int adId = ad.getId();

        if (Favorites.isFavorite(adId)) {
            ad.setFavorite(false);
            Favorites.removeFavorite(false, adId);
        } else if (Favorites.canAddFavorite(adId)) {
            ad.setFavorite(true);
            Favorites.addFavorite(false, adId);
        } else {
            getViewState().showLoginWithFavorite(adId);
        }
    }

    /**
     * Both handlers clear the invisible flag and rebuild the category strip subscription, so the
     * view receives the list again with the new expanded state.
     */
    public void onCategoriesExpandClicked() {
        mCategoriesExpanded = true;
        mCategoriesInvisible = false;
        resubscribeCategoryChanges();
    }

    public void onCategoriesCollapseClicked() {
        mCategoriesExpanded = false;
        mCategoriesInvisible = false;
        resubscribeCategoryChanges();
    }

    /**
     * Paging request from the view; it is ignored when the model reports that no more ads can be
     * loaded.
     */
    public void onScrolledToEnd() {
        Timber.d("TAG onScrolledToEnd called can load more ads: %s", mListingModel.canLoadMoreAds());
        if (mListingModel.canLoadMoreAds()) {
            mListingModel.loadMoreAds();
        }
    }

    /**
     * Opens a new listing for the chosen child category, copying every other field of the current
     * filter, including the map region and cities.
     */
    public void onCategorySelected(final int category) {
        AdFilter adFilter = new AdFilter.Builder()
                .withCategory(category)
                .withMaxPrice(mFilter.getMaxPrice())
                .withMinPrice(mFilter.getMinPrice())
                .withOnlyExchange(mFilter.isOnlyExchange())
                .withSearchString(mFilter.getSearchString())
                .withBusinessType(mFilter.getBusinessType())
                .withQueryParams(mFilter.getQueryParams())
                .withCoordinate(mFilter.getMapRegion())
                .withOrder(mFilter.getOrder())
                .withCities(mFilter.getCities())
                .build();

        // keep the current view type only if one was saved for the current category
        final ViewType viewType;
        // The lookup uses the category currently shown, not the selected one: if a view type was
        // stored for it, mViewType carries over, otherwise the parent view type is used;
        // try-with-resources closes the Realm before navigation.
        try (Realm realm = SafeRealm.get().realm()) {
            CategoryViewed viewed = realm
                    .where(CategoryViewed.class)
                    .equalTo("id", mFilter.getCategory())
                    .findFirst();

            if (viewed != null) {
                viewType = mViewType;
            } else {
                viewType = mParentViewType;
            }
        }
        mFlowRouter.navigateTo(new Screens.FilteredListing(adFilter, viewType));

    }

    /**
     * Writes mSavedViewState only when a view state exists, plus the view type name and the
     * current ad count, then lets the model add its own entries.
     */
    @Deprecated
    public void saveState(@NonNull Bundle outState) {
        if (getViewState() != null) {
            outState.putParcelable(KEY_VIEW_STATE, mSavedViewState);
        }

        outState.putString(KEY_VIEW_TYPE, mViewType.name());
        outState.putInt(KEY_AD_COUNT, mListingModel.getAdsCount());
        mListingModel.saveState(outState);
    }

    /**
     * Without a saved view state, categories come back collapsed and visible and mInitialAdCount
     * stays null, so the stored ad count is ignored.
     */
    @Deprecated
    public void restoreState(@NonNull Bundle savedInstanceState) {
        mViewType = ViewType.from(savedInstanceState.getString(KEY_VIEW_TYPE, ViewType.LINE.name()));
        mSavedViewState = savedInstanceState.getParcelable(KEY_VIEW_STATE);

        mCategoriesExpanded = mSavedViewState != null && mSavedViewState.isCategoriesExpanded();
        mCategoriesInvisible = mSavedViewState != null && !mSavedViewState.isCategoriesVisible();
        mInitialAdCount = mSavedViewState != null ? savedInstanceState.getInt(KEY_AD_COUNT) : null;

        mListingModel.restoreState(savedInstanceState);
    }

    public void onFilterClicked() {
        getViewState().showFilterActivity(mFilter);
    }

    /**
     * The filter icon is highlighted when the filter reports itself enabled or when at least one
     * city is selected in the model.
     */
    public void onFilterIconRefresh(){
        boolean isCitiesEmpty = !mListingModel.hasSelectedCities();
        if (mFilter.isFilterEnabled() || !isCitiesEmpty){
            getViewState().updateFilterIcon(true);
        }else {
            getViewState().updateFilterIcon(false);
        }
    }

    /**
     * Central path for applying a filter: scrolling is reset before the model gets the filter,
     * then the menu, title, category strip, filter icon and saved-search subscription are
     * refreshed in that order from the new mFilter.
     */
    private void updateFilter(@NonNull AdFilter adFilter) {
        getViewState().resetScrolling();

        mFilter = adFilter;
        mListingModel.setFilter(adFilter);

        getViewState().invalidateMenu();
        updateTitle();
        resubscribeCategoryChanges();

        onFilterIconRefresh();

        resubscribeOnSearch();
    }

    @NonNull
    public ViewType getViewType() {
        return mViewType;
    }

    /**
     * Builds a filter equal to the current one except that the map region becomes the visible
     * bounds (southwest corner first, then northeast), and applies it through updateFilter once
     * the view shows progress.
     */
    public void onMapAdRequest(@NonNull LatLngBounds region) {
        getViewState().showLoadingProgress();
        AdFilter adFilter = new AdFilter.Builder()
                .withCategory(mFilter.getCategory())
                .withMaxPrice(mFilter.getMaxPrice())
                .withMinPrice(mFilter.getMinPrice())
                .withBusinessType(mFilter.getBusinessType())
                .withOnlyExchange(mFilter.isOnlyExchange())
                .withSearchString(mFilter.getSearchString())
                .withQueryParams(mFilter.getQueryParams())
                .withOrder(mFilter.getOrder())
                .withCoordinate(new MapRegion(
                        region.southwest.latitude,
                        region.southwest.longitude,
                        region.northeast.latitude,
                        region.northeast.longitude
                ))
                .withCities(mFilter.getCities())
                .build();

        updateFilter(adFilter);
    }

    /**
     * If the current view type is offered for the new filter's category, the filter is applied
     * directly. Otherwise mFilter is replaced and switchView, using that category's initial view
     * type, rebuilds and applies the filter. For example, with MAP active and a category offering
     * only CARD and LINE, the view moves to that category's initial type.
     */
    public void onFilterChanged(@NonNull AdFilter adFilter) {
        List<ViewType> availableViewTypes = mListingModel.getAvailableViewTypes(adFilter.getCategory());

        if (availableViewTypes.contains(mViewType)) {
            updateFilter(adFilter);
        } else {
            // If you apply a filter that is incompatible with the current view,
            // switch to the initial view type of the selected category

            mFilter = adFilter;
            switchView(mListingModel.getInitialViewType(adFilter.getCategory()));
        }
    }

    /**
     * showProgress(false) is called only from the savedSearch handlers in resubscribeOnSearch.
     */
    public void verifySavedSearch() {
        getViewState().showProgress(true);
        mListingModel.verifySavedSearch();
    }

    private void subscribeOnSavedSearch() {
        mListingModel.storeSearch();
    }

    /**
     * Runs for the first view: it opens the subscriptions, logs the category view and, for a saved
     * search, resets its new-ad counter with an empty completion callback.
     */
    @Override
    protected void onFirstViewAttach() {
        onAttach();
        logViewCategory();

        if (mIsSavedSearch){
            connect( savedSearchInteractor.resetNewAdCount(mSavedSearchIdValue).subscribe(() -> {
            }));
        }
    }

    /**
     * subscribeAdChanges is registered before subscribeState, whose doOnSubscribe triggers the
     * first load.
     */
    public void onAttach() {
        Timber.v("%s: onAttach", getClass().getSimpleName());

        subscribeAdChanges();
        subscribeState();
        resubscribeCategoryChanges();
        getViewState().invalidateMenu();
        updateTitle();
        getViewState().updateViewTypeMenuIcon(mViewType);

        subscribeOrderType();
        resubscribeOnSearch();
    }

    private void subscribeAdChanges() {
        Disposable connect = mListingModel.adChanges()
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(adChanges -> {
                    // A map clear is an update with no ads but at least one deletion range; for it
                    // the saved view state is neither applied nor consumed, so it waits for the
                    // next update.
                    final boolean isMapCleared =
                            adChanges.mAds.isEmpty() && adChanges.deletionRanges != null && adChanges.deletionRanges.length > 0;

                    final ListingViewState savedViewState;
                    if (!isMapCleared) {
                        if (mSavedViewState != null) {
                            Timber.v("%s savedViewState -> EXISTS", ListingPresenter.class.getSimpleName());
                            savedViewState = mSavedViewState;
                            mSavedViewState = null;
                        } else {
                            Timber.v("%s savedViewState -> NEW", ListingPresenter.class.getSimpleName());
                            savedViewState = null;
                        }
                    } else {
                        savedViewState = null;
                    }

                    // The counter, optional category and view type icon are refreshed on every
                    // update before the list is shown with the model's time zone.
                    getViewState().updateTitleCounter(mListingModel.getAdsCount());
                    Category category;

                    if (mListingModel.getCategory().isPresent()) {
                        category = mListingModel.getCategory().get();
                    }else {
                        category = null;
                    }

                    getViewState().updateViewTypeMenuIcon(mViewType);
                    ((ListingView) getViewState()).showList(adChanges, savedViewState, mListingModel.getTimeZone(), category,
                            mViewType);
                }, Timber::e);
        connect(connect);
    }

    private void subscribeState() {
        final Disposable d = mListingModel
                .states()
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(disposable -> {
                    // Runs when the state stream is subscribed: with no restored view state it
                    // loads the next page if the model allows it, otherwise it reloads through
                    // loadAds.
                    if (mSavedViewState == null) {
                        if (mListingModel.canLoadMoreAds()) {
                            mListingModel.loadMoreAds();
                        }
                    } else {
                        mListingModel.loadAds();
                    }
                })
                .subscribe(state -> {
                    Timber.v("ListingModel: %s", state);
                    // Any state other than NETWORK_LOADING_STARTED ends the progress; the error
                    // flag is set only for NETWORK_ERROR, and the first argument is false for a
                    // saved search.
                    if (state.equals(ModelState.NETWORK_LOADING_STARTED)) {
                        ((ListingView) getViewState()).showLoadingProgress();
                    } else {
                        final boolean error = state == ModelState.NETWORK_ERROR;
                        ((ListingView) getViewState()).hideLoadingProgress(!mIsSavedSearch, error, orderType);
                    }
                });
        connect(d);
    }

    private void subscribeOrderType() {
        Observable<LiteAdOrderType> stateObservable = mListingModel.adsOrderType();
        // The model may return no order type stream; then no subscription is made and orderType
        // keeps its last value.
        if (stateObservable == null){
            return;
        }
        final Disposable d = stateObservable
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(orderType -> {
                            this.orderType = orderType;
                            ((ListingView) getViewState()).updateOrderType(mViewType, orderType);
                },
                e -> {
                    Timber.e(e.getLocalizedMessage());
                });
        connect(d);
    }

    public void onDetach() {
        Timber.v("%s: onDetach", getClass().getSimpleName());
        // Only the model's observers are removed here.
        mListingModel.removeAllObservers();
    }

    private void onInitialize() {
        Timber.v("%s: onInitialize", getClass().getSimpleName());

        // Initializes the model with the current filter, the restored ad count and the parent view
        // type, then takes the available and initial view types from the model and pushes both to
        // the view.
        mListingModel.initialize(mFilter, mInitialAdCount, mParentViewType);
        List<ViewType> availableViewTypes = mListingModel.getAvailableViewTypes();

        mViewType = mListingModel.getInitialViewType();

        getViewState().initialize(availableViewTypes, mViewType);
    }

    public void destroy() {
        Timber.v("%s: destroy", getClass().getSimpleName());
        mListingModel.destroy();
    }

    public void onViewVisibleToUser() {
        mListingModel.refreshOnVisibleToUser();
    }

    public void onSubscriber(SavedSearchModel subscribed) {
        getViewState().showProgress(true);
        // A non-empty, non-null subscription is removed; otherwise the current search is stored as
        // a new saved search. Progress stays shown until a savedSearch handler hides it.
        if (subscribed != SavedSearchModel.EMPTY && subscribed != null) {
            unsubscribeFromSearch(subscribed);
        } else {
            subscribeOnSavedSearch();
        }
    }

    public void onCancelSavedSearch() {
        mListingModel.cancelSavedSearch();
    }

    private void unsubscribeFromSearch(SavedSearchModel model) {
        mListingModel.unSubscribeSavedSearch(model);
    }

    void initialize(@NonNull ViewType parentViewType, @NonNull Bundle arguments) {
        Timber.v("%s initialize", getClass().getSimpleName());
        // Only the parent view type is set; the arguments bundle is not read.
        mParentViewType = parentViewType;
    }

    void onBackPressed() {
        mFlowRouter.exit();
    }

    private void logViewCategory() {
        // Logs a CategoryView event with the top-level category of the current filter, or 0 when
        // the category id is -1; the logging runs on the io scheduler.
        Disposable subscribe = mCategoryInteractor.getCategory(mFilter.getCategory())
                .observeOn(Schedulers.io())
                .subscribe(category -> {
                    if (category.getId() != -1) {
                        EventLogger.logYandexEvent("CategoryView", Categories.findTopLevelCategory(category));
                    } else {
                        EventLogger.logYandexEvent("CategoryView", 0);
                    }
                }, Timber::e);
        connect(subscribe);
    }

    private void resubscribeOnSearch() {
        // A live previous subscription is disposed first, so only one savedSearch handler updates
        // mSubscribed.
        if (mSavedSearchSubscription != null && !mSavedSearchSubscription.isDisposed()) {
            mSavedSearchSubscription.dispose();
        }
        Disposable d = mListingModel
                .savedSearch()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscribed -> {
                    getViewState().showProgress(false);
                    final boolean isMapType = ViewType.MAP == getViewType();

                    // A result with id -666 counts as a failure: the view gets EMPTY as the
                    // subscription, mSubscribed becomes EMPTY and the raw query is shown as the
                    // error text.
                    if (subscribed.getId() == -666) {
                        ((ListingView) getViewState()).setSubscriberForSavedSearch(
                                SavedSearchModel.EMPTY, mFilter, isMapType);

                        mSubscribed = SavedSearchModel.EMPTY;
                        ((ListingView) getViewState()).showSavedSearchError(subscribed.getRawQuery());
                    } else {
                        ((ListingView) getViewState()).setSubscriberForSavedSearch(subscribed, mFilter,
                                isMapType);

                        mSubscribed = subscribed;
                    }
                }, e -> {
                    // Stream errors hide progress, show the message and go to warning handling,
                    // leaving mSubscribed unchanged.
                    getViewState().showProgress(false);
                    getViewState().showSavedSearchError(e.getMessage());
                    ErrorHandling.handleWarningException(e);
                });
        mSavedSearchSubscription = d;
        connect(d);
    }

    private void switchView(@NonNull ViewType viewType) {
        // The chosen view type for the model's current category is stored first as a
        // CategoryViewed record, replacing any earlier one; onCategorySelected checks this record.
        // The model and view then get the new type, and the filter is rebuilt from the current
        // one, keeping the map region only in MAP mode, so switching from MAP to LINE drops the
        // region.
        EventLogger.logEvent("changeViewMode");

        mListingModel.getCategoryId()
                .transform(categoryId -> {
                    // prior to any other actions let's save selected mode for this category
                    Timber.v("ListingPresenter::switchView -> saving categoryId=%d viewType %s",
                            categoryId, viewType);
                    CategoryViewed viewed = new CategoryViewed(categoryId, viewType);
                    try (Realm realm = SafeRealm.get().realm()) {
                        realm.executeTransaction(realm1 -> {
                            final CategoryViewed categoryViewed = realm1.copyToRealmOrUpdate(viewed);
                        });
                    }
                    return categoryId;
                });

        mViewType = viewType;
        mListingModel.setViewType(mViewType);

        // The view is reinitialized with the view types available for the model's current category
        // and the new selection.
        getViewState().initialize(mListingModel.getAvailableViewTypes(), mViewType);

        final boolean isMap = mViewType == ViewType.MAP;
        AdFilter.Builder adFilter = new AdFilter.Builder()
                .withCategory(mFilter.getCategory())
                .withMaxPrice(mFilter.getMaxPrice())
                .withMinPrice(mFilter.getMinPrice())
                .withOnlyExchange(mFilter.isOnlyExchange())
                .withSearchString(mFilter.getSearchString())
                .withBusinessType(mFilter.getBusinessType())
                .withQueryParams(mFilter.getQueryParams())
                .withOrder(mFilter.getOrder())
                .withCities(mFilter.getCities());

        if (isMap) {
            adFilter.withCoordinate(mFilter.getMapRegion());
        }

        updateFilter(adFilter.build());

        getViewState().invalidateMenu();
        getViewState().updateViewTypeMenuIcon(mViewType);
    }

    private void updateTitle() {
        // Title priority: the search title when there is a search string and isSetExceptSearch is
        // true, then the saved-search title, then the all-categories title for category -1, and
        // otherwise the category name loaded asynchronously.
        final String searchRequest = mFilter.getSearchString();
        if (!TextUtils.isEmpty(searchRequest) && mFilter.isSetExceptSearch()) {
            getViewState().setTitleWithSearch(searchRequest);
        } else if (mIsSavedSearch){
            getViewState().setSavedSearchTitle();
        } else if (mFilter.getCategory() == -1) getViewState().setTitleAllCategories();
        else {
            Disposable d = mListingModel.getCategoryName()
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(category -> {
                        ((ListingView) getViewState()).setTitle(category.getName());
                    }, Timber::e);
            connect(d);
        }

    }

    private void resubscribeCategoryChanges() {
        // Saved searches get no category strip. For other listings the previous subscription is
        // disposed, so only one stream drives the strip.
        if (mIsSavedSearch) {
            return;
        }
        if (mCategoryChangesSubscription != null && !mCategoryChangesSubscription.isDisposed()) {
            mCategoryChangesSubscription.dispose();
        }

        mCategoryChangesSubscription = mListingModel.categoryChanges()
                .map(categoryChanges -> categoryChanges.mCategories)
                .map(categoryList -> {
                    // Child categories are listed only when nothing besides the category is set in
                    // the filter and the view is not MAP; otherwise the empty list hides the
                    // strip.
                    if (!mFilter.isSetExceptCategory() && mViewType != ViewType.MAP) {
                        return categoryList;
                    } else {
                        return Collections.emptyList();
                    }
                })
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(categoryList -> {
                    final boolean isMap = ViewType.MAP == getViewType();

                    if (categoryList.isEmpty()) {
                        Timber.v("resubscribeCategoryChanges: empty categories -> HIDE");
                        ((ListingView) getViewState()).hideCategories(mSubscribed, mFilter, isMap);
                    } else {
                        final int size = categoryList.size();
                        // Collapsed shows at most COLLAPSED_CATEGORIES_MAX_COUNT items and
                        // expanded shows all: with 12 categories, collapsed gives 8 items with the
                        // arrow and expanded gives 12 with the arrow; with 5, both give 5 and no
                        // arrow.
                        final int sizeCount = mCategoriesExpanded ? size : Math.min(size, COLLAPSED_CATEGORIES_MAX_COUNT);
                        final List<CategoryCounterViewModel> categoryCounterViewModels =
                                new ArrayList<>(sizeCount);

                        for (int i = 0; i < sizeCount; i++) {
                            final ChildCategory category = categoryList.get(i);

                            categoryCounterViewModels.add(new CategoryCounterViewModel(
                                    category.getId(), category.getName(), category.getCount()));
                        }

                        final boolean needToShowArrow = size > COLLAPSED_CATEGORIES_MAX_COUNT;

                        if (mCategoriesExpanded) {
                            Timber.v("resubscribeCategoryChanges: showExpandedCategories");
                            ((ListingView) getViewState())
                                    .showExpandedCategories(categoryCounterViewModels, !mCategoriesInvisible,
                                            needToShowArrow, mSubscribed, mFilter);
                        } else {
                            Timber.v("resubscribeCategoryChanges: showCollapsedCategories");
                            ((ListingView) getViewState())
                                    .showCollapsedCategories(categoryCounterViewModels, !mCategoriesInvisible,
                                            needToShowArrow, mSubscribed, mFilter);
                        }
                    }
                }, Timber::e);
        connect(mCategoryChangesSubscription);
    }

    public void onSendPhoneStatistic(int idAd) {
        // Sends a one-element view counter for the ad; the outcome is only logged.
        connect(advertInteractor.viewCounts(new AdCounter(new int[]{idAd}))
                .subscribe(adResponse ->
                                Timber.d("Send phone statistic complete with status: " + adResponse.isSuccessful())
                        , throwable -> Timber.d("Send phone statistic complete with error: " + throwable.getLocalizedMessage())));

    }

    public void onFilterOrderSelected(LiteAdOrderType type) {
        // Resets scrolling, hands the new order to the model, then clears the view's adapter
        // items.
        getViewState().resetScrolling();
        mListingModel.onFilterOrderSelected(type);
        getViewState().clearItemsInAdapter();
    }
}
