/*
 * Holds the similar-deals screen state and loads deals for one advert id from
 * NewBuildingRepository. uiState starts with only the coordinates passed in. A successful load
 * copies the title and items into uiState and sends it. An error sends a copy with loading off
 * plus a ShowError effect and leaves uiState unchanged. Loading starts only on the fragment's
 * MapIsReady or Retry events.
 */
package com.syverix.presentation.simulardeals

import com.syverix.domain.common.Coordinates
import com.syverix.repository.NewBuildingRepository
import dagger.assisted.Assisted
import dagger.assisted.AssistedFactory
import dagger.assisted.AssistedInject
import io.reactivex.rxkotlin.subscribeBy
import com.syverix.uneguimn.R
import tj.somon.somontj.model.system.ResourceManager
import tj.somon.somontj.ui.settings.vw.BaseViewModel

class SimilarDealsViewModel @AssistedInject constructor(
    @Assisted private val advertId: Int,
    @Assisted private val coordinates: Coordinates?,
    private val resources: ResourceManager,
    private val repository: NewBuildingRepository,
) : BaseViewModel<SimilarDealsEvent, SimilarDealsState>() {
    private var uiState: SimilarDealsState.UiState =
        SimilarDealsState.UiState(
            coordinates = coordinates,
        )

    @AssistedFactory
    interface Factory {
        fun create(
            advertId: Int,
            coordinates: Coordinates?,
        ): SimilarDealsViewModel
    }

    /**
     * Loading flags sent on error or retry are copies only; the stored uiState changes only on
     * success, where isLoadingState becomes false.
     */
    private fun loadSimilarDeals(advertId: Int) {
        connect(
            repository
                .getRealEstateSimilarCard(advertId)
                .subscribeBy(
                    onError = {
                        sendStateToUi(uiState.copy(isLoadingState = false))
                        sendStateToUi(
                            SimilarDealsState.Effect.ShowError(
                                resources.getString(R.string.server_error),
                            ),
                        )
                    },
                    onSuccess = {
                        uiState =
                            uiState.copy(
                                isLoadingState = false,
                                title = it.title,
                                items = it.items,
                            )
                        sendStateToUi(uiState)
                    },
                ),
        )
    }

    /**
     * Each event starts a separate request; nothing here cancels an earlier one. Retry first sends
     * a loading copy so the loader shows during the new request.
     */
    override fun processUIEvent(event: SimilarDealsEvent) {
        when (event) {
            SimilarDealsEvent.MapIsReady -> loadSimilarDeals(advertId)
            SimilarDealsEvent.Retry -> {
                sendStateToUi(uiState.copy(isLoadingState = true))
                loadSimilarDeals(advertId)
            }
        }
    }

    /**
     * Returns the latest stored state, including title and items once a load has succeeded.
     */
    override fun getDefaultScreenState(): SimilarDealsState = uiState
}
