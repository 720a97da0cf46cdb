/*
 * Shows one tab of the user's own ads. A Realm query, chosen by the tab argument, drives the list,
 * while Retrofit requests fetch pages from the server and Advertises.saveMyAdsFromJson writes them
 * into Realm, whose change listener then pushes the rows into the adapter. Paging state lives in
 * one TabPage row per tab: a response with a "next" link advances it, and the scroll listener's
 * onLoadMore requests the stored page. Loading starts only once onActivityCreated has run and the
 * fragment is visible to the user. Hiding the tab resets its page to 1, and mTabToCount caches
 * server totals per tab, which are passed with each request.
 */
package tj.somon.somontj.ui.personal;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.annotation.IntDef;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.mikepenz.fastadapter.adapters.ItemAdapter;
import com.mikepenz.fastadapter.commons.adapters.FastItemAdapter;
import com.mikepenz.fastadapter_extensions.items.ProgressItem;

import io.realm.OrderedCollectionChangeSet;
import io.realm.Realm;
import io.realm.RealmResults;
import io.realm.Sort;

import java.io.IOException;
import java.lang.annotation.Retention;
import java.util.HashMap;
import java.util.Map;

import okhttp3.ResponseBody;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import timber.log.Timber;

import tj.somon.somontj.CreateNewAdActivity;
import tj.somon.somontj.R;
import tj.somon.somontj.helper.ErrorHandling;
import tj.somon.somontj.model.AdItem;
import tj.somon.somontj.model.TabPage;
import tj.somon.somontj.realm.Advertises;
import tj.somon.somontj.realm.SafeRealm;
import tj.somon.somontj.retrofit.Requests;
import tj.somon.somontj.ui.personal.detail.PersonalAdvertActivity;
import tj.somon.somontj.utils.AppSettings;

import static java.lang.annotation.RetentionPolicy.SOURCE;

public class PersonalAdListFragment extends Fragment {

    /**
     * Page number meaning "start over": updatePage drops the tab's cached total when given it, and
     * setUserVisibleHint reloads only when the stored page still equals it.
     */
    public static final int INITIAL_LOADING_PAGE = 1;

    /**
     * Tab ids passed as the ADVERTISE_TAB argument; each tab other than ALL_TAB and DELETED_TAB is
     * matched by the exact status from Advertises.getStatusByTab.
     */
    public final static int ALL_TAB = -1;
    public final static int ACTIVE_TAB = 1;
    public final static int MODERATING_TAB = 2;
    public final static int HIDDEN_TAB = 3;
    public final static int BLOCKED_TAB = 4;
    public final static int REJECTED_TAB = 5;
    public final static int DELETED_TAB = 6;
    /**
     * Source-only marker that limits int parameters and return values to the tab constants above,
     * for lint checks.
     */
    @Retention(SOURCE)
    @IntDef({ALL_TAB, ACTIVE_TAB, MODERATING_TAB, HIDDEN_TAB, BLOCKED_TAB, REJECTED_TAB, DELETED_TAB})
    public @interface AdTab {
    }

    @BindView(R.id.adItemsList) RecyclerView mRecyclerView;
    @BindView(com.syverix.uneguimn.R.id.refreshAdItems) SwipeRefreshLayout mRefreshAdItems;
    @BindView(R.id.btnAdAdd) Button mBtnAddAdd;

    /**
     * Set in onCreateView and used in onDestroyView to clear the bound views.
     */
    Unbinder unbinder;
    public static String ADVERTISE_TAB = "ADVERTISE_TAB";

    private FastItemAdapter<AdItem> mFastItemAdapter;
    private ItemAdapter footerAdapter;
    /**
     * Kept so that visibility changes and responses can reset its previous total and toggle its
     * network-loading flag.
     */
    private EndlessRecyclerOnTopScrollListener mListener;
    private Realm mRealm;
    /**
     * Only the latest request is kept: requestAds cancels the previous one before starting a new
     * one, and onStop cancels whatever is in flight.
     */
    private Call<ResponseBody> mAdItemsCall;

    /**
     * Both flags must be true before initial loading runs, because the user-visible hint can
     * arrive before or after the activity is created.
     */
    private boolean mIsVisibleToUser;
    private boolean mOnActivityCreated = false;
    /**
     * Server total per tab id. It is stored only after a page beyond the first arrives, removed
     * whenever loading restarts at page 1, and sent with the next request (null when absent).
     */
    private Map<Integer, Integer> mTabToCount = new HashMap<>();

    /**
     * Live async query results; their change listener is removed in onDestroyView before Realm is
     * closed.
     */
    private RealmResults<AdItem> mAllAsync;

    /**
     * The tab is stored in the arguments bundle, so getTabId can read it again after the system
     * recreates the fragment.
     */
    static PersonalAdListFragment newInstance(@AdTab int tab) {
        PersonalAdListFragment fragment = new PersonalAdListFragment();
        Bundle args = new Bundle();
        args.putInt(ADVERTISE_TAB, tab);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Becoming visible loads only when the view setup is done and the stored page is still 1, so a
     * tab whose paging has advanced is not reloaded. Becoming hidden resets the page to 1, calls
     * cleanUpMyAdverts, and zeroes the listener's previous total so the next visit loads again.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        mIsVisibleToUser = isVisibleToUser;
        super.setUserVisibleHint(isVisibleToUser);

        if (isVisibleToUser && mOnActivityCreated && getPage().getPage() == INITIAL_LOADING_PAGE) {
            initialLoading();
        }
        if (!isVisibleToUser && mRealm != null) {
            updatePage(INITIAL_LOADING_PAGE);
            Advertises.cleanUpMyAdverts(getTabId());
            // Force load on visit next
            mListener.setPreviousTotal(0);
        }
    }

    /**
     * Realm opened here is closed in onDestroyView; the footer adapter is added at order 1, after
     * the main items, so its progress item appears at the end of the list.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        mRealm = SafeRealm.get().realm();

        mFastItemAdapter = new FastItemAdapter<>();
        footerAdapter = ItemAdapter.items();
        mFastItemAdapter.addAdapter(1, footerAdapter);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.my_ads_fragment, container, false);
        unbinder = ButterKnife.bind(this, root);

        mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        mRecyclerView.setAdapter(mFastItemAdapter);

        // onLoadMore fetches only while this tab is visible, so tabs hidden in the pager fire no
        // requests; the disabled progress item stays in the footer until requestAds' callback
        // clears it.
        EndlessRecyclerOnTopScrollListener listener =
                new EndlessRecyclerOnTopScrollListener(mFastItemAdapter, 0) {
                    @Override public void onLoadMore(int currentPage) {
                        if (mIsVisibleToUser) {
                            // Show loading item
                            footerAdapter.clear();
                            footerAdapter.add(new ProgressItem().withEnabled(false));

                            // Requests the page stored in TabPage, which handleMyAdsResult
                            // advanced after the previous response carried a "next" link.
                            requestAds(null, getPage().getPage(), getTabId());
                        }
                    }

                    @Override public void onNothingToLoad() {
                    }
                };
        mListener = listener;
        mRecyclerView.addOnScrollListener(listener);

        int currentId = AppSettings.getProfileId();

        // ALL_TAB matches every status, DELETED_TAB excludes status 4 and needs a non-empty
        // deferred_remove_info, and any other tab matches one exact status; every branch filters
        // by author and sorts by newest raiseDate first.
        if (ALL_TAB == getTabId()) {
            mAllAsync = mRealm.where(AdItem.class)
                    .equalTo("authorId", currentId)
                    .sort("raiseDate", Sort.DESCENDING)
                    .findAllAsync();
        } else if (DELETED_TAB == getTabId()) {
            Advertises.getStatusByTab(getTabId());
            mAllAsync = mRealm.where(AdItem.class)
                    .equalTo("authorId", currentId)
                    .notEqualTo("status", 4)
                    .notEqualTo("deferred_remove_info", "")
                    .sort("raiseDate", Sort.DESCENDING)
                    .findAllAsync();
        } else {
            Integer status = Advertises.getStatusByTab(getTabId());
            mAllAsync = mRealm.where(AdItem.class)
                    .equalTo("authorId", currentId)
                    .equalTo("status", status)
                    .sort("raiseDate", Sort.DESCENDING)
                    .findAllAsync();
        }

        // Each notification replaces the adapter's list with the live results; a null change set
        // is treated as a full reload, otherwise only the affected ranges are reported.
        mAllAsync.addChangeListener((adItems, changeSet) -> {
            mFastItemAdapter.setNewList(adItems);

            if (null == changeSet) {
                mFastItemAdapter.notifyAdapterDataSetChanged();
            } else {
                Timber.v("Realm changes %s; %s", adItems.size(), changeSet);

                OrderedCollectionChangeSet.Range[] deletionRanges = changeSet.getDeletionRanges();
                // Deletion ranges are walked from last to first, so reporting a later removal does
                // not shift the start indices of earlier ranges still to be reported.
                for (int i = deletionRanges.length - 1; i >= 0; i--) {
                    OrderedCollectionChangeSet.Range range = deletionRanges[i];
                    mFastItemAdapter.notifyAdapterItemRangeRemoved(range.startIndex, range.length);
                }

                OrderedCollectionChangeSet.Range[] insertionRanges = changeSet.getInsertionRanges();
                for (OrderedCollectionChangeSet.Range range : insertionRanges) {
                    mFastItemAdapter.notifyAdapterItemRangeInserted(range.startIndex, range.length);
                }

                OrderedCollectionChangeSet.Range[] changeRanges = changeSet.getChangeRanges();
                for (OrderedCollectionChangeSet.Range range : changeRanges) {
                    mFastItemAdapter.notifyAdapterItemRangeChanged(range.startIndex, range.length);
                }
                // Hides the add button as soon as the list has rows; only handleMyAdsResult shows
                // it, for an empty ALL tab.
                if (mFastItemAdapter.getItemCount() != 0) {
                    mBtnAddAdd.setVisibility(View.GONE);
                }
            }
        });

        // Opens the detail screen for the clicked ad's id; returning true marks the click as
        // handled.
        mFastItemAdapter.withOnClickListener((view, adapter, item, position) -> {
            startActivity(PersonalAdvertActivity.getStartIntent(getContext(), item.getId()));
            return true;
        });

        mRefreshAdItems.setOnRefreshListener(() -> updateAds());

        return root;
    }

    /**
     * Pull-to-refresh path: calls cleanUpMyAdverts, broadcasts a tab-update request, resets paging
     * to page 1 (which drops the cached total) and requests that page. The extra callback stops
     * the refresh spinner on both success and failure.
     */
    private void updateAds() {
        Advertises.cleanUpMyAdverts(getTabId());
        Callback<ResponseBody> callback = new Callback<ResponseBody>() {
            @Override
            public void onResponse(@NonNull Call<ResponseBody> call, @NonNull Response<ResponseBody> response) {
                if (!isDetached() && mRefreshAdItems != null) {
                    mRefreshAdItems.setRefreshing(false);
                }
            }

            @Override
            public void onFailure(@NonNull Call<ResponseBody> call, @NonNull Throwable t) {
                if (isVisible() && mRefreshAdItems != null) {
                    mRefreshAdItems.setRefreshing(false);
                }
            }
        };
        // Sent through LocalBroadcastManager, so only receivers registered with it inside this app
        // process see it.
        Intent intent = new Intent("tj.somon.need.update.tab");
        LocalBroadcastManager.getInstance(requireContext()).sendBroadcast(intent);
        requestAds(callback, updatePage(INITIAL_LOADING_PAGE).getPage(), getTabId());
    }

    /**
     * Restores the per-tab totals saved under the constant names, skipping missing ones, then
     * marks setup as done and loads at once if the hint already made the fragment visible.
     */
    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        if (null != savedInstanceState) {
            Object aLL_TAB = savedInstanceState.getSerializable("ALL_TAB");
            if (aLL_TAB != null) mTabToCount.put(ALL_TAB, (Integer) aLL_TAB);
            Object aCTIVE_TAB = savedInstanceState.getSerializable("ACTIVE_TAB");
            if (aCTIVE_TAB != null) mTabToCount.put(ACTIVE_TAB, (Integer) aCTIVE_TAB);
            Object mODERATING_TAB = savedInstanceState.getSerializable("MODERATING_TAB");
            if (mODERATING_TAB != null) mTabToCount.put(MODERATING_TAB, (Integer) mODERATING_TAB);
            Object hIDDEN_TAB = savedInstanceState.getSerializable("HIDDEN_TAB");
            if (hIDDEN_TAB != null) mTabToCount.put(HIDDEN_TAB, (Integer) hIDDEN_TAB);
            Object bLOCKED_TAB = savedInstanceState.getSerializable("BLOCKED_TAB");
            if (bLOCKED_TAB != null) mTabToCount.put(BLOCKED_TAB, (Integer) bLOCKED_TAB);
            Object rEJECTED_TAB = savedInstanceState.getSerializable("REJECTED_TAB");
            if (rEJECTED_TAB != null) mTabToCount.put(REJECTED_TAB, (Integer) rEJECTED_TAB);
            Object dELETED_TAB = savedInstanceState.getSerializable("DELETED_TAB");
            if (dELETED_TAB != null) mTabToCount.put(DELETED_TAB, (Integer) dELETED_TAB);
        }

        mOnActivityCreated = true;
        if (mIsVisibleToUser) {
            initialLoading();
        }
    }

    /**
     * Stores each cached total under its tab's name; Map.get yields null for tabs with no total,
     * and restoring skips nulls.
     */
    @Override
    public void onSaveInstanceState(@NonNull Bundle bundle) {
        super.onSaveInstanceState(bundle);
        bundle.putSerializable("ACTIVE_TAB", mTabToCount.get(ACTIVE_TAB));
        bundle.putSerializable("MODERATING_TAB", mTabToCount.get(MODERATING_TAB));
        bundle.putSerializable("HIDDEN_TAB", mTabToCount.get(HIDDEN_TAB));
        bundle.putSerializable("BLOCKED_TAB", mTabToCount.get(BLOCKED_TAB));
        bundle.putSerializable("REJECTED_TAB", mTabToCount.get(REJECTED_TAB));
        bundle.putSerializable("DELETED_TAB", mTabToCount.get(DELETED_TAB));
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onStop() {
        // Cancels the in-flight request so no response is processed while the fragment is stopped.
        super.onStop();
        if (mAdItemsCall != null) {
            mAdItemsCall.cancel();
        }
    }

    @Override
    public void onDestroyView() {
        // Listeners are removed before Realm is closed, then unbinding nulls the bound view
        // fields.
        super.onDestroyView();

        if (mAllAsync.isValid()) {
            mAllAsync.removeAllChangeListeners();
        }
        if (!mRealm.isClosed()) {
            mRealm.close();
        }
        unbinder.unbind();
    }

    /**
     * Shows the activity's progress, which hideProgress clears after the response. It drops the
     * tab's cached total, calls cleanUpMyAdverts and zeroes the listener's previous total before
     * requesting the stored page.
     */
    private void initialLoading() {
        getParentActivity().showProgress();

        int tab = getTabId();
        mTabToCount.remove(tab);
        Advertises.cleanUpMyAdverts(tab);

        // Force load on visit next
        mListener.setPreviousTotal(0);
        requestPage();
    }

    /**
     * Writes the page into this tab's TabPage row inside a transaction and returns that row. For
     * example, after a page 2 response with a "next" link, updatePage(3) stores 3; a value of 1
     * also removes the cached total.
     */
    private TabPage updatePage(int page) {
        TabPage tabPage = getPage();
        int tab = tabPage.getTab();
        if (page == INITIAL_LOADING_PAGE) {
            mTabToCount.remove(tab);
        }

        mRealm.executeTransaction(realm -> {
            tabPage.setPage(page);
            realm.copyToRealmOrUpdate(tabPage);
        });

        return tabPage;
    }

    private @AdTab int getTabId() {
        //noinspection ResourceType
        return getArguments().getInt(ADVERTISE_TAB);
    }

    private void requestPage() {
        requestAds(null, getPage().getPage(), getTabId());
    }

    /**
     * Looks up this tab's TabPage row; on the first call for a tab it stores a new row at page 1
     * in its own transaction.
     */
    public TabPage getPage() {
        TabPage page = mRealm.where(TabPage.class)
                .equalTo("tab", getTabId())
                .findFirst();
        if (page == null) {
            page = new TabPage();
            page.setTab(getTabId());
            page.setPage(INITIAL_LOADING_PAGE);

            mRealm.beginTransaction();
            mRealm.copyToRealm(page);
            mRealm.commitTransaction();
        }
        return page;
    }

    /**
     * Opens the ad creation screen; skipped while the fragment has no activity.
     */
    @OnClick(R.id.btnAdAdd)
    void onAddAdClicked() {
        if (getActivity() != null) {
            startActivity(CreateNewAdActivity.Companion.getIntent(getActivity()));
        }
    }

    /**
     * Marks the listener as loading, replaces any running call, and asks for 25 ads of the given
     * page filtered by the tab's status and cached total. On response the footer is cleared, the
     * loading flag is reset, the body is parsed, the inner callback runs, and then progress is
     * hidden.
     */
    private void requestAds(@Nullable final Callback<ResponseBody> innerCallback, int page, @AdTab int tab) {
        if (mListener != null) {
            mListener.setNetworkLoading(true);
        }
        Integer publicationCountByTab = mTabToCount.get(tab);

        if (mAdItemsCall != null) {
            mAdItemsCall.cancel();
        }
        mAdItemsCall = Requests.myAdvertises(
                25, page, getStatusForRequest(tab), publicationCountByTab);

        mAdItemsCall.enqueue(new Callback<ResponseBody>() {
            @Override public void onResponse(@NonNull Call<ResponseBody> call, @NonNull Response<ResponseBody> response) {
                // A cancelled call was replaced by a newer one, so its response must not clear the
                // footer or change paging.
                if (call.isCanceled()) {
                    return;
                }
                // Hide loading item
                footerAdapter.clear();
                mListener.setNetworkLoading(false);

                if (response.isSuccessful()) {
                    handleMyAdsResult(call, response, tab, page);
                } else {
                    ErrorHandling.handleResponseProcessingError(call, response);
                }

                if (innerCallback != null) {
                    innerCallback.onResponse(call, response);
                }

                hideProgress();
            }

            @Override public void onFailure(@NonNull Call<ResponseBody> call, @NonNull Throwable t) {
                handleMyAdsError(call, t);

                if (innerCallback != null) {
                    innerCallback.onFailure(call, t);
                }
            }
        });
    }

    /**
     * Failure path repeats the success cleanup (footer, loading flag, progress) before reporting
     * the error.
     */
    private void handleMyAdsError(Call<ResponseBody> call, @NonNull Throwable t) {
        // Hide loading item
        footerAdapter.clear();
        mListener.setNetworkLoading(false);

        hideProgress();
        ErrorHandling.handleRetrofitFailure(call, t);
    }

    /**
     * Parses a JSON object with "results", "count" and "next". The page advances only if the
     * server reports a next page and the stored page still equals the requested one. For example,
     * a page 2 response moves the stored page from 2 to 3, and a repeated page 2 response then
     * finds 3 and changes nothing.
     */
    private void handleMyAdsResult(Call<ResponseBody> call, Response<ResponseBody> response,
                                   @AdTab int tab, int page) {
        try {
            ResponseBody responseBody = response.body();
            if (responseBody != null) {

                JSONObject jsonObject = new JSONObject(responseBody.string());
                JSONArray jsonArray = jsonObject.getJSONArray("results");
                // optInt gives 0 when "count" is missing, so a body without a count shows the add
                // button on the ALL tab.
                int total = jsonObject.optInt("count");
                if (tab == ALL_TAB && total == 0) {
                    mBtnAddAdd.setVisibility(View.VISIBLE);
                } else {
                    mBtnAddAdd.setVisibility(View.GONE);
                }

                if (mListener != null) {
                    if (page > 1) {
                        // Total is cached only for pages after the first
                        mTabToCount.put(tab, total);
                    }
                    mListener.setTotalItems(total);
                }

                if (!jsonObject.isNull("next") && getPage().getPage() == page) {
                    updatePage(page + 1);
                }

                // Saving to Realm fires the query's change listener, which refreshes the list.
                Advertises.saveMyAdsFromJson(jsonArray);
            }
        } catch (JSONException | IOException e) {
            ErrorHandling.handleResponseProcessingError(call, response);
        }
    }

    private void hideProgress() {
        PersonalCabinetActivity parentActivity = getParentActivity();
        // getActivity returns null once the fragment is detached, which can happen before a late
        // response arrives.
        if (parentActivity != null) {
            parentActivity.hideProgress();
        }
    }

    @Nullable
    private PersonalCabinetActivity getParentActivity() {
        // The cast requires the host activity to be a PersonalCabinetActivity; any other host
        // throws ClassCastException.
        return (PersonalCabinetActivity) getActivity();
    }

    private Integer getStatusForRequest(@AdTab int tab) {
        // ALL_TAB sends no status, so the server returns ads of every status.
        return tab == ALL_TAB ? null : Advertises.getStatusByTab(tab);
    }
}
