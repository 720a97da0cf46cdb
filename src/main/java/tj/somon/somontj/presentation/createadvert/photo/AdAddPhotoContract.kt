package tj.somon.somontj.presentation.createadvert.photo

import android.app.Activity
import android.content.Context
import android.net.Uri
import android.os.Bundle
import tj.somon.somontj.model.AdImage
import tj.somon.somontj.model.Suggested
import tj.somon.somontj.model.advert.AdType
import tj.somon.somontj.presentation.createadvert.base.IAdBasePresenter
import tj.somon.somontj.presentation.createadvert.base.IBaseAdView

/**
 * Contract between the add-photo screen and its presenter. The view only renders and navigates;
 * the presenter decides when each method is called.
 */
interface AdAddPhotoContract {

    interface View : IBaseAdView {
        fun showAddPhotoBlock(showBlock: Boolean)
        fun bindImages(images: List<AdImage>)
        @Deprecated("")
        fun addImage(image: AdImage)
        fun changeBtnTitle(isChangeTitle: Boolean)

        /**
         * maxPhotoCount caps how many images the storage picker may return. permissionGranted
         * tells the view whether it may open storage at all.
         */
        fun loadImageFromStorage(permissionGranted: Boolean, maxPhotoCount: Int)

        fun loadFromCamera(draftItemId: Int,
                           permissionGranted: Boolean)

        fun startCropScreen(permissionGranted: Boolean, uri: Uri)

        fun openNextScreen(draftItemId: Int, type: AdType, isBusinessAccount: Boolean, isEditMode: Boolean, isFloorPlanEnable: Boolean)

        fun openNextScreenFromAllCategories(draftItemId: Int,
                                            type: AdType)

        fun openCategoryScreen(rubricTypeId: Int,
                               draftItemId: Int,
                               type: AdType,
                               isEditMode: Boolean)

        fun openPairScreen(draftItemId: Int,
                           type: AdType)

        fun openSuggestedScreen(draftItemId: Int,
                                type: AdType,
                                suggested: List<Suggested>)
    }

    interface Presenter : IAdBasePresenter {

        fun bindRxPermission(activity: Activity)

        fun retrievedCameraResult(context: Context)
        fun loadImageFromStorageClicked()

        fun loadFromCameraClicked()

        fun onPhotoClicked(image: AdImage)

        fun removeImageClicked(image: AdImage)

        fun onSaveInstanceStateCalled(outState: Bundle)

        /**
         * Takes a whole list of images rather than a single from/to pair.
         */
        fun itemMoved(items: List<AdImage>)

        fun setIsFromAllCategories(isFromAllCategories: Boolean)

        fun addLocalImages(context: Context, uriList: List<Uri>)

        fun retrievedCroppedImage(context: Context, resultUri: Uri)

        fun clearSelectedImage()

        fun savePhotoPath(photoPath: String)

        /**
         * Pairs with onSaveInstanceStateCalled, so anything written to outState can be read back
         * after the screen is recreated.
         */
        fun onViewStateRestoredCalled(savedInstanceState: Bundle)
    }
}
