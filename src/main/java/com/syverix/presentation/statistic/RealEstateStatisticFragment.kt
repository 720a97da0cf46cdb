/*
 * Shows real-estate statistics for one advert in a full-screen, non-draggable bottom sheet.
 * newInstance stores the advert id in the arguments. The lazily created view model reads that id
 * back through the injected assisted factory. Each state the view model emits reaches
 * handleAction, which sets the toolbar title and passes the item groups to a Groupie adapter
 * attached to the list in initWidget.
 */
package com.syverix.presentation.statistic

import android.os.Bundle
import androidx.fragment.app.viewModels
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.syverix.presentation.statistic.RealEstateStatisticState.UiState
import com.syverix.uneguimn.R
import com.xwray.groupie.GroupieAdapter
import dagger.hilt.android.AndroidEntryPoint
import tj.somon.somontj.ui.personal.deactivateadvert.view.BaseBottomSheetFragment
import javax.inject.Inject
import tj.somon.somontj.databinding.FragmentRealEstateStatisticBinding
import tj.somon.somontj.extension.orDefault

@AndroidEntryPoint(BaseBottomSheetFragment::class)
class RealEstateStatisticFragment : Hilt_RealEstateStatisticFragment<FragmentRealEstateStatisticBinding, RealEstateStatisticState, RealEstateStatisticViewModel>(
    FragmentRealEstateStatisticBinding::inflate,
) {
    @Inject
    lateinit var factory: RealEstateStatisticViewModel.Factory

    private val adapter = GroupieAdapter()

    override fun isDraggable() = false
    override fun isFullScreen() = true
    override val viewModel: RealEstateStatisticViewModel by viewModels {
        object : ViewModelProvider.Factory {
            @Suppress("UNCHECKED_CAST")
            override fun <T : ViewModel> create(modelClass: Class<T>): T {
                // A missing key makes getInt return -1, and orDefault(-1) covers null arguments,
                // so the view model is created with -1 instead of failing.
                return factory.create(arguments?.getInt("tj.somon.somontj.advert_id", -1).orDefault(-1)) as T
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Set here, before the dialog is built, so that the full-screen theme applies to it.
        setStyle(STYLE_NORMAL, R.style.FullScreenBottomSheetTheme)
    }

    override fun initWidget(binding: FragmentRealEstateStatisticBinding) {
        binding.toolbar.setNavigationOnClickListener { dismissAllowingStateLoss() }
        binding.rvItems.adapter = adapter
    }

    override fun handleAction(state: RealEstateStatisticState) {
        when (state) {
            is UiState -> handleUiState(state)
        }
    }

    private fun handleUiState(state: UiState) {
        // If the view is already gone, the title is skipped, but the adapter still receives the
        // items.
        binding?.toolbar?.title = state.title
        adapter.update(state.items)
    }

    companion object {

        fun newInstance(advertId: Int) = RealEstateStatisticFragment().apply {
            // This key must match the one read when the view model is created.
            arguments = Bundle().apply { putInt("tj.somon.somontj.advert_id", advertId) }
        }
    }
}
