/*
 * Lists suggested categories for a draft advert and lets the user pick one, open a sub-list, or
 * browse other categories. newInstance packs the draft id, type and suggestions into the
 * arguments. onCreate injects the fragment, passes the arguments to the presenter through the base
 * class and hands it the suggestion list. onViewCreated builds the list and asks the presenter to
 * load, which calls back retrievedSuggestedCategories. Picks and the next action go through the
 * presenter, which ends in openNextScreen, openCategoryScreen or openSubCategoryScreen on the
 * router.
 */
package tj.somon.somontj.presentation.createadvert.suggest;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.LayoutRes;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.OnClick;

import com.mikepenz.fastadapter.commons.adapters.FastItemAdapter;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import org.json.JSONObject;

import ru.terrakok.cicerone.Router;

import tj.somon.somontj.R;
import tj.somon.somontj.Screens;
import tj.somon.somontj.model.Suggested;
import tj.somon.somontj.model.advert.AdType;
import tj.somon.somontj.model.advert.SuggestedItem;
import tj.somon.somontj.presentation.createadvert.base.BaseAdFragment;

public class AdSuggestFragment extends BaseAdFragment implements AdSuggestContract.View {

    /**
     * Not bound by annotation; it is looked up by id in onViewCreated.
     */
    RecyclerView rvSuggests;
    @Inject AdSuggestContract.Presenter presenter;
    @Inject Router router;

    private FastItemAdapter<SuggestedItem> adapter;

    public static Fragment newInstance(int draftItemId, AdType type, List<Suggested> suggested) {
        Bundle args = new Bundle();
        args.putInt("tj.somon.somontj.draft_item_id", draftItemId);
        args.putSerializable("tj.somon.somontj.ad_type", type);
        // The suggestions are copied into an ArrayList, which is Serializable whatever list type
        // the caller passed, and later changes to the caller's list do not reach the bundle.
        args.putSerializable("tj.somon.somontj.suggested_list_ids", new ArrayList<>(suggested));
        BaseAdFragment fragment = new AdSuggestFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getAdComponent(this).inject(this);
        // Injection must come first, because presenter is null until inject runs.
        transitArgumentToPresenter(presenter);
        // Arguments are null only for an instance not built by newInstance; the presenter's list
        // is then left unset.
        if (getArguments() != null) {
            presenter.setSuggestedList((ArrayList<Suggested>) getArguments().getSerializable("tj.somon.somontj.suggested_list_ids"));
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        rvSuggests = view.findViewById(R.id.rv_suggests);
        rvSuggests.setLayoutManager(new LinearLayoutManager(getActivity()));
        rvSuggests.setAdapter(adapter = new FastItemAdapter<>());
        // Each tap passes the item's Suggested to the presenter. Returning false leaves the
        // adapter's own handling in place.
        adapter.withOnClickListener((v, adapter1, item, position) -> {
            presenter.onSuggestClicked(item.getSuggested());
            return false;
        });
        // Loading runs on every view creation, and each load fills a new adapter from scratch.
        presenter.loadSuggests();
    }

    @Override
    public void showLoadingProgress(boolean visible) {
        if (progressLoader != null) progressLoader.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    @OnClick({R.id.tv_other_categories})
    void onClick(View view) {
        // Only the other-categories view is wired to this handler.
        switch (view.getId()) {
            case R.id.tv_other_categories:
                presenter.onOtherCategoryClicked();
                break;
        }
    }

    @Override
    public void openCategoryScreen(int id, int draftItemId, AdType type) {
        router.navigateTo(new Screens.AdCategoryScreen(id, draftItemId, type));
    }

    @Override
    public void openSubCategoryScreen(int id, int draftItemId, AdType type) {
        router.navigateTo(new Screens.AdSubCategoryScreen(id, draftItemId, type, false, false));
    }

    @Override
    public void retrievedSuggestedCategories(List<SuggestedItem> suggests) {
        adapter.add(suggests);
    }

    @LayoutRes
    @Override
    public int getLayoutRes() {
        return R.layout.fragment_ad_suggest;
    }

    @Override
    protected void onNextActionClick() {
        presenter.onNextActionClicked();
    }

    @Override
    public void openNextScreen(int draftItemId, AdType type, boolean isEdit) {
        Screens.BaseAdScreen screen;

        // JOBS and AUTO go to the price step and THINGS to the pair step. Every other slug,
        // SERVICES and REAL_ESTATE among them, goes to the final step.
        switch (type.getSlug()) {
            case JOBS:
            case AUTO:
                screen = new Screens.AdPriceScreen(draftItemId, type);
                break;
            case THINGS:
                screen = new Screens.AdPairStepScreen(draftItemId, type);
                break;
            default:
                screen = new Screens.AdFinalStepScreen(draftItemId, type);
                break;
        }

        router.navigateTo(screen);
    }

    @Override
    public void checkErrors(JSONObject reports) {
        // Moves on through the presenter without reading the reports.
        presenter.goToNextScreen();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 3 with RESULT_OK is handled. The chosen category arrives as the "id"
        // extra, and a missing extra yields -1, which is passed on unchanged.
        if (3 == requestCode
                && resultCode == Activity.RESULT_OK) {
            if (data != null) {
                presenter.setCategoryId(data.getIntExtra("id", -1));
            }
        }
    }

    @Override
    public void onDestroyView() {
        presenter.onDetach();
        super.onDestroyView();
    }
}
