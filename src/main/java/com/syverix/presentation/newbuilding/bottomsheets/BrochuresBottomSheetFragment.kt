/*
 * Bottom sheet listing brochure files, where tapping one opens its URL and closes the sheet.
 * newInstance stores the title and files as BrochuresInfo in the arguments, and initWidget reads
 * them back. The injected SystemProvider does the opening, so injection must finish before
 * initWidget runs.
 */
package com.syverix.presentation.newbuilding.bottomsheets

import android.os.Build
import android.os.Bundle
import com.syverix.core.providers.SystemProvider
import com.syverix.coreui.items.newbuilding.card.NewBuildingCardBrochureItem
import com.syverix.domain.SyverixFile
import com.syverix.uneguimn.R
import com.xwray.groupie.GroupieAdapter
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import tj.somon.somontj.databinding.FragmentBrochuresBinding
import tj.somon.somontj.ui.listing.modalviews.BaseBottomSheetDialogFragment

@AndroidEntryPoint(BaseBottomSheetDialogFragment::class)
class BrochuresBottomSheetFragment : Hilt_BrochuresBottomSheetFragment<FragmentBrochuresBinding>(
    FragmentBrochuresBinding::inflate
) {
    /**
     * Hilt sets this when the fragment attaches, so it is ready by the time the view is built.
     */
    @Inject lateinit var systemProvider: SystemProvider

    private val adapter = GroupieAdapter()

    companion object {
        fun newInstance(title: String, files: List<SyverixFile>): BrochuresBottomSheetFragment {
            return BrochuresBottomSheetFragment().apply {
                arguments = BrochuresInfo(title, files).toBundle()
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    override fun initWidget(binding: FragmentBrochuresBinding) {
        // Throws when the arguments hold no BrochuresInfo under its class name.
        val info = requireNotNull(
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                arguments?.getParcelable(BrochuresInfo::class.java.name, BrochuresInfo::class.java)
            } else {
                @Suppress("DEPRECATION")
                arguments?.getParcelable<BrochuresInfo>(BrochuresInfo::class.java.name)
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
        adapter.update(info.files.map {
            // Each item gets its own click callback. dismissAllowingStateLoss closes the sheet
            // even if its state was already saved, where plain dismiss would throw.
            NewBuildingCardBrochureItem(it) { file ->
                systemProvider.openUrl(file.url)
                dismissAllowingStateLoss()
            }
        })
    }
}
