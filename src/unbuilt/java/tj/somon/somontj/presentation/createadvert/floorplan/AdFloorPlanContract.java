/*
 * Declares the floor-plan step. The presenter handles picking an image from the camera or from
 * storage, cropping and removing it, and keeps the camera path across recreation. The view shows
 * the image and starts pickers and the crop screen with the permission outcome. It also opens the
 * next screens.
 */
package tj.somon.somontj.presentation.createadvert.floorplan;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;
import android.os.Bundle;

import tj.somon.somontj.model.AdImage;
import tj.somon.somontj.model.advert.AdType;
import tj.somon.somontj.presentation.createadvert.base.IAdBasePresenter;
import tj.somon.somontj.presentation.createadvert.base.IBaseAdView;

public interface AdFloorPlanContract {

    interface Presenter extends IAdBasePresenter {

        /**
         * Must be called with the hosting activity before any method that requests permissions.
         */
        void bindRxPermission(Activity activity);

        void addLocalImage(Context context, Uri imageUri);

        void loadFromCameraClicked();

        void loadImageFromStorageClicked();

        void savePhotoPath(String currentPhotoPath);

        void onSaveInstanceStateCalled(Bundle outState);

        void onViewStateRestoredCalled(Bundle savedInstanceState);

        void retrievedCameraResult(Context context);

        void onFloorPlanClick();

        void removeImageClicked();

        void retrievedCroppedImage(Context context, Uri imageUri);
    }

    interface View extends IBaseAdView {
        void addImage(AdImage adImage);

        void startCropScreen(boolean granted, Uri imageUri);

        /**
         * granted carries the permission outcome, so the view decides how to handle a refusal.
         */
        void loadFromCamera(int advertId, boolean granted);

        void loadImageFromStorage(boolean granted);

        void changeBtnTitle(boolean hasImage);

        void bindFloorPlanIconBlock(boolean hasImage);

        void openCategoryScreen(int advertId, int categoryId, AdType adType, boolean isReplyMode);

        void openNextScreenFromAllCategories(int categoryId, AdType adType);
    }
}
