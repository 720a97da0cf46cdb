/*
 * Manages a single floor-plan image for the current draft advert. It copies a picked or captured
 * image, stores a downscaled local file as an AdImage row in Realm, and uploads it when the user
 * moves on. Rows are found by draft id, the floor-plan flag and the timestamp set when the row was
 * created. That timestamp links the in-memory planImage, the stored row and the server reply.
 * bindRxPermission must run before any permission request, and the camera path must be saved
 * before the camera result comes back.
 */
package tj.somon.somontj.presentation.createadvert.floorplan;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.util.Pair;

import com.tbruyelle.rxpermissions2.RxPermissions;

import io.reactivex.Observable;
import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import io.realm.RealmQuery;
import io.realm.Sort;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import timber.log.Timber;

import tj.somon.somontj.domain.profile.ProfileInteractor;
import tj.somon.somontj.model.AdImage;
import tj.somon.somontj.model.interactor.category.CategoryInteractor;
import tj.somon.somontj.model.system.SchedulersProvider;
import tj.somon.somontj.presentation.createadvert.base.BaseAdPresenter;
import tj.somon.somontj.retrofit.ApiService;
import tj.somon.somontj.retrofit.RetrofitApiClient;
import tj.somon.somontj.retrofit.response.UploadedImage;
import tj.somon.somontj.utils.AppSettings;
import tj.somon.somontj.utils.FileUtil;

public class AdFloorPlanPresenter extends BaseAdPresenter<AdFloorPlanContract.View> implements AdFloorPlanContract.Presenter {

    /**
     * Bundle key for currentPhotoPath, so the camera target path survives recreation of the
     * screen.
     */
    private static final String KEY_PHOTO = "tj.somon.somontj.photo_path";

    /**
     * Path the camera writes to; set by savePhotoPath or restored from the bundle, and read in
     * retrievedCameraResult.
     */
    private String currentPhotoPath;
    /**
     * Created in bindRxPermission; every permission request dereferences it, so that call has to
     * come first.
     */
    private RxPermissions rxPermissions;
    /**
     * Floor-plan row currently shown, or null when there is none.
     */
    private AdImage planImage;

    public AdFloorPlanPresenter(AdFloorPlanContract.View view,
                                ProfileInteractor profileInteractor,
                                CategoryInteractor categoryInteractor,
                                SchedulersProvider schedulers) {
        super(view, profileInteractor, categoryInteractor, schedulers);
    }

    @Override
    public void onAttach() {
        super.onAttach();
        // false includes rows that are already uploaded, so a plan uploaded earlier is shown again
        // when the screen reattaches.
        planImage = getFloorPlanImage(false);
        boolean hasImage = planImage != null;
        getView().bindFloorPlanIconBlock(hasImage);
        getView().changeBtnTitle(hasImage);
        if (hasImage) {
            getView().addImage(planImage);
        }
    }

    @Override
    public void bindRxPermission(Activity activity) {
        rxPermissions = new RxPermissions(activity);
    }

    @Override
    public void addLocalImage(Context context, Uri uri) {
        getView().showLoadingProgress(true);

        // File copying and decoding run on the computation scheduler. The path is switched to the
        // UI scheduler before the Realm write, because the presenter's realm is used from that
        // thread.
        addToDisposable(Observable.just(uri)
                .subscribeOn(getSchedulers().computation())
                .flatMap(adImageUri -> createTempFileSingle(context, adImageUri, draftItem.getId()).toObservable())
                .observeOn(getSchedulers().ui())
                .map(path -> {
                    realm.beginTransaction();
                    // Image id -1 with uploaded false marks a local-only row. Its timestamp is the
                    // key processUploadedImage and getStoredImage later use to find this row.
                    AdImage planImage = new AdImage(path, true, draftItem.getId(), true);
                    planImage.setUploaded(false);
                    planImage.setImageId(-1);
                    planImage.setFloorPlan(true);
                    planImage.setTimestamp(System.currentTimeMillis());
                    AdImage copyToRealm = realm.copyToRealm(planImage);
                    realm.commitTransaction();
                    return copyToRealm;
                })
                .subscribe(adImage -> {
                    planImage = adImage;
                    getView().changeBtnTitle(true);
                    getView().bindFloorPlanIconBlock(true);
                    getView().addImage(planImage);
                    getView().showLoadingProgress(false);

                }, throwable -> {
                    // If the failure happened inside map, the transaction begun there is still
                    // open; cancelling it releases the write so later transactions can start.
                    if (realm.isInTransaction()) {
                        realm.cancelTransaction();
                    }
                    handleError(throwable);
                })
        );
    }

    /**
     * Copies the source into a temp jpeg for the draft, rewrites that file downscaled and emits
     * its path. The first decode with inJustDecodeBounds only reads the dimensions, without
     * allocating pixels.
     */
    private Single<String> createTempFileSingle(Context context, Uri uri, int advertId) {
        return Single.just(advertId).
                map(id -> {
                    File tmp = FileUtil.createTmpFile(context, id, ".jpeg");
                    String path = FileUtil.copy(context, uri, tmp);
                    BitmapFactory.Options options = new BitmapFactory.Options();
                    options.inJustDecodeBounds = true;
                    BitmapFactory.decodeFile(path, options);
                    // Downsample so that the longer side is scaled towards 1200 px
                    int factor = 1200;
                    int longerSide;
                    if (options.outHeight > options.outWidth) {
                        longerSide = options.outHeight;
                        // Integer division: a 4000x3000 image gives 4000 / 1200 = 3. A longer side
                        // under 1200 px, e.g. 1000 / 1200 = 0, is clamped to 1, meaning no
                        // downsampling.
                        options.inSampleSize = Math.max(longerSide / factor, 1);
                    } else {
                        longerSide = options.outWidth;
                        options.inSampleSize = Math.max(longerSide / factor, 1);
                    }
                    options.inJustDecodeBounds = false;
                    if (path != null) {
                        Bitmap newBmp = BitmapFactory.decodeFile(path, options);
                        if (newBmp == null) {
                            // A failed decode becomes an error, so addLocalImage's error handler
                            // runs instead of storing an unreadable file.
                            throw new IOException("Cannot decode image " + path);
                        }
                        FileOutputStream out = new FileOutputStream(path);
                        try {
                            // Quality 100 overwrites the same path with the resized bitmap;
                            // finally closes the stream even if compress throws.
                            newBmp.compress(Bitmap.CompressFormat.JPEG, 100, out);
                        } finally {
                            out.close();
                        }
                    }
                    return path;
                });
    }


    @Override
    public void loadFromCameraClicked() {
        // The view gets the grant result along with the draft id and handles a refusal itself.
        addToDisposable(rxPermissions
                .request("android.permission.CAMERA", "android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.READ_EXTERNAL_STORAGE")
                .subscribe(granted -> getView().loadFromCamera(draftItem.getId(), granted)));
    }

    @Override
    public void loadImageFromStorageClicked() {
        addToDisposable(rxPermissions
                .request("android.permission.READ_EXTERNAL_STORAGE")
                .subscribe(granted -> getView().loadImageFromStorage(granted)));
    }

    @Override
    public void savePhotoPath(String currentPhotoPath) {
        this.currentPhotoPath = currentPhotoPath;
    }

    @Override
    public void onSaveInstanceStateCalled(Bundle outState) {
        outState.putString(KEY_PHOTO, currentPhotoPath);
    }

    @Override
    public void onViewStateRestoredCalled(Bundle savedInstanceState) {
        if (savedInstanceState != null) {
            currentPhotoPath = savedInstanceState.getString(KEY_PHOTO);
        }
    }

    @Override
    public void retrievedCameraResult(Context context) {
        // Relies on savePhotoPath or state restoration having set the path before the camera
        // returns.
        Uri uri = Uri.parse(currentPhotoPath);
        addLocalImage(context, uri);
    }

    @Override
    public void onNextActionClicked() {
        // Only a floor plan that is not yet uploaded needs work here; without one, the base
        // class's next-step handling runs.
        AdImage storedImage = getFloorPlanImage(true);

        if (storedImage != null) {
            realm.executeTransaction(realm -> {
                        // Replaces draftItem with its managed copy, so
                        // draftItem.addUploadedImageId in processUploadedImage changes the stored
                        // draft inside that transaction.
                        draftItem = realm.copyToRealm(draftItem);
                        // Shows progress, uploads, records the server id on the main thread, then
                        // validates the draft. firstOrError turns the single upload into a Single
                        // for flatMap, and an empty stream becomes an error.
                        addToDisposable(Observable.just(storedImage)
                                .doOnSubscribe(disposable -> getView().showLoadingProgress(true))
                                .concatMap(localImage ->
                                        uploadImage(localImage, createFile(localImage)))
                                .observeOn(AndroidSchedulers.mainThread())
                                .map(this::processUploadedImage)
                                .firstOrError()
                                .flatMap(pair -> validateAd(draftItem))
                                .subscribe(s -> handleResult(), this::handleError)
                        );

                    }
            );
        } else {
            super.onNextActionClicked();
        }
    }

    private void handleError(Throwable e) {
        processError(e);
        getView().showLoadingProgress(false);
    }

    /**
     * Writes the draft, with its uploaded image ids, back to Realm before leaving the screen.
     */
    private void handleResult() {
        realm.beginTransaction();
        realm.copyToRealmOrUpdate(draftItem);
        realm.commitTransaction();
        getView().showLoadingProgress(false);
        openNextScreen();
    }

    @Override
    public void onFloorPlanClick() {
        // Reopens the current plan's local file in the crop screen.
        startCropScreen(Uri.fromFile(new File(planImage.getUrl())));
    }


    private void startCropScreen(Uri uri) {
        // Reading the source and writing the crop result need both storage permissions; the view
        // receives the grant result with the uri.
        addToDisposable(rxPermissions
                .request("android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE")
                .subscribe(granted -> getView().startCropScreen(granted, uri)));
    }

    @Override
    public void removeImageClicked() {
        // Deletes the newest floor-plan row for the draft, uploaded or not, in one transaction.
        // The isValid check skips this when planImage no longer refers to a live row.
        realm.executeTransaction(realm -> {
            if (planImage.isValid()) {
                AdImage adImage = getFloorPlanImage(false);
                if (adImage != null) {
                    adImage.deleteFromRealm();
                }
            }
        });
        planImage = null;
        getView().changeBtnTitle(false);
        getView().bindFloorPlanIconBlock(false);
    }

    @Override
    public void retrievedCroppedImage(Context context, Uri resultUri) {
        // The crop result is copied into a fresh temp file for the draft before anything is
        // recorded.
        File tmp = FileUtil.createTmpFile(context, draftItem.getId(), ".jpeg");
        try {
            String url = FileUtil.copy(context, resultUri, tmp);

            // The copy runs before beginTransaction, so a failed copy never leaves a transaction
            // open.
            realm.beginTransaction();
            // Marking the image local and not uploaded makes the next onNextActionClicked find and
            // upload it again.
            planImage.setUrl(url);
            planImage.setLocal(true);
            planImage.setUploaded(false);
            planImage.setFloorPlan(true);
            getView().addImage(planImage);
            // Looks up the stored row by planImage's timestamp and updates it in place; when none
            // matches, planImage is inserted as a new row.
            AdImage storedImage = getStoredImage(planImage.getTimestamp());
            if (storedImage != null) {
                storedImage.setUrl(url);
                storedImage.setLocal(true);
                storedImage.setUploaded(false);
                storedImage.setFloorPlan(true);
            } else {
                realm.copyToRealm(planImage);
            }
            realm.commitTransaction();
        } catch (IOException e) {
            processError(e);
        }
    }

    private File createFile(AdImage localImage) {
        // Turns the stored url into a plain file-system path for the upload body.
        String filePath = FileUtil.convertFilePathToPath(localImage.getUrl());
        return new File(filePath);
    }

    private Observable<Pair<AdImage, UploadedImage>> uploadImage(AdImage localImage, File file) {
        // A new client is built for each upload, with the token read through
        // AppSettings::getToken.
        RetrofitApiClient retrofitClient = new RetrofitApiClient();
        return retrofitClient.createService(ApiService.class, AppSettings::getToken)
                .uploadFloorPlanImage(RequestBody.create(MediaType.parse("text/plain"), file), true)
                .subscribeOn(Schedulers.io())
                .zipWith(Single.just(localImage), (uploadedImage, adImage) -> Pair.create(adImage, uploadedImage))
                .toObservable();
    }

    /**
     * Finds the matching not-yet-uploaded floor-plan row by timestamp and draft id, writes the
     * server id and marks it uploaded. For example, a reply id of 57 sets imageId 57 and uploaded
     * true. The id is added to the draft even when no row matched; in that case only a log entry
     * records the mismatch.
     */
    private Pair<AdImage, UploadedImage> processUploadedImage(Pair<AdImage, UploadedImage> pair) {
        int id = pair.second.getId();
        AdImage sourceImage = pair.first;
        long timestamp = sourceImage.getTimestamp();
        realm.executeTransaction(realm -> {
            AdImage changedImage = realm.where(AdImage.class).equalTo("timestamp", timestamp)
                    .equalTo("mAdvertId", draftItem.getId()).equalTo("mUploaded", false).equalTo("isFloorPlan", true).findFirst();
            if (changedImage != null) {
                changedImage.setImageId(id);
                changedImage.setUploaded(true);
            } else {
                Timber.wtf("processUploadedImage: Missing stored image!!! %s, timestamp %s, id %s ", sourceImage.getUrl(), timestamp, id);
            }
            draftItem.addUploadedImageId(id);
        });
        Timber.v("processUploadedImage: %s, timestamp %s, id %s ", sourceImage.getUrl(), timestamp, id);
        return pair;
    }


    /**
     * Newest floor-plan row for the draft by timestamp; with onlyNotUploaded it must also have
     * mUploaded false. Returns null when nothing matches.
     */
    private AdImage getFloorPlanImage(boolean onlyNotUploaded) {
        RealmQuery<AdImage> where = realm.where(AdImage.class)
                .equalTo("mAdvertId", draftItem.getId())
                .equalTo("isFloorPlan", true)
                .sort("timestamp", Sort.DESCENDING);

        if (onlyNotUploaded) {
            where.equalTo("mUploaded", false);
        }
        return where.findFirst();
    }

    /**
     * Floor-plan row of the draft with the given timestamp; the sort picks the newest if several
     * rows share it.
     */
    private AdImage getStoredImage(long timestamp) {
        return realm.where(AdImage.class).equalTo("timestamp", timestamp)
                .equalTo("mAdvertId", draftItem.getId()).equalTo("isFloorPlan", true)
                .sort("timestamp", Sort.DESCENDING).findFirst();
    }
}
