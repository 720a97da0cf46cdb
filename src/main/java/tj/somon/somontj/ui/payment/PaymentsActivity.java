/*
 * Shows the user's payment history with All, Debit and Credit tabs. onStart fetches payments from
 * the server and parseAndStore writes the "results" array into Realm; the list is never filled
 * from the response directly but from an async Realm query whose change listener rebuilds the
 * adapter items, so new data reaches the screen through Realm. Selecting a tab replaces that query
 * with one filtered on transferType. A row's cancel button asks for confirmation, sends a cancel
 * request and, on success, fetches payments again. onStop cancels in-flight calls and onDestroy
 * detaches the Realm listener.
 */
package tj.somon.somontj.ui.payment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.material.tabs.TabLayout;
import com.syverix.uneguimn.R;
import com.mikepenz.fastadapter.FastAdapter;
import com.mikepenz.fastadapter.commons.adapters.FastItemAdapter;
import com.mikepenz.fastadapter.listeners.ClickEventHook;

import io.realm.RealmQuery;
import io.realm.RealmResults;
import io.realm.Sort;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import timber.log.Timber;

import tj.somon.somontj.model.Payment;
import tj.somon.somontj.retrofit.Requests;
import tj.somon.somontj.statistic.EventLogger;
import tj.somon.somontj.ui.BaseActivity;
import tj.somon.somontj.ui.personal.detail.PersonalAdvertActivity;

public class PaymentsActivity extends BaseActivity implements TabLayout.OnTabSelectedListener {

    @BindView(R.id.rvItems)
    RecyclerView mRvItems;

    @BindView(tj.somon.somontj.R.id.tab_layout)
    TabLayout mTabLayout;

    @BindView(R.id.toolbar)
    Toolbar mToolbar;

    @BindView(R.id.pbLoading)
    ProgressBar mPbLoading;

    @BindView(tj.somon.somontj.R.id.refreshItems)
    SwipeRefreshLayout mRefreshItems;

    /**
     * Tabs are kept so onTabSelected can match the selected tab by reference.
     */
    private TabLayout.Tab mAllTab;
    private TabLayout.Tab mDebetTab;
    private TabLayout.Tab mCreditTab;

    private FastItemAdapter<PaymentItem> mAdapter;
    /**
     * Live async query results driving the list; its change listener must be removed before it is
     * replaced, or the old query would keep overwriting the adapter.
     */
    private RealmResults<Payment> mQueryAsync;
    /**
     * In-flight calls are kept so cancelRequests can stop them when the screen stops or a new
     * fetch starts.
     */
    private Call<ResponseBody> mPaymentsCall;
    private Call<ResponseBody> mCancelPaymentCall;

    public static Intent getStartIntent(Context context) {
        return new Intent(context, PaymentsActivity.class);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(tj.somon.somontj.R.layout.activity_payments);
        ButterKnife.bind(this);

        EventLogger.logEvent("MyPaymentsScreenView");

        setSupportActionBar(mToolbar);
        final ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
        }

        // Tabs are created first and the listener is attached after they are added, so the
        // automatic selection of the first tab fires no callback; setupAdapter then builds the
        // unfiltered query itself.
        createTabs();
        setupAdapter();
    }

    @Override
    protected void onStart() {
        super.onStart();

        // Payments are fetched on every start because onStop cancels any unfinished request.
        requestPayments();
    }

    @Override
    protected void onStop() {
        // Pending callbacks are cancelled before the activity stops so they do not update views of
        // a stopped screen.
        cancelRequests();
        hideLoadingProgress();

        super.onStop();
    }

    @Override
    protected void onDestroy() {
        if (mQueryAsync != null) {
            // Detaching the listener keeps Realm from calling into the adapter after the activity
            // is destroyed.
            mQueryAsync.removeAllChangeListeners();
        }
        super.onDestroy();
    }

    @Override
    public void onTabSelected(TabLayout.Tab tab) {
        // Maps each tab to a transferType filter; null for All means no filter at all.
        if (tab == mAllTab) {
            rebuildQuery(null);
        } else if (tab == mCreditTab) {
            rebuildQuery("credit");
        } else if (tab == mDebetTab) {
            rebuildQuery("debit");
        }
    }

    @Override
    public void onTabUnselected(TabLayout.Tab tab) {

    }

    @Override
    public void onTabReselected(TabLayout.Tab tab) {

    }

    /**
     * Each call is cancelled only if not already cancelled, and its field is cleared after
     * cancelling.
     */
    private void cancelRequests() {
        if (mPaymentsCall != null) {
            if (!mPaymentsCall.isCanceled()) {
                mPaymentsCall.cancel();
                mPaymentsCall = null;
            }
        }

        if (mCancelPaymentCall != null) {
            if (!mCancelPaymentCall.isCanceled()) {
                mCancelPaymentCall.cancel();
                mCancelPaymentCall = null;
            }
        }
    }

    private void requestPayments() {
        showLoadingProgress();

        // Cancelling first means a second refresh replaces an unfinished fetch instead of running
        // alongside it; it also cancels any pending cancel-payment call.
        cancelRequests();

        mPaymentsCall = Requests.payments();
        mPaymentsCall.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                hideLoadingProgress();

                if (response.isSuccessful()) {

                    try {
                        // Successful responses are written to Realm on the activity's mRealm
                        // instance, and the query listener then refreshes the list; unsuccessful
                        // HTTP statuses only hide the progress bar.
                        String body = response.body().string();
                        tj.somon.somontj.realm.Payments.parseAndStore(new JSONObject(body).getJSONArray("results"), mRealm);
                    }catch (IOException|JSONException e) {
                        Timber.e(e);
                    }
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                hideLoadingProgress();
                Timber.e(t);
            }
        });
    }

    /**
     * Progress bar and list swap visibility; INVISIBLE rather than GONE keeps both views' layout
     * space.
     */
    private void hideLoadingProgress() {
        mPbLoading.setVisibility(View.INVISIBLE);
        mRvItems.setVisibility(View.VISIBLE);
    }

    private void showLoadingProgress() {
        mPbLoading.setVisibility(View.VISIBLE);
        mRvItems.setVisibility(View.INVISIBLE);
    }

    private void setupAdapter() {
        // The swipe spinner is stopped at once because loading is shown by mPbLoading instead.
        mRefreshItems.setOnRefreshListener(() -> {
            requestPayments();
            mRefreshItems.setRefreshing(false);
        });

        mRvItems.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        mAdapter = new FastItemAdapter<>();
        // Two click hooks are registered: one on a row's cancel button, one on its advert number.
        // Each onBind returns the view inside the holder the hook attaches to, and null for
        // holders of other types.
        mAdapter.withMultiSelect(false).withEventHook(new ClickEventHook<PaymentItem>() {
            @Override
            public void onClick(View v, int position, FastAdapter<PaymentItem> fastAdapter, PaymentItem item) {
                AlertDialog.Builder builder = new AlertDialog.Builder(PaymentsActivity.this);
                builder.setMessage(tj.somon.somontj.R.string.cancel_payment_message);
                // Only the positive button triggers cancellation; the negative button just closes
                // the dialog.
                builder.setPositiveButton(android.R.string.yes, (dialog, which) -> cancelPayment(item.getPayment()));
                builder.setNegativeButton(android.R.string.cancel, null);
                builder.show();
            }

            @Override
            public View onBind(RecyclerView.ViewHolder viewHolder) {
                if (viewHolder instanceof PaymentItem.ViewHolder) {
                    return ((PaymentItem.ViewHolder) viewHolder).btnCancel;
                }
                return null;
            }
        }).withEventHook(new ClickEventHook<PaymentItem>() {
            @Override
            public void onClick(View v, int position, FastAdapter<PaymentItem> fastAdapter, PaymentItem item) {
                // tvAdId is visible only when the payment has an advert id, so the id is present
                // when this runs; intValue keeps only the low 32 bits of the long id.
                startActivity(PersonalAdvertActivity.getStartIntent(
                        PaymentsActivity.this, item.getPayment().getAdvertId().intValue()));
            }

            @Override
            public View onBind(RecyclerView.ViewHolder viewHolder) {
                if (viewHolder instanceof PaymentItem.ViewHolder) {
                    return ((PaymentItem.ViewHolder) viewHolder).tvAdId;
                }
                return null;
            }
        }).withSelectWithItemUpdate(true);
        mRvItems.setAdapter(mAdapter);

        // Initial unfiltered query, matching the All tab that TabLayout selects first.
        rebuildQuery(null);
    }

    private void cancelPayment(Payment payment) {
        showLoadingProgress();

        // On success payments are fetched again so the new status arrives through Realm; on an
        // HTTP error the server's error body is shown as a toast.
        mCancelPaymentCall = Requests.cancelPayment(payment.getPk());
        mCancelPaymentCall.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                hideLoadingProgress();

                if (response.isSuccessful()) {
                    requestPayments();
                } else {

                    // Fallback text used if the error body cannot be read.
                    String error = "Failed to cancel transaction";
                    try {
                        error = response.errorBody().string();
                    } catch (IOException ignored) { }

                    Toast.makeText(PaymentsActivity.this, error, Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                hideLoadingProgress();
                Timber.e(t, "Payment cancelling failed");
            }
        });
    }

    private void rebuildQuery(String tabTag) {
        // Filters on transferType only when a tab value is given, and sorts by date descending so
        // the newest payments come first.
        RealmQuery<Payment> realmQuery = mRealm.where(Payment.class);
        if (tabTag != null) {
            realmQuery = realmQuery.equalTo("transferType", tabTag);
        }
        // The previous results lose their listener before being dropped, so only the current tab's
        // query updates the list.
        if (mQueryAsync != null) {
            mQueryAsync.removeAllChangeListeners();
            mQueryAsync = null;
        }
        mQueryAsync = realmQuery.sort("date", Sort.DESCENDING).findAllAsync();
        // Every change rebuilds the whole item list from the results and replaces the adapter
        // contents, keeping the list identical to the Realm query.
        mQueryAsync.addChangeListener(results -> {
            List<PaymentItem> items = new ArrayList<>();
            for (Payment p: results) {
                items.add(new PaymentItem().withPayment(p));
            }
            mAdapter.setNewList(items);
            mAdapter.notifyAdapterDataSetChanged();
        });
    }

    /**
     * Tab order is All, Debit, Credit; the first one added is the one TabLayout selects initially.
     */
    private void createTabs() {
        mAllTab = mTabLayout.newTab().setText(tj.somon.somontj.R.string.payments_all);
        mDebetTab = mTabLayout.newTab().setText(tj.somon.somontj.R.string.payments_debit);
        mCreditTab = mTabLayout.newTab().setText(tj.somon.somontj.R.string.payments_credit);

        mTabLayout.addTab(mAllTab);
        mTabLayout.addTab(mDebetTab);
        mTabLayout.addTab(mCreditTab);
        mTabLayout.addOnTabSelectedListener(this);
    }
}
