/*
 * Shows an attribute's choices in a RecyclerView backed by a single Groupie adapter. Either bind
 * call sets the header to the attribute's display name and replaces the rows with single-choice or
 * multiple-choice items. Each item carries the attribute's name and the caller's callback.
 */
package tj.somon.somontj.view

import android.content.Context
import android.view.LayoutInflater
import android.widget.FrameLayout
import com.xwray.groupie.GroupieAdapter
import tj.somon.somontj.databinding.AdListSelectionViewBinding
import tj.somon.somontj.model.AdAttributeDescription
import tj.somon.somontj.model.advert.FeatureMultipleChooseItem
import tj.somon.somontj.model.advert.FeatureSingleChooseItem
import tj.somon.somontj.model.advert.StringValue

/** The choices of a list attribute under its name: one to tap, or several to check. */
class AdListSelectionView(context: Context) : FrameLayout(context) {

    private val binding = AdListSelectionViewBinding.inflate(LayoutInflater.from(context), this, true)
    private val adapter = GroupieAdapter()

    init {
        binding.rvFeature.adapter = adapter
    }

    fun bindSingleSelection(
        description: AdAttributeDescription, items: List<StringValue>, onSelected: (String, StringValue) -> Unit
    ) {
        binding.tvFeatureHeader.text = description.verboseName
        // Groupie's update diffs the new items against the current ones, so binding again swaps
        // the list instead of appending to it.
        adapter.update(items.map { FeatureSingleChooseItem(description.name, it, onSelected) })
    }

    fun bindMultiSelection(
        description: AdAttributeDescription, items: List<StringValue>, onChecked: (String, StringValue, Boolean) -> Unit
    ) {
        binding.tvFeatureHeader.text = description.verboseName
        adapter.update(items.map { FeatureMultipleChooseItem(description.name, it, onChecked) })
    }
}
