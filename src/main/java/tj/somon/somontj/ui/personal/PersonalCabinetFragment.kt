/*
 * Shows the user's own adverts in tabs, one per AdvertStatus, above a block that shows the user's
 * income. On first creation it deletes cached TabPage rows and cleans up stored own adverts, and
 * on every creation it logs a listing-view event. Once the view exists, it builds the pager and
 * collects the stats state from PersonalCabinetViewModel. A loading state starts the shimmer, an
 * error hides the block, and any other state shows the income if one is present. loadIncome
 * fetches income straight from PersonalRepository and ends in the same showIncome and hideIncome
 * calls.
 */
package tj.somon.somontj.ui.personal

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.isVisible
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import com.google.firebase.ktx.Firebase
import com.google.firebase.remoteconfig.ktx.remoteConfig
import com.syverix.core.provideUIState
import dagger.hilt.android.AndroidEntryPoint
import io.realm.RealmResults
import javax.inject.Inject
import kotlinx.coroutines.launch
import tj.somon.somontj.databinding.ActivityMyAdsBinding
import tj.somon.somontj.domain.personal.PersonalRepository
import tj.somon.somontj.extension.initDefaultSettings
import tj.somon.somontj.extension.repeatableCollect
import tj.somon.somontj.model.TabPage
import tj.somon.somontj.model.interactor.fetchWithLog
import tj.somon.somontj.model.interactor.setSingleOnClickListener
import tj.somon.somontj.model.personal.Income
import tj.somon.somontj.realm.Advertises
import tj.somon.somontj.statistic.AnalyticsType
import tj.somon.somontj.statistic.Event
import tj.somon.somontj.statistic.EventTracker
import tj.somon.somontj.ui.base.AppViewModel
import tj.somon.somontj.ui.personal.income.IncomeBottomSheetFragment
import tj.somon.somontj.ui.personal.list.util.AdvertStatus
import androidx.fragment.app.Fragment

@AndroidEntryPoint(Fragment::class)
class PersonalCabinetFragment : Hilt_PersonalCabinetFragment() {

    @Inject
    lateinit var personalRepository: PersonalRepository

    @Inject
    lateinit var eventTracker: EventTracker

    private var adapter: TabPagerAdapter? = null

    private val viewModel: AppViewModel by activityViewModels()
    private val cabinetViewModel: PersonalCabinetViewModel by viewModels()

    /**
     * Non-null only between onCreateView and onDestroyView, so every view access uses safe calls
     * and does nothing once the view is gone.
     */
    var binding: ActivityMyAdsBinding? = null

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Runs after onCreateView, so binding is set and the pager and tabs can be wired before
        // the first state arrives.
        initViewPager()
        // Collection runs only while the fragment's view is at least STARTED and restarts on each
        // return to it.
        cabinetViewModel.provideUIState<PersonalCabinetUserStatsState>()
            .repeatableCollect(viewLifecycleOwner, Lifecycle.State.STARTED) { state ->
                when {
                    // The shimmer started here keeps running until showIncome or hideIncome stops
                    // it.
                    state.isLoading -> {
                        binding?.incomeBlock?.containerShimmer?.run {
                            initDefaultSettings()
                            startShimmer()
                        }
                    }

                    state.hasError -> {
                        hideIncome()
                    }

                    else -> {
                        // A non-loading, non-error state with a null income leaves the block as it
                        // is, including a running shimmer.
                        state.income?.let {
                            showIncome(it)
                        }
                    }
                }
            }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        Firebase.remoteConfig.fetchWithLog()
        // Skipped on recreation with saved state, so cached tab pages survive a configuration
        // change; nothing is deleted if realm is null.
        if (savedInstanceState == null) {
            viewModel.realm?.run {
                val list: RealmResults<TabPage> = where(TabPage::class.java).findAll()
                executeTransaction {
                    list.deleteAllFromRealm()
                }
            }
            Advertises.cleanUpMyAdverts()
        }
        // Logged on each onCreate, including recreations.
        eventTracker.logEvent(Event.MyAdsListingView, AnalyticsType.ANALYTICS)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        binding = ActivityMyAdsBinding.inflate(inflater)

        return requireNotNull(binding).root
    }

    override fun onDestroyView() {
        binding = null
        super.onDestroyView()
    }

    override fun onDestroy() {
        // The Realm comes from the activity-scoped view model, so this removes every listener on
        // that instance, not only ones added here.
        viewModel.realm?.removeAllChangeListeners()
        super.onDestroy()
    }

    private fun initViewPager() {
        // Pages follow AdvertStatus.entries in declaration order, each titled from its titleResId.
        val adapter = TabPagerAdapter(childFragmentManager).also {
            val statuses = AdvertStatus.entries
            val titles = statuses.map { getString(it.titleResId) }
            it.setPageTitles(titles)
        }
        this.adapter = adapter

        binding?.viewpager?.adapter = adapter
        // setupWithViewPager builds the tabs from the adapter's page titles.
        binding?.tablayout?.setupWithViewPager(binding?.viewpager)
    }

    private fun loadIncome() {
        // Runs in the fragment's lifecycleScope rather than the view's, so the safe calls on
        // binding matter if the view is destroyed mid-fetch.
        lifecycleScope.launch {
            binding?.incomeBlock?.containerShimmer?.run {
                initDefaultSettings()
                startShimmer()
            }
            try {
                val income = personalRepository.income()
                // A null income and any thrown Exception both lead to hideIncome.
                income?.let {
                    showIncome(income)
                } ?: run { hideIncome() }
            } catch (ex: Exception) {
                hideIncome()
            }
        }
    }

    @SuppressLint("SetTextI18n")
    private fun showIncome(income: Income) {
        binding?.incomeBlock?.run {
            // An empty profit string hides the root and content, but the texts and click listener
            // are still set.
            val shouldShow = income.profit.isNotEmpty()
            root.isVisible = shouldShow
            contentGroup.isVisible = shouldShow
            textIncome.text = income.profit
            tvDescription.text = income.description
            root.setSingleOnClickListener {
                // The sheet receives the same Income that is on screen and is shown with an empty
                // tag.
                IncomeBottomSheetFragment.newInstance(income).show(parentFragmentManager, "")
            }
            // The shimmer is hidden and stopped whether or not the income is shown.
            containerShimmer.isVisible = false
            containerShimmer.stopShimmer()
        }
    }

    private fun hideIncome() {
        binding?.incomeBlock?.run {
            root.isVisible = false
            contentGroup.isVisible = false
            this.containerShimmer.isVisible = false
            this.containerShimmer.stopShimmer()
        }
    }
}
