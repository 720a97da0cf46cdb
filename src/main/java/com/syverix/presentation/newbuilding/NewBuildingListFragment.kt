/*
 * Shows a paged list of new-building listings with a location search bar, fast-filter chips and
 * sorting. Every user action is sent as a NewBuildingListEvent to NewBuildingListViewModel, and
 * the result comes back through handleState. A UiState replaces the texts and both adapters.
 * Effect subtypes open bottom sheets or the location filter activity, or update the two paging
 * flags that the scroll listener reads. Choices made in the sheets return through fragment result
 * listeners or the sorting callback, and the location result returns through an activity result
 * launcher. Each of these becomes another event. The router view model, shared with the activity,
 * supplies deeplink arguments and back navigation.
 */
package com.syverix.presentation.newbuilding

import android.app.Activity
import android.os.Build
import android.os.Bundle
import android.os.Parcelable
import android.view.View
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.setFragmentResultListener
import androidx.fragment.app.viewModels
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.NavHostFragment
import androidx.recyclerview.widget.LinearLayoutManager
import com.syverix.domain.SearchResult
import com.syverix.domain.newbuilding.ListingSorting
import com.syverix.presentation.locationfilter.LocationFilterActivity
import com.syverix.presentation.locationfilter.LocationFilterTable
import com.syverix.presentation.newbuilding.bottomsheets.SortingBottomSheetFragment
import com.syverix.uneguimn.R
import com.universal.view.recyclerview.PaginationScrollListener
import com.xwray.groupie.GroupieAdapter
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import tj.somon.somontj.databinding.FragmentNewBuildingListBinding
import tj.somon.somontj.helper.GlideSyverix
import tj.somon.somontj.model.FastFilter
import tj.somon.somontj.model.fastfilter.FastFilterItem
import tj.somon.somontj.model.interactor.setSingleOnClickListener
import tj.somon.somontj.ui.categories.SpaceItemDecoration
import tj.somon.somontj.ui.categories.viewmodel.CategoriesViewModel
import tj.somon.somontj.ui.listing.modalviews.MultiChoiceBottomSheetFragment
import tj.somon.somontj.ui.listing.modalviews.OptionRangeBottomSheetFragment
import tj.somon.somontj.ui.listing.modalviews.RangeBottomSheetFragment
import tj.somon.somontj.ui.listing.modalviews.SingleChoiceBottomSheetFragment
import tj.somon.somontj.ui.settings.presentation.BaseFragment

/**
 * The base class gets the binding inflater and calls initViews and handleState. States and
 * one-shot effects both arrive through handleState as subtypes of NewBuildingListState.
 */
@AndroidEntryPoint(BaseFragment::class)
class NewBuildingListFragment :
    Hilt_NewBuildingListFragment<FragmentNewBuildingListBinding, NewBuildingListState, NewBuildingListViewModel>(
        FragmentNewBuildingListBinding::inflate,
    ) {

    /**
     * This field is injected, so it must be set before viewModel is first read, because the lazy
     * factory below uses it.
     */
    @Inject
    lateinit var factory: NewBuildingListViewModel.Factory

    /**
     * The view model is built lazily on first access. It is scoped to this fragment and gets the
     * object that GlideSyverix.with returns for this fragment.
     */
    override val viewModel: NewBuildingListViewModel by viewModels {
        object : ViewModelProvider.Factory {
            @Suppress("UNCHECKED_CAST")
            override fun <VM : ViewModel> create(modelClass: Class<VM>): VM =
                factory.create(GlideSyverix.with(this@NewBuildingListFragment)) as VM
        }
    }
    /**
     * This is scoped to the activity, so it is the same instance that other screens of the
     * activity use for routing and arguments.
     */
    private val routerViewModel: CategoriesViewModel by activityViewModels()

    private val fastFilterAdapter = GroupieAdapter()
    private val itemsAdapter = GroupieAdapter()

    /**
     * These flags are only written by the UpdateLastPageState and UpdateLoadingState effects. The
     * pagination listener reads them to decide whether to ask for another page.
     */
    private var isLastPage: Boolean = false
    private var isPageLoading: Boolean = false

    /**
     * The attach listener is added before super.onCreate because sheets that were restored in the
     * child manager attach during that call. If it were added later, a restored sorting sheet
     * would have no selection callback.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        // A sorting sheet restored by the child manager gets its selection callback again here.
        childFragmentManager.addFragmentOnAttachListener { _, fragment ->
            if (fragment is SortingBottomSheetFragment) {
                fragment.setSortingSelectAction {
                    viewModel.processUIEvent(NewBuildingListEvent.SortingChanged(it))
                }
            }
        }
        super.onCreate(savedInstanceState)
        // Deeplink arguments are checked only when the fragment is created, so a deeplink opening
        // is reported to the view model once per creation.
        routerViewModel.getArgs()?.let { args ->
            if (args.isOpenedFromDeeplink) {
                viewModel.processUIEvent(NewBuildingListEvent.OpenedFromDeeplink(args.newBuilding))
            }
        }
    }

    override fun initViews(binding: FragmentNewBuildingListBinding) {
        // A slug delivered by a push is forwarded each time the views are set up, and it is
        // handled as a request to open the detail screen.
        getNewBuildingSlugFromPush()?.let {
            viewModel.processUIEvent(NewBuildingListEvent.OpenDetailFromPush(it))
        }
        binding.toolbar.setNavigationOnClickListener { routerViewModel.router.exit() }
        binding.searchLayout.root.setSingleOnClickListener {
            viewModel.processUIEvent(NewBuildingListEvent.LocationFilterClick)
        }
        binding.searchLayout.iconClear.setSingleOnClickListener {
            viewModel.processUIEvent(NewBuildingListEvent.LocationFilterClearClick)
        }
        binding.iconSearch.setSingleOnClickListener {
            viewModel.processUIEvent(NewBuildingListEvent.OnSearchClicked)
        }
        binding.rvFastFilters.run {
            adapter = fastFilterAdapter
            addItemDecoration(
                SpaceItemDecoration(
                    right = resources.getDimensionPixelSize(R.dimen.size_2x),
                ),
            )
        }
        binding.rvItems.adapter = itemsAdapter
        // The scroll listener casts rvItems' layout manager to LinearLayoutManager. That cast
        // throws if the list is given any other kind of layout manager.
        addScrollListener(binding)
        binding.btnSwitch.setSingleOnClickListener { viewModel.processUIEvent(NewBuildingListEvent.OnMapView) }
        // The result listeners use the parent fragment manager. That is the same manager that
        // shows the choice sheets in handleState, so their results reach this fragment.
        initFastFilterResultListeners()
    }

    override fun handleState(state: NewBuildingListState) {
        when (state) {
            is NewBuildingListState.UiState -> handleUiState(state)
            is NewBuildingListState.Effect.ShowOptionRangeChoiceScreen -> {
                // The four choice sheets all receive the tapped FastFilter. Each one reports its
                // edited filter under its own result key.
                OptionRangeBottomSheetFragment
                    .newInstance(state.fastFilter)
                    .show(parentFragmentManager)
            }

            is NewBuildingListState.Effect.ShowRangeChoiceScreen -> {
                RangeBottomSheetFragment
                    .newInstance(state.fastFilter)
                    .show(parentFragmentManager)
            }

            is NewBuildingListState.Effect.ShowMultiFeatureChoiceScreen -> {
                MultiChoiceBottomSheetFragment
                    .newInstance(state.fastFilter)
                    .show(parentFragmentManager)
            }

            is NewBuildingListState.Effect.ShowSingleFeatureChoiceScreen -> {
                SingleChoiceBottomSheetFragment
                    .newInstance(state.fastFilter)
                    .show(parentFragmentManager)
            }

            is NewBuildingListState.Effect.UpdateLastPageState -> {
                isLastPage = state.isLastPage
            }

            is NewBuildingListState.Effect.UpdateLoadingState -> {
                isPageLoading = state.isPageLoading
            }

            is NewBuildingListState.Effect.ShowSortingMenu -> {
                // Unlike the choice sheets, the sorting sheet goes through the child fragment
                // manager and returns its choice through a callback, not through a fragment
                // result.
                handleFastFiltersClick(state.sortingChoices)
            }

            is NewBuildingListState.Effect.OpenLocationFilterScreen -> {
                locationFilterLauncher.launch(
                    LocationFilterActivity.getStartIntent(requireContext(), state.locationFilter),
                )
            }
        }
    }

    private fun initFastFilterResultListeners() {
        // The four fast-filter keys all turn their result into the same HandleFastFeatureResult
        // event, so the view model cannot tell which sheet produced the result. The search key
        // carries a SearchResult instead.
        setFragmentResultListener(".single_choice_result_key") { _, bundle ->
            val result =
                bundle.requireParcelable<FastFilter>(FastFilter::class.java.name)
            viewModel.processUIEvent(NewBuildingListEvent.HandleFastFeatureResult(result))
        }
        setFragmentResultListener(".search_result") { _, bundle ->
            val result =
                bundle.requireParcelable<SearchResult>(SearchResult::class.java.name)
            viewModel.processUIEvent(NewBuildingListEvent.HandleSearchResult(result))
        }
        setFragmentResultListener(".multi_choice_result_key") { _, bundle ->
            val result =
                bundle.requireParcelable<FastFilter>(FastFilter::class.java.name)
            viewModel.processUIEvent(NewBuildingListEvent.HandleFastFeatureResult(result))
        }
        setFragmentResultListener(".range_choice_result_key") { _, bundle ->
            val result =
                bundle.requireParcelable<FastFilter>(FastFilter::class.java.name)
            viewModel.processUIEvent(NewBuildingListEvent.HandleFastFeatureResult(result))
        }
        setFragmentResultListener(".option_range_choice_result_key") { _, bundle ->
            val result =
                bundle.requireParcelable<FastFilter>(FastFilter::class.java.name)
            viewModel.processUIEvent(NewBuildingListEvent.HandleFastFeatureResult(result))
        }
    }

    /**
     * If the list is empty, the whole fast-filter group is hidden. The adapter is still updated
     * with the empty list, so old chips are cleared.
     */
    private fun handleFastFilters(list: List<FastFilterItem>) {
        binding?.fastFilterGroup?.run {
            visibility = if (list.isEmpty()) View.GONE else View.VISIBLE
        }
        fastFilterAdapter.update(list)
    }

    private fun addScrollListener(binding: FragmentNewBuildingListBinding) {
        binding.rvItems.addOnScrollListener(
            object : PaginationScrollListener((binding.rvItems.layoutManager as LinearLayoutManager)) {
                // A page request is only an event. The view model is expected to answer with
                // UpdateLoadingState and UpdateLastPageState so that requests don't repeat.
                override fun loadMoreItems() {
                    viewModel.processUIEvent(NewBuildingListEvent.FetchNewBuildings)
                }

                override fun isLastPage() = this@NewBuildingListFragment.isLastPage

                override fun isLoading() = this@NewBuildingListFragment.isPageLoading
            },
        )
    }

    private fun handleUiState(state: NewBuildingListState.UiState) {
        binding?.also { binding ->
            val title = state.searchTitle ?: state.title
            binding.textScreenTitle.run {
                text = title
                visibility = if (title.isEmpty()) View.GONE else View.VISIBLE
            }
            binding.searchLayout.textSearch.hint = state.placesTitle
            binding.searchLayout.textSuffix.text = state.moreLocationsCount
            binding.searchLayout.iconClear.isVisible = state.isShowClearPlaceIcon
            // Each UiState replaces the whole list of items. The adapter works out the changes
            // from the previous list.
            itemsAdapter.update(state.items)
            handleFastFilters(state.fastFilterItems)
        }
    }

    /**
     * Each call creates a new sheet with the given sorting choices and wires its selection to a
     * SortingChanged event, the same event as the restore path in onCreate.
     */
    private fun handleFastFiltersClick(sortingChoices: List<ListingSorting>) {
        SortingBottomSheetFragment.newInstance(sortingChoices)
            .apply {
                setSortingSelectAction {
                    viewModel.processUIEvent(NewBuildingListEvent.SortingChanged(it))
                }
            }
            .show(childFragmentManager)
    }

    /**
     * The launcher is registered in a property initializer, which runs while the fragment is being
     * constructed and so before it is created. Registration must happen before that point.
     */
    private val locationFilterLauncher =
        registerForActivityResult(
            ActivityResultContracts.StartActivityForResult(),
        ) { result ->
            if (result.resultCode == Activity.RESULT_OK) {
                // Nothing happens on a cancelled result or a result without data. On an OK result,
                // the filter table is required and requireNotNull throws if the extra is missing.
                result.data?.let { intent ->
                    @Suppress("DEPRECATION")
                    val parcelable =
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                            intent.getParcelableExtra<LocationFilterTable>(LocationFilterTable::class.java.name)
                        } else {
                            intent.getParcelableExtra<LocationFilterTable>(LocationFilterTable::class.java.name)
                        }
                    val table = requireNotNull(parcelable)
                    viewModel.processUIEvent(NewBuildingListEvent.LocationFilterChanged(table))
                }
            }
        }

    companion object {

        /**
         * The new-building screens move between each other with findNavController, so the list
         * is opened inside a NavHostFragment of nav_new_buildings, whose start is this list.
         */
        fun newInstance(): Fragment = NavHostFragment.create(R.xml.nav_new_buildings)
    }
}

// Reads a required parcelable from the bundle, using the typed API where available.
private inline fun <reified T : Parcelable> Bundle.requireParcelable(key: String): T =
    requireNotNull(
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            // The key is always the class name of the expected type. requireNotNull throws
            // IllegalArgumentException when the bundle has no value under that key.
            getParcelable(key, T::class.java)
        } else {
            @Suppress("DEPRECATION")
            getParcelable<T>(key)
        },
    )
