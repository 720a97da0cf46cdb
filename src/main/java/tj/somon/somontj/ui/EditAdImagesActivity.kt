/*
 * Lets the user edit an advert's photos. It loads the photo limit and the existing images, shows
 * them in a two-column grid with drag reordering, removal and cropping, and adds pictures from the
 * camera, a multi-select gallery or the system file picker. Every incoming picture, whether
 * picked, captured or cropped, passes through handleLauncherResult, which copies it to a temp file
 * off the main thread; addImage then inserts or replaces it in the shared images list and pushes
 * that list to the adapter. Saving stores the whole list first, then uploads only the local
 * images, and closes with RESULT_OK.
 */
package tj.somon.somontj.ui

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.widget.Toast
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.FileProvider
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.RecyclerView
import com.canhub.cropper.CropImageContract
import com.canhub.cropper.CropImageContractOptions
import com.canhub.cropper.CropImageOptions
import com.canhub.cropper.CropImageView
import com.syverix.uneguimn.R
import com.sangcomz.fishbun.FishBun
import com.sangcomz.fishbun.adapter.image.impl.GlideAdapter
import dagger.hilt.android.AndroidEntryPoint
import io.reactivex.Completable
import io.reactivex.Single
import io.reactivex.rxkotlin.subscribeBy
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.net.URL
import javax.inject.Inject
import tj.somon.somontj.AlertDialogFactory
import tj.somon.somontj.Environment
import tj.somon.somontj.databinding.ActivityEditPhotosBinding
import tj.somon.somontj.domain.my.advert.interactor.AdvertInteractor
import tj.somon.somontj.domain.settings.interactor.SettingsInteractor
import tj.somon.somontj.extension.color
import tj.somon.somontj.extension.drawable
import tj.somon.somontj.extension.parseCustomGalleryUri
import tj.somon.somontj.extension.showPermissionRationalDialog
import tj.somon.somontj.helper.ErrorHandling
import tj.somon.somontj.model.AdImage
import tj.somon.somontj.model.interactor.setSingleOnClickListener
import tj.somon.somontj.model.system.SchedulersProvider
import tj.somon.somontj.presentation.createadvert.photo.picker.PhotoChooseSourceListener
import tj.somon.somontj.presentation.createadvert.photo.picker.SourceChooserFragment
import tj.somon.somontj.presentation.createadvert.photo.picker.SourceItem
import tj.somon.somontj.presentation.createadvert.photo.picker.SourceType
import tj.somon.somontj.presentation.createadvert.ui.AdImageAdapter
import tj.somon.somontj.presentation.createadvert.ui.ImageAdapterListening
import tj.somon.somontj.presentation.global.MediaPermissionCallback
import tj.somon.somontj.utils.FileUtil
import tj.somon.somontj.utils.ImageUtil
import tj.somon.somontj.utils.getUriForFile
import tj.somon.somontj.utils.PhotoGridSpacingItemDecoration
import tj.somon.somontj.utils.SimpleItemTouchHelperCallback

@AndroidEntryPoint(BaseActivity::class)
class EditAdImagesActivity: Hilt_EditAdImagesActivity(),
    PhotoChooseSourceListener {

    @Inject lateinit var advertInteractor : AdvertInteractor
    @Inject lateinit var schedulers: SchedulersProvider
    @Inject lateinit var settingsInteractor: SettingsInteractor

    /**
     * Upper limit on photos. loadDraft replaces it from user settings, and a setting of 0 keeps 8.
     * It controls whether the add block is visible and how many more pictures the gallery may
     * pick.
     */
    private var maxPhotoCount = 8

    private fun initWidget() {
        binding.addPhotoContainer.setSingleOnClickListener {
            // Adding is ignored while the loader is visible, so the list cannot change during
            // loading or saving.
            if (loaderIsGone()) checkImagePermissions()
        }

        binding.btnNextAction.setSingleOnClickListener {
            // Stays disabled while saving. The error branch of saveImages re-enables it; on
            // success the screen closes instead.
            binding.btnNextAction.isEnabled = false
            saveImages()
        }


        // The span count 2 is repeated in the spacing decoration below, so changing the column
        // count means changing both.
        binding.rvImages.layoutManager = GridLayoutManager(this, 2)
        val padding = resources.getDimensionPixelOffset(R.dimen.photo_spacing)
        binding.rvImages.addItemDecoration(
            PhotoGridSpacingItemDecoration(
                2,
                padding,
                false
            )
        )

        // Every adapter callback is gated on loaderIsGone, so reorder, tap and remove do nothing
        // while a load or save is running.
        adapter = AdImageAdapter(object : ImageAdapterListening {

            override fun onStartDrag(viewHolder: RecyclerView.ViewHolder) {
                // itemTouchHelper is assigned only after the adapter is built, but this callback
                // runs on user touch, by which time initWidget has set it.
                if (loaderIsGone()) itemTouchHelper.startDrag(viewHolder)
            }

            override fun onItemMoved(items: List<AdImage>) {
                // The adapter reports the full reordered list, and itemMoved copies it into
                // images.
                if (loaderIsGone()) itemMoved(items)
            }

            override fun onItemClick(image: AdImage) {
                if (loaderIsGone()) onPhotoClicked(image)

            }

            override fun onItemRemove(image: AdImage) {
                if (loaderIsGone()) removeImageClicked(image)
            }

        })

        binding.rvImages.adapter = adapter

        // Callback for drag-n-drop reordering
        itemTouchHelper = ItemTouchHelper(SimpleItemTouchHelperCallback(adapter))
        itemTouchHelper.attachToRecyclerView(binding.rvImages)
    }


    private val imageLauncher = registerForActivityResult(ActivityResultContracts.GetContent()) {
        // GetContent delivers null when the user backs out, and that case is ignored.
        it ?: return@registerForActivityResult
        handleLauncherResult(it)
    }

    private var selectedMediaUri: Uri? = null
    private val imageCaptureLauncher =
        registerForActivityResult(ActivityResultContracts.TakePicture()) { success ->
            if (!success) return@registerForActivityResult
            // TakePicture reports only success or failure, so the target Uri created in
            // startCamera is read back from this field.
            val uri = selectedMediaUri ?: return@registerForActivityResult
            handleLauncherResult(uri)
        }

    private val imagePermissionLauncher =
        registerForActivityResult(MediaPermissionCallback()) { _ ->
            val deniedList = Environment.getNotGrantedPermissions(
                this,
                Environment.getCameraPermissions()
            )
            // After the system dialog, camera permissions are checked again directly rather than
            // read from the result map. If any are still missing, the rationale dialog offers to
            // open the settings screen through the launcher below.
            if (deniedList.orEmpty().isEmpty()) {
                showImagePickers()
            } else {
                showPermissionRationalDialog {
                    imagePermissionSettingsLauncher.launch(it)
                }
            }
        }

    // Re-checks read permissions after returning from the settings screen
    private val imagePermissionSettingsLauncher =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
            val checkPermissions = Environment.getNotGrantedPermissions(
                this,
                Environment.getReadPermissions()
            )
            // If read permissions are still missing on return, nothing happens and the user must
            // tap add again.
            if (checkPermissions.orEmpty().isEmpty()) showImagePickers()
        }

    /**
     * Entry currently being cropped. The crop callbacks use it to find which list entry to replace
     * or restore.
     */
    private var selectedImage: AdImage? = null
    private fun onPhotoClicked(adItem: AdImage) {

        // Entries are matched by timestamp, which serves as the identity of an image throughout
        // this class.
        selectedImage = images.find { it.timestamp == adItem.timestamp }

        // Local images are cropped straight from their file path. A local image with a null url
        // does nothing.
        if (adItem.isLocal) {
            val url = adItem.url
            if (url != null) {
                val uri = Uri.fromFile(File(url))
                if (uri != null) {
                    startCrop(uri)
                } else {
                    showCropError(getString(R.string.create_ad_pick_image_error))
                }
            }
            return
        }

        // Remembers the server URL so that a cancelled or failed crop can put it back on the
        // entry.
        selectedImageServerUrl = adItem.url

        disposeOnDestroy(
            saveUploadedImageSingle(advertId, adItem.url)
                .subscribeOn(schedulers.io())
                .observeOn(schedulers.ui())
                .subscribeBy (
                    onError = {
                        selectedImageServerUrl = null
                        showCropError(getString(R.string.create_ad_pick_image_error))
                    },
                    onSuccess = { uri ->
                        selectedImage?.url = uri.toString()
                        startCrop(uri)
                    }
                )
        )
    }

    /**
     * The adapter's order becomes the new images order, and localOrder is then renumbered from 0.
     */
    private fun itemMoved(list: List<AdImage>) {
        images.clear()
        images.addAll(list)

        updateImagesLocalOrder(list)
    }

    private var selectedImageServerUrl: String? = null
    /**
     * Downloads a remote image into a temp file, forcing the https scheme and copying in 2048-byte
     * chunks until read returns -1. It returns a content Uri through FileProvider, whose authority
     * (package name plus ".fileprovider") must match the provider declared for the app. I/O errors
     * reach the caller's onError.
     */
    private fun saveUploadedImageSingle(adId: Int, imageUrl: String): Single<Uri> {
        return Single.fromCallable {
            val mediaFile = FileUtil.createTmpFile(this, adId, "jpg")
            val myUrl = URL(imageUrl.replace("http://", "https://"))
            myUrl.openStream().use { conn ->
                FileOutputStream(mediaFile).use { fos ->
                    val byteArray = ByteArray(2048)
                    var i = conn.read(byteArray)

                    while (i != -1) {
                        fos.write(byteArray, 0, i)
                        i = conn.read(byteArray)
                    }
                }
            }

            FileProvider.getUriForFile(
                applicationContext,
                applicationContext.packageName + ".fileprovider",
                mediaFile
            )
        }
    }

    private fun startCrop(uri: Uri) {
        // The crop output is scaled to fit within 1200x1200 while keeping its aspect ratio, at
        // compress quality 100. Flipping and guidelines are off, and padding ratio 0 makes the
        // initial crop window cover the whole image.
        val cropImageOptions = CropImageOptions()
        cropImageOptions.allowFlipping = false
        cropImageOptions.guidelines = CropImageView.Guidelines.OFF
        cropImageOptions.activityTitle = getString(R.string.activity_edit_photo)
        cropImageOptions.cropMenuCropButtonTitle = getString(R.string.activity_edit_crop_action)
        cropImageOptions.initialCropWindowPaddingRatio = 0f
        cropImageOptions.outputRequestSizeOptions = CropImageView.RequestSizeOptions.RESIZE_INSIDE
        cropImageOptions.outputRequestHeight = 1200
        cropImageOptions.outputRequestWidth = 1200
        cropImageOptions.outputCompressQuality = 100

        cropImageLauncher.launch(
            CropImageContractOptions(
                uri = uri,
                cropImageOptions = cropImageOptions
            )
        )
    }

    private fun removeImageClicked(adItem: AdImage) {

        // The entry is removed by timestamp. The list is then pushed to the adapter, which can
        // bring the add block back.
        images.removeAt(
            images.indexOfFirst { it.timestamp == adItem.timestamp }
        )

        swapItems(images)
    }

    private fun checkImagePermissions() {
        val deniedList = Environment.getNotGrantedPermissions(
            this,
            Environment.getCameraPermissions(false)
        )
        // If no camera permission is missing, the source chooser opens at once; otherwise only the
        // missing ones are requested.
        if (deniedList.isEmpty()) {
            showImagePickers()
        } else {
            imagePermissionLauncher.launch(deniedList)
        }
    }

    private fun showImagePickers() {
        // The chooser reports the user's choice back through photoSourceSelected.
        SourceChooserFragment.newInstance(
            items = listOf(SourceItem.CAMERA, SourceItem.GALLERY, SourceItem.FROM_DEVICE)
        )
            .show(supportFragmentManager)
    }

    private fun handleFishBunResult(data: Intent) {
        val uriList = parseCustomGalleryUri(data)
        // Each Uri is copied by its own subscription on the computation scheduler, so images may
        // be appended in order of completion rather than selection.
        uriList.forEach {
            handleLauncherResult(it)
        }
    }

    private val finBunLauncher = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) { result ->
        if (result.resultCode != RESULT_OK) {
            // A cancelled gallery, or one that returns no data, adds nothing.
            return@registerForActivityResult
        }
        val data = result.data ?: return@registerForActivityResult
        handleFishBunResult(data)
    }

    private val cropImageLauncher =
        registerForActivityResult(CropImageContract()) { result ->
            if (result.isSuccessful) {
                handleCropSuccessResult(result)
            } else {
                // Restores the URL saved in onPhotoClicked, then clears it so a later crop starts
                // clean.
                selectedImage?.url = selectedImageServerUrl
                selectedImageServerUrl = null
            }
        }

    private fun handleCropSuccessResult(result: CropImageView.CropResult) {
        val uri = result.uriContent
        val item = selectedImage

        // A missing output Uri or selected entry is reported to the user, and nothing changes.
        if (uri == null || item == null) {
            val message = getString(R.string.create_ad_pick_image_error)
            showCropError(message)
            return
        }

        try {
            // Passing the selected entry makes addImage replace it in place, keeping its imageId
            // but giving it a new timestamp.
            handleLauncherResult(uri, item.imageId, item)
        } catch (e: IOException) {
            e.printStackTrace()
        }
    }

    private fun showCropError(message: String) {
        Toast.makeText(this, message, Toast.LENGTH_LONG).show()
    }

    private fun closeScreen() {
        // RESULT_OK tells the caller the images were saved.
        setResult(RESULT_OK)
        finish()
    }

    lateinit private var adapter: AdImageAdapter

    /**
     * Shared ordered list; its order is both the display order and the order sent on save.
     */
    private var images = mutableListOf<AdImage>()

    lateinit private var itemTouchHelper: ItemTouchHelper

    lateinit var binding: ActivityEditPhotosBinding

    /**
     * Stays -1 when the intent has no advert id extra.
     */
    private var advertId: Int = -1

    companion object {
        @JvmStatic
        fun getIntent(context: Context, adItemId: Int): Intent {
            // This extra key must match the one read in onCreate.
            return Intent(context, EditAdImagesActivity::class.java)
                .putExtra("com.syverix.uneguimn.EXTRA_AD_ITEM_ID", adItemId)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = ActivityEditPhotosBinding.inflate(layoutInflater)

        setContentView(binding.root)

        enableToolbarWithHomeAsUp()

        initWidget()

        // Read after initWidget, which is safe because the click handlers use advertId only when
        // tapped later.
        advertId = intent.getIntExtra("com.syverix.uneguimn.EXTRA_AD_ITEM_ID", -1)

        loadDraft(advertId)
    }

    private fun loadDraft(advertId: Int) {
        // Settings come first so the limit is known; the advert's images load next. The loader
        // stays visible from subscription until the chain ends either way.
        disposeOnDestroy(
            settingsInteractor.userSettings()
                .doOnSuccess { settings ->
                    maxPhotoCount = settings.advertImagesCount.takeIf { it != 0 }
                        ?: 8
                }
                .observeOn(schedulers.ui())
                .flatMap { advertInteractor.getAdImages(advertId) }
                .doOnSubscribe { binding.loader.visibility = View.VISIBLE }
                .doFinally { binding.loader.visibility = View.GONE }
                .observeOn(schedulers.ui())
                .subscribeBy(
                    onError = {
                        val message = if (ErrorHandling.isNetworkException(it)) getString(R.string.connection_error) else it.localizedMessage ?: getString(R.string.connection_error)
                        Toast.makeText(this, message, Toast.LENGTH_LONG).show()
                    },
                    onSuccess = { list ->
                        images.addAll(list)

                        swapItems(list)
                    }
                )
        )
    }

    /**
     * Besides pushing items to the adapter, also decides whether the add block is shown.
     */
    private fun swapItems(items: List<AdImage>) {
        adapter.swapItems(items)

        showAddPhotoBlock(itemsCount = items.size)

    }

    private fun showAddPhotoBlock(itemsCount: Int) {
        // For example, with maxPhotoCount 8, seven images keep the add block visible and eight
        // hide it.
        binding.photoGroup.visibility = if (itemsCount < maxPhotoCount) View.VISIBLE else View.GONE
    }

    private fun saveImages() {
        // Renumbers localOrder from list position before anything is sent.
        updateImagesLocalOrder(images)

        val uploadImages = mutableListOf<AdImage>()
        images.forEach { adImage ->
            if (adImage.isLocal) {
                uploadImages.add(adImage)
            }
        }

        // The full list is saved first. andThen starts the upload of local images only after the
        // save completes, and when there are none the chain completes immediately.
        disposeOnDestroy(
            advertInteractor.saveAdImages(advertId, images)
                .andThen(
                    if (uploadImages.isEmpty())
                        Completable.complete()
                    else
                        advertInteractor.uploadAdImages(uploadImages)
                )
                .doOnSubscribe { binding.loader.visibility = View.VISIBLE }
                .doFinally { binding.loader.visibility = View.GONE }
                .subscribeBy (onComplete = {
                    closeScreen()
                }, onError = {
                    binding.btnNextAction.isEnabled = true
                    val message = if (ErrorHandling.isNetworkException(it)) getString(R.string.connection_error) else it.getLocalizedMessage()
                    AlertDialogFactory.createDialog(
                        this, getString(R.string.imageUploadError),
                        message,
                        getString(R.string.retry),
                        { dialog, _ -> saveImages(); dialog.dismiss() },
                        getString(R.string.cancel),
                        { dialog, _ -> dialog.dismiss() },
                        null
                    )
                })
        )
    }

    /**
     * With the defaults, the picture is appended as new. With an imageItem, it replaces that entry
     * and takes the given imageId.
     */
    private fun handleLauncherResult(uri: Uri, imageId: Int = -1, imageItem: AdImage? = null) {
        disposeOnDestroy(
            ImageUtil.createTempFileSingle(this, uri, advertId)
                .map { it.absolutePath }
                .subscribeOn(schedulers.computation())
                .observeOn(schedulers.ui())
                .subscribeBy(
                    onError = {
                        showCropError(getString(R.string.create_ad_pick_image_error))
                    },
                    onSuccess = { filename ->
                        addImage(imageId, filename, imageItem)
                    }
                )
        )
    }

    /**
     * Finds the entry to replace by timestamp. For example, with three images, replacing the one
     * at index 1 gives localOrder 1 at position 1, while appending gives localOrder 3 at the end.
     * The new AdImage always gets a fresh timestamp.
     */
    private fun addImage(imageId: Int, filename: String, imageItem: AdImage?) {
        var replaceImagePosition = -1

        val iterator = images.iterator().withIndex()
        while (iterator.hasNext()) {
            val indexValue = iterator.next()
            if (imageItem != null && indexValue.value.timestamp == imageItem.timestamp) {
                replaceImagePosition = indexValue.index
                break
            }
        }

        val image = AdImage(filename, true, advertId).apply {
            this.imageId = imageId
            this.timestamp = System.currentTimeMillis()

            this.localOrder =
                if (replaceImagePosition != -1) replaceImagePosition else images.size
        }

        if (replaceImagePosition == -1)
            images.add(image)
        else
            images[replaceImagePosition] = image

        swapItems(images)
    }

    private fun updateImagesLocalOrder(items: List<AdImage>) {
        items.forEachIndexed { index, item ->
            item.localOrder = index
        }
    }

    /**
     * Loader visibility acts as the busy flag for every user action on the grid and the add
     * button.
     */
    private fun loaderIsGone():Boolean {
        return binding.loader.visibility == View.GONE
    }

    override fun photoSourceSelected(type: SourceType, source: SourceItem) {
        // DELETE is ignored here because this screen offers only camera, gallery and device
        // sources.
        when (source) {
            SourceItem.GALLERY -> openCustomGallery()
            SourceItem.FROM_DEVICE -> imageLauncher.launch("image/*")
            SourceItem.CAMERA -> startCamera()
            SourceItem.DELETE -> return
        }
    }

    private fun openCustomGallery() {

        // The gallery may pick only the remaining slots: with a limit of 8 and 5 shown, up to 3,
        // and it closes on its own once the limit is reached.
        FishBun.with(this)
            .setImageAdapter(GlideAdapter())
            .setIsUseDetailView(false)
            .setMaxCount(maxPhotoCount - adapter.itemCount)
            .setMinCount(1)
            .setPickerSpanCount(4)
            .setActionBarColor(
                color(R.color.greyscale_0),
                color(R.color.greyscale_0),
                false
            )
            .setDoneButtonDrawable(drawable(R.drawable.ic_done))
            .setActionBarTitleColor(color(R.color.greyscale_800))
            .setAlbumSpanCount(2, 4)
            .setButtonInAlbumActivity(false)
            .setReachLimitAutomaticClose(true)
            .setHomeAsUpIndicatorDrawable(drawable(R.drawable.ic_back_black))
            .setActionBarTitle(getString(R.string.ad_gallery_choose_title))
            .setAllViewTitle(getString(R.string.ad_gallery_choose_title))
            .setSelectCircleStrokeColor(color(R.color.colorAccent))
            .setIsShowCount(true).startAlbumWithActivityResultCallback(finBunLauncher)
    }

    private fun startCamera() {
        // The camera is launched only if a target Uri was created; the same Uri is read back in
        // the capture callback.
        selectedMediaUri = getUriForFile(this)
        selectedMediaUri?.let { imageCaptureLauncher.launch(it) }
    }

}
