/*
 * Bottom sheet that shows one similar deal: newInstance stores the deal in the arguments, and
 * onCreateView reads it back and fills a toolbar and a list from it.
 */
package com.syverix.presentation.simulardeals

import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.FragmentManager
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.syverix.coreui.items.statistic.RealEstateBaseStatisticItem
import com.syverix.domain.newbuilding.statistic.RealEstateSimilarDeal
import com.xwray.groupie.GroupieAdapter
import tj.somon.somontj.databinding.FragmentSimilarDealDetailBinding

/**
 * Sheet with one similar deal: its marker text as the title and its details as rows.
 */
class SimilarDealsDetailBottomSheetFragment : BottomSheetDialogFragment() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // Reads under the deal class's full name, so the bundle from toBundle must use that key; a
        // sheet created without a deal throws here.
        val deal = requireNotNull(
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                requireArguments().getParcelable(RealEstateSimilarDeal::class.java.name, RealEstateSimilarDeal::class.java)
            } else {
                @Suppress("DEPRECATION")
                requireArguments().getParcelable(RealEstateSimilarDeal::class.java.name)
            }
        )
        val binding = FragmentSimilarDealDetailBinding.inflate(inflater, container, false)
        binding.toolbar.title = deal.displayName
        // Dismisses without throwing if the state has already been saved.
        binding.toolbar.setNavigationOnClickListener { dismissAllowingStateLoss() }
        // Each detail becomes one RealEstateBaseStatisticItem row, in list order.
        binding.rvItems.adapter = GroupieAdapter().apply { update(deal.details.map(::RealEstateBaseStatisticItem)) }
        return binding.root
    }

    fun show(manager: FragmentManager) {
        show(manager, SimilarDealsDetailBottomSheetFragment::class.java.simpleName)
    }

    companion object {
        fun newInstance(deal: RealEstateSimilarDeal) = SimilarDealsDetailBottomSheetFragment().apply {
            arguments = deal.toBundle()
        }
    }
}
