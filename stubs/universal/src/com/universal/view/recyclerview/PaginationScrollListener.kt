// Stand-in for the maker's com.universal.view.recyclerview.PaginationScrollListener: asks for the next
// page when the list is scrolled near its end, unless a page is loading or the last one is shown.
package com.universal.view.recyclerview

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

abstract class PaginationScrollListener(
    private val layoutManager: LinearLayoutManager,
    private val threshold: Int = 5
) : RecyclerView.OnScrollListener() {

    abstract fun isLastPage(): Boolean

    abstract fun isLoading(): Boolean

    abstract fun loadMoreItems()

    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
        if (isLoading() || isLastPage()) return
        val total = layoutManager.itemCount
        val lastVisible = layoutManager.findLastVisibleItemPosition()
        if (total > 0 && lastVisible >= 0 && lastVisible + threshold >= total - 1) loadMoreItems()
    }
}
