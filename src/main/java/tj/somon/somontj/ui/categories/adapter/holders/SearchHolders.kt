/*
 * View holders for the search list's rows. Each one binds a single item class from the search
 * model and passes a tap to a callback the adapter supplies, so what a tap does is decided outside
 * the holder. Views are looked up once when the holder is built, and the listener is set again on
 * every bind.
 */
package tj.somon.somontj.ui.categories.adapter.holders

import android.view.View
import android.widget.TextView
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView
import com.syverix.uneguimn.R
import tj.somon.somontj.model.RecentSearches
import tj.somon.somontj.model.Suggested
import tj.somon.somontj.ui.categories.model.RecentSearchItem
import tj.somon.somontj.ui.categories.model.SuggestedItem
import tj.somon.somontj.ui.categories.model.TitlesItem

/** A suggested rubric: its name and, below, the rubrics above it. */
class SuggestedVH(view: View, private val onClick: (String, Suggested) -> Unit) : RecyclerView.ViewHolder(view) {
    /**
     * requireViewById throws if the layout lacks the id, so a wrong layout fails when the holder
     * is created rather than later on bind.
     */
    private val title: TextView = view.requireViewById<TextView>(R.id.tvTitle)
    private val category: TextView = view.requireViewById<TextView>(R.id.tvCategory)

    fun bind(item: SuggestedItem) {
        title.text = item.suggested.name
        // Breadcrumbs are joined with " / ", so ["Auto", "Cars"] gives "Auto / Cars".
        category.text = item.suggested.breadcrumbs.joinToString(" / ")
        // With no breadcrumbs the line is gone rather than blank, so the row keeps only the title.
        category.isVisible = item.suggested.breadcrumbs.isNotEmpty()
        // The typed query is passed along with the rubric.
        itemView.setOnClickListener { onClick(item.query, item.suggested) }
    }
}

class RecentSearchesVH(view: View, private val onClick: (RecentSearches) -> Unit) : RecyclerView.ViewHolder(view) {
    private val title: TextView = view.requireViewById<TextView>(R.id.tvTitle)

    fun bind(item: RecentSearchItem) {
        title.text = item.search.title
        // The remove icon is looked up through a safe call, so a layout without ivRemove is
        // accepted; when it exists it is hidden on every bind.
        itemView.findViewById<View>(R.id.ivRemove)?.isVisible = false
        itemView.setOnClickListener { onClick(item.search) }
    }
}

class TitlesVH(view: View, private val onClick: (String) -> Unit) : RecyclerView.ViewHolder(view) {
    private val title: TextView = view.requireViewById<TextView>(R.id.tvTitle)

    fun bind(item: TitlesItem) {
        title.text = item.title
        // The tap passes the shown text itself.
        itemView.setOnClickListener { onClick(item.title) }
    }
}

class SearchDividerVH(view: View) : RecyclerView.ViewHolder(view)
