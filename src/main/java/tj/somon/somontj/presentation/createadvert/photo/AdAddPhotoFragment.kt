/*
 * Runs the photo step of ad creation. The user adds images from the camera, a multi-select gallery
 * or the system content picker, then reorders, removes or crops them in a two-column grid and
 * moves on to the next step. The fragment is a passive Moxy view: it forwards clicks and activity
 * results to the presenter and carries out the View calls it gets back (binding images, opening
 * the camera, gallery or cropper, navigating). When a permission is refused, a rationale dialog
 * opens settings through permissionLauncher and saves a pending action; that action runs on return
 * only if its permissions are now granted. While the loader is shown, add, drag, reorder, click
 * and remove are ignored.
 */
package tj.somon.somontj.presentation.createadvert.photo

import tj.somon.somontj.presentation.createadvert.base.BaseAdFragment
import android.app.Activity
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
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.RecyclerView
import com.canhub.cropper.CropImageContract
import com.canhub.cropper.CropImageContractOptions
import com.canhub.cropper.CropImageOptions
import com.canhub.cropper.CropImageView
import com.github.terrakok.cicerone.Router
import com.syverix.uneguimn.R
import dagger.hilt.android.AndroidEntryPoint
import io.reactivex.rxkotlin.subscribeBy
import javax.inject.Inject
import moxy.presenter.InjectPresenter
import moxy.presenter.ProvidePresenter
import org.json.JSONObject
import tj.somon.somontj.Environment
import tj.somon.somontj.Screens
import tj.somon.somontj.databinding.FragmentAdAddPhotoBinding
import tj.somon.somontj.extension.parseCustomGalleryUri
import tj.somon.somontj.extension.showPermissionRationalDialog
import tj.somon.somontj.model.AdImage
import tj.somon.somontj.model.Suggested
import tj.somon.somontj.model.advert.AdType
import tj.somon.somontj.model.advert.Slug
import tj.somon.somontj.model.interactor.setSingleOnClickListener
import tj.somon.somontj.presentation.categoies.Category
import tj.somon.somontj.presentation.createadvert.photo.picker.PhotoChooseSourceListener
import tj.somon.somontj.presentation.createadvert.photo.picker.SourceChooserFragment
import tj.somon.somontj.presentation.createadvert.photo.picker.SourceItem
import tj.somon.somontj.presentation.createadvert.photo.picker.SourceType
import tj.somon.somontj.presentation.createadvert.ui.AdImageAdapter
import tj.somon.somontj.presentation.createadvert.ui.ImageAdapterListening
import tj.somon.somontj.presentation.global.MediaPermissionCallback
import tj.somon.somontj.utils.FileUtil
import tj.somon.somontj.utils.PhotoGridSpacingItemDecoration
import tj.somon.somontj.utils.SimpleItemTouchHelperCallback

@AndroidEntryPoint(BaseAdFragment::class)
class AdAddPhotoFragment :
    Hilt_AdAddPhotoFragment(),
    AdAddPhotoContract.View,
    PhotoChooseSourceListener {

    companion object {

        /**
         * Bundle keys filled by newInstance; of these, only ARG_IS_ALL_CATEGORIES is read directly
         * in this class, in onCreate.
         */
        private const val DRAFT_ITEM_ID_ARG = "tj.somon.somontj.draft_item_id"
        private const val AD_TYPE_ARG = "tj.somon.somontj.ad_type"
        private const val ARG_IS_EDIT_MODE = "tj.somon.somontj.is_edit_mode"
        private const val ARG_IS_ALL_CATEGORIES = "tj.somon.somontj.is_from_all_categories"

        /**
         * Packs the draft id, optional ad type (stored as Serializable, so null is allowed) and
         * the two flags into the fragment arguments.
         */
        fun newInstance(
            draftItemId: Int,
            type: AdType?,
            isEditMode: Boolean,
            isFromAllCategories: Boolean
        ): Fragment {
            val fragment = AdAddPhotoFragment()
            val args = Bundle()
            args.putInt(DRAFT_ITEM_ID_ARG, draftItemId)
            args.putSerializable(AD_TYPE_ARG, type)
            args.putBoolean(ARG_IS_EDIT_MODE, isEditMode)
            args.putBoolean(ARG_IS_ALL_CATEGORIES, isFromAllCategories)
            fragment.arguments = args
            return fragment
        }
    }

    @Inject
    lateinit var router: Router

    /**
     * Hilt injects this instance and providePresenter hands it to Moxy, which then assigns it to
     * presenter; all other code goes through presenter.
     */
    @Inject
    lateinit var ignoredPresenter: AdAddPhotoPresenter

    @InjectPresenter
    lateinit var presenter: AdAddPhotoPresenter

    /**
     * Set from the settings stream subscribed in onCreate.
     */
    private var panoramaEnabled: Boolean = false

    @ProvidePresenter
    fun providePresenter(): AdAddPhotoPresenter = ignoredPresenter

    /**
     * Action to retry after the user comes back from the settings screen, with the permissions it
     * needs; both are overwritten each time a rationale dialog callback fires. The permissions
     * start as the camera set.
     */
    private var permissionAction: (() -> Unit)? = null
    private var permissionActionPermissions = Environment.getCameraPermissions()

    private lateinit var binding: FragmentAdAddPhotoBinding
    override fun getLayoutRes(): Int = R.layout.fragment_ad_add_photo

    private lateinit var itemTouchHelper: ItemTouchHelper
    private lateinit var adapter: AdImageAdapter

    override val toolbarTitle: String
        get() = getString(R.string.ad_photo_screen_title)

    /**
     * Stays unlimited until loadImageFromStorage stores the limit passed by the presenter; a
     * pending gallery retry reuses that limit.
     */
    private var maxPhotoCount = Int.MAX_VALUE

    /**
     * The result is passed to the presenter whether granted or not, so the decision and any
     * rationale flow start from there.
     */
    private val cameraPermissionLauncher =
        registerForActivityResult(MediaPermissionCallback()) { permissionGranted ->
            presenter.loadFromCameraClicked(permissionGranted)
        }

    private val galleryPermissionLauncher =
        registerForActivityResult(MediaPermissionCallback()) { permissionGranted ->
            presenter.loadImageFromCustomClicked(permissionGranted)
        }

    /**
     * Handles the device-picker source here: if granted, it opens the system picker for any image
     * type; if denied, it shows the rationale dialog and queues the same picker launch.
     */
    private val imagePermissionLauncher =
        registerForActivityResult(MediaPermissionCallback()) { permissionGranted ->
            if (permissionGranted) {
                pickImageLauncher.launch("image/*")
            } else {
                requireActivity().showPermissionRationalDialog { intent ->
                    permissionActionPermissions = Environment.getReadPermissions()
                    permissionAction = {
                        pickImageLauncher.launch("image/*")
                    }
                    permissionLauncher.launch(intent)
                }
            }
        }

    /**
     * Only RESULT_OK with non-null data is used; a cancelled gallery gives nothing. All selected
     * URIs are pulled from the intent and passed on together.
     */
    private val galleryLauncher =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            if (result.resultCode == Activity.RESULT_OK) {
                result.data?.let { data ->
                    presenter.addLocalImages(activity, parseCustomGalleryUri(data))
                }
            }
        }

    // Runs the pending action after returning from the settings screen, if the permissions it needs are granted now
    private val permissionLauncher =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
            // A null or empty list of missing permissions counts as all granted; otherwise the
            // pending action is silently dropped.
            if (Environment.getNotGrantedPermissions(
                    requireContext(),
                    permissionActionPermissions
                ).isNullOrEmpty()
            ) {
                permissionAction?.invoke()
            }
        }

    /**
     * GetContent returns a single URI, or null when the user backs out, which is ignored.
     */
    private val pickImageLauncher =
        registerForActivityResult(ActivityResultContracts.GetContent()) { uri ->
            if (uri != null) {
                presenter.addLocalImages(requireContext(), listOf(uri))
            }
        }

    /**
     * The camera writes into the file created in openCamera, and the presenter reads it back by
     * the path saved there; a failed capture or a detached fragment drops the result.
     */
    private val imageCaptureLauncher =
        registerForActivityResult(ActivityResultContracts.TakePicture()) { isSuccess ->
            if (isSuccess) {
                context?.let { presenter.retrievedCameraResult(it) }
            }
        }

    /**
     * A refused read permission here just leaves the crop unstarted.
     */
    private val cropPermissionLauncher =
        registerForActivityResult(MediaPermissionCallback()) { permissionGranted ->
            if (permissionGranted) {
                presenter.cropIsGranted()
            }
        }

    /**
     * A failed or cancelled crop makes the presenter clear its selected image so no stale
     * selection remains.
     */
    private val cropImageLauncher =
        registerForActivityResult(CropImageContract()) { result ->
            if (result.isSuccessful) {
                handleCropSuccessResult(result)
            } else {
                presenter.clearSelectedImage()
            }
        }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Keeps this instance across configuration changes, so fields such as maxPhotoCount and
        // the pending permission action survive rotation.
        setRetainInstance(true)
        transitArgumentToPresenter(presenter)
        arguments?.let {
            // The flag is passed only when present, so without the key the presenter keeps its own
            // default.
            if (it.containsKey(ARG_IS_ALL_CATEGORIES)) {
                presenter.setIsFromAllCategories(it.getBoolean(ARG_IS_ALL_CATEGORIES, false))
            }
        }

        sendPostAdStepEvent(presenter, toolbarTitle)
        // Disposed with the fragment, so the subscription cannot update a destroyed instance.
        settingsInteractor.settings()
            .subscribeBy { panoramaEnabled = it.panoramaEnabled }
            .disposeOnDestroy()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = FragmentAdAddPhotoBinding.inflate(inflater)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initAdapter()
        binding.btnAddImage.setSingleOnClickListener {
            // Ignores taps while images are being processed.
            if (!loaderIsGone()) return@setSingleOnClickListener
            showImagePickers()
        }
        binding.btnNextAction.setSingleOnClickListener {
            handleNextBtnClick()
        }

        // Called after initAdapter, so the lateinit adapter already exists if the presenter binds
        // images right away; it pairs with onDetach in onDestroyView.
        presenter.onAttach()
    }

    private fun loaderIsGone(): Boolean = binding.loader.isGone

    private fun initAdapter() {
        // Two columns, matching the span count given to the spacing decoration below.
        binding.rvImages.layoutManager = GridLayoutManager(activity, 2)

        val spacing = resources.getDimensionPixelOffset(R.dimen.photo_spacing)
        val decoration = PhotoGridSpacingItemDecoration(2, spacing, false)
        binding.rvImages.addItemDecoration(decoration)

        // Every callback checks the loader first, so drag, reorder, open and delete do nothing
        // while the presenter is busy.
        val imageAdapterListening = object : ImageAdapterListening {
            override fun onStartDrag(viewHolder: RecyclerView.ViewHolder) {
                if (loaderIsGone()) itemTouchHelper.startDrag(viewHolder)
            }

            override fun onItemMoved(items: List<AdImage>) {
                if (loaderIsGone()) presenter.itemMoved(items)
            }

            override fun onItemClick(image: AdImage) {
                if (loaderIsGone()) presenter.onPhotoClicked(image)
            }

            override fun onItemRemove(image: AdImage) {
                if (loaderIsGone()) presenter.removeImageClicked(image)
            }
        }
        adapter = AdImageAdapter(imageAdapterListening)

        binding.rvImages.adapter = adapter
        // Drag starts only through onStartDrag, and the callback reports moves to the adapter,
        // which passes the new order to onItemMoved.
        val callback = SimpleItemTouchHelperCallback(adapter)
        itemTouchHelper = ItemTouchHelper(callback)
        itemTouchHelper.attachToRecyclerView(binding.rvImages)
    }

    override fun onSaveInstanceState(outState: Bundle) {
        // The presenter writes its state into outState before super saves the rest.
        presenter.onSaveInstanceStateCalled(outState)
        super.onSaveInstanceState(outState)
    }

    override fun onViewStateRestored(savedInstanceState: Bundle?) {
        // Only restoring runs the presenter's restore; a first creation passes a null bundle and
        // skips it.
        savedInstanceState?.let { presenter.onViewStateRestoredCalled(it) }
        super.onViewStateRestored(savedInstanceState)
    }

    override fun onDestroyView() {
        presenter.onDetach()
        super.onDestroyView()
    }

    /**
     * Offers three sources; the user's choice arrives in photoSourceSelected through the
     * PhotoChooseSourceListener interface.
     */
    private fun showImagePickers() {
        SourceChooserFragment.newInstance(
            SourceType.IMAGE,
            listOf(
                SourceItem.CAMERA,
                SourceItem.GALLERY,
                SourceItem.FROM_DEVICE
            )
        )
            .show(childFragmentManager)
    }

    /**
     * Each source first asks for its permission; DELETE is not offered by showImagePickers and
     * does nothing here.
     */
    override fun photoSourceSelected(type: SourceType, source: SourceItem) {
        when (source) {
            SourceItem.FROM_DEVICE -> imagePermissionLauncher
                .launch(Environment.getReadPermissions())

            SourceItem.CAMERA -> cameraPermissionLauncher
                .launch(Environment.getCameraPermissions())

            SourceItem.GALLERY -> galleryPermissionLauncher
                .launch(Environment.getReadPermissions())

            SourceItem.DELETE -> Unit
        }
    }

    /**
     * Passes the limit and the current photo count to the gallery. In the denied branch, the
     * queued retry reads adapter.itemCount when it runs, so photos added in the meantime are
     * counted.
     */
    override fun loadImageFromStorage(permissionGranted: Boolean, maxPhotoCount: Int) {
        this.maxPhotoCount = maxPhotoCount
        if (permissionGranted) {
            openCustomGallery(this.maxPhotoCount, adapter.itemCount, galleryLauncher)
        } else {
            requireActivity().showPermissionRationalDialog { intent ->
                permissionActionPermissions = Environment.getReadPermissions()
                permissionAction = {
                    openCustomGallery(
                        maxPhotoCount,
                        adapter.itemCount,
                        galleryLauncher
                    )
                }
                permissionLauncher.launch(intent)
            }
        }
    }

    /**
     * Does nothing when detached. The queued retry captures the activity present when the dialog
     * was shown.
     */
    override fun loadFromCamera(id: Int, permissionGranted: Boolean) {
        activity?.let {
            if (permissionGranted) {
                openCamera(it, id)
            } else {
                requireActivity().showPermissionRationalDialog { intent ->
                    permissionActionPermissions = Environment.getCameraPermissions()
                    permissionAction = {
                        openCamera(it, id)
                    }
                    permissionLauncher.launch(intent)
                }
            }
        }
    }

    override fun showAddPhotoBlock(show: Boolean) {
        binding.btnAddImage.isVisible = show
    }

    override fun showEmptyState(show: Boolean) {
        binding.emptyStateGroup.isVisible = show
    }

    /**
     * Disabling Next and showing the loader go together; the loader's visibility is also what
     * gates adding and editing photos.
     */
    override fun showLoadingProgress(show: Boolean) {
        binding.btnNextAction.isEnabled = !show
        binding.loader.isVisible = show
    }

    /**
     * Saves the temp file path in the presenter before launching, because TakePicture reports only
     * success and the presenter must find the image from that path. The authority is the package
     * name plus ".fileprovider" and has to match a declared FileProvider.
     */
    private fun openCamera(activity: FragmentActivity, id: Int) {
        val imageFile = FileUtil.createTmpFile(activity, id, "jpg")
        presenter.savePhotoPath(FileUtil.convertPathToFilePath(imageFile.absolutePath))
        val photoURI = FileProvider.getUriForFile(
            activity.applicationContext,
            activity.applicationContext.packageName + ".fileprovider",
            imageFile
        )
        imageCaptureLauncher.launch(photoURI)
    }

    override fun bindImages(images: List<AdImage>) {
        adapter.swapItems(images)
    }

    /**
     * A false value leaves the current button label as it is.
     */
    override fun changeBtnTitle(isLastStep: Boolean) {
        if (isLastStep) {
            binding.btnNextAction.setText(R.string.btn_next_step)
        }
    }

    override fun checkCropPermissions() {
        cropPermissionLauncher.launch(Environment.getReadPermissions())
    }

    /**
     * RESIZE_INSIDE with 1200 by 1200 fits the output in that box and keeps the aspect ratio, so a
     * 4000 by 3000 crop comes out at 1200 by 900. Zero padding starts the crop window over the
     * whole image, and quality 100 adds no extra compression loss.
     */
    override fun startCropScreen(uri: Uri) {
        cropImageLauncher.launch(
            CropImageContractOptions(
                uri = uri,
                cropImageOptions = CropImageOptions(
                    allowFlipping = false,
                    guidelines = CropImageView.Guidelines.OFF,
                    activityTitle = getString(R.string.activity_edit_photo),
                    cropMenuCropButtonTitle = getString(R.string.activity_edit_crop_action),
                    initialCropWindowPaddingRatio = 0f,
                    outputRequestSizeOptions = CropImageView.RequestSizeOptions.RESIZE_INSIDE,
                    outputRequestHeight = 1200,
                    outputRequestWidth = 1200,
                    outputCompressQuality = 100,
                )
            )
        )
    }

    /**
     * When finishing, it returns to the finish screen. Otherwise the slug picks the next step, for
     * example real estate with a floor plan goes to the floor plan screen and without one to the
     * pair step. Unlisted slugs go to the suggest screen.
     */
    override fun openNextScreen(
        id: Int,
        type: AdType,
        category: Category,
        isEditMode: Boolean,
        isFinishing: Boolean,
        isFloorPlan: Boolean
    ) {
        if (isFinishing) {
            backToFinishScreen(router, id, type)
        } else {
            router.navigateTo(
                when (type.slug) {
                    Slug.REAL_ESTATE -> if (isFloorPlan) {
                        Screens.AdFloorPlanScreen(id, type)
                    } else {
                        Screens.AdPairStepScreen(id, type)
                    }
                    Slug.SERVICES -> Screens.AdFinalStepScreen(id, type)
                    Slug.AUTO -> Screens.AdCategoryScreen(type.id, id, type)
                    else -> Screens.AdSuggestScreen(id, type)
                }
            )
        }
    }

    /**
     * Only THINGS leads to the pair step; real estate, auto and every other slug go to the price
     * screen.
     */
    override fun openNextScreenFromAllCategories(
        id: Int,
        type: AdType,
        category: Category,
        isEditMode: Boolean
    ) {
        router.navigateTo(
            when (type.slug) {
                Slug.REAL_ESTATE, Slug.AUTO, Slug.THINGS -> when {
                    type.slug == Slug.THINGS -> Screens.AdPairStepScreen(id, type)
                    type.slug == Slug.AUTO -> Screens.AdPriceScreen(id, type)
                    else -> Screens.AdPriceScreen(id, type)
                }
                else -> Screens.AdPriceScreen(id, type)
            }
        )
    }

    /**
     * Finishing returns to the finish screen, as in openNextScreen; otherwise it opens category
     * selection for the given category id.
     */
    override fun openCategoryScreen(
        categoryId: Int,
        adId: Int,
        type: AdType,
        isFinishing: Boolean
    ) {
        if (isFinishing) {
            backToFinishScreen(router, adId, type)
        } else {
            router.navigateTo(Screens.AdCategoryScreen(categoryId, adId, type))
        }
    }

    /**
     * The value is null when the crop has no content URI or the fragment has no activity (and also
     * if the presenter call yields null); in that case the crop error is shown.
     */
    private fun handleCropSuccessResult(result: CropImageView.CropResult) {
        val successOrErrorHandled = result.uriContent?.let {
            activity?.let { activity ->
                presenter.retrievedCroppedImage(
                    activity,
                    it
                )
            }
        }
        if (successOrErrorHandled == null) {
            handleCropError(result.error)
        }
    }

    private fun handleCropError(exception: java.lang.Exception?) {
        // Falls back to a generic pick-image error when there is no exception or it has no
        // message.
        val message = exception?.message ?: getString(R.string.create_ad_pick_image_error)
        Toast.makeText(activity, message, Toast.LENGTH_LONG).show()
    }

    override fun onNextActionClick() {
        presenter.onNextActionClicked()
    }

    override fun openSuggestedScreen(
        adId: Int,
        type: AdType,
        suggested: List<Suggested>
    ) {
        router.navigateTo(
            Screens.AdSuggestScreen(adId, type, suggested)
        )
    }

    override fun openNextScreen(id: Int, type: AdType, isEditMode: Boolean) {
        // nothing
    }

    /**
     * The error details are not shown on this screen; the presenter simply continues to the next
     * screen using this step's title.
     */
    override fun checkErrors(errorJson: JSONObject) {
        presenter.goToNextScreen(toolbarTitle)
    }
}
