/*
 * Backs a RecyclerView of mixed search-screen rows (suggestions, recent searches, titles and
 * dividers) from one list of ScreenItem values. getItemViewType hands RecyclerView each item's
 * viewType id, and onCreateViewHolder turns that id back into a ScreenItemType to build the
 * matching holder with its layout and click callback. onBindViewHolder then casts the item at that
 * position to the model the holder expects. Each of the three constructor callbacks goes to every
 * holder of its type.
 */
package tj.somon.somontj.ui.categories.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.syverix.uneguimn.R
import tj.somon.somontj.model.RecentSearches
import tj.somon.somontj.model.Suggested
import tj.somon.somontj.ui.categories.ScreenItem
import tj.somon.somontj.ui.categories.ScreenItemType
import tj.somon.somontj.ui.categories.adapter.holders.RecentSearchesVH
import tj.somon.somontj.ui.categories.adapter.holders.SearchDividerVH
import tj.somon.somontj.ui.categories.adapter.holders.SuggestedVH
import tj.somon.somontj.ui.categories.adapter.holders.TitlesVH
import tj.somon.somontj.ui.categories.model.RecentSearchItem
import tj.somon.somontj.ui.categories.model.SuggestedItem
import tj.somon.somontj.ui.categories.model.TitlesItem

class MainSearchAdapter(
    private val onSuggestedClick: (String, Suggested) -> Unit,
    private val onSearchesClick: (RecentSearches) -> Unit,
    private val onTitlesClick: (String) -> Unit
) :
    ListAdapter<ScreenItem, RecyclerView.ViewHolder>(SearchDiffCallback()) {
    /**
     * Holders get their click callback only here, so a recycled holder keeps the callback it was
     * built with. Any type id outside the four listed ones, such as a main-screen type, throws
     * IllegalArgumentException.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        return when (ScreenItemType.getType(viewType)) {
            ScreenItemType.SUGGESTED -> SuggestedVH(
                inflater.inflate(
                    R.layout.layout_suggest_item,
                    parent,
                    false
                ),
                onSuggestedClick
            )

            ScreenItemType.RECENT_SEARCH -> RecentSearchesVH(
                inflater.inflate(
                    R.layout.layout_recent_searches_item,
                    parent,
                    false
                ),
                onSearchesClick
            )

            ScreenItemType.TITLES -> TitlesVH(
                inflater.inflate(
                    R.layout.layout_titles_item,
                    parent,
                    false
                ),
                onTitlesClick
            )

            ScreenItemType.DIVIDER -> SearchDividerVH(
                inflater.inflate(
                    R.layout.layout_search_divider,
                    parent,
                    false
                )
            )

            else -> throw IllegalArgumentException("Unknown view type")
        }
    }

    /**
     * Divider holders match no branch and are left unbound. Each cast depends on the item's
     * viewType agreeing with its model class, since the holder was chosen from that viewType; if
     * they disagree, the cast throws ClassCastException.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (holder) {
            is TitlesVH -> holder.bind(getItem(position) as TitlesItem)
            is SuggestedVH -> holder.bind(getItem(position) as SuggestedItem)
            is RecentSearchesVH -> holder.bind(getItem(position) as RecentSearchItem)
        }
    }

    override fun getItemViewType(position: Int): Int {
        return getItem(position).viewType.id
    }

    /**
     * Both checks return false for every pair, so DiffUtil pairs no old row with a new one. Each
     * submitted list is therefore dispatched as the removal of all old rows and the insertion of
     * all new ones.
     */
    class SearchDiffCallback : DiffUtil.ItemCallback<ScreenItem>() {
        override fun areContentsTheSame(oldItem: ScreenItem, newItem: ScreenItem): Boolean {
            return false
        }

        override fun areItemsTheSame(oldItem: ScreenItem, newItem: ScreenItem): Boolean {
            return false
        }
    }
}
