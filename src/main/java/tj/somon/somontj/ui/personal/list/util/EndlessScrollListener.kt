/*
 * Triggers paging in a linear RecyclerView: after each scroll it calls loadMoreItems once the last
 * item is visible, unless a load is running or the last page is reached.
 */
package tj.somon.somontj.ui.personal.list.util

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

abstract class EndlessScrollListener(
    private val layoutManager: LinearLayoutManager,
) : RecyclerView.OnScrollListener() {

    abstract fun isLastPage(): Boolean
    abstract fun isLoading(): Boolean
    protected abstract fun loadMoreItems()

    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
        super.onScrolled(recyclerView, dx, dy)
        val visibleItemCount = layoutManager.childCount
        val totalItemCount = layoutManager.itemCount
        val firstVisibleItemPosition = layoutManager.findFirstVisibleItemPosition()
        if (!isLoading() && !isLastPage()) {
            // With 5 children from position 15 of 20 items, 5 + 15 >= 20 starts a load, and
            // requiring position >= 1 skips unscrolled lists and the -1 of an empty one.
            if ((visibleItemCount + firstVisibleItemPosition) >= totalItemCount
                && firstVisibleItemPosition >= 1
            ) {
                loadMoreItems()
            }
        }
    }
}
