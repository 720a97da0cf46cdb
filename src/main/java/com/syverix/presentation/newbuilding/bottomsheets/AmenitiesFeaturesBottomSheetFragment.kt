/*
 * Bottom sheet listing the features of a new building under a toolbar title. newInstance wraps the
 * title and feature list in an AmenitiesFeaturesInfo stored as arguments. initWidget unpacks it,
 * titles the toolbar, closes on the close menu action and maps each feature to one list row.
 */
package com.syverix.presentation.newbuilding.bottomsheets

import android.os.Build
import com.syverix.coreui.items.newbuilding.card.NewBuildingCardAmenitiesFeatureItem
import com.syverix.domain.newbuilding.NewBuildingFeature
import com.syverix.uneguimn.R
import com.xwray.groupie.GroupieAdapter
import tj.somon.somontj.databinding.FragmentFeaturesBinding
import tj.somon.somontj.ui.listing.modalviews.BaseBottomSheetDialogFragment

class AmenitiesFeaturesBottomSheetFragment : BaseBottomSheetDialogFragment<FragmentFeaturesBinding>(
    FragmentFeaturesBinding::inflate
) {
    private val adapter = GroupieAdapter()

    companion object {
        fun newInstance(title: String, features: List<NewBuildingFeature>): AmenitiesFeaturesBottomSheetFragment {
            return AmenitiesFeaturesBottomSheetFragment().apply {
                arguments = AmenitiesFeaturesInfo(title, features).toBundle()
            }
        }
    }

    override fun initWidget(binding: FragmentFeaturesBinding) {
        // The typed overload exists only from API 33, so older versions fall back to the
        // deprecated untyped call. Missing arguments make requireNotNull throw.
        val info = requireNotNull(
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                arguments?.getParcelable(AmenitiesFeaturesInfo::class.java.name, AmenitiesFeaturesInfo::class.java)
            } else {
                @Suppress("DEPRECATION")
                arguments?.getParcelable<AmenitiesFeaturesInfo>(AmenitiesFeaturesInfo::class.java.name)
            }
        )

        binding.toolbar.run {
            title = info.title
            setOnMenuItemClickListener {
                if (it.itemId == R.id.action_close) {
                    dismissAllowingStateLoss()
                }
                // Every menu click is reported as handled, including items other than close.
                true
            }
        }

        binding.rvItems.adapter = adapter
        adapter.update(info.items.map(::NewBuildingCardAmenitiesFeatureItem))
    }
}
