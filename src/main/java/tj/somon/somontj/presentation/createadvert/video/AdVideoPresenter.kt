/*
 * Drives the video step of ad creation. It shows the YouTube link and, when the draft's category
 * allows it, the uploaded video block; it also uploads or removes a video for the draft. A picked
 * or captured video passes a size check, then a profile fetch, then a settings fetch for the
 * upload key, then an upload stream that reports progress before its final item. That final item
 * and the YouTube link are written to the realm-backed draftItem inside transactions. For camera
 * capture, saveVideoPath must run before handleCaptureVideoResult, which reads the stored URI.
 */
package tj.somon.somontj.presentation.createadvert.video

import android.content.ContentResolver
import android.net.Uri

import com.syverix.uneguimn.R

import io.reactivex.Single
import io.reactivex.disposables.Disposable
import io.reactivex.rxkotlin.subscribeBy

import java.util.concurrent.TimeUnit

import javax.inject.Inject

import moxy.InjectViewState

import tj.somon.somontj.domain.my.advert.interactor.AdvertInteractor
import tj.somon.somontj.domain.profile.ProfileInteractor
import tj.somon.somontj.domain.settings.interactor.SettingsInteractor
import tj.somon.somontj.model.interactor.category.CategoryInteractor
import tj.somon.somontj.model.repository.CommonRepository
import tj.somon.somontj.model.system.ResourceManager
import tj.somon.somontj.model.system.SchedulersProvider
import tj.somon.somontj.presentation.categoies.EMPTY_CATEGORY
import tj.somon.somontj.presentation.createadvert.base.BaseAdPresenter
import tj.somon.somontj.presentation.global.error.CloudinaryErrorException
import tj.somon.somontj.presentation.global.error.TooLargeSizeException
import tj.somon.somontj.statistic.EventTracker
import tj.somon.somontj.utils.Networks

@InjectViewState
class AdVideoPresenter @Inject constructor(
    private val contentResolver: ContentResolver,
    private val resources: ResourceManager,
    private val adInteractor: AdvertInteractor,
    categoryInteractor: CategoryInteractor,
    private val settingsInteractor: SettingsInteractor,
    profileInteractor: ProfileInteractor,
    commonRepository: CommonRepository,
    schedulers: SchedulersProvider,
    eventTracker: EventTracker
) : BaseAdPresenter<AdVideoContract.View>(
    profileInteractor,
    categoryInteractor,
    schedulers,
    commonRepository,
    eventTracker
),
    AdVideoContract.Presenter {

    /**
     * Holds the running upload; a new upload disposes it first, so only the latest one reports to
     * the view.
     */
    private var uploadVideoDisposible: Disposable? = null
    private var removeVideoDisposable: Disposable? = null
    /**
     * Camera target URI set by saveVideoPath; it is also passed to bindCloudinaryVideo after any
     * finished upload, including uploads picked from the gallery.
     */
    private var videoPath: Uri? = null

    override fun onAttach() {
      // defaultIfEmpty means bindVideoBlock still runs, with EMPTY_CATEGORY, when the draft's
      // category is not found.
      categoryInteractor.getCategory(draftItem.category)
          .defaultIfEmpty(EMPTY_CATEGORY)
          .observeOn(schedulers.computation())
          .observeOn(schedulers.ui())
          .subscribeBy {
            viewState.bindVideoBlock(it.isCloudinaryVideoEnabled, draftItem.cloudinaryVideo)
            viewState.bindYoutube(draftItem.videoLink)
      }.also { addToDisposable(it) }
      viewState.bindYoutube(draftItem.videoLink)
    }

    fun onYouTubeLinkChanged(link: String) {
        // draftItem is a realm object, so every field change here is wrapped in a write
        // transaction.
        realm.beginTransaction()
        draftItem.videoLink = link
        realm.commitTransaction()
    }

    fun loadFromCameraClicked() {
        viewState.loadFromCamera(draftItem.id)
    }

    fun saveVideoPath(path: Uri) {
        videoPath = path
    }

    fun handleCaptureVideoResult() {
        // Does nothing when no path was saved.
        videoPath?.let { uploadVideo(it, contentResolver) }
    }

    fun handlePickFromGalleryResult(uri: Uri) {
        uploadVideo(uri, contentResolver)
    }

    fun onRemoveVideoClicked() {
        // Returns without a request when the draft has no uploaded video.
        val id = draftItem.cloudinaryVideo?.id ?: return
        removeVideoDisposable = adInteractor.removeCloudinaryVideo(id)
            .doOnSubscribe { viewState.showLoadingProgress(true) }
            .doFinally { viewState.showLoadingProgress(false) }
            .subscribeBy(
                onError = ::handleError,
                onSuccess = {
                    realm.beginTransaction()
                    draftItem.cloudinaryVideo = null
                    viewState.bindCloudinaryVideo(draftItem.cloudinaryVideo, null)
                    realm.commitTransaction()
                }
            )
    }

    /**
     * The removal request is not passed to addToDisposable, so it is disposed here before the base
     * cleanup.
     */
    override fun onDestroy() {
        removeVideoDisposable?.dispose()
        super.onDestroy()
    }

    private fun uploadVideo(uri: Uri, resolver: ContentResolver) {

        // One seconds value feeds both the folder name and the upload call.
        val date = TimeUnit.MILLISECONDS.toSeconds(System.currentTimeMillis())

        uploadVideoDisposible?.dispose()
        uploadVideoDisposible =
            getCheckSizeSingle(resolver, uri)
                .flatMap { getProfileSingle().doOnSuccess { profile = it } }
                .flatMap { settingsInteractor.settings() }
                .toObservable()
                .flatMap {
                    // Example: profile id 42 and date 1000 give "42-1000"; a null profile gives
                    // "null-1000".
                    val folder = "${profile?.id}-$date"
                    adInteractor.uploadVideoToCloudinary(uri, it.cloudinaryApiKey, folder, date)
                }
                .observeOn(schedulers.ui())
                .doOnSubscribe { viewState.showLoadingProgress(0) }
                .doFinally { viewState.showLoadingProgress(false) }
                .subscribeBy(
                    onError = ::handleError,
                    onNext = {
                        when {
                            // Any progress other than -1, including null (shown as 0), is a
                            // progress tick; -1 marks the finished upload, which is copied into
                            // realm and bound to the view.
                            it.progress != -1 -> viewState.showLoadingProgress(it.progress ?: 0)
                            else -> {
                                realm.beginTransaction()
                                draftItem.cloudinaryVideo = realm.copyToRealm(it)
                                realm.commitTransaction()
                                viewState.bindCloudinaryVideo(it, videoPath)
                            }
                        }
                    }
                )
                .also { addToDisposable(it) }
    }

    private fun getCheckSizeSingle(resolver: ContentResolver, uri: Uri): Single<Boolean> {
        return Single.fromCallable {
            val inputStream = resolver.openInputStream(uri)
            // Length comes from the asset descriptor; a negative length or no descriptor falls
            // back to available() on the stream, and to 0 when there is no stream.
            val contentLength = resolver.openAssetFileDescriptor(uri, "r")?.use { it.length }
                ?.takeIf { it >= 0 } ?: (inputStream?.available()?.toLong() ?: 0L)
            // Integer division to whole megabytes: 524,288,000 bytes gives 500 and passes, while
            // 525,336,576 bytes gives 501 and throws.
            val size = (contentLength / 1048576)

            inputStream?.close()

            if (size > 500)
                throw TooLargeSizeException()

            return@fromCallable true
        }
    }

    private fun handleError(e: Throwable) {
        viewState.showLoadingProgress(false)

        viewState.showErrorDialog(
            when {
                // Connection failures are checked first, so they win over the other cases; the 500
                // passed below matches the limit in getCheckSizeSingle.
                Networks.isConnectionException(e) -> resources.getString(R.string.error_message_socket_timeout)
                e is TooLargeSizeException -> {
                    resources.getString(R.string.ad_video_too_large_error, 500)
                }
                e is CloudinaryErrorException -> resources.getString(R.string.activity_remove_account_error)
                else -> resources.getString(R.string.activity_remove_account_error)
            }
        )
    }
}
