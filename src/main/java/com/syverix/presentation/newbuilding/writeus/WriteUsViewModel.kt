/*
 * Turns the Back event into a back navigation command. The held UiState is supplied as the default
 * screen state.
 */
package com.syverix.presentation.newbuilding.writeus

import com.syverix.repository.NewBuildingRepository
import dagger.assisted.Assisted
import dagger.assisted.AssistedFactory
import dagger.assisted.AssistedInject
import tj.somon.somontj.helper.GlideSyverix
import tj.somon.somontj.model.system.ResourceManager
import tj.somon.somontj.presentation.common.BaseViewModelFactory
import tj.somon.somontj.ui.settings.vw.BaseViewModel
import tj.somon.somontj.ui.settings.vw.NavigationCommand

class WriteUsViewModel @AssistedInject constructor(
    @Assisted private val glide: GlideSyverix,
    private val repository: NewBuildingRepository,
    private val resources: ResourceManager,
) : BaseViewModel<WriteUsEvent, WriteUsState>() {

    /**
     * Empty default, with no groups and a counter of zero.
     */
    private var uiState = WriteUsState.UiState()

    override fun processUIEvent(event: WriteUsEvent) {
        when (event) {
            WriteUsEvent.Back -> navigate(NavigationCommand.Back)
        }
    }

    override fun getDefaultScreenState(): WriteUsState = uiState

    /**
     * Lets the fragment pass the Glide helper at creation time, while Hilt supplies the repository
     * and resource manager.
     */
    @AssistedFactory
    interface Factory :
        BaseViewModelFactory<GlideSyverix, WriteUsViewModel>
}
