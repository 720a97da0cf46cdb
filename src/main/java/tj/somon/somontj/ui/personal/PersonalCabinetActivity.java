/*
 * Hosts a seven-page pager of PersonalAdListFragment lists and keeps the advert count in each tab
 * title current. On a fresh start it deletes stored TabPage rows and calls
 * Advertises.cleanUpMyAdverts, then builds the pager with every count at zero. Counts arrive two
 * ways: onStart and an ACTION_NEED_UPDATE_TAB broadcast fetch per-status totals from the server
 * through refreshTabCount, while an ACTION_UPDATE_TAB broadcast carries one tab's count directly.
 * Both paths end in updateTabTitle, which rewrites a title in TabPagerAdapter and makes the pager
 * redraw it. The local receiver is registered in onCreate and unregistered in onDestroy.
 */
package tj.somon.somontj.ui.personal;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.ProgressBar;

import androidx.appcompat.widget.Toolbar;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import io.realm.RealmResults;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import okhttp3.ResponseBody;

import retrofit2.Call;

import timber.log.Timber;

import tj.somon.somontj.R;
import tj.somon.somontj.model.TabPage;
import tj.somon.somontj.realm.Advertises;
import tj.somon.somontj.retrofit.Requests;
import tj.somon.somontj.statistic.EventLogger;
import tj.somon.somontj.ui.BaseActivity;
import tj.somon.somontj.ui.personal.list.PersonalAdListFragment;

public class PersonalCabinetActivity extends BaseActivity {

    public static final int PAGE_SIZE = 25;
    /**
     * Broadcast action carrying one tab's new count in ADVERT_COUNT, with the tab key in
     * PersonalAdListFragment.ADVERTISE_TAB.
     */
    public static final String ACTION_UPDATE_TAB = "tj.somon.update.tab";
    public static final String ADVERT_COUNT = "ADVERT_COUNT";
    /**
     * Broadcast action that needs no extras and triggers a fresh server fetch of every count.
     */
    public static final String ACTION_NEED_UPDATE_TAB = "tj.somon.need.update.tab";

    /**
     * Pending network calls; onDestroy cancels each one and then empties the list.
     */
    List<Call<ResponseBody>> myAdRequest = new ArrayList<>();
    ProgressBar progressBar;
    public TabPagerAdapter adapter;
    private BroadcastReceiver mReceiver;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_ads);
        progressBar = findViewById(com.syverix.uneguimn.R.id.loader);
        Toolbar myToolbar = findViewById(R.id.toolbar);
        setSupportActionBar(myToolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        // The stored TabPage rows are deleted and Advertises.cleanUpMyAdverts runs only on a fresh
        // start, not when the activity is recreated with saved state. The deletion runs inside a
        // Realm transaction because Realm requires one for writes.
        if (savedInstanceState == null) {
            RealmResults<TabPage> results = mRealm.where(TabPage.class).findAll();
            mRealm.executeTransaction(realm -> results.deleteAllFromRealm());
            Advertises.cleanUpMyAdverts();
        }
        initViewPager();

        IntentFilter filter = new IntentFilter(ACTION_UPDATE_TAB);
        filter.addAction(ACTION_NEED_UPDATE_TAB);
        mReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // Action strings are compared ignoring case. A missing tab extra gives -1, the key
                // of the all-adverts tab, and a missing count gives 0.
                if (ACTION_UPDATE_TAB.equalsIgnoreCase(intent.getAction())) {
                    int tab = intent.getIntExtra(PersonalAdListFragment.ADVERTISE_TAB, -1);
                    int count = intent.getIntExtra(ADVERT_COUNT, 0);
                    updateTabTitle(tab, count);
                } else if (ACTION_NEED_UPDATE_TAB.equalsIgnoreCase(intent.getAction())) {
                    refreshTabCount();
                }
            }
        };

        // Registered with LocalBroadcastManager, so only broadcasts sent inside this app process
        // reach it.
        LocalBroadcastManager.getInstance(this)
                .registerReceiver(mReceiver, filter);
        EventLogger.logEvent("MyAdsListingView", 2);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Runs on every start, including returns from other screens, so the counts are fetched
        // again each time the activity becomes visible.
        refreshTabCount();
    }

    @Override
    protected void onDestroy() {
        // Cleanup order: Realm listeners are removed, the receiver is unregistered, then every
        // call in myAdRequest is cancelled and the list emptied, all before super.onDestroy runs.
        mRealm.removeAllChangeListeners();
        LocalBroadcastManager.getInstance(this)
                .unregisterReceiver(mReceiver);
        for (Call<ResponseBody> call : myAdRequest) {
            call.cancel();
        }
        myAdRequest.clear();
        super.onDestroy();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        if (menuItem.getItemId() == android.R.id.home) {
            finish();
            return true;
        }

        return super.onOptionsItemSelected(menuItem);
    }

    /**
     * Обновляет счетчик рядом с названием табы
     *
     * @param position - позиция таба
     * @param count    - кол-во "пользовательских" объявлений
     */
    public void updateTabTitle(int position, int count) {
        // position is a title key, not a page index: -1 is the all tab and 1 to 6 are the others,
        // as set in initViewPager. Nothing happens before the adapter exists or once the activity
        // is finishing. notifyDataSetChanged makes the TabLayout bound in initViewPager re-read
        // the page titles.
        if (adapter != null && !isFinishing()) {
            adapter.addTitleFragment(position, Advertises.getTitle(this, position, count));
            adapter.notifyDataSetChanged();
        }
    }

    public void showProgress() {
        progressBar.setVisibility(View.VISIBLE);
    }

    public void hideProgress() {
        if (progressBar != null) {
            progressBar.setVisibility(View.GONE);
        }
    }

    private void initViewPager() {

        ViewPager viewPager = findViewById(R.id.viewpager);

        adapter = new TabPagerAdapter(getSupportFragmentManager());
        // Keys here must match TabPagerAdapter.getPageTitle: page 0 reads key -1, and pages 1 to 6
        // read keys 1 to 6. Each title starts with a count of 0 until refreshTabCount or a
        // broadcast replaces it.
        adapter.addTitleFragment(-1,
                getString(R.string.personal_office_tab_title_all, 0));
        adapter.addTitleFragment(1,
                getString(R.string.personal_office_tab_title_active, 0));
        adapter.addTitleFragment(2,
                getString(R.string.personal_office_tab_title_moderating, 0));
        adapter.addTitleFragment(3,
                getString(R.string.personal_office_tab_title_archive, 0));
        adapter.addTitleFragment(4,
                getString(R.string.personal_office_tab_title_blocked, 0));
        adapter.addTitleFragment(5,
                getString(R.string.personal_office_tab_title_rejected, 0));
        adapter.addTitleFragment(6,
                getString(R.string.personal_office_tab_title_deleted, 0));

        viewPager.setAdapter(adapter);
        final TabLayout tabLayout = findViewById(com.syverix.uneguimn.R.id.tablayout);

        // Binds the tabs to the pager, so the tab labels come from the adapter's getPageTitle.
        tabLayout.setupWithViewPager(viewPager);
    }

    private void refreshTabCount() {
        // The subscription is handed to disposeOnDestroy. The request runs on the io scheduler,
        // and the result is handled on the main thread, where the adapter and views may be
        // touched.
        disposeOnDestroy(Requests.countsByStatusRx()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(counts -> {
                    int all = 0;
                    // Each key is a status number as text, which Advertises.getTabByStatus maps to
                    // a tab key; a null count counts as 0. Example: {"1":3,"3":null,"4":2} updates
                    // three tabs with 3, 0 and 2, and the all tab then gets 5.
                    for (Map.Entry<String, Integer> entry : counts.entrySet()) {
                        Integer value = (entry.getValue() == null) ? 0 : entry.getValue();

                        updateTabTitle(Advertises.getTabByStatus(Integer.parseInt(entry.getKey())), value);
                        all += value;
                    }
                    // The all tab shows the sum of the per-status counts rather than a separate
                    // server total.
                    if (!isFinishing()) {
                        updateTabTitle(-1, all);
                    }
                }, Timber::e)
        );
    }
}
