/*
 * Shows a developer's card as a paged list driven by a view model, and opens bottom sheets when
 * the view model asks for them. The Developer is read from the fragment arguments and handed to an
 * injected factory to build the view model. Toolbar, button and scroll actions become
 * DeveloperCardEvent calls to processUIEvent. The view model answers through handleState: a
 * UiState replaces the list items, and each Effect either opens a sheet or sets one of the two
 * paging flags. The scroll listener reads those flags. Filter sheets report back through fragment
 * results, which are turned into HandleFastFeatureResult events.
 */
package com.syverix.presentation.developer

import android.os.Build
import android.os.Bundle
import androidx.fragment.app.setFragmentResultListener
import androidx.fragment.app.viewModels
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.syverix.domain.newbuilding.Developer
import com.syverix.presentation.newbuilding.bottomsheets.AdvertisingTextBottomSheetFragment
import com.syverix.presentation.newbuilding.bottomsheets.DeveloperContactsBottomSheetFragment
import com.universal.view.addSystemBottomPadding
import com.universal.view.addSystemTopPadding
import com.universal.view.recyclerview.PaginationScrollListener
import com.xwray.groupie.GroupieAdapter
import javax.inject.Inject
import tj.somon.somontj.databinding.FragmentDeveloperCardBinding
import tj.somon.somontj.helper.GlideSyverix
import tj.somon.somontj.model.FastFilter
import tj.somon.somontj.model.interactor.setSingleOnClickListener
import tj.somon.somontj.ui.listing.modalviews.MultiChoiceBottomSheetFragment
import tj.somon.somontj.ui.listing.modalviews.OptionRangeBottomSheetFragment
import tj.somon.somontj.ui.listing.modalviews.RangeBottomSheetFragment
import tj.somon.somontj.ui.listing.modalviews.SingleChoiceBottomSheetFragment
import dagger.hilt.android.AndroidEntryPoint
import tj.somon.somontj.ui.settings.presentation.BaseFragment

@AndroidEntryPoint(BaseFragment::class)
class DeveloperCardFragment : Hilt_DeveloperCardFragment<FragmentDeveloperCardBinding, DeveloperCardState, DeveloperCardViewModel>(FragmentDeveloperCardBinding::inflate) {

    /**
     * Hilt fills this in before the lazy viewModel below is first read, and the view model cannot
     * be built without it.
     */
    @Inject
    lateinit var factory: DeveloperCardViewModel.Factory

    /**
     * The factory runs once, on first access to viewModel, and reads the Developer stored in the
     * arguments under the class's full name. If that argument is missing, requireNotNull throws
     * IllegalArgumentException, so this screen must be opened with a Developer in its arguments.
     */
    override val viewModel: DeveloperCardViewModel by viewModels {
        object : ViewModelProvider.Factory {
            override fun <T : ViewModel> create(modelClass: Class<T>): T {
                // The developer is passed in the fragment arguments
                val developer: Developer? = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                    // From API 33 the typed getParcelable overload is used, and older versions
                    // fall back to the deprecated untyped call, which reads the same key.
                    arguments?.getParcelable(Developer::class.java.name, Developer::class.java)
                } else {
                    @Suppress("DEPRECATION")
                    arguments?.getParcelable<Developer>(Developer::class.java.name)
                }
                // The cast holds only because viewModels here asks for DeveloperCardViewModel and
                // nothing else.
                @Suppress("UNCHECKED_CAST")
                return factory.create(
                    requireNotNull(developer),
                    GlideSyverix.with(this@DeveloperCardFragment)
                ) as T
            }
        }
    }

    /**
     * One adapter is kept for the fragment's lifetime, and handleUiState replaces its whole item
     * list with each new UiState.
     */
    private val adapter = GroupieAdapter()

    override val isShowBottomNavigation = false
    /**
     * The pagination listener reads both flags, and only UpdateLastPageState and
     * UpdateLoadingState effects write them. Both start false, so the first scroll to the end of
     * the list can request a page.
     */
    private var isLastPage = false
    private var isPageLoading = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    override fun initViews(binding: FragmentDeveloperCardBinding) {
        // System bar padding is added only on API 30 and above, and older devices keep the
        // layout's own padding.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            binding.root.addSystemBottomPadding()
            binding.appBarLayout.addSystemTopPadding()
        }
        binding.run {
            toolbar.setNavigationOnClickListener {
                viewModel.processUIEvent(DeveloperCardEvent.Back)
            }
            rvItems.adapter = adapter
            // The list's layout manager must already be a LinearLayoutManager here, or the cast in
            // addScrollListener throws.
            rvItems.addScrollListener()
            btnCall.setSingleOnClickListener { viewModel.processUIEvent(DeveloperCardEvent.CallClick) }
            btnMore.setSingleOnClickListener { viewModel.processUIEvent(DeveloperCardEvent.MoreActionClick) }
        }
        initFastFilterResultListeners()
    }

    /**
     * The four listeners differ only in their key. Each one requires a FastFilter stored under the
     * class's full name and forwards it as the same event, so the view model cannot tell which
     * kind of sheet produced the result. Fragment.setFragmentResultListener registers on
     * parentFragmentManager, which is the manager the choice sheets are shown on in handleState.
     */
    private fun initFastFilterResultListeners() {
        setFragmentResultListener(".single_choice_result_key") { _, bundle ->
            val fastFilter: FastFilter = requireNotNull(
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                    bundle.getParcelable(FastFilter::class.java.name, FastFilter::class.java)
                } else {
                    @Suppress("DEPRECATION")
                    bundle.getParcelable<FastFilter>(FastFilter::class.java.name)
                }
            )
            viewModel.processUIEvent(DeveloperCardEvent.HandleFastFeatureResult(fastFilter))
        }

        setFragmentResultListener(".multi_choice_result_key") { _, bundle ->
            val fastFilter: FastFilter = requireNotNull(
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                    bundle.getParcelable(FastFilter::class.java.name, FastFilter::class.java)
                } else {
                    @Suppress("DEPRECATION")
                    bundle.getParcelable<FastFilter>(FastFilter::class.java.name)
                }
            )
            viewModel.processUIEvent(DeveloperCardEvent.HandleFastFeatureResult(fastFilter))
        }

        setFragmentResultListener(".range_choice_result_key") { _, bundle ->
            val fastFilter: FastFilter = requireNotNull(
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                    bundle.getParcelable(FastFilter::class.java.name, FastFilter::class.java)
                } else {
                    @Suppress("DEPRECATION")
                    bundle.getParcelable<FastFilter>(FastFilter::class.java.name)
                }
            )
            viewModel.processUIEvent(DeveloperCardEvent.HandleFastFeatureResult(fastFilter))
        }

        setFragmentResultListener(".option_range_choice_result_key") { _, bundle ->
            val fastFilter: FastFilter = requireNotNull(
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                    bundle.getParcelable(FastFilter::class.java.name, FastFilter::class.java)
                } else {
                    @Suppress("DEPRECATION")
                    bundle.getParcelable<FastFilter>(FastFilter::class.java.name)
                }
            )
            viewModel.processUIEvent(DeveloperCardEvent.HandleFastFeatureResult(fastFilter))
        }
    }

    private fun RecyclerView.addScrollListener() {
        addOnScrollListener(object : PaginationScrollListener(layoutManager as LinearLayoutManager) {

            // These overrides read the fragment fields at call time, so a new flag value applies
            // to the next scroll without registering the listener again.
            override fun isLastPage(): Boolean = isLastPage

            override fun isLoading(): Boolean = isPageLoading

            // This does not set isPageLoading itself. Until the view model emits
            // UpdateLoadingState, later scrolls can send more FetchNewBuildings events.
            override fun loadMoreItems() {
                viewModel.processUIEvent(DeveloperCardEvent.FetchNewBuildings)
            }

        })
    }

    /**
     * Effects open sheets or update paging flags, and only UiState changes the list. Text and
     * contact sheets go to childFragmentManager, while choice sheets go to parentFragmentManager,
     * where the result listeners above wait.
     */
    override fun handleState(state: DeveloperCardState) {
        when (state) {
            is DeveloperCardState.Effect.ShowDescriptionTextScreen -> {
                AdvertisingTextBottomSheetFragment
                    .newInstance(state.title, state.description)
                    .show(childFragmentManager)
            }
            is DeveloperCardState.Effect.ShowSingleFeatureChoiceScreen -> {
                SingleChoiceBottomSheetFragment.newInstance(state.fastFilter)
                    .show(parentFragmentManager)
            }
            is DeveloperCardState.Effect.ShowMultiFeatureChoiceScreen -> {
                MultiChoiceBottomSheetFragment.newInstance(state.fastFilter)
                    .show(parentFragmentManager)
            }
            is DeveloperCardState.Effect.ShowRangeChoiceScreen -> {
                RangeBottomSheetFragment.newInstance(state.fastFilter)
                    .show(parentFragmentManager)
            }
            is DeveloperCardState.Effect.ShowOptionRangeChoiceScreen -> {
                OptionRangeBottomSheetFragment.newInstance(state.fastFilter)
                    .show(parentFragmentManager)
            }
            is DeveloperCardState.Effect.UpdateLoadingState -> {
                isPageLoading = state.isPageLoading
            }
            is DeveloperCardState.Effect.UpdateLastPageState -> {
                isLastPage = state.isLastPage
            }
            is DeveloperCardState.Effect.ShowDescriptionScreen -> {
                // This effect is handled the same way as ShowDescriptionTextScreen, with a sheet
                // built from its title and description.
                AdvertisingTextBottomSheetFragment
                    .newInstance(state.title, state.description)
                    .show(childFragmentManager)
            }
            is DeveloperCardState.Effect.ShowContactDetail -> {
                // The write-us action is assigned on the instance after it is created, and it
                // sends WriteUsActionClicked back to the view model.
                DeveloperContactsBottomSheetFragment.newInstance(state.developer, state.contacts)
                    .apply { writeUsClickAction = { viewModel.processUIEvent(DeveloperCardEvent.WriteUsActionClicked) } }
                    .show(childFragmentManager)
            }
            is DeveloperCardState.UiState -> handleUiState(state)
        }
    }

    private fun handleUiState(state: DeveloperCardState.UiState) {
        // The whole item list from the state is passed to the adapter each time, not appended, so
        // each UiState must carry every item loaded so far.
        adapter.update(state.items)
    }

}
