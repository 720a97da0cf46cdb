/*
 * Runs one step of ad creation in which the user can attach two VIN document photos, one per slot,
 * or skip the step. Taps on the left or right block open an image picker, and the chosen URI goes
 * to the presenter as the first or second photo. The presenter then drives the view through
 * bindFirstPhoto/bindSecondPhoto, showLoadingProgress, changeNextButtonState and the error and
 * navigation callbacks. onCreate passes the arguments to the presenter before onViewCreated calls
 * presenter.onAttach, and onDestroyView detaches the presenter before releasing the binding.
 */
package tj.somon.somontj.presentation.createadvert.vin

import tj.somon.somontj.presentation.createadvert.base.BaseAdFragment
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.StringRes
import androidx.core.view.isGone
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import com.github.terrakok.cicerone.Router
import com.syverix.uneguimn.R
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import moxy.presenter.InjectPresenter
import moxy.presenter.ProvidePresenter
import org.json.JSONObject
import tj.somon.somontj.AlertDialogFactory
import tj.somon.somontj.Screens
import tj.somon.somontj.databinding.FragmentAdVinsBinding
import tj.somon.somontj.helper.ErrorHandling
import tj.somon.somontj.helper.GlideSyverix
import tj.somon.somontj.model.advert.AdType
import tj.somon.somontj.model.interactor.setSingleOnClickListener
import tj.somon.somontj.utils.AppImagePicker

/**
 * Hilt generates Hilt_AdVinFragment as a subclass of BaseAdFragment, so this class gets the base
 * fragment behaviour through that generated parent.
 */
@AndroidEntryPoint(BaseAdFragment::class)
class AdVinFragment : Hilt_AdVinFragment(), AdVinContract.View {

    /**
     * Set in onCreateView and cleared in onDestroyView, so presenter callbacks that arrive while
     * no view exists do nothing because they go through binding?.
     */
    private var binding: FragmentAdVinsBinding? = null
    private var imagePicker: AppImagePicker? = null

    @Inject
    lateinit var router: Router

    /**
     * This Hilt-built instance is used only by providePresenter, which lets Moxy adopt it as the
     * presenter instead of creating its own.
     */
    @Inject
    lateinit var ignoredPresenter: AdVinPresenter

    @InjectPresenter
    lateinit var presenter: AdVinPresenter

    @ProvidePresenter
    fun providePresenter(): AdVinPresenter {
        return ignoredPresenter
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        transitArgumentToPresenter(presenter)
        // The presenter flag is set only when the key is present, so without it the presenter
        // keeps whatever value it already holds.
        if (arguments?.containsKey("tj.somon.somontj.is_from_all_categories") == true) {
            presenter.setIsFromAllCategories(requireArguments().getBoolean("tj.somon.somontj.is_from_all_categories", false))
        }

        sendPostAdStepEvent(presenter, toolbarTitle)
        // The picker is built here once per fragment instance, because it needs a context and this
        // fragment.
        imagePicker = AppImagePicker(requireContext(), this)
    }

    override fun getLayoutRes(): Int = R.layout.fragment_ad_vins

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = FragmentAdVinsBinding.inflate(inflater, container, false)
        return binding!!.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Paired with onDetach in onDestroyView, so each created view has exactly one attach and
        // one detach.
        presenter.onAttach()

        binding?.apply {
            leftBlock.setSingleOnClickListener {
                // The picker opens only when the slot is empty (remove icon hidden, see
                // bindFirstPhoto) and no upload or removal is running (loader hidden, see
                // showLoadingProgress).
                if (iconLeftBlockRemove.isGone && loader.root.isGone) {
                    openImagePicker()
                }
            }
            iconLeftBlockRemove.setSingleOnClickListener {
                // Removal is ignored while the loader is visible, so a slot can't be cleared
                // during an upload.
                if (loader.root.isGone) {
                    presenter.removeFirstPhotoClick()
                }
            }

            rightBlock.setSingleOnClickListener {
                if (iconRightBlockRemove.isGone && loader.root.isGone) {
                    // Passing false sends the picked URI to the second slot.
                    openImagePicker(false)
                }
            }
            iconRightBlockRemove.setSingleOnClickListener {
                if (loader.root.isGone) {
                    presenter.removeSecondPhotoClick()
                }
            }

            btnSkipAction.setSingleOnClickListener {
                presenter.onSkipActionClick(toolbarTitle)
            }
            btnNextAction.setSingleOnClickListener {
                presenter.goToNextScreen(toolbarTitle)
            }
        }
    }

    private fun openImagePicker(isFirstPhoto: Boolean = true) {
        imagePicker?.apply {
            show(childFragmentManager)
            // The listener is registered on every open and captures isFirstPhoto, so the slot that
            // was tapped decides which presenter method gets the URI.
            setOnImageUriResultListener { imageUri ->
                if (isFirstPhoto) {
                    presenter.bindFirstPhoto(imageUri)
                } else {
                    presenter.bindSecondPhoto(imageUri)
                }
            }
        }
    }

    override fun onDestroyView() {
        presenter.onDetach()
        binding = null
        super.onDestroyView()
    }

    override val toolbarTitle: String
        get() = getString(R.string.ad_vin_title)

    override fun onNextActionClick() {
        presenter.onNextActionClicked()
    }

    override fun bindFirstPhoto(bitmapUri: String?) {
        binding?.apply {
            GlideSyverix.with(this@AdVinFragment).load(bitmapUri).into(leftBlock)
            // A null URI marks an empty slot: the placeholder text comes back and the remove icon
            // hides, which makes the slot tappable again.
            if (bitmapUri != null) {
                leftBlockText.isVisible = false
                iconLeftBlockRemove.isVisible = true
            } else {
                leftBlockText.isVisible = true
                iconLeftBlockRemove.isVisible = false
            }
        }
    }

    override fun bindSecondPhoto(bitmapUri: String?) {
        binding?.apply {
            GlideSyverix.with(this@AdVinFragment).load(bitmapUri).into(rightBlock)
            if (bitmapUri != null) {
                rightBlockText.isVisible = false
                iconRightBlockRemove.isVisible = true
            } else {
                rightBlockText.isVisible = true
                iconRightBlockRemove.isVisible = false
            }
        }
    }

    override fun showVinUploadError(throwable: Throwable, uri: Uri, isFirstPhoto: Boolean) {
        // Retry uploads the same URI to the same slot again; Close resets that slot to empty
        // through bindFirstPhoto(null) or bindSecondPhoto(null).
        showError(
            throwable,
            R.string.create_ad_pick_image_error,
            { presenter.reloadVinDocumentUploading(uri, isFirstPhoto) },
            { if (isFirstPhoto) bindFirstPhoto(null) else bindSecondPhoto(null) },
        )
    }

    override fun showVinRemovingError(throwable: Throwable, documentId: Long, isFirstPhoto: Boolean) {
        // There is no second action here, so Close only dismisses the dialog and the photo stays
        // displayed.
        showError(
            throwable,
            R.string.remove_vin_document_error_message,
            { presenter.reloadVinDocumentRemoving(documentId, isFirstPhoto) },
        )
    }

    private fun showError(
        throwable: Throwable,
        @StringRes alertMessageRes: Int,
        actionOnFirstButtonClick: () -> Unit,
        actionOnSecondButtonClick: (() -> Unit)? = null,
    ) {
        // A network failure always shows the generic connection message, whatever alertMessageRes
        // the caller passed.
        val message = if (ErrorHandling.isNetworkException(throwable)) {
            getString(R.string.connection_error)
        } else {
            getString(alertMessageRes)
        }
        AlertDialogFactory.createDialog(requireActivity(),
            message,
            getString(R.string.retry),
            { dialog, _ ->
                actionOnFirstButtonClick()
                // The action runs before the dismiss, so a retry starts even though the dialog is
                // closing.
                dialog?.dismiss()
            },
            getString(R.string.close),
            { dialog, _ ->
                actionOnSecondButtonClick?.invoke()
                dialog?.dismiss()
            },
            null)
    }

    override fun changeNextButtonState(isEnabled: Boolean) {
        binding?.btnNextAction?.isEnabled = isEnabled
    }

    override fun checkErrors(errorJson: JSONObject) {
    }

    /**
     * For example, (42, type, false, true) navigates to AdAddPhotoScreen(42, type,
     * isFromAllCategories = true), while (42, type, false, false) navigates to AdPriceScreen(42,
     * type).
     */
    override fun openNextScreen(advertId: Int, type: AdType, fromBackToPreviousStep: Boolean, isFromAllCategory: Boolean) {
        if (fromBackToPreviousStep) {
            // When this step was reopened from a later step, the user returns to the finish screen
            // instead of moving forward.
            backToFinishScreen(router, advertId, type)
        } else {
            // Ads from all categories go on to photo upload with isFromAllCategories forced to
            // true; other ads go straight to price.
            val screen: Screens.BaseAdScreen = if (isFromAllCategory)
                Screens.AdAddPhotoScreen(advertId, type, isFromAllCategories = true)
            else
                Screens.AdPriceScreen(advertId, type)
            router.navigateTo(screen)
        }
    }

    override fun openNextScreen(advertId: Int, type: AdType, fromBackToPreviousStep: Boolean) {
    }

    override fun showLoadingProgress(show: Boolean) {
        binding?.apply {
            // The loader's visibility also gates the photo click handlers, so showing it blocks
            // picking and removing as well as both buttons.
            loader.root.isVisible = show
            btnSkipAction.isEnabled = !show
            btnNextAction.isEnabled = !show
        }
    }

    companion object {
        /**
         * Only is_from_all_categories is read in this class (in onCreate); the other three keys
         * are not read here.
         */
        fun newInstance(
            advertId: Int,
            type: AdType?,
            fromBackToPreviousStep: Boolean,
            isFromAllCategories: Boolean,
        ): Fragment {
            val args = Bundle().apply {
                putInt("tj.somon.somontj.draft_item_id", advertId)
                putSerializable("tj.somon.somontj.ad_type", type)
                putBoolean("tj.somon.somontj.is_edit_mode", fromBackToPreviousStep)
                putBoolean("tj.somon.somontj.is_from_all_categories", isFromAllCategories)
            }
            // Arguments are attached before the fragment is added, so they are available by the
            // time onCreate reads them.
            return AdVinFragment().apply { arguments = args }
        }
    }
}
