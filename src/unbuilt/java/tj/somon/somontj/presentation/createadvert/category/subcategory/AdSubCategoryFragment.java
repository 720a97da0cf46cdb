/*
 * Shows the child categories of one category during ad creation and sends the user to the next
 * step once one is picked. onCreate injects dependencies and copies the fragment arguments into
 * the presenter. onViewCreated builds the list, sends clicks to presenter.onCategorySelected and
 * then calls presenter.onAttach. The presenter answers through setupCategoryListView,
 * openNextScreen or openSubCategoryScreen. newInstance writes the same argument keys that onCreate
 * reads, so the two must be changed together.
 */
package tj.somon.somontj.presentation.createadvert.category.subcategory;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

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

public class AdSubCategoryFragment extends BaseFragment implements AdSubCategoryContract.View {
    @Inject AdSubCategoryContract.Presenter presenter;
    @Inject Router router;

    @BindView(tj.somon.somontj.R.id.ad_categories) RecyclerView rvCategories;
    @BindView(R.id.loader) View loader;

    private FastItemAdapter<CategoryViewModel> fastAdapter;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Builds the ad component with a module bound to this view and fills the @Inject fields;
        // this must run before the presenter is used below.
        Application.getInstance().getComponentHolder().getAppComponent()
                .adComponentBuilder()
                .module(new AdCategoryModule(this))
                .build()
                .inject(this);

        // Bundle.getInt returns 0 for a missing key and getSerializable returns null. So when
        // newInstance left out a -1 draft id or a null ad type, the presenter receives 0 or null.
        if (getArguments() != null) {
            presenter.setCategoryId(getArguments().getInt("tj.somon.somontj.category_id"));
            presenter.setDraftId(getArguments().getInt("tj.somon.somontj.draft_item_id"));
            presenter.setAdType((AdType) getArguments().getSerializable("tj.somon.somontj.ad_type"));
            presenter.setEditMode(getArguments().getBoolean("tj.somon.somontj.is_edit_mode", false));
            presenter.setIsFromAllCategories(getArguments().getBoolean("tj.somon.somontj.is_from_all_categories", false));

        }

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(tj.somon.somontj.R.layout.fragment_ad_select_categories, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setScreenTitle(getString(tj.somon.somontj.R.string.ad_suggest_title));
        showToolbar(true);

        fastAdapter = new FastItemAdapter<>();

        rvCategories.setLayoutManager(new LinearLayoutManager(requireContext()));
        rvCategories.setAdapter(fastAdapter);

        // Returns false so the click is not reported as consumed.
        fastAdapter.withOnClickListener((view1, v1, item, i) -> {
            presenter.onCategorySelected(item.getCategory());
            return false;
        });

        // Runs after the adapter is attached, because the presenter later pushes its list into
        // fastAdapter through setupCategoryListView.
        presenter.onAttach();
    }

    protected void setScreenTitle(String title) {
        FragmentActivity activity = getActivity();
        // The title is set only while an activity is attached and not finishing.
        if (activity == null || activity.isFinishing()) return;
        activity.setTitle(title);
    }
    @Override
    public void onDestroyView() {
        // Detaches the presenter before super tears the view down, so no callback reaches views
        // that are being released.
        presenter.onDetach();
        super.onDestroyView();
    }

    @Override
    public void setupCategoryListView(List<CategoryViewModel> categories) {
        fastAdapter.setNewList(categories);
    }

    /**
     * Resets two stored values: screen mode goes back to FEATURE's index and the feature index
     * goes back to 0. Each put is applied right away on the same editor.
     */
    void clearScreenMode() {
        final SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(getActivity());
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putInt("tj.somon.somontj.screen_mode", ScreenMode.FEATURE.getIndex()).apply();
        editor.putInt("tj.somon.somontj.feature_index", 0).apply();
    }

    @Override
    public void openNextScreen(int draftItemId, AdType adType, boolean editMode, boolean isFromAllCategories) {
        // In edit mode the stored screen mode is reset before navigating on.
        if (editMode) clearScreenMode();
        Screens.BaseAdScreen screen = null;
        // adType must not be null, since its slug is read here. Example: THINGS with
        // isFromAllCategories true goes to the photo screen, and with false it goes to the pair
        // step. A slug with no case here leaves screen null, and nothing happens.
        switch (adType.getSlug()) {
            case AUTO:
                screen = new Screens.AdAddPhotoScreen(draftItemId, adType, false, isFromAllCategories);
                break;
            case THINGS:
                screen = isFromAllCategories ?
                        new Screens.AdAddPhotoScreen(draftItemId, adType, false, true) :
                        new Screens.AdPairStepScreen(draftItemId, adType);
                break;
            case REAL_ESTATE:
                screen = new Screens.AdAddPhotoScreen(draftItemId, adType);
                break;
            case SERVICES:
                screen = isFromAllCategories ? new Screens.AdPairStepScreen(draftItemId, adType, false, true) :
                        new Screens.AdFinalStepScreen(draftItemId, adType);
                break;
            case JOBS:
                screen = isFromAllCategories ? new Screens.AdPairStepScreen(draftItemId, adType, editMode, true) : new Screens.AdPriceScreen(draftItemId, adType);
                break;
        }
        if (screen != null) {
            router.navigateTo(screen);
        }
    }

    @Override
    public void openSubCategoryScreen(int categoryId, int draftItemId, AdType adType, boolean editMode, boolean isFromAllCategories) {
        // Opens another instance of this screen one level deeper, with the same draft and flags.
        router.navigateTo(new Screens.AdSubCategoryScreen(categoryId, draftItemId, adType, editMode, isFromAllCategories));
    }

    @Override
    public void showErrorDialog(String message) {
        if (getActivity() == null || getActivity().isFinishing()) return;
        // Shows a dialog with one "ok" button, but only while the activity is alive.
        AlertDialogFactory.createDialog(getActivity(), message, "ok", null);
    }

    @Override
    public void showLoadingProgress(boolean show) {
        loader.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    public static AdSubCategoryFragment newInstance(
            int categoryId, int draftItemId, AdType adType, boolean editMode, boolean isFromAllCategories
    ) {

        Bundle args = new Bundle();
        args.putInt("tj.somon.somontj.category_id", categoryId);
        // -1 means no draft, so the key is left out and onCreate then reads 0.
        if (draftItemId != -1) {
            args.putInt("tj.somon.somontj.draft_item_id", draftItemId);
        }
        // A null ad type is left out, and onCreate then reads null.
        if (adType != null) {
            args.putSerializable("tj.somon.somontj.ad_type", adType);
        }
        args.putBoolean("tj.somon.somontj.is_edit_mode", editMode);
        args.putBoolean("tj.somon.somontj.is_from_all_categories", isFromAllCategories);

        AdSubCategoryFragment fragment = new AdSubCategoryFragment();
        fragment.setArguments(args);
        return fragment;
    }
}
