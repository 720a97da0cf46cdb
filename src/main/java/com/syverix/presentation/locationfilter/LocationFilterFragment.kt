/*
 * Runs the location filter screen. It builds its view model from a LocationFilterInfo read from
 * the fragment arguments, turns toolbar, search, reset and apply input into LocationFilterEvent
 * calls, and renders each LocationFilterState passed to handleState. Filter tables flow both ways
 * with the activity-scoped LocationFilterActivityViewModel: tables it emits are fed in as
 * UpdateTable events, and UpdateTable effects are written back to it. UiState refreshes the two
 * Groupie lists and the toolbar controls, while the CloseFlow and ReturnFilter effects finish the
 * host activity, the second with the table as an OK result.
 */
package com.syverix.presentation.locationfilter

import android.app.Activity
import android.content.Intent
import android.os.Build
import android.os.Bundle
import androidx.core.view.isVisible
import androidx.core.widget.doAfterTextChanged
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.Lifecycle
import com.syverix.uneguimn.R
import com.xwray.groupie.GroupieAdapter
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import tj.somon.somontj.databinding.FragmentLocationFilterBinding
import tj.somon.somontj.extension.applyHintWithIcon
import tj.somon.somontj.extension.lazyViewModel
import tj.somon.somontj.extension.repeatableCollect
import tj.somon.somontj.model.interactor.setSingleOnClickListener
import tj.somon.somontj.ui.settings.presentation.BaseFragment

@AndroidEntryPoint(BaseFragment::class)
class LocationFilterFragment :
    Hilt_LocationFilterFragment<
            FragmentLocationFilterBinding,
            LocationFilterState,
            LocationFilterViewModel,
            >
    (FragmentLocationFilterBinding::inflate) {
    /**
     * The arguments are keyed by the LocationFilterInfo class name; if there are no arguments or
     * no such entry, the factory receives null.
     */
    override val viewModel: LocationFilterViewModel by lazyViewModel {
        factory.create(
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                // From API 33 the typed getParcelable overload is used, and the untyped,
                // deprecated one is used on older releases.
                arguments?.getParcelable(LocationFilterInfo::class.java.name, LocationFilterInfo::class.java)
            } else {
                @Suppress("DEPRECATION")
                arguments?.getParcelable<LocationFilterInfo>(LocationFilterInfo::class.java.name)
            }
        )
    }

    @Inject
    lateinit var factory: LocationFilterViewModel.Factory
    /**
     * Shared with the host activity, so the filter table it holds outlives this fragment's own
     * view model.
     */
    private val activityViewModel: LocationFilterActivityViewModel by activityViewModels()
    private val filterAdapter = GroupieAdapter()
    private val selectedFilterAdapter = GroupieAdapter()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    override fun initViews(binding: FragmentLocationFilterBinding) {
        // Collects only while the view is at least STARTED, so tables arriving while the view is
        // stopped are not delivered until it starts again.
        activityViewModel.provideState().repeatableCollect(viewLifecycleOwner, Lifecycle.State.STARTED) { table ->
            viewModel.processUIEvent(LocationFilterEvent.UpdateTable(table))
        }
        binding.toolbar.setNavigationOnClickListener {
            viewModel.processUIEvent(LocationFilterEvent.Back)
        }
        binding.rvFilters.adapter = filterAdapter
        binding.rvSelectedFilters.adapter = selectedFilterAdapter
        binding.setupSearch()
    }

    override fun handleState(state: LocationFilterState) {
        when (state) {
            is LocationFilterState.UiState -> handleUiState(state)
            is LocationFilterState.Effect.CloseFlow -> finishFlow()
            is LocationFilterState.Effect.ReturnFilter -> finishFlow(state.filtersTable)
            is LocationFilterState.Effect.UpdateTable -> activityViewModel.updateLocationFilters(state.filterTable)
        }
    }

    /**
     * A null table means the user closed without applying, so the activity finishes with no result
     * set.
     */
    private fun finishFlow(table: LocationFilterTable? = null) {
        if (table == null) {
            activity?.finish()
            return
        }
        activity?.run {
            // setResult has to run before finish, or the caller will not receive the table extras.
            setResult(Activity.RESULT_OK, Intent().putExtras(table.toBundle()))
            finish()
        }
    }

    private fun handleUiState(state: LocationFilterState.UiState) {
        filterAdapter.update(state.filters)
        selectedFilterAdapter.update(state.selectedFilters)
        binding?.run {
            toolbar.title = state.title
            textReset.isEnabled = state.isResetEnable
            suggestedHideGroup.isVisible = !state.isSuggestedLoading
            // Scrolls only when the state asks for it, so other updates keep the user's position
            // in the selected list.
            if (state.isNeedScrollSelectedToStart) {
                rvSelectedFilters.smoothScrollToPosition(0)
            }
        }
    }

    private fun FragmentLocationFilterBinding.setupSearch() {
        with(textSearch) {
            applyHintWithIcon(
                R.drawable.ic_search_2,
                textSearch.hint?.toString() ?: "",
                2
            )
            // Runs on every edit, including the clear from the end icon, so the icon visibility
            // and the query always follow the current text.
            doAfterTextChanged {
                textInputSearch.isEndIconVisible = !it.isNullOrEmpty()
                viewModel.processUIEvent(
                    LocationFilterEvent.QueryChanged(it?.toString())
                )
            }
        }
        // The text-change callback has not run yet, so the clear icon starts hidden for the
        // initially empty field.
        textInputSearch.isEndIconVisible = false
        textInputSearch.setEndIconOnClickListener {
            textSearch.text = null
        }
        textReset.setSingleOnClickListener { viewModel.processUIEvent(LocationFilterEvent.OnResetClick) }
        btnApply.setSingleOnClickListener { viewModel.processUIEvent(LocationFilterEvent.ApplyClick) }
    }
}
