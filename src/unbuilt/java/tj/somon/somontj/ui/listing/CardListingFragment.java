/*
 * Shows listing ads as a two-column grid. It sets up a shared Glide request with one placeholder
 * image and preloads images ahead of scrolling. A span lookup gives full-width rows to progress,
 * native ad and error items. Each time the category header is shown, collapsed or hidden, the grid
 * spacing decoration is added again, because the header item count feeds the spacing. Favorite
 * clicks are wired to the card view holder's checkbox.
 */
package tj.somon.somontj.ui.listing;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.integration.recyclerview.RecyclerViewPreloader;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.util.ViewPreloadSizeProvider;
import com.syverix.uneguimn.R;
import com.mikepenz.fastadapter.IItem;
import com.mikepenz.fastadapter.listeners.ClickEventHook;
import com.mikepenz.fastadapter_extensions.items.ProgressItem;
import com.yandex.mobile.ads.nativeads.NativeGenericAd;

import java.util.List;

import javax.annotation.Nullable;

import tj.somon.somontj.domain.favorites.searches.SavedSearchModel;
import tj.somon.somontj.model.LiteAd;
import tj.somon.somontj.presentation.categoies.Category;
import tj.somon.somontj.ui.filter.AdFilter;
import tj.somon.somontj.ui.listing.yandex.CardNativeAdViewModel;
import tj.somon.somontj.utils.Hardware;

public class CardListingFragment extends CategorySupportListingFragment<CardLiteAdViewModel> {

	/**
	 * Number of grid columns, used both by the layout manager and by the spacing decoration.
	 */
	public static final int SPAN_COUNT = 2;
	@BindView(R.id.recyclerView)
	RecyclerView mRvAds;
	@BindView(R.id.refreshAdItems)
	SwipeRefreshLayout mRefreshLayout;
	@BindView(R.id.progress)
	View progress;

	/**
	 * Arguments are an empty bundle; the fragment takes all its data later through the listing
	 * hooks.
	 */
	static CardListingFragment newInstance() {
		CardListingFragment fragment = new CardListingFragment();
		Bundle args = new Bundle();
		fragment.setArguments(args);
		return fragment;
	}

	private RequestBuilder<Drawable> mRequestBuilder;
	private RequestManager mGlideRequests;
	private ViewPreloadSizeProvider<String> preloadSizeProvider;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View rootView = super.onCreateView(inflater, container, savedInstanceState);

		preloadSizeProvider = new ViewPreloadSizeProvider<>();
		mGlideRequests = Glide.with(this);

		RequestOptions requestOptions = RequestOptions.centerCropTransform();

		// The same placeholder is used while loading, on error and when the image source is null.
		// Center cropping fills each card cell.
		mRequestBuilder = mGlideRequests.asDrawable()
				.placeholder(tj.somon.somontj.R.drawable.photo_placeholder)
				.error(tj.somon.somontj.R.drawable.photo_placeholder)
				.fallback(tj.somon.somontj.R.drawable.photo_placeholder)
				.apply(requestOptions)
				;

		// The adapter gets the same builder as the view models, so the preloader and the visible
		// cards load images with identical options.
		mFastItemAdapter.setRequestBuilder(mRequestBuilder);

		// Fetches images for items ahead of the scroll position. The look-ahead count comes from
		// Hardware.getPreloadSize for this device.
		RecyclerViewPreloader<String> preloader = new RecyclerViewPreloader<>(
				mGlideRequests, mFastItemAdapter,
				preloadSizeProvider, Hardware.getPreloadSize(requireActivity()));

		final RecyclerView recyclerView = getRecyclerView();
		recyclerView.addOnScrollListener(preloader);
		return rootView;
	}

	@Override
	public void hideCategories(@Nullable SavedSearchModel savedSearchModel, @NonNull AdFilter adFilter) {
		super.hideCategories(savedSearchModel, adFilter);
		// Added after the base class changes the header, so the decoration sees the current header
		// count.
		addDecorations(getRecyclerView());
	}

	@Override
	public void showCollapsedCategories(List<CategoryCounterViewModel> categoryCounterViewModelList, boolean showAnimation, boolean forceToShow, @Nullable SavedSearchModel savedSearchModel, @NonNull AdFilter adFilter) {
		super.showCollapsedCategories(categoryCounterViewModelList, showAnimation, forceToShow, savedSearchModel, adFilter);
		addDecorations(getRecyclerView());
	}

	@Override
	public void showExpandedCategories(List<CategoryCounterViewModel> categoryCounterViewModelList, boolean showAnimation, boolean forceToShow, @Nullable SavedSearchModel savedSearchModel, @NonNull AdFilter adFilter) {
		super.showExpandedCategories(categoryCounterViewModelList, showAnimation, forceToShow, savedSearchModel, adFilter);
		addDecorations(getRecyclerView());
	}

	@Override
	protected RecyclerView getRecyclerView() {
		return mRvAds;
	}

	@Override
	protected SwipeRefreshLayout getSwipeRefreshLayout() {
		return mRefreshLayout;
	}

	@Override
	protected ClickEventHook<CardLiteAdViewModel> createFavoriteClickEvent() {
		// Only card view holders expose a favorite checkbox; any other holder returns null and
		// gets no click hook.
		mFavoriteClickEvent = new AdListingFavoriteClickEvent<CardLiteAdViewModel>(mListingUICallback) {
			@Override
			@Nullable
			public View onBind(RecyclerView.ViewHolder viewHolder) {
				if (viewHolder instanceof CardLiteAdViewModel.LiteAdViewHolder) {
					return ((CardLiteAdViewModel.LiteAdViewHolder) viewHolder).cbFavorite;
				}
				return null;
			}
		};

		return mFavoriteClickEvent;
	}

	@Override
	protected RecyclerView.LayoutManager createLayoutManager() {

		final GridLayoutManager gridLayoutManager = new GridLayoutManager(getContext(), SPAN_COUNT);
		// Ads fill one cell, while progress, native ad and error items fill the whole row. Any
		// other item type defaults to one cell. For example, a ProgressItem at the end of the list
		// gets span 2 and sits on its own row.
		final GridLayoutManager.SpanSizeLookup spanSizeLookup = new GridLayoutManager.SpanSizeLookup() {
			@Override
			public int getSpanSize(int position) {
				int spanSize = 1;
				IItem item = mFastItemAdapter.getItem(position);
				if (item instanceof AdViewModel) {
					spanSize = 1;
				} else if (item instanceof ProgressItem) {
					spanSize = SPAN_COUNT;
				} else if (item instanceof CardNativeAdViewModel) {
					spanSize = 2;
				} else if (item instanceof ErrorViewModel) {
					spanSize = 2;
				}
				return spanSize;
			}
		};
		// Caches each position's span index, so the layout does not recount spans from the top for
		// every position.
		spanSizeLookup.setSpanIndexCacheEnabled(true);
		gridLayoutManager.setSpanSizeLookup(spanSizeLookup);

		return gridLayoutManager;
	}

	@Override
	protected void addDecorations(RecyclerView recyclerView) {
		super.addDecorations(recyclerView);
		int space = getResources().getDimensionPixelSize(tj.somon.somontj.R.dimen.grid_layout_margin);
		// 1 when the header adapter has any items, otherwise 0. The decoration receives it along
		// with the column count and spacing.
		int headerItemCount = aHeaderAdapter.getAdapterItemCount() > 0 ? 1 : 0;
		// Kept in mDecoration so the fragment keeps a reference to the decoration currently in
		// place.
		mDecoration = new GridSpacingItemDecoration(CardListingFragment.SPAN_COUNT, space, true, headerItemCount);
		recyclerView.addItemDecoration(mDecoration);
	}

	@Override
	IItem createNativeViewModel(NativeGenericAd nativeAppInstallAd, LiteAd liteAd) {
		// Builds the full-width card for a native ad loaded for this listing position.
		return new CardNativeAdViewModel(nativeAppInstallAd, liteAd);
	}

	@Override
	IItem createNativeViewModel(LiteAd liteAd) {
		return new CardNativeAdViewModel(liteAd);
	}

	@Override
	AdViewModel createViewModel(Category category, LiteAd ad) {
		// Each card shares the fragment's Glide builder and size provider, so the preloader can
		// measure card images and fetch them in matching sizes.
		CardLiteAdViewModel adViewModel = new CardLiteAdViewModel(category);
		adViewModel.withRequestBuilder(mRequestBuilder);
		adViewModel.withSizeProvider(preloadSizeProvider);
		return adViewModel;
	}

	@Override
	protected boolean isCard() {
		return true;
	}

	@Override
	@UiThread
	public void showProgress(boolean show) {
		// The fragment's own progress view is toggled before the base implementation runs.
		progress.setVisibility(show ? View.VISIBLE : View.GONE);
		super.showProgress(show);
	}
}
