/*
 * Loads the statistics card for one advert as soon as the view model is created and turns it into
 * list items for the sheet. A loading item is shown first. On success, each block is mapped to a
 * Groupie item by its type. On failure, a full-screen error is shown whose retry runs the same
 * load again. Only a successful load is stored in uiState, so the loading and error screens are
 * sent as copies on top of the last stored title.
 */
package com.syverix.presentation.statistic

import com.syverix.coreui.items.CommonFullScreenErrorItem
import com.syverix.coreui.items.statistic.LoadingRealEstateStatisticItem
import com.syverix.coreui.items.statistic.RealEstateBaseStatisticBlockItem
import com.syverix.coreui.items.statistic.RealEstateHorizontalChartItem
import com.syverix.coreui.items.statistic.RealEstateLastTransactionsItem
import com.syverix.coreui.items.statistic.RealEstateLinearChartItem
import com.syverix.domain.newbuilding.statistic.RealEstateStatisticCard
import com.syverix.domain.newbuilding.statistic.StatisticBlockType
import com.syverix.presentation.statistic.RealEstateStatisticState.UiState
import com.syverix.repository.NewBuildingRepository
import com.syverix.uneguimn.R
import com.xwray.groupie.Group
import dagger.assisted.Assisted
import dagger.assisted.AssistedFactory
import dagger.assisted.AssistedInject
import io.reactivex.rxkotlin.subscribeBy
import tj.somon.somontj.model.system.ResourceManager
import tj.somon.somontj.ui.settings.vw.BaseViewModel

class RealEstateStatisticViewModel @AssistedInject constructor(
    @Assisted private val advertId: Int,
    private val resources: ResourceManager,
    private val repository: NewBuildingRepository,
) : BaseViewModel<Any, RealEstateStatisticState>() {

    /**
     * Starts with an empty title and no items until a card arrives.
     */
    private var uiState = UiState()

    init {
        loadStatistics(advertId)
    }

    override fun getDefaultScreenState(): RealEstateStatisticState = uiState

    private fun loadStatistics(advertId: Int) {
        // The copy is sent but not stored, so a later error or success starts from the previously
        // stored state.
        sendStateToUi(uiState.copy(items = listOf(LoadingRealEstateStatisticItem)))
        repository.getRealEstateStatisticCard(advertId)
            .subscribeBy(
                onSuccess = ::handleStatistics,
                onError = {
                    val items = listOf(CommonFullScreenErrorItem(description = resources.getString(R.string.common_error_description)) {
                        // Retrying restarts the whole sequence, so the loading item is shown
                        // again.
                        loadStatistics(advertId)
                    })
                    sendStateToUi(uiState.copy(items = items))
                },
            )
            .connect()
    }

    private fun handleStatistics(model: RealEstateStatisticCard) {
        uiState = uiState.copy(
            title = model.title,
            items = buildList<Group> {
                // Blocks keep the card's order, and any type not listed below is dropped.
                model.items.forEach { block ->
                    when (block.type) {
                        StatisticBlockType.LINE_CHART -> add(RealEstateLinearChartItem(block))

                        StatisticBlockType.HORIZONTAL_CHART -> add(RealEstateHorizontalChartItem(block))

                        StatisticBlockType.BASE_STATISTICS -> add(RealEstateBaseStatisticBlockItem(block))

                        // A transactions block without a table adds nothing.
                        StatisticBlockType.LAST_TRANSACTIONS ->
                            block.table?.let { add(RealEstateLastTransactionsItem(block.title, it)) }

                        else -> Unit
                    }
                }
            }
        )
        sendStateToUi(uiState)
    }

    @AssistedFactory
    interface Factory {
        /**
         * The fragment supplies the advert id, and the other constructor arguments are injected.
         */
        fun create(advertId: Int): RealEstateStatisticViewModel
    }
}
