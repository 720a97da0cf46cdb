/*
 * Runs the photo step for a draft whose images are AdImage rows in Realm. onAttach loads the
 * draft's category and the user settings, sets the photo limit, and fills `images` with detached
 * copies in localOrder. Each change (add, crop, remove, reorder) updates those copies and the
 * stored rows, matched by timestamp, and most then rebind the view. onNextActionClicked uploads
 * the pending images in order, rebuilds the draft's uploaded ids, and hands over to the base
 * class. The openNextScreen override then picks the next screen from edit mode, origin and ad
 * type. createScaledTempFile at the end of the file is also used by the floor-plan step.
 */
package tj.somon.somontj.presentation.createadvert.photo

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.net.Uri
import android.os.Bundle
import com.syverix.uneguimn.R
import io.reactivex.Observable
import io.reactivex.Single
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import javax.inject.Inject
import moxy.InjectViewState
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.RequestBody.Companion.asRequestBody
import timber.log.Timber
import tj.somon.somontj.domain.my.advert.interactor.AdvertInteractor
import tj.somon.somontj.domain.profile.ProfileInteractor
import tj.somon.somontj.domain.settings.interactor.SettingsInteractor
import tj.somon.somontj.model.AdImage
import tj.somon.somontj.model.advert.Slug
import tj.somon.somontj.model.interactor.category.CategoryInteractor
import tj.somon.somontj.model.repository.CommonRepository
import tj.somon.somontj.model.system.SchedulersProvider
import tj.somon.somontj.presentation.categoies.Category
import tj.somon.somontj.presentation.categoies.EMPTY_CATEGORY
import tj.somon.somontj.presentation.createadvert.base.BaseAdPresenter
import tj.somon.somontj.statistic.EventTracker
import tj.somon.somontj.utils.FileUtil

/**
 * The photo step. Images are AdImage rows of the draft (not floor plans), found by timestamp;
 * `images` holds detached copies that feed the view. On Next the images not yet uploaded are
 * sent, their server ids written to the draft, and the draft validated.
 */
@InjectViewState
class AdAddPhotoPresenter @Inject constructor(
    private val adInteractor: AdvertInteractor,
    profileInteractor: ProfileInteractor,
    categoryInteractor: CategoryInteractor,
    private val settingsInteractor: SettingsInteractor,
    schedulers: SchedulersProvider,
    commonRepository: CommonRepository,
    eventTracker: EventTracker
) : BaseAdPresenter<AdAddPhotoContract.View>(
    profileInteractor, categoryInteractor, schedulers, commonRepository, eventTracker
), AdAddPhotoContract.Presenter {

    /**
     * Detached copies in display order. bindImages passes the view a new ArrayList built from it,
     * not the list itself.
     */
    private var images: MutableList<AdImage> = ArrayList()
    private var currentPhotoPath: String? = null
    /**
     * When true, openNextScreen takes the all-categories route unless edit mode is on.
     */
    private var isFromAllCategories = false
    /**
     * The entry of `images` that is being cropped, found by timestamp.
     */
    private var selectedImage: AdImage? = null
    private var cropUri: Uri? = null
    /**
     * Stays EMPTY_CATEGORY until onAttach loads the draft's category, and also when that lookup
     * finds nothing.
     */
    private var category: Category = EMPTY_CATEGORY

    /** Replaced in onAttach by the user settings' value unless that is 0. */
    private var maxPhotoCount = 8

    fun setIsFromAllCategories(isFromAllCategories: Boolean) {
        this.isFromAllCategories = isFromAllCategories
    }

    override fun onAttach() {
        // A missing category becomes EMPTY_CATEGORY instead of an error, so the settings request
        // still runs. category is set as a side effect before that request.
        addToDisposable(categoryInteractor.getCategory(draftItem.category)
            .toSingle(EMPTY_CATEGORY)
            .doOnSuccess { category = it }
            .flatMap { settingsInteractor.userSettings() }
            .observeOn(schedulers.ui())
            .doOnSubscribe { viewState.showLoadingProgress(true) }
            .doFinally { viewState.showLoadingProgress(false) }
            .subscribe({
                // For example, advertImagesCount 10 sets the limit to 10, while 0 keeps the
                // default of 8.
                if (it.advertImagesCount != 0) maxPhotoCount = it.advertImagesCount
                // Uploaded images are included, so photos from an earlier visit reappear.
                images = getImages(true)
                bindImages()
            }, ::processError)
        )
    }

    private fun bindImages() {
        // With a limit of 8, seven images keep the add block visible and eight hide it.
        viewState.showAddPhotoBlock(images.size < maxPhotoCount)
        viewState.showEmptyState(images.isEmpty())
        viewState.bindImages(ArrayList(images))
        viewState.changeBtnTitle(images.isNotEmpty())
    }

    fun loadFromCameraClicked(permissionGranted: Boolean) {
        viewState.loadFromCamera(draftItem.id, permissionGranted)
    }

    fun loadImageFromCustomClicked(permissionGranted: Boolean) {
        viewState.loadImageFromStorage(permissionGranted, maxPhotoCount)
    }

    /** Copies each picked image into a downscaled temp JPEG and adds it after the others. */
    fun addLocalImages(context: Context?, uris: List<Uri>) {
        if (context == null) return
        // Read on the calling thread so the background work only uses the plain id.
        val advertId = draftItem.id
        // Files are scaled one after another on the computation scheduler. If any one fails,
        // toList fails and none of the batch is stored.
        addToDisposable(Observable.fromIterable(uris)
            .concatMapSingle { uri -> Single.fromCallable { createScaledTempFile(context, uri, advertId) } }
            .toList()
            .subscribeOn(schedulers.computation())
            .observeOn(schedulers.ui())
            .doOnSubscribe { viewState.showLoadingProgress(true) }
            .doFinally { viewState.showLoadingProgress(false) }
            .subscribe({ paths ->
                realm.executeTransaction {
                    paths.forEach { path ->
                        val adImage = AdImage(path, true, advertId)
                        adImage.isUploaded = false
                        // -1: no server id yet.
                        adImage.imageId = -1
                        // The timestamp is the key for the row, so it must not repeat. It is the
                        // later of the current time and one past the largest existing timestamp.
                        // For example, two images added in the same millisecond t get t and then
                        // t+1.
                        adImage.timestamp = maxOf(System.currentTimeMillis(), (images.maxOfOrNull { img -> img.timestamp } ?: 0L) + 1)
                        // New images go last: with 3 images the next one gets localOrder 3.
                        adImage.localOrder = images.size
                        // copyToRealm returns the managed row and copyFromRealm detaches it.
                        // Adding it to `images` means the next iteration's timestamp and size
                        // already count it.
                        images.add(it.copyFromRealm(it.copyToRealm(adImage)))
                    }
                }
                bindImages()
            }, { error ->
                Timber.e(error)
                viewState.showErrorDialog(context.getString(R.string.create_ad_pick_image_error))
            })
        )
    }

    fun savePhotoPath(photoPath: String) {
        currentPhotoPath = photoPath
    }

    /** Keeps the camera output path, so a recreated screen still finds the photo. */
    fun onSaveInstanceStateCalled(outState: Bundle) {
        outState.putString(KEY_PHOTO_PATH, currentPhotoPath)
    }

    fun onViewStateRestoredCalled(savedInstanceState: Bundle) {
        currentPhotoPath = savedInstanceState.getString(KEY_PHOTO_PATH)
    }

    fun retrievedCameraResult(context: Context) {
        currentPhotoPath?.let { addLocalImages(context, listOf(Uri.parse(it))) }
    }

    fun onPhotoClicked(image: AdImage) {
        // Taken from `images` by timestamp, so the crop later changes the presenter's own copy.
        selectedImage = images.firstOrNull { it.timestamp == image.timestamp }
        // Built before the permission check; cropIsGranted opens the crop screen with it.
        cropUri = Uri.fromFile(File(FileUtil.convertFilePathToPath(image.url)))
        viewState.checkCropPermissions()
    }

    fun cropIsGranted() {
        cropUri?.let { viewState.startCropScreen(it) }
    }

    /** The cropped image replaces the selected one and has to be uploaded again. */
    fun retrievedCroppedImage(context: Context, croppedImageUri: Uri) {
        // A crop result with no selected image is ignored.
        val selected = selectedImage ?: return
        val path = try {
            FileUtil.copy(context, croppedImageUri, FileUtil.createTmpFile(context, draftItem.id, ".jpeg"))
        } catch (e: IOException) {
            Timber.e(e)
            viewState.showErrorDialog(context.getString(R.string.create_ad_pick_image_error))
            return
        }
        realm.executeTransaction {
            // Each matching copy and its stored row get the new file. If the row is gone, the copy
            // is stored again.
            images.filter { it.timestamp == selected.timestamp }.forEach { image ->
                image.url = path
                image.isLocal = true
                image.isUploaded = false
                val stored = getStoredImage(image.timestamp)
                if (stored != null) {
                    stored.url = path
                    stored.isLocal = true
                    stored.isUploaded = false
                } else {
                    it.copyToRealm(image)
                }
            }
        }
        // Clearing the selection means a later crop result is ignored until another photo is
        // clicked.
        clearSelectedImage()
        bindImages()
    }

    fun clearSelectedImage() {
        selectedImage = null
    }

    fun removeImageClicked(image: AdImage) {
        // The stored row is deleted and then `images` is reloaded from Realm, so the list follows
        // the database.
        realm.executeTransaction { getStoredImage(image.timestamp)?.deleteFromRealm() }
        images = getImages(true)
        bindImages()
    }

    /** Writes the new positions to the copies and to the stored rows. */
    fun itemMoved(items: List<AdImage>) {
        // The position in items becomes localOrder. For example, moving the third image to the
        // front gives it 0 and the former first two get 1 and 2.
        images = items.toMutableList()
        realm.executeTransaction {
            images.forEachIndexed { i, image ->
                image.localOrder = i
                // Rows are found by timestamp. A copy with no stored row changes only in memory.
                getStoredImage(image.timestamp)?.localOrder = i
            }
        }
    }

    /** Uploads the images not yet sent, one after another, then validates the draft. */
    override fun onNextActionClicked() {
        // Only rows with mUploaded false, in localOrder.
        val pending = getImages(false)
        if (pending.isEmpty()) {
            // The ids are rebuilt even when nothing is uploaded, so the id of a removed image
            // drops out of the draft.
            writeUploadedIds()
            super.onNextActionClicked()
            return
        }
        // concatMapSingle uploads one image at a time, in order, and each upload subscribes on io.
        addToDisposable(Observable.fromIterable(pending)
            .concatMapSingle { image ->
                val body = File(FileUtil.convertFilePathToPath(image.url)).asRequestBody("text/plain".toMediaTypeOrNull())
                commonRepository.uploadImageRx(body).subscribeOn(schedulers.io()).map { image to it.id }
            }
            .observeOn(schedulers.ui())
            .doOnSubscribe { viewState.showLoadingProgress(true) }
            .doOnNext { (image, id) ->
                realm.executeTransaction {
                    // Each server id is saved as soon as its upload finishes. After a failure
                    // part-way, the images already sent are not pending on the next try.
                    getStoredImage(image.timestamp)?.let { stored ->
                        stored.imageId = id
                        stored.isUploaded = true
                    }
                }
            }
            .ignoreElements()
            .subscribe({
                writeUploadedIds()
                super.onNextActionClicked()
            }, {
                // Progress is hidden only on error. On success it stays visible while the base
                // class continues.
                viewState.showLoadingProgress(false)
                processError(it)
            })
        )
    }

    /** The draft's uploaded ids are rebuilt from the stored rows that have a server id. */
    private fun writeUploadedIds() {
        realm.executeTransaction {
            draftItem.setUpdloadedImages("")
            // Rows with imageId -1 were never uploaded and are skipped. The ids are added in
            // localOrder.
            getImages(true).filter { it.imageId != -1 }.forEach { draftItem.addUploadedImageId(it.imageId) }
            it.copyToRealmOrUpdate(draftItem)
        }
    }

    /**
     * After validation. Edit mode returns to the final step; from all categories things go to the
     * pair step and the rest to the price; things get categories suggested from the first photo
     * (the category list without suggestions); the others follow their type's order.
     */
    override fun openNextScreen() {
        val id = draftItem.id
        // Checked in order: edit mode wins over the all-categories origin, which wins over the
        // THINGS slug.
        when {
            isEditMode -> viewState.openNextScreen(id, type, category, true, true, category.isFloorPlanEnable)
            isFromAllCategories -> viewState.openNextScreenFromAllCategories(id, type, category, false)
            type.slug == Slug.THINGS -> loadSuggestedCategoryByPhoto()
            else -> viewState.openNextScreen(id, type, category, false, false, category.isFloorPlanEnable)
        }
    }

    private fun loadSuggestedCategoryByPhoto() {
        // The first uploaded id as a number. A missing or non-numeric entry gives null.
        val firstImageId = draftItem.uploadedImageId.firstOrNull()?.toIntOrNull()
        if (firstImageId == null) {
            // Without an uploaded id there is nothing to suggest from, so the full category list
            // opens.
            viewState.openCategoryScreen(type.id, draftItem.id, type, false)
            return
        }
        // An error is logged and falls back to the category list, the same as an empty result.
        addToDisposable(adInteractor.suggestedByImage(firstImageId, type.id)
            .doOnSubscribe { viewState.showLoadingProgress(true) }
            .doFinally { viewState.showLoadingProgress(false) }
            .subscribe({
                // A non-empty result opens the suggestion screen with the returned list.
                if (it.isEmpty()) viewState.openCategoryScreen(type.id, draftItem.id, type, false)
                else viewState.openSuggestedScreen(draftItem.id, type, it)
            }, {
                Timber.e(it)
                viewState.openCategoryScreen(type.id, draftItem.id, type, false)
            })
        )
    }

    /** Detached copies of the draft's photos (floor plans excluded), in their order. */
    private fun getImages(includeUploaded: Boolean): MutableList<AdImage> {
        val query = realm.where(AdImage::class.java)
            .equalTo("mAdvertId", draftItem.id)
            .equalTo("isFloorPlan", false)
        // With includeUploaded false only pending rows remain; this is the set that
        // onNextActionClicked uploads.
        if (!includeUploaded) query.equalTo("mUploaded", false)
        // Sorted by localOrder ascending and detached, so callers can edit the copies outside a
        // transaction.
        return realm.copyFromRealm(query.sort("localOrder").findAll()).toMutableList()
    }

    /**
     * This lookup has no isFloorPlan filter; the timestamp and the draft id alone pick the row.
     */
    private fun getStoredImage(timestamp: Long): AdImage? =
        realm.where(AdImage::class.java)
            .equalTo("timestamp", timestamp)
            .equalTo("mAdvertId", draftItem.id)
            .findFirst()

    private companion object {
        const val KEY_PHOTO_PATH = "tj.somon.somontj.photo_path"
    }
}

/**
 * Copies a picked image into a temp file of the draft, then rewrites it as a JPEG decoded with
 * its longer side reduced towards 1200 px. Returns the copy's path.
 */
internal fun createScaledTempFile(context: Context, uri: Uri, advertId: Int): String {
    // The source is copied first, so decoding can work on a plain file path.
    val path = FileUtil.copy(context, uri, FileUtil.createTmpFile(context, advertId, ".jpeg"))
    // The first decode only reads the size and allocates no pixels.
    val options = BitmapFactory.Options().apply { inJustDecodeBounds = true }
    BitmapFactory.decodeFile(path, options)
    // The longer side divided by 1200, never below 1: 4000x3000 gives 3 and 2000x1500 gives 1. The
    // decoder rounds this down to a power of two, so 3 acts as 2 and yields 2000x1500.
    options.inSampleSize = maxOf(maxOf(options.outHeight, options.outWidth) / 1200, 1)
    options.inJustDecodeBounds = false
    // If decoding fails, the unscaled copy is left in place and its path is still returned.
    BitmapFactory.decodeFile(path, options)?.let { bitmap ->
        FileOutputStream(path).use { bitmap.compress(Bitmap.CompressFormat.JPEG, 100, it) }
    }
    return path
}
