/*
 * Shows one tab of the user's own adverts, chosen by the AdvertStatus in the arguments, as a paged
 * list with pull-to-refresh. Scrolling, refresh and screen results go to PersonalListViewModel as
 * PersonalListEvent values through processUIEvent. The view model's states come back through
 * handleState, which fills the Groupie adapter, sets the loading and last-page flags and opens
 * other screens. Changed adverts pass both ways through the activity-scoped AppViewModel, and the
 * detail screen's result reports the edited advert's id.
 */
package tj.somon.somontj.ui.personal.list

import android.app.Activity
import android.os.Build
import android.os.Bundle
import androidx.activity.result.contract.ActivityResultContracts
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.xwray.groupie.GroupieAdapter
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import tj.somon.somontj.CreateNewAdActivity
import tj.somon.somontj.databinding.MyAdsFragmentBinding
import tj.somon.somontj.extension.lazyViewModel
import tj.somon.somontj.ui.base.AppViewModel
import tj.somon.somontj.ui.personal.detail.PersonalAdvertActivity
import tj.somon.somontj.ui.personal.list.util.AdvertStatus
import tj.somon.somontj.ui.personal.list.util.EndlessScrollListener
import tj.somon.somontj.ui.settings.presentation.BaseFragment

@AndroidEntryPoint(BaseFragment::class)
class PersonalAdListFragment :
    Hilt_PersonalAdListFragment<MyAdsFragmentBinding, PersonalListState, PersonalListViewModel>(
        MyAdsFragmentBinding::inflate,
    ) {

    private val sharedViewModel: AppViewModel by activityViewModels()
    private val groupAdapter = GroupieAdapter()
    private var scrollListener: EndlessScrollListener? = null
    /**
     * Set by EndOfListAchieved and cleared by pull-to-refresh; the scroll listener reads it so
     * that no more pages are asked for past the end.
     */
    private var isLastPage: Boolean = false
    /**
     * Mirrors the isRefreshing flag of the last Loading effect and is read by the scroll listener.
     */
    private var isLoading: Boolean = false
    /**
     * Registered as a field initializer because result launchers must be registered before the
     * fragment is created.
     */
    private val detailsLauncher = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult(),
    ) { result ->
        if (result.resultCode == Activity.RESULT_OK) {
            // A missing extra yields -1 and a missing intent yields null, so neither one sends an
            // event.
            val id = result.data?.getIntExtra("com.syverix.uneguimn.EXTRA_AD_ITEM_ID", -1)
            id?.let {
                if (it != -1) {
                    viewModel.processUIEvent(PersonalListEvent.ItemChanged(it))
                }
            }
        }
    }

    override val viewModel: PersonalListViewModel by lazyViewModel {
        // The advert status is stored in the arguments under its class name
        val status = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            arguments?.getParcelable(AdvertStatus::class.java.name, AdvertStatus::class.java)
        } else {
            @Suppress("DEPRECATION")
            arguments?.getParcelable<AdvertStatus>(AdvertStatus::class.java.name)
        }
        // Runs on first access to viewModel, so the injected factory must already be set.
        // requireNotNull throws if the fragment was not built through newInstance.
        factory.create(AdvertStatus.fromTabID(requireNotNull(status).tabId))
    }

    companion object {
        /** The extra of the old cabinet screen's tab-count broadcast that names the tab. */
        const val ADVERTISE_TAB = "ADVERTISE_TAB"

        fun newInstance(type: AdvertStatus): PersonalAdListFragment {
            val fragment = PersonalAdListFragment()
            // Stores the status where the viewModel initializer reads it back, keyed by the
            // AdvertStatus class name.
            fragment.arguments = type.toBundle()
            return fragment
        }
    }

    @Inject lateinit var factory: PersonalListViewModel.Factory

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Collected in lifecycleScope rather than the view's scope, so changes keep arriving until
        // the fragment itself is destroyed. A null flow means nothing is collected.
        collectChangedIds()
    }

    override fun initViews(binding: MyAdsFragmentBinding) {
        with(binding) {
            with(rvItems) {
                adapter = groupAdapter
                // The cast throws unless the RecyclerView's layout manager is a
                // LinearLayoutManager.
                addOnScrollInfinityListener(this, layoutManager as LinearLayoutManager)
            }
            refreshAdItems.setOnRefreshListener {
                // Cleared first so paging works again after the list restarts from its first page.
                isLastPage = false
                viewModel.processUIEvent(PersonalListEvent.Refresh)
                // The spinner is hidden at once, and later loading is tracked through isLoading
                // instead.
                refreshAdItems.isRefreshing = false
            }
        }
    }

    private fun collectChangedIds() {
        lifecycleScope.launch {
            sharedViewModel.peekPersonalChangedItem()?.collectLatest {
                viewModel.processUIEvent(PersonalListEvent.AdvertChanged(it))
            }
        }
    }


    override fun handleState(state: PersonalListState) {
        when (state) {
            is PersonalListState.UiState -> groupAdapter.update(state.items)
            is PersonalListState.Effect.Loading ->  isLoading = state.isRefreshing
            PersonalListState.Effect.NewAd -> newAd()
            is PersonalListState.Effect.OpenAd -> openAd(state.id)
            PersonalListState.Effect.EndOfListAchieved -> isLastPage = true
            is PersonalListState.Effect.ShareChangedItem -> sharedViewModel.notifyItemChanged(state.ad)
            // The binding is null when the view does not exist, so the scroll is then skipped.
            PersonalListState.Effect.ScrollToTop -> binding?.rvItems?.scrollToPosition(0)
        }
    }
    private fun newAd() {
        startActivity(CreateNewAdActivity.getIntent(requireContext()))
    }
    private fun openAd(id: Int) {
        // Goes through detailsLauncher so that the screen's result can report the edited advert's
        // id.
        detailsLauncher.launch(PersonalAdvertActivity.getStartIntent(requireContext(), id))
    }


    private fun addOnScrollInfinityListener(
        rvContent: RecyclerView,
        layoutManager: LinearLayoutManager,
    ) {
        // The listener calls loadMoreItems and gets both flags from the fragment's current fields,
        // not from copies taken when it was made.
        scrollListener = object : EndlessScrollListener(layoutManager) {

            override fun loadMoreItems() {
                viewModel.processUIEvent(PersonalListEvent.LoadMore)
            }

            override fun isLastPage(): Boolean = this@PersonalAdListFragment.isLastPage
            override fun isLoading(): Boolean = this@PersonalAdListFragment.isLoading

        }.also {
            rvContent.addOnScrollListener(it)
        }
    }
}
