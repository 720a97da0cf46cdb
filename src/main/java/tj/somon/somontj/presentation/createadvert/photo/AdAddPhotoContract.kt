/*
 * Sets out the contract between the photo step of advert creation and its presenter. The presenter
 * uses the View to show or hide the add-photo and empty-state blocks and to bind images. It also
 * has the View open the gallery, camera or crop screen, and move on to the next, category or
 * suggested screen.
 */
package tj.somon.somontj.presentation.createadvert.photo

import android.net.Uri
import moxy.viewstate.strategy.alias.OneExecution
import tj.somon.somontj.model.AdImage
import tj.somon.somontj.model.Suggested
import tj.somon.somontj.model.advert.AdType
import tj.somon.somontj.presentation.categoies.Category
import tj.somon.somontj.presentation.createadvert.base.IAdBasePresenter
import tj.somon.somontj.presentation.createadvert.base.IBaseAdView

interface AdAddPhotoContract {

    /**
     * Under Moxy's OneExecution strategy, each View command reaches the attached view once and is
     * not replayed when a view reattaches.
     */
    @OneExecution
    interface View : IBaseAdView {
        fun showAddPhotoBlock(show: Boolean)
        fun showEmptyState(show: Boolean)
        fun bindImages(images: List<AdImage>)
        fun changeBtnTitle(isLastStep: Boolean)

        /**
         * maxPhotoCount caps how many images the gallery may return. permissionGranted tells the
         * view whether it may open the gallery at all.
         */
        fun loadImageFromStorage(permissionGranted: Boolean, maxPhotoCount: Int)
        fun loadFromCamera(id: Int, permissionGranted: Boolean)
        fun checkCropPermissions()
        fun startCropScreen(uri: Uri)
        fun openNextScreen(
            id: Int, type: AdType, category: Category, isEditMode: Boolean, isFinishing: Boolean, isFloorPlan: Boolean
        )
        fun openNextScreenFromAllCategories(id: Int, type: AdType, category: Category, isEditMode: Boolean)
        fun openCategoryScreen(categoryId: Int, adId: Int, type: AdType, isFinishing: Boolean)
        fun openSuggestedScreen(adId: Int, type: AdType, suggested: List<Suggested>)
    }

    /**
     * Adds nothing beyond IAdBasePresenter.
     */
    interface Presenter : IAdBasePresenter
}
