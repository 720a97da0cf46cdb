/*
 * Collects the video for an ad being created or edited: the user records one with the camera,
 * picks one from the gallery, or types a YouTube link. User actions go to the Moxy presenter,
 * which calls back through the view methods to show the uploaded Cloudinary preview, its duration,
 * upload progress, errors and navigation. Before the source chooser opens, camera permissions are
 * checked. On denial, a rationale dialog leads to a settings-style activity, and on return the
 * permissions are checked again before the chooser opens. The binding exists only between
 * onCreateView and onDestroyView, so view updates use null-safe calls and become no-ops outside
 * that window.
 */
package tj.somon.somontj.presentation.createadvert.video

import tj.somon.somontj.presentation.createadvert.base.BaseAdFragment
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.media.MediaMetadataRetriever
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.FileProvider
import androidx.core.view.isGone
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.swiperefreshlayout.widget.CircularProgressDrawable
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.bumptech.glide.request.RequestOptions
import com.cloudinary.android.MediaManager
import com.github.terrakok.cicerone.Router
import com.syverix.uneguimn.R
import dagger.hilt.android.AndroidEntryPoint
import java.util.concurrent.TimeUnit
import javax.inject.Inject
import moxy.presenter.InjectPresenter
import moxy.presenter.ProvidePresenter
import org.json.JSONObject
import timber.log.Timber
import tj.somon.somontj.AlertDialogFactory
import tj.somon.somontj.Environment
import tj.somon.somontj.databinding.FragmentAdVideoBinding
import tj.somon.somontj.extension.color
import tj.somon.somontj.extension.getVideoPreview
import tj.somon.somontj.extension.showPermissionRationalDialog
import tj.somon.somontj.helper.GlideSyverix
import tj.somon.somontj.model.advert.AdType
import tj.somon.somontj.model.advert.CloudinaryVideo
import tj.somon.somontj.model.interactor.setSingleOnClickListener
import tj.somon.somontj.presentation.createadvert.photo.picker.PhotoChooseSourceListener
import tj.somon.somontj.presentation.createadvert.photo.picker.SourceChooserFragment
import tj.somon.somontj.presentation.createadvert.photo.picker.SourceItem
import tj.somon.somontj.presentation.createadvert.photo.picker.SourceType
import tj.somon.somontj.presentation.global.MediaPermissionCallback
import tj.somon.somontj.utils.FileUtil

/**
 * Hilt generates the Hilt_AdVideoFragment superclass, which extends the BaseAdFragment class named
 * in the annotation.
 */
@AndroidEntryPoint(BaseAdFragment::class)
class AdVideoFragment : Hilt_AdVideoFragment(), AdVideoContract.View, PhotoChooseSourceListener {

    override fun getLayoutRes() = R.layout.fragment_ad_video

    /**
     * Read once at construction and used only to build the preview image URL of an uploaded video.
     */
    private val mediaManager = MediaManager.get()

    /**
     * Cleared in onDestroyView so the fragment holds no views after they are destroyed.
     */
    private var binding: FragmentAdVideoBinding? = null

    @Inject
    lateinit var router: Router

    /**
     * Hilt builds this instance, but the fragment never calls it; providePresenter passes it to
     * Moxy, which fills presenter.
     */
    @Inject
    lateinit var ignoredPresenter: AdVideoPresenter

    /**
     * Every call goes through this Moxy-managed instance, so presenter state follows Moxy's
     * lifecycle rather than the view's.
     */
    @InjectPresenter
    lateinit var presenter: AdVideoPresenter

    @ProvidePresenter
    fun providePresenter(): AdVideoPresenter = ignoredPresenter

    /**
     * GetContent yields null when the user backs out, and only a chosen Uri reaches the presenter.
     */
    private val videoContentLauncher =
        registerForActivityResult(ActivityResultContracts.GetContent()) { uri ->
            uri?.let { presenter.handlePickFromGalleryResult(it) }
        }

    /**
     * On a grant the chooser opens at once; on denial the rationale dialog supplies an intent, and
     * pickSource is stored as the follow-up before that intent is launched.
     */
    private val requestPermissionLauncher =
        registerForActivityResult(MediaPermissionCallback()) { isGranted ->
            if (isGranted) pickSource() else requireActivity().showPermissionRationalDialog { intent ->
                permissionAction = { pickSource() }
                permissionLauncher.launch(intent)
            }
        }

    /**
     * Set only on the rationale path and left set afterwards; permissionLauncher invokes it once
     * no camera permission is missing.
     */
    private var permissionAction: (() -> Unit)? = null
    private val permissionLauncher =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
            // The activity's result code is ignored; permissions are queried again because the
            // user may return without granting them.
            val deniedPermissions = Environment.getNotGrantedPermissions(
                requireContext(),
                Environment.getCameraPermissions(true)
            )
            if (deniedPermissions.isNullOrEmpty()) permissionAction?.invoke()
        }

    override val toolbarTitle: String
        get() = getString(R.string.ad_video_screen_title)

    /**
     * CaptureVideo writes into the Uri given to launch and reports only success, so the presenter
     * relies on the path saved earlier in loadFromCamera.
     */
    private val captureVideoLauncher =
        registerForActivityResult(ActivityResultContracts.CaptureVideo()) { isSuccess ->
            if (isSuccess) {
                presenter.handleCaptureVideoResult()
            } else {
                Timber.e("Video is not capture")
            }
        }
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Arguments are handed over in onCreate, before any view exists, and a step event is then
        // sent with the screen title.
        transitArgumentToPresenter(presenter)
        sendPostAdStepEvent(presenter, toolbarTitle)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = FragmentAdVideoBinding.inflate(inflater, container, false)
        return binding!!.root
    }

    override fun onNextActionClick() {
        presenter.onNextActionClicked()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Paired with onDetach in onDestroyView, so the presenter sees one attach and one detach
        // per view lifetime.
        presenter.onAttach()

        binding?.etYoutubeRef?.setAfterTextChangeListener {
            presenter.onYouTubeLinkChanged(it!!)
        }
        binding?.addPhotoContainer?.setSingleOnClickListener {
            // Taps are ignored while the loader overlay is visible, which
            // showLoadingProgress(true) turns on.
            if (loaderIsGone()) checkVideoPermissions()
        }

        binding?.iconRemove?.setSingleOnClickListener {
            presenter.onRemoveVideoClicked()
        }

        binding?.btnNextAction?.setSingleOnClickListener {
            handleNextBtnClick()
        }

        binding?.tvAddVideoDesc?.text = getString(R.string.ad_add_video_label, 500)
    }

    override fun onDestroyView() {
        // The presenter is detached before the binding is dropped, so callbacks arriving during
        // teardown find no views and do nothing.
        presenter.onDetach()
        binding = null
        super.onDestroyView()
    }

    override fun bindYoutube(link: String?) {
        binding?.etYoutubeRef?.setValue(link)
    }

    /**
     * When shown, bindCloudinaryVideo decides between the preview and add-video groups; with no
     * local Uri, the placeholder is a spinner.
     */
    override fun bindVideoBlock(isVisible: Boolean, video: CloudinaryVideo?) {
        binding?.groupPreview?.isVisible = isVisible
        binding?.groupAddVideo?.isVisible = isVisible
        if (isVisible) bindCloudinaryVideo(video, null)
    }

    /**
     * A non-null video shows the preview with its duration and loads the Cloudinary preview image
     * over a placeholder; a null video shows the add-video state.
     */
    override fun bindCloudinaryVideo(video: CloudinaryVideo?, localUri: Uri?) {
        if (video != null) {
            bindPreviewContainer(true)

            bindDuration(video.duration)

            GlideSyverix.with(requireContext())
                .load(video.getVideoPreview(mediaManager))
                .apply(RequestOptions().placeholder(getPlaceholderDrawable(localUri)))
                .transform(RoundedCorners(resources.getDimensionPixelOffset(R.dimen.corner_8dp_radius)))
                .into(binding!!.ivPreview) ?: bindPreviewContainer(false)
        } else {
            bindPreviewContainer(false)
        }
    }

    /**
     * With a local Uri, a frame from near the start of the file is used. The retriever is released
     * in finally even if setDataSource throws, and that exception still propagates. Without a Uri
     * or a frame, a started spinner animates until Glide replaces it.
     */
    private fun getPlaceholderDrawable(localUri: Uri?): Drawable {
        val bitmap = localUri?.let {
            val mediaMetadataRetriever = MediaMetadataRetriever()
            try {
                mediaMetadataRetriever.setDataSource(requireContext(), localUri)
                mediaMetadataRetriever.getFrameAtTime()
            } finally {
                mediaMetadataRetriever.release()
            }
        }

        return if (bitmap != null) {
            BitmapDrawable(resources, bitmap)
        } else {
            val placeholder = CircularProgressDrawable(requireContext())
            placeholder.setStyle(CircularProgressDrawable.LARGE)
            placeholder.setColorSchemeColors(requireContext().color(R.color.colorPrimary))
            placeholder.start()
            placeholder
        }
    }

    /**
     * Fractions are truncated and minutes are not padded. For example, 125.7 becomes 125, giving
     * minutes 2 and seconds 125 − 120 = 5, shown as "2:05".
     */
    private fun bindDuration(duration: Double) {
        val minutes = TimeUnit.SECONDS.toMinutes(duration.toLong())
        val seconds = duration.toLong() - TimeUnit.MINUTES.toSeconds(minutes)
        binding?.textDuration?.text = "$minutes:${String.format("%02d", seconds)}"
    }

    /**
     * The preview group and the add-video group are always set to opposite visibility.
     */
    private fun bindPreviewContainer(isVisible: Boolean) {
        binding?.groupPreview?.isVisible = isVisible
        binding?.groupAddVideo?.isVisible = !isVisible
    }

    /**
     * Returns false when there is no binding, so taps after destruction are ignored too.
     */
    private fun loaderIsGone() = binding?.loader?.root?.isGone == true

    /**
     * Source items other than gallery and camera do nothing.
     */
    override fun photoSourceSelected(type: SourceType, source: SourceItem) {
        when (source) {
            SourceItem.GALLERY -> videoContentLauncher.launch("video/*")
            // Camera capture goes through the presenter, which calls back loadFromCamera with the
            // draft id.
            SourceItem.CAMERA -> presenter.loadFromCameraClicked()
            else -> Unit
        }
    }

    /**
     * Returns silently when the fragment is not attached. The temp mp4 is created from the draft
     * id. getUriForFile throws if no FileProvider with the "<package>.fileprovider" authority is
     * declared. The Uri is saved in the presenter before launch because the capture result carries
     * no Uri.
     */
    override fun loadFromCamera(draftId: Int) {
        val context = context ?: return
        val file = FileUtil.createTmpFile(context, draftId, "mp4")
        val videoUri =
            FileProvider.getUriForFile(context, context.applicationContext.packageName.plus(".fileprovider"), file)
        presenter.saveVideoPath(videoUri)
        captureVideoLauncher.launch(videoUri)
    }


    private fun checkVideoPermissions() {
        val context = context ?: return
        val permissions =
            Environment.getNotGrantedPermissions(context, Environment.getCameraPermissions(true))
        // An empty list opens the chooser directly; otherwise only the missing permissions are
        // requested.
        if (permissions.isEmpty()) {
            pickSource()
        } else {
            requestPermissionLauncher.launch(permissions)
        }
    }

    /**
     * The chooser is a child fragment, and this fragment implements PhotoChooseSourceListener,
     * through which a choice arrives in photoSourceSelected.
     */
    private fun pickSource() {
        SourceChooserFragment.newInstance(
            SourceType.VIDEO,
            listOf(SourceItem.CAMERA, SourceItem.GALLERY)
        ).show(childFragmentManager)
    }

    override fun openNextScreen(itemId: Int, adType: AdType, isDraft: Boolean) {
        // Navigation returns to the finish screen with the item id and ad type.
        backToFinishScreen(router, itemId, adType)
    }

    /**
     * A server error under "video_link" is matched to the YouTube field; in that case a validation
     * event is sent and navigation stops, otherwise the presenter moves on.
     */
    override fun checkErrors(errorFields: JSONObject) {
        if (checkOnErrors(errorFields, "video_link", binding?.etYoutubeRef!!)) {
            presenter.sendPostAdValidationErrorEvent(toolbarTitle)
            return
        }
        presenter.goToNextScreen(toolbarTitle)
    }

    /**
     * Ending loading also resets the upload UI. The next button stays disabled for as long as
     * loading is on.
     */
    override fun showLoadingProgress(isLoading: Boolean) {
        binding?.loader?.root?.isVisible = isLoading
        if (!isLoading) {
            binding?.addPhotoContainer?.isEnabled = true
            binding?.uploadLoader?.isGone = true
        }
        binding?.btnNextAction?.isEnabled = !isLoading
    }

    /**
     * Shows the upload overlay with the progress value, whose range is the bar's max. Adding a
     * video and moving on stay disabled until showLoadingProgress(false) runs.
     */
    override fun showLoadingProgress(progress: Int) {
        binding?.uploadLoader?.isVisible = true
        binding?.uploadText?.text = getString(R.string.uploading_video)
        binding?.uploadProgressBar?.progress = progress
        binding?.addPhotoContainer?.isEnabled = false
        binding?.btnNextAction?.isEnabled = false
    }

    override fun showErrorDialog(message: String) {
        // No dialog is built when the fragment is detached or the activity is finishing, since a
        // dialog cannot be shown on a closing window.
        val activity = activity ?: return
        if (activity.isFinishing) return

        AlertDialogFactory.createDialog(
            activity,
            message,
            "ok",
            null,
            null,
            null
        ) { }
    }

    companion object {
        /**
         * Values go into a Bundle so they survive fragment recreation; the ad type is stored as
         * Serializable and may be null.
         */
        fun newInstance(draftId: Int, adTypeEnum: AdType?, isEditMode: Boolean): Fragment =
            AdVideoFragment()
                .apply {
                    arguments = Bundle().apply {
                        putBoolean("tj.somon.somontj.is_edit_mode", isEditMode)
                        putInt("tj.somon.somontj.draft_item_id", draftId)
                        putSerializable("tj.somon.somontj.ad_type", adTypeEnum)
                        putBoolean("tj.somon.somontj.is_edit_mode", isEditMode)
                    }
                }
    }
}
