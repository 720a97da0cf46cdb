/*
 * Shows the ad-creation step that collects a title plus either a price or a description, depending
 * on the ad type's slug. Field edits, currency picks and price-attribute toggles go to the Moxy
 * presenter, which calls back the bind* methods to fill and shape the screen. On submit, the
 * presenter hands error JSON back to validateErrors, which either moves on or reports a validation
 * event, and navigation runs through the Cicerone router. The keyboard listener lives from
 * onResume to onPause, and the binding exists only from onCreateView to onDestroyView.
 */
package tj.somon.somontj.presentation.createadvert.pairstep

import tj.somon.somontj.presentation.createadvert.base.BaseAdFragment
import android.content.DialogInterface
import android.os.Bundle
import android.text.InputType
import android.view.LayoutInflater
import android.view.View
import android.view.View.OnFocusChangeListener
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import androidx.fragment.app.Fragment
import com.github.terrakok.cicerone.Router
import com.google.android.gms.maps.model.LatLng
import com.google.common.collect.HashMultimap
import com.syverix.uneguimn.R
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import moxy.presenter.InjectPresenter
import moxy.presenter.ProvidePresenter
import org.json.JSONObject
import tj.somon.somontj.AlertDialogFactory
import tj.somon.somontj.Screens
import tj.somon.somontj.databinding.FragmentAdPairStepBinding
import tj.somon.somontj.extension.getCurrencies
import tj.somon.somontj.extension.getDefaultCurrencyId
import tj.somon.somontj.model.PriceAttributeType
import tj.somon.somontj.model.Suggested
import tj.somon.somontj.model.advert.AdType
import tj.somon.somontj.model.advert.Price
import tj.somon.somontj.model.advert.Slug
import tj.somon.somontj.presentation.createadvert.base.OnKeyboardVisibilityListener
import tj.somon.somontj.view.text.StatelyEditText
import tj.somon.somontj.view.util.AdPriceAttributesListener

@AndroidEntryPoint(BaseAdFragment::class)
class AdPairStepFragment : Hilt_AdPairStepFragment(), AdPairStepContract.View {

    /**
     * Non-null only between onCreateView and onDestroyView. Most access uses safe calls, but the
     * !! uses throw if they run outside that window.
     */
    private var binding: FragmentAdPairStepBinding? = null

    /**
     * The instance the fragment talks to. Moxy obtains it through providePresenter, which returns
     * the Hilt-injected ignoredPresenter below.
     */
    @InjectPresenter
    lateinit var presenter: AdPairStepPresenter

    @Inject
    lateinit var ignoredPresenter: AdPairStepPresenter

    /**
     * Kept in a field so bindPriceAttributes can hand it to the view, and so onDestroyView can
     * drop it.
     */
    private var priceAttributesListener: AdPriceAttributesListener? = null

    @Inject lateinit var router: Router

    @ProvidePresenter
    fun providePresenter(): AdPairStepPresenter = ignoredPresenter

    override fun getLayoutRes() = R.layout.fragment_ad_pair_step

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Runs before the other presenter calls, so the arguments are passed on before the flags,
        // currencies and events that follow.
        transitArgumentToPresenter(presenter)

        // The flag is forwarded only when the key exists, so a bundle without it leaves the
        // presenter's own default in place.
        if (arguments?.containsKey("tj.somon.somontj.is_from_all_categories") == true) {
            presenter.setIsFromAllCategories(
                requireArguments().getBoolean(
                    "tj.somon.somontj.is_from_all_categories",
                    false
                )
            )
        }

        // Passing false selects the combined title/price or title/description step name; type!!
        // throws if the base class has no ad type.
        sendPostAdStepEvent(presenter, getStepName(type!!, false))

        requireContext().getCurrencies().also {
            presenter.setupCurrencies(it)

            // This is a plain let, not ?.let, so onCurrencyChanged runs even with no default
            // currency, and then receives an empty name.
            it.firstOrNull { it.isDefault }?.currencyFullName.let { currency ->
                presenter.onCurrencyChanged(
                    currency.orEmpty(),
                    requireContext().getDefaultCurrencyId()
                )
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = FragmentAdPairStepBinding.inflate(inflater)
        return binding!!.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Forwards each toggle of a price attribute chip to the presenter together with its new
        // active state.
        priceAttributesListener = object : AdPriceAttributesListener {
            override fun priceAttributeChanged(
                type: PriceAttributeType,
                isActive: Boolean
            ) {
                presenter.priceAttributeChanged(type, isActive)
            }
        }

        // Title and description accept multi-line text but show a Done action; the title then also
        // gets a separate raw input type as a short message.
        binding?.adTitle?.setInputType(InputType.TYPE_CLASS_TEXT or
            InputType.TYPE_TEXT_FLAG_MULTI_LINE or
            InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS)
        binding?.adTitle?.setImeOptions(EditorInfo.IME_ACTION_DONE)
        binding?.adTitle?.setRawInputType(InputType.TYPE_CLASS_TEXT or
            InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS or
            InputType.TYPE_TEXT_VARIATION_SHORT_MESSAGE)
        binding?.adDesc?.setInputType(InputType.TYPE_CLASS_TEXT or
            InputType.TYPE_TEXT_FLAG_MULTI_LINE or
            InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS)
        binding?.adDesc?.setImeOptions(EditorInfo.IME_ACTION_DONE)
        // Limits: description up to 10000 characters; price up to 16 characters on one line,
        // numeric keyboard.
        binding?.adDesc?.setMaxLength(10000)
        binding?.adPrice?.setInputType(InputType.TYPE_CLASS_NUMBER or
            InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS)
        binding?.adPrice?.setMaxLength(16)
        binding?.adPrice?.setMaxLines(1)
        binding?.adPrice?.setImeOptions(EditorInfo.IME_ACTION_DONE)

        // Any values the presenter binds synchronously during onAttach land before initListeners
        // runs, so they are not echoed back as user edits.
        presenter.onAttach()
        initListeners()
    }

    private fun initListeners() {
        // Every text change is pushed to the presenter immediately. The description also
        // re-scrolls so its growing cursor line stays above the Next button.
        binding?.adPrice?.setAfterTextChangeListener { presenter.onPriceChanged(it) }
        binding?.adTitle?.setAfterTextChangeListener { presenter.onTitleChanged(it) }
        binding?.adDesc?.setAfterTextChangeListener {
            presenter.onDescriptionChanged(it)
            binding?.adDesc?.let { scrollToField(it) }
        }

        // Focus scrolling happens only when the keyboard is already open; if the keyboard opens
        // later, the listener added in onResume does the scroll.
        binding?.adPrice?.onFocusChangeListener =
            OnFocusChangeListener { view, hasFocus ->
                if (hasFocus && isKeyboardOpen) {
                    scrollToField(binding?.adPrice!!)
                }
            }

        binding?.adDesc?.onFocusChangeListener =
            OnFocusChangeListener { view, hasFocus ->
                if (hasFocus && isKeyboardOpen) {
                    scrollToField(binding?.adDesc!!)
                }
            }

        binding?.adTitle?.onFocusChangeListener =
            OnFocusChangeListener { view, hasFocus ->
                if (hasFocus && isKeyboardOpen) {
                    // The title sits at the top, so it scrolls back to the scroll view's top
                    // rather than measuring the cursor.
                    binding?.scrollView?.smoothScrollTo(0, binding?.scrollView!!.top)
                }
            }

        binding?.btnNextAction?.setOnClickListener { handleNextBtnClick() }
    }

    /**
     * Compares the cursor's bottom (plus the field's bottom padding) with the Next button's top.
     * It scrolls only when the cursor is lower: cursor 900 and button 850 give delta 50, so the
     * view scrolls to top + 50 + the default vertical margin.
     */
    private fun scrollToField(field: StatelyEditText) {
        val cursorPosition = field.getInputTextBottomPadding() + field.getCursorBottom()
        val distanceOfButton = binding!!.btnNextAction.top
        val delta = cursorPosition - distanceOfButton

        if (delta > 0) {
            val margin = resources.getDimensionPixelOffset(R.dimen.default_vertical_margin)
            binding!!.scrollView.smoothScrollTo(0, binding!!.scrollView.top + delta + margin)
        }
    }

    override fun onResume() {
        super.onResume()

        // Registered on every resume and removed in onPause, so only one keyboard listener is
        // active while the fragment is visible.
        addOnLayoutListener(object : OnKeyboardVisibilityListener {
            override fun keyboardVisible(opened: Boolean) {
                if (opened && binding?.adPrice?.isEditTextFocused() == true) {
                    scrollToField(binding?.adPrice!!)
                }

                if (opened && binding?.adDesc?.isEditTextFocused() == true) {
                    scrollToField(binding?.adDesc!!)
                }

                if (opened && binding?.adTitle?.isEditTextFocused() == true) {
                    binding?.scrollView?.smoothScrollTo(0, binding?.scrollView!!.top)
                }
            }
        })
    }

    override fun onPause() {
        super.onPause()
        removeOnLayoutListener()
    }

    override fun bindContent(
        title: String?,
        titleMaxLength: Int,
        description: String?,
        price: Price?
    ) {
        binding?.adTitle?.let {
            // The title's length limit and counter are set before its value is written.
            it.setMaxLength(titleMaxLength)
            it.setCounterEnabled(true)
            it.setValue(title)
        }
        // A free-stuff rubric disables and clears the price field; a stored price is then written
        // in its string form.
        price?.also {
            disablePrice(it.isFreeStuffRubric)
            if (it.price != null) {
                binding?.adPrice?.setValue(it.price.toString())
            }
        }
        binding?.adDesc?.setValue(description)
    }

    /**
     * Disabling also clears the value; re-enabling leaves whatever text is present.
     */
    override fun disablePrice(isDisabled: Boolean) {
        binding?.adPrice?.setDisable(isDisabled)
        if (isDisabled) {
            binding?.adPrice?.clearValue()
        }
    }

    override fun bindTitleVisibility(isAdTitleVisible: Boolean) {
        showTitleBlock(isAdTitleVisible)
    }

    override fun bindScreenTitle(type: AdType, isHaveAutoTitle: Boolean) {
        setScreenTitle(getStepName(type, isHaveAutoTitle))
    }

    override fun bindPriceAttributes(attributes: List<PriceAttributeType>) {
        binding?.priceAttributesView?.bind(attributes, priceAttributesListener)
    }

    /**
     * A null name keeps the current label. Click handlers are attached only when clickable and are
     * never removed when later called with false.
     */
    override fun bindCurrencies(currencyName: String?, clickable: Boolean) {
        binding?.apply {
            currencyName?.also { tvCurrency.text = it }
            if (clickable) {
                val action = { view: View -> presenter.onCurrenciesClicked() }
                tvCurrency.setOnClickListener(action)
                iconArrowCurrencies.setOnClickListener(action)
            }
        }
    }

    /**
     * Picking an item updates the label and tells the presenter both the chosen name and the
     * context's default currency id; failures while dismissing are swallowed.
     */
    override fun showChooseCurrenciesDialog(currencies: Array<String>) {
        AlertDialogFactory.createListDialog(
            requireActivity(),
            "Выберите валюту",
            currencies,
            { dialog: DialogInterface, i: Int ->
                binding?.tvCurrency?.setText(currencies[i])
                presenter.onCurrencyChanged(
                    currencies[i],
                    requireContext().getDefaultCurrencyId()
                )
                try {
                    dialog.dismiss()
                } catch (ignored: Exception) {
                }
            }
        )
    }

    /**
     * REAL_ESTATE or THINGS with false gives ad_title_price_screen_title, and with true gives
     * ad_price_screen_title. AUTO, JOBS and SERVICES map the same way to the description titles,
     * and any other slug gives an empty string.
     */
    private fun getStepName(type: AdType, isEditMode: Boolean): String {
        return when (type.slug) {
            Slug.REAL_ESTATE,
            Slug.THINGS -> getString(
                if (isEditMode) R.string.ad_price_screen_title else R.string.ad_title_price_screen_title
            )
            Slug.AUTO,
            Slug.JOBS,
            Slug.SERVICES -> getString(
                if (isEditMode) R.string.ad_desc_screen_title else R.string.ad_title_desc_screen_title
            )
            else -> ""
        }
    }

    private fun showDescriptionBlock(isVisible: Boolean) {
        binding?.adDesc?.visibility = if (isVisible) View.VISIBLE else View.GONE
        binding?.tvDescription?.visibility = if (isVisible) View.VISIBLE else View.GONE
    }

    private fun showPriceBlock(isVisible: Boolean) {
        binding?.adPrice?.visibility = if (isVisible) View.VISIBLE else View.GONE
        binding?.tvCurrency?.visibility = if (isVisible) View.VISIBLE else View.GONE
        binding?.priceAttributesView?.visibility = if (isVisible) View.VISIBLE else View.GONE
        binding?.iconArrowCurrencies?.visibility = if (isVisible) View.VISIBLE else View.GONE
    }

    private fun showTitleBlock(isVisible: Boolean) {
        binding?.adTitle?.visibility = if (isVisible) View.VISIBLE else View.GONE
        binding?.tvTitleLabel?.visibility = if (isVisible) View.VISIBLE else View.GONE
    }

    /**
     * Price and description are mutually exclusive here, and title visibility is handled
     * separately by bindTitleVisibility. Unlisted slugs leave the current visibility untouched.
     */
    override fun bindScreenBlockByType(type: AdType) {
        when (type.slug) {
            Slug.REAL_ESTATE,
            Slug.THINGS -> {
                showDescriptionBlock(false)
                showPriceBlock(true)
            }
            Slug.AUTO,
            Slug.JOBS,
            Slug.SERVICES -> {
                showDescriptionBlock(true)
                showPriceBlock(false)
            }
            else -> {
            }
        }
    }

    override fun showLoadingProgress(show: Boolean) {
        progressLoader?.visibility = if (show) View.VISIBLE else View.GONE
    }

    override fun onNextActionClick() {
        presenter.onNextActionClicked()
    }

    /**
     * The presenter decides what to do with the server's error JSON and may call validateErrors
     * back.
     */
    override fun checkErrors(errorJson: JSONObject) {
        presenter.handleErrors(errorJson)
    }

    /**
     * Each slug checks only its own fields: REAL_ESTATE/THINGS check title and price, AUTO checks
     * only description, JOBS/SERVICES check title and description, and other slugs check nothing.
     * Any single error blocks navigation and sends a validation-error event instead.
     */
    override fun validateErrors(errorJson: JSONObject, type: AdType) {
        val descError: Boolean
        val priceError: Boolean
        val titleError: Boolean
        when (type.slug) {
            Slug.REAL_ESTATE, Slug.THINGS -> {
                titleError =
                    checkOnErrors(
                        errorJson,
                        "title",
                        binding!!.adTitle
                    )
                priceError =
                    checkOnErrors(
                        errorJson,
                        "price",
                        binding!!.adPrice
                    )
                descError = false
            }
            Slug.AUTO -> {
                priceError = false
                descError =
                    checkOnErrors(
                        errorJson,
                        "description",
                        binding!!.adDesc
                    )
                titleError = false
            }
            Slug.JOBS, Slug.SERVICES -> {
                priceError = false
                titleError =
                    checkOnErrors(
                        errorJson,
                        "title",
                        binding!!.adTitle
                    )
                descError =
                    checkOnErrors(
                        errorJson,
                        "description",
                        binding!!.adDesc
                    )
            }
            else -> {
                priceError = false
                descError = false
                titleError = false
            }
        }
        if (!(priceError || descError || titleError)) {
            presenter.goToNextScreen(getStepName(type, false))
        } else {
            presenter.sendPostAdValidationErrorEvent(getStepName(type, false))
        }
    }

    /**
     * From the all-categories flow, SERVICES goes to the location step and JOBS to the price
     * screen; other slugs do nothing.
     */
    override fun openNextScreenFromAllCategories(id: Int, type: AdType) {
        when (type.slug) {
            Slug.SERVICES -> locationStep()
            Slug.JOBS -> router.navigateTo(Screens.AdPriceScreen(id, type))
            else -> {}
        }
    }

    /**
     * Coming from the finish screen returns there directly. Otherwise REAL_ESTATE continues to the
     * description screen and every other slug goes to the location step.
     */
    override fun openNextScreen(id: Int, type: AdType, fromFinish: Boolean) {
        if (fromFinish) {
            backToFinishScreen(router, id, type)
            return
        }

        when (type.slug) {
            Slug.REAL_ESTATE -> router.navigateTo(Screens.AdDescriptionScreen(id, type))
            else -> locationStep()
        }
    }

    override fun openCategoryScreen(categoryId: Int, draftItemId: Int, type: AdType) {
        router.navigateTo(Screens.AdCategoryScreen(categoryId, draftItemId, type))
    }

    override fun openSuggestedScreen(
        id: Int,
        type: AdType,
        suggestedCategories: List<Suggested>
    ) {
        router.navigateTo(Screens.AdSuggestScreen(id, type, suggestedCategories))
    }

    override fun onDestroyView() {
        // Text listeners are detached before the fields are cleared, so the clearing does not
        // reach the presenter as edits.
        binding?.adPrice?.setAfterTextChangeListener(null)
        binding?.adPrice?.clear()
        binding?.adDesc?.setAfterTextChangeListener(null)
        binding?.adDesc?.clear()
        binding?.adTitle?.setAfterTextChangeListener(null)
        binding?.adTitle?.clear()

        // Pairs with presenter.onAttach in onViewCreated; the binding is dropped only after this,
        // then the base class tears down.
        presenter.onDetach()
        priceAttributesListener = null
        binding = null

        super.onDestroyView()
    }

    /**
     * Results of the location step are forwarded to the presenter, which decides what comes next.
     */
    override fun saveDistricts(districts: HashMultimap<Int, Int>) {
        presenter.onDistrictsRetrieved(districts)
    }

    override fun nextStepAfterGeoData(address: String?, latLng: LatLng?) {
        presenter.onGeoDataRetrieved(address, latLng)
    }

    override fun hasGeoPointFeature(): Boolean = presenter.hasGeoPointFeature()

    /**
     * Reached after the geo data is handled, this opens the final step for the same draft id and
     * type.
     */
    override fun afterGeoData(id: Int, type: AdType) {
        router.navigateTo(Screens.AdFinalStepScreen(id, type))
    }

    /**
     * Always writes the is_from_all_categories key, so onCreate's containsKey check passes for
     * fragments created here.
     */
    companion object {
        fun newInstance(
            adId: Int,
            type: AdType?,
            isEditMode: Boolean,
            isFromAllCategories: Boolean
        ): Fragment {
            val fragment = AdPairStepFragment()
            val args = Bundle()
            args.putInt("tj.somon.somontj.draft_item_id", adId)
            args.putSerializable("tj.somon.somontj.ad_type", type)
            args.putBoolean("tj.somon.somontj.is_edit_mode", isEditMode)
            args.putBoolean("tj.somon.somontj.is_from_all_categories", isFromAllCategories)
            fragment.arguments = args
            return fragment
        }
    }
}
