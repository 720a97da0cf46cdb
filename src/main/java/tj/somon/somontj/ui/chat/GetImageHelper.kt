/*
 * Lets a chat screen get an image from the camera, a custom multi-album gallery or the system
 * content picker, then turns it into a temp file and uploads it to a chat. Picks from the system
 * content picker, and results routed through `handleResult`, go through a crop screen first.
 * Camera shots and custom gallery picks are uploaded as they are. Every path ends in
 * `uploadImage`, which gives the select listener the first chance to consume the file. If the
 * select listener does not consume it, the file is uploaded when a chat id is known, or passed to
 * the not-created-chat listener otherwise. All launchers are registered in the constructor, so the
 * helper must be built before the caller is started, as AndroidX requires for
 * `registerForActivityResult`.
 */
package tj.somon.somontj.ui.chat

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.widget.Toast
import androidx.activity.result.ActivityResultCaller
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.FileProvider
import com.canhub.cropper.CropImageContract
import com.canhub.cropper.CropImageContractOptions
import com.canhub.cropper.CropImageOptions
import com.canhub.cropper.CropImageView
import com.syverix.uneguimn.R
import com.sangcomz.fishbun.FishBun
import com.sangcomz.fishbun.adapter.image.impl.GlideAdapter
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.rxkotlin.subscribeBy
import io.reactivex.schedulers.Schedulers
import java.io.File
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.RequestBody.Companion.asRequestBody
import tj.somon.somontj.extension.color
import tj.somon.somontj.extension.drawable
import tj.somon.somontj.extension.parseCustomGalleryUri
import tj.somon.somontj.model.repository.CommonRepository
import tj.somon.somontj.presentation.createadvert.photo.picker.SourceItem
import tj.somon.somontj.presentation.global.MediaPermissionCallback
import tj.somon.somontj.retrofit.response.UploadedImage
import tj.somon.somontj.utils.FileUtil
import tj.somon.somontj.utils.ImageUtil

class GetImageHelper(
    caller: ActivityResultCaller,
    private val context: Context,
    private var chatId: String? = null,
    private val commonRepository: CommonRepository? = null
) {
    /**
     * Set by `getTmpFileUri` just before the camera is launched, and read back when the camera
     * reports success.
     */
    private var latestTmpUri: Uri? = null
    private var path = arrayListOf<Uri>()

    private var imageLoadingErrorListener: (() -> Unit)? = null
    private var selectListener: ((File) -> Boolean)? = null
    /**
     * Receives the picked file when no chat id exists yet, so the caller can hold it until a chat
     * is created and then call `loadImage`.
     */
    private var notCreatedChatImageLoadingListener: ((File) -> Unit)? = null

    val cameraPermissionLauncher: ActivityResultLauncher<Array<String>>
    val galleryPermissionLauncher: ActivityResultLauncher<Array<String>>
    val imagePermissionLauncher: ActivityResultLauncher<Array<String>>

    private var imageLoadingStateListener: ((Boolean) -> Unit)? = null
    private var listener: ((UploadedImage) -> Unit)? = null

    fun setListener(listener: ((UploadedImage) -> Unit)?) {
        this.listener = listener
    }

    fun setSelectListener(selectListener: ((File) -> Boolean)?) {
        this.selectListener = selectListener
    }

    fun setImageLoadingStateListener(imageLoadingStateListener: ((Boolean) -> Unit)?) {
        this.imageLoadingStateListener = imageLoadingStateListener
    }

    fun setImageLoadingErrorListener(imageLoadingErrorListener: (() -> Unit)?) {
        this.imageLoadingErrorListener = imageLoadingErrorListener
    }

    fun setNotCreatedChatImageLoadingListener(notCreatedChatImageLoadingListener: ((File) -> Unit)?) {
        this.notCreatedChatImageLoadingListener = notCreatedChatImageLoadingListener
    }

    /**
     * The camera writes into the FileProvider Uri passed to `launch`. On success that same Uri is
     * uploaded without cropping.
     */
    private val takeImageResult = caller.registerForActivityResult(
        ActivityResultContracts.TakePicture()
    ) { isSuccess ->
        if (isSuccess) {
            uploadImage(latestTmpUri!!)
        }
    }

    private val galleryLauncher = caller.registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
        if (it.resultCode == Activity.RESULT_OK) {
            // The picker is opened with a max count of 1, so only the first Uri is uploaded.
            path = it.data?.getParcelableArrayListExtra<Uri>("intent_path") ?: arrayListOf<Uri>()
            uploadImage(path[0])
        }
    }

    /**
     * Each permission launcher, once permission is granted, reruns `launch` with its own source.
     * Callers therefore launch the permission request rather than calling `launch` directly.
     */
    init {
        cameraPermissionLauncher = caller.registerForActivityResult(MediaPermissionCallback()) { isGranted ->
            if (isGranted) {
                launch(SourceItem.CAMERA)
            }
        }

        galleryPermissionLauncher = caller.registerForActivityResult(MediaPermissionCallback()) { isGranted ->
            if (isGranted) {
                launch(SourceItem.GALLERY)
            }
        }

        imagePermissionLauncher = caller.registerForActivityResult(MediaPermissionCallback()) { isGranted ->
            if (isGranted) {
                launch(SourceItem.FROM_DEVICE)
            }
        }
    }

    /**
     * The crop outcome is handled here only when it succeeds; other outcomes produce no callback.
     */
    private val cropImageLauncher = caller.registerForActivityResult(CropImageContract()) { result ->
        if (result.isSuccessful) {
            handleCropSuccessResult(result)
        }
    }

    /**
     * A null Uri means the user backed out, so nothing happens.
     */
    private val getContentResult = caller.registerForActivityResult(
        ActivityResultContracts.GetContent()
    ) { uri ->
        uri?.let {
            startCropScreen(it)
        }
    }

    /**
     * The authority is the package name plus ".fileprovider", and it must match the provider
     * declared for the app, or `getUriForFile` throws.
     */
    private fun getTmpFileUri(): Uri {
        return FileProvider.getUriForFile(
            context.applicationContext,
            "${context.applicationContext.packageName}.fileprovider",
            FileUtil.createTmpFile(context, 0, "jpg")
        ).also { latestTmpUri = it }
    }

    /**
     * The Uri is first copied into a temp File by `ImageUtil`. If that copy fails, only the error
     * listener fires.
     */
    private fun uploadImage(uri: Uri) {
        ImageUtil.createTempFileSingle(context, uri, 0)
            .subscribe({ file ->
                // A select listener returning true consumes the file
                selectListener?.let {
                    if (it.invoke(file)) return@subscribe
                }
                chatId?.let {
                    upload(it, file)
                } ?: notCreatedChatImageLoadingListener?.invoke(file)
            }, { imageLoadingErrorListener?.invoke() })
    }

    /**
     * Stores the chat id so that later picks upload directly. A null id is stored too, and then
     * nothing is uploaded.
     */
    fun loadImage(chatId: String?, file: File) {
        this.chatId = chatId
        chatId?.let {
            upload(it, file)
        }
    }

    /**
     * When no repository was supplied, the chain is skipped entirely and no listener fires. The
     * loading state goes true on subscribe and false in `doFinally`, after both success and error.
     */
    private fun upload(chatId: String, file: File) {
        commonRepository?.uploadChatImageRx(file.asRequestBody("text/plain".toMediaType()), chatId)
            ?.subscribeOn(Schedulers.io())
            ?.observeOn(AndroidSchedulers.mainThread())
            ?.doOnSubscribe { imageLoadingStateListener?.invoke(true) }
            ?.doFinally { imageLoadingStateListener?.invoke(false) }
            ?.subscribeBy(
                onError = { imageLoadingErrorListener?.invoke() },
                onSuccess = { image -> listener?.invoke(image) }
            )
    }

    /**
     * Sources other than these three are ignored.
     */
    fun launch(source: SourceItem) {
        when (source) {
            SourceItem.CAMERA -> takeImageResult.launch(getTmpFileUri())
            SourceItem.GALLERY -> openCustomGallery(1, 0)
            SourceItem.FROM_DEVICE -> getContentResult.launch("image/*")
            else -> {}
        }
    }

    /**
     * Handles a result delivered through the caller's own activity-result callback for request
     * code 27. Only the first parsed Uri is used, and it goes to the crop screen.
     */
    fun handleResult(
        requestCode: Int,
        resultCode: Int,
        intent: Intent?
    ) {
        when {
            requestCode == 27 && resultCode == Activity.RESULT_OK && intent != null -> {
                parseCustomGalleryUri(intent)
                    .firstOrNull()
                    ?.let { startCropScreen(it) }
            }
        }
    }

    /**
     * With RESIZE_INSIDE and 1200×1200 bounds, the output is scaled down to fit while keeping its
     * aspect ratio. For example, a 3000×2000 crop becomes 1200×800.
     */
    private fun startCropScreen(uri: Uri) {
        cropImageLauncher.launch(
            CropImageContractOptions(uri, CropImageOptions().apply {
                allowFlipping = false
                context.getString(R.string.activity_edit_photo)
                    .also { activityTitle = it }

                guidelines = CropImageView.Guidelines.OFF
                cropMenuCropButtonTitle =
                    context.getString(R.string.activity_edit_crop_action)

                initialCropWindowPaddingRatio = 0f
                outputRequestSizeOptions =
                    CropImageView.RequestSizeOptions.RESIZE_INSIDE

                outputRequestHeight = 1200
                outputRequestWidth = 1200

                outputCompressQuality = 100
            })
        )
    }

    /**
     * A successful result without a content Uri is reported as a crop error.
     */
    private fun handleCropSuccessResult(result: CropImageView.CropResult) {
        result.uriContent?.let {
            uploadImage(it)
        } ?: handleCropError(result.error)
    }

    private fun handleCropError(error: Exception?) {
        // Falls back to a generic string when the exception is null or has no message.
        val message = error?.message ?: context.getString(R.string.create_ad_pick_image_error)
        Toast.makeText(context, message, Toast.LENGTH_LONG).show()
    }

    /**
     * Opens nothing when `context` is not an Activity. The limit is maxCount minus selectedCount,
     * which is 1 − 0 = 1 from `launch`. Together with auto-close at the limit, this means picking
     * one image closes the picker.
     */
    private fun openCustomGallery(
        maxCount: Int,
        selectedCount: Int,
    ) {
        (context as? Activity)?.let { ctx ->
            FishBun.with(ctx)
                .setImageAdapter(GlideAdapter())
                .setIsUseDetailView(false)
                .setMaxCount(maxCount - selectedCount)
                .setMinCount(1)
                .setPickerSpanCount(4)
                .setActionBarColor(
                    ctx.color(R.color.greyscale_0),
                    ctx.color(R.color.greyscale_0),
                    false
                )
                .setActionBarTitleColor(context.color(R.color.greyscale_800))
                .setDoneButtonDrawable(context.drawable(R.drawable.ic_done))
                .setAlbumSpanCount(2, 4)
                .setButtonInAlbumActivity(false)
                .setReachLimitAutomaticClose(true)
                .setHomeAsUpIndicatorDrawable(context.drawable(R.drawable.ic_back_black))
                .setActionBarTitle(context.getString(R.string.ad_gallery_choose_title))
                .setAllViewTitle(context.getString(R.string.ad_gallery_choose_title))
                .setSelectCircleStrokeColor(ctx.color(R.color.colorAccent))
                .setIsShowCount(true)
                .startAlbumWithActivityResultCallback(galleryLauncher)
        }
    }
}
