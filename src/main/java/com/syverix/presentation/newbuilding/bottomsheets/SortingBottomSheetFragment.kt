/*
 * Shows a bottom sheet of sorting options and reports the one the user taps. newInstance stores
 * the choices as a SortingInfo in the arguments. onViewCreated reads them back and fills the
 * adapter that initWidget attaches to the list. Each row's click passes its ListingSorting to the
 * callback and closes the sheet. The callback sits in a plain field, not in the arguments, so it
 * must be set through setSortingSelectAction on the instance being shown.
 */
package com.syverix.presentation.newbuilding.bottomsheets

import android.os.Build
import android.os.Bundle
import android.view.View
import com.syverix.domain.newbuilding.ListingSorting
import com.syverix.uneguimn.R
import com.xwray.groupie.GroupieAdapter
import com.xwray.groupie.viewbinding.BindableItem
import tj.somon.somontj.databinding.FragmentSortingBinding
import tj.somon.somontj.databinding.ItemAttributesSingleChoiceBinding
import tj.somon.somontj.model.interactor.setSingleOnClickListener
import tj.somon.somontj.ui.listing.modalviews.BaseBottomSheetDialogFragment

class SortingBottomSheetFragment :
    BaseBottomSheetDialogFragment<FragmentSortingBinding>(FragmentSortingBinding::inflate) {

    /**
     * When null, tapping a row only dismisses the sheet.
     */
    private var sortingSelectAction: ((ListingSorting) -> Unit)? = null

    private val adapter = GroupieAdapter()

    fun setSortingSelectAction(sortingSelectAction: ((ListingSorting) -> Unit)?) {
        this.sortingSelectAction = sortingSelectAction
    }

    override fun initWidget(binding: FragmentSortingBinding) {
        with(binding) {
            rvItems.adapter = adapter
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding?.apply {
            toolbar.title = getString(R.string.filter_order)
        }
        // Without arguments the list stays empty, and arguments lacking the SortingInfo entry make
        // requireNotNull throw.
        arguments?.let {
            val info = requireNotNull(
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                    // The key is SortingInfo's fully qualified class name, and API 33 and later
                    // use the typed overload.
                    it.getParcelable(SortingInfo::class.java.name, SortingInfo::class.java)
                } else {
                    @Suppress("DEPRECATION")
                    it.getParcelable<SortingInfo>(SortingInfo::class.java.name)
                }
            )
            // Replaces the rows with one per choice, in the given order.
            adapter.update(getAvailableValues(info.sortingChoices))
        }
    }

    private fun getAvailableValues(values: List<ListingSorting>): List<SortingItem> = values.map { sorting ->
        SortingItem(sorting) {
            sortingSelectAction?.invoke(it)
            // Allows state loss, so dismissing after the state has been saved does not throw.
            dismissAllowingStateLoss()
        }
    }

    private inner class SortingItem(
        private val sorting: ListingSorting,
        private val onClickAction: (ListingSorting) -> Unit,
    ) : BindableItem<ItemAttributesSingleChoiceBinding>() {

        override fun getLayout(): Int = R.layout.item_attributes_single_choice

        override fun initializeViewBinding(view: View): ItemAttributesSingleChoiceBinding =
            ItemAttributesSingleChoiceBinding.bind(view)

        override fun bind(binding: ItemAttributesSingleChoiceBinding, position: Int) {
            binding.textTitle.text = sorting.label
            binding.root.setSingleOnClickListener {
                onClickAction(sorting)
            }
        }
    }

    companion object {

        fun newInstance(sortingChoices: List<ListingSorting>): SortingBottomSheetFragment =
            SortingBottomSheetFragment().apply {
                arguments = SortingInfo(sortingChoices).toBundle()
            }
    }
}
