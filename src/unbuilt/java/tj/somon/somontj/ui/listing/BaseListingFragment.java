/*
 * Base for listing fragments. It keeps an optional ListingUICallback, taken from the host when the
 * host implements it or set directly through the setter, and records navigation breadcrumbs on
 * attach and detach. Subclasses must save and restore ListingViewState. The display hooks do
 * nothing here (apart from logging) until a subclass overrides them.
 */
package tj.somon.somontj.ui.listing;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.UiThread;
import androidx.fragment.app.Fragment;

import tj.somon.somontj.helper.ErrorHandling.Breadcrumb;

import java.util.List;

import timber.log.Timber;

import tj.somon.somontj.domain.favorites.searches.SavedSearchModel;
import tj.somon.somontj.helper.ErrorHandling;
import tj.somon.somontj.model.LiteAdOrderType;
import tj.somon.somontj.presentation.categoies.Category;
import tj.somon.somontj.ui.base.AdChanges;
import tj.somon.somontj.ui.filter.AdFilter;

public abstract class BaseListingFragment extends Fragment {

	@Nullable
	protected ListingUICallback mListingUICallback;

	@Override
	public void onAttach(Context context) {
		// The breadcrumb is recorded before super.onAttach, so it is present even if attaching
		// fails.
		ErrorHandling.addBreadcrumb("onAttach: " + getClass().getName(), Breadcrumb.Type.NAVIGATION);
		super.onAttach(context);
		// A host that does not implement the callback leaves any value passed to
		// setListingUICallback in place.
		if (context instanceof ListingUICallback) {
			mListingUICallback = (ListingUICallback) context;
		}
	}

	public void setListingUICallback(@Nullable ListingUICallback listingUICallback) {
		mListingUICallback = listingUICallback;
	}

	@Override
	public void onDetach() {
		ErrorHandling.addBreadcrumb("onDetach: " + getClass().getName(), Breadcrumb.Type.NAVIGATION);
		// Cleared on every detach, including a value from the setter, so nothing calls back into a
		// detached host.
		mListingUICallback = null;
		super.onDetach();
	}

	@UiThread
	protected abstract void saveState(ListingViewState state);

	@UiThread
	protected abstract void restoreState(ListingViewState listingViewState);

	/**
	 * Default no-op; subclasses that own a progress view override it.
	 */
	@UiThread
	public void showProgress(boolean show) {

	}

	public void showLoadingProgress() {
		Timber.v("%s showLoadingProgress", BaseListingFragment.this.getClass().getSimpleName());
	}

	public void hideLoadingProgress(boolean listWasEmpty, boolean hasError, LiteAdOrderType adOrderType) {
		Timber.v("%s hideLoadingProgress", BaseListingFragment.this.getClass().getSimpleName());
	}

	@UiThread
	public void show(AdChanges adChanges, ListingViewState state, @NonNull String timeZone, Category category) {
	}

	@UiThread
	public void showCollapsedCategories(List<CategoryCounterViewModel> categoryCounterViewModelList, boolean showAnimation, boolean forceToShow, @Nullable SavedSearchModel savedSearchModel, @NonNull AdFilter adFilter) {
	}

	@UiThread
	public void showExpandedCategories(List<CategoryCounterViewModel> categoryCounterViewModelList, boolean showAnimation, boolean forceToShow, @Nullable SavedSearchModel savedSearchModel, @NonNull AdFilter adFilter) {
	}

	@UiThread
	public void hideCategories(@Nullable SavedSearchModel savedSearchModel, @NonNull AdFilter adFilter) {
	}
}
