/*
 * Runs the price step of advert creation: a digits-only price field, a currency picker and price
 * attribute toggles. Each user change goes to AdPricePresenter, which fills the screen back
 * through the AdPriceContract.View methods. onCreate gives the presenter the device's currencies
 * and picks the default before any view exists; onViewCreated wires the listeners and attaches the
 * presenter, and onDestroyView detaches it before the binding is dropped. Pressing next goes
 * through the presenter, errors return in checkErrors, and openNextScreen picks the following
 * step.
 */
package tj.somon.somontj.presentation.createadvert.price

import tj.somon.somontj.presentation.createadvert.base.BaseAdFragment
import android.os.Bundle
import android.text.InputType
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo

import androidx.annotation.StringRes
import androidx.core.view.isVisible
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
import tj.somon.somontj.databinding.FragmentAdPriceBinding
import tj.somon.somontj.extension.getCurrencies
import tj.somon.somontj.extension.getDefaultCurrencyId
import tj.somon.somontj.model.PriceAttributeType
import tj.somon.somontj.model.advert.AdType
import tj.somon.somontj.model.advert.Price
import tj.somon.somontj.model.advert.Slug
import tj.somon.somontj.view.util.AdPriceAttributesListener

@AndroidEntryPoint(BaseAdFragment::class)
class AdPriceFragment : Hilt_AdPriceFragment(), AdPriceContract.View{

    /**
     * Exists only between onCreateView and onDestroyView, so view callbacks reach it through safe
     * calls.
     */
    private var binding: FragmentAdPriceBinding? = null
    private var priceAttributesListener: AdPriceAttributesListener? = null

    @InjectPresenter
    lateinit var presenter: AdPricePresenter

    /**
     * Moxy fills presenter through providePresenter, so the instance it keeps is this Hilt-built
     * one with its dependencies.
     */
    @Inject
    lateinit var ignoredPresenter: AdPricePresenter

    @Inject
    lateinit var router: Router

    @ProvidePresenter
    fun providePresenter(): AdPricePresenter {
        return ignoredPresenter
    }

    override fun getLayoutRes(): Int {
        return R.layout.fragment_ad_price
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        transitArgumentToPresenter(presenter)

        requireContext().getCurrencies().let { currencies ->
            presenter.setupCurrencies(currencies)
            // Uses the full name of the currency flagged default, or an empty string when none is
            // flagged, together with the context's default currency id.
            presenter.onCurrencyChanged(currencies
                .find { it.isDefault }?.currencyFullName.orEmpty(), requireContext().getDefaultCurrencyId())
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = FragmentAdPriceBinding.inflate(inflater)
        return binding?.root as View
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Sends the field's current text with each toggle, so the presenter can weigh the
        // attribute against the typed price.
        priceAttributesListener = object : AdPriceAttributesListener {
            override fun priceAttributeChanged(type: PriceAttributeType, value: Boolean) {
                presenter.priceAttributeChanged(type, value, binding?.adPrice?.getValue())
            }
        }

        // The listener is built first, so a bindPriceAttributes call made in response to attaching
        // hands the attributes view a non-null listener.
        presenter.onAttach()
        binding?.adPrice?.apply {
            setInputType(InputType.TYPE_CLASS_NUMBER or InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS)
            // Digits only, at most 16 characters on one line, and the keyboard shows a done
            // action.
            setMaxLength(16)
            setMaxLines(1)
            setImeOptions(EditorInfo.IME_ACTION_DONE)
        }
        binding?.btnNextAction?.setOnClickListener { handleNextBtnClick() }
    }

    override fun bindScreenTitle(@StringRes titleResId: Int) {
        setScreenTitle(getString(titleResId))
        sendPostAdStepEvent(presenter, getString(titleResId))
    }

    override fun bindPrice(price: Price) {
        binding?.adPrice?.setValue(price.price?.toString())
        binding?.adPrice?.setAfterTextChangeListener { price: String ->
            presenter.priceChanged(price)
        }
    }

    override fun bindCurrencies(currency: String?, hasMultipleCurrencies: Boolean) {
        binding?.apply {
            iconArrowCurrencies.isVisible = hasMultipleCurrencies

            // A null currency leaves the previously shown text in place.
            currency?.let { tvCurrency.text = it }

            // The name and the arrow share one handler and are clickable only when there is more
            // than one currency to choose from.
            if (hasMultipleCurrencies) {
                val listener: (view: View) -> Unit = { presenter.onCurrenciesClicked() }
                tvCurrency.setOnClickListener ( listener )
                iconArrowCurrencies.setOnClickListener ( listener )
            }
        }
    }

    override fun bindPriceAttributes(priceAttributes: List<PriceAttributeType>) {
        binding?.priceAttributesView?.bind(priceAttributes, priceAttributesListener)
    }

    override fun showChooseCurrenciesDialog(currencies: Array<String>) {
        AlertDialogFactory.createListDialog(
            requireActivity(),
            getString(R.string.choose_currency),
            currencies
        ) { dialog, pos ->
            binding?.tvCurrency?.text = currencies[pos]

            // The chosen name goes with the default currency id, not an id for the chosen entry.
            presenter.onCurrencyChanged(currencies[pos], requireContext().getDefaultCurrencyId())
            // Failures while dismissing the dialog are ignored, since the choice is already
            // applied.
            try {
                dialog.dismiss()
            } catch (_: Exception) {
            }
        }
    }

    override fun disablePrice(disable: Boolean) {
        binding?.adPrice?.setDisable(disable)
        // Disabling also empties the field, so a stale price is not kept.
        if(disable) {
            binding?.adPrice?.clearValue()
        }

    }

    override fun bindHint(hintResId: Int) {
        binding?.adPrice?.setHint(getString(hintResId))
    }

    override fun onNextActionClick() {
        presenter.onNextActionClicked()
    }

    /**
     * Edit mode always returns to the finish screen, for example an edited real estate ad.
     * Otherwise services and real estate go to photos, and every other slug goes to the location
     * step.
     */
    override fun openNextScreen(itemId: Int, adType: AdType, isEditMode: Boolean) {
        if (isEditMode) {
            backToFinishScreen(router, itemId, adType)
        } else if (adType.slug in arrayOf(Slug.SERVICES, Slug.REAL_ESTATE)) {
            router.navigateTo(Screens.AdAddPhotoScreen(itemId, adType))
        } else locationStep()
    }

    override fun checkErrors(errorJson: JSONObject) {
        // Errors under the "price" key are matched to the price field; on a hit a validation event
        // is logged with the toolbar title, otherwise the presenter moves on.
        val isErrorFound = checkOnErrors(errorJson, "price", component = binding?.adPrice!!)
        if(isErrorFound) {
            presenter.sendPostAdValidationErrorEvent(toolbarTitle)
        }
        else {
            presenter.goToNextScreen(toolbarTitle)
        }
    }

    override fun showLoadingProgress(isShow: Boolean) {
        progressLoader?.isVisible = isShow
    }

    override fun onPause() {
        super.onPause()
        binding?.adPrice?.clearFocus()
    }

    override fun onDestroyView() {
        // Detaches before the binding is cleared, so the presenter has stopped calling the view
        // before its widgets go away.
        presenter.onDetach()
        priceAttributesListener = null
        binding = null
        super.onDestroyView()
    }

    // Geo point retrieved
    override fun saveDistricts(districts: HashMultimap<Int, Int>) {
        // These geo callbacks only forward to the presenter; afterGeoData then opens the final
        // step.
        presenter.onDistrictsRetrieved(districts)
    }

    override fun nextStepAfterGeoData(address: String?, latLng: LatLng?) {
        presenter.onGeoDataRetrieved(address, latLng)
    }

    override fun hasGeoPointFeature(): Boolean {
        return presenter.hasGeoPointFeature()
    }

    override fun afterGeoData(itemId: Int, adType: AdType) {
        router.navigateTo(Screens.AdFinalStepScreen(itemId, adType))
    }

    companion object {
        /**
         * The keys written here carry the draft id, an ad type that may be null, and the edit
         * flag.
         */
        fun newInstance(itemId: Int, adType: AdType?, isEditMode: Boolean): Fragment =
            AdPriceFragment().apply {
                arguments = Bundle().apply {
                    putInt("tj.somon.somontj.draft_item_id", itemId)
                    putSerializable("tj.somon.somontj.ad_type", adType)
                    putBoolean("tj.somon.somontj.is_edit_mode", isEditMode)
                }
            }
    }
}
