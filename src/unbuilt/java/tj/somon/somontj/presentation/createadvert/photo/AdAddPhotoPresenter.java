/*
 * Runs the photo step of creating an advert. It keeps a working list of the draft's images and
 * mirrors every change into Realm records, which are looked up by timestamp and advert id.
 * onAttach loads the category and user settings to set the photo limit, then reads the stored
 * images. Files picked from the gallery or taken with the camera are copied, downscaled and stored
 * as local records. Reorder, crop and delete update both the list and the stored rows. On next,
 * pending images are uploaded, the draft is validated, and navigation depends on edit mode, the
 * type's slug and the entry path.
 */
package tj.somon.somontj.presentation.createadvert.photo;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.util.Pair;

import com.tbruyelle.rxpermissions2.RxPermissions;

import io.reactivex.Observable;
import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import io.realm.RealmQuery;
import io.realm.RealmResults;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import timber.log.Timber;

import tj.somon.somontj.domain.my.advert.interactor.AdvertInteractor;
import tj.somon.somontj.domain.profile.ProfileInteractor;
import tj.somon.somontj.domain.settings.interactor.SettingsInteractor;
import tj.somon.somontj.model.AdImage;
import tj.somon.somontj.model.AdItem;
import tj.somon.somontj.model.advert.Slug;
import tj.somon.somontj.model.helpers.AdItemHelper;
import tj.somon.somontj.model.interactor.category.CategoryInteractor;
import tj.somon.somontj.model.system.SchedulersProvider;
import tj.somon.somontj.presentation.categoies.Category;
import tj.somon.somontj.presentation.categoies.CategoryKt;
import tj.somon.somontj.presentation.createadvert.base.BaseAdPresenter;
import tj.somon.somontj.retrofit.ApiService;
import tj.somon.somontj.retrofit.Requests;
import tj.somon.somontj.retrofit.RetrofitApiClient;
import tj.somon.somontj.retrofit.response.UploadedImage;
import tj.somon.somontj.utils.AppSettings;
import tj.somon.somontj.utils.FileUtil;

public class AdAddPhotoPresenter extends BaseAdPresenter<AdAddPhotoContract.View> implements AdAddPhotoContract.Presenter {

    private final AdvertInteractor adInteractor;
    private final SettingsInteractor settingsInteractor;
    /**
     * The images the view shows. onAttach, remove and reorder replace the whole list, and adding
     * files appends to it. It holds detached copies from getImages, plus managed objects returned
     * by copyToRealm after files are added.
     */
    private volatile List<AdImage> images = new ArrayList<>();
    /**
     * File path of the pending camera shot. It is saved to and restored from the instance state
     * bundle, so it survives recreation before the camera result arrives.
     */
    private String currentPhotoPath;
    /**
     * Must be bound before any camera, gallery or crop action, since each of them calls request on
     * it.
     */
    private RxPermissions rxPermissions;
    private boolean isFromAllCategories;
    /**
     * The image the crop screen was opened for. The cropped file is matched back to it by
     * timestamp.
     */
    private AdImage selectedImage;
    /**
     * The limit that decides whether the add-photo block is shown. onAttach replaces it from the
     * user settings, keeping 8 when the setting is zero.
     */
    private int maxPhotoCount = 8;
    /**
     * Set in onAttach. openNextScreen reads its floor plan flag, so the category must be loaded
     * before that call.
     */
    private Category category;

    public AdAddPhotoPresenter(
            AdAddPhotoContract.View view,
            AdvertInteractor advertInteractor,
            ProfileInteractor profileInteractor,
            CategoryInteractor categoryInteractor,
            SettingsInteractor settingsInteractor,
            SchedulersProvider schedulersProvider
    ) {
        super(view, profileInteractor, categoryInteractor, schedulersProvider);
        this.adInteractor = advertInteractor;
        this.settingsInteractor = settingsInteractor;
    }

    @Override
    public void setIsFromAllCategories(boolean isFromAllCategories) {
        this.isFromAllCategories = isFromAllCategories;
    }

    @Override
    public void onAttach() {
        super.onAttach();

        // The category lookup falls back to EMPTY_CATEGORY, so the settings fetch still runs when
        // nothing is found. The settings then set maxPhotoCount, and all stored images, uploaded
        // or not, become the working list. Example: advertImagesCount 0 keeps the limit at 8, so
        // with 5 images the add block stays visible.
        addToDisposable(getCategoryInteractor()
                .getCategory(draftItem.getCategory())
                .defaultIfEmpty(CategoryKt.EMPTY_CATEGORY)
                .doOnSuccess(category -> this.category = category)
                .flatMapSingle(category -> settingsInteractor.userSettings())
                .observeOn(getSchedulers().ui())
                .doOnSubscribe(disposable -> getView().showLoadingProgress(true))
                .doFinally(() -> getView().showLoadingProgress(false))
                .doOnSuccess(it -> maxPhotoCount = it.getAdvertImagesCount() != 0 ? it.getAdvertImagesCount() : 8)
                .map(it -> getImages(true))
                .subscribe(adImages -> {
                            images = adImages;
                            getView().showAddPhotoBlock(images.size() < maxPhotoCount);
                            getView().bindImages(images);
                            getView().changeBtnTitle(!images.isEmpty());
                        },
                        this::processError
                ));
    }

    @Override
    public void bindRxPermission(Activity activity) {
        rxPermissions = new RxPermissions(activity);
    }

    @Override
    public void addLocalImages(Context context, List<? extends Uri> uris) {
        convertToAdImage(context, (List<Uri>) uris, draftItem.getId());
    }

    /**
     * Copies and downscales every picked file on the computation scheduler. Then, on the UI
     * thread, it stores one record per resulting path in a single Realm transaction. If any copy
     * fails, toList fails the whole batch, so no record from that batch is stored and only the
     * progress is hidden.
     */
    private void convertToAdImage(Context context, List<Uri> uris, int advertId) {
        addToDisposable(
                Observable.just(uris)
                        .subscribeOn(getSchedulers().computation())
                        .flatMapIterable(it -> it)
                        .flatMap(uri -> createTempFileSingle(context, uri, advertId).toObservable())
                        .toList()
                        .observeOn(getSchedulers().ui())
                        .map(paths -> {
                            final List<AdImage> adImages = new ArrayList<>();
                            realm.beginTransaction();
                            for (String path : paths) {
                                AdImage adImage = new AdImage(path, true, draftItem.getId());
                                adImage.setUploaded(false);
                                adImage.setImageId(-1);
                                // The timestamp is the key for later lookups (remove, reorder,
                                // crop, upload). Each key is above the one before it in this
                                // batch, so images created in the same millisecond keep their own.
                                adImage.setTimestamp(Math.max(System.currentTimeMillis(), adImages.isEmpty()
                                        ? 0 : adImages.get(adImages.size() - 1).getTimestamp() + 1));
                                // Appends after the current list: with 3 images, three picked
                                // files get 3, 4 and 5.
                                adImage.setLocalOrder(images.size() + adImages.size());
                                adImages.add(realm.copyToRealm(adImage));
                            }
                            realm.commitTransaction();
                            return adImages;
                        })
                        .doOnSubscribe(disposable -> getView().showLoadingProgress(true))
                        .doOnSuccess(adImages -> images.addAll(adImages))
                        .subscribe(imageList -> {
                                    getView().bindImages(images);
                                    getView().changeBtnTitle(!images.isEmpty());
                                    getView().showAddPhotoBlock(images.size() < maxPhotoCount);
                                    getView().showLoadingProgress(false);
                                },
                                throwable -> getView().showLoadingProgress(false))
        );
    }

    /**
     * Single-file path used for the camera result. The record goes after the last image in the
     * list and is timestamped with the current time. Errors are ignored, so nothing is shown when
     * the copy fails.
     */
    private void addLocalImage(Context context, Uri imageUri) {
        addToDisposable(
                createTempFileSingle(context, imageUri, draftItem.getId())
                        .subscribeOn(getSchedulers().computation())
                        .observeOn(getSchedulers().ui())
                        .subscribe(path -> {
                                    realm.beginTransaction();
                                    AdImage adImage = new AdImage(path, true, draftItem.getId());
                                    adImage.setUploaded(false);
                                    adImage.setImageId(-1);
                                    adImage.setTimestamp(System.currentTimeMillis());
                                    adImage.setLocalOrder(images.size());

                                    images.add(realm.copyToRealm(adImage));
                                    getView().bindImages(images);
                                    getView().changeBtnTitle(!images.isEmpty());
                                    getView().showAddPhotoBlock(images.size() < maxPhotoCount);
                                    realm.commitTransaction();

                                }
                                , throwable -> {
                                })
        );
    }

    /**
     * Copies the source into a new temp file for the advert, rewrites that copy as a smaller JPEG
     * and returns the copy's path.
     */
    private Single<String> createTempFileSingle(Context context, Uri imageUri, final int advertId) {
        return Single.just(advertId)
                .map(id -> {
                    File imgFile = FileUtil.createTmpFile(context, id, ".jpeg");
                    String tFile = FileUtil.copy(context, imageUri, imgFile);
                    // Read only the dimensions first to pick a downscale factor (longer side ~1200px)
                    BitmapFactory.Options options = new BitmapFactory.Options();
                    options.inJustDecodeBounds = true;
                    BitmapFactory.decodeFile(tFile, options);
                    int outHeight = options.outHeight;
                    int outWidth = options.outWidth;
                    int inSampleSize = 1;
                    if (outHeight > 1200 || outWidth > 1200) {
                        // The factor is the longer side divided by 1200, using integer division.
                        // Example: 4000x3000 gives 3, while 2000x1500 gives 1, so that image is
                        // not shrunk.
                        int heightRatio = outHeight > outWidth ? outHeight / 1200 : outWidth / 1200;
                        inSampleSize = Math.max(heightRatio, 1);
                    }
                    options.inSampleSize = inSampleSize;
                    options.inJustDecodeBounds = false;
                    // When the copy yields no path, the mapper returns null, which RxJava 2 turns
                    // into an error for this Single.
                    if (tFile != null) {
                        // Overwrite the copy with the downscaled JPEG
                        Bitmap bitmap = BitmapFactory.decodeFile(tFile, options);
                        FileOutputStream out = new FileOutputStream(tFile);
                        // Quality 100 keeps the most detail, so the size saving comes only from
                        // the sampling above.
                        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
                        out.close();
                    }
                    return tFile;
                });
    }

    @Override
    public void loadFromCameraClicked() {
        // RxPermissions emits one boolean, which is true only if all three permissions are
        // granted. The view gets it together with the draft id.
        addToDisposable(rxPermissions
                .request(Manifest.permission.CAMERA,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE,
                        Manifest.permission.READ_EXTERNAL_STORAGE
                )
                .subscribe(aBoolean -> getView().loadFromCamera(draftItem.getId(), aBoolean)));
    }

    @Override
    public void loadImageFromStorageClicked() {
        // The view gets the grant result together with the current photo limit.
        addToDisposable(rxPermissions
                .request(Manifest.permission.READ_EXTERNAL_STORAGE)
                .subscribe(aBoolean -> getView().loadImageFromStorage(aBoolean, maxPhotoCount)));
    }

    @Override
    public void savePhotoPath(String photoPath) {
        Log.e("TAG", "savePhotoPath = " + this.currentPhotoPath);
        this.currentPhotoPath = photoPath;
    }

    @Override
    public void onSaveInstanceStateCalled(Bundle bundle) {
        bundle.putString("tj.somon.somontj.photo_path", currentPhotoPath);
        Log.e("TAG", "onSaveInstanceStateCalled currentPhotoPath = " + currentPhotoPath);
    }

    @Override
    public void onViewStateRestoredCalled(Bundle savedInstanceState) {
        // getString yields null when the key is absent, for example when no path was ever saved.
        currentPhotoPath = savedInstanceState.getString("tj.somon.somontj.photo_path");
        Log.e("TAG", "onViewStateRestoredCalled currentPhotoPath = " + currentPhotoPath);
    }

    @Override
    public void retrievedCameraResult(Context context) {
        Log.e("TAG", "retrievedCameraResult uri = " + Uri.parse(currentPhotoPath));
        Uri uri = Uri.parse(currentPhotoPath);
        addLocalImage(context, uri);
    }

    private void startCropScreen(Uri initialUri) {
        addToDisposable(rxPermissions.request(
                Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE
        ).subscribe((Boolean aBoolean) -> getView().startCropScreen(aBoolean, initialUri)));
    }

    @Override
    public void onNextActionClicked() {
        final List<AdImage> images = getImages(false);
        if (images != null && !images.isEmpty()) {
            // Only the draftItem copy runs in this transaction. The upload results are handled on
            // the main thread after it has committed.
            realm.executeTransaction(realm -> {
                draftItem = realm.copyToRealm(draftItem);
                addToDisposable(
                        Observable.fromIterable(images)
                                .doOnSubscribe(disposable -> getView().showLoadingProgress(true))
                                .concatMap(adItemImage -> uploadImage(adItemImage, createFile(
                                        adItemImage)))
                                .observeOn(AndroidSchedulers.mainThread())
                                .map(result -> processUploadedImage(result))
                                .toList()
                                .flatMap(validationData -> validateAd(draftItem))
                                .subscribe(s -> nextActionAfterHandleImages(),
                                        e -> handleError(e))
                );
            });
        } else {
            if (getImages(true).isEmpty()) {
                openCommonNextScreen();
            } else {
                nextActionAfterHandleImages();
            }
        }
    }

    @Override
    protected Single<String> validateAd(AdItem adItem) {
        return Single.just(adItem)
                .map(item -> AdItemHelper.toJsonObject(item, true))
                .map(json -> json.toString())
                .observeOn(Schedulers.io())
                .flatMap(Requests::validateAdItem)
                .map(ResponseBody::string)
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(disposable -> getView().showLoadingProgress(true));
    }

    /**
     * Three routes: the all-categories screen, the category screen for THINGS, or the base
     * presenter's default next step.
     */
    private void openCommonNextScreen() {
        if (isFromAllCategories) {
            getView().openNextScreenFromAllCategories(draftItem.getId(), type);
        } else {
            if (type.getSlug() == Slug.THINGS) {
                getView().openCategoryScreen(type.getId(), draftItem.getId(), type, isEditMode);
            } else {
                super.onNextActionClicked();
            }
        }
    }

    private void handleError(Throwable throwable) {
        processError(throwable);
        getView().showLoadingProgress(false);
    }

    /**
     * Rebuilds the draft's uploaded-id list from the stored records in local order, skipping the
     * -1 placeholders. Clearing it first matters because processUploadedImage already appended
     * each new id; without the clear, those ids would appear twice. Example: records with ids 10,
     * -1 and 12 leave 10 and 12.
     */
    private void nextActionAfterHandleImages() {
        getView().showLoadingProgress(true);
        realm.beginTransaction();
        final List<AdImage> images = getImages(true);
        draftItem.setUpdloadedImages("");
        for (AdImage storedImage : images) {
            if (storedImage.getImageId() == -1) {
                continue;
            }
            draftItem.addUploadedImageId(storedImage.getImageId());
        }
        realm.copyToRealmOrUpdate(draftItem);
        realm.commitTransaction();

        // Edit mode skips the category suggestion and goes straight on.
        if (isEditMode) {
            openNextScreen();
            return;
        }

        if (type.getSlug() == Slug.THINGS) {
            if (isFromAllCategories) {
                getView().openNextScreenFromAllCategories(draftItem.getId(), type);
            } else {
                // Only for THINGS that did not come from all categories: the categories are
                // suggested from the first uploaded photo.
                loadSuggestedCategoryByPhoto();
            }
        } else {
            openNextScreen();
            getView().showLoadingProgress(false);
        }
    }

    @Override
    protected void openNextScreen() {
        getView().openNextScreen(draftItem.getId(), type, isBusinessAccount(), isEditMode, category.isFloorPlanEnable());
    }

    /**
     * Uses the first uploaded image id. An empty suggestion list or any error falls back to the
     * common next screen, and no uploaded ids means no action at all.
     */
    private void loadSuggestedCategoryByPhoto() {
        List<String> uploadedImages = Arrays.asList(draftItem.getUploadedImageId());
        if (uploadedImages.isEmpty()) {
            return;
        }

        addToDisposable(adInteractor.suggestedByImage(Integer.parseInt(uploadedImages.get(0)), type.getId())
                .doOnSubscribe(disposable -> getView().showLoadingProgress(true))
                .subscribe(suggestedCategories -> {
                            if (suggestedCategories.isEmpty()) {
                                openCommonNextScreen();
                            } else {
                                getView().openSuggestedScreen(draftItem.getId(), type, suggestedCategories);
                            }
                        },
                        throwable -> openCommonNextScreen()
                )
        );
    }

    @Override
    public void removeImageClicked(AdImage image) {
        // Deletes the stored record with the image's timestamp, then reloads the full list from
        // Realm so the order and count match the store. Realm treats detached objects as valid, so
        // the check passes for list copies too.
        realm.beginTransaction();
        if (image.isValid()) {
            AdImage toDeleteImage = realm.where(AdImage.class)
                    .equalTo("timestamp", image.getTimestamp())
                    .findFirst();
            if (toDeleteImage != null) {
                toDeleteImage.deleteFromRealm();
            }
        }
        images = getImages(true);
        getView().changeBtnTitle(!images.isEmpty());
        getView().showAddPhotoBlock(images.size() < maxPhotoCount);
        getView().bindImages(images);
        realm.commitTransaction();
    }

    private void deleteFile(AdImage image) {
        // Only local files are removed. If the immediate delete fails, the file is scheduled for
        // deletion when the JVM exits.
        if (!image.isValid() || !image.isLocal()) {
            return;
        }

        final String uri = image.getUrl();
        File file = new File(FileUtil.convertFilePathToPath(uri));
        if (!file.delete()) {
            file.deleteOnExit();
        }
    }

    @Override
    public void itemMoved(List<? extends AdImage> newImages) {
        realm.beginTransaction();
        images = (List<AdImage>) newImages;
        for (int i = 0; i < images.size(); i++) {
            AdImage adImage = images.get(i);
            adImage.setLocalOrder(i);
            AdImage storedImage = getStoredImage(adImage.getTimestamp());

            if (storedImage != null) {
                storedImage.setLocalOrder(i);
            }

        }
        realm.commitTransaction();
    }

    @Override
    public void onPhotoClicked(AdImage image) {
        // selectedImage is non-null only when the working list holds an image with the same
        // timestamp.
        selectedImage = findImageFromList(image);
        startCropScreen(Uri.fromFile(new File(image.getUrl())));
    }

    private AdImage findImageFromList(AdImage adImage) {
        for (AdImage image : images) {
            if (image.getTimestamp() == adImage.getTimestamp()) {
                return adImage;
            }
        }
        return null;
    }

    @Override
    public void retrievedCroppedImage(Context context, Uri croppedImageUri) {
        File file = FileUtil.createTmpFile(context, draftItem.getId(), ".jpeg");
        try {
            String s = FileUtil.copy(context, croppedImageUri, file);
            realm.beginTransaction();
            for (int i = 0; i < images.size(); i++) {
                AdImage adImage = images.get(i);
                if (selectedImage.getTimestamp() == adImage.getTimestamp()) {
                    adImage.setUrl(s);
                    adImage.setLocal(true);
                    adImage.setUploaded(false);
                    images.set(i, adImage);
                    getView().bindImages(images);
                    AdImage storedImage = getStoredImage(adImage.getTimestamp());

                    if (storedImage != null) {
                        storedImage.setUrl(s);
                        storedImage.setLocal(true);
                        storedImage.setUploaded(false);
                    } else {
                        realm.copyToRealm(adImage);
                    }

                    // Cleared only on a match, so a crop with no matching image leaves the old
                    // selection in place.
                    clearSelectedImage();
                    break;
                }
            }
            realm.commitTransaction();
        } catch (IOException e) {

        }
    }

    @Override
    public void clearSelectedImage() {
        selectedImage = null;
    }

    private File createFile(AdImage adModelPhoto) {
        return new File(FileUtil.convertFilePathToPath(adModelPhoto.getUrl()));
    }

    /**
     * Returns detached copies of the draft's images that are not floor plans, sorted by
     * localOrder. With includeUploaded false, only records not yet uploaded are returned. The
     * copies can be changed without a transaction, but those changes never reach Realm.
     */
    private List<AdImage> getImages(boolean includeUploaded) {

        RealmQuery<AdImage> query = realm.where(AdImage.class)
                .equalTo("mAdvertId", draftItem.getId())
                .equalTo("isFloorPlan", false);

        if (!includeUploaded) {
            query.equalTo("mUploaded", false);
        }

        RealmResults<AdImage> images = query
                .sort("localOrder")
                .findAll();

        return realm.copyFromRealm(images);
    }

    /**
     * Sends the file as a text/plain body on an io thread. The server reply is paired with the
     * image so the caller knows which record to update. A new client is built for each call, with
     * a token supplier from AppSettings.
     */
    private Observable<Pair<AdImage, UploadedImage>> uploadImage(AdImage image, File file) {
        ApiService apiService = new RetrofitApiClient()
                .createService(ApiService.class, () -> AppSettings.getToken());

        MediaType textPlain = MediaType.parse("text/plain");
        RequestBody imageBody = RequestBody.create(textPlain, file);

        return apiService.uploadImageRx(imageBody)
                .subscribeOn(Schedulers.io())
                .zipWith(Single.just(image), (uploadedImage, adItemImage) ->
                        Pair.create(adItemImage, uploadedImage))
                .toObservable();
    }

    /**
     * Marks the matching pending record as uploaded and gives it the server id. The lookup adds
     * the advert id and mUploaded false to the timestamp, so an already uploaded record is never
     * changed. The id is added to the draft even when no record is found, and the pair is passed
     * on unchanged to toList.
     */
    private Pair<AdImage, UploadedImage> processUploadedImage(Pair<AdImage, UploadedImage> uploadedPair) {
        final int uploadedImageId = uploadedPair.second.getId();
        AdImage adImage = uploadedPair.first;
        final long timestamp = adImage.getTimestamp();
        realm.executeTransaction(realm -> {
            AdImage uploadedImage = realm.where(AdImage.class)
                    .equalTo("timestamp", timestamp)
                    .equalTo("mAdvertId", draftItem.getId())
                    .equalTo("mUploaded", false)
                    .findFirst();
            if (uploadedImage != null) {
                uploadedImage.setImageId(uploadedImageId);
                uploadedImage.setUploaded(true);
            } else {
                Timber.wtf("processUploadedImage: Missing stored image!!! %s, timestamp %s, id %s ",
                        adImage.getUrl(), timestamp, uploadedImageId);
            }
            draftItem.addUploadedImageId(uploadedImageId);
        });
        Timber.v("processUploadedImage: %s, timestamp %s, id %s ", adImage.getUrl(), timestamp, uploadedImageId);

        return uploadedPair;
    }

    /**
     * Returns the managed record for this timestamp in the current draft, or null. Callers change
     * it only inside an open transaction.
     */
    private AdImage getStoredImage(long timestamp) {
        return realm.where(AdImage.class)
                .equalTo("timestamp", timestamp)
                .equalTo("mAdvertId", draftItem.getId())
                .findFirst();
    }
}
