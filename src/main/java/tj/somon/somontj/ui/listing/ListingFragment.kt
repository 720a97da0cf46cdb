/*
 * Hosts an ad listing screen that puts either a line or a map child fragment into
 * R.id.listingContent and passes the Moxy ListingPresenter's view calls on to whichever child is
 * attached. The values given to create are stored as arguments, read back through the argument
 * delegates at the bottom and handed to the presenter factory. The presenter drives the screen
 * through the ListingView methods, and the child fragments report user actions through
 * ListingUICallback, which this class forwards to the presenter. Filter changes come from activity
 * results, from bottom-sheet fragment results and from the activity-scoped AppViewModel flow, and
 * each one ends in a presenter call or in filterChanged on the shared model. The parent fragment
 * must implement ViewModelContainer, because both createPresenter and onViewCreated cast it to get
 * the router.
 */
package tj.somon.somontj.ui.listing

import tj.somon.somontj.ui.global.BaseFragment
import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.os.Parcelable
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.view.isGone
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.setFragmentResultListener
import androidx.lifecycle.lifecycleScope
import com.google.android.gms.maps.model.LatLngBounds
import com.google.common.collect.HashMultimap
import com.syverix.domain.newbuilding.ListingSorting
import com.syverix.presentation.emongolia.EmongoliaInfoSheetFragment
import com.syverix.presentation.locationfilter.LocationFilterActivity
import com.syverix.presentation.locationfilter.LocationFilterTable
import com.syverix.presentation.newbuilding.bottomsheets.SortingBottomSheetFragment
import com.syverix.uneguimn.R
import com.xwray.groupie.GroupieAdapter
import dagger.hilt.android.AndroidEntryPoint
import java.text.DecimalFormat
import java.text.DecimalFormatSymbols
import java.util.UUID
import javax.inject.Inject
import kotlinx.coroutines.launch
import moxy.presenter.InjectPresenter
import moxy.presenter.ProvidePresenter
import timber.log.Timber
import tj.somon.somontj.Application
import tj.somon.somontj.databinding.FragmentListingBinding
import tj.somon.somontj.domain.favorites.searches.SavedSearchModel
import tj.somon.somontj.domain.settings.interactor.SettingsInteractor
import tj.somon.somontj.extension.BundleExtractorDelegate
import tj.somon.somontj.extension.drawable
import tj.somon.somontj.extension.launchReviewFlow
import tj.somon.somontj.model.ChildCategory
import tj.somon.somontj.model.EmongoliaInfo
import tj.somon.somontj.model.FastFilter
import tj.somon.somontj.model.LiteAd
import tj.somon.somontj.model.ViewType
import tj.somon.somontj.model.fastfilter.FastFilterItem
import tj.somon.somontj.model.interactor.setSingleOnClickListener
import tj.somon.somontj.model.interactor.toAdItemAndSave
import tj.somon.somontj.model.system.PrefManager
import tj.somon.somontj.presentation.categoies.Category
import tj.somon.somontj.retrofit.response.ApiSetting
import tj.somon.somontj.statistic.AnalyticsType
import tj.somon.somontj.statistic.Event
import tj.somon.somontj.statistic.EventTracker
import tj.somon.somontj.ui.base.AdChanges
import tj.somon.somontj.ui.base.AppViewModel
import tj.somon.somontj.ui.base.ViewModelContainer
import tj.somon.somontj.ui.categories.SpaceItemDecoration
import tj.somon.somontj.ui.detail.AdActivity
import tj.somon.somontj.ui.filter.AdFilter
import tj.somon.somontj.ui.filter.FilterLocationActivity
import tj.somon.somontj.ui.filter.FiltersActivity
import tj.somon.somontj.ui.listing.author.AuthorActivity
import tj.somon.somontj.ui.listing.modalviews.MultiChoiceBottomSheetFragment
import tj.somon.somontj.ui.listing.modalviews.OptionRangeBottomSheetFragment
import tj.somon.somontj.ui.listing.modalviews.RangeBottomSheetFragment
import tj.somon.somontj.ui.listing.modalviews.SingleChoiceBottomSheetFragment
import tj.somon.somontj.ui.listing.survey.ListingSurveySheetFragment
import tj.somon.somontj.ui.login.LogInActivity
import tj.somon.somontj.ui.personal.detail.feedback.FeedbackManager

@AndroidEntryPoint(BaseFragment::class)
class ListingFragment : ListingView, ListingUICallback, Hilt_ListingFragment() {

    companion object {
        /**
         * Builds a fragment whose arguments bundle holds every key the delegates below read, so
         * the fragment can be recreated from its arguments alone.
         */
        fun create(
            filter: AdFilter,
            aParentViewType: ViewType = ViewType.UNDEFINED,
            newAds: ArrayList<Int> = arrayListOf(),
            savedSearch: Boolean = false,
            savedSearchId: Int = -1,
            screenTitle: String? = null,
        ): ListingFragment {
            return ListingFragment().apply {
                arguments = Bundle().apply {
                    putParcelable("com.syverix.uneguimn.EXTRA_AD_FILTER", filter)
                    putSerializable("com.syverix.uneguimn.EXTRA_PARENT_CATEGORY_VIEW_TYPE", aParentViewType)
                    // A new random UUID is stored here, once per created fragment, so a restored
                    // instance reads the same identifier back from its arguments instead of
                    // generating a new one.
                    putString("com.syverix.uneguimn.EXTRA_LISTING_UUID", UUID.randomUUID().toString())
                    putIntegerArrayList("com.syverix.uneguimn.EXTRA_NEW_AD_IDS", newAds)
                    putBoolean("com.syverix.uneguimn.EXTRA_SAVED_SEARCH", savedSearch)
                    putInt("com.syverix.uneguimn.EXTRA_SEARCH_ID", savedSearchId)
                    // The title key is written only when a title is given, so the screenTitle
                    // delegate reads null otherwise.
                    screenTitle?.let { putString("com.syverix.uneguimn.EXTRA_SCREEN_TITLE", it) }
                }
            }
        }

        /**
         * Uses dots as group separators, a comma as the decimal separator and at most three
         * fraction digits; for example 1234567.5 formats as "1.234.567,5" and 12 formats as "12".
         */
        val adsCountFormat: DecimalFormat = DecimalFormat(
            "#,##0.###",
            DecimalFormatSymbols().apply {
                decimalSeparator = ','
                groupingSeparator = '.'
            },
        )
    }

    @Inject
    lateinit var prefManager: PrefManager

    @Inject
    lateinit var settingsInteractor: SettingsInteractor

    @Inject
    lateinit var eventTracker: EventTracker

    @Inject
    lateinit var feedbackManager: FeedbackManager

    @Inject
    lateinit var presenterFactory: ListingPresenter.Factory

    @InjectPresenter
    lateinit var listingPresenter: ListingPresenter

    /**
     * Scoped to the host activity, so a filter posted with filterChanged reaches every collector
     * of peekFilter in that activity, including the collector this fragment starts in
     * onViewCreated.
     */
    private val sharedViewModel: AppViewModel by activityViewModels()
    private lateinit var binding: FragmentListingBinding
    private val adapter = GroupieAdapter()

    /**
     * Keyed by ad id. onImageScrolled uses it so the gallery event is logged at most once per ad
     * for the life of this fragment instance.
     */
    private var firstImageScrolled = mutableMapOf<Int, Boolean>()

    // we use this uuid to identify one AdListing across multiple instances (i.e. process has been restored)
    private val listingIdentifier: String by argument<String>(
        "com.syverix.uneguimn.EXTRA_LISTING_UUID",
        UUID.randomUUID().toString()
    )

    /**
     * Has no default value, so this fragment depends on create having stored the filter.
     */
    private val filter: AdFilter by argument<AdFilter>("com.syverix.uneguimn.EXTRA_AD_FILTER")

    private val parentViewType: ViewType by argument<ViewType>(
        "com.syverix.uneguimn.EXTRA_PARENT_CATEGORY_VIEW_TYPE",
        ViewType.UNDEFINED
    )

    private val newAds: ArrayList<Int> by argument<ArrayList<Int>>(
        "com.syverix.uneguimn.EXTRA_NEW_AD_IDS",
        arrayListOf()
    )

    private val savedSearch: Boolean by argument<Boolean>("com.syverix.uneguimn.EXTRA_SAVED_SEARCH", false)
    /**
     * Reads -1 when the argument was never written.
     */
    private val savedSearchId: Int by argument<Int>("com.syverix.uneguimn.EXTRA_SEARCH_ID", -1)
    private val screenTitle: String? by argument<String?>("com.syverix.uneguimn.EXTRA_SCREEN_TITLE")

    /**
     * Receives the filter edited in FiltersActivity. Only a RESULT_OK that carries a non-null
     * AdFilter extra reaches the presenter; every other result is ignored.
     */
    private val filterLauncher = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) { result ->
        if (result.resultCode == Activity.RESULT_OK) {
            val data = result.data ?: return@registerForActivityResult
            // On API 33 and later the typed getParcelableExtra is used. Older releases use the
            // untyped call followed by a safe cast, so an extra of the wrong type also ends at the
            // return.
            val newFilter = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                data.getParcelableExtra("com.syverix.uneguimn.EXTRA_AD_FILTER", AdFilter::class.java)
            } else {
                data.getParcelableExtra<Parcelable>("com.syverix.uneguimn.EXTRA_AD_FILTER") as? AdFilter
            } ?: return@registerForActivityResult

            listingPresenter.onFilterChanged(newFilter)
        }
    }

    private val locationAreaLauncher = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) { result ->
        if (result.resultCode == Activity.RESULT_OK) {
            // The returned filter is posted to the shared view model rather than to the presenter,
            // so it comes back to the presenter through the peekFilter collection in
            // onViewCreated.
            val filter = result.data?.getParcelableExtra<AdFilter>("filter") ?: return@registerForActivityResult
            sharedViewModel.filterChanged(filter)
        }
    }

    private val locationFilterLauncher = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) { result ->
        if (result.resultCode == Activity.RESULT_OK) {
            val data = result.data ?: return@registerForActivityResult
            // requireNotNull throws if the activity returns RESULT_OK without a
            // LocationFilterTable under its class-name key.
            val locationFilterTable = requireNotNull(
                data.getParcelableExtra<LocationFilterTable>(LocationFilterTable::class.java.name)
            )

            // Copies the presenter's current filter and replaces only its location table, so all
            // other criteria are kept.
            val newFilter = AdFilter.Builder()
                .withFilter(listingPresenter.filter)
                .withLocationFilter(locationFilterTable)
                .build()

            sharedViewModel.filterChanged(newFilter)
        }
    }

    /**
     * Starts as line and map. initialize overwrites it with any non-null list the presenter
     * passes.
     */
    private var mAvailableViewTypes: List<ViewType> = arrayListOf(ViewType.LINE, ViewType.MAP)

    /**
     * Only toggles the subscribe item. When the listing menu was not inflated, as on saved-search
     * screens, findItem returns null and nothing changes.
     */
    override fun inflateMenu(visible: Boolean) {
        with(binding) {
            toolbar.menu.findItem(R.id.actionSubscribe)?.isVisible = visible
        }
    }

    override fun showSearchHint(hint: String, suffix: String?, visible: Boolean) {
        with(binding.searchLayout) {
            iconClear.isVisible = visible
            textSearch.hint = hint
            textSuffix.hint = suffix
        }
    }

    /**
     * Takes the router from the parent fragment's ViewModelContainer. The cast throws
     * ClassCastException if the parent does not implement it.
     */
    @ProvidePresenter
    fun createPresenter(): ListingPresenter {
        return presenterFactory.create(
            flowRouter = (parentFragment as ViewModelContainer).viewModel.router,
            filter = filter,
            screenTitle = screenTitle,
            isSavedSearch = savedSearch,
            savedSearchId = savedSearchId,
            listingIdentifier = listingIdentifier,
            viewType = parentViewType,
            newAds = newAds,
            resources = resources,
        )
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // A sorting sheet restored by the child manager gets its selection callback again here.
        childFragmentManager.addFragmentOnAttachListener { _, fragment ->
            if (fragment is SortingBottomSheetFragment) {
                // The listener is added before super.onCreate because the child fragment manager
                // restores saved fragments during that call, and a lambda set on the sheet is not
                // saved with it.
                fragment.setSortingSelectAction {
                    listingPresenter.handleSortBySelection(it)
                }
            }
        }
        super.onCreate(savedInstanceState)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        // Inflated without a parent; the returned root is what the fragment uses as its view.
        binding = FragmentListingBinding.inflate(inflater)
        return binding.root
    }

    @SuppressLint("RestrictedApi")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The fast-filter result listeners are registered before any sheet is shown, so a result
        // posted by a sheet restored after recreation is still delivered.
        handleFastFilterSelectionResult()
        // The router is bound again on every view creation because the parent's view model
        // supplies it each time.
        listingPresenter.bindRouter((parentFragment as ViewModelContainer).viewModel.router)

        binding.toolbar.apply {
            setNavigationOnClickListener { onBackPressed() }

            // Saved-search screens get no menu, so they have neither the search action nor the
            // subscribe action.
            if (!savedSearch) inflateMenu(R.menu.listing)

            setOnMenuItemClickListener { item: MenuItem ->
                when (item.itemId) {
                    R.id.actionSearch -> {
                        listingPresenter.searchClicked(
                            resources.getString(R.string.location_filter_hint)
                        )
                    }
                    R.id.actionSubscribe -> {
                        listingPresenter.onSavedSearchSubscribeClick()
                    }
                }
                // Returning true marks every menu click as handled, including ids that are not
                // matched above.
                true
            }
        }

        // Saved searches hide the search bar, so its city and clear clicks cannot happen there.
        binding.searchLayout.root.isGone = savedSearch

        with(binding.rvFastFilters) {
            adapter = this@ListingFragment.adapter
            addItemDecoration(
                SpaceItemDecoration(
                    end = resources.getDimensionPixelSize(R.dimen.size_2x)
                )
            )
        }

        // The click handler is bound again on each settings emission, so it always uses the latest
        // settings. Until the first emission the bar has no handler from here, and the
        // subscription is disposed when the fragment is destroyed.
        settingsInteractor.settings()
            .subscribe { settings ->
                binding.searchLayout.root.setSingleOnClickListener(interval = 500) {
                    handleCityClick(settings)
                }
            }.disposeOnDestroy()

        binding.btnSwitch.setSingleOnClickListener(interval = 500) {
            // Relies on updateSwitchButton having stored the current ViewType in the button tag.
            listingPresenter.onSwitchViewClicked(it.tag as ViewType)
        }

        binding.searchLayout.iconClear.setSingleOnClickListener {
            // Clears the location table, the location and the map polygon while keeping all other
            // criteria, then posts the result through the shared model, as the location launchers
            // do.
            val newFilter = AdFilter.Builder()
                .withFilter(listingPresenter.filter)
                .withLocationFilter(LocationFilterTable())
                .withLocation(null)
                .withMapPolygon(null)
                .build()
            sharedViewModel.filterChanged(newFilter)
        }

        // Runs in the view's lifecycle scope, so collection stops when the view is destroyed and
        // starts again with the next view.
        viewLifecycleOwner.lifecycleScope.launch {
            sharedViewModel.peekFilter().collect {
                listingPresenter.onFilterLocationChanged(it)
            }
        }
    }

    override fun showLocationFilterScreen(filterTable: LocationFilterTable) {
        locationFilterLauncher.launch(LocationFilterActivity.getStartIntent(requireContext(),
            filterTable))
    }

    override fun showSortingChoices(sortingChoices: List<ListingSorting>) {
        // The callback is set on this new instance directly. If the sheet is later restored, the
        // attach listener in onCreate sets it again.
        val sortingBottomSheetFragment = SortingBottomSheetFragment.newInstance(sortingChoices).apply {
            setSortingSelectAction {
                listingPresenter.handleSortBySelection(it)
            }
        }
        sortingBottomSheetFragment.show(childFragmentManager)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // Starts the presenter with the view type from the arguments once the activity and view
        // exist.
        listingPresenter.initialize(parentViewType)
    }

    private fun handleFastFilterSelectionResult() {
        // All four listeners have the same body and differ only in their key.
        // setFragmentResultListener listens on parentFragmentManager, which is also where the
        // choice sheets are shown below. requireNotNull throws if a result bundle lacks the
        // FastFilter under its class-name key.
        setFragmentResultListener(".single_choice_result_key") { _, bundle ->
            val fastFilter = requireNotNull(
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                    bundle.getParcelable(FastFilter::class.java.name, FastFilter::class.java)
                } else {
                    bundle.getParcelable<FastFilter>(FastFilter::class.java.name)
                }
            )
            listingPresenter.handleFastFilterResultSelection(fastFilter)
        }

        setFragmentResultListener(".multi_choice_result_key") { _, bundle ->
            val fastFilter = requireNotNull(
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                    bundle.getParcelable(FastFilter::class.java.name, FastFilter::class.java)
                } else {
                    bundle.getParcelable<FastFilter>(FastFilter::class.java.name)
                }
            )
            listingPresenter.handleFastFilterResultSelection(fastFilter)
        }

        setFragmentResultListener(".range_choice_result_key") { _, bundle ->
            val fastFilter = requireNotNull(
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                    bundle.getParcelable(FastFilter::class.java.name, FastFilter::class.java)
                } else {
                    bundle.getParcelable<FastFilter>(FastFilter::class.java.name)
                }
            )
            listingPresenter.handleFastFilterResultSelection(fastFilter)
        }

        setFragmentResultListener(".option_range_choice_result_key") { _, bundle ->
            val fastFilter = requireNotNull(
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                    bundle.getParcelable(FastFilter::class.java.name, FastFilter::class.java)
                } else {
                    bundle.getParcelable<FastFilter>(FastFilter::class.java.name)
                }
            )
            listingPresenter.handleFastFilterResultSelection(fastFilter)
        }
    }

    /**
     * The switch is hidden on saved searches. Otherwise it is shown when the offered types include
     * MAP. An empty or null list falls back to the stored types, but an empty non-null list is
     * still stored. For example, an empty list first shows the switch because the default list has
     * MAP; a later null call then sees the stored empty list and hides it.
     */
    override fun initialize(aAvailable: List<ViewType>?, aViewType: ViewType) {
        val isSwitchVisible = if (savedSearch) {
            false
        } else {
            val availableViewTypes = aAvailable?.ifEmpty { this.mAvailableViewTypes } ?: this.mAvailableViewTypes
            availableViewTypes.contains(ViewType.MAP)
        }

        binding.btnSwitch.isVisible = isSwitchVisible
        aAvailable?.let { this.mAvailableViewTypes = it }

        // Throws for UNDEFINED, so the presenter must pass LINE or MAP here.
        initListingContent(aViewType)
    }

    override fun showFastFilters(fastFilters: List<FastFilterItem>) {
        // The row is hidden for saved searches or for an empty list, but the adapter is updated in
        // both cases.
        binding.rvFastFilters.isVisible = !savedSearch && fastFilters.isNotEmpty()
        adapter.update(fastFilters)
    }

    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        // Only the change to visible is reported; becoming hidden does not notify the presenter.
        if (isVisibleToUser) this.listingPresenter.onViewVisibleToUser()
    }

    override fun showSurveyDialog() {
        // The survey is only active while it is not marked complete in prefs and has not been
        // skipped in this application session.
        ListingSurveySheetFragment.tryToShow(
            fragmentManager = parentFragmentManager,
            surveyPath = prefManager.listingSurveyPath.orEmpty(),
            isActive = !prefManager.isListingSurveyComplete() && !Application.isSurveyAlreadySkipped(),
            onSurveyComplete = { prefManager.saveListingSurveyComplete() },
        )
    }

    override fun onScrolledToTenthItem() {
        listingPresenter.tryToShowSurvey()
    }

    override fun disableScroll() {
    }

    override fun onScrolledToTwentiesItem() {
        // Does nothing while the fragment is detached, because activity is then null.
        activity?.also { feedbackManager.showFeedbackDialogIfNeed(it) { activity.launchReviewFlow() } }
    }

    override fun showSingleChoiceFragment(fastFilter: FastFilter) {
        // Shown on parentFragmentManager so the sheet's result reaches the listeners registered in
        // handleFastFilterSelectionResult.
        SingleChoiceBottomSheetFragment.newInstance(fastFilter).show(parentFragmentManager)
    }

    override fun showMultiChoiceFragment(fastFilter: FastFilter) {
        MultiChoiceBottomSheetFragment.newInstance(fastFilter).show(parentFragmentManager)
    }

    override fun showRangeChoiceFragment(fastFilter: FastFilter) {
        RangeBottomSheetFragment.newInstance(fastFilter).show(parentFragmentManager)
    }

    override fun showOptionRangeChoiceFragment(fastFilter: FastFilter) {
        OptionRangeBottomSheetFragment.newInstance(fastFilter).show(parentFragmentManager)
    }

    override fun onRefresh(isTitlePressed: Boolean) {
        // A title press replaces the whole filter with a fresh one built with category -1 and
        // clears the saved city selection and location area in prefs before applying it. Any other
        // refresh keeps the current filter.
        if (isTitlePressed) {
            val filter = AdFilter.Builder().withCategory(-1).build()
            prefManager.setSelectedCity(HashMultimap.create())
            prefManager.setLocationArea(null)
            listingPresenter.onFilterChanged(filter)
        } else {
            listingPresenter.onRefresh()
        }
    }

    override fun onScrolledToEnd() = listingPresenter.onScrolledToEnd()

    override fun onItemClicked(liteAd: LiteAd) {
        listingPresenter.onAdItemClicked(liteAd)
    }

    override fun onItemFavoriteClicked(liteAd: LiteAd, add: Boolean) {
        listingPresenter.onFavoriteClicked(liteAd, add)
    }

    override fun onCameraIdle(aBounds: LatLngBounds) {
        listingPresenter.onMapAdRequest(aBounds = aBounds)
    }

    override fun categoryClicked(id: Int) = listingPresenter.onCategorySelected(id)

    override fun onAuthorClicked(id: Int, name: String?) {
        startActivity(
            AuthorActivity
                .getStartIntent(requireContext(), id, name.orEmpty())
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK),
        )
    }

    override fun onImageScrolled(liteAd: LiteAd) {
        // A missing key reads as null, which counts as not yet logged, so the first scroll of each
        // ad logs the event.
        if (firstImageScrolled[liteAd.id] != true) {
            eventTracker.logEvent(Event.GalleryListingEvent(advertId = liteAd.id), AnalyticsType.INNER)
            firstImageScrolled[liteAd.id] = true
        }
    }

    override fun onEmongoliaClicked(emongoliaInfo: EmongoliaInfo) {
        // Shown in this fragment's own child manager under a fixed tag.
        EmongoliaInfoSheetFragment.getInstance(emongoliaInfo).show(childFragmentManager, "emongoliaInfo")
    }

    /**
     * Puts a new child in the content container. The callbacks are wired in runOnCommit because
     * findFragmentById only finds the new fragment after the transaction has run.
     */
    private fun initListingContent(chosenViewType: ViewType) {
        when (chosenViewType) {
            ViewType.LINE -> {
                childFragmentManager
                    .beginTransaction()
                    .replace(R.id.listingContent, LineListingFragment.newInstance())
                    .runOnCommit {
                        (childFragmentManager.findFragmentById(R.id.listingContent) as LineListingFragment).apply {
                            setListingUICallback(this@ListingFragment)
                            // Inside this lambda, it is the screen passed by the child fragment,
                            // and navigation goes through the presenter's flow router.
                            openScreenCallback = { listingPresenter.flowRouter.navigateTo(it) }
                        }
                    }
                    .commit()
            }
            ViewType.MAP -> {
                childFragmentManager.beginTransaction()
                    .replace(R.id.listingContent, MapListingFragment.newInstance())
                    .runOnCommit {
                        (childFragmentManager.findFragmentById(R.id.listingContent) as MapListingFragment).apply {
                            setListingUICallback(this@ListingFragment)
                            openScreenCallback = { listingPresenter.flowRouter.navigateTo(it) }
                        }
                    }.commit()
            }

            else -> throw IllegalArgumentException("ViewType can not be ViewType.UNDEFINED")
        }
    }

    override fun showList(
        adChanges: AdChanges,
        currentCategory: Category?,
        viewType: ViewType,
        addMoreItems: Boolean,
    ) {
        // Every type other than MAP goes to the line list.
        when (viewType) {
            ViewType.MAP -> showMap(adChanges, currentCategory)
            else -> showList(adChanges, currentCategory, addMoreItems)
        }
    }

    /**
     * Reuses the attached LineListingFragment if there is one. Otherwise it replaces the content
     * and shows the data once the commit has run. The callbacks are set again in both branches,
     * since a restored child does not keep them.
     */
    fun showList(adChanges: AdChanges, currentCategory: Category?, addMoreItems: Boolean) {
        (childFragmentManager.findFragmentById(R.id.listingContent) as? LineListingFragment).let {
            when (it) {
                null -> {
                    childFragmentManager
                        .beginTransaction()
                        .replace(R.id.listingContent, LineListingFragment.newInstance())
                        .runOnCommit {
                            (childFragmentManager.findFragmentById(R.id.listingContent) as LineListingFragment).apply {
                                setListingUICallback(this@ListingFragment)
                                openScreenCallback = { listingPresenter.flowRouter.navigateTo(it) }
                                show(adChanges, currentCategory, addMoreItems)
                            }
                        }
                        .commitAllowingStateLoss()
                }
                else -> {
                    it.setListingUICallback(this@ListingFragment)
                    // The outer it is the line fragment; the it inside the lambda is the screen to
                    // navigate to.
                    it.openScreenCallback = { listingPresenter.flowRouter.navigateTo(it) }
                    it.show(adChanges, currentCategory, addMoreItems)
                }
            }
        }
    }

    /**
     * Mirrors the line path for MapListingFragment. It always passes false for adding more items,
     * so every map update replaces the shown data.
     */
    private fun showMap(changes: AdChanges, currentCategory: Category?) {
        (childFragmentManager.findFragmentById(R.id.listingContent) as? MapListingFragment).let {
            when (it) {
                null -> {
                    childFragmentManager
                        .beginTransaction()
                        .replace(R.id.listingContent, MapListingFragment.newInstance())
                        .runOnCommit {
                            (childFragmentManager.findFragmentById(R.id.listingContent) as MapListingFragment).apply {
                                setListingUICallback(this@ListingFragment)
                                openScreenCallback = { listingPresenter.flowRouter.navigateTo(it) }
                                show(changes, currentCategory, false)
                            }
                        }
                        .commit()
                }
                else -> {
                    it.setListingUICallback(this@ListingFragment)
                    it.openScreenCallback = { listingPresenter.flowRouter.navigateTo(it) }
                    it.show(changes, currentCategory, false)
                }
            }
        }
    }

    override fun showCategories(title: String, adsCount: Int, categories: List<ChildCategory>) {
        (childFragmentManager.findFragmentById(R.id.listingContent) as? BaseListingFragment)?.apply {
            showCategories(title, adsCount, categories)
        }
    }

    override fun showLoadingProgress() {
        Timber.v("%s@%d showLoadingProgress", ListingFragment::class.java.simpleName, hashCode())
        (childFragmentManager.findFragmentById(R.id.listingContent) as? BaseListingFragment)?.apply {
            showLoadingProgress()
        }
    }

    override fun showProgress(aIsVisible: Boolean) {
        (childFragmentManager.findFragmentById(R.id.listingContent) as? BaseListingFragment)?.apply {
            showProgress(aIsVisible)
        }
    }

    override fun hideLoadingProgress(showTopProgress: Boolean, clearList: Boolean) {
        Timber.v("%s@%d hideLoadingProgress", ListingFragment::class.java.simpleName, hashCode())
        (childFragmentManager.findFragmentById(R.id.listingContent) as? BaseListingFragment)?.apply {
            hideLoadingProgress(showTopProgress, clearList)
        }
    }

    override fun showAdDetails(aAd: LiteAd, isFromAuthor: Boolean) {
        Timber.v("%s@%d showAdDetails %d", ListingFragment::class.java.simpleName, hashCode(), aAd.id)
        // The ad is saved before AdActivity starts. The result for request code 1898 is handled in
        // onActivityResult.
        aAd.toAdItemAndSave()
        startActivityForResult(
            Intent(requireContext(), AdActivity::class.java)
                .putExtra("com.syverix.uneguimn.EXTRA_AD_ITEM_ID", aAd.id)
                .apply { if (isFromAuthor) putExtra("com.syverix.uneguimn.EXTRA_AUTHORS_AD_ITEMS", true) },
            1898
        )
    }

    override fun showLoginWithFavorite(id: Int) {
        // A cancelled result for this request code makes onActivityResult call onFavoriteClicked
        // with the returned ad id, or -1, and false.
        startActivityForResult(LogInActivity.getStartIntent(requireContext(), id), 123)
    }

    override fun showFilterActivity(aFilter: AdFilter) {
        filterLauncher.launch(FiltersActivity.getStartIntent(requireContext(), aFilter))
    }

    override fun resetScrolling() {
        (childFragmentManager.findFragmentById(R.id.listingContent) as? CategorySupportListingFragment)?.resetScrolling()
    }

    override fun setSubscriberForSavedSearch(savedSearch: SavedSearchModel, isMatchSelectedFilter: Boolean) {
        // The active icon is used for any model that is not equal to SavedSearchModel.EMPTY.
        val iconRes = if (savedSearch == SavedSearchModel.EMPTY) R.drawable.ic_favorite_search
        else R.drawable.ic_favorite_serch_active

        binding.toolbar.menu.findItem(R.id.actionSubscribe)?.apply {
            isVisible = true
            icon = context?.drawable(iconRes)
        }
    }

    override fun showLoginWithSavedModel(model: SavedSearchModel?) {
        // Shows the child's progress before login. Request code 11 then leads to verifySavedSearch
        // on RESULT_OK or onCancelSavedSearch on RESULT_CANCELED.
        this.showProgress(true)
        startActivityForResult(
            LogInActivity.getStartIntent(requireContext()),
            11
        )
    }

    override fun showSavedSearchError(message: String?) {
        Toast.makeText(requireActivity(), message, Toast.LENGTH_SHORT).show()
    }

    override fun updateSwitchButton(viewType: ViewType) {
        // The button offers the other mode. While the map is shown it reads as list with a list
        // icon, and the reverse. The tag keeps the current type, which the click handler passes to
        // the presenter.
        val isMapVisible = viewType == ViewType.MAP
        binding.btnSwitch.apply {
            text = if (isMapVisible) getString(R.string.menu_list) else getString(R.string.menu_map)
            chipIcon = requireContext().drawable(if (isMapVisible) R.drawable.ic_list else R.drawable.ic_map)
            tag = viewType
        }
    }

    override fun onBackPressed() = listingPresenter.onBackPressed()

    @Suppress("DEPRECATION")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        if (resultCode == Activity.RESULT_OK) {
            when (requestCode) {
                11 -> listingPresenter.verifySavedSearch()
                // Bundle.getInt returns 0 when the category key is missing, so an OK result with
                // extras but no id calls onBreadcrumbClicked(0). A result with no extras does
                // nothing.
                1898 -> data?.extras?.let { extras ->
                    val id = extras.getInt("tj.somon.somontj.category_id")
                    listingPresenter.onBreadcrumbClicked(id)
                }
            }
        } else if (resultCode == Activity.RESULT_CANCELED) {
            when (requestCode) {
                123 -> listingPresenter.onFavoriteClicked(
                    data?.getIntExtra("EXTRA_AD_ITEM_IDS", -1) ?: -1,
                    false
                )
                11 -> listingPresenter.onCancelSavedSearch()
            }
        }
    }

    @SuppressLint("RestrictedApi")
    private fun handleCityClick(setting: ApiSetting) {
        if (setting.locationSettings?.radiuses != null) {
            locationAreaLauncher.launch(FilterLocationActivity.getIntent(requireContext(), listingPresenter.filter))
        } else {
            listingPresenter.onLocationFilterClicked()
        }
    }
}

// Reads a fragment argument, falling back to the default value; a stored value of another type is an error
private inline fun <reified T> argument(key: String, defaultValue: T? = null) =
    BundleExtractorDelegate { thisRef: Fragment ->
        val value = thisRef.arguments?.get(key) ?: defaultValue
        // A null value passes this check, and so does a value of type T.
        if (value != null && value !is T) {
            throw ClassCastException("Property $key has different class type")
        }
        // A null here is accepted by the cast only when T is nullable, such as String?; the other
        // delegates rely on a stored value or a default.
        value as T
    }
