/*
 * Shows the user's favorite ads in a two-column grid, with a row of rubric chips above it, and
 * acts as the view of a Moxy presenter that Hilt builds through an injected Provider. The
 * presenter pushes data in through showList, showRubrics and the loading progress methods. User
 * actions (item taps, favorite toggles, scrolling to the end, pull to refresh, rubric picks) go
 * back to it through listingCallback or onRubricClicked. A refresh or a rubric change first calls
 * resetScrolling, which empties the grid and resets the scroll listener's page count so the next
 * load starts from scratch. The binding and scroll listener exist only between onCreateView and
 * onDestroyView, so every access to them is null-safe.
 */
package tj.somon.somontj.ui.favorites.list

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.GridLayoutManager
import com.syverix.presentation.emongolia.EmongoliaInfoSheetFragment
import com.syverix.uneguimn.R
import com.xwray.groupie.GroupieAdapter
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import javax.inject.Provider
import moxy.presenter.InjectPresenter
import moxy.presenter.ProvidePresenter
import tj.somon.somontj.databinding.FragmentFavoriteAdlistBinding
import tj.somon.somontj.model.EmongoliaInfo
import tj.somon.somontj.model.LiteAd
import tj.somon.somontj.model.data.server.response.RubricRemote
import tj.somon.somontj.model.interactor.toAdItemAndSave
import tj.somon.somontj.presentation.favorites.list.FavoriteListPresenter
import tj.somon.somontj.presentation.favorites.list.FavoriteListView
import tj.somon.somontj.ui.base.AdChanges
import tj.somon.somontj.ui.categories.SpaceItemDecoration
import tj.somon.somontj.ui.detail.AdActivity
import tj.somon.somontj.ui.favorites.viewmodel.EmptyFavoriteViewModel
import tj.somon.somontj.ui.listing.InfiniteScrollListener
import tj.somon.somontj.ui.listing.ListingUICallback
import tj.somon.somontj.ui.listing.ListingViewType
import tj.somon.somontj.ui.listing.SimpleListingUICallback
import tj.somon.somontj.ui.listing.SpaceListingItemDecoration
import tj.somon.somontj.ui.listing.adapter.GridAdvertItem
import tj.somon.somontj.ui.listing.adapter.GridVacancyAdvertItem
import tj.somon.somontj.ui.listing.adapter.ItemConfig
import tj.somon.somontj.ui.listing.author.AuthorActivity
import tj.somon.somontj.ui.listing.viewmodel.LoadingViewItem
import tj.somon.somontj.utils.AppSettings
import tj.somon.somontj.ui.global.BaseFragment

@AndroidEntryPoint(BaseFragment::class)
class FavoriteListFragment : Hilt_FavoriteListFragment(), FavoriteListView {

    companion object

    private var binding: FragmentFavoriteAdlistBinding? = null
    private var scrollListener: InfiniteScrollListener? = null
    /**
     * Two columns for the grid; the adapter's spanSizeLookup then decides how many of them each
     * item spans.
     */
    private val itemAdapter: GroupieAdapter = GroupieAdapter().apply { spanCount = 2 }
    private val rubricAdapter = GroupieAdapter()

    @Inject
    lateinit var presenterProvider: Provider<FavoriteListPresenter>

    @InjectPresenter
    lateinit var presenter: FavoriteListPresenter

    /**
     * Moxy calls this to create the presenter, and taking it from the Provider lets Hilt construct
     * it with its dependencies.
     */
    @ProvidePresenter
    fun createPresenter(): FavoriteListPresenter {
        return presenterProvider.get()
    }
    /**
     * Shared by every grid item and by the infinite scroll listener, so item taps and paging
     * events all reach the presenter through this one object.
     */
    private var listingCallback: ListingUICallback = object : SimpleListingUICallback() {
        override fun onItemClicked(liteAd: LiteAd) {
            // The detail screen gets only the ad's id as an extra, so toAdItemAndSave runs before
            // it is started.
            liteAd.toAdItemAndSave()
            startActivity(Intent(requireContext(), AdActivity::class.java).putExtra("com.syverix.uneguimn.EXTRA_AD_ITEM_ID", liteAd.id))
        }

        override fun onItemFavoriteClicked(liteAd: LiteAd, favorite: Boolean) {
            presenter.onFavoriteClicked(liteAd)
        }

        override fun onAuthorClicked(authorId: Int, authorName: String?) {
            // A null author name is passed on as an empty string.
            startActivity(AuthorActivity.getStartIntent(requireContext(), authorId, authorName ?: "").addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
        }

        override fun onEmongoliaClicked(emongoliaInfo: EmongoliaInfo) {
            EmongoliaInfoSheetFragment.getInstance(emongoliaInfo).show(childFragmentManager, "emongolia_info")
        }

        override fun onScrolledToEnd() {
            presenter.onScrolledToEnd()
        }

        // The grid is cleared and the page count reset before the presenter reloads, so stale
        // items and page numbers never mix with the fresh first page.
        override fun onRefresh(showButtonProgress: Boolean) {
            super.onRefresh(showButtonProgress)
            resetScrolling()
            presenter.onRefresh()
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        // The binding is kept for the later null-safe accesses and is dropped again in
        // onDestroyView.
        return FragmentFavoriteAdlistBinding.inflate(inflater).also { binding = it }.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding?.rvAds?.run {
            // The column count and span lookup come from the adapter, so the layout and the items
            // agree on how wide a row is.
            val gridLayoutManager = GridLayoutManager(context, itemAdapter.spanCount).apply {
                spanSizeLookup = itemAdapter.spanSizeLookup
            }
            layoutManager = gridLayoutManager
            // layoutManager was just set to gridLayoutManager, so this cast holds; the listener
            // reports the end of the list through listingCallback.onScrolledToEnd.
            scrollListener = InfiniteScrollListener(layoutManager as GridLayoutManager, listingCallback).also {
                addOnScrollListener(it)
            }
            val spaceHor = resources.getDimensionPixelSize(R.dimen.size_4x)
            val spaceVert = resources.getDimensionPixelSize(R.dimen.size_6x)
            addItemDecoration(SpaceListingItemDecoration(spaceHor, spaceVert))
            itemAnimator = null
            adapter = itemAdapter
        }

        binding?.rubrics?.run {
            var spaceAll = resources.getDimensionPixelSize(R.dimen.size_2x)
            addItemDecoration(SpaceItemDecoration(vertical = spaceAll))
            adapter = rubricAdapter
        }

        binding?.refreshAdItems?.run {
            // Pull to refresh goes through the same callback as other refreshes, so it also resets
            // scrolling; false is passed for showButtonProgress.
            setOnRefreshListener { listingCallback.onRefresh(false) }
        }
    }

    /**
     * Reloads each time the fragment becomes visible again, in addition to the reload in onResume.
     */
    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        if (!hidden) {
            presenter.onRefresh()
        }
    }

    override fun onResume() {
        super.onResume()
        presenter.onRefresh()
    }

    override fun onDestroyView() {
        // Both listeners are detached while the binding still exists, since the binding is nulled
        // right after.
        scrollListener?.let { binding?.rvAds?.removeOnScrollListener(it) }
        binding?.refreshAdItems?.setOnRefreshListener(null)
        binding = null
        super.onDestroyView()
    }

    override fun showLoadingProgress() {
        // One loading row is appended below the current items, pull to refresh is disabled, and
        // the scroll listener is marked as loading until hideLoadingProgress.
        val viewModels = listOf<LoadingViewItem>(LoadingViewItem())
        itemAdapter.addAll(viewModels)
        binding?.refreshAdItems?.isEnabled = false
        scrollListener?.loading = true
    }

    override fun hideLoadingProgress() {
        binding?.refreshAdItems?.isRefreshing = false
        binding?.refreshAdItems?.isEnabled = true
        scrollListener?.loading = false
        // If the grid still starts with a loading row (for example, after resetScrolling emptied
        // it and only the spinner was added), showList is called with a fresh AdChanges; loading
        // is now false, so its first branch no longer applies.
        if (itemAdapter.itemCount > 0 && itemAdapter.getItem(0) is LoadingViewItem) {
            showList(AdChanges())
        }
    }

    override fun showList(aAdChanges: AdChanges) {
        // The grid gets a single loading row while a load is running with no ads, a mapped row per
        // ad, or else the empty-favorites placeholder. For example, three ads, one of them
        // JOB_LIST, become one GridVacancyAdvertItem and two GridAdvertItems.
        val value = when {
            scrollListener?.loading == true && aAdChanges.mAds.isEmpty() -> {
                listOf(LoadingViewItem())
            }

            aAdChanges.mAds.isNotEmpty() -> {
                aAdChanges.mAds.map { liteAd ->
                    when (ListingViewType.from(liteAd.viewType)) {
                        ListingViewType.JOB_GRID,
                        ListingViewType.JOB_LIST,
                        -> GridVacancyAdvertItem(liteAd, AppSettings.timezone, listingCallback)

                        else -> GridAdvertItem(liteAd, ItemConfig(presenter.prefManager.isEmongoliaEnabled()), listingCallback)
                    }
                }
            }

            else -> listOf(EmptyFavoriteViewModel())
        }
        // update replaces the whole adapter content, including any loading row appended by
        // showLoadingProgress.
        itemAdapter.update(value)
    }

    fun resetScrolling() {
        itemAdapter.clear()
        scrollListener?.run {
            resetPageCount()
            loading = true
        }
    }

    /**
     * When there are rubrics, an "all categories" chip with id and treeId -1 is put first,
     * carrying allCount. It is selected when currentTreeId is 0 or below; for currentTreeId 5,
     * only the rubric with treeId 5 is selected. With no rubrics, the whole chip row is cleared,
     * including the "all" chip.
     */
    override fun showRubrics(currentTreeId: Int, allCount: Int, rubrics: List<RubricRemote>) {
        if (rubrics.isNotEmpty()) {
            val all = RubricRemote(
                id = -1,
                treeId = -1, // outside any legit rubric
                name = getString(R.string.all_categories),
                icon = "",
                count = allCount,
                slug = null
            )
            val rubricItems = listOf(
                RubricItem(
                    item = all,
                    selected = currentTreeId <= 0,
                    listener = this::onRubricClicked,
                )
            ) + rubrics.map { item ->
                RubricItem(
                    item = item,
                    selected = currentTreeId == item.treeId,
                    listener = this::onRubricClicked,
                )
            }

            rubricAdapter.update(rubricItems)
        } else {
            rubricAdapter.clear()
        }
    }

    /**
     * Scrolling is reset before the presenter hears of the new rubric, so the grid starts empty
     * for its results.
     */
    fun onRubricClicked(rubric: RubricRemote) {
        resetScrolling()
        presenter.onRubricClicked(rubric)
    }
}
