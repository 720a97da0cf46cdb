/*
 * Shows and edits the description of a draft ad, sending each text change to the presenter, which
 * stores it in the draft. Validation results arrive through checkErrors; on success openNextScreen
 * sends real estate and service ads to a location step and other ads to the final step. Geo
 * results from that step go to the presenter, which then calls afterGeoData to move on.
 */
package tj.somon.somontj.presentation.createadvert.description

import tj.somon.somontj.presentation.createadvert.base.BaseAdFragment
import android.os.Bundle
import android.text.InputType
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import com.github.terrakok.cicerone.Router
import com.google.android.gms.maps.model.LatLng
import com.google.common.collect.HashMultimap
import com.syverix.uneguimn.R
import dagger.hilt.android.AndroidEntryPoint
import moxy.presenter.InjectPresenter
import moxy.presenter.ProvidePresenter
import org.json.JSONObject
import tj.somon.somontj.Screens
import tj.somon.somontj.databinding.FragmentAdDescBinding
import tj.somon.somontj.model.advert.AdType
import tj.somon.somontj.model.advert.Slug
import tj.somon.somontj.model.interactor.setSingleOnClickListener
import tj.somon.somontj.presentation.createadvert.base.OnKeyboardVisibilityListener
import javax.inject.Inject

@AndroidEntryPoint(BaseAdFragment::class)
class AdDescriptionFragment : Hilt_AdDescriptionFragment(), AdDescriptionContract.View {

    /**
     * Hilt instance handed to Moxy via providePresenter; the rest of the fragment uses presenter,
     * the instance Moxy keeps.
     */
    @Inject
    lateinit var ignoredPresenter: AdDescriptionPresenter
    @InjectPresenter
    lateinit var presenter: AdDescriptionPresenter

    @Inject
    lateinit var router: Router

    private var binding: FragmentAdDescBinding? = null

    @ProvidePresenter
    fun providePresenter(): AdDescriptionPresenter = ignoredPresenter

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        transitArgumentToPresenter(presenter)
        sendPostAdStepEvent(presenter, toolbarTitle)
    }

    override val toolbarTitle get() = getString(R.string.ad_desc_screen_title)

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // Inflated without a parent and kept until onDestroyView clears it.
        binding = FragmentAdDescBinding.inflate(inflater)
        return binding!!.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding?.btnNextAction?.run {
            setSingleOnClickListener { handleNextBtnClick() }
        }

        // Runs after binding is set, so the bindDescription it triggers can fill the input.
        presenter.onAttach()

        binding?.adDesc?.run {
            setInputType(
                InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS or InputType.TYPE_TEXT_FLAG_MULTI_LINE
            )
            setAfterTextChangeListener {
                // Null text is sent as an empty string.
                presenter.descriptionChanged(it ?: "")
                scrollToDescBottom()
            }
            // With the keyboard still closed, scrolling waits for the keyboard listener added in
            // onResume.
            setOnFocusChangeListener { v, hasFocus ->
                if (!isKeyboardOpen) return@setOnFocusChangeListener
                scrollToDescBottom()
            }
            setImeOptions(EditorInfo.IME_ACTION_DONE)
        }
    }

    override fun onResume() {
        super.onResume()
        // Added here and removed in onPause, so keyboard callbacks arrive only while the fragment
        // is resumed.
        addOnLayoutListener(object : OnKeyboardVisibilityListener {
            override fun keyboardVisible(isVisible: Boolean) {
                if (isVisible && binding?.adDesc?.isEditTextFocused() == true) {
                    scrollToDescBottom()
                }
            }
        })
    }

    /**
     * Scrolls just far enough that the cursor line plus the input's bottom padding clears the Next
     * button's top, plus a default margin. Example: cursor 900 + padding 20 = 920, button top 800,
     * diff 120, margin 16, so it scrolls to scrollView.top + 136; a diff of 0 or less means no
     * scroll.
     */
    private fun scrollToDescBottom() {
        val editText = binding?.adDesc ?: return
        val btnNext = binding?.btnNextAction ?: return
        val scrollView = binding?.scrollView ?: return

        val cursorBottom = editText.getCursorBottom() + editText.getInputTextBottomPadding()
        val offsetBtnNext = btnNext.top
        val diff = cursorBottom - offsetBtnNext
        if (diff > 0) {
            val margin = resources.getDimensionPixelOffset(R.dimen.default_vertical_margin)
            scrollView.smoothScrollTo(0, scrollView.top + diff + margin)
        }
    }

    override fun onPause() {
        super.onPause()
        removeOnLayoutListener()
    }

    override fun bindDescription(description: String?) {
        binding?.adDesc?.setValue(description)
    }

    override fun onNextActionClick() {
        presenter.onNextActionClicked()
    }

    override fun checkErrors(errorJson: JSONObject) {
        val input = binding?.adDesc
        // Only the "description" key is checked; with no input view the flow moves on as if valid.
        val isError = if (input != null) checkOnErrors(errorJson, "description", input) else false

        if (isError) presenter.sendPostAdValidationErrorEvent(toolbarTitle)
        else presenter.goToNextScreen(toolbarTitle)
    }

    override fun showLoadingProgress(showProgress: Boolean) {
        progressLoader?.isVisible = showProgress
    }

    override fun openNextScreen(draftItemId: Int, type: AdType, isEditMode: Boolean) {
        if (isEditMode) {
            backToFinishScreen(router, draftItemId, type)
            return
        }

        when (type.slug) {
            // These categories pass through the location step before the final step.
            Slug.REAL_ESTATE, Slug.SERVICES -> {
                locationStep()
            }
            else -> router.navigateTo(Screens.AdFinalStepScreen(draftItemId, type))
        }
    }

    override fun saveDistricts(districts: HashMultimap<Int, Int>) {
        presenter.onDistrictsRetrieved(districts)
    }

    override fun nextStepAfterGeoData(address: String?, latLng: LatLng?) {
        presenter.onGeoDataRetrieved(address, latLng)
    }

    override fun hasGeoPointFeature(): Boolean = presenter.hasGeoPointFeature()

    /**
     * Called by the presenter once geo data is saved, or skipped when no position was given.
     */
    override fun afterGeoData(draftItemId: Int, type: AdType) {
        router.navigateTo(
            Screens.AdFinalStepScreen(
                draftItemId,
                type
            )
        )
    }

    override fun onDestroyView() {
        // Detach runs before the binding is cleared; binding-based view calls made afterwards do
        // nothing.
        presenter.onDetach()
        super.onDestroyView()
        binding = null
    }

    override fun getLayoutRes(): Int = R.layout.fragment_ad_desc

    companion object {
        /**
         * Packs the draft id, the ad type (may be null) and the edit mode flag under fixed
         * argument keys.
         */
        fun newInstance(draftItemId: Int, type: AdType?, isEditMode: Boolean): Fragment {
            return AdDescriptionFragment().apply {
                arguments = Bundle().apply {
                    putInt("tj.somon.somontj.draft_item_id", draftItemId)
                    putSerializable("tj.somon.somontj.ad_type", type)
                    putBoolean("tj.somon.somontj.is_edit_mode", isEditMode)
                }
            }
        }
    }
}
