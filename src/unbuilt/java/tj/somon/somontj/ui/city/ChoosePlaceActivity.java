/*
 * Lets the user pick cities and, optionally, their districts, and returns the choice as a multimap
 * from city id to district ids. A city id paired with ALL_DISTRICTS_ID stands for the whole city,
 * and key ALL_DISTRICTS_ID stands for the "all cities" row. Cities and settings are requested
 * together and handed to Cities.parseCityResponse, and the three lists are then built from Realm
 * queries. One RecyclerView switches between a city list, a district list for mCurrentCity, and a
 * flat alphabetical list of cities and districts used while a search query is typed. Click and
 * selection listeners on each list edit the shared mSelectedCityDistricts, which proceedSelection
 * returns as the activity result.
 */
package tj.somon.somontj.ui.city;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.google.common.collect.HashMultimap;
import com.mikepenz.fastadapter.IAdapter;
import com.mikepenz.fastadapter.IItemAdapter;
import com.mikepenz.fastadapter.ISelectionListener;
import com.mikepenz.fastadapter.commons.adapters.FastItemAdapter;
import com.mikepenz.fastadapter.listeners.OnClickListener;
import com.mikepenz.materialize.util.KeyboardUtil;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;
import io.realm.Realm;
import io.realm.RealmList;
import io.realm.RealmResults;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import okhttp3.ResponseBody;

import timber.log.Timber;

import tj.somon.somontj.AlertDialogFactory;
import tj.somon.somontj.R;
import tj.somon.somontj.helper.ErrorHandling;
import tj.somon.somontj.model.City;
import tj.somon.somontj.model.District;
import tj.somon.somontj.realm.Cities;
import tj.somon.somontj.realm.SafeRealm;
import tj.somon.somontj.retrofit.Requests;
import tj.somon.somontj.retrofit.response.ApiSetting;
import tj.somon.somontj.utils.Strings;

public class ChoosePlaceActivity extends AppCompatActivity {

    /**
     * Keys for the launch flags written by getStartIntent and read back by the is...() helpers;
     * every flag defaults to false when absent except finish-on-selection, which defaults to true.
     */
    private static final String EXTRA_SHOW_ALL_CITIES = "com.syverix.uneguimn.choose.place.show_all_cities";
    private static final String EXTRA_SHOW_DISTRICTS = "com.syverix.uneguimn.choose.place.show_districts";
    private static final String EXTRA_SHOW_SELECTION_ICON = "com.syverix.uneguimn.choose.place.show_selection_icon";
    private static final String EXTRA_ALLOW_ALL_DISTRICTS_SELECTION = "com.syverix.uneguimn.choose.place.all_districts_select.allow";
    private static final String EXTRA_DISTRICT_MULTI_SELECTION = "com.syverix.uneguimn.choose.place.districts_multi_select.allow";
    private static final String EXTRA_CITY_MULTI_SELECTION = "com.syverix.uneguimn.choose.place.city_multi_select.allow";
    private static final String EXTRA_SELECTION = "com.syverix.uneguimn.choose.place.selection";
    private static final String EXTRA_FINISH_ON_SELECTION = "com.syverix.uneguimn.choose.place.finish_on_selection";
    private static final String EXTRA_ENABLE_HOME = "com.syverix.uneguimn.choose.place.back";
    private static final String EXTRA_ENABLE_SKIP_CITY = "com.syverix.uneguimn.skip.city.enabled";

    /**
     * Result key whose value is the selection multimap, stored as a Serializable HashMultimap.
     */
    public static final String RESULT_EXTRA_SELECTION = "result.selected.places";

    /**
     * Place id of the "all cities" and "all districts" rows, and also the district value that
     * marks a whole city as chosen.
     */
    public static final int ALL_DISTRICTS_ID = -1;

    @BindView(R.id.rvCities)
    RecyclerView mRvPlaces;
    @BindView(R.id.btnContinue)
    Button mBtnContinue;
    @BindView(R.id.svFilter)
    SearchView mSvFilter;
    @BindView(R.id.progressBar)
    View mProgressBar;
    @BindView(R.id.toolbar)
    Toolbar mToolbar;

    private Unbinder mUnbinder;
    private FastItemAdapter<PlaceItem> mCityAdapter;
    private FastItemAdapter<PlaceItem> mDistrictAdapter;
    /**
     * Flat list of cities plus their districts; a district row carries its city id as tag, while
     * city rows have no tag.
     */
    private FastItemAdapter<PlaceItem> mAllFilteredAdapter;
    /**
     * Opened in onCreate and closed in onDestroy; every list-filling query runs against this
     * instance.
     */
    private Realm mRealm;

    /**
     * Records the list that was showing before the search list replaced it, so that clearing the
     * query or pressing back can return to it.
     */
    private FastItemAdapter<PlaceItem> mLastUsedAdapter;
    /**
     * City whose districts are loaded in mDistrictAdapter; the district listeners and helpers key
     * their selection edits by this id, so it must be set before the district list is used.
     */
    private int mCurrentCity;

    /**
     * Empty queries and the ALL_DISTRICTS_ID rows always pass; any other row passes when
     * Strings.containsIgnoreCase finds the query in its displayed name.
     */
    private final IItemAdapter.Predicate<PlaceItem> mPlaceFilterPredicate = (item, constraint) -> {
        if (TextUtils.isEmpty(constraint)) {
            return true;
        }

        if (item.getPlaceId() == ALL_DISTRICTS_ID || item.getPlaceId() == ALL_DISTRICTS_ID) {
            return true;
        }

        return Strings.containsIgnoreCase(item.getName().getText().toString(), constraint);
    };

    /**
     * Current load subscription; cancelAllRequestsIfAny sets it to null, and onStart uses that
     * null to tell that a fresh load is needed.
     */
    private Disposable mSubscribe;
    /**
     * Selection state shared by all three lists. Example: {7:[-1], 9:[3,5]} means all of city 7
     * plus districts 3 and 5 of city 9, while {-1:[-1]} means the all-cities row.
     */
    private HashMultimap<Integer, Integer> mSelectedCityDistricts = HashMultimap.create();

    /**
     * Packs each option into the intent; the initial selection goes in as a Serializable extra
     * that onCreate copies into mSelectedCityDistricts.
     */
    public static Intent getStartIntent(Context context,
            boolean showAllCities,
            boolean showSelectionIcon,
            boolean showDistricts,
            boolean allowAllDistrictsSelection,
            boolean districtSelectionMulti,
            boolean cityMultiSelection,
            boolean finishOnSelection,
            HashMultimap<Integer, Integer> selectedCityDistricts,
            boolean enableHomeButton,
            boolean enableSkipCity) {

        Intent intent = new Intent(context, ChoosePlaceActivity.class);
        intent.putExtra(EXTRA_SHOW_ALL_CITIES, showAllCities);
        intent.putExtra(EXTRA_SHOW_SELECTION_ICON, showSelectionIcon);
        intent.putExtra(EXTRA_SHOW_DISTRICTS, showDistricts);
        intent.putExtra(EXTRA_ALLOW_ALL_DISTRICTS_SELECTION, allowAllDistrictsSelection);
        intent.putExtra(EXTRA_DISTRICT_MULTI_SELECTION, districtSelectionMulti);
        intent.putExtra(EXTRA_CITY_MULTI_SELECTION, cityMultiSelection);
        intent.putExtra(EXTRA_FINISH_ON_SELECTION, finishOnSelection);
        intent.putExtra(EXTRA_SELECTION, selectedCityDistricts);
        intent.putExtra(EXTRA_ENABLE_HOME, enableHomeButton);
        intent.putExtra(EXTRA_ENABLE_SKIP_CITY, enableSkipCity);

        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_choose_place);
        mUnbinder = ButterKnife.bind(this);

        setSupportActionBar(mToolbar);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null
                && getIntent().getBooleanExtra(EXTRA_ENABLE_HOME, false)) {
            actionBar.setDisplayHomeAsUpEnabled(true);
        }

        // The Realm instance obtained here stays open until onDestroy closes it.
        mRealm = SafeRealm.get().realm();

        //noinspection unchecked
        HashMultimap<Integer, Integer> serializableSelection = (HashMultimap<Integer, Integer>) getIntent().getSerializableExtra(EXTRA_SELECTION);
        // The passed selection is copied into this activity's own multimap, so listeners edit that
        // copy; with no extra the selection starts empty.
        if (serializableSelection != null) {
            mSelectedCityDistricts.putAll(serializableSelection);
        }

        // In finish-on-selection mode a single pick ends the screen, so no Continue button is
        // needed; with multi-selection a pick does not end it, so the button stays.
        mBtnContinue.setVisibility(isFinishOnSelection() && !isCityMultiSelection() && !isDistrictMultiSelection() ? View.GONE : View.VISIBLE);

        mRvPlaces.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
        mRvPlaces.addItemDecoration(new DividerItemDecoration(this, DividerItemDecoration.VERTICAL));

        // mDistrictAdapter exists only in this mode; without it no city gets subitems and no
        // district rows are built, so the district paths that use it are never reached.
        if (isShowDistricts()) {
            setupDistrictAdapter(savedInstanceState);
        }

        setupCityAdapter(savedInstanceState);

        // Shows the empty city list before the search listener is attached, so clearing the query
        // here cannot trigger the listener while mAllFilteredAdapter is still unset.
        switchToCities(true);

        setupFilteredAllAdapter(savedInstanceState);

        // Registered only after all three adapters exist, because both branches of the listener
        // use them.
        mSvFilter.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                return false;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                // A cleared query returns to the list that was showing before the search began and
                // drops the filter on the flat list.
                if (TextUtils.isEmpty(newText)) {
                    switchToLastUsedAdapter(false);
                    mAllFilteredAdapter.filter(null);
                } else {
                    // The first non-empty query swaps in the flat list, and each further change
                    // refilters it.
                    switchToFilteredAdapter().filter(newText);
                }
                return true;
            }
        });

        // Because mSubscribe is set here, the onStart that follows onCreate finds it non-null and
        // does not start a second load.
        loadFromNetwork();
    }

    /**
     * A load cancelled by onStop before it finished is started again here.
     */
    @Override
    protected void onStart() {
        super.onStart();
        if (mSubscribe == null) {
            loadFromNetwork();
        }
    }

    @Override
    protected void onStop() {
        // A load still in flight is disposed and mSubscribe cleared, so onStart reloads when the
        // screen returns.
        cancelAllRequestsIfAny();
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        // Releases the ButterKnife bindings and the Realm opened in onCreate.
        mUnbinder.unbind();
        mRealm.close();
        super.onDestroy();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        super.onCreateOptionsMenu(menu);
        getMenuInflater().inflate(R.menu.activity_choose_place, menu);
        return true;
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        // In finish-on-selection mode the reset action is hidden.
        menu.findItem(R.id.actionResetSelection).setVisible(!isFinishOnSelection());
        return super.onPrepareOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                proceedBackClick();
                return true;

            case R.id.actionResetSelection:
                // On the city list the whole selection is cleared; on the district list only the
                // entries of mCurrentCity are removed, so other cities stay chosen.
                if (mRvPlaces.getAdapter() == mCityAdapter) {
                    mSelectedCityDistricts.clear();
                    mCityAdapter.deselect();
                } else if (mRvPlaces.getAdapter() == mDistrictAdapter) {
                    removeSelectedCity(mCurrentCity);
                    mDistrictAdapter.deselect();
                }
                return true;

            default:
                return super.onOptionsItemSelected(item);
        }
    }

    @Override
    public void onBackPressed() {
        proceedBackClick();
    }

    @OnClick(R.id.btnContinue)
    void proceedSelection() {
        // With nothing chosen the tap is ignored and the screen stays open.
        if (mSelectedCityDistricts.isEmpty()) {
            return;
        }

        Intent result = new Intent();
        // The selection multimap itself is returned as a Serializable extra under
        // RESULT_EXTRA_SELECTION.
        result.putExtra(RESULT_EXTRA_SELECTION, mSelectedCityDistricts);

        setResult(RESULT_OK, result);
        finish();
    }

    /**
     * Uses the same selection rules as the city list, with deselection allowed only outside finish
     * mode; city rows and district rows are told apart by their tag.
     */
    private void setupFilteredAllAdapter(Bundle savedInstanceState) {
        mAllFilteredAdapter = new FastItemAdapter<>();
        mAllFilteredAdapter
                .withAllowDeselection(!isFinishOnSelection())
                .withMultiSelect(isCityMultiSelection())
                .withSavedInstanceState(savedInstanceState)
                .withSelectable(true)
                .withSelectWithItemUpdate(true)
                .withOnPreClickListener((v, adapter, item, position) -> {

                    // Only district rows are built with a tag (their city id), so a null tag marks
                    // a city row.
                    boolean isCity = item.getTag() == null;
                    boolean isDistrict = item.getTag() != null;

                    // if we click on city and it has districts - just show districts
                    if (isCity && item.hasSubitems()) {
                        // The query is cleared and the city list set first, then mCurrentCity is
                        // set and the district list is filled and shown; returning true keeps the
                        // city row from being toggled.
                        switchToCities(true);
                        mCurrentCity = item.getPlaceId();
                        fillDistrictAdapter(item.getPlaceId());
                        switchToDistricts(true);
                        return true;
                    }

                    // the whole parent city is selected - deselect the "all districts" item
                    if (isDistrict && mSelectedCityDistricts.remove(item.getTag(), ALL_DISTRICTS_ID)
                            && item.getTag().equals(mCurrentCity)) {
                        for (PlaceItem districtItem : mDistrictAdapter.getAdapterItems()) {
                            if (districtItem.getPlaceId() == ALL_DISTRICTS_ID) {
                                mDistrictAdapter.deselect(mDistrictAdapter.getAdapterPosition(districtItem));
                                break;
                            }
                        }
                    }

                    // Returning false lets FastAdapter toggle the selection as usual; only a
                    // re-tap of an already selected plain city in single-city finish mode ends the
                    // screen here.
                    if (!item.isSelected()           // current item now is selected
                            || item.hasSubitems()    // current item has sub items
                            || isCityMultiSelection()  // city selection is multi
                            || !isFinishOnSelection()) {
                        return false;
                    }

                    // Deselection is turned off in finish mode, so without this branch a re-tap
                    // would do nothing; it returns the current selection instead.
                    proceedSelection();
                    return true;
                })
                .withSelectionListener((item, selected) -> {

                    // we are now not showing 'All cities' screen - return
                    if (mRvPlaces.getAdapter() != mAllFilteredAdapter) {
                        return;
                    }

                    boolean isCity = item.getTag() == null;
                    boolean isDistrict = item.getTag() != null;

                    if (selected) {
                        if (isCity) { // we are selecting city

                            if (!item.hasSubitems()) {

                                if (!isCityMultiSelection()) {
                                    // city selection is single - clear all already selected items
                                    mSelectedCityDistricts.clear();
                                }

                                // A plain city is stored as (cityId, ALL_DISTRICTS_ID), meaning
                                // the whole city.
                                addSelectedCity(item.getPlaceId());

                                // Any specific city pick cancels the "all cities" row on the city
                                // list.
                                deselectAllCitiesItem();

                            } else {
                                // current item has districts
                                fillDistrictAdapter(item.getPlaceId());
                                // mCurrentCity is set so the district listeners key the following
                                // picks by this city.
                                mCurrentCity = item.getPlaceId();
                                switchToDistricts(true);
                                return;
                            }

                            // Single-city finish mode ends here; single-city mode without
                            // finishing clears the city list's checks before the loop marks the
                            // new one.
                            if (!isCityMultiSelection()) {
                                if (isFinishOnSelection()) {
                                    proceedSelection();
                                    return;
                                }
                                mCityAdapter.deselect();
                            }

                            // Mirrors the pick onto the matching row of the city list, so it shows
                            // the same choice after the search is cleared.
                            for (PlaceItem cityItem : mCityAdapter.getAdapterItems()) {
                                if (cityItem.getPlaceId() == item.getPlaceId()) {
                                    cityItem.withSetSelected(true);
                                    mCityAdapter.notifyAdapterDataSetChanged();
                                    break;
                                }
                            }
                        } else if (isDistrict) {

                            // The tag holds the district's city id, because mCurrentCity may refer
                            // to a different city.
                            int currentCity = (int) item.getTag();

                            if (!isCityMultiSelection()) {
                                // remove all entries where key != current city
                                Iterator<Map.Entry<Integer, Collection<Integer>>> iterator = mSelectedCityDistricts.asMap().entrySet().iterator();
                                while (iterator.hasNext()) {
                                    Map.Entry<Integer, Collection<Integer>> entry = iterator.next();
                                    // The Integer key is unboxed, so ids are compared by value;
                                    // removal goes through the asMap view and so changes the
                                    // multimap itself.
                                    if (entry.getKey() != currentCity) {
                                        iterator.remove();
                                    }
                                }
                                mCityAdapter.deselect();
                            }

                            // A district pick also cancels the "all cities" row, and the district
                            // is stored under its own city.
                            deselectAllCitiesItem();
                            mSelectedCityDistricts.put(currentCity, item.getPlaceId());

                            // Only single-district finish mode ends the screen; in multi mode the
                            // user keeps choosing and confirms with Continue.
                            if (!isDistrictMultiSelection() && isFinishOnSelection()) {
                                proceedSelection();
                            }
                        }

                    } else {
                        // Unchecking a city drops all of its entries, while unchecking a district
                        // drops only that pair.
                        if (isCity) {
                            removeSelectedCity(item.getPlaceId());
                        } else if (isDistrict) {
                            int currentCity = (int) item.getTag();
                            mSelectedCityDistricts.remove(currentCity, item.getPlaceId());
                        }
                    }
                });

        // The filter runs only on the flat list; the city and district lists are never filtered.
        mAllFilteredAdapter.getItemFilter().withFilterPredicate(mPlaceFilterPredicate);
    }

    /**
     * Unchecks the "all cities" row if the city list has one; the selection listener then sees the
     * change.
     */
    private void deselectAllCitiesItem() {
        for (PlaceItem cityItemModel : mCityAdapter.getAdapterItems()) {
            if (cityItemModel.getPlaceId() == ALL_DISTRICTS_ID) {
                mCityAdapter.deselect(mCityAdapter.getAdapterPosition(cityItemModel));
                break;
            }
        }
    }


    /**
     * Records the list that was showing only on the first switch, so that later query changes
     * while already searching keep the original for the return trip.
     */
    private FastItemAdapter switchToFilteredAdapter() {
        FastItemAdapter currentAdapter = (FastItemAdapter) mRvPlaces.getAdapter();
        if (currentAdapter != mAllFilteredAdapter) {
            mLastUsedAdapter = currentAdapter;
            mRvPlaces.setAdapter(mAllFilteredAdapter);
        }
        return (FastItemAdapter) mRvPlaces.getAdapter();
    }

    /**
     * Clears the remembered list after use; when nothing was remembered it only logs a warning and
     * the view stays as it is.
     */
    private void switchToLastUsedAdapter(boolean clearQuery) {
        if (mLastUsedAdapter == mCityAdapter) {
            mLastUsedAdapter = null;
            switchToCities(clearQuery);
        } else if (mLastUsedAdapter == mDistrictAdapter) {
            mLastUsedAdapter = null;
            switchToDistricts(clearQuery);
        } else {
            Timber.w("switchToLastUsedAdapter: ??? %s", mLastUsedAdapter);
        }
    }

    /**
     * Null checks are needed because ButterKnife's unbind in onDestroy clears the bound view
     * fields, and the load can finish after that.
     */
    private void showLoadingProgress() {
        if (mProgressBar != null) {
            mProgressBar.setVisibility(View.VISIBLE);
        }
    }

    private void hideLoadingProgress() {
        if (mProgressBar != null) {
            mProgressBar.setVisibility(View.GONE);
        }
    }

    /**
     * The title wording depends on whether several districts may be chosen; the keyboard is hidden
     * so the list is fully visible.
     */
    private void switchToDistricts(boolean clearQuery) {
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            if (isDistrictMultiSelection()) {
                actionBar.setTitle(R.string.choose_place_title_choose_districts);
            } else {
                actionBar.setTitle(R.string.choose_place_title_choose_district);
            }
        }

        mSvFilter.setQueryHint(getString(R.string.choose_place_search_hint_district));
        if (clearQuery) {
            mSvFilter.setQuery(null, false);
        }

        mRvPlaces.requestFocus();
        mRvPlaces.setAdapter(mDistrictAdapter);
        KeyboardUtil.hideKeyboard(this);
    }

    /**
     * Shows the city list with the city search hint; the query is cleared only on request, so a
     * return from an emptied search leaves the search box as it is.
     */
    private void switchToCities(boolean clearQuery) {
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setTitle(R.string.choose_place_title_choose_city);
        }

        mSvFilter.setQueryHint(getString(R.string.choose_place_search_hint_city));
        if (clearQuery) {
            mSvFilter.setQuery(null, false);
        }

        mRvPlaces.requestFocus();
        mRvPlaces.setAdapter(mCityAdapter);
        KeyboardUtil.hideKeyboard(this);
    }

    /**
     * Back steps outward: from search to the list shown before it, from districts to cities, and
     * from cities out of the screen with RESULT_CANCELED.
     */
    private void proceedBackClick() {
        RecyclerView.Adapter currentAdapter = mRvPlaces.getAdapter();
        if (currentAdapter == mAllFilteredAdapter) {
            switchToLastUsedAdapter(true);
        } else if (currentAdapter == mCityAdapter) {
            setResult(RESULT_CANCELED);
            finish();
        } else { // current adapter is of districts
            switchToCities(true);
        }
    }

    /**
     * Deselection is allowed only when picks do not finish the screen; cities with districts act
     * as navigation rows and are never toggled themselves.
     */
    private void setupCityAdapter(Bundle savedInstanceState) {
        mCityAdapter = new FastItemAdapter<>();
        mCityAdapter
                .withAllowDeselection(!isFinishOnSelection())
                .withMultiSelect(isCityMultiSelection())
                .withSavedInstanceState(savedInstanceState)
                .withSelectable(true)
                .withSelectWithItemUpdate(true)
                .withOnPreClickListener(new OnClickListener<PlaceItem>() {
                    @Override
                    public boolean onClick(View v, IAdapter<PlaceItem> adapter, PlaceItem item, int position) {

                        // The "all cities" row replaces every other pick and is stored under key
                        // ALL_DISTRICTS_ID, which fillCityAdapter and the next check read back.
                        if (item.getPlaceId() == ALL_DISTRICTS_ID) {
                            mSelectedCityDistricts.clear();
                            mCityAdapter.deselect();
                            mCityAdapter.select(position);
                            return true;
                        }

                        // Picking any other city while "all cities" is chosen unchecks that row
                        // first.
                        if (mSelectedCityDistricts.containsKey(ALL_DISTRICTS_ID)) {
                            deselectAllCitiesItem();
                        }

                        // A city with districts opens its district list instead of being selected;
                        // mCurrentCity is set before filling so district edits go under this city.
                        if (item.hasSubitems()) {
                            mCurrentCity = item.getPlaceId();
                            fillDistrictAdapter(item.getPlaceId());
                            switchToDistricts(true);
                            return true;
                        }

                        // FastAdapter calls this before toggling, so isSelected is the old state:
                        // re-tapping the chosen city in single finish mode returns the result,
                        // because deselection is disabled there.
                        if (item.isSelected()               // current item now is selected
                                && !item.hasSubitems()      // current item has no sub items
                                && !isCityMultiSelection()  // city selection is single
                                && isFinishOnSelection()) {
                            proceedSelection();
                        }

                        return false;
                    }
                })
                .withSelectionListener(new ISelectionListener<PlaceItem>() {
                    @Override
                    public void onSelectionChanged(PlaceItem item, boolean selected) {
                        // A city without districts replaces the selection in single mode or is
                        // added in multi mode; in single finish mode the screen ends at once.
                        if (selected) {
                            if (item.hasSubitems()) {
                                fillDistrictAdapter(item.getPlaceId());
                                mCurrentCity = item.getPlaceId();
                                switchToDistricts(true);
                            } else {
                                if (!isCityMultiSelection()) {
                                    mSelectedCityDistricts.clear();
                                }
                                addSelectedCity(item.getPlaceId());

                                if (!isCityMultiSelection() && isFinishOnSelection()) {
                                    proceedSelection();
                                }
                            }
                        } else {
                            removeSelectedCity(item.getPlaceId());
                        }
                    }
                });
    }

    /**
     * Drops the whole-city entry and any district entries of that city.
     */
    private void removeSelectedCity(int cityId) {
        mSelectedCityDistricts.removeAll(cityId);
    }

    /**
     * Records the whole city; adding it twice has no effect because the multimap keeps a set per
     * key.
     */
    private void addSelectedCity(int cityId) {
        mSelectedCityDistricts.put(cityId, ALL_DISTRICTS_ID);
    }

    /**
     * Deselection is always allowed for districts, unlike cities; every edit is keyed by
     * mCurrentCity.
     */
    private void setupDistrictAdapter(Bundle savedInstanceState) {
        mDistrictAdapter = new FastItemAdapter<>();
        mDistrictAdapter
                .withAllowDeselection(true)
                .withMultiSelect(isDistrictMultiSelection())
                .withSavedInstanceState(savedInstanceState)
                .withSelectable(true)
                .withSelectWithItemUpdate(true)
                .withOnPreClickListener((v, adapter, item, position) -> {
                    // "All districts" replaces this city's district picks with the whole-city
                    // entry; returning true skips FastAdapter's own toggle after the explicit
                    // select.
                    if (item.getPlaceId() == ALL_DISTRICTS_ID) {
                        mSelectedCityDistricts.removeAll(mCurrentCity);

                        mDistrictAdapter.deselect();
                        mDistrictAdapter.select(position);
                        return true;
                    }

                    // Choosing a specific district while the whole city is chosen unchecks the
                    // "all districts" row, so both are never shown together.
                    if (mSelectedCityDistricts.containsEntry(mCurrentCity, ALL_DISTRICTS_ID)) {
                        for (PlaceItem districtItem : mDistrictAdapter.getAdapterItems()) {
                            if (districtItem.getPlaceId() == ALL_DISTRICTS_ID) {
                                mDistrictAdapter.deselect(mDistrictAdapter.getAdapterPosition(districtItem));
                                break;
                            }
                        }
                    }

                    return false;
                })
                .withSelectionListener((item, selected) -> {
                    // With single-city selection every other city's entries are removed and the
                    // city list's checks cleared before this district is applied.
                    if (!isCityMultiSelection()) {
                        // remove all entries where key != current city
                        Iterator<Map.Entry<Integer, Collection<Integer>>> iterator = mSelectedCityDistricts.asMap().entrySet().iterator();
                        while (iterator.hasNext()) {
                            Map.Entry<Integer, Collection<Integer>> entry = iterator.next();
                            if (entry.getKey() != mCurrentCity) {
                                iterator.remove();
                            }
                        }

                        mCityAdapter.deselect();
                    }
                    // Example in single-district mode: {4:[2]} and a tap on district 6 gives
                    // {4:[6]}; in multi mode it gives {4:[2,6]}.
                    if (selected) {
                        if (!isDistrictMultiSelection()) {
                            // In single-district mode the current city's selection is replaced by
                            // this one district.
                            mSelectedCityDistricts.removeAll(mCurrentCity);
                        }
                        addSelectedDistrict(item.getPlaceId());

                        if (!isDistrictMultiSelection() && isFinishOnSelection()) {
                            proceedSelection();
                        }
                    } else {
                        removeSelectedDistrict(item.getPlaceId());
                    }
                });
    }


    /**
     * Removes one district pair of mCurrentCity; other districts of that city are kept.
     */
    private void removeSelectedDistrict(int districtId) {
        mSelectedCityDistricts.remove(mCurrentCity, districtId);
    }

    /**
     * Selecting the "all districts" row passes ALL_DISTRICTS_ID here, storing the whole-city
     * entry.
     */
    private void addSelectedDistrict(int districtId) {
        mSelectedCityDistricts.put(mCurrentCity, districtId);
    }

    /**
     * Each flag is read from the launch intent on every call rather than cached, so all readers
     * see the same value.
     */
    private boolean isAllowAllDistrictsShow() {
        return getIntent().getBooleanExtra(EXTRA_ALLOW_ALL_DISTRICTS_SELECTION, false);
    }

    private boolean isShowDistricts() {
        return getIntent().getBooleanExtra(EXTRA_SHOW_DISTRICTS, false);
    }

    private boolean isShowSelectionIcon() {
        return getIntent().getBooleanExtra(EXTRA_SHOW_SELECTION_ICON, false);
    }

    private boolean isDistrictMultiSelection() {
        return getIntent().getBooleanExtra(EXTRA_DISTRICT_MULTI_SELECTION, false);
    }

    private boolean isCityMultiSelection() {
        return getIntent().getBooleanExtra(EXTRA_CITY_MULTI_SELECTION, false);
    }

    /**
     * Unlike the other flags this one defaults to true, so a bare intent finishes on the first
     * single pick.
     */
    private boolean isFinishOnSelection() {
        return getIntent().getBooleanExtra(EXTRA_FINISH_ON_SELECTION, true);
    }

    private boolean isShowAllCities() {
        return getIntent().getBooleanExtra(EXTRA_SHOW_ALL_CITIES, false);
    }

    /**
     * Any earlier load is cancelled first, so only one subscription is live and mSubscribe always
     * refers to it.
     */
    private void loadFromNetwork() {
        cancelAllRequestsIfAny();
        showLoadingProgress();

        // When this flag is set, cities listed in the settings response are left out of both
        // lists.
        boolean adDetailActivity = getIntent().getBooleanExtra(EXTRA_ENABLE_SKIP_CITY, false);

        // zipWith waits for both requests and pairs their results; if either fails the error
        // handler runs instead, and doFinally hides the progress bar in both cases.
        mSubscribe = Requests.citiesRx()
                .zipWith(Requests.apiSettingsRx(), CitiesWithSettings::new)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doFinally(this::hideLoadingProgress)
                .subscribe(citiesWithSettings -> {

                    // The response stream goes to Cities.parseCityResponse before the lists are
                    // filled, because both fill methods read the cities back from Realm.
                    Cities.parseCityResponse(citiesWithSettings.mResponseBody.byteStream());

                    List<Integer> excludeCityIds = Collections.emptyList();
                    // The exclusion list is used only in that mode; a null list from the server is
                    // treated as empty.
                    if (adDetailActivity) {
                        excludeCityIds = citiesWithSettings.mApiSetting.getExclude_city_from_posting();
                        if (excludeCityIds == null) {
                            excludeCityIds = Collections.emptyList();
                        }
                    }

                    // Both lists use the same exclusions, so a city hidden from the city list is
                    // also missing from search results.
                    fillCityAdapter(excludeCityIds);
                    fillAllFilteredAdapter(excludeCityIds);
                }, throwable -> {
                    handleNetworkError(null);
                    ErrorHandling.handleHttpError(throwable);
                });
    }

    /**
     * Pairs the two responses so the zip can hand them to the subscriber as one value.
     */
    class CitiesWithSettings {
        ResponseBody mResponseBody;
        ApiSetting mApiSetting;

        public CitiesWithSettings(ResponseBody citiesResponse, ApiSetting apiSettingResponse) {
            mResponseBody = citiesResponse;
            mApiSetting = apiSettingResponse;
        }
    }

    /**
     * The progress bar is hidden whether or not there was a live subscription to dispose.
     */
    private void cancelAllRequestsIfAny() {
        if (mSubscribe != null &&
                !mSubscribe.isDisposed()) {
            mSubscribe.dispose();
            mSubscribe = null;
        }
        hideLoadingProgress();
    }

    /**
     * A null message falls back to the socket timeout text; the dialog's refresh button restarts
     * the load.
     */
    private void handleNetworkError(String error) {
        if (error == null) {
            error = getString(R.string.error_message_socket_timeout);
        }

        AlertDialogFactory.createDialog(
                this,
                getString(R.string.unable_connect_error),
                error,
                getString(R.string.refresh),
                (dialog, which) -> loadFromNetwork(),
                null, null, null);
    }

    /**
     * Lists cities in server order without the excluded ids; the capacity allows one extra slot
     * for the optional "all cities" row.
     */
    private void fillCityAdapter(List<Integer> excludedCities) {
        RealmResults<City> cities = mRealm.where(City.class)
                .not()
                .in("id", excludedCities.toArray(new Integer[0]))
                .sort("serverOrder")
                .findAll();
        List<PlaceItem> cityItems = new ArrayList<>(cities.size() + 1);

        boolean showSelectionIcon = isShowSelectionIcon();

        // The "all cities" row comes first and is checked when the selection holds key
        // ALL_DISTRICTS_ID.
        if (isShowAllCities()) {
            PlaceItem placeItem = createPlaceViewModel(ALL_DISTRICTS_ID, getString(R.string.all_cities), showSelectionIcon);
            placeItem.withSetSelected(mSelectedCityDistricts.containsKey(ALL_DISTRICTS_ID));
            cityItems.add(placeItem);
        }

        for (City city : cities) {
            PlaceItem placeViewModel = createPlaceViewModel(city.getId(), city.getName(), showSelectionIcon);
            // A city gets subitems only when districts are shown and it actually has some.
            placeViewModel.withHasSubitems(isShowDistricts() && !city.getCityDistricts().isEmpty());
            // Cities with districts are never checked themselves, since their picks live in the
            // district list; others are checked when any entry for their id exists.
            placeViewModel.withSetSelected(!placeViewModel.hasSubitems() && mSelectedCityDistricts.containsKey(city.getId()));

            cityItems.add(placeViewModel);
        }

        mCityAdapter.setNewList(cityItems);
    }

    /**
     * Builds the district list for one city from Realm, checking each row whose (city, district)
     * pair is in the selection.
     */
    private void fillDistrictAdapter(int currentCityId) {
        City city = mRealm.where(City.class).equalTo("id", currentCityId).findFirst();
        RealmList<District> cityDistricts = city.getCityDistricts();
        // A city without districts leaves the adapter's current list in place.
        if (cityDistricts.isEmpty()) {
            return;
        }

        boolean showSelectionIcon = isShowSelectionIcon();

        List<PlaceItem> districtItems = new ArrayList<>(cityDistricts.size() + 1);

        // The optional "all districts" row comes first and is checked when the whole-city entry
        // for this city exists.
        if (isAllowAllDistrictsShow()) {
            PlaceItem placeViewModel = createPlaceViewModel(ALL_DISTRICTS_ID, getString(R.string.all_districts), showSelectionIcon);
            placeViewModel.withSetSelected(mSelectedCityDistricts.containsEntry(currentCityId, ALL_DISTRICTS_ID));
            districtItems.add(placeViewModel);
        }

        for (District district : cityDistricts) {
            int districtId = district.getId();
            PlaceItem placeViewModel = createPlaceViewModel(districtId, district.getName(), showSelectionIcon);

            // Each district row keeps its own id and is checked from the pair stored under this
            // city.
            placeViewModel.withSetSelected(mSelectedCityDistricts.containsEntry(currentCityId, districtId));

            districtItems.add(placeViewModel);
        }

        mDistrictAdapter.setNewList(districtItems);
    }

    /**
     * Builds the search list with every allowed city and, when districts are shown, each of their
     * districts right after it; there is no "all cities" row here.
     */
    private void fillAllFilteredAdapter(List<Integer> excludedCities) {
        RealmResults<City> cities = mRealm.where(City.class)
                .not()
                .in("id", excludedCities.toArray(new Integer[0]))
                .sort("serverOrder")
                .findAll();
        List<PlaceItem> filteredCityDistrictItems = new ArrayList<>();

        boolean showSelectionIcon = isShowSelectionIcon();
        boolean showDistricts = isShowDistricts();

        for (City city : cities) {
            int cityId = city.getId();
            RealmList<District> cityDistricts = city.getCityDistricts();
            // Districts are added only under the same condition that marks the city as having
            // subitems, so the two lists stay consistent.
            boolean hasSubitems = showDistricts && !cityDistricts.isEmpty();

            PlaceItem cityViewModel = createPlaceViewModel(cityId, city.getName(), showSelectionIcon)
                    .withHasSubitems(hasSubitems);

            // Checked state follows the same rules as fillCityAdapter, so the search list matches
            // the city list.
            cityViewModel.withSetSelected(!cityViewModel.hasSubitems() && mSelectedCityDistricts.containsKey(cityId));

            filteredCityDistrictItems.add(cityViewModel);

            if (hasSubitems) {

                for (District district : cityDistricts) {
                    int districtId = district.getId();

                    PlaceItem districtViewModel = createPlaceViewModel(districtId, district.getName(), showSelectionIcon);
                    districtViewModel.withSetSelected(mSelectedCityDistricts.containsEntry(cityId, districtId));
                    districtViewModel.withTag(cityId); // placeId is of district, tag is city

                    filteredCityDistrictItems.add(districtViewModel);
                }
            }
        }

        // The cities and districts are mixed and sorted by displayed name with String.compareTo,
        // which is case-sensitive, so "Zafar" sorts before "abad".
        Collections.sort(filteredCityDistrictItems, (o1, o2) -> o1.getName().getText().toString()
                .compareTo(o2.getName().getText().toString()));

        mAllFilteredAdapter.setNewList(filteredCityDistrictItems);
    }

    /**
     * Every row is built here; the check icon is attached only when the launch flag asks for it.
     */
    private PlaceItem createPlaceViewModel(int placeId, String name, boolean showSelectionIcon) {
        PlaceItem placeViewModelItem = new PlaceItem(placeId)
                .withName(name);

        if (showSelectionIcon) {
            placeViewModelItem.withSelectedIcon(R.drawable.ic_check_circle_24dp);
        }
        return placeViewModelItem;
    }
}
