/*
 * Hosts the new-buildings map: a Compose screen driven by NewBuildingsMapViewModel, next to a
 * RecyclerView row of fast filters. The view model's state flows two ways. The Compose content
 * collects only UiState to draw the map, while handleState uses UiState to refresh the filter row
 * and Effect values to open one of four filter bottom sheets. Those sheets answer through fragment
 * results, and each result is sent back to the view model as a HandleFastFeatureResult event. The
 * toolbar's navigation button leaves through the activity-scoped router.
 */
package com.syverix.presentation.newbuilding.map

import android.os.Build
import android.os.Bundle
import android.view.View
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.setFragmentResultListener
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.syverix.presentation.newbuilding.map.components.NewBuildingMapScreen
import com.syverix.presentation.newbuilding.map.components.ViewTypeButton
import com.syverix.theme.Dimens
import com.syverix.theme.SyverixAppTheme
import com.syverix.uneguimn.R
import com.xwray.groupie.GroupieAdapter
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import kotlinx.coroutines.flow.filterIsInstance
import tj.somon.somontj.databinding.FragmentMapBoxBinding
import tj.somon.somontj.di.LanguageProvider
import tj.somon.somontj.extension.lazyViewModel
import tj.somon.somontj.model.FastFilter
import tj.somon.somontj.model.fastfilter.FastFilterItem
import tj.somon.somontj.ui.categories.SpaceItemDecoration
import tj.somon.somontj.ui.categories.viewmodel.CategoriesViewModel
import tj.somon.somontj.ui.listing.modalviews.MultiChoiceBottomSheetFragment
import tj.somon.somontj.ui.listing.modalviews.OptionRangeBottomSheetFragment
import tj.somon.somontj.ui.listing.modalviews.RangeBottomSheetFragment
import tj.somon.somontj.ui.listing.modalviews.SingleChoiceBottomSheetFragment
import tj.somon.somontj.ui.settings.presentation.BaseFragment

@AndroidEntryPoint(BaseFragment::class)
class NewBuildingsMapFragment :
    Hilt_NewBuildingsMapFragment<FragmentMapBoxBinding, NewBuildingsMapState, NewBuildingsMapViewModel>(
        FragmentMapBoxBinding::inflate,
    ) {

    @Inject
    lateinit var factory: NewBuildingsMapViewModel.Factory
    @Inject
    lateinit var languageProvider: LanguageProvider
    private val fastFilterAdapter = GroupieAdapter()
    /**
     * Scoped to the activity, so this instance is shared with the activity and any other fragment
     * that asks for CategoriesViewModel the same way.
     */
    private val routerViewModel: CategoriesViewModel by activityViewModels()

    /**
     * Built on first access through the injected factory, which is given the parent fragment
     * manager.
     */
    override val viewModel: NewBuildingsMapViewModel by lazyViewModel {
        factory.create(parentFragmentManager)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Drops any ViewModels already held in this fragment's store, calling their onCleared,
        // before viewModel is first read.
        viewModelStore.clear()
    }

    override fun initViews(binding: FragmentMapBoxBinding) {
        binding.toolbar.setNavigationOnClickListener { closeFlow() }
        with(binding.rvFastFilters) {
            adapter = fastFilterAdapter
            // Adds a start gap of size_2x pixels to the filter chips in the row.
            addItemDecoration(
                SpaceItemDecoration(
                    start = resources.getDimensionPixelSize(R.dimen.size_2x),
                ),
            )
        }
        // Listeners are registered here, during view setup, so they exist before any bottom sheet
        // can post a result.
        initFastFilterResultListeners()
        binding.composeView.setContent {
            // Only UiState reaches Compose, and Effect emissions are filtered out here. The empty
            // UiState() is drawn until the first real state arrives, and collection pauses while
            // the lifecycle is below STARTED.
            val state = viewModel.provideState()
                .filterIsInstance<NewBuildingsMapState.UiState>()
                .collectAsStateWithLifecycle(NewBuildingsMapState.UiState())

            SyverixAppTheme {
                Box(
                    modifier = Modifier.fillMaxSize(),
                    contentAlignment = Alignment.TopStart
                ) {

                    NewBuildingMapScreen(
                        state.value,
                        language = languageProvider.language,
                        setEvent = viewModel::processUIEvent,
                    )

                    // Declared after the map inside the Box, so it is drawn on top of it, pinned
                    // to the bottom centre and lifted by size6x.
                    ViewTypeButton(
                        modifier = Modifier
                            .align(Alignment.BottomCenter)
                            .padding(bottom = Dimens.size6x)
                    ) {
                        viewModel.processUIEvent(NewBuildingsMapEvent.OnSwitchViewClick)
                    }
                }
            }
        }
    }

    /**
     * Leaves this screen through the router held by the activity-scoped CategoriesViewModel, not
     * by popping this fragment's own manager.
     */
    private fun closeFlow() {
        routerViewModel.router.exit()
    }

    override fun handleState(state: NewBuildingsMapState) {
        // UiState only refreshes the filter row here, because the map itself is drawn from the
        // Compose collection. Each Effect opens a bottom sheet for the given filter on the parent
        // fragment manager.
        when (state) {
            is NewBuildingsMapState.UiState -> handleFastFilters(state.fastFilterItems)
            is NewBuildingsMapState.Effect.ShowOptionRangeChoiceScreen -> OptionRangeBottomSheetFragment.newInstance(
                state.fastFilter,
            ).show(parentFragmentManager)

            is NewBuildingsMapState.Effect.ShowRangeChoiceScreen -> RangeBottomSheetFragment.newInstance(
                state.fastFilter,
            ).show(parentFragmentManager)

            is NewBuildingsMapState.Effect.ShowMultiFeatureChoiceScreen -> MultiChoiceBottomSheetFragment.newInstance(
                state.fastFilter,
            ).show(parentFragmentManager)

            is NewBuildingsMapState.Effect.ShowSingleFeatureChoiceScreen -> SingleChoiceBottomSheetFragment.newInstance(
                state.fastFilter,
            ).show(parentFragmentManager)
        }
    }

    private fun handleFastFilters(list: List<FastFilterItem>) {
        // The safe call makes this a no-op on the view when no binding is held, but the adapter
        // below is still updated. An empty list hides the row with GONE, so it takes no space.
        binding?.rvFastFilters?.visibility = if (list.isNotEmpty()) {
            View.VISIBLE
        } else {
            View.GONE
        }
        fastFilterAdapter.update(list)
    }

    /**
     * The four listeners have the same body, and the request key only tells which sheet answered.
     * Each one reads the FastFilter stored under its class name, using the typed getParcelable on
     * API 33 and newer and the deprecated untyped one below that. A missing value throws
     * IllegalArgumentException. The ktx setFragmentResultListener registers on
     * parentFragmentManager, the same manager the sheets are shown on, and results are delivered
     * only while this fragment is at least STARTED.
     */
    private fun initFastFilterResultListeners() {
        setFragmentResultListener(".single_choice_result_key") { _, bundle ->
            val filter: FastFilter = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                bundle.getParcelable(FastFilter::class.java.name, FastFilter::class.java)
            } else {
                @Suppress("DEPRECATION")
                bundle.getParcelable(FastFilter::class.java.name)
            } ?: throw IllegalArgumentException("Required value was null.")
            // Every key ends in the same event, so the view model receives only the updated filter
            // and not which sheet produced it.
            viewModel.processUIEvent(NewBuildingsMapEvent.HandleFastFeatureResult(filter))
        }
        setFragmentResultListener(".multi_choice_result_key") { _, bundle ->
            val filter: FastFilter = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                bundle.getParcelable(FastFilter::class.java.name, FastFilter::class.java)
            } else {
                @Suppress("DEPRECATION")
                bundle.getParcelable(FastFilter::class.java.name)
            } ?: throw IllegalArgumentException("Required value was null.")
            viewModel.processUIEvent(NewBuildingsMapEvent.HandleFastFeatureResult(filter))
        }
        setFragmentResultListener(".range_choice_result_key") { _, bundle ->
            val filter: FastFilter = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                bundle.getParcelable(FastFilter::class.java.name, FastFilter::class.java)
            } else {
                @Suppress("DEPRECATION")
                bundle.getParcelable(FastFilter::class.java.name)
            } ?: throw IllegalArgumentException("Required value was null.")
            viewModel.processUIEvent(NewBuildingsMapEvent.HandleFastFeatureResult(filter))
        }
        setFragmentResultListener(".option_range_choice_result_key") { _, bundle ->
            val filter: FastFilter = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                bundle.getParcelable(FastFilter::class.java.name, FastFilter::class.java)
            } else {
                @Suppress("DEPRECATION")
                bundle.getParcelable(FastFilter::class.java.name)
            } ?: throw IllegalArgumentException("Required value was null.")
            viewModel.processUIEvent(NewBuildingsMapEvent.HandleFastFeatureResult(filter))
        }
    }

    companion object
}
