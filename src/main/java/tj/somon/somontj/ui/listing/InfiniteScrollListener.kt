package tj.somon.somontj.ui.listing

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

class InfiniteScrollListener(private val linearLayoutManager: LinearLayoutManager, private var listingCallback: ListingUICallback?) : RecyclerView.OnScrollListener() {

    // The minimum amount of items to have below your current scroll position
    // before loading more.
    private val visibleThreshold = 10
    // The current offset index of data you have loaded
    private var currentPage = 0
    // The total number of items in the dataset after the last load
    private var previousTotal = 0
    // True if we are still waiting for the last set of data to load.
    var loading = true
    private var visibleItemCount: Int = 0
    private var totalItemCount: Int = 0
    private var firstVisibleItem: Int = 0

    fun setListingCallback(listingCallback: ListingUICallback?) {
        this.listingCallback = listingCallback
    }

    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
        super.onScrolled(recyclerView, dx, dy)

        visibleItemCount = recyclerView.childCount
        totalItemCount = recyclerView.adapter?.itemCount ?: 0
        firstVisibleItem = linearLayoutManager.findFirstVisibleItemPosition()

        // loading starts true. It clears once the adapter count grows past the last recorded
        // total, or drops to 0.
        if (loading) {
            if (totalItemCount > previousTotal || totalItemCount == 0) {
                loading = false
                previousTotal = totalItemCount
            }
        }
        // Fires when at most visibleThreshold items remain past the first visible one. For
        // example, with 50 items, 8 on screen and the first visible at 32: 50 - 8 = 42 <= 42, so
        // it loads.
        if (!loading && totalItemCount - visibleItemCount <= firstVisibleItem + visibleThreshold) {
            // End has been reached
            currentPage++

            recyclerView.post(loadMore)

            // Blocks further requests until the item count grows.
            loading = true
        }
        // These equality checks run on every scroll event while that position is first, so the
        // callbacks can fire repeatedly.
        if (firstVisibleItem == 10) {
            listingCallback?.onScrolledToTenthItem()
        }
        if (firstVisibleItem == 20 || firstVisibleItem == 21) {
            listingCallback?.onScrolledToTwentiesItem()
        }
    }

    private val loadMore = Runnable { onLoadMore(currentPage) }

    fun onLoadMore(page: Int) {
        listingCallback?.onScrolledToEnd()
    }

    /**
     * With previousTotal at 0, the next nonzero count clears loading.
     */
    fun resetPageCount() {
        currentPage = 0
        previousTotal = 0
        totalItemCount = 0
    }
}
