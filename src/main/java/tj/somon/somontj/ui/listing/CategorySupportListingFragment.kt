/*
 * Renders a paged ad listing as a two-column Groupie grid, with an optional categories header at
 * the top, and leaves it to subclasses to decide how native ads and regular ads become groups.
 * show() maps each LiteAd to a group by its category id and then diffs the result into the
 * adapter. Loading, error and category calls add to the same adapter or replace what it holds.
 * Paging runs through an InfiniteScrollListener that reports to the listing callback. The binding
 * only exists between onCreateView and onDestroyView, so every view access is null-safe.
 */
package tj.somon.somontj.ui.listing

import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.syverix.uneguimn.R
import com.xwray.groupie.Group
import com.xwray.groupie.GroupieAdapter
import javax.inject.Inject
import timber.log.Timber
import tj.somon.somontj.Application
import tj.somon.somontj.Environment
import tj.somon.somontj.databinding.AdListFragmentBinding
import tj.somon.somontj.domain.favorites.searches.SavedSearchInteractor
import tj.somon.somontj.helper.GlideSyverix
import tj.somon.somontj.helper.YandexAdQueue
import tj.somon.somontj.model.ChildCategory
import tj.somon.somontj.model.LiteAd
import tj.somon.somontj.model.interactor.ads.AdsInteractor
import tj.somon.somontj.model.system.PrefManager
import tj.somon.somontj.presentation.categoies.Category
import tj.somon.somontj.statistic.EventTracker
import tj.somon.somontj.ui.base.AdChanges
import tj.somon.somontj.ui.listing.adapter.CategoriesItem
import tj.somon.somontj.ui.listing.adapter.LineAdvertItem
import tj.somon.somontj.ui.listing.model.CategoryType
import tj.somon.somontj.ui.listing.survey.ListingSurveySheetFragment
import tj.somon.somontj.ui.listing.viewmodel.EmptyViewModel
import tj.somon.somontj.ui.listing.viewmodel.ErrorViewModel
import tj.somon.somontj.ui.listing.viewmodel.LoadingViewItem
import tj.somon.somontj.ui.listing.viewmodel.TitleViewModel
import tj.somon.somontj.utils.DeviceUtil

abstract class CategorySupportListingFragment : BaseListingFragment() {

    @Inject
    lateinit var yandexAdManager: YandexAdQueue

    /**
     * Set in onCreateView rather than injected, so reading it before the view is created throws.
     */
    lateinit var glideSyverix: GlideSyverix

    private val groupAdapter: GroupieAdapter = GroupieAdapter()
    protected var binding: AdListFragmentBinding? = null
        private set
    /**
     * Created in initRecyclerView and kept so onDestroyView can detach it and setListingUICallback
     * can pass it a newer callback.
     */
    private var scrollListener: InfiniteScrollListener? = null

    /**
     * Holds the header title and ad count from showCategories so show() can rebuild the header; it
     * is empty and zero until that call.
     */
    private var categoriesInfo: Pair<String, Int> = "" to 0
    /**
     * Null means no categories header is added by show().
     */
    private var categories: List<ChildCategory>? = null

    @Inject
    lateinit var adsInteractor: AdsInteractor

    @Inject
    lateinit var prefManager: PrefManager

    @Inject
    lateinit var savedSearchInteractor: SavedSearchInteractor

    @Inject
    lateinit var eventTracker: EventTracker

    init {
        // The grid layout manager reads this count, so the grid has two columns.
        groupAdapter.spanCount = 2
    }

    override fun onCreateView(
        layoutInflater: LayoutInflater,
        viewGroup: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = AdListFragmentBinding.inflate(layoutInflater)

        glideSyverix = GlideSyverix.with(this)
        return binding!!.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Pull-to-refresh passes false, unlike the clear-filters action in show().
        binding?.refreshAdItems?.setOnRefreshListener {
            listingCallback?.onRefresh(false)
        }
        initRecyclerView()
        // Tapping the error item asks for the next page again, which acts as a retry.
        groupAdapter.setOnItemClickListener { item, _ ->
            when (item) {
                is LineAdvertItem -> listingCallback?.onItemClicked(item.liteAd)
                is ErrorViewModel -> listingCallback?.onScrolledToEnd()
            }
        }
    }

    private fun initRecyclerView() {
        binding?.recyclerView?.let { recyclerView ->
            recyclerView.layoutManager = GridLayoutManager(
                recyclerView.context,
                groupAdapter.spanCount
            ).apply {
                // Lets each group choose its span, so a header can fill both columns while an ad
                // card fills one.
                spanSizeLookup = groupAdapter.spanSizeLookup
            }
            val manager = recyclerView.layoutManager as GridLayoutManager
            // listingCallback may still be null at this point; setListingUICallback forwards a
            // later one to the listener.
            scrollListener = InfiniteScrollListener(manager, listingCallback)
            recyclerView.addOnScrollListener(scrollListener!!)

            val spaceTopPx = recyclerView.resources.getDimensionPixelSize(R.dimen.size_4x)
            val listingSpace = recyclerView.resources.getDimensionPixelSize(R.dimen.size_6x)
            recyclerView.addItemDecoration(
                SpaceListingItemDecoration(
                    spaceTop = spaceTopPx,
                    listingSpace = listingSpace
                )
            )

            // With no animator, replacing the list in update() shows no change animations.
            recyclerView.itemAnimator = null
            recyclerView.adapter = groupAdapter
        }
    }

    override fun onDestroyView() {
        // The listener is detached while the binding still exists, because the binding is nulled
        // right after.
        scrollListener?.let { binding?.recyclerView?.removeOnScrollListener(it) }
        binding?.refreshAdItems?.setOnRefreshListener(null)
        binding = null
        super.onDestroyView()
    }

    protected abstract fun createNativeViewModel(liteAd: LiteAd): Group?

    protected abstract fun createViewModel(category: Category?, ad: LiteAd): Group

    protected open fun createTitleViewModel(title: String): Group {
        return TitleViewModel(title)
    }

    protected open fun createGallery(
        category: Category?,
        ad: LiteAd
    ): Group? {
        return null
    }

    override fun setListingUICallback(aListingUICallback: ListingUICallback) {
        super.setListingUICallback(aListingUICallback)
        // If this runs before the view exists, scrollListener is null and initRecyclerView picks
        // up the stored callback later.
        scrollListener?.setListingCallback(listingCallback)
    }

    override fun onResume() {
        super.onResume()
        binding?.recyclerView?.let { DeviceUtil.hideKeyboard(requireContext(), it) }
    }

    open fun show(adChanges: AdChanges, category: Category?, showSurvey: Boolean) {

        // While a page is loading, an empty result is dropped so the current items and the loading
        // row stay; for example, after resetScrolling an empty response leaves the cleared list
        // untouched.
        if (scrollListener?.loading == true && adChanges.mAds.isEmpty()) return

        showListingSurveyIfNeed(showSurvey, adChanges.mAds)

        val updates = mutableListOf<Group>()

        // The header is added first so it stays at position 0.
        categories?.let { categories ->
            updates.add(
                CategoriesItem(
                    title = categoriesInfo.first,
                    adsCount = categoriesInfo.second,
                    categories
                ) { categoryId ->
                    listingCallback?.categoryClicked(categoryId)
                }
            )
        }

        updates.addAll(
            adChanges.mAds.mapNotNull {
                when (it.category) {
                    CategoryType.PREMIUM_ADS.id,
                    CategoryType.TOP_ADS.id,
                    CategoryType.NORMAL_ADS.id -> {
                        // When ADS_ENABLED is off these entries turn into null, and mapNotNull
                        // removes them; a null from createNativeViewModel is removed the same way.
                        if (Environment.ADS_ENABLED) createNativeViewModel(it) else null
                    }

                    CategoryType.TITLE_FROM_OTHER_LOCATION.id -> {
                        val title = getString(R.string.ads_from_other_regions)
                        createTitleViewModel(title)
                    }

                    CategoryType.GALLERY.id -> {
                        // The default createGallery returns null, so gallery entries disappear
                        // unless a subclass overrides it.
                        createGallery(category, it)
                    }

                    CategoryType.EMPTY.id -> {
                        // "Clear filters" refreshes the listing with its search reset.
                        EmptyViewModel { listingCallback?.onRefresh(true) }
                    }

                    else -> {
                        createViewModel(category, it)
                    }
                }
            }
        )

        // Replaces the whole adapter contents by diffing, without move detection, which also drops
        // any loading or error row.
        groupAdapter.update(updates, false)
    }

    private fun showListingSurveyIfNeed(showSurvey: Boolean, list: List<LiteAd>) {
        // The survey is only offered for short lists: 8 ads qualify, but 11 do not.
        if (!showSurvey || list.size > 10) return
        // The sheet opens 3 seconds later on the main thread, and any Throwable thrown then is
        // logged instead of crashing.
        Handler(Looper.getMainLooper()).postDelayed({
            try {
                val path = prefManager.listingSurveyPath
                ListingSurveySheetFragment.tryToShow(
                    childFragmentManager,
                    path.orEmpty(),
                    !prefManager.isListingSurveyComplete() &&
                            Application.isSurveyAlreadySkipped().not(),
                    {
                        // Saving completion makes the condition above false on later calls.
                        prefManager.saveListingSurveyComplete()
                    }
                )
            } catch (t: Throwable) {
                Timber.e(t)
            }
        }, 3000L)

    }

    override fun showLoadingProgress() {
        super.showLoadingProgress()
        // The loading row is appended after the existing items, and the next show() or an error
        // removes it.
        groupAdapter.addAll(listOf(LoadingViewItem()))
        binding?.refreshAdItems?.isEnabled = false
    }

    override fun hideLoadingProgress(isCompleted: Boolean, isError: Boolean) {
        super.hideLoadingProgress(isCompleted, isError)
        binding?.refreshAdItems?.isRefreshing = false
        // On error the whole list, loading row included, becomes a single ErrorViewModel, and
        // tapping it retries; on success the items are left for show() to replace.
        if (groupAdapter.itemCount > 0 || isError) {
            // on error, replace the list content with the error indicator
            if (isError) {
                groupAdapter.update(listOf(ErrorViewModel()))
            }
        }
        // Refresh is turned back on after both success and error.
        binding?.refreshAdItems?.isEnabled = true
    }

    override fun showCategories(
        pageTitle: String,
        count: Int,
        categories: List<ChildCategory>
    ) {
        categoriesInfo = pageTitle to count
        this.categories = categories

        // The header is inserted only into a non-empty list that does not already start with one;
        // an empty list gets it from the stored fields on the next show().
        if (groupAdapter.itemCount > 0 && groupAdapter.getItem(0) !is CategoriesItem) {
            groupAdapter.add(0, CategoriesItem(pageTitle, count, categories) { categoryId ->
                listingCallback?.categoryClicked(categoryId)
            })
        }
    }

    /**
     * Clears the items and the page count, and sets loading to true so that show() ignores an
     * empty result until real data arrives.
     */
    fun resetScrolling() {
        groupAdapter.clear()
        scrollListener?.apply {
            resetPageCount()
            loading = true
        }
    }
}
