/*
 * Shows a titled list of location features for a new building in a bottom sheet. newInstance
 * stores the title and features as a LocationFeaturesInfo argument. initWidget reads that argument
 * back, sets the toolbar title, wires the close menu item and fills a Groupie adapter with one
 * item per feature.
 */
package com.syverix.presentation.newbuilding.bottomsheets

import android.os.Build
import com.syverix.coreui.items.newbuilding.card.NewBuildingCardLocationFeatureItem
import com.syverix.domain.newbuilding.card.NewBuildingLocationFeature
import com.syverix.uneguimn.R
import com.xwray.groupie.GroupieAdapter
import tj.somon.somontj.databinding.FragmentLocationFeaturesBinding
import tj.somon.somontj.helper.GlideSyverix
import tj.somon.somontj.ui.listing.modalviews.BaseBottomSheetDialogFragment

class LocationFeaturesBottomSheetFragment :
    BaseBottomSheetDialogFragment<FragmentLocationFeaturesBinding>(
        FragmentLocationFeaturesBinding::inflate
    ) {

    private val adapter = GroupieAdapter()

    override fun initWidget(binding: FragmentLocationFeaturesBinding) {
        // Uses the typed getParcelable from API 33 and the deprecated one below it; requireNotNull
        // throws when the arguments lack a LocationFeaturesInfo.
        val info = requireNotNull(
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                arguments?.getParcelable(LocationFeaturesInfo::class.java.name, LocationFeaturesInfo::class.java)
            } else {
                @Suppress("DEPRECATION")
                arguments?.getParcelable<LocationFeaturesInfo>(LocationFeaturesInfo::class.java.name)
            }
        )
        with(binding) {
            toolbar.title = info.title
            // Only action_close dismisses the sheet, but returning true marks every menu click as
            // handled.
            toolbar.setOnMenuItemClickListener {
                when (it.itemId) {
                    R.id.action_close -> {
                        dismissAllowingStateLoss()
                    }
                }
                true
            }
            GlideSyverix.with(root)
            rvItems.adapter = adapter
        }

        // Each feature maps to one item in the same order; an empty list leaves the sheet with
        // just its toolbar.
        adapter.update(info.items.map { NewBuildingCardLocationFeatureItem(it) })
    }

    companion object {

        fun newInstance(
            title: String,
            features: List<NewBuildingLocationFeature>
        ): LocationFeaturesBottomSheetFragment =
            LocationFeaturesBottomSheetFragment().apply {
                arguments = LocationFeaturesInfo(
                    title = title,
                    items = features,
                ).toBundle()
            }
    }
}
