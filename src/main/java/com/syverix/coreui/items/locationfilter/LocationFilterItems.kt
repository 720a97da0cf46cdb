/*
 * Groupie rows for a location picker: a checkable place of the current level, a search suggestion,
 * and a chip for a chosen place. Each item holds a LocationFilter and returns it through its
 * callbacks. The list owner decides what a toggle, drill-down, pick or removal means, then
 * rebuilds the items with the new state. isSameAs compares filter ids, so diffing keeps a row in
 * place when only its state changes.
 */
package com.syverix.coreui.items.locationfilter

import android.view.View
import androidx.core.view.isVisible
import com.syverix.domain.LocationFilter
import com.syverix.uneguimn.R
import com.xwray.groupie.Item
import com.xwray.groupie.viewbinding.BindableItem
import tj.somon.somontj.databinding.ItemContactBinding
import tj.somon.somontj.databinding.LayoutRecentSearchesItemBinding
import tj.somon.somontj.databinding.LayoutSuggestItemBinding
import tj.somon.somontj.model.interactor.setSingleOnClickListener

/**
 * A place of the current level: a tap toggles it (onClick gets the new checked state); a place
 * with sub-places has a chevron that opens the next level.
 */
class LocationFilterItem(
    private val filter: LocationFilter,
    private val isSelected: Boolean,
    private val onClick: (Boolean, LocationFilter) -> Unit,
    private val onArrowClick: (LocationFilter) -> Unit,
) : BindableItem<ItemContactBinding>() {
    override fun getLayout() = R.layout.item_contact

    override fun initializeViewBinding(view: View) = ItemContactBinding.bind(view)

    override fun bind(viewBinding: ItemContactBinding, position: Int) = with(viewBinding) {
        textHeader.text = filter.name
        // The shared contact layout's value line is not used here, and its call icon slot shows
        // the check mark instead.
        textValue.isVisible = false
        iconCall.isVisible = isSelected
        iconCall.setImageResource(R.drawable.ic_check)
        // isFinal marks a leaf of the tree, so only a place that is not final gets a chevron for
        // going one level down.
        iconChevron.isVisible = !filter.isFinal
        iconChevron.setSingleOnClickListener { onArrowClick(filter) }
        // onClick gets the negation of the state the item was built with: a row built with
        // isSelected = true reports false. The item stores no state of its own, so the owner must
        // build a new item for the check mark to change.
        root.setSingleOnClickListener { onClick(!isSelected, filter) }
    }

    override fun isSameAs(other: Item<*>) = other is LocationFilterItem && other.filter.id == filter.id

    /**
     * When the id is the same but the selection or the filter data differs, the content counts as
     * changed, and Groupie rebinds the existing row rather than replacing it.
     */
    override fun hasSameContentAs(other: Item<*>) = other is LocationFilterItem && other.isSelected == isSelected && other.filter == filter
}

/** A place found by the search text, with where it is; a tap picks it. */
class LocationSuggestItem(
    private val filter: LocationFilter,
    private val onClick: (LocationFilter) -> Unit,
) : BindableItem<LayoutSuggestItemBinding>() {
    override fun getLayout() = R.layout.layout_suggest_item

    override fun initializeViewBinding(view: View) = LayoutSuggestItemBinding.bind(view)

    override fun bind(viewBinding: LayoutSuggestItemBinding, position: Int) = with(viewBinding) {
        tvTitle.text = filter.name
        tvCategory.text = filter.displayName
        // The second line is shown only when it adds something. A displayName equal to the name
        // hides it, and so does an empty displayName. For example, name "A" with displayName "A,
        // B" shows both lines.
        tvCategory.isVisible = filter.displayName.isNotEmpty() && filter.displayName != filter.name
        root.setSingleOnClickListener { onClick(filter) }
    }

    override fun isSameAs(other: Item<*>) = other is LocationSuggestItem && other.filter.id == filter.id
}

/** A chosen place with a remove button; with no filter it stands for "nothing chosen yet". */
class SelectedLocationFilterItem(
    private val filter: LocationFilter?,
    private val onRemove: (LocationFilter) -> Unit,
) : BindableItem<LayoutRecentSearchesItemBinding>() {
    override fun getLayout() = R.layout.layout_recent_searches_item

    override fun initializeViewBinding(view: View) = LayoutRecentSearchesItemBinding.bind(view)

    override fun bind(viewBinding: LayoutRecentSearchesItemBinding, position: Int) = with(viewBinding) {
        // With no filter, the title comes from the string resource. Otherwise it is displayName,
        // or name when displayName is empty.
        if (filter == null) tvTitle.setText(R.string.location) else tvTitle.text = filter.displayName.ifEmpty { filter.name }
        ivRemove.isVisible = filter != null
        // The listener is set on the placeholder as well, but with filter null the let does
        // nothing, so onRemove only ever receives a real filter.
        ivRemove.setSingleOnClickListener { filter?.let(onRemove) }
    }

    /**
     * Two placeholders compare as the same item, because both ids are null.
     */
    override fun isSameAs(other: Item<*>) = other is SelectedLocationFilterItem && other.filter?.id == filter?.id
}
