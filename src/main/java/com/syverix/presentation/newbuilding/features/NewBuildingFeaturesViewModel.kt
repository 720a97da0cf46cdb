/*
 * Builds the features screen state once from the block supplied through the assisted factory, and
 * answers events with navigation. Each offer becomes a card item followed by a spacer. Tapping a
 * photo on a card opens the fullscreen image screen at that photo.
 */
package com.syverix.presentation.newbuilding.features

import com.syverix.coreui.items.newbuilding.card.NewBuildingCardOfferItem
import com.syverix.domain.common.ImagesInfo
import com.syverix.domain.newbuilding.card.NewBuildingBlock
import com.syverix.uneguimn.R
import com.xwray.groupie.Group
import dagger.assisted.Assisted
import dagger.assisted.AssistedFactory
import dagger.assisted.AssistedInject
import tj.somon.somontj.ui.personal.deactivateadvert.view.SpaceItem
import tj.somon.somontj.ui.settings.vw.BaseViewModel
import tj.somon.somontj.ui.settings.vw.NavigationCommand

class NewBuildingFeaturesViewModel @AssistedInject constructor(
	@Assisted private val block: NewBuildingBlock,
) : BaseViewModel<NewBuildingFeaturesEvent, NewBuildingFeaturesState>() {

	@AssistedFactory
	interface Factory {

		fun create(block: NewBuildingBlock): NewBuildingFeaturesViewModel
	}

	/**
	 * Computed while the view model is constructed, after block is set, and returned as the
	 * default screen state.
	 */
	private var uiState = NewBuildingFeaturesState.UiState(
		title = block.title,
		items = buildFeaturesItems(),
	)

	override fun getDefaultScreenState(): NewBuildingFeaturesState = uiState

	override fun processUIEvent(event: NewBuildingFeaturesEvent) = when (event) {
		is NewBuildingFeaturesEvent.Back -> navigate(NavigationCommand.Back)
	}

	private fun buildFeaturesItems(): List<Group> = buildList {
		block.offers.forEach { offer ->
			add(
				NewBuildingCardOfferItem(offer) { photos, selectedPhoto ->
					val position = photos.indexOf(selectedPhoto)
					navigate(
						NavigationCommand.To(
							R.id.fullscreenImages,
							ImagesInfo(photos, if (position < 0) 0 else position).toBundle()
						)
					)
				}
			)
			// A spacer follows every offer, including the last one.
			add(SpaceItem(R.dimen.size_8x))
		}
	}
}
