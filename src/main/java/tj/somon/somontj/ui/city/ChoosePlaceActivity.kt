/*
 * Lets the user pick cities and, optionally, their districts, and returns the picks to the caller
 * as a city-to-district HashMultimap. The caller sets up the screen through the intent extras
 * written by getStartIntent, and the is... helpers read them back whenever they are needed. Three
 * FastItemAdapters take turns in rvCities: the city list, an optional district list, and a
 * flattened search list of cities plus their districts. Typing a query switches to the search
 * list, and back or an empty query returns to the list shown before. Every click and selection
 * listener edits the shared mSelectedCityDistricts. loadFromNetwork fills the lists, and
 * proceedSelection hands the multimap back.
 */
package tj.somon.somontj.ui.city

import androidx.appcompat.app.AppCompatActivity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.Menu
import android.view.MenuItem
import androidx.appcompat.app.ActionBar
import androidx.appcompat.widget.SearchView
import androidx.core.view.isGone
import androidx.core.view.isVisible
import com.google.common.collect.HashMultimap
import com.syverix.uneguimn.R
import com.mikepenz.fastadapter.IItemAdapter
import com.mikepenz.fastadapter.ISelectionListener
import com.mikepenz.fastadapter.commons.adapters.FastItemAdapter
import com.mikepenz.materialize.util.KeyboardUtil
import dagger.hilt.android.AndroidEntryPoint
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.rxkotlin.subscribeBy
import io.reactivex.schedulers.Schedulers
import javax.inject.Inject
import tj.somon.somontj.AlertDialogFactory
import tj.somon.somontj.databinding.ActivityChoosePlaceBinding
import tj.somon.somontj.domain.settings.interactor.SettingsInteractor
import tj.somon.somontj.helper.ErrorHandling
import tj.somon.somontj.model.City
import tj.somon.somontj.model.interactor.city.CityInteractor
import tj.somon.somontj.model.interactor.setSingleOnClickListener
import tj.somon.somontj.model.system.SchedulersProvider
import tj.somon.somontj.utils.Strings
import timber.log.Timber

@AndroidEntryPoint(AppCompatActivity::class)
class ChoosePlaceActivity : Hilt_ChoosePlaceActivity() {

    companion object {

        /**
         * Marker id used as the place id of the "all cities" and "all districts" items. As a
         * multimap value it means a whole city was picked. As a key it marks the all-cities
         * choice, which the city list checks when it is built and on clicks.
         */
        private const val PLACE_ALL = -1
        private const val INTENT_KEY_SHOW_ALL_CITIES_PLACE_ITEM = "com.syverix.uneguimn.choose.place.show_all_cities"
        private const val INTENT_KEY_SHOW_DISTRICTS = "com.syverix.uneguimn.choose.place.show_districts"
        private const val INTENT_KEY_ALLOW_ALL_DISTRICTS_SHOW = "com.syverix.uneguimn.choose.place.all_districts_select.allow"
        private const val INTENT_KEY_ALLOW_DISTRICTS_MULTI_SELECT = "com.syverix.uneguimn.choose.place.districts_multi_select.allow"
        private const val INTENT_KEY_ALLOW_CITY_MULTI_SELECT = "com.syverix.uneguimn.choose.place.city_multi_select.allow"
        private const val INTENT_KEY_PLACE_SELECTION = "com.syverix.uneguimn.choose.place.selection"
        private const val INTENT_KEY_SHOW_SELECTION_ICON = "com.syverix.uneguimn.choose.place.show_selection_icon"
        private const val INTENT_KEY_FINISH_ON_SELECTION = "com.syverix.uneguimn.choose.place.finish_on_selection"
        private const val INTENT_KEY_BACK = "com.syverix.uneguimn.choose.place.back"
        private const val INTENT_KEY_SKIP_CITY_ENABLED = "com.syverix.uneguimn.skip.city.enabled"

        /**
         * The result intent stores the live HashMultimap under this key. It is set only when at
         * least one entry is selected.
         */
        const val RESULT_KEY_SELECTED_PLACES = "result.selected.places"

        /**
         * Puts each flag and the optional starting selection into extras. A null selection is read
         * back as null in onCreate, so the screen starts with nothing picked.
         */
        @JvmStatic
        fun getStartIntent(
            aContext: Context,
            showAllCities: Boolean,
            showSelectionIcon: Boolean,
            showDistricts: Boolean,
            multiSelectAllDistrictsItem: Boolean,
            allowMultiDistrictsSelection: Boolean,
            allowMultiCitiesSelection: Boolean,
            finishOnSelection: Boolean,
            selection: HashMultimap<Int, Int>?,
            back: Boolean,
            skipCityEnabled: Boolean
        ): Intent {
            val intent = Intent(aContext, ChoosePlaceActivity::class.java)
            intent.putExtra(INTENT_KEY_SHOW_ALL_CITIES_PLACE_ITEM, showAllCities)
            intent.putExtra(INTENT_KEY_SHOW_SELECTION_ICON, showSelectionIcon)
            intent.putExtra(INTENT_KEY_SHOW_DISTRICTS, showDistricts)
            intent.putExtra(INTENT_KEY_ALLOW_ALL_DISTRICTS_SHOW, multiSelectAllDistrictsItem)
            intent.putExtra(INTENT_KEY_ALLOW_DISTRICTS_MULTI_SELECT, allowMultiDistrictsSelection)
            intent.putExtra(INTENT_KEY_ALLOW_CITY_MULTI_SELECT, allowMultiCitiesSelection)
            intent.putExtra(INTENT_KEY_FINISH_ON_SELECTION, finishOnSelection)
            // HashMultimap is Serializable, so the Serializable overload stores it, and onCreate
            // reads it back with getSerializableExtra and a cast.
            intent.putExtra(INTENT_KEY_PLACE_SELECTION, selection)
            intent.putExtra(INTENT_KEY_BACK, back)
            intent.putExtra(INTENT_KEY_SKIP_CITY_ENABLED, skipCityEnabled)
            return intent
        }
    }

    private lateinit var binding: ActivityChoosePlaceBinding

    @Inject
    lateinit var schedulers: SchedulersProvider

    @Inject
    lateinit var cityInteractor: CityInteractor

    @Inject
    lateinit var settingsInteractor: SettingsInteractor

    /**
     * City list. It is always created, and the reset menu and the other lists' listeners write its
     * ticks.
     */
    private lateinit var mCityAdapter: FastItemAdapter<PlaceItem>
    /**
     * Stays null when districts are not shown, because setupDistrictAdapter runs only then. Every
     * use goes through ?. or an identity check.
     */
    private var mDistrictAdapter: FastItemAdapter<PlaceItem>? = null
    /**
     * City items carry no tag. District items carry their city id as tag, and both listeners use
     * the tag to tell the two kinds apart.
     */
    private lateinit var mAllFilteredAdapter: FastItemAdapter<PlaceItem> // contains cities and their districts all flattened
    /**
     * The city or district list that was showing when search began. Clearing the query or pressing
     * back brings it back, and it is reset to null after that.
     */
    private var mLastUsedAdapter: FastItemAdapter<PlaceItem>? = null
    /**
     * An empty query keeps every item, and so does any PLACE_ALL item. Otherwise the item stays
     * when Strings.containsIgnoreCase matches its name text against the query.
     */
    private val mPlaceFilterPredicate = IItemAdapter.Predicate<PlaceItem> { item: PlaceItem, constraint: CharSequence? ->
        when {
            TextUtils.isEmpty(constraint) -> {
                true
            }
            item.placeId == PLACE_ALL || item.placeId == PLACE_ALL -> {
                true
            }
            else -> {
                Strings.containsIgnoreCase(item.name?.text.toString(), constraint)
            }
        }
    }
    /**
     * Shared selection state. The key is a city id, and the values are district ids or PLACE_ALL
     * for the whole city. Being a set multimap, it keeps one copy of a repeated pair. Example:
     * {7=[-1], 9=[21, 22]} means all of city 7 plus districts 21 and 22 of city 9.
     */
    private val mSelectedCityDistricts = HashMultimap.create<Int, Int>()
    /**
     * Handle of the current load. cancelAllRequestsIfAny sets it to null only while the load is
     * still undisposed, and onStart reloads only when it is null.
     */
    private var mSubscribe: Disposable? = null
    /**
     * City whose districts fill mDistrictAdapter. District adds, removes and resets are keyed by
     * it. It is 0 until a city with districts is opened.
     */
    private var mCurrentCity: Int = 0

    override fun onCreate(aSavedInstanceState: Bundle?) {
        super.onCreate(aSavedInstanceState)
        binding = ActivityChoosePlaceBinding.inflate(layoutInflater)
        setContentView(binding.root)

        setSupportActionBar(binding.toolbar)
        // The up arrow appears only when the caller passed back = true.
        supportActionBar?.takeIf { intent.getBooleanExtra(INTENT_KEY_BACK, false) }?.apply {
            setDisplayHomeAsUpEnabled(true)
        }

        // The caller's selection is copied into the shared multimap. The fill methods then tick
        // the matching items when the lists are built.
        val selection = intent.getSerializableExtra(INTENT_KEY_PLACE_SELECTION) as HashMultimap<Int, Int>?

        if (selection != null) {
            mSelectedCityDistricts.putAll(selection)
        }

        binding.btnContinue.setSingleOnClickListener {
            proceedSelection()
        }

        // In finish-on-selection mode a single pick ends the screen, so the continue button is
        // hidden; with multi-selection a pick does not end it, so the button stays.
        binding.btnContinue.isGone = isFinishOnSelection() && !isCityMultiSelection() && !isDistrictMultiSelection()

        // setup adapters:
        if (isShowDistricts()) {
            // Created only when districts are shown. Otherwise calls through mDistrictAdapter?. do
            // nothing.
            setupDistrictAdapter(aSavedInstanceState)
        }
        setupCityAdapter(aSavedInstanceState)
        // switchToFilteredAdapter casts the current adapter without a null check, so the city list
        // must be attached before the search listener can fire.
        switchToCities(true)
        setupFilteredAllAdapter(aSavedInstanceState)

        binding.svFilter.setOnQueryTextListener(object : SearchView.OnQueryTextListener {

            override fun onQueryTextSubmit(query: String): Boolean {
                return false
            }

            override fun onQueryTextChange(newText: String): Boolean {
                // An empty query restores the list shown before search without clearing the text
                // again, and drops the flattened list's filter.
                if (TextUtils.isEmpty(newText)) {
                    switchToLastUsedAdapter(false)
                    mAllFilteredAdapter.filter(null)
                } else {
                    // Any text moves to the flattened list, remembering the list it left, and
                    // filters it with mPlaceFilterPredicate.
                    switchToFilteredAdapter()!!.filter(newText)
                }
                return true
            }
        })

        loadFromNetwork()
    }

    /**
     * A load cancelled by onStop before it finished is started again here.
     */
    override fun onStart() {
        super.onStart()
        // On the first start onCreate has already begun a load, so mSubscribe is non-null and
        // nothing is repeated.
        if (mSubscribe == null) {
            loadFromNetwork()
        }
    }

    override fun onStop() {
        // Disposing an unfinished load here also sets mSubscribe to null, and that is what makes
        // onStart load again.
        cancelAllRequestsIfAny()
        super.onStop()
    }

    override fun onCreateOptionsMenu(aMenu: Menu): Boolean {
        super.onCreateOptionsMenu(aMenu)

        menuInflater.inflate(R.menu.activity_choose_place, aMenu)

        return true
    }

    override fun onPrepareOptionsMenu(aMenu: Menu): Boolean {
        // Reset is offered only when finishOnSelection is false.
        aMenu.findItem(R.id.actionResetSelection)
            .apply { isVisible = isFinishOnSelection().not() }

        return super.onPrepareOptionsMenu(aMenu)
    }

    override fun onOptionsItemSelected(aItem: MenuItem): Boolean {
        return when (aItem.itemId) {
            android.R.id.home -> {
                // app icon in action bar clicked; go back
                proceedBackClick()

                true
            }

            R.id.actionResetSelection -> {
                // On the city list, reset clears every pick and re-ticks the all-cities item if it
                // exists. On the district list it drops only the current city's entries. While the
                // search list is shown, neither branch matches and nothing changes.
                when (binding.rvCities.adapter) {
                    mCityAdapter -> {
                        mSelectedCityDistricts.clear()
                        mCityAdapter.deselect()
                        selectAllCitiesItem()
                    }

                    mDistrictAdapter -> {
                        removeSelectedCity(mCurrentCity)
                        mDistrictAdapter?.deselect()
                    }
                }

                true
            }

            else -> super.onOptionsItemSelected(aItem)
        }
    }

    override fun onBackPressed() {
        // Back follows the same path as the up arrow. It steps from search or districts back
        // toward cities before leaving.
        proceedBackClick()
    }

    private fun proceedSelection() {
        // With nothing selected the screen stays open and no result is set. Example: picking only
        // city 5 as a whole returns {5=[-1]} with RESULT_OK.
        if (mSelectedCityDistricts.isEmpty) {
            return
        }
        val result = Intent()
        result.putExtra(RESULT_KEY_SELECTED_PLACES, mSelectedCityDistricts)
        setResult(RESULT_OK, result)
        finish()
    }

    private fun setupFilteredAllAdapter(aSavedInstanceState: Bundle?) {
        mAllFilteredAdapter = FastItemAdapter()
        mAllFilteredAdapter.apply {
            // Unticking by tapping again is allowed only when a pick does not end the screen.
            withAllowDeselection(isFinishOnSelection().not())
            // This list mixes cities and districts, and both follow the city multi-select flag
            // here.
            withMultiSelect(isCityMultiSelection())
            withSavedInstanceState(aSavedInstanceState)
            withSelectable(true)
            withSelectWithItemUpdate(true)
            withOnPreClickListener { _, _, item: PlaceItem, position ->
                val isCity = item.tag == null
                val isDistrict = item.tag != null

                // A city with districts opens its district list instead of being ticked, and
                // returning true consumes the click. switchToCities clears the search text first,
                // and the district list is attached before fillDistrictAdapter's query returns.
                if (isCity && item.hasSubitems()) {
                    switchToCities(true)
                    mCurrentCity = item.placeId
                    fillDistrictAdapter(item.placeId)
                    switchToDistricts(true)

                    return@withOnPreClickListener true
                }

                // Choosing a district of a city already selected as a whole removes that city's
                // whole-city entry, and the tick from its "all districts" item if that list is shown.
                if (isDistrict && mSelectedCityDistricts.remove(item.tag, PLACE_ALL) && item.tag == mCurrentCity) {
                    val selectedAllDisctrict = mDistrictAdapter
                        ?.adapterItems
                        .orEmpty()
                        .firstOrNull { it.placeId == PLACE_ALL }

                    if (selectedAllDisctrict != null) {
                        mDistrictAdapter?.apply {
                            val allItemPosition = getAdapterPosition(selectedAllDisctrict)
                            deselect(allItemPosition)
                        }
                    }
                }

                // In single-pick finish mode, tapping a leaf item that is already ticked returns
                // the current selection straight away.
                if (item.isSelected && !item.hasSubitems() && !isCityMultiSelection() && isFinishOnSelection()) {
                    proceedSelection()

                    return@withOnPreClickListener true
                }

                false
            }
            // Mirrors picks into the multimap only while the flattened list is attached. Events
            // fired at other times are ignored.
            withSelectionListener { item: PlaceItem?, selected: Boolean ->
                if (binding.rvCities.adapter === mAllFilteredAdapter) {
                    val isCity = item!!.tag == null
                    val isDistrict = item.tag != null
                    when {
                        selected -> {
                            when {
                                isCity -> {
                                    // A city with districts opens its district list and records
                                    // nothing.
                                    if (item.hasSubitems()) {
                                        fillDistrictAdapter(item.placeId)
                                        mCurrentCity = item.placeId
                                        switchToDistricts(true)
                                        return@withSelectionListener
                                    }

                                    // without multi selection a selected city replaces all previous selections
                                    if (!isCityMultiSelection()) {
                                        mSelectedCityDistricts.clear()
                                    }
                                    // The whole-city pick is stored as cityId -> PLACE_ALL. The
                                    // all-cities tick is removed because a specific city now
                                    // applies.
                                    addSelectedCity(item.placeId)
                                    deselectAllCitiesItem()

                                    if (!isCityMultiSelection()) {
                                        when {
                                            isFinishOnSelection() -> {
                                                proceedSelection()
                                                return@withSelectionListener
                                            }

                                            else -> {
                                                // Without finishing, the city list's ticks are
                                                // cleared, and the loop below re-ticks only this
                                                // city.
                                                mCityAdapter.deselect()
                                            }
                                        }
                                    }

                                    // update nested state here
                                    mCityAdapter.adapterItems.forEach { cityDistrictItem: PlaceItem ->
                                        if (cityDistrictItem.placeId == item.placeId) {
                                            // Copies the tick onto the matching city-list item so
                                            // it still shows after search is left. The loop stops
                                            // at the first match.
                                            cityDistrictItem.withSetSelected(true)
                                            mCityAdapter.notifyAdapterDataSetChanged()
                                            return@withSelectionListener
                                        }
                                    }
                                }
                                isDistrict -> {
                                    // The tag of a district item is its owning city id.
                                    val cityId = item.tag as Int
                                    if (!isCityMultiSelection()) {
                                        // Without city multi-select, every other city's entries
                                        // are removed through the asMap entry iterator, and this
                                        // city's entries stay. Example: {3=[-1], 9=[21]} plus
                                        // district 22 of city 9 gives {9=[21, 22]}.
                                        val iterator = mSelectedCityDistricts.asMap().entries.iterator()
                                        while (iterator.hasNext()) {
                                            if (iterator.next().key != cityId) {
                                                iterator.remove()
                                            }
                                        }

                                        // The city list loses its ticks to match the trimmed
                                        // multimap.
                                        mCityAdapter.deselect()
                                    }
                                    deselectAllCitiesItem()

                                    mSelectedCityDistricts.put(cityId, item.placeId)

                                    // Ends the screen at once only when districts are single-pick
                                    // and finish mode is on.
                                    if (!isDistrictMultiSelection() && isFinishOnSelection()) {
                                        proceedSelection()
                                        return@withSelectionListener
                                    }
                                }
                            }
                        }
                        else -> {
                            // Unticking a city drops all its entries, while unticking a district
                            // drops only that city-district pair.
                            when {
                                isCity -> {
                                    removeSelectedCity(item.placeId)
                                }
                                isDistrict -> {
                                    val cityId = item.tag as Int
                                    mSelectedCityDistricts.remove(cityId, item.placeId)
                                }
                            }
                        }
                    }
                }
            }
        }
        // The text comes from onQueryTextChange, and this predicate decides which items survive.
        mAllFilteredAdapter.itemFilter.withFilterPredicate(mPlaceFilterPredicate)
    }

    private fun hideLoadingProgress() {
        binding.progressBar.isGone = true
    }

    private fun showLoadingProgress() {
        binding.progressBar.isVisible = true
    }

    private fun deselectAllCitiesItem() {
        // Does nothing when the list has no all-cities item, because showAllCities was false or
        // the list is not loaded yet. Only the tick changes here, not the multimap.
        val allItem = mCityAdapter.adapterItems.firstOrNull { it.placeId == PLACE_ALL }
        if (allItem != null) {
            mCityAdapter.deselect(mCityAdapter.getAdapterPosition(allItem))
        }
    }

    private fun selectAllCitiesItem() {
        // Ticks the all-cities item by its adapter position. This method itself does not write to
        // mSelectedCityDistricts.
        val allItem = mCityAdapter.adapterItems.firstOrNull { it.placeId == PLACE_ALL }
        if (allItem != null) {
            mCityAdapter.select(mCityAdapter.getAdapterPosition(allItem))
        }
    }

    private fun switchToFilteredAdapter(): FastItemAdapter<*>? {
        val lastAdapter = binding.rvCities.adapter as FastItemAdapter<PlaceItem>

        // The list being left is remembered only on the first switch. Later keystrokes keep the
        // original city or district list as the one to return to.
        if (lastAdapter !== mAllFilteredAdapter) {
            mLastUsedAdapter = lastAdapter

            binding.rvCities.setAdapter(mAllFilteredAdapter)
        }

        return binding.rvCities.adapter as FastItemAdapter<*>?
    }

    private fun switchToLastUsedAdapter(aClearQueryText: Boolean) {
        // Compares by identity against the city and district lists and forgets the remembered one
        // after switching. A value that matches neither only logs a warning and leaves the current
        // adapter in place.
        if (mLastUsedAdapter === mCityAdapter) {
            mLastUsedAdapter = null
            switchToCities(aClearQueryText)
        } else if (mLastUsedAdapter === mDistrictAdapter) {
            mLastUsedAdapter = null
            switchToDistricts(aClearQueryText)
        } else {
            Timber.w("switchToLastUsedAdapter: ??? %s", mLastUsedAdapter)
        }
    }

    /**
     * The title is the city's name when one is given, as it is from the city list. Otherwise it is
     * a singular or plural prompt chosen by the district multi-select flag. The list is swapped
     * even before fillDistrictAdapter has filled it.
     */
    private fun switchToDistricts(aClearQueryText: Boolean, aCityName: String? = null) {
        supportActionBar?.also { supportActionBar: ActionBar ->
            when {
                aCityName != null -> {
                    supportActionBar.title = aCityName
                }
                isDistrictMultiSelection() -> {
                    supportActionBar.setTitle(R.string.choose_place_title_choose_districts)
                }
                else -> {
                    supportActionBar.setTitle(R.string.choose_place_title_choose_district)
                }
            }
        }

        binding.svFilter.queryHint = getString(R.string.choose_place_search_hint_district)
        if (aClearQueryText) {
            // setQuery with submit false empties the text without submitting. The text change
            // still reaches onQueryTextChange.
            binding.svFilter.setQuery(null, false)
        }
        binding.rvCities.requestFocus()
        binding.rvCities.setAdapter(mDistrictAdapter)
        // The keyboard is hidden after every list switch.
        KeyboardUtil.hideKeyboard(this)
    }

    private fun switchToCities(aClearQueryText: Boolean) {
        // Same steps as switchToDistricts, for the city list and with a fixed title.
        supportActionBar?.also { supportActionBar: ActionBar ->
            supportActionBar.setTitle(R.string.choose_place_title_choose_city)
        }

        binding.svFilter.queryHint = getString(R.string.choose_place_search_hint_city)
        if (aClearQueryText) {
            binding.svFilter.setQuery(null, false)
        }
        binding.rvCities.requestFocus()
        binding.rvCities.setAdapter(mCityAdapter)
        KeyboardUtil.hideKeyboard(this)
    }

    private fun proceedBackClick() {
        // Back steps out one level. Search returns to the remembered list with the query cleared,
        // the city list cancels with RESULT_CANCELED, and the district list (the else branch) goes
        // back to cities. Picks stay in the multimap across these moves.
        when (binding.rvCities.adapter) {
            mAllFilteredAdapter -> {
                switchToLastUsedAdapter(true)
            }
            mCityAdapter -> {
                setResult(RESULT_CANCELED)
                finish()
            }
            else -> {
                switchToCities(true)
            }
        }
    }

    private fun setupCityAdapter(aSavedInstanceState: Bundle?) {
        mCityAdapter = FastItemAdapter()
        mCityAdapter.apply {
            // As in the flattened list, unticking is allowed only outside finish mode.
            withAllowDeselection(isFinishOnSelection().not())
            withMultiSelect(isCityMultiSelection())
            withSavedInstanceState(aSavedInstanceState)
            withSelectable(true)
            withSelectWithItemUpdate(true)
            withOnPreClickListener { _, _, item, position ->
                if (item.placeId == PLACE_ALL) {
                    mSelectedCityDistricts.clear()
                    mCityAdapter.deselect()
                    mCityAdapter.select(position)

                    return@withOnPreClickListener true
                }

                // Any other click removes the all-cities tick when the multimap holds the
                // all-cities key.
                if (mSelectedCityDistricts.containsKey(PLACE_ALL)) {
                    deselectAllCitiesItem()
                }

                // A city with districts opens its district list, titled with the city's name, and
                // is not ticked.
                if (item.hasSubitems()) {
                    mCurrentCity = item.placeId
                    fillDistrictAdapter(item.placeId)
                    switchToDistricts(true, item.name?.getText(this@ChoosePlaceActivity))

                    return@withOnPreClickListener true
                }

                // In single-pick finish mode, a tap on an already ticked city returns the
                // selection at once.
                if (item.isSelected && !item.hasSubitems() && !isCityMultiSelection() && isFinishOnSelection()) {
                    proceedSelection()
                }

                false
            }
            withSelectionListener { item: PlaceItem?, selected: Boolean ->
                if (selected) {
                    // A selected city with districts opens its district list, the same as the
                    // click path.
                    if (item != null && item.hasSubitems()) {
                        fillDistrictAdapter(item.placeId)
                        mCurrentCity = item.placeId
                        switchToDistricts(true, item.name?.getText(this@ChoosePlaceActivity))
                        return@withSelectionListener
                    }

                    // In single-pick mode a new city replaces everything picked before.
                    if (!isCityMultiSelection()) {
                        mSelectedCityDistricts.clear()
                    }

                    if (item != null) {
                        addSelectedCity(item.placeId)
                    }

                    when {
                        // Only single city picks finish right away. In multi mode the continue
                        // button, kept visible in onCreate, confirms.
                        !isCityMultiSelection() && isFinishOnSelection() -> {
                            proceedSelection()

                            return@withSelectionListener
                        }
                    }
                } else {
                    if (item != null) {
                        removeSelectedCity(item.placeId)
                    }
                }
            }
        }
    }

    /**
     * Removes the city's whole-city marker and any of its districts.
     */
    private fun removeSelectedCity(cityId: Int) {
        mSelectedCityDistricts.removeAll(cityId)
    }

    /**
     * Example: picking city 12 adds 12=[-1]. That city's district entries stay unless they are
     * removed elsewhere.
     */
    private fun addSelectedCity(cityId: Int) {
        mSelectedCityDistricts.put(cityId, PLACE_ALL)
    }

    private fun setupDistrictAdapter(aSavedInstanceState: Bundle?) {
        mDistrictAdapter = FastItemAdapter()
        mDistrictAdapter?.apply {
            // Unlike the city lists, this list always allows unticking.
            withAllowDeselection(true)
            withMultiSelect(isDistrictMultiSelection())
            withSavedInstanceState(aSavedInstanceState)
            withSelectable(true)
            withSelectWithItemUpdate(true)
            withOnPreClickListener { _, _, item: PlaceItem, position: Int ->
                if (item.placeId == PLACE_ALL) {
                    // remove selection from children for selected city
                    mSelectedCityDistricts.removeAll(mCurrentCity)
                    mDistrictAdapter?.deselect()
                    mDistrictAdapter?.select(position)

                    return@withOnPreClickListener true
                }

                // A district click while the current city is stored whole removes the tick from
                // the all-districts item, found by its PLACE_ALL id.
                if (mSelectedCityDistricts.containsEntry(mCurrentCity, PLACE_ALL)) {
                    val itemToDeselect = mDistrictAdapter
                        ?.adapterItems
                        .orEmpty()
                        .firstOrNull { it.placeId == PLACE_ALL }
                    if (itemToDeselect != null) {
                        mDistrictAdapter?.apply {
                            deselect(getAdapterPosition(itemToDeselect))
                        }
                    }
                }

                false
            }
            // On every tick or untick, other cities' entries are dropped first and the city list's
            // ticks cleared, when city multi-select is off.
            withSelectionListener(ISelectionListener { item: PlaceItem?, selected: Boolean ->
                if (!isCityMultiSelection()) {
                    val iterator = mSelectedCityDistricts.asMap().entries.iterator()
                    while (iterator.hasNext()) {
                        if (iterator.next().key != mCurrentCity) {
                            iterator.remove()
                        }
                    }

                    mCityAdapter.deselect()
                }

                if (selected) {
                    if (!isDistrictMultiSelection()) {
                        // remove the current city's selections
                        mSelectedCityDistricts.removeAll(mCurrentCity)
                    }

                    // Stored under mCurrentCity, which is the city whose list is shown.
                    addSelectedDistrict(item!!.placeId)

                    when {
                        // Single-district finish mode returns the selection right away.
                        !isDistrictMultiSelection() && isFinishOnSelection() -> {
                            proceedSelection()
                        }
                    }
                } else {
                    removeSelectedDistrict(item!!.placeId)
                }
            })
        }
    }

    /**
     * Keyed by mCurrentCity, so it acts on the city whose district list is open.
     */
    private fun removeSelectedDistrict(aDistrictId: Int) {
        mSelectedCityDistricts.remove(mCurrentCity, aDistrictId)
    }

    /**
     * Example: with mCurrentCity 9, picking district 21 adds 9=[21].
     */
    private fun addSelectedDistrict(aDistrictId: Int) {
        mSelectedCityDistricts.put(mCurrentCity, aDistrictId)
    }

    /**
     * Each flag is read again from the launch intent on every call, and a missing extra reads as
     * false.
     */
    private fun isAllowAllDistrictsShow(): Boolean {
        return intent.getBooleanExtra(INTENT_KEY_ALLOW_ALL_DISTRICTS_SHOW, false)
    }

    private fun isShowDistricts(): Boolean {
        return intent.getBooleanExtra(INTENT_KEY_SHOW_DISTRICTS, false)
    }

    private fun isShowSelectionIcon(): Boolean {
        return intent.getBooleanExtra(INTENT_KEY_SHOW_SELECTION_ICON, false)
    }

    private fun isDistrictMultiSelection(): Boolean {
        return intent.getBooleanExtra(INTENT_KEY_ALLOW_DISTRICTS_MULTI_SELECT, false)
    }

    private fun isCityMultiSelection(): Boolean {
        return intent.getBooleanExtra(INTENT_KEY_ALLOW_CITY_MULTI_SELECT, false)
    }

    private fun isFinishOnSelection(): Boolean {
        // Defaults to true, unlike the other flags, so an intent without this extra ends the
        // screen on the first single pick.
        return intent.getBooleanExtra(INTENT_KEY_FINISH_ON_SELECTION, true)
    }

    private fun isShowAllCities(): Boolean {
        return intent.getBooleanExtra(INTENT_KEY_SHOW_ALL_CITIES_PLACE_ITEM, false)
    }

    private fun loadFromNetwork() {
        // Cancels any earlier load first, so at most one runs at a time.
        cancelAllRequestsIfAny()
        showLoadingProgress()
        val skipCityEnabled = intent.getBooleanExtra(INTENT_KEY_SKIP_CITY_ENABLED, false)

        // loadCities completes before apiSettings runs. Both run on the io scheduler and deliver
        // on the main thread. doFinally hides the spinner on success, error or dispose.
        mSubscribe = cityInteractor.loadCities()
            .andThen(settingsInteractor.apiSettings())
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .doFinally { hideLoadingProgress() }
            .subscribe({
                var excludedCityIds = listOf<Int>()
                // The settings' excluded ids are used only when the caller enabled skipping.
                // Otherwise an empty list goes to both fill methods.
                if (skipCityEnabled && it.exclude_city_from_posting != null) {
                    excludedCityIds = it.exclude_city_from_posting
                }
                // Each list is filled by its own getCities query, so the two can finish in either
                // order.
                fillCityAdapter(excludedCityIds)
                fillAllFilteredAdapter(excludedCityIds)
            }, {
                // Shows the retry dialog and then passes the error to the shared HTTP error
                // handling.
                handleNetworkError()
                ErrorHandling.handleHttpError(it)
            })
    }

    private fun cancelAllRequestsIfAny() {
        // A null or already disposed handle is left alone. Only a running load is disposed and
        // forgotten, and the spinner is hidden in every case.
        mSubscribe.takeUnless { it?.isDisposed ?: true }
            ?.run { dispose(); mSubscribe = null }

        hideLoadingProgress()
    }

    private fun handleNetworkError() {
        // The refresh button restarts loadFromNetwork. The dialog's remaining button arguments are
        // null.
        AlertDialogFactory.createDialog(
            this@ChoosePlaceActivity,
            getString(R.string.unable_connect_error),
            getString(R.string.error_message_socket_timeout),
            getString(R.string.refresh), { _, _ -> loadFromNetwork() },
            null, null, null
        )
    }

    /**
     * Builds the city list, with the optional all-cities item first. A city is ticked when its id
     * is any key of the multimap. It gets subitems only when districts are shown and it has some,
     * and subitems are what make its clicks open districts.
     */
    private fun fillCityAdapter(excludedCityIds: List<Int>) = cityInteractor.getCities(excludedCityIds)
        .subscribeOn(schedulers.computation())
        .observeOn(schedulers.ui())
        .subscribeBy(
            onSuccess = { cities ->
                val adapterItems = mutableListOf<PlaceItem>()
                if (isShowAllCities()) {
                    // Order -1 is given to the all-cities item. It is ticked when the multimap has
                    // the PLACE_ALL key.
                    adapterItems += createPlaceViewModel(PLACE_ALL, getString(R.string.all_cities), isShowSelectionIcon(), -1)
                        .withSetSelected(mSelectedCityDistricts.containsKey(PLACE_ALL))
                }
                adapterItems += cities
                    .map {
                        createPlaceViewModel(it.id, it.name, isShowSelectionIcon(), it.serverOrder)
                            .withHasSubitems(isShowDistricts() && it.cityDistricts.isNotEmpty())
                            .withSetSelected(mSelectedCityDistricts.containsKey(it.id))
                    }

                mCityAdapter.setNewList(adapterItems)
            },
            onError = {
                handleNetworkError()
            }
        )

    /**
     * Rebuilds the district list for one city. A city with an empty district list leaves the
     * adapter unchanged. Items are ticked by their city-district pair, so picks of other cities
     * with the same district id do not tick them.
     */
    private fun fillDistrictAdapter(aCityId: Int) = cityInteractor.getCity(aCityId)
        .subscribeOn(schedulers.computation())
        .observeOn(schedulers.ui())
        .subscribeBy(
            onSuccess = { city: City ->
                val adapterItems = mutableListOf<PlaceItem>()

                val cityDistricts = city.cityDistricts
                if (cityDistricts!!.isNotEmpty()) {
                    // The all-districts item gets order -1 and is ticked when the city is stored
                    // whole.
                    if (isAllowAllDistrictsShow()) {
                        adapterItems += createPlaceViewModel(PLACE_ALL, getString(R.string.all_districts), isShowSelectionIcon(), -1)
                            .withArrow(false)
                            .withSetSelected(mSelectedCityDistricts.containsEntry(aCityId, PLACE_ALL))
                    }
                    adapterItems += cityDistricts
                        .map { district ->
                            createPlaceViewModel(district.id, district.name ?: "", isShowSelectionIcon(), district.order)
                                .withArrow(false)
                                .withSetSelected(mSelectedCityDistricts.containsEntry(aCityId, district.id))
                        }

                    // Sorted by order, with ticked items first when orders are equal, because
                    // false sorts before true. Example: the all-districts item (-1) comes before
                    // districts ordered 1 and 2.
                    mDistrictAdapter?.setNewList(adapterItems.sortedWith(compareBy({ it.order }, { !it.isSelected })))
                }
            },
            onError = {
                // ignored
            }
        )

    /**
     * Flattens all cities into one searchable list, and for cities with shown districts adds those
     * districts tagged with the city id.
     */
    private fun fillAllFilteredAdapter(excludedCityIds: List<Int>) = cityInteractor.getCities(excludedCityIds)
        .subscribeOn(schedulers.computation())
        .observeOn(schedulers.ui())
        .subscribeBy(
            onSuccess = { cities: List<City> ->
                val adapterItems = mutableListOf<PlaceItem>()
                cities.forEach { city ->
                    val id = city.id
                    val cityDistricts = city.cityDistricts
                    // hasDistricts also needs isShowDistricts, so with districts hidden every city
                    // is a plain pickable item.
                    val hasDistricts = isShowDistricts() && cityDistricts!!.isEmpty()
                        .not()

                    // A city with districts is never ticked here, and its districts carry the
                    // ticks. Example: picks {9=[21]} give city 9 unticked and district 21 ticked.
                    val citySelected = hasDistricts
                        .not() && mSelectedCityDistricts.containsKey(id)

                    // City items get order -1, because this list is sorted by name instead.
                    adapterItems += createPlaceViewModel(id, city.name, isShowSelectionIcon(), -1)
                        .withHasSubitems(hasDistricts)
                        .withSetSelected(citySelected)

                    when {
                        hasDistricts -> {
                            cityDistricts
                                .forEach { district ->
                                    createPlaceViewModel(district.id, district.name ?: "", isShowSelectionIcon(), district.order)
                                        .withSetSelected(mSelectedCityDistricts.containsEntry(id, district.id))
                                        ?.withTag(id)
                                        ?.let { adapterItems += it }
                                }
                        }
                    }
                }

                adapterItems.sortWith { o1, o2 -> o1.name?.text.toString().compareTo(o2.name?.text.toString()) }

                mAllFilteredAdapter.setNewList(adapterItems)
            },
            onError = {
                // ignored: fillCityAdapter reports the same query's failure
            }
        )

    /**
     * Adds the check icon only when selection icons are enabled. The order may be null.
     */
    private fun createPlaceViewModel(id: Int, name: String?, showSelection: Boolean, order: Int?): PlaceItem {
        return PlaceItem(id)
            .withName(name)
            .withOrder(order)
            .also { item ->
                when {
                    showSelection -> {
                        item.withSelectedIcon(R.drawable.ic_check_circle_24dp)
                    }
                }
            }
    }
}
