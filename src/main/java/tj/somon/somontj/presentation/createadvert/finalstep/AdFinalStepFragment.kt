/*
 * Drives the final step of creating or editing an advert as the view half of a Moxy presenter, so
 * the presenter decides what appears and the fragment builds views and reports user input back to
 * it. The layout has two containers: llActiveComponent holds the single component being filled in
 * now, and llEditComponents holds summary rows for fields already filled, each with an edit
 * button. Every text change, toggle, list choice and click inside these components is forwarded to
 * a presenter callback; the presenter answers by calling the add, bind, open and validate methods
 * here. Server validation JSON comes back through checkErrors, and the fragment marks fields and
 * tells the presenter whether to move on. The call order matters: arguments and onAttach in
 * onCreate, then the screen mode and feature index are restored from default shared preferences
 * before initialize in onViewCreated, and onDetach in onDestroyView.
 */
package tj.somon.somontj.presentation.createadvert.finalstep

import dagger.hilt.android.AndroidEntryPoint
import tj.somon.somontj.presentation.createadvert.base.BaseAdFragment
import android.app.Activity
import android.content.DialogInterface
import android.content.Intent
import android.os.Bundle
import android.preference.PreferenceManager
import android.text.InputType
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import androidx.fragment.app.Fragment
import com.cloudinary.android.MediaManager
import com.github.terrakok.cicerone.Router
import com.github.terrakok.cicerone.Screen
import com.google.android.gms.maps.model.LatLng
import com.google.common.collect.HashMultimap
import com.syverix.uneguimn.R
import javax.inject.Inject
import moxy.presenter.InjectPresenter
import moxy.presenter.ProvidePresenter
import org.json.JSONObject
import tj.somon.somontj.AlertDialogFactory
import tj.somon.somontj.BuildConfig
import tj.somon.somontj.Screens
import tj.somon.somontj.databinding.FragmentAdFeatureBinding
import tj.somon.somontj.extension.getVideoPreview
import tj.somon.somontj.model.AdAttributeDescription
import tj.somon.somontj.model.AdImage
import tj.somon.somontj.model.City
import tj.somon.somontj.model.Coordinates
import tj.somon.somontj.model.District
import tj.somon.somontj.model.PhoneType
import tj.somon.somontj.model.PriceAttributeType
import tj.somon.somontj.model.advert.AdEditPhotoItem
import tj.somon.somontj.model.advert.AdType
import tj.somon.somontj.model.advert.CloudinaryVideo
import tj.somon.somontj.model.advert.FieldKey
import tj.somon.somontj.model.advert.Price
import tj.somon.somontj.model.advert.ScreenMode
import tj.somon.somontj.model.advert.Slug
import tj.somon.somontj.model.advert.StringValue
import tj.somon.somontj.model.advert.Vin
import tj.somon.somontj.model.interactor.setSingleOnClickListener
import tj.somon.somontj.presentation.createadvert.base.OnKeyboardVisibilityListener
import tj.somon.somontj.presentation.pay.PublishAdvertActivity
import tj.somon.somontj.presentation.pay.PublishScreenOpenSource
import tj.somon.somontj.ui.city.ChoosePlaceActivity
import tj.somon.somontj.ui.geopoint.GeoPoint
import tj.somon.somontj.ui.personal.detail.PersonalAdvertActivity
import tj.somon.somontj.utils.AppSettings
import tj.somon.somontj.utils.Views
import tj.somon.somontj.view.AdDeliveryView
import tj.somon.somontj.view.AdDescriptionView
import tj.somon.somontj.view.AdEditComponent
import tj.somon.somontj.view.AdEditMediaContentComponent
import tj.somon.somontj.view.AdEditPhotoComponent
import tj.somon.somontj.view.AdEditVinComponent
import tj.somon.somontj.view.AdGeoFeatureView
import tj.somon.somontj.view.AdListSelectionView
import tj.somon.somontj.view.AdMapContactView
import tj.somon.somontj.view.AdPriceView
import tj.somon.somontj.view.AdReferenceLinkView
import tj.somon.somontj.view.AdTitleDescriptionView
import tj.somon.somontj.view.AdVirtualTourView
import tj.somon.somontj.view.Editable
import tj.somon.somontj.view.OnGeoFeatureListener
import tj.somon.somontj.view.text.StatelyEditText
import tj.somon.somontj.view.util.BaseAdView
import tj.somon.somontj.view.util.OnFeatureEditBtnClickListener

/**
 * Hilt generates the Hilt_AdFinalStepFragment superclass, which extends BaseAdFragment; helpers
 * called below such as addOnLayoutListener, locationStep, saveScreenMode, hideKeyboard and
 * placeLauncher are inherited from that chain.
 */
@AndroidEntryPoint(BaseAdFragment::class)
class AdFinalStepFragment : Hilt_AdFinalStepFragment(), AdFinalStepContract.View {


    /**
     * Filled by Moxy with the instance returned from providePresenter; every presenter call in
     * this class goes through this field.
     */
    @InjectPresenter
    lateinit var presenter: AdFinalStepPresenter

    /**
     * Cicerone router used for the category screen and for the per-category edit screens picked in
     * openScreenInEditMode.
     */
    @Inject
    lateinit var router: Router
    override fun getLayoutRes(): Int { return R.layout.fragment_ad_feature }
    /**
     * Hands the district multimap to the presenter unchanged; no processing happens in the view.
     */
    override fun saveDistricts(districts: HashMultimap<Int, Int>) {
        presenter.onDistrictsRetrieved(districts)
    }

    /**
     * Either argument may be null, and both are passed on as they are.
     */
    override fun nextStepAfterGeoData(address: String?, latLng: LatLng?) {
        presenter.onGeoDataRetrieved(address, latLng)
    }

    override fun hasGeoPointFeature(): Boolean {
        return presenter.hasGeoPointFeature()
    }

    /**
     * Read once when the fragment object is built; it is used only to turn a video into a preview
     * in addVideoComponent.
     */
    private val mediaManager: MediaManager = MediaManager.get()
    /**
     * Set in onCreateView and cleared in onDestroyView, so the many `binding?.` calls become
     * no-ops when a callback arrives after the view is gone.
     */
    private var binding: FragmentAdFeatureBinding? = null

    /**
     * Hilt-injected instance that providePresenter hands to Moxy, which then stores it in
     * presenter.
     */
    @Inject
    lateinit var ignoredPresenter: AdFinalStepPresenter

    @ProvidePresenter
    fun providePresenter(): AdFinalStepPresenter = ignoredPresenter

    companion object {
        fun newInstance(
            draftItemId: Int,
            adType: AdType?,
            isEditMode: Boolean,
        ): Fragment {
            // The string keys below must match whatever later reads these arguments; adType may be
            // null and is stored as a Serializable.
            val fragment = AdFinalStepFragment()
            val args = Bundle()
            args.putInt("tj.somon.somontj.draft_item_id", draftItemId)
            args.putSerializable("tj.somon.somontj.ad_type", adType)
            args.putBoolean("tj.somon.somontj.is_edit_mode", isEditMode)
            fragment.arguments = args

            return fragment
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Arguments reach the presenter before onAttach, so the presenter already knows the draft
        // id, ad type and edit flag when it attaches.
        transitArgumentToPresenter(presenter)
        presenter!!.onAttach()
    }

    override val toolbarTitle: String get() = getString(R.string.postAd)

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        // Inflated without a parent container; the root is returned directly to the fragment
        // manager.
        binding = FragmentAdFeatureBinding.inflate(inflater)
        return binding!!.root
    }

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?,
    ) {
        super.onViewCreated(view, savedInstanceState)

        binding?.btnNextAction?.setSingleOnClickListener(300) { handleNextBtnClick() }

        // Restoring comes first so that initialize builds components for the saved mode rather
        // than the default one, and clearComponents empties both containers so a recreated view
        // does not show leftovers.
        restoreScreenMode() // resume from the last saved screen mode and feature index
        clearComponents()
        presenter!!.initialize()
    }

    override fun onResume() {
        super.onResume()

        // Registered on every resume and removed in onPause, so keyboard reactions only run while
        // the fragment is in the foreground.
        addOnLayoutListener(
            object : OnKeyboardVisibilityListener {
                override fun keyboardVisible(isVisible: Boolean) {
                    // Only the keyboard opening matters here; closing it leaves the scroll
                    // position alone.
                    if (!isVisible) return
                    var fieldToFocus: View? = null

                    val activeComponent = binding?.llActiveComponent
                    // addActiveComponent keeps exactly one child in the active container, so the
                    // first child is the component on screen.
                    when (val component = activeComponent?.getChildAt(0)) {
                        is BaseAdView -> {
                            // A BaseAdView is expected to hold its fields in a ViewGroup as its
                            // own first child; any other first child makes this cast throw.
                            val llSubComponent = component.getChildAt(0) as ViewGroup
                            for (i in 0 until llSubComponent.childCount) {
                                val child = llSubComponent.getChildAt(i)
                                if (child is StatelyEditText) {
                                    if (child.isEditTextFocused()) {
                                        fieldToFocus = child
                                        break
                                    }
                                }
                            }

                            // The contact view always scrolls to the bottom, even when one of its
                            // fields has focus; other views bring the focused field into sight.
                            if (fieldToFocus != null && component !is AdMapContactView) {
                                scrollToField(fieldToFocus)
                            } else {
                                scrollToBottom()
                            }
                        }

                        is StatelyEditText -> {
                            scrollToField(component)
                        }

                        else -> {
                            scrollToBottom()
                        }
                    }
                }
            },
        )
    }

    /**
     * Scrolls only when the field's lower edge would sit below the next button. Example: active
     * container top 800, cursor bottom 150 and bottom padding 10 give 960; with the button top at
     * 900, dY is 60, and the view scrolls to scrollView.top + 60 + the default vertical margin.
     */
    private fun scrollToField(fieldToFocus: View) {
        val coordinate = if (fieldToFocus is StatelyEditText) {
            // For a text field the cursor line is used rather than the view's bottom, so a tall
            // multi-line field scrolls only as far as the line being typed.
            binding?.llActiveComponent!!.top + fieldToFocus.getCursorBottom() + fieldToFocus.getInputTextBottomPadding()
        } else {
            binding?.llActiveComponent!!.top + fieldToFocus.bottom
        }

        val dY = coordinate - binding?.btnNextAction!!.top
        if (dY > 0) {
            val defaultVerticalMargin = resources.getDimensionPixelOffset(R.dimen.default_vertical_margin)

            binding?.scrollView?.smoothScrollTo(0, binding?.scrollView?.top!! + dY + defaultVerticalMargin)
        }
    }

    override fun onPause() {
        super.onPause()
        // Removing the listener here pairs with the add in onResume; clearing focus stops a field
        // from keeping focus while the fragment is paused.
        removeOnLayoutListener()
        clearAllEditableFocus()
    }

    /**
     * Branches are tested in order, so a BaseAdView or StatelyEditText never reaches the generic
     * ViewGroup scan; each scan looks one level deep only, so nested fields further down keep
     * their focus.
     */
    private fun clearAllEditableFocus() {
        val activeComponent = binding?.llActiveComponent
        when (val component = activeComponent?.getChildAt(0)) {
            is BaseAdView -> {
                val llSubComponent = component.getChildAt(0) as ViewGroup
                for (i in 0 until llSubComponent.childCount) {
                    val child = llSubComponent.getChildAt(i)
                    if (child is StatelyEditText) {
                        if (child.isEditTextFocused()) {
                            child.clearFocus()
                        }
                    }
                }
            }

            is StatelyEditText -> {
                component.clearFocus()
            }

            is ViewGroup -> {
                for (i in 0 until component.childCount) {
                    val child = component.getChildAt(i)
                    if (child is StatelyEditText) {
                        if (child.isEditTextFocused()) {
                            child.clearFocus()
                        }
                    }
                }
            }

            else -> {}
        }
    }


    private fun restoreScreenMode() {
        val sharedPref = PreferenceManager.getDefaultSharedPreferences(requireActivity())

        // On the first run, with nothing stored, the mode defaults to FEATURE and the feature
        // index to 0.
        val screenModeIdx = sharedPref.getInt("tj.somon.somontj.screen_mode", ScreenMode.FEATURE.index)
        val screenMode = ScreenMode.valueOf(screenModeIdx)
        presenter.setScreenMode(screenMode)

        val featureIdx = sharedPref.getInt("tj.somon.somontj.feature_index", 0)
        presenter!!.setFeatureIndex(featureIdx)
    }

    /**
     * Shared by the photo, VIN, floor plan and video rows; unlike the text rows it only tells the
     * presenter and does not hide any rows.
     */
    private val onFeatureEditBtnClickListener =
        object : OnFeatureEditBtnClickListener {
            override fun onEditBtnClicked(
                key: FieldKey,
                value: String?,
            ) {
                presenter!!.onEditFieldClicked(key)
            }
        }

    override fun addEditComponent(
        titleId: Int,
        value: String?,
        key: FieldKey,
    ) {
        // Resolves the string resource and falls through to the String overload.
        addEditComponent(getString(titleId), value, key)
    }

    override fun addEditComponent(
        title: String,
        value: String?,
        key: FieldKey,
    ) {
        val editComponent = AdEditComponent(requireContext())
        editComponent.bind(title, value, key)

        // Category is the one row whose title is recoloured.
        if (key === FieldKey.CATEGORY) {
            editComponent.setTitleColor(R.color.text_primary)
        }

        editComponent.setEditFeatureBtnClickListener(
            object : OnFeatureEditBtnClickListener {
                override fun onEditBtnClicked(
                    key: FieldKey,
                    value: String?,
                ) {
                    // Rows are hidden before the presenter is told, so the presenter starts from a
                    // list that already ends above the edited field.
                    handleEditComponentEditClick(key, value)
                    presenter!!.onEditFieldClicked(key)
                }
            },
        )
        binding?.llEditComponents?.addView(editComponent)
    }

    override fun showLoadingProgress(show: Boolean) {
        // progressLoader comes from the base class and may be null; the next button is disabled
        // for as long as the loader is shown.
        progressLoader?.visibility = if (show) View.VISIBLE else View.GONE
        binding?.btnNextAction?.isEnabled = !show
    }

    override fun showNextActionButton(show: Boolean) {
        binding?.btnNextAction?.visibility = if (show) View.VISIBLE else View.GONE
    }

    override fun addEditPhotoComponent(
        key: FieldKey,
        images: List<AdEditPhotoItem>,
    ) {
        val editComponent = AdEditPhotoComponent(requireContext())
        editComponent.bind(images, key)
        // Photo, VIN, floor plan and video rows all use the shared listener, so they never
        // collapse the rows below them.
        editComponent.editListener = onFeatureEditBtnClickListener
        binding?.llEditComponents?.addView(editComponent)
    }

    override fun addEditVinComponent(
        key: FieldKey,
        vins: List<Vin>,
    ) {
        val llEditComponents = binding?.llEditComponents ?: return
        val editComponent = AdEditVinComponent(requireContext())
        editComponent.bind(vins, key)
        editComponent.editListener = onFeatureEditBtnClickListener
        llEditComponents.addView(editComponent)
    }

    override fun addFloorPlanComponent(
        key: FieldKey,
        image: AdImage?,
    ) {
        val editComponent = AdEditMediaContentComponent(requireContext())
        editComponent.bindFloorPlan(key, image)
        editComponent.editListener = onFeatureEditBtnClickListener
        binding?.llEditComponents?.addView(editComponent)
    }

    override fun addVideoComponent(
        key: FieldKey,
        video: CloudinaryVideo?,
    ) {
        val editComponent = AdEditMediaContentComponent(requireContext())
        // The video may be null; getVideoPreview is called on the nullable value with the media
        // manager.
        editComponent.bindVideoView(key, video.getVideoPreview(mediaManager))
        editComponent.editListener = onFeatureEditBtnClickListener
        binding?.llEditComponents?.addView(editComponent)
    }

    // Hides the clicked edit component and every edit component after it
    private fun handleEditComponentEditClick(
        key: FieldKey,
        value: String?,
    ) {
        // Video and geo rows stay visible when their edit button is used.
        if (key === FieldKey.YOUTUBE || key === FieldKey.GEO) return

        val numberOfEditComponents = binding?.llEditComponents?.childCount ?: 0

        // Feature rows that carry an attributeKey match on that key compared with the value passed
        // in; other rows match on the FieldKey by identity. The search stops at the first match.
        var selectedEditComponentIdx = -1
        for (i in 0 until numberOfEditComponents) {
            val editComponent = binding?.llEditComponents?.getChildAt(i)
            if (editComponent is AdEditComponent) {
                val adEditComponent = editComponent
                val isSelected = if (adEditComponent.isFeature() && adEditComponent.attributeKey != null) {
                    adEditComponent.attributeKey == value
                } else {
                    adEditComponent.key === key
                }
                if (isSelected) {
                    selectedEditComponentIdx = i
                    break
                }
            }
        }

        // Hiding starts at the matched row itself. Example: rows TITLE, PRICE, DESC, PHOTO;
        // editing PRICE finds index 1 and hides indices 1 to 3, leaving only TITLE.
        for (i in selectedEditComponentIdx until (binding?.llEditComponents?.childCount ?: 0)) {
            val editComponent = binding?.llEditComponents?.getChildAt(i)
            editComponent?.visibility = View.GONE
        }
    }

    override fun clearComponents() {
        // Both containers are emptied, leaving the presenter to rebuild whatever it needs.
        binding?.llActiveComponent?.removeAllViews()
        binding?.llEditComponents?.removeAllViews()
    }

    override fun openCategoryScreen(
        rubricTypeId: Int,
        draftItemId: Int,
        type: AdType,
        isEditMode: Boolean,
    ) {
        router.navigateTo(Screens.AdCategoryScreen(rubricTypeId, draftItemId, type, isEditMode))
    }

    override fun openNextScreen(
        orderId: Int,
        type: AdType,
        isAdClosed: Boolean,
    ) {}

    override fun addFeatureEditComponent(
        title: String,
        value: String?,
        key: FieldKey,
        attrKey: String,
    ) {
        // attrKey is stored on the row so handleEditComponentEditClick can find this row among
        // several feature rows that share a FieldKey.
        val activity = requireActivity()
        val editComponent = AdEditComponent(activity)
        editComponent.bind(title, value, key)
        editComponent.attributeKey = attrKey
        editComponent.setEditFeatureBtnClickListener(
            object : OnFeatureEditBtnClickListener {
                override fun onEditBtnClicked(
                    key: FieldKey,
                    value: String?,
                ) {
                    handleEditComponentEditClick(key, value)
                    // A null value is sent as an empty string, so the presenter never receives
                    // null here.
                    presenter!!.onEditFeatureFieldClicked(key, value ?: "", true)
                }
            },
        )
        binding?.llEditComponents?.addView(editComponent)
    }

    override fun addFeatureActiveComponent(
        description: AdAttributeDescription,
        value: String?,
        useMultiLine: Boolean,
    ) {
        // Views.spawnStatelyEditTextView builds the field from the attribute description,
        // including its key, which later lets findComponent match validation errors.
        val editText = Views.spawnStatelyEditTextView(requireActivity(), description)
        editText.setValue(value)

        // String attributes get a multi-line text keyboard; numeric ones keep the number input
        // that spawnStatelyEditTextView set for their value type.
        if (useMultiLine) {
            editText.setInputType(InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_FLAG_MULTI_LINE or InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS)
            // The raw input type leaves out the multi-line flag, so the keyboard offers a Done
            // action while the field itself still wraps text across lines.
            editText.setRawInputType(InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS or InputType.TYPE_TEXT_VARIATION_SHORT_MESSAGE)
            editText.setImeOptions(EditorInfo.IME_ACTION_DONE)
        }
        editText.setMeasureLabel(description.measureUnit)
        editText.setHint(description.verboseName)
        // Each change sends the field's key and value at once, then scrolls so the cursor stays
        // above the next button while typing.
        editText.setAfterTextChangeListener {
            presenter!!.onEditTextComponentTextChanged(
                editText.getKey(),
                editText.getValue(),
            )
            scrollToField(editText)
        }
        addActiveComponent(editText)
    }

    override fun addGeoActiveComponent(
        title: String,
        geoData: GeoPoint?,
    ) {
        val geoFeatureView = AdGeoFeatureView(requireContext())
        geoFeatureView.bindTitle(title)
        geoFeatureView.bindGeoData(geoData)
        geoFeatureView.setCallback(
            object : OnGeoFeatureListener {
                override fun geoCoderClicked(
                    geoPoint: GeoPoint,
                    citiesMap: Map<City, List<District>>,
                ) {
                    // Resources are passed along with the point and city map so the presenter can
                    // build text itself.
                    presenter!!.onGeoCoderClicked(resources, geoPoint, citiesMap)
                }

                override fun geoPointCleared() {
                    presenter!!.geoPointClearClicked()
                }
            },
        )
        addActiveComponent(geoFeatureView)
    }

    /**
     * Keeps the active container at one child at most; getLastActiveComponentChild and the
     * keyboard handling rely on this.
     */
    private fun addActiveComponent(activeComponentView: View) {
        binding?.llActiveComponent?.removeAllViews()
        binding?.llActiveComponent?.addView(activeComponentView)
        scrollToBottom()
    }

    private fun scrollToBottom() {
        // Skipped while the keyboard is open so it does not fight scrollToField.
        if (isKeyboardOpen) {
            return
        }

        // Posted so the scroll runs after the new child has been laid out, when
        // llActiveComponent.top holds its final value; it lands 40 pixels above that top.
        binding?.scrollView?.post {
            binding?.scrollView?.smoothScrollTo(0, binding?.llActiveComponent!!.top - 40)
        }
    }

    override fun addReferenceLinkComponent(
        article: String?,
        itemLink: String?,
        showItemLink: Boolean,
    ) {
        val activity = requireActivity()
        val adReferenceLinkView = AdReferenceLinkView(activity)
        // Article and item link changes are reported one by one as they happen; showItemLink
        // decides whether the link input is shown.
        adReferenceLinkView.bind(
            article,
            itemLink,
            showItemLink,
            object : AdReferenceLinkView.IReferenceLinkListener {
                override fun itemLinkChanged(link: String?) {
                    presenter!!.onItemLinkChanged(link)
                }

                override fun referenceNumberChanged(refId: String?) {
                    presenter!!.onReferenceNumberChanged(refId)
                }
            },
        )
        addActiveComponent(adReferenceLinkView)
    }

    override fun addDescriptionComponent(description: String?) {
        val activity = requireActivity()
        val adDescriptionView = AdDescriptionView(activity)
        // Every description edit is reported straight away, so the presenter always holds the
        // latest text.
        adDescriptionView.bind(
            description,
            object : AdDescriptionView.IDescriptionTextChangedListener {
                override fun descriptionChanged(description: String) {
                    presenter!!.onDescriptionChanged(description)
                }
            },
        )
        addActiveComponent(adDescriptionView)
    }

    override fun addVirtualTourComponent(link: String?) {
        val activity = requireActivity()
        val adVirtualTourView = AdVirtualTourView(activity)
        // The tour link is sent on each change, not only on leaving the field.
        adVirtualTourView.bind(
            link,
            object : AdVirtualTourView.IVirtualTourLinkChangedListener {
                override fun linkChanged(link: String) {
                    presenter!!.onVirtualTourLinkChanged(link)
                }
            },
        )
        addActiveComponent(adVirtualTourView)
    }

    /**
     * Active version: replaces the current active component.
     */
    override fun addDeliveryComponent(deliverySelected: Boolean) {
        val activity = requireActivity()
        val adDeliveryView = AdDeliveryView(activity)
        adDeliveryView.bind(
            deliverySelected,
            object : AdDeliveryView.IDeliveryChangedListener {
                override fun deliveryChecked(checked: Boolean) {
                    presenter!!.onDeliverySwitcherChanged(checked)
                }
            },
        )
        addActiveComponent(adDeliveryView)
    }

    /**
     * Same delivery switch with the same callback, but it is appended to the summary rows and
     * leaves the active component untouched.
     */
    override fun addEditDeliveryComponent(deliverySelected: Boolean) {
        val activity = requireActivity()
        val adDeliveryView = AdDeliveryView(activity)
        adDeliveryView.bind(
            deliverySelected,
            object : AdDeliveryView.IDeliveryChangedListener {
                override fun deliveryChecked(checked: Boolean) {
                    presenter!!.onDeliverySwitcherChanged(checked)
                }
            },
        )
        binding?.llEditComponents?.addView(adDeliveryView)
    }

    override fun addTitleDescriptionComponent(
        title: String?,
        titleMaxLength: Int,
        description: String?,
        isAutoTitle: Boolean,
    ) {
        val activity = requireActivity()
        val view = AdTitleDescriptionView(activity)
        // isAutoTitle controls the title's visibility; title and description changes go to
        // separate presenter callbacks.
        view.setTitleVisibility(isAutoTitle)
        view.bind(
            title,
            titleMaxLength,
            description,
            object : AdTitleDescriptionView.ITitleDescriptionTextChangedListener {
                override fun titleChanged(title: String) {
                    presenter!!.onTitleChanged(title)
                }

                override fun descriptionChanged(desc: String) {
                    presenter!!.onDescriptionChanged(desc)
                }
            },
        )
        addActiveComponent(view)
    }

    override fun addPriceComponent(
        price: Price,
        types: List<PriceAttributeType>,
    ) {
        val activity = requireActivity()
        val view = AdPriceView(activity)
        // Price text and per-type attribute toggles are reported separately; the attribute
        // callback carries the type, its checked state and an optional value.
        view.bind(
            price,
            types,
            object : AdPriceView.IPriceTextChangedListener {
                override fun priceChanged(price: String?) {
                    presenter!!.onPriceChanged(price)
                }

                override fun priceAttributesChanged(
                    type: PriceAttributeType,
                    isChecked: Boolean,
                    value: String?,
                ) {
                    presenter!!.priceAttributesChanged(type, isChecked, value)
                }
            },
        )
        addActiveComponent(view)
    }

    override fun disableActivePrice(disable: Boolean) {
        // Does nothing unless the price view is the current active component.
        val child = getLastActiveComponentChild()
        if (child is AdPriceView) child.disableActivePrice(disable)
    }

    override fun addMapContactComponent(pageInfo: MapContactPageInfo) {
        // Author, switcher and WhatsApp blocks are bound before the callback is set, so the
        // initial binding does not report changes back to the presenter.
        val view = AdMapContactView(requireActivity())
        view.bindAuthor(pageInfo.author)
        view.bindSwitcherBlock(pageInfo)
        view.bindWhatsAppBlock(pageInfo)

        view.setCallback(object : AdMapContactView.IMapContactChangeListener {
            override fun nameChanged(name: String) {
                presenter!!.onUserNameChanged(name)
            }

            override fun emailChanged(email: String) {
                presenter!!.onEmailChanged(email)
            }

            override fun cityClicked(citiesMap: Map<City, List<District>>) {
                // City choice is handled by ChoosePlaceActivity, started through the inherited
                // placeLauncher; the flags come from build configuration and fixed values, and its
                // result is handled outside this callback.
                val startIntent = ChoosePlaceActivity.getStartIntent(
                    requireActivity(),
                    false,
                    true,
                    BuildConfig.CREATE_AD_SECOND_GEO_LEVEL,
                    BuildConfig.CREATE_AD_ALLOW_ALL_DISTRICTS_SELECTION,
                    false,
                    false,
                    true,
                    null,
                    true,
                    true,
                )
                placeLauncher.launch(startIntent)
            }

            override fun phoneClicked() {
                presenter!!.onPhoneClicked()
            }

            override fun whatsAppSelected(isEnabled: Boolean) {
                presenter!!.onWhatsAppSelected(isEnabled)
            }

            override fun btnFinalActionClicked() {
                // Keyboard and focus are dropped before the presenter acts, so no field is still
                // being edited when the final action runs.
                hideKeyboard()
                clearAllEditableFocus()
                presenter!!.onBtnFinalActionClicked()
            }

            override fun onlyEmailSelected() {
                presenter!!.onlyEmailSelected()
            }

            override fun phoneAndEmailSelected() {
                presenter!!.phoneAndEmailSelected()
            }

            override fun phoneAndChatSelected() {
                presenter!!.phoneAndChatSelected()
            }

            override fun onlyPhoneSelected() {
                presenter!!.onlyPhoneSelected()
            }

            override fun onlyChatSelected() {
                presenter!!.onlyChatSelected()
            }
        })
        addActiveComponent(view)
    }

    override fun openGeoCoderScreen(
        geoPoint: GeoPoint,
        coordinates: Coordinates?,
    ) {
        // Both arguments are left aside; it starts the inherited location step, as openGeo does.
        locationStep()
    }

    override fun showChoosePhonesDialog(
        phones: Array<String>,
        phoneType: PhoneType,
    ) {
        // Selecting an item sends the chosen phone text with the phone type; any exception from
        // dismissing the dialog is swallowed so the selection still counts.
        AlertDialogFactory.createListDialog(
            requireActivity(),
            getString(R.string.edit_ad_choose_phone_dialog_title),
            phones,
            { dialog: DialogInterface, item: Int ->
                presenter!!.onPhoneSelected(phones[item], phoneType)
                try {
                    dialog.dismiss()
                } catch (ignore: Exception) {
                }
            },
        )
    }

    override fun bindPhone(
        phone: String,
        phoneType: PhoneType,
    ) {
        // Phone, districts and geo data are bound only if the matching view is the active one;
        // otherwise the call is dropped silently.
        val component = getLastActiveComponentChild()
        if (component is AdMapContactView) component.bindPhone(phone, phoneType)
    }

    override fun bindDistricts(citiesMap: Map<City, List<District>>) {
        val component = getLastActiveComponentChild()
        if (component is AdMapContactView) component.bindDistricts(citiesMap)
    }

    override fun bindGeoData(geoPoint: GeoPoint) {
        val adGeoFeatureView = getLastActiveComponentChild() as? AdGeoFeatureView ?: return
        adGeoFeatureView.bindGeoData(geoPoint)
    }

    private fun getLastActiveComponentChild(): View? {
        // Returns null when the view is gone or the active container is empty.
        val numberOfViews = binding?.llActiveComponent?.childCount ?: return null
        if (numberOfViews == 0) return null
        val lastAddedChildIndex = numberOfViews - 1
        return binding?.llActiveComponent?.getChildAt(lastAddedChildIndex)
    }

    override fun openScreenInEditMode(
        orderId: Int,
        type: AdType,
        key: FieldKey,
    ) {
        // The ad category picks a per-category mapping and the field key picks the screen inside
        // it. Example: AUTO with VIN gives AdVinScreen, while THINGS with VIN gives null and
        // nothing is opened.
        val nextScreen = when (type.slug) {
            Slug.REAL_ESTATE -> getRealEstateEditScreen(orderId, type, key)
            Slug.SERVICES -> getServicesEditScreen(orderId, type, key)
            Slug.AUTO -> getAutoEditScreen(orderId, type, key)
            Slug.JOBS -> getJobEditScreen(orderId, type, key)
            Slug.THINGS -> getThingsEditScreen(orderId, type, key)
            else -> null
        }

        if (nextScreen != null) {
            router.navigateTo(nextScreen)
        }
    }

    private fun getThingsEditScreen(
        orderId: Int,
        adType: AdType,
        key: FieldKey,
    ): Screen? = when (key) {
        FieldKey.PHOTO -> Screens.AdAddPhotoScreen(orderId, adType, true)
        // Title and price share one paired screen here and for real estate, whereas jobs, auto and
        // services pair title with description.
        FieldKey.TITLE, FieldKey.PRICE -> Screens.AdPairStepScreen(orderId, adType, true)
        FieldKey.DESC -> Screens.AdDescriptionScreen(orderId, adType, true)
        FieldKey.YOUTUBE -> Screens.AdVideoScreen(orderId, adType, true)
        FieldKey.IMEI -> Screens.AdImeiScreen(orderId, adType, true)
        else -> null
    }

    private fun getJobEditScreen(
        orderId: Int,
        adType: AdType,
        key: FieldKey,
    ): Screen? = when (key) {
        FieldKey.TITLE, FieldKey.DESC -> Screens.AdPairStepScreen(orderId, adType, true)
        FieldKey.PRICE -> Screens.AdPriceScreen(orderId, adType, true)
        FieldKey.YOUTUBE -> Screens.AdVideoScreen(orderId, adType, true)
        else -> null
    }

    private fun getAutoEditScreen(
        orderId: Int,
        adType: AdType,
        key: FieldKey,
    ): Screen? = when (key) {
        FieldKey.PHOTO -> Screens.AdAddPhotoScreen(orderId, adType, true)
        FieldKey.TITLE, FieldKey.DESC -> Screens.AdPairStepScreen(orderId, adType, true)
        FieldKey.PRICE -> Screens.AdPriceScreen(orderId, adType, true)
        FieldKey.YOUTUBE -> Screens.AdVideoScreen(orderId, adType, true)
        FieldKey.VIN -> Screens.AdVinScreen(orderId, adType, true)
        else -> null
    }

    private fun getServicesEditScreen(
        orderId: Int,
        adType: AdType,
        key: FieldKey,
    ): Screen? = when (key) {
        FieldKey.PHOTO -> Screens.AdAddPhotoScreen(orderId, adType, true)
        FieldKey.TITLE, FieldKey.DESC -> Screens.AdPairStepScreen(orderId, adType, true)
        FieldKey.YOUTUBE -> Screens.AdVideoScreen(orderId, adType, true)
        else -> null
    }

    private fun getRealEstateEditScreen(
        orderId: Int,
        adType: AdType,
        key: FieldKey,
    ): Screen? = when (key) {
        FieldKey.PHOTO -> Screens.AdAddPhotoScreen(orderId, adType, true)
        FieldKey.TITLE, FieldKey.PRICE -> Screens.AdPairStepScreen(orderId, adType, true)
        FieldKey.DESC -> Screens.AdDescriptionScreen(orderId, adType, true)
        FieldKey.YOUTUBE -> Screens.AdVideoScreen(orderId, adType, true)
        FieldKey.FLOOR_PLAN -> Screens.AdFloorPlanScreen(orderId, adType, true)
        else -> null
    }

    /**
     * The keyboard is hidden first because this step offers no text input.
     */
    override fun addActiveSingleChooseList(
        description: AdAttributeDescription,
        items: List<StringValue>,
    ) {
        hideKeyboard()
        val view = AdListSelectionView(requireActivity())
        view.bindSingleSelection(description, items) { key, value ->
            binding?.llActiveComponent?.removeAllViews()
            presenter!!.onSingleChooseItemSelected(key, value)
        }
        addActiveComponent(view)
    }

    override fun fillMultipleChooseList(
        description: AdAttributeDescription,
        items: List<StringValue>,
    ) {
        hideKeyboard()
        val view = AdListSelectionView(requireActivity())
        // Each toggle is reported as it happens; the list stays on screen for further choices.
        view.bindMultiSelection(description, items) { key, value, isChecked -> presenter!!.onMultiChooseItemSelected(key, value, isChecked) }
        addActiveComponent(view)
    }

    /**
     * Scans only the direct children of the active container and returns the first Editable whose
     * key matches, or null.
     */
    private fun findComponent(key: String): Editable? {
        val numberOfViews = binding?.llActiveComponent?.childCount
        numberOfViews?.let {
            for (i in 0 until numberOfViews) {
                val view = binding?.llActiveComponent?.getChildAt(i)
                if (view is Editable && view.getKey() == key) return view
            }
        }
        return null
    }

    override fun onNextActionClick() {
        presenter!!.onNextActionClicked()
    }

    override fun openSuccessScreen(orderId: Int) {
        // The destination depends on AppSettings.isPaidServiceEnabled; in both cases the host
        // activity then reports RESULT_OK and finishes unless it is already finishing.
        if (AppSettings.isPaidServiceEnabled) {
            startActivity(
                PublishAdvertActivity.createIntent(requireActivity(), orderId, PublishScreenOpenSource.CREATE_NEW_AD),
            )
        } else {
            startActivity(PersonalAdvertActivity.getStartIntent(requireActivity(), orderId))
        }
        requireActivity().setResult(Activity.RESULT_OK, Intent())
        if (!requireActivity().isFinishing) requireActivity().finish()
    }

    override fun checkErrors(errorJson: JSONObject) {
        // The JSON goes to the presenter, which calls back one of the two validate methods below.
        presenter!!.validateErrors(errorJson)
    }

    override fun validateFeatureErrors(
        errorJson: JSONObject,
        availableAttributes: Map<String, AdAttributeDescription>,
    ) {
        // The flag starts true and turns false as soon as a field gets an error message; true at
        // the end moves on to the next screen, false sends the validation error event.
        var isErrors = true
        for (attr in availableAttributes.values) {
            val key = attr.name
            if (!attr.isGeoAttrDescription) {
                // Attributes with no component on screen are skipped; the name must be non-null or
                // this throws.
                val component = findComponent(key!!) ?: continue
                val error = Views.getValidateErrorString(key, errorJson)

                if (!TextUtils.isEmpty(error)) {
                    // Every attribute shown gets either its message or null, so errors from an
                    // earlier attempt are cleared.
                    component.setError(error)
                    isErrors = false
                } else {
                    component.setError(null)
                }
            } else {
                val component = getLastActiveComponentChild()
                // For a geo attribute the flag is overwritten with the active view's own check,
                // where checkErrors returning true means errors were found.
                if (component is BaseAdView) isErrors = !component.checkErrors(errorJson)
            }
        }

        if (isErrors) {
            presenter!!.goToNextScreen("")
        } else {
            presenter!!.sendPostAdValidationErrorEvent("")
        }
    }

    override fun validateErrors(errorJson: JSONObject, mode: ScreenMode) {
        val component = getLastActiveComponentChild()
        if (component is BaseAdView) {
            // checkErrors returns true when errors are present, hence the negation.
            val isValid = !component.checkErrors(errorJson)
            // A contact view with no field errors never calls goToNextScreen here; it only shows a
            // dialog when the response holds a non-empty message. goToNextScreen is reached only
            // for other view types.
            if (isValid && component is AdMapContactView) {
                // No field errors on the contact step: show the general error from the response
                val errorMessage = Views.getFirstErrorString(errorJson)

                if (errorMessage != null) {
                    if (errorMessage.isNotEmpty()) {
                        val keys = errorJson.keys()
                        // A top-level "error" key picks the dialog that closes the screen; any
                        // other message gets the plain dialog.
                        if (keys.asSequence().contains("error")) {
                            showErrorDialogWithCloseFlow(errorMessage)
                        } else {
                            showErrorDialog(errorMessage)
                        }
                    }
                    return
                }
            } else if (isValid) {
                presenter!!.goToNextScreen("")
            } else {
                presenter!!.sendPostAdValidationErrorEvent("")
            }
        }
    }

    fun showErrorDialogWithCloseFlow(msg: String) {
        val activity = activity
        // Shown only while the activity is attached and not finishing; pressing close dismisses
        // the dialog and finishes that activity.
        if (null != activity && !activity.isFinishing) {
            val listener =
                DialogInterface.OnClickListener { dialog, which ->
                    dialog?.dismiss()
                    activity.finish()
                }
            AlertDialogFactory.createDialog(activity, msg, getString(R.string.close), listener, null, null, null).show()
        }
    }

    override fun showEmptyEmailError(error: String) {
        val component = getLastActiveComponentChild()
        // Only the contact view can show the email error; the call is dropped for other views.
        if (component is AdMapContactView) component.showEmptyEmailError(error)
    }

    override fun openGeo() {
        locationStep()
    }

    override fun onDestroyView() {
        // The presenter detaches before the view and binding go away, so it stops driving views
        // that are being destroyed.
        presenter!!.onDetach()
        super.onDestroyView()
        binding = null
    }

    override fun saveCurrentMode(
        mode: ScreenMode,
        featureIndex: Int,
    ) {
        // The feature index is kept only in FEATURE mode; any other mode saves 0. Example: FEATURE
        // with index 3 saves 3, while another mode with index 3 saves 0.
        val fIndex = if (mode === ScreenMode.FEATURE) featureIndex else 0
        saveScreenMode(mode, fIndex)
    }
}
