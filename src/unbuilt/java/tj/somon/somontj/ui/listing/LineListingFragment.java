/*
 * Shows ads in a single vertical list with pull to refresh and a progress view, building on
 * CategorySupportListingFragment. onCreateView makes one Glide request builder that the adapter's
 * items share, and attaches a preloader that fetches images ahead of scrolling. createViewModel
 * chooses a row type for each ad (vacancy, premium or top), and the native factories wrap ads in
 * NativeAdViewModel. The favorite click hook finds the checkbox in each supported holder type.
 */
package tj.somon.somontj.ui.listing;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.integration.recyclerview.RecyclerViewPreloader;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.util.FixedPreloadSizeProvider;
import com.syverix.uneguimn.R;
import com.mikepenz.fastadapter.IItem;
import com.mikepenz.fastadapter.items.AbstractItem;
import com.mikepenz.fastadapter.listeners.ClickEventHook;
import com.yandex.mobile.ads.nativeads.NativeGenericAd;

import tj.somon.somontj.model.LiteAd;
import tj.somon.somontj.presentation.categoies.Category;
import tj.somon.somontj.ui.listing.yandex.NativeAdViewModel;
import tj.somon.somontj.utils.Hardware;

public class LineListingFragment extends CategorySupportListingFragment<AdViewModel> {

    /**
     * Set by LineListingFragment_ViewBinding from the inflated layout.
     */
    @BindView(R.id.recyclerView) RecyclerView mRvAds;
    @BindView(R.id.refreshAdItems) SwipeRefreshLayout mRefreshLayout;
    @BindView(R.id.progress) View progress;

    /**
     * Carries the placeholder, error and fallback images plus center crop, and is passed to the
     * adapter; it is rebuilt each time the view is created.
     */
    private RequestBuilder<Drawable> mRequestBuilder;

    public LineListingFragment() {
    }

    /**
     * The arguments bundle is empty; it only gives the fragment a non-null set of arguments.
     */
    public static BaseListingFragment newInstance() {
        BaseListingFragment fragment = new LineListingFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The superclass runs first; the code below needs getRecyclerView() and mFastItemAdapter
        // to be available once it returns.
        View view = super.onCreateView(inflater, container, savedInstanceState);

        // Preload requests use the fixed width and height of a line ad, read from dimension
        // resources.
        int adWidth = getResources().getDimensionPixelSize(tj.somon.somontj.R.dimen.line_ad_width);
        int adHeight = getResources().getDimensionPixelSize(tj.somon.somontj.R.dimen.line_ad_height);
        FixedPreloadSizeProvider preloadSizeProvider = new FixedPreloadSizeProvider<>(adWidth, adHeight);
        RequestManager requestManager = Glide.with(this);
        RequestOptions options = RequestOptions.centerCropTransform();
        mRequestBuilder =
                requestManager
                        .asDrawable()
                        .placeholder(tj.somon.somontj.R.drawable.photo_placeholder)
                        .error(tj.somon.somontj.R.drawable.photo_placeholder)
                        .fallback(tj.somon.somontj.R.drawable.photo_placeholder)
                        .apply(options);
        mFastItemAdapter.setRequestBuilder(mRequestBuilder);
        // The preloader asks the adapter what to load for items beyond the visible range, with the
        // count from Hardware.getPreloadSize; it runs only because it is added as a scroll
        // listener.
        RecyclerViewPreloader preloader = new RecyclerViewPreloader<>(
                requestManager,
                mFastItemAdapter,
                preloadSizeProvider,
                Hardware.getPreloadSize(requireActivity()));
        getRecyclerView().addOnScrollListener(preloader);

        return view;
    }

    @Override
    protected RecyclerView getRecyclerView() {
        return mRvAds;
    }

    @Override
    protected SwipeRefreshLayout getSwipeRefreshLayout() {
        return mRefreshLayout;
    }

    @Nullable
    @Override
    protected ClickEventHook<AbstractItem> createFavoriteClickEvent() {
        // The hook is both stored in mFavoriteClickEvent and returned. onBind yields the favorite
        // checkbox for four holder types; any other holder gets null, so that holder gets no
        // favorite click handling.
        mFavoriteClickEvent = new AdListingFavoriteClickEvent(mListingUICallback) {
            @Override
            public View onBind(RecyclerView.ViewHolder viewHolder) {
                // This holder exposes cbFavorite as a field, while the other three holder types
                // give the checkbox through getFavoriteCheckBox().
                if (viewHolder instanceof LineLiteAdViewModel.LiteAdViewHolder) {
                    LineLiteAdViewModel.LiteAdViewHolder holder = (LineLiteAdViewModel.LiteAdViewHolder) viewHolder;
                    return holder.cbFavorite;
                } else if (viewHolder instanceof LineLiteAdVacancyViewModel.LiteAdViewHolder) {
                    LineLiteAdVacancyViewModel.LiteAdViewHolder holder = (LineLiteAdVacancyViewModel.LiteAdViewHolder) viewHolder;
                    return holder.getFavoriteCheckBox();
                } else if (viewHolder instanceof TopLineLiteAdViewModel.ViewHolder) {
                    TopLineLiteAdViewModel.ViewHolder holder = (TopLineLiteAdViewModel.ViewHolder) viewHolder;
                    return holder.getFavoriteCheckBox();
                } else if (viewHolder instanceof PremiumLineLiteAdViewModel.ViewHolder) {
                    PremiumLineLiteAdViewModel.ViewHolder holder = (PremiumLineLiteAdViewModel.ViewHolder) viewHolder;
                    return holder.getFavoriteCheckBox();
                } else {
                    return null;
                }
            }
        };
        return mFavoriteClickEvent;
    }

    @Override
    protected boolean isCard() {
        return false;
    }

    @Override
    protected RecyclerView.LayoutManager createLayoutManager() {
        return new LinearLayoutManager(getContext());
    }

    @Override
    AdViewModel createViewModel(@Nullable Category rubric, LiteAd ad) {
        // && binds tighter than ||, so a job ad gets the vacancy row under any rubric. For
        // example, a null rubric with a job ad gives a vacancy row, and a job rubric with a
        // non-job ad also gives a vacancy row.
        if (rubric != null && rubric.isJobRubric() || ad.isJobRubric()) {
            return new LineLiteAdVacancyViewModel()
                    .withListingUICallBack(mListingUICallback);
        }

        // Outside job listings, premium ads get the premium row and every other ad gets the top
        // row, each wired to the same listing callback.
        return ad.isPremium()
               ? new PremiumLineLiteAdViewModel().withListingUICallBack(mListingUICallback)
               : new TopLineLiteAdViewModel().withListingUICallBack(mListingUICallback);
    }

    @Override
    IItem createNativeViewModel(NativeGenericAd nativeGenericAd, LiteAd ad) {
        return new NativeAdViewModel(nativeGenericAd, ad);
    }


    @Override
    IItem createNativeViewModel(LiteAd ad) {
        return new NativeAdViewModel(ad);
    }

    @Override
    public void showProgress(boolean visible) {
        // Toggles this fragment's own progress view, then lets the superclass do its part.
        progress.setVisibility(visible ? View.VISIBLE : View.GONE);
        super.showProgress(visible);
    }
}
