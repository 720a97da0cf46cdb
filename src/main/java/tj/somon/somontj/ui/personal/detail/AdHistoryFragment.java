/*
 * Shows an advert's history as a vertical list with a progress indicator, acting as the view for
 * HistoryPresenter. newInstance packs the advert, category and profile into arguments.
 * onCreateView binds the views and sets up the list adapters, then builds a Dagger component from
 * those arguments, which injects the presenter, and attaches itself to it. The presenter drives
 * the screen through showProgress, hideProgress and showHistory until onDestroyView detaches it
 * and releases the bindings.
 */
package tj.somon.somontj.ui.personal.detail;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.syverix.uneguimn.R;
import com.mikepenz.fastadapter.adapters.ItemAdapter;
import com.mikepenz.fastadapter.commons.adapters.FastItemAdapter;

import java.util.List;

import javax.inject.Inject;

import tj.somon.somontj.Application;
import tj.somon.somontj.domain.entity.MyAdvert;
import tj.somon.somontj.domain.entity.Profile;
import tj.somon.somontj.presentation.categoies.Category;
import tj.somon.somontj.presentation.my.advert.history.AdHistoryView;
import tj.somon.somontj.presentation.my.advert.history.HistoryPresenter;

public class AdHistoryFragment extends Fragment implements AdHistoryView {
    /**
     * Argument keys. The advert is stored as Serializable and the category and profile as
     * Parcelable, so the reads in onCreateView must use the matching getters.
     */
    private final static String ARG_PROFILE = "com.syverix.uneguimn.getProfile";
    private final static String ARG_ADVERT = "com.syverix.uneguimn.advert";
    private final static String ARG_CATEGORY = "com.syverix.uneguimn.category";

    @Inject
    HistoryPresenter mHistoryPresenter;
    @BindView(R.id.progress)
    View mProgress;
    @BindView(tj.somon.somontj.R.id.rvHistory)
    RecyclerView mRvHistory;

    /**
     * Holds the history rows; FastItemAdapter wraps it as its only sub-adapter, at index 0.
     */
    protected ItemAdapter<HistoryItem> mHistoryAdapter;
    private FastItemAdapter<HistoryItem> mFastItemAdapter;


    private Unbinder mBind;

    public static AdHistoryFragment newInstance(final MyAdvert advert,
                                                final Category category,
                                                final Profile profile) {
        final Bundle args = new Bundle();
        args.putSerializable(ARG_ADVERT, advert);
        args.putParcelable(ARG_CATEGORY, category);
        args.putParcelable(ARG_PROFILE, profile);
        final AdHistoryFragment fragment = new AdHistoryFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container,
                             Bundle savedInstanceState) {
        final View rootView = inflater.inflate(tj.somon.somontj.R.layout.fragment_ad_history, container, false);

        mBind = ButterKnife.bind(this, rootView);

        mRvHistory.setLayoutManager(new LinearLayoutManager(getContext()));
        // Item animations are turned off, so when set() replaces the rows the list redraws without
        // animated changes.
        mRvHistory.setItemAnimator(null);

        mHistoryAdapter = ItemAdapter.items();
        mFastItemAdapter = new FastItemAdapter<>();
        mFastItemAdapter.addAdapter(0, mHistoryAdapter);
        mRvHistory.setAdapter(mFastItemAdapter);

        final Bundle args = getArguments();
        // Injection happens only when arguments exist; newInstance always sets them.
        if (args != null) {
            MyAdvert advert = (MyAdvert) args.getSerializable(ARG_ADVERT);
            Category category = args.getParcelable(ARG_CATEGORY);
            Profile profile = args.getParcelable(ARG_PROFILE);

            Application.getInstance().getComponentHolder().getAppComponent()
                    .historyAdComponentBuilder()
                    .view(this)
                    .advert(advert)
                    .category(category)
                    .profile(profile)
                    .build()
                    .inject(this);
        }

        // Attached after the inject call above, which is what fills this field.
        mHistoryPresenter.attachView(this);

        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        // Detached before unbind nulls the bound views that showProgress and hideProgress
        // dereference.
        mHistoryPresenter.onDetach();

        if (mBind != null) {
            mBind.unbind();
        }
    }

    @Override
    public void showProgress() {
        mProgress.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideProgress() {
        mProgress.setVisibility(View.GONE);
    }

    @Override
    public void showHistory(List<HistoryItem> history) {
        // Replaces every row with the given list.
        mHistoryAdapter.set(history);
    }
}
