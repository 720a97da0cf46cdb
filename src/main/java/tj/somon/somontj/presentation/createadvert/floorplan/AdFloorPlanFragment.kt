/*
 * Runs the create-advert step where the user attaches one floor-plan image, previews it, crops it,
 * removes it or moves on. Each user action first goes through a permission launcher, and only its
 * granted callback starts the camera, gallery or device picker, or forwards the preview tap to the
 * presenter. Picked, captured and cropped images go to the Moxy presenter, which calls back view
 * methods such as addImage, bindFloorPlanIconBlock, startCropScreen and openNextScreen. The
 * presenter is attached in onViewCreated and detached in onDestroyView, and saved state passes
 * through it both ways. Taps on the picker, preview and remove controls are ignored while the
 * loader is visible.
 */
package tj.somon.somontj.presentation.createadvert.floorplan

import tj.somon.somontj.presentation.createadvert.base.BaseAdFragment
import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.FileProvider
import androidx.core.view.isGone
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.canhub.cropper.CropImageContract
import com.canhub.cropper.CropImageContractOptions
import com.canhub.cropper.CropImageOptions
import com.canhub.cropper.CropImageView
import com.github.terrakok.cicerone.Router
import com.syverix.uneguimn.R
import dagger.hilt.android.AndroidEntryPoint
import java.io.File
import javax.inject.Inject
import moxy.presenter.InjectPresenter
import moxy.presenter.ProvidePresenter
import org.json.JSONObject
import tj.somon.somontj.Environment
import tj.somon.somontj.Screens
import tj.somon.somontj.databinding.FragmentAdFloorPlanPhotoBinding
import tj.somon.somontj.extension.parseCustomGalleryUri
import tj.somon.somontj.helper.GlideSyverix
import tj.somon.somontj.model.AdImage
import tj.somon.somontj.model.advert.AdType
import tj.somon.somontj.model.interactor.setSingleOnClickListener
import tj.somon.somontj.presentation.createadvert.photo.picker.PhotoChooseSourceListener
import tj.somon.somontj.presentation.createadvert.photo.picker.SourceChooserFragment
import tj.somon.somontj.presentation.createadvert.photo.picker.SourceItem
import tj.somon.somontj.presentation.createadvert.photo.picker.SourceType
import tj.somon.somontj.presentation.global.MediaPermissionCallback
import tj.somon.somontj.utils.FileUtil

@AndroidEntryPoint(BaseAdFragment::class)
class AdFloorPlanFragment : Hilt_AdFloorPlanFragment(), AdFloorPlanContract.View, PhotoChooseSourceListener {

    @InjectPresenter
    lateinit var presenter: AdFloorPlanPresenter

    @Inject
    lateinit var ignoredPresenter: AdFloorPlanPresenter

    private lateinit var binding: FragmentAdFloorPlanPhotoBinding

    @Inject
    lateinit var router: Router

    /**
     * All launchers are registered as property initializers because the Activity Result API
     * requires registration before the fragment reaches STARTED.
     */
    private val cameraPermissionLauncher =
        registerForActivityResult(MediaPermissionCallback()) { hasCameraPermission ->
            if (hasCameraPermission) {
                presenter.loadFromCameraClicked()
            }
        }

    /**
     * TakePicture writes into the URI given at launch, and the flag is true only when the capture
     * succeeded. No path is passed here, because loadFromCamera gave the file location to the
     * presenter before launching.
     */
    private val imageCaptureLauncher =
        registerForActivityResult(ActivityResultContracts.TakePicture()) { isSuccessful ->
            if (isSuccessful) {
                presenter.retrievedCameraResult(requireContext())
            }
        }

    private val galleryPermissionLauncher =
        registerForActivityResult(MediaPermissionCallback()) { hasGalleryPermission ->
            if (hasGalleryPermission) {
                // The gallery result comes back through galleryLauncher, and handlePickImageResult
                // uses only the first returned URI.
                openCustomGallery(1, 0, galleryLauncher)
            }
        }

    private val galleryLauncher =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            if (result.resultCode == Activity.RESULT_OK) {
                result.data?.let { handlePickImageResult(it) }
            }
        }

    private val pickImagePermissionLauncher =
        registerForActivityResult(MediaPermissionCallback()) { hasPermission ->
            if (hasPermission) {
                pickImageLauncher.launch("image/*")
            }
        }

    private val pickImageLauncher =
        registerForActivityResult(ActivityResultContracts.GetContent()) { uri ->
            uri?.let {
                presenter.addLocalImage(requireContext(), it)
            }
        }

    private val cropPermissionLauncher =
        registerForActivityResult(MediaPermissionCallback()) { hasPermission ->
            if (hasPermission) {
                // This runs after the user taps the existing preview and read access is granted.
                presenter.onFloorPlanClick()
            }
        }

    private val cropImageLauncher =
        registerForActivityResult(CropImageContract()) { result ->
            if (result.isSuccessful) {
                // Failed or cancelled crops are dropped silently. A successful result with no URI
                // is reported through handleCropError.
                handleCropSuccessResult(result)
            }
        }

    @ProvidePresenter
    fun providePresenter(): AdFloorPlanPresenter = ignoredPresenter

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // The retained instance keeps this fragment object, its launchers included, across
        // configuration changes.
        retainInstance = true

        // Runs in onCreate, so the presenter has its arguments before onViewCreated calls
        // presenter.onAttach.
        transitArgumentToPresenter(presenter)

        sendPostAdStepEvent(presenter, toolbarTitle)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        binding = FragmentAdFloorPlanPhotoBinding.inflate(inflater)
        return binding.root
    }

    override val toolbarTitle: String get() = getString(R.string.ad_flooplan_screen_title)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // While loading, picker, remove and preview taps are swallowed. The next button is instead
        // disabled by showLoadingProgress.
        binding.addPhotoContainer.setSingleOnClickListener {
            if (loaderIsGone) {
                showImagePickers()
            }
        }

        binding.btnNextAction.setOnClickListener { handleNextBtnClick() }

        presenter.onAttach()

        binding.ivRemove.setOnClickListener {
            if (loaderIsGone) {
                presenter.removeImageClicked()
            }
        }

        binding.ivPreview.setOnClickListener {
            if (loaderIsGone) {
                cropPermissionLauncher.launch(Environment.getReadPermissions())
            }
        }
    }

    /**
     * The presenter writes its state into the bundle before super saves the view hierarchy.
     */
    override fun onSaveInstanceState(outState: Bundle) {
        presenter.onSaveInstanceStateCalled(outState)
        super.onSaveInstanceState(outState)
    }

    override fun onViewStateRestored(savedInstanceState: Bundle?) {
        presenter.onViewStateRestoredCalled(savedInstanceState)
        super.onViewStateRestored(savedInstanceState)
    }

    override fun onDestroyView() {
        // Detaching before super keeps presenter callbacks from reaching the binding after the
        // view is gone.
        presenter.onDetach()
        super.onDestroyView()
    }

    private fun showImagePickers() {
        SourceChooserFragment.newInstance(
            items = listOf(SourceItem.CAMERA, SourceItem.GALLERY, SourceItem.FROM_DEVICE)
        ).show(childFragmentManager)
    }

    /**
     * Only the three sources offered in showImagePickers are handled. Any other item is ignored.
     */
    override fun photoSourceSelected(type: SourceType, source: SourceItem) {
        when (source) {
            SourceItem.CAMERA -> cameraPermissionLauncher.launch(Environment.getCameraPermissions(false))
            SourceItem.GALLERY -> galleryPermissionLauncher.launch(Environment.getReadPermissions())
            SourceItem.FROM_DEVICE -> pickImagePermissionLauncher.launch(Environment.getReadPermissions())
            else -> { /*NOP*/ }
        }
    }

    /**
     * If the fragment has no activity, no file is created and the camera is not started. The path
     * is stored with the presenter before launch so the capture callback can find the file. The
     * FileProvider authority, package name plus ".fileprovider", has to match a provider declared
     * in the manifest, or getUriForFile throws.
     */
    override fun loadFromCamera(draftItemId: Int) {
        activity?.let { activity ->
            val outputFile: File = FileUtil.createTmpFile(activity, draftItemId, "jpg")
            presenter.savePhotoPath(FileUtil.convertPathToFilePath(outputFile.absolutePath))
            val uri = FileProvider.getUriForFile(activity.applicationContext, activity.applicationContext.packageName + ".fileprovider", outputFile)

            imageCaptureLauncher.launch(uri)
        }
    }

    /**
     * The two groups are mutually exclusive, so the add prompt and the plan icon never show
     * together.
     */
    override fun bindFloorPlanIconBlock(hasFloorPlan: Boolean) {
        binding.addFloorPlanGroup.isVisible = !hasFloorPlan
        binding.iconFloorPlanGroup.isVisible = hasFloorPlan
    }

    override fun addImage(image: AdImage) {
        GlideSyverix.with(this)
            .load(image.url)
            .transform(RoundedCorners(resources.getDimensionPixelOffset(R.dimen.corner_8dp_radius)))
            .into(binding.ivPreview)
    }

    override fun changeBtnTitle(hasNextStep: Boolean) {
        binding.btnNextAction.setText(if (hasNextStep) R.string.btn_next_step else R.string.btn_skip_photo)
    }

    /**
     * RESIZE_INSIDE keeps the aspect ratio and only shrinks the output to fit 1200×1200. For
     * example, a 3000×2000 crop becomes 1200×800, while an 800×600 crop stays as it is. Quality
     * 100 means the least JPEG compression.
     */
    override fun startCropScreen(uri: Uri) {
        cropImageLauncher.launch(
            CropImageContractOptions(uri, CropImageOptions().apply {
                allowFlipping = false
                guidelines = CropImageView.Guidelines.OFF
                activityTitle = getString(R.string.activity_edit_photo)
                cropMenuCropButtonTitle = getString(R.string.activity_edit_crop_action)
                // A zero padding ratio makes the initial crop window cover the whole image.
                initialCropWindowPaddingRatio = 0f
                outputRequestSizeOptions = CropImageView.RequestSizeOptions.RESIZE_INSIDE
                outputRequestHeight = 1200
                outputRequestWidth = 1200
                outputCompressQuality = 100
            })
        )
    }

    /**
     * The edit branch returns to the finish screen instead of pushing the category step.
     */
    override fun openCategoryScreen(
        rubricTypeId: Int,
        draftItemId: Int,
        type: AdType,
        isEditMode: Boolean,
    ) {
        // Edit mode returns to the finish screen instead of pushing a new step.
        if (isEditMode) {
            backToFinishScreen(router, draftItemId, type)
        } else {
            router.navigateTo(Screens.AdCategoryScreen(rubricTypeId, draftItemId, type))
        }
    }

    /**
     * An intent that yields no URIs adds nothing.
     */
    private fun handlePickImageResult(intent: Intent) {
        parseCustomGalleryUri(intent)
            .firstOrNull()
            ?.let { presenter.addLocalImage(requireContext(), it) }
    }

    /**
     * When uriContent is null, the error is handled even if it is itself null, so handleCropError
     * must accept null.
     */
    private fun handleCropSuccessResult(result: CropImageView.CropResult) {
        result.uriContent?.let { uri ->
            presenter.retrievedCroppedImage(activity, uri)
        } ?: result.error.let { handleCropError(it) }
    }

    /**
     * When the exception or its message is null, a generic localized error text is shown instead.
     */
    private fun handleCropError(e: Exception?) {
        Toast.makeText(
            activity,
            e?.message ?: getString(R.string.create_ad_pick_image_error),
            Toast.LENGTH_LONG
        ).show()
    }

    override fun onNextActionClick() {
        presenter.onNextActionClicked()
    }

    /**
     * This also drives loaderIsGone, which the tap handlers in onViewCreated check.
     */
    override fun showLoadingProgress(isLoading: Boolean) {
        binding.loader.isVisible = isLoading
        binding.btnNextAction.isEnabled = !isLoading
    }

    /**
     * With backToFinish, the user returns to the finish screen. Otherwise the pair step is pushed
     * onto the router stack.
     */
    override fun openNextScreen(draftItemId: Int, type: AdType, backToFinish: Boolean) {
        if (backToFinish) {
            backToFinishScreen(router, draftItemId, type)
        } else {
            router.navigateTo(Screens.AdPairStepScreen(draftItemId, type))
        }
    }

    /**
     * The error payload is not read here. The flow goes on through the presenter, using this
     * screen's title.
     */
    override fun checkErrors(errorJson: JSONObject) {
        presenter.goToNextScreen(toolbarTitle)
    }

    private val loaderIsGone get() = binding.loader.isGone

    override fun getLayoutRes(): Int =
        R.layout.fragment_ad_floor_plan_photo

    companion object {
        fun newInstance(
            draftItemId: Int,
            type: AdType?,
            isEditMode: Boolean,
            isFromAllCategories: Boolean
        ): Fragment =
            AdFloorPlanFragment().apply {
                // type may be null, and putSerializable then stores a null under its key.
                arguments = Bundle().apply {
                    putInt("tj.somon.somontj.draft_item_id", draftItemId)
                    putSerializable("tj.somon.somontj.ad_type", type)
                    putBoolean("tj.somon.somontj.is_edit_mode", isEditMode)
                    putBoolean("tj.somon.somontj.is_from_all_categories", isFromAllCategories)
                }
            }
    }
}
