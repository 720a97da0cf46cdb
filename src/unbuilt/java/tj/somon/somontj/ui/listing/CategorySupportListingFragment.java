/*
 * Abstract fragment that lists ads in a RecyclerView through one FastAdapter, with a header
 * adapter, the main item adapter and a footer adapter that holds progress, empty or error rows.
 * show() turns each ad into a view model, and ads with category -666 become native-ad rows through
 * addNativeAd. For these rows, Yandex requests queue the row's key in a FIFO queue; each loaded ad
 * is matched to the oldest key, cached in nativeHash and pushed into the row. Subclasses supply
 * the recycler view, layout manager, swipe layout, card mode and view models. onCreate builds the
 * adapters, and onCreateView binds views and wires them to those adapters.
 */
package tj.somon.somontj.ui.listing;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.CallSuper;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.formats.NativeAdOptions;
import com.google.android.gms.ads.formats.UnifiedNativeAd;
import com.google.firebase.crashlytics.internal.common.CommonUtils;
import com.mikepenz.fastadapter.FastAdapter;
import com.mikepenz.fastadapter.IItem;
import com.mikepenz.fastadapter.adapters.ItemAdapter;
import com.mikepenz.fastadapter.listeners.ClickEventHook;
import com.mikepenz.fastadapter.listeners.EventHook;
import com.mikepenz.fastadapter_extensions.items.ProgressItem;
import com.yandex.mobile.ads.AdRequest;
import com.yandex.mobile.ads.AdRequestError;
import com.yandex.mobile.ads.nativeads.NativeAdLoader;
import com.yandex.mobile.ads.nativeads.NativeAdLoaderConfiguration;
import com.yandex.mobile.ads.nativeads.NativeAppInstallAd;
import com.yandex.mobile.ads.nativeads.NativeContentAd;
import com.yandex.mobile.ads.nativeads.NativeGenericAd;
import com.yandex.mobile.ads.nativeads.NativeImageAd;

import io.realm.OrderedCollectionChangeSet;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Queue;

import timber.log.Timber;

import tj.somon.somontj.R;
import tj.somon.somontj.helper.OnAdapterSingleClickListener;
import tj.somon.somontj.model.LiteAd;
import tj.somon.somontj.model.LiteAdOrderType;
import tj.somon.somontj.presentation.categoies.Category;
import tj.somon.somontj.ui.base.AdChanges;
import tj.somon.somontj.ui.filter.AdFilter;
import tj.somon.somontj.ui.filter.FiltersActivity;
import tj.somon.somontj.ui.listing.yandex.NativeAdViewModel;

@SuppressWarnings("WeakerAccess")
public abstract class CategorySupportListingFragment<T extends AdViewModel> extends BaseListingFragment {

    /**
     * Used when the empty-state clear-filter tap has no callback and opens the filters screen.
     */
    private static final int FILTER_REQUEST_CODE = 10;
    @Nullable
    private AdFilter adFilter;
    /**
     * Created once per view. hideLoadingProgress swaps in a LinearLayoutManager for the empty
     * state, and this instance is put back later.
     */
    protected RecyclerView.LayoutManager layoutManager;
    protected RecyclerView.ItemDecoration mDecoration;
    protected ListingEndlessScrollListener mScrollListener;
    protected ItemAdapter aHeaderAdapter;
    protected ItemAdapter mFooterAdapter;
    protected AdListingFavoriteClickEvent mFavoriteClickEvent;
    protected PreloadingFastAdapter<IItem> mFastItemAdapter;
    private Unbinder mUnbinder;
    private boolean mPendingScrollToCategories;
    private AdLoader adLoader;
    private NativeAdLoader mNativeAdLoader;

    /**
     * Internal keys of native-ad rows waiting for a loaded ad, served oldest first. A key stays
     * queued until an ad arrives.
     */
    private Queue<String> stack = new ArrayDeque<>();
    /**
     * Yandex ads already loaded, by internal key, so rebuilding a placeholder reuses its ad
     * instead of sending a new request. Cleared on pull-to-refresh.
     */
    private Map<String, NativeGenericAd> nativeHash = new HashMap<>();
    private Map<String, UnifiedNativeAd> nativeGoogleHash = new HashMap<>();

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Adapters are built before any view exists, so they survive view recreation. The header
        // is added at index 0 and the footer at index 2.
        aHeaderAdapter = ItemAdapter.items();
        mFooterAdapter = ItemAdapter.items();

        mFastItemAdapter = new PreloadingFastAdapter<>();

        mFastItemAdapter.addAdapter(0, aHeaderAdapter);
        mFastItemAdapter.addAdapter(2, mFooterAdapter);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.ad_list_fragment, container, false);

        mUnbinder = ButterKnife.bind(this, view);

        getSwipeRefreshLayout().setOnRefreshListener(() -> {
            // Caches are cleared only when a callback is set, so the next show() requests fresh
            // ads for placeholders.
            if (mListingUICallback != null) {
                mListingUICallback.onRefresh(false);
                nativeHash.clear();
                nativeGoogleHash.clear();
            }
        });

        // Must run before initRecyclerView, which passes this manager to both the scroll listener
        // and the recycler.
        layoutManager = createLayoutManager();

        initRecyclerView();

        // Ad rows open the ad through the callback. Tapping the error row retries by asking for
        // the next page. Returning false does not consume the click.
        mFastItemAdapter.withOnClickListener(new OnAdapterSingleClickListener<>((v, adapter, item, position) -> {
            if (mListingUICallback == null) {
                return false;
            }
            if (item instanceof AdViewModel) {
                LiteAd ad = ((AdViewModel) item).getLiteAd();
                mListingUICallback.onItemClicked(ad, position);
            }
            if(item instanceof ErrorViewModel){
                mListingUICallback.onScrolledToEnd();
            }
            return false;
        }));

        mFastItemAdapter.withEventHook(createFavoriteClickEvent());

        EmptyViewModel.ClearFilterClickEvent clearFilterClickEvent = new EmptyViewModel.ClearFilterClickEvent() {
            @Override
            public void onClick(View v, int pos, FastAdapter<EmptyViewModel> fastAdapter, EmptyViewModel item) {
                // With a callback, refreshes with true and drops cached Yandex ads; without one,
                // opens the filters screen and waits for a result.
                if(mListingUICallback != null){
                    mListingUICallback.onRefresh(true);
                    nativeHash.clear();
                } else {
                    Intent intent = FiltersActivity.getStartIntent(requireContext(), adFilter);
                    startActivityForResult(intent, FILTER_REQUEST_CODE);
                }
            }
        };
        // The double cast through raw EventHook is needed because the hook is typed on
        // EmptyViewModel while the adapter accepts IItem hooks.
        mFastItemAdapter.withEventHook((EventHook<IItem>) (EventHook) clearFilterClickEvent);

        return view;
    }

    private void initRecyclerView() {
        // The listener gets the callback current at this point; later changes are passed on by
        // setListingUICallback.
        mScrollListener = new ListingEndlessScrollListener(layoutManager, mFooterAdapter, mListingUICallback);

        RecyclerView recyclerView = getRecyclerView();
        recyclerView.addOnScrollListener(mScrollListener);

        recyclerView.setItemAnimator(null); // because after add items in adapter then notifyDataSetChanged, visible effect
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(mFastItemAdapter);
        recyclerView.setHasFixedSize(true);
        addDecorations(recyclerView);
    }

    @CallSuper
    @Override
    public void onDestroyView() {
        // Detaches the listeners before unbinding views. The adapters are kept for the next view.
        getRecyclerView().removeOnScrollListener(mScrollListener);
        getSwipeRefreshLayout().setOnRefreshListener(null);
        mUnbinder.unbind();
        super.onDestroyView();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof Activity) {
            // isNeedAddGoogleAds returns true, so only the Google loader is built here.
            if(isNeedAddGoogleAds()){
                loadGoogleAds(context);
            } else {
                initYandexAds(context);
            }
        }
    }

    @Override
    public void setListingUICallback(ListingUICallback listingUICallback) {
        super.setListingUICallback(listingUICallback);
        // Passes the new callback to parts that already exist; if they are created later, they
        // pick up mListingUICallback at that time.
        if (mScrollListener != null) {
            mScrollListener.setListingUICallback(mListingUICallback);
        }
        if (mFavoriteClickEvent != null) {
            mFavoriteClickEvent.setCallback(mListingUICallback);
        }
    }

    @Override
    public void show(@NonNull AdChanges adChanges, ListingViewState state, String timeZone, Category category) {
        super.show(adChanges, state, timeZone, category);
        List<IItem> items = new ArrayList<>();
        List<LiteAd> ads = adChanges.mAds;
        // Counts native ads placed in card mode and is threaded through addNativeAd to keep the
        // pairing parity.
        int index = 0;
        for (int i = 0; i < ads.size(); i++) {
            LiteAd ad = ads.get(i);
            //-666, Native Ad ID
            if (ad.getCategory()==-666){
                index = addNativeAd(items, index, ad);
            } else {
                AdViewModel adViewModel = createViewModel(category, ad);
                items.add((IItem) adViewModel.withLiteAd(ad)
                        .withTimeZone(timeZone));
            }
        }
        RecyclerView recyclerView = getRecyclerView();
        // Saved before set() replaces the rows, so the scroll position can be restored afterwards.
        Parcelable scrollState = recyclerView.getLayoutManager().onSaveInstanceState();
        mFastItemAdapter.getItemAdapter().set(items, true,null);


        // set() has already notified the adapter of the new rows. When all three range sets are
        // present no full refresh is done. Otherwise the whole list is refreshed.
        if (adChanges.deletionRanges != null && adChanges.insertionRanges != null && adChanges.changeRanges != null) {
            recyclerView.getLayoutManager().onRestoreInstanceState(scrollState);
            restoreState(state);
            if (mFastItemAdapter.getAdapterItemCount() >= 1) {
                mFooterAdapter.clear();
                // Puts back the main layout manager, undoing the LinearLayoutManager that the
                // empty state may have installed.
                recyclerView.setLayoutManager(layoutManager);
            }
        } else {
            mFastItemAdapter.notifyDataSetChanged();
            recyclerView.getLayoutManager().onRestoreInstanceState(scrollState);
            restoreState(state);
        }
    }

    @Override
    public void showProgress(boolean show) {
        super.showProgress(show);
    }

    protected abstract <I extends IItem> ClickEventHook<I> createFavoriteClickEvent();

    protected abstract RecyclerView getRecyclerView();

    protected abstract RecyclerView.LayoutManager createLayoutManager();

    protected abstract SwipeRefreshLayout getSwipeRefreshLayout();

    /**
     * True turns on the two-per-row pairing in addNativeAd.
     */
    protected abstract boolean isCard();

    @Override
    protected void saveState(ListingViewState state) {
        // Stores the layout manager state in the view state; restoreState reads it back and
        // ignores a null state.
        Parcelable scrollState = getRecyclerView().getLayoutManager()
                .onSaveInstanceState();
        state.setScrollState(scrollState);
    }

    @Override
    protected void restoreState(ListingViewState state) {
        if (state != null) {
            Parcelable scrollState = state.getScrollState();
            getRecyclerView().getLayoutManager().onRestoreInstanceState(scrollState);
            Timber.v("%s restoreState: success", getClass().getSimpleName());
        }
    }

    @Override
    public void showLoadingProgress() {
        super.showLoadingProgress();
        // Replaces the footer with a single disabled progress row. Pull-to-refresh stays off until
        // hideLoadingProgress.
        mFooterAdapter.clear();
        ProgressItem mProgressItem = new ProgressItem();
        mFooterAdapter.add(mProgressItem.withEnabled(false));

        RecyclerView recyclerView = getRecyclerView();
        recyclerView.setVisibility(View.VISIBLE);
        getSwipeRefreshLayout().setEnabled(false);
    }

    @Override
    public void hideLoadingProgress(boolean searchfilter, boolean error, LiteAdOrderType orderType) {
        super.hideLoadingProgress(searchfilter, error, orderType);
        getSwipeRefreshLayout().setRefreshing(false);

        RecyclerView recyclerView = getRecyclerView();
        mFooterAdapter.clear();
         // One row or fewer counts as empty. The empty row gets a LinearLayoutManager so it fills
         // the width. Order types other than ALL and NONE get the order-type empty view.
         if (mFastItemAdapter.getItemCount() <= 1 && !error) {
            recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
            boolean isEmptyOrderType = orderType != LiteAdOrderType.ALL && orderType != LiteAdOrderType.NONE;
            EmptyViewModel emptyViewModel = isEmptyOrderType ? new EmptyOrderTypeViewModel() : new EmptyViewModel(searchfilter);
            mFooterAdapter.add(emptyViewModel);

            mFastItemAdapter.notifyAdapterItemChanged(0);
        } else if(error){
             // Adds an error row at the end and scrolls to it; tapping it retries through the
             // click listener.
             mFooterAdapter.add(new ErrorViewModel());
             recyclerView.scrollToPosition(mFastItemAdapter.getItemCount()-1);
        } else {
            getRecyclerView().setLayoutManager(layoutManager);
        }
        getSwipeRefreshLayout().setEnabled(true);
    }

    public void resetScrolling() {
        if (mScrollListener != null) {
            // The listener is disabled while the page count resets, so it cannot start a load in
            // between.
            mScrollListener.disable();
            mScrollListener.resetPageCount();
            mScrollListener.enable();
        }
    }

    public void clearItemsInAdapter() {
        // Clears only the main rows; header and footer rows stay.
        mFastItemAdapter.getItemAdapter().clear();
    }

    protected void addDecorations(RecyclerView recyclerView) {
        // Only removes mDecoration if it is set, so repeated calls do not stack it. Nothing is
        // added here.
        if (mDecoration != null) {
            recyclerView.removeItemDecoration(mDecoration);
        }
    }

    abstract AdViewModel createViewModel(Category category, LiteAd ad);

    abstract IItem createNativeViewModel(NativeGenericAd ad, LiteAd liteAd);

    abstract IItem createNativeViewModel(LiteAd ad);


    /**
     * Adds a native ad to the list.
     *
     * @param items       - list.
     * @param adPosition  - number of native ads already placed in the card layout.
     * @param liteAd      - few fields from {@link LiteAd}.
     * @return updated number of native ads placed in the card layout
     */
    public int addNativeAd(List<IItem> items, int adPosition, LiteAd liteAd) {
        // In card mode, regular rows are kept in whole pairs: items.size() + adPosition has the
        // same parity as the count of regular rows. For example, with adPosition 0 and 3 items,
        // the sum is odd, so the ad goes in at index 2 before the last card, and the method
        // returns 1. In list mode, the ad is appended and the count does not change.
        if (isNeedAddGoogleAds()) {
            if (!isCard()){
                items.add(createNativeViewModel(liteAd));
                return adPosition;
            } else {
                IItem item = createNativeViewModel(liteAd);
                if ((items.size() + adPosition) % 2 == 0) {
                    items.add(item);
                } else {
                    items.add(items.size() - 1, item);
                }
            }
        } else {
            NativeGenericAd nativeAd = null;
            // With no cached ad, the key is queued and a request is sent. The row is built with a
            // null ad and filled in by bindNativeYandexAd.
            if (!nativeHash.containsKey(liteAd.getInternalKey())) {
                stack.add(liteAd.getInternalKey());
                final AdRequest adRequest = AdRequest.builder().build();
                mNativeAdLoader.loadAd(adRequest);
            } else {
                nativeAd = nativeHash.get(liteAd.getInternalKey());
            }
            if (!isCard()){
                items.add(createNativeViewModel(nativeAd, liteAd));
                return adPosition;
            } else {
                IItem item = createNativeViewModel(nativeAd, liteAd);
                if ((items.size() + adPosition) % 2 == 0) {
                    items.add(item);
                } else {
                    items.add(items.size() - 1, item);
                }
            }
        }
        adPosition++;
        return adPosition;
    }

    /**
     * Whether or not to download google ads.
     *
     * @return true, download google ads or otherwise.
     */
    private boolean isNeedAddGoogleAds() {
        // Returns true unconditionally, so every caller takes the Google branch.
        return true;
    }

    // ___________ Google Ads ___________

    /**
     * Loads {@link UnifiedNativeAd}s. Google.
     *
     * @param context - context
     */
    private void loadGoogleAds(Context context) {
        adLoader = new AdLoader.Builder(context, getString(R.string.google_ads_unit_id))
                .forUnifiedNativeAd(unifiedNativeAd -> {
                    if (!adLoader.isLoading()) {
                        bindNativeGoogleAd();
                    }
                })
                .withAdListener(new AdListener() {
                    @Override
                    public void onAdFailedToLoad(int errorCode) {
                        Timber.v("Google ads onAdFailedToLoad code: %s", errorCode);
                    }
                })
                .withNativeAdOptions(new NativeAdOptions.Builder()
                        .build())
                .build();
    }

    /**
     * Bind {@link UnifiedNativeAd}. Google.
     */
    private void bindNativeGoogleAd() {
        // Takes the oldest queued key and refreshes its row if that row is a native ad. Unlike the
        // Yandex path, the ad itself is not stored.
        String internalKey = stack.poll();
        if (internalKey != null) {
            // Rows are found by internalKey.hashCode(), so native rows must use it as their
            // identifier.
            int position = mFastItemAdapter.getPosition(internalKey.hashCode());
            IItem iItem = mFastItemAdapter.getItem(position);
            if (iItem instanceof NativeAdViewModel) {
                mFastItemAdapter.notifyAdapterItemChanged(position);
            }
        }
    }

    // ___________ Yandex Ads ___________

    /**
     * Load {@link NativeGenericAd}. Yandex.
     *
     * @param context - context
     */
    private void initYandexAds(Context context) {
        // Creating the native ad loader.
        final NativeAdLoaderConfiguration configuration =
                new NativeAdLoaderConfiguration.Builder("YANDEX_AD_BLOCK_ID", true)
                        .build();
        mNativeAdLoader = new NativeAdLoader(context, configuration);

        // All three ad kinds go to the same binder.
        mNativeAdLoader.setNativeAdLoadListener(new NativeAdLoader.OnImageAdLoadListener() {
            @Override
            public void onImageAdLoaded(@NonNull NativeImageAd nativeImageAd) {
                Timber.v("onImageAdLoaded");
                bindNativeYandexAd(nativeImageAd);
            }

            @Override
            public void onAppInstallAdLoaded(@NonNull NativeAppInstallAd nativeAppInstallAd) {
                Timber.v("onAppInstallAdLoaded");
                bindNativeYandexAd(nativeAppInstallAd);
            }

            @Override
            public void onContentAdLoaded(@NonNull NativeContentAd nativeContentAd) {
                Timber.v("onContentAdLoaded");
                bindNativeYandexAd(nativeContentAd);
            }

            @Override
            public void onAdFailedToLoad(@NonNull AdRequestError adRequestError) {
                // The key stays queued on failure, so the next ad that loads goes to it.
                Timber.v("onAdFailedToLoad");
            }
        });
    }

    /**
     * Bind {@link NativeAdViewModel} model.
     *
     * @param nativeGenericAd - {@link NativeGenericAd}
     */
    private void bindNativeYandexAd(NativeGenericAd nativeGenericAd) {
        // Pairs the ad with the oldest waiting key, caches it for later rebuilds, fills the row if
        // it is a native ad row, and notifies that position either way.
        String internalKey = stack.poll();
        if (internalKey != null) {
            nativeHash.put(internalKey, nativeGenericAd);
            int position = mFastItemAdapter.getPosition(internalKey.hashCode());
            IItem iItem = mFastItemAdapter.getItem(position);
            if (iItem instanceof NativeAdViewModel) {
                ((NativeAdViewModel) iItem).withNativeAd(nativeGenericAd);
            }
            mFastItemAdapter.notifyAdapterItemChanged(position);
        }
    }

    private void moveToTop() {
        // Scrolls to the top once per pending flag, but always refreshes row 0.
        if (mPendingScrollToCategories) {
            mPendingScrollToCategories = false;
            getRecyclerView().scrollToPosition(0);
        }
        mFastItemAdapter.notifyAdapterItemChanged(0);
    }

    @Override
    public void onResume() {
        super.onResume();
        Context ctx = getContext();
        RecyclerView recyclerView = getRecyclerView();
        // Hides the keyboard only when both the context and the recycler are present.
        if(ctx != null && recyclerView != null) {
            CommonUtils.hideKeyboard(ctx, getRecyclerView());
        }
    }

}
