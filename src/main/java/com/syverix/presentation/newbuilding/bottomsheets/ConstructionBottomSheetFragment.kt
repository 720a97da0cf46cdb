/*
 * Bottom sheet listing construction progress entries for a new building. newInstance packs the
 * title and entries into ConstructionInfo in the arguments. initWidget unpacks them, sets the
 * toolbar title and close action, and turns each entry into one row.
 */
package com.syverix.presentation.newbuilding.bottomsheets

import android.os.Build
import com.syverix.coreui.items.newbuilding.card.NewBuildingConstructionItem
import com.syverix.domain.newbuilding.card.NewBuildingProgress
import com.syverix.uneguimn.R
import com.xwray.groupie.GroupieAdapter
import tj.somon.somontj.databinding.FragmentConstructionBinding
import tj.somon.somontj.ui.listing.modalviews.BaseBottomSheetDialogFragment

class ConstructionBottomSheetFragment : BaseBottomSheetDialogFragment<FragmentConstructionBinding>(FragmentConstructionBinding::inflate) {

    private val adapter = GroupieAdapter()

    companion object {
        fun newInstance(title: String, constructions: List<NewBuildingProgress>): ConstructionBottomSheetFragment {
            return ConstructionBottomSheetFragment().apply {
                arguments = ConstructionInfo(title, constructions).toBundle()
            }
        }
    }

    override fun initWidget(binding: FragmentConstructionBinding) {
        // requireNotNull turns absent arguments, or a ConstructionInfo stored under another key,
        // into an IllegalArgumentException instead of a later null error.
        val info = requireNotNull(
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                arguments?.getParcelable(ConstructionInfo::class.java.name, ConstructionInfo::class.java)
            } else {
                @Suppress("DEPRECATION")
                arguments?.getParcelable<ConstructionInfo>(ConstructionInfo::class.java.name)
            }
        )

        binding.toolbar.run {
            title = info.title
            setOnMenuItemClickListener {
                if (it.itemId == R.id.action_close) {
                    dismissAllowingStateLoss()
                }
                true
            }
        }

        binding.rvItems.adapter = adapter
        // update diffs the new rows against the adapter's current ones. With an empty list the
        // sheet shows only the toolbar.
        adapter.update(info.items.map(::NewBuildingConstructionItem))
    }
}
