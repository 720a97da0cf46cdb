/*
 * Shows saved searches as list rows. ListAdapter diffs each submitted list with DIFF.
 * onBindViewHolder passes the row's model to ViewHolder.bind, which renders two HTML texts and
 * wires the switch, both texts and the remove button to the listener. Each user action therefore
 * leaves the adapter as a listener call with the row's model or its id.
 */
package tj.somon.somontj.ui.favorites.search.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.text.HtmlCompat
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.syverix.uneguimn.R
import tj.somon.somontj.databinding.SavedSearchItemBinding
import tj.somon.somontj.domain.favorites.searches.SavedSearchModel

/**
 * Saved searches: the filter words (title in grey, values in bold), the result count with new ads,
 * the notification switch and the remove button.
 */
class SavedSearchAdapter(private val listener: SavedSearchListener) :
    ListAdapter<SavedSearchModel, SavedSearchAdapter.ViewHolder>(DIFF) {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        ViewHolder(SavedSearchItemBinding.inflate(LayoutInflater.from(parent.context), parent, false))

    override fun onBindViewHolder(holder: ViewHolder, position: Int) = holder.bind(getItem(position))

    inner class ViewHolder(private val binding: SavedSearchItemBinding) : RecyclerView.ViewHolder(binding.root) {

        fun bind(model: SavedSearchModel) {
            // Each attribute gives a grey title and bold comma-joined values followed by <br>,
            // e.g. 'Price: 100, 200' on its own line; null titles or values give empty text.
            val words = model.titles.orEmpty().joinToString("") { attribute ->
                "<font color=\"#888888\">${attribute.title}: </font><b>${attribute.values.orEmpty().joinToString(", ")}</b><br>"
            }
            // trimEnd drops the line break left by the last <br>.
            binding.tvWords.text = HtmlCompat.fromHtml(words, HtmlCompat.FROM_HTML_MODE_LEGACY).trimEnd()
            // With 12 results and 3 new the grey part reads (12 + 3); with none new it is (12).
            val newCount = if (model.newCount > 0) " + ${model.newCount}" else ""
            binding.tvShowResult.text = HtmlCompat.fromHtml(
                "<b>${binding.root.context.getString(R.string.favorite_search_show_result)}</b> " +
                    "<font color=\"#888888\">(${model.totalAvertCount}$newCount)</font>",
                HtmlCompat.FROM_HTML_MODE_LEGACY
            )
            // Detaching first keeps a recycled row's previous listener from firing when isChecked
            // is set.
            binding.swNotification.setOnCheckedChangeListener(null)
            binding.swNotification.isChecked = model.isPushActive
            binding.swNotification.setOnCheckedChangeListener { _, _ -> listener.onUnSubscribeClicked(model) }
            binding.tvShowResult.setOnClickListener { listener.onShowAdsClicked(model) }
            binding.tvWords.setOnClickListener { listener.onShowAdsClicked(model) }
            binding.ibRemove.setOnClickListener { listener.onDeleteSavedSearchClicked(model.id) }
        }
    }

    private companion object {
        val DIFF = object : DiffUtil.ItemCallback<SavedSearchModel>() {
            // Rows are the same search when ids match; contents also compare the push flag and new
            // count.
            override fun areItemsTheSame(oldItem: SavedSearchModel, newItem: SavedSearchModel) = oldItem.id == newItem.id
            override fun areContentsTheSame(oldItem: SavedSearchModel, newItem: SavedSearchModel) =
                oldItem == newItem && oldItem.isPushActive == newItem.isPushActive && oldItem.newCount == newItem.newCount
        }
    }
}
