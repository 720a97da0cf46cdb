/*
 * Shows the advert types a user can pick for a new or edited advert and hands each tap to the
 * presenter, which decides where to go next. onCreate retains the instance and injects the
 * presenter and router. onViewCreated builds the list and attaches the presenter, which loads the
 * types and calls back bindTypes, showLoadingProgress or showErrorDialog. A tapped item reaches
 * the presenter either as a type choice or as the all-categories entry, and the presenter answers
 * with openNextScreen or openAllCategoryScreen, which push screens on the router. onDestroyView
 * detaches the presenter again.
 */
package tj.somon.somontj.presentation.createadvert.rubric;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.LayoutRes;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.mikepenz.fastadapter.commons.adapters.FastItemAdapter;
import com.mikepenz.fastadapter.items.AbstractItem;

import java.util.List;

import javax.inject.Inject;

import org.json.JSONObject;

import ru.terrakok.cicerone.Router;

import tj.somon.somontj.AlertDialogFactory;
import tj.somon.somontj.R;
import tj.somon.somontj.Screens;
import tj.somon.somontj.model.advert.AdRubricItem;
import tj.somon.somontj.model.advert.AdType;
import tj.somon.somontj.model.advert.ScreenMode;
import tj.somon.somontj.presentation.createadvert.base.BaseAdFragment;

public class AdRubricFragment extends BaseAdFragment implements AdRubricContract.View {

    @BindView(R.id.rv_rubrics) RecyclerView rvRubrics;

    @Inject AdRubricContract.Presenter presenter;
    @Inject Router router;
    private FastItemAdapter<AbstractItem> adapter;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A retained fragment is not recreated on configuration changes, so injection and the
        // injected presenter survive rotation.
        setRetainInstance(true);
        getAdComponent(this).inject(this);
    }

    @LayoutRes
    @Override
    public int getLayoutRes() {
        return R.layout.fragment_ad_rubric;
    }

    @Override
    protected void onNextActionClick() {
        //don't need
    }

    @Override
    public boolean isToolbarVisible() {
        return false;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        rvRubrics.setLayoutManager(new LinearLayoutManager(getActivity()));
        // The adapter must exist before onAttach, because the presenter's callback to bindTypes
        // adds to it; a fresh adapter per view means a rebuilt view starts with an empty list.
        rvRubrics.setAdapter(adapter = new FastItemAdapter<>());
        presenter.onAttach();

        // Only items whose type is the rubric item id carry an AdType; any other item in the list
        // is taken as the all-categories entry. Returning false leaves the adapter's own click
        // handling in place.
        adapter.withOnClickListener((v, adapter, item, position) -> {
            if (item.getType() == R.id.ad_rubric_item_id) {
                presenter.onTypeSelected(((AdRubricItem) item).getAdType());
            } else {
                presenter.allCategoriesClicked();
            }
            return false;
        });
        // Records ScreenMode.FEATURE with the base class each time the view is built.
        saveScreenMode(ScreenMode.FEATURE, 0);
    }

    @Override
    public void onDestroyView() {
        presenter.onDetach();
        super.onDestroyView();
    }

    @SuppressWarnings("unused")
    @OnClick(R.id.iv_close)
    void onClick() {
        // Closes the whole host activity, leaving the advert flow, not just this step.
        getActivity().finish();
    }

    @Override
    public void openAllCategoryScreen(int draftItemId, boolean isEditMode) {
        router.navigateTo(new Screens.AdCategoryScreen(draftItemId, isEditMode, true));
    }

    @Override
    public void openNextScreen(int draftItemId, AdType type, boolean isEdit, boolean isNewAd) {
        final Screens.BaseAdScreen screen;
        // JOBS and SERVICES go to the pair step, THINGS to the photo step, and REAL_ESTATE to the
        // category list of that type. Any other slug opens nothing.
        switch (type.getSlug()) {
            case JOBS:
            case SERVICES:
                screen = new Screens.AdPairStepScreen(draftItemId, type);
                break;
            case THINGS:
                screen = new Screens.AdAddPhotoScreen(draftItemId, type);
                break;
            case REAL_ESTATE:
                screen = new Screens.AdCategoryScreen(type.getId(), draftItemId, type);
                break;
            case AUTO:
                // navigates here and falls through, so no second screen is opened below
                router.navigateTo(new Screens.AdCategoryScreen(type.getId(), draftItemId, type));
            default:
                screen = null;
                break;
        }

        // screen stays null for AUTO and for unmatched slugs, so each call navigates at most once.
        if (screen != null) {
            router.navigateTo(screen);
        }
    }

    @Override
    public void bindTypes(List<AbstractItem> items) {
        // Items are appended, so a second call adds to the rows already shown rather than
        // replacing them.
        adapter.add(items);
    }

    @Override
    public void showLoadingProgress(boolean visible) {
        // progressLoader belongs to the base class and is checked because it may be absent.
        if (progressLoader != null) progressLoader.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    @Override
    public void showErrorDialog(String message) {
        // A dialog needs a live activity, so nothing is shown once the fragment is detached or the
        // activity is closing. Dismissing the dialog closes the activity.
        if (getActivity() == null ||
                getActivity().isFinishing()) {
            return;
        }
        AlertDialogFactory.createDialog(getActivity(), message, "ok",
                null, null, null, dialog -> {
                    getActivity().finish();
                });
    }

    @Override
    public void checkErrors(JSONObject reports) {

    }

    /**
     * Only the edit-mode flag goes into the arguments; the draft is created or reused by the
     * presenter.
     */
    public static Fragment newInstance(boolean isEditMode) {
        BaseAdFragment fragment = new AdRubricFragment();
        Bundle args = new Bundle();

        args.putBoolean("tj.somon.somontj.is_edit_mode", isEditMode);
        fragment.setArguments(args);

        return fragment;
    }
}
