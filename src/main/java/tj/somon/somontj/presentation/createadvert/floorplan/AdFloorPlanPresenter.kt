/*
 * Manages the single floor-plan image of the draft stored in Realm. planImage is a detached copy
 * of the newest floor-plan row, and it drives what the view shows. When the plan changes, the
 * stored row is found again by its timestamp and updated to match. A plan can come from the camera
 * or from a picked file as a downscaled temp JPEG, and it can be cropped or removed.
 * onNextActionClicked uploads a plan that has not been sent yet before passing control to the base
 * class.
 */
package tj.somon.somontj.presentation.createadvert.floorplan

import android.content.Context
import android.net.Uri
import android.os.Bundle
import com.syverix.uneguimn.R
import io.reactivex.Single
import io.realm.Sort
import java.io.File
import java.io.IOException
import javax.inject.Inject
import moxy.InjectViewState
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.RequestBody.Companion.asRequestBody
import timber.log.Timber
import tj.somon.somontj.model.AdImage
import tj.somon.somontj.model.repository.CommonRepository
import tj.somon.somontj.model.system.SchedulersProvider
import tj.somon.somontj.presentation.createadvert.base.BaseAdPresenter
import tj.somon.somontj.presentation.createadvert.photo.createScaledTempFile
import tj.somon.somontj.statistic.EventTracker
import tj.somon.somontj.utils.FileUtil

/**
 * The floor-plan step: one AdImage of the draft with isFloorPlan set (the newest one when there
 * are several). On Next a plan not yet uploaded is sent, its id added to the draft, and the draft
 * validated.
 */
@InjectViewState
class AdFloorPlanPresenter @Inject constructor(
    schedulers: SchedulersProvider,
    commonRepository: CommonRepository,
    eventTracker: EventTracker
) : BaseAdPresenter<AdFloorPlanContract.View>(
    schedulers = schedulers, commonRepository = commonRepository, eventTracker = eventTracker
), AdFloorPlanContract.Presenter {

    /**
     * Path of the pending camera photo. It is saved to and restored from the instance Bundle so it
     * survives recreation.
     */
    private var currentPhotoPath: String? = null
    /**
     * Unmanaged, so its fields can be set outside a transaction. The stored row has to be changed
     * separately.
     */
    private var planImage: AdImage? = null

    override fun onAttach() {
        // Uploaded plans are included, so a plan sent earlier shows again when the screen returns.
        planImage = getFloorPlanImage(false)?.let { realm.copyFromRealm(it) }
        bindPlan()
    }

    private fun bindPlan() {
        val plan = planImage
        // The icon block and the button title both follow whether a plan exists.
        viewState.bindFloorPlanIconBlock(plan != null)
        viewState.changeBtnTitle(plan != null)
        plan?.let { viewState.addImage(it) }
    }

    fun loadFromCameraClicked() {
        viewState.loadFromCamera(draftItem.id)
    }

    fun savePhotoPath(photoPath: String) {
        currentPhotoPath = photoPath
    }

    /** Keeps the camera output path, so a recreated screen still finds the photo. */
    fun onSaveInstanceStateCalled(outState: Bundle) {
        outState.putString(KEY_PHOTO, currentPhotoPath)
    }

    fun onViewStateRestoredCalled(savedInstanceState: Bundle?) {
        // A null Bundle keeps the current path.
        savedInstanceState?.let { currentPhotoPath = it.getString(KEY_PHOTO) }
    }

    fun retrievedCameraResult(context: Context) {
        // Does nothing when no photo path was saved.
        currentPhotoPath?.let { addLocalImage(context, Uri.parse(it)) }
    }

    fun addLocalImage(context: Context, uri: Uri) {
        // Read here on the calling thread, so the background callable only needs the plain id and
        // never touches the thread-bound Realm object.
        val advertId = draftItem.id
        // Copying and scaling run on the computation scheduler.
        addToDisposable(Single.fromCallable { createScaledTempFile(context, uri, advertId) }
            .subscribeOn(schedulers.computation())
            .observeOn(schedulers.ui())
            .doOnSubscribe { viewState.showLoadingProgress(true) }
            .doFinally { viewState.showLoadingProgress(false) }
            .subscribe({ path ->
                val image = AdImage(path, true, advertId, true)
                image.isUploaded = false
                // -1: no server id yet.
                image.imageId = -1
                // The timestamp is the key that getStoredImage later uses to find this row.
                image.timestamp = System.currentTimeMillis()
                // Earlier plan rows are not deleted here. This one is picked later because
                // getFloorPlanImage sorts the newest timestamp first.
                realm.executeTransaction { it.copyToRealm(image) }
                planImage = image
                bindPlan()
            }, { error ->
                Timber.e(error)
                viewState.showErrorDialog(context.getString(R.string.create_ad_pick_image_error))
            })
        )
    }

    fun onFloorPlanClick() {
        // The plan's url is turned into a file path and then into a file Uri for the crop screen.
        planImage?.let { viewState.startCropScreen(Uri.fromFile(File(FileUtil.convertFilePathToPath(it.url)))) }
    }

    fun removeImageClicked() {
        // Deletes only the newest floor-plan row of the draft.
        realm.executeTransaction { getFloorPlanImage(false)?.deleteFromRealm() }
        planImage = null
        viewState.changeBtnTitle(false)
        viewState.bindFloorPlanIconBlock(false)
    }

    /** The cropped plan replaces the current one and has to be uploaded again. */
    fun retrievedCroppedImage(context: Context?, resultUri: Uri) {
        // Nothing is replaced when there is no current plan or no context.
        val plan = planImage ?: return
        if (context == null) return
        val url = try {
            // The crop result is copied into a new temp file of the draft. An IOException shows
            // the pick-image error and leaves the plan unchanged.
            FileUtil.copy(context, resultUri, FileUtil.createTmpFile(context, draftItem.id, ".jpeg"))
        } catch (e: IOException) {
            Timber.e(e)
            viewState.showErrorDialog(context.getString(R.string.create_ad_pick_image_error))
            return
        }
        plan.url = url
        plan.isLocal = true
        plan.isUploaded = false
        // The detached plan and its stored row get the same three changes. If the row no longer
        // exists, the plan is stored again under its old timestamp.
        realm.executeTransaction {
            val stored = getStoredImage(plan.timestamp)
            if (stored != null) {
                stored.url = url
                stored.isLocal = true
                stored.isUploaded = false
            } else {
                it.copyToRealm(plan)
            }
        }
        viewState.addImage(plan)
    }

    override fun onNextActionClicked() {
        // Only a plan that is not uploaded qualifies. With none, the base class validation runs at
        // once.
        val stored = getFloorPlanImage(true)?.let { realm.copyFromRealm(it) } ?: return super.onNextActionClicked()
        val body = File(FileUtil.convertFilePathToPath(stored.url)).asRequestBody("text/plain".toMediaTypeOrNull())
        // There is no doFinally. On success the progress stays visible while the base class
        // continues; on error it is hidden below.
        addToDisposable(commonRepository.uploadFloorPlanImage(body, true)
            .subscribeOn(schedulers.io())
            .observeOn(schedulers.ui())
            .doOnSubscribe { viewState.showLoadingProgress(true) }
            .subscribe({ uploaded ->
                realm.executeTransaction {
                    // Looked up again by timestamp because stored is a detached copy.
                    getStoredImage(stored.timestamp)?.let { image ->
                        image.imageId = uploaded.id
                        image.isUploaded = true
                    }
                    // The server id is added to the draft's uploaded ids, and the draft is written
                    // back in the same transaction.
                    draftItem.addUploadedImageId(uploaded.id)
                    it.copyToRealmOrUpdate(draftItem)
                }
                super.onNextActionClicked()
            }, {
                viewState.showLoadingProgress(false)
                processError(it)
            })
        )
    }

    private fun getFloorPlanImage(onlyNotUploaded: Boolean): AdImage? {
        val query = realm.where(AdImage::class.java)
            .equalTo("mAdvertId", draftItem.id)
            .equalTo("isFloorPlan", true)
        // With onlyNotUploaded the query also requires mUploaded to be false.
        if (onlyNotUploaded) query.equalTo("mUploaded", false)
        // Newest first, so with several floor-plan rows the latest one is returned.
        return query.sort("timestamp", Sort.DESCENDING).findFirst()
    }

    /**
     * Timestamp, draft id and the floor-plan flag together pick the row. The timestamp is kept
     * through crops, so a cropped plan still matches.
     */
    private fun getStoredImage(timestamp: Long): AdImage? =
        realm.where(AdImage::class.java)
            .equalTo("timestamp", timestamp)
            .equalTo("mAdvertId", draftItem.id)
            .equalTo("isFloorPlan", true)
            .findFirst()

    private companion object {
        // The same key string as the photo step's KEY_PHOTO_PATH.
        const val KEY_PHOTO = "tj.somon.somontj.photo_path"
    }
}
