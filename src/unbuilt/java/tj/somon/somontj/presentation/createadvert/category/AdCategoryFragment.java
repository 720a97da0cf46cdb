/*
 * Lets the user pick an advert category and then moves to the next step of ad creation. onCreate
 * builds a dependency component with AdCategoryModule, which injects the presenter and router. It
 * then copies into the presenter the Bundle arguments that newInstance wrote. onViewCreated sets
 * up a FastItemAdapter list that passes clicks to the presenter, then starts the presenter with
 * onAttach. The presenter drives the screen back through setupCategoryListView,
 * showLoadingProgress, showRetryBlock and the two navigation methods until onDestroyView calls
 * onDetach.
 */
package tj.somon.somontj.presentation.createadvert.category;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;
import butterknife.Optional;

import com.syverix.uneguimn.R;
import com.mikepenz.fastadapter.commons.adapters.FastItemAdapter;

import java.util.List;

import javax.inject.Inject;

import ru.terrakok.cicerone.Router;

import tj.somon.somontj.AlertDialogFactory;
import tj.somon.somontj.Application;
import tj.somon.somontj.Screens;
import tj.somon.somontj.di.advert.detail.AdCategoryModule;
import tj.somon.somontj.model.advert.AdType;
import tj.somon.somontj.model.advert.ScreenMode;
import tj.somon.somontj.ui.categories.CategoryViewModel;
import tj.somon.somontj.ui.common.BaseFragment;

public class AdCategoryFragment extends BaseFragment implements AdCategoryContract.View {

	/**
	 * Both injected fields stay null until injection runs in onCreate, so no code may touch them
	 * before that.
	 */
	@Inject AdCategoryContract.Presenter presenter;
	@Inject Router router;

	@BindView(tj.somon.somontj.R.id.ad_categories) RecyclerView rvCategories;
	@BindView(R.id.loader) View loader;
	@BindView(R.id.retry) View retryBlock;

	/**
	 * A fresh adapter is created in each onViewCreated, so a recreated view never shows items left
	 * in an old adapter.
	 */
	private FastItemAdapter<CategoryViewModel> fastAdapter = new FastItemAdapter<>();

	@Override
	public void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Injection has to run before the argument block below, because that block writes into the
		// presenter.
		Application.getInstance().getComponentHolder().getAppComponent()
				.adComponentBuilder()
				.module(new AdCategoryModule(this))
				.build()
				.inject(this);

		// Keys that are missing give the Bundle defaults. When newInstance got -1 and skipped the
		// draft id, the draft id comes back as 0; the ad type comes back null and both flags
		// false.
		if (getArguments() != null) {
			presenter.setRubricTypeId(getArguments().getInt("tj.somon.somontj.rubric_id"));
			presenter.setDraftId(getArguments().getInt("tj.somon.somontj.draft_item_id"));
			presenter.setAdType((AdType) getArguments().getSerializable("tj.somon.somontj.ad_type"));
			presenter.setEditMode(getArguments().getBoolean("tj.somon.somontj.is_edit_mode", false));
			presenter.setIsFromAllCategories(getArguments().getBoolean("tj.somon.somontj.is_from_all_categories", false));
		}
	}

	@Nullable
	@Override
	public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
	                         @Nullable Bundle savedInstanceState) {
		return inflater.inflate(tj.somon.somontj.R.layout.fragment_ad_select_categories, container, false);
	}

	@Override
	public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);

		setScreenTitle(getString(tj.somon.somontj.R.string.ad_suggest_title));
		showToolbar(true);

		fastAdapter = new FastItemAdapter<>();
		rvCategories.setAdapter(fastAdapter);
		rvCategories.setLayoutManager(new LinearLayoutManager(requireContext()));

		// The fragment only passes the item's category on to the presenter; returning false
		// reports the click as not consumed.
		fastAdapter.withOnClickListener((v, adapter, item, position) -> {
			AdCategoryFragment.this.presenter.onCategorySelected(item.getCategory());
			return false;
		});

		// This call comes last, after the adapter is attached, because the presenter may hand over
		// its cached categories at once.
		presenter.onAttach();
	}

	protected void setScreenTitle(String title) {
		FragmentActivity activity = getActivity();
		// Skips the title while the fragment is detached or the activity is finishing.
		if (activity != null && !activity.isFinishing()) {
			activity.setTitle(title);
		}
	}

	@Override
	public void onDestroyView() {
		// Runs before super, while the bound views still exist.
		presenter.onDetach();
		super.onDestroyView();
	}

	@Override
	public void setupCategoryListView(final List<CategoryViewModel> categories) {
		// A successful load hides any retry block left over from an earlier failure.
		retryBlock.setVisibility(View.GONE);
		fastAdapter.setNewList(categories);
	}

	@Override
	public void showRetryBlock() {
		retryBlock.setVisibility(View.VISIBLE);
	}

	/**
	 * Writes FEATURE as the stored screen mode and 0 as the feature index in the default
	 * SharedPreferences. It is called only in edit mode, just before the next screen opens.
	 */
	void clearScreenMode() {
		SharedPreferences.Editor editor = PreferenceManager
				.getDefaultSharedPreferences(getActivity()).edit();
		editor.putInt("tj.somon.somontj.screen_mode", ScreenMode.FEATURE.getIndex()).apply();
		editor.putInt("tj.somon.somontj.feature_index", 0).apply();
	}

	@Override
	public void openNextScreen(int categoryId, AdType adType, boolean isEditMode, boolean
			isPairRubric) {
		if (isEditMode) clearScreenMode();
		// Stays null for any slug not listed below, and then no navigation happens.
		Screens.BaseAdScreen screen = null;
		// The slug and the pair flag pick the target. For example, JOBS with isPairRubric true
		// opens AdPairStepScreen with the edit flag, and with false opens AdPriceScreen.
		// REAL_ESTATE always opens AdAddPhotoScreen whatever the flag.
		switch (adType.getSlug()) {
			case THINGS:
				screen = isPairRubric ?
						new Screens.AdAddPhotoScreen(categoryId, adType, false, true) :
						new Screens.AdPairStepScreen(categoryId, adType);
				break;
			case JOBS:
				screen = isPairRubric ?
						new Screens.AdPairStepScreen(categoryId, adType, isEditMode, true) :
						new Screens.AdPriceScreen(categoryId, adType);
				break;
			case AUTO:
				screen = new Screens.AdAddPhotoScreen(categoryId, adType, false, isPairRubric);
				break;
			case REAL_ESTATE:
				screen = new Screens.AdAddPhotoScreen(categoryId, adType);
				break;
			case SERVICES:
				screen = isPairRubric ?
						new Screens.AdPairStepScreen(categoryId, adType, false, true) :
						new Screens.AdFinalStepScreen(categoryId, adType);
				break;
		}
		if (screen != null) router.navigateTo(screen);
	}

	@Override
	public void openSubCategoryScreen(final int rubricTypeId, final int categoryId, final
	AdType adType, final boolean isEditMode, final boolean isFromAllCategories) {
		router.navigateTo(new Screens.AdSubCategoryScreen(rubricTypeId, categoryId, adType, isEditMode
				, isFromAllCategories));
	}

	@Optional
	@OnClick(R.id.btnRetry)
	void onRetryClick() {
		// The block is hidden before the new request, and the presenter shows it again if the
		// request fails.
		retryBlock.setVisibility(View.GONE);
		presenter.onRetryClick();
	}

	@Override
	public void showErrorDialog(final String message) {
		// The dialog is shown only while the activity is attached and not finishing.
		if (getActivity() != null && !getActivity().isFinishing()) {
			AlertDialogFactory.createDialog(getActivity(), message, "ok", null);
		}
	}

	@Override
	public void showLoadingProgress(boolean show) {
		loader.setVisibility(show ? View.VISIBLE : View.GONE);
	}

	/**
	 * Builds the arguments that onCreate reads back, so the keys here must match the keys there.
	 */
	public static AdCategoryFragment newInstance(int rubricId,
	                                             int draftItemId,
	                                             @Nullable AdType adType,
	                                             boolean isEditMode,
	                                             boolean isFromAllCategories) {
		Bundle args = new Bundle();
		args.putInt("tj.somon.somontj.rubric_id", rubricId);
		// -1 means there is no draft, and the key is then left out of the Bundle.
		if (draftItemId != -1) args.putInt("tj.somon.somontj.draft_item_id", draftItemId);
		if (adType != null) args.putSerializable("tj.somon.somontj.ad_type", adType);
		args.putBoolean("tj.somon.somontj.is_edit_mode", isEditMode);
		args.putBoolean("tj.somon.somontj.is_from_all_categories", isFromAllCategories);

		AdCategoryFragment fragment = new AdCategoryFragment();
		fragment.setArguments(args);
		return fragment;
	}

}
