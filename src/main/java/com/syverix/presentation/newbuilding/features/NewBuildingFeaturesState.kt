/*
 * Has a single state, the toolbar title and list groups, and it is never marked as loading.
 */
package com.syverix.presentation.newbuilding.features

import com.xwray.groupie.Group
import tj.somon.somontj.ui.settings.vw.BaseState

sealed class NewBuildingFeaturesState(isLoading: Boolean) : BaseState(isLoading) {

	data class UiState(
		val title: String,
		val items: List<Group>,
	) : NewBuildingFeaturesState(false)
}
