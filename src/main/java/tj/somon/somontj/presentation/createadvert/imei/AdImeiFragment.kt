/*
 * Runs the IMEI step of advert creation, where the user types an IMEI or scans a barcode and the
 * value is sent to the presenter. A scan first checks camera permission, then navigates to the
 * scanner screen. The scanned text comes back as a fragment result, under the key ScannerFragment
 * also uses, and is put into the input box. Text edits go to the presenter and hide the error
 * text. The error JSON given to checkErrors either shows an imei message or moves on through the
 * presenter. The arguments packed by newInstance reach the presenter in onCreate, before
 * presenter.onAttach runs in onViewCreated.
 */
package tj.somon.somontj.presentation.createadvert.imei

import android.Manifest
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.view.isInvisible
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.fragment.app.setFragmentResultListener

import com.github.terrakok.cicerone.Router

import com.syverix.uneguimn.R

import dagger.hilt.android.AndroidEntryPoint

import javax.inject.Inject

import moxy.presenter.InjectPresenter
import moxy.presenter.ProvidePresenter

import org.json.JSONObject

import tj.somon.somontj.Screens
import tj.somon.somontj.databinding.FragmentAdImeiBinding
import tj.somon.somontj.extension.isPermissionGranted
import tj.somon.somontj.model.advert.AdType
import tj.somon.somontj.model.interactor.addAfterChangeTextListener
import tj.somon.somontj.model.interactor.setSingleOnClickListener
import tj.somon.somontj.presentation.createadvert.base.BaseAdFragment
import tj.somon.somontj.utils.Views

@AndroidEntryPoint(BaseAdFragment::class)
class AdImeiFragment : Hilt_AdImeiFragment(), AdImeiContract.View {

    /**
     * Hilt-built instance that providePresenter hands to Moxy; the fragment calls presenter, not
     * this field.
     */
    @Inject
    lateinit var ignoredPresenter: AdImeiPresenter

    /**
     * Moxy-managed presenter, obtained through providePresenter.
     */
    @InjectPresenter
    lateinit var presenter: AdImeiPresenter

    @Inject
    lateinit var router: Router

    /**
     * Non-null only between onCreateView and onDestroyView, so later callbacks use safe calls and
     * do nothing once the view is gone.
     */
    private var binding: FragmentAdImeiBinding? = null

    /**
     * Registered as a field initializer because the Activity Result API requires registration
     * before the fragment is created. On grant, startScanner runs again and now navigates; on
     * denial nothing happens.
     */
    private val cameraPermissionLauncher: ActivityResultLauncher<String> = registerForActivityResult(
        ActivityResultContracts.RequestPermission()
    ) { isGranted ->
        if (isGranted) {
            startScanner()
        }
    }

    @ProvidePresenter
    fun providePresenter(): AdImeiPresenter = ignoredPresenter

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        transitArgumentToPresenter(presenter)
        sendPostAdStepEvent(presenter, toolbarTitle)

        // The listener is set in onCreate so it is already in place when the scanner sets its
        // result and exits; the key and argument name must match ScannerFragment. A result without
        // the string is ignored.
        setFragmentResultListener("com.syverix.uneguimn.BARCODE_RESULT_KEY") { _, bundle ->
            bundle.getString("com.syverix.uneguimn.ARG_BARCODE_RESULT")?.also {
                binding?.inputBox?.setText(it)
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = FragmentAdImeiBinding.inflate(inflater)
        // binding was assigned on the line above, so the assertion cannot fail here.
        return binding!!.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    override fun getLayoutRes() = R.layout.fragment_ad_imei

    override val toolbarTitle: String get() = getString(R.string.imei_title)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding?.btnNextAction?.setSingleOnClickListener { handleNextBtnClick() }
        binding?.btnScan?.setSingleOnClickListener {
            startScanner()
        }

        // Runs only after the binding exists and the buttons are wired.
        presenter.onAttach()
    }

    /**
     * With camera permission already held it goes straight to the scanner screen; otherwise it
     * asks, and the launcher callback calls this method again on grant.
     */
    private fun startScanner() {
        if (isPermissionGranted(Manifest.permission.CAMERA)) {
            router.navigateTo(Screens.ScanScreen)
            return
        }

        cameraPermissionLauncher.launch(Manifest.permission.CAMERA)
    }

    override fun bindImei(imei: String) {
        binding?.inputBox?.run {
            setText(imei)
            // The listener is added after setText, so setting the initial value here does not
            // reach it. Later edits send rawText to the presenter and hide the error text.
            addAfterChangeTextListener {
                presenter.imeiChanged(binding?.inputBox?.rawText.toString())
                bindError(true)
            }
        }
    }

    override fun isValidImei(isValid: Boolean) {
        binding?.ivCheckCode?.setImageResource(
            if (isValid) R.drawable.ic_check_circle_24dp else R.drawable.ic_circle_24dp
        )
    }

    /**
     * In edit mode it returns to the finish screen for the draft; otherwise it moves forward to
     * the pair step screen.
     */
    override fun openNextScreen(draftItemId: Int, type: AdType, isEditMode: Boolean) {
        if (isEditMode) {
            backToFinishScreen(router, draftItemId, type)
        } else {
            router.navigateTo(Screens.AdPairStepScreen(draftItemId, type))
        }
    }

    override fun onNextActionClick() = presenter.onNextActionClicked()

    override fun showLoadingProgress(show: Boolean) {
        // The next button is disabled while loading, so it cannot be pressed again mid-request.
        binding?.btnNextAction?.isEnabled = !show
        binding?.progress?.loader?.isVisible = show
    }

    /**
     * If the JSON holds a message for the imei field, it is shown and a validation-error event is
     * sent. If getValidateErrorString returns null, the step counts as passed and the presenter
     * moves on.
     */
    override fun checkErrors(errorJson: JSONObject) {
        Views.getValidateErrorString("imei", errorJson)?.let {
            bindError(false, it)
            presenter.sendPostAdValidationErrorEvent(toolbarTitle)
        } ?: openNextScreen()
    }

    /**
     * true hides the error text but keeps its space, because isInvisible is used; false shows
     * message.
     */
    private fun bindError(isValid: Boolean, message: String? = null) {
        binding?.textError?.text = message
        binding?.textError?.isInvisible = isValid
    }

    /**
     * Zero-argument overload, separate from the contract's openNextScreen; it passes the step
     * title to the presenter.
     */
    private fun openNextScreen() {
        presenter.goToNextScreen(toolbarTitle)
    }

    companion object {
        /**
         * Packs the draft id, the ad type (which may be null) and the edit flag into the arguments
         * that onCreate passes to the presenter.
         */
        fun newInstance(draftItemId: Int, type: AdType?, isEditMode: Boolean): Fragment = AdImeiFragment().apply {
            arguments = Bundle().apply {
                putInt("tj.somon.somontj.draft_item_id", draftItemId)
                putSerializable("tj.somon.somontj.ad_type", type)
                putBoolean("tj.somon.somontj.is_edit_mode", isEditMode)
            }
        }
    }
}
