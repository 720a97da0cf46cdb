/*
 * Shows a new-building block's offers as a list under a toolbar titled with the block's name. The
 * view model is created lazily by the injected factory from the block held in the fragment
 * arguments, so those arguments must hold the block before the view model is first used. Toolbar
 * navigation clicks reach the view model as a Back event. Each state it emits sets the title and
 * replaces the adapter's items.
 */
package com.syverix.presentation.newbuilding.features

import android.os.Build
import android.os.Bundle
import com.syverix.domain.newbuilding.card.NewBuildingBlock
import com.xwray.groupie.GroupieAdapter
import javax.inject.Inject
import tj.somon.somontj.databinding.FragmentNewBuildingFeaturesBinding
import tj.somon.somontj.extension.lazyViewModel
import dagger.hilt.android.AndroidEntryPoint
import tj.somon.somontj.ui.settings.presentation.BaseFragment

@AndroidEntryPoint(BaseFragment::class)
class NewBuildingFeaturesFragment : Hilt_NewBuildingFeaturesFragment<
	FragmentNewBuildingFeaturesBinding,
	NewBuildingFeaturesState,
	NewBuildingFeaturesViewModel
	>(FragmentNewBuildingFeaturesBinding::inflate) {

	@Inject lateinit var factory: NewBuildingFeaturesViewModel.Factory

	override val viewModel: NewBuildingFeaturesViewModel by lazyViewModel {
		// The block is passed in the arguments under its class name
		val block = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
			arguments?.getParcelable(NewBuildingBlock::class.java.name, NewBuildingBlock::class.java)
		} else {
			@Suppress("DEPRECATION")
			arguments?.getParcelable<NewBuildingBlock>(NewBuildingBlock::class.java.name)
		}
		// If the block is missing, this throws IllegalArgumentException on the first access to
		// viewModel.
		factory.create(requireNotNull(block))
	}

	private val adapter = GroupieAdapter()
	override val isShowBottomNavigation: Boolean = false

	override fun onCreate(savedInstanceState: Bundle?) {
		super.onCreate(savedInstanceState)
	}

	override fun initViews(binding: FragmentNewBuildingFeaturesBinding) {
		binding.toolbar.setNavigationOnClickListener {
			viewModel.processUIEvent(NewBuildingFeaturesEvent.Back)
		}
		binding.rvItems.adapter = adapter
	}

	override fun handleState(state: NewBuildingFeaturesState) = when (state) {
		is NewBuildingFeaturesState.UiState -> handleUiState(state)
	}

	private fun handleUiState(state: NewBuildingFeaturesState.UiState) {
		// Binding is nullable, so the title is skipped when no view is present.
		binding?.toolbar?.title = state.title
		adapter.update(state.items)
	}
}
