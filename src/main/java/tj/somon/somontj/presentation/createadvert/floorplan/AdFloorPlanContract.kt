/*
 * Sets the contract between a presenter and its screen: View adds six commands for camera start,
 * adding an image, button title, cropping a Uri, category navigation and an icon block on top of
 * IBaseAdView, while Presenter only inherits IAdBasePresenter.
 */
package tj.somon.somontj.presentation.createadvert.floorplan

import android.net.Uri
import moxy.viewstate.strategy.OneExecutionStateStrategy
import moxy.viewstate.strategy.StateStrategyType
import tj.somon.somontj.model.AdImage
import tj.somon.somontj.model.advert.AdType
import tj.somon.somontj.presentation.createadvert.base.IAdBasePresenter
import tj.somon.somontj.presentation.createadvert.base.IBaseAdView

interface AdFloorPlanContract {

    /**
     * Under Moxy's OneExecutionStateStrategy, each View call that finds no screen attached waits
     * in the queue, then runs once and is dropped, so it is never replayed again.
     */
    @StateStrategyType(value = OneExecutionStateStrategy::class)
    interface View : IBaseAdView {
        fun loadFromCamera(draftItemId: Int)
        fun addImage(image: AdImage)
        fun changeBtnTitle(isChangeTitle: Boolean)
        fun startCropScreen(uri: Uri)
        fun openCategoryScreen(rubricTypeId: Int, draftItemId: Int, type: AdType, isEditMode: Boolean)
        fun bindFloorPlanIconBlock(hasImage: Boolean)
    }

    interface Presenter : IAdBasePresenter
}
