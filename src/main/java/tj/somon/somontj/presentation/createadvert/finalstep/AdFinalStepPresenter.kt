/*
 * Runs the final step of the ad-creation wizard. It shows a column of filled-in fields as summary
 * rows and one active editor for the current step, and it saves every edit into the Realm draft
 * ad. initialize loads the settings, the category and its attributes, then fillEditComponents
 * draws the rows in an order chosen by the category slug, and restoreStateByMode reopens the step
 * stored in mode. goToNextScreen and handleFeatureStep move mode forward one step at a time. The
 * edit handlers set isEditMode, so that the next "Next" re-renders the column instead of
 * advancing. Most methods read the lateinit category, so they need initialize to have loaded it
 * first.
 */
package tj.somon.somontj.presentation.createadvert.finalstep

import android.content.res.Resources
import android.text.TextUtils
import android.util.Patterns
import android.util.TypedValue

import com.google.android.gms.maps.model.LatLng
import com.google.common.collect.HashMultimap
import com.google.firebase.ktx.Firebase
import com.google.firebase.remoteconfig.ktx.remoteConfig
import com.syverix.uneguimn.R

import io.reactivex.Single
import io.reactivex.rxkotlin.zipWith
import io.reactivex.rxkotlin.subscribeBy

import java.util.ArrayList
import java.util.HashMap
import java.util.Locale

import javax.inject.Inject

import kotlin.Pair

import moxy.InjectViewState

import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

import timber.log.Timber

import tj.somon.somontj.Application
import tj.somon.somontj.domain.profile.ProfileInteractor
import tj.somon.somontj.domain.settings.interactor.SettingsInteractor
import tj.somon.somontj.extension.toLatLng
import tj.somon.somontj.model.AdAttributeDescription
import tj.somon.somontj.model.AdImage
import tj.somon.somontj.model.AdItem
import tj.somon.somontj.model.City
import tj.somon.somontj.model.Coordinates
import tj.somon.somontj.model.District
import tj.somon.somontj.model.PhoneType
import tj.somon.somontj.model.PriceAttributeType
import tj.somon.somontj.model.VinRemoteConfigType
import tj.somon.somontj.model.advert.AdEditPhotoItem
import tj.somon.somontj.model.advert.CityEditableItem
import tj.somon.somontj.model.advert.FieldKey
import tj.somon.somontj.model.advert.MultiChoice
import tj.somon.somontj.model.advert.Price
import tj.somon.somontj.model.advert.ScreenMode
import tj.somon.somontj.model.advert.Slug
import tj.somon.somontj.model.advert.StringValue
import tj.somon.somontj.model.advert.Vin
import tj.somon.somontj.model.interactor.category.CategoryInteractor
import tj.somon.somontj.model.interactor.city.CityInteractor
import tj.somon.somontj.model.repository.CommonRepository
import tj.somon.somontj.model.system.ResourceManager
import tj.somon.somontj.model.system.SchedulersProvider
import tj.somon.somontj.model.system.ValueType
import tj.somon.somontj.presentation.categoies.Category
import tj.somon.somontj.presentation.createadvert.base.BaseAdPresenter
import tj.somon.somontj.retrofit.response.ApiSetting
import tj.somon.somontj.statistic.AnalyticsType
import tj.somon.somontj.statistic.Event
import tj.somon.somontj.statistic.EventTracker
import tj.somon.somontj.ui.geopoint.GeoPoint
import tj.somon.somontj.utils.Views

/**
 * A step machine over ScreenMode. While in FEATURE mode it walks through the non-geo attributes
 * one at a time, using selectedDescription as the cursor. It then moves through per-slug steps
 * such as title/description, price, YouTube, reference link, photo and delivery, and ends at the
 * contact step.
 */
@InjectViewState
class AdFinalStepPresenter @Inject constructor(
    private val resources: ResourceManager,
    profileInteractor: ProfileInteractor,
    categoryInteractor: CategoryInteractor,
    commonRepository: CommonRepository,
    private val settingsInteractor: SettingsInteractor,
    private val cityInteractor: CityInteractor,
    schedulers: SchedulersProvider,
    eventTracker: EventTracker,
) : BaseAdPresenter<AdFinalStepContract.View>(
    profileInteractor,
    categoryInteractor,
    schedulers,
    commonRepository,
    eventTracker
), AdFinalStepContract.Presenter {

    /**
     * Set only when the settings load in initialize succeeds; while it is null,
     * getAdvertTitleMaxLength falls back to 80.
     */
    private var apiSetting: ApiSetting? = null
    /**
     * Assigned in initialize once the category Maybe emits; reading it before that throws
     * UninitializedPropertyAccessException, and most rendering methods read it.
     */
    private lateinit var category: Category
    /**
     * Used only by addFeaturesComponent to pick the first active attribute while
     * selectedDescription is null, and it is only accepted through setFeatureIndex while mode is
     * FEATURE.
     */
    private var featureIndex = 0
    /**
     * When true, validateErrors sends server errors to the feature validator even outside FEATURE
     * mode; restoreStateByMode sets it in its fallback branch and the edit-click handlers reset
     * it.
     */
    private var isEditFeature = false
    /**
     * The attribute being edited in the feature steps; descIndex locates it in descriptions by
     * name, so the list position is derived rather than stored.
     */
    private var selectedDescription: AdAttributeDescription? = null
    /**
     * Every attribute of the category except the geo ones, in the order in which the map returns
     * its values; the feature steps walk this list.
     */
    private var descriptions: List<AdAttributeDescription> = emptyList()
    /**
     * The full attribute map, geo attributes included, keyed by name; it is looked up for
     * "attrs__geo" to title the location row and scanned by hasGeoPointFeature.
     */
    private var availableAttributes: Map<String, AdAttributeDescription> = HashMap()
    private var mode = ScreenMode.FEATURE
    /**
     * The field whose edit was last started; handleEditModeNextScreenLogic compares it with
     * FieldKey.FEATURE and clearEditModeAndEditableField resets it to NONE.
     */
    private var currentEditableField = FieldKey.NONE
    /**
     * A cache of the profile's phone numbers; while it stays empty, getAllPhonesSingle loads them
     * again.
     */
    private var phones: List<String> = ArrayList()
    /**
     * The selected choice keys of the active multi-choice attribute, mapped key to key; it is
     * cleared whenever another attribute becomes active.
     */
    private val multiChoice = MultiChoice()

    /**
     * Builds the checklist for a multi-choice attribute and seeds multiChoice from the stored
     * value, so that later toggles are added to what was saved. The stored value is split on
     * commas and trailing empty pieces are dropped: "Parking, Balcony," becomes ["Parking", "
     * Balcony"], and the entries are trimmed before they are compared.
     */
    private fun bindMultipleChooseList(descriptionItem: AdAttributeDescription) {
        val filteredValues = Views.getAvailableValues(descriptionItem, descriptionItem.filterChoices)
        val choicesValue = getAttributeValue(descriptionItem)
        val choices = choicesValue.split(",".toRegex()).dropLastWhile { it.isEmpty() }
            .toTypedArray()
        val choicesList = mutableListOf<StringValue>()
        for (stringValue in filteredValues) {
            for (choice in choices) {
                // Pre-selection is by text: the stored value reads back as its caption, so a value
                // is marked when a stored choice equals its text. Every filtered value is listed,
                // selected or not.
                if (choice.trim() == stringValue.value) {
                    multiChoice.value[stringValue.key] = stringValue.key
                }
            }
            choicesList.add(stringValue)
        }
        viewState?.fillMultipleChooseList(descriptionItem, choicesList)
    }

    /**
     * Merges the user settings with the profile in one Realm transaction. A city of -1 marks the
     * draft as having no city, so it takes the settings' city, and also their district unless that
     * district is -1 as well.
     */
    override fun onAttach() {
        val userSettingsObservable = settingsInteractor.userSettings()
        val profileObservable = profileInteractor.getProfile()
        addToDisposable(userSettingsObservable.zipWith(profileObservable) { first, second -> Pair(first, second) }
            .subscribe({
                realm.executeTransaction { _ ->
                    profile = it.second
                    if (draftItem.city == -1) {
                        draftItem.city = it.first.cityId
                        if (it.first.districtId != -1) {
                            draftItem.cityDistricts = it.first.districtId.toString()
                        }
                    }
                    // The settings email replaces the draft's only when the draft's email is empty
                    // or equal to it ignoring case; a different address the user typed is kept,
                    // because return@executeTransaction leaves the lambda and the transaction
                    // still commits.
                    val draftEmail = draftItem.author.email
                    if (!TextUtils.isEmpty(draftEmail)
                        && !draftEmail.equals(it.first.email, ignoreCase = true)
                    ) {
                        return@executeTransaction
                    }
                    draftItem.author.email = it.first.email
                }
            }) { e: Throwable -> Timber.e(e) })
        loadProfile()
    }

    /**
     * Chains three loads: the settings, which are cached in apiSetting; the draft's category,
     * which is assigned to category on the UI thread; and that category's attribute map, fetched
     * on the computation scheduler. The progress indicator stays on from subscription until the
     * chain ends, whether it ends in success or error.
     */
    fun initialize() {
        val settingsSingle = settingsInteractor.settings().doOnSuccess {
            apiSetting = it
        }
        val single = settingsSingle.flatMapMaybe {
            categoryInteractor.getCategory(draftItem.category)
        }.observeOn(schedulers.ui())
            .doOnSuccess {
                category = it
            }
            .observeOn(schedulers.computation())
            .toSingle()
            .flatMap { category ->
                categoryInteractor.getMapAttributesByCategoryId(category.id)
            }
            .observeOn(schedulers.ui())
            .doOnSubscribe {
                viewState?.showLoadingProgress(true)
            }
            .doFinally {
                viewState?.showLoadingProgress(false)
            }
        // The first lambda is the error handler. A failed settings or attribute load, or a
        // category Maybe that completes empty (toSingle then fails), is passed to processError.
        addToDisposable(single.subscribeBy({ error -> processError(error) }, { result ->
            availableAttributes = result
            // Geo attributes are left out of the step list. They are still reachable through
            // availableAttributes for the location row and hasGeoPointFeature.
            descriptions = availableAttributes.values.filter { !it.isGeoAttrDescription }.toList()
            // Passing false lets addFeaturesComponent and the contact step send their step
            // analytics event on this first render.
            fillEditComponents(false)
        }))
    }

    /**
     * Redraws the whole column after loading the category's parents and the draft's cities. Each
     * slug adds its own fixed rows, then the feature rows, then restoreStateByMode adds the rows
     * for steps already passed and reopens the current one. clearView is true on re-renders that
     * follow clearComponents, and it suppresses the step analytics event.
     */
    private fun fillEditComponents(clearView: Boolean) {
        addToDisposable(
            categoryInteractor.getParents(category.id)
                .zipWith(cityInteractor.getCitiesWithDistricts(citiesMap))
                .observeOn(schedulers.ui())
                .subscribeBy({ error -> processError(error) })
                { result ->
                    val parentRubricTitle = StringBuilder()
                    // Builds a breadcrumb from the parents and skips the category itself. Parents
                    // (1, "Transport") and (2, "Cars") with category.id 2 give "Transport  ‣  ",
                    // which becomes the title of the category row.
                    for ((id, name) in result.first) {
                        if (category.id != id) {
                            parentRubricTitle
                                .append("%s  ‣  ".format(name))
                        }
                    }
                    viewState?.addEditComponent(parentRubricTitle.toString(), category.name, FieldKey.CATEGORY)
                    val images = images
                    // Each slug has its own order of rows. REAL_ESTATE puts photos, the floor
                    // plan, title, price and description before the location; AUTO puts an
                    // optional VIN row, photos and price; JOBS puts title, description and salary;
                    // SERVICES puts title and description; THINGS puts photos, IMEI, title and
                    // price.
                    when (type.slug) {
                        Slug.REAL_ESTATE -> {
                            addEditPhotoComponent(images)
                            val floorPlan = floorPlan
                            if (category.isFloorPlanEnable) {
                                viewState?.addFloorPlanComponent(FieldKey.FLOOR_PLAN, floorPlan)
                            }
                            if (isShowTitle()) {
                                viewState?.addEditComponent(
                                    title = R.string.ad_component_title,
                                    value = draftItem.title,
                                    key = FieldKey.TITLE
                                )
                            }
                            viewState?.addEditComponent(
                                title = R.string.ad_component_price,
                                value = price,
                                key = FieldKey.PRICE
                            )
                            viewState?.addEditComponent(
                                title = R.string.ad_component_desc,
                                value = draftItem.description,
                                key = FieldKey.DESC
                            )
                            addEditLocationComponent(result)
                            addFeaturesComponent(clearView)
                            restoreStateByMode(clearView)
                        }
                        Slug.AUTO -> {
                            // The VIN row needs both the category flag and the remote-config value
                            // "enableVinPhotoUpload" to map to WITH_VIN; when either is missing,
                            // the row is left out.
                            val vinRemoteState = VinRemoteConfigType.getType(
                                Firebase.remoteConfig.getString("enableVinPhotoUpload")
                            )
                            if (category.isCollectVinsEnabled && vinRemoteState == VinRemoteConfigType.WITH_VIN) {
                                val vins = draftItem.vinDocuments
                                addEditVinComponent(vins)
                            }
                            addEditPhotoComponent(images)
                            viewState?.addEditComponent(
                                title = R.string.ad_component_price,
                                value = price,
                                key = FieldKey.PRICE
                            )
                            addEditLocationComponent(result)
                            addFeaturesComponent(clearView)
                            restoreStateByMode(clearView)
                        }
                        Slug.JOBS -> {
                            if (isShowTitle()) {
                                viewState?.addEditComponent(
                                    title = R.string.ad_component_title,
                                    value = draftItem.title,
                                    key = FieldKey.TITLE
                                )
                            }
                            viewState?.addEditComponent(
                                title = R.string.ad_component_desc,
                                value = draftItem.description,
                                key = FieldKey.DESC
                            )
                            viewState?.addEditComponent(
                                title = R.string.salary,
                                value = price,
                                key = FieldKey.PRICE
                            )
                            addEditLocationComponent(result)
                            addFeaturesComponent(clearView)
                            restoreStateByMode(clearView)
                        }
                        Slug.SERVICES -> {
                            if (isShowTitle()) {
                                viewState?.addEditComponent(
                                    title = R.string.ad_component_title,
                                    value = draftItem.title,
                                    key = FieldKey.TITLE
                                )
                            }
                            viewState?.addEditComponent(
                                title = R.string.ad_component_desc,
                                value = draftItem.description,
                                key = FieldKey.DESC
                            )
                            addEditLocationComponent(result)
                            addFeaturesComponent(clearView)
                            restoreStateByMode(clearView)
                        }
                        Slug.THINGS -> {
                            addEditPhotoComponent(images)
                            addEditImeiComponent()
                            if (isShowTitle()) {
                                viewState?.addEditComponent(
                                    title = R.string.ad_component_title,
                                    value = draftItem.title,
                                    key = FieldKey.TITLE
                                )
                            }
                            viewState?.addEditComponent(
                                title = R.string.ad_component_price,
                                value = price,
                                key = FieldKey.PRICE
                            )
                            addEditLocationComponent(result)
                            addFeaturesComponent(clearView)
                            restoreStateByMode(clearView)
                        }
                        else -> throw IllegalArgumentException("Unknown type $type")
                    }
                })
    }

    /**
     * The location row's title comes from the geo attribute's verboseName, with a string resource
     * as fallback. Its value is the stored coordinates title; when that is null or empty, the
     * value is built from the city map: city A with districts d1 and d2 gives "A, d1, d2", a city
     * with no districts gives just "A", and several cities are joined with ", ".
     */
    private fun addEditLocationComponent(result: Pair<List<Category>, Map<City, List<District>>>) {
        viewState?.addEditComponent(
            title = availableAttributes["attrs__geo"]?.verboseName ?: resources.getString(R.string.geolevel1),
            value = draftItem.coordinatesTitle.orEmpty().ifEmpty {
                result.second.entries.joinToString { (key, value) ->
                    key.name + value.joinToString { it.name.orEmpty() }.let {
                        if (it.isNotEmpty()) ", $it" else it
                    }
                }
            },
            key = FieldKey.GEO
        )
    }

    /**
     * Formats the draft's price fields, currency and category into the caption shown on the price
     * summary row; it reads category, so it cannot run before initialize has set it.
     */
    private val price: String
        get() {
            val price = Price()
            price.price = draftItem.price
            price.isNegotiable = draftItem.isNegotiablePrice
            price.isExchange = draftItem.isExchange
            price.isFreeStuffRubric = draftItem.isFreeStuff
            price.isFromPrice = draftItem.isPriceFrom
            price.currencyId = draftItem.currencyId
            price.setCategory(category)
            return price.getCaption(Application.getInstance())
        }

    /**
     * In FEATURE mode it adds a summary row for each attribute before the active one, then the
     * active editor. With five descriptions and the selected one at index 2, rows 0 and 1 are
     * added and index 2 becomes active. In the other modes each attribute gets a summary row,
     * because the feature steps are already done. It returns at once when the category has no
     * non-geo attributes.
     */
    private fun addFeaturesComponent(clearView: Boolean) {
        if (descriptions.isEmpty()) return
        if (mode == ScreenMode.FEATURE) {
            if (selectedDescription == null) {
                selectedDescription = descriptions[featureIndex]
            }
            val descIndex = descIndex
            // When descIndex is -1, no name matched, so no earlier rows are added, but the
            // selected attribute still gets its active editor below.
            if (descIndex < descriptions.size && descIndex >= 0) { //fill first components
                for (i in 0 until descIndex) {
                    addFeatureEditComponent(descriptions[i])
                }
            }
            if (!clearView) {
                sendPostAdStepEvent(type, selectedDescription?.verboseName ?: "")
            }
            selectedDescription?.also {
                addActiveFeatureComponent(it) //add active component
            }
        } else { //fill all components when we on next screens, but save feature steps
            for (adAttributeDescription in descriptions) {
                addFeatureEditComponent(adAttributeDescription)
            }
        }
    }

    /**
     * The position of selectedDescription in descriptions, found by comparing names without regard
     * to case; it is -1 when nothing is selected or nothing matches. saveCurrentScreenMode
     * persists this index.
     */
    private val descIndex: Int
        get() = if (selectedDescription != null) {
            (descriptions.indices)
                .firstOrNull {
                    descriptions[it].name.equals(
                        selectedDescription?.name.orEmpty(),
                        true
                    )
                }
                ?: -1
        } else -1

    /**
     * Rebuilds the column for the step held in mode: it adds summary rows for the per-slug steps
     * that come before that step in the flow, then activates the step itself. For example, in
     * CONTACT mode a REAL_ESTATE ad gets its virtual tour (if the rubric has one), YouTube and
     * reference rows, and then the contact editor.
     */
    private fun restoreStateByMode(clearView: Boolean) {
        when (mode) {
            ScreenMode.CONTACT -> {
                when (type.slug) {
                    Slug.REAL_ESTATE -> {
                        addEditVirtualTourIfNeed()
                        addEditYoutubeComponent()
                        addEditReferenceComponents()
                    }
                    Slug.AUTO -> {
                        if (isShowTitle()) {
                            viewState?.addEditComponent(
                                title = R.string.ad_component_title,
                                value = draftItem.title,
                                key = FieldKey.TITLE
                            )
                        }
                        viewState?.addEditComponent(
                            title = R.string.ad_component_desc,
                            value = draftItem.description,
                            key = FieldKey.DESC
                        )
                        addEditYoutubeComponent()
                        addEditReferenceComponents()
                    }
                    Slug.JOBS -> {
                        addEditVirtualTourIfNeed()
                        addEditYoutubeComponent()
                        addEditReferenceComponents()
                    }
                    Slug.SERVICES -> {
                        viewState?.addEditComponent(
                            title = R.string.ad_component_price,
                            value = price,
                            key = FieldKey.PRICE
                        )
                        addEditYoutubeComponent()
                        addEditReferenceComponents()
                        addEditPhotoComponent(images)
                    }
                    Slug.THINGS -> {
                        viewState?.addEditComponent(
                            title = R.string.ad_component_desc,
                            value = draftItem.description,
                            key = FieldKey.DESC
                        )
                        addEditYoutubeComponent()
                        addEditReferenceComponents()
                    }
                    else -> throw IllegalStateException("restoreStateByMode ScreenMode.CONTACT branch unknown type $type")
                }
                addActiveMapContactComponent(clearView)
            }
            ScreenMode.REF_LINK -> {
                when (type.slug) {
                    Slug.REAL_ESTATE -> {
                        addEditVirtualTourIfNeed()
                        addEditYoutubeComponent()
                    }
                    Slug.AUTO -> {
                        if (isShowTitle()) {
                            viewState?.addEditComponent(
                                title = R.string.ad_component_title,
                                value = draftItem.title,
                                key = FieldKey.TITLE
                            )
                        }
                        viewState?.addEditComponent(
                            title = R.string.ad_component_desc,
                            value = draftItem.description,
                            key = FieldKey.DESC
                        )
                        addEditYoutubeComponent()
                    }
                    Slug.JOBS -> {
                        addEditYoutubeComponent()
                    }
                    Slug.SERVICES -> {
                        viewState?.addEditComponent(
                            title = R.string.ad_component_price,
                            value = price,
                            key = FieldKey.PRICE
                        )
                        addEditYoutubeComponent()
                    }
                    Slug.THINGS -> {
                        addEditImeiComponent()
                        addEditYoutubeComponent()
                    }
                    else -> throw IllegalStateException("restoreStateByMode ScreenMode.REF_LINK branch unknown type $type")
                }
                addActiveReferenceLinkComponent(true)
            }
            ScreenMode.PHOTO -> {
                if (type.slug == Slug.SERVICES) {
                    viewState?.addEditComponent(
                        title = R.string.ad_component_price,
                        value = price,
                        key = FieldKey.PRICE
                    )
                    addEditYoutubeComponent()
                    addEditReferenceComponents()
                    addEditPhotoComponent(images)
                }
                addActiveMapContactComponent(clearView)
            }
            ScreenMode.YOUTUBE -> {
                when (type.slug) {
                    Slug.REAL_ESTATE -> {
                        addEditVirtualTourIfNeed()
                        addEditYoutubeComponent()
                        // Business and new-cars accounts reach the reference-link step after
                        // YouTube; other accounts skip it and go straight to the contact step.
                        if (isBusinessAccount || isNewCarsAccount) {
                            addActiveReferenceLinkComponent(true)
                        } else {
                            addActiveMapContactComponent(clearView)
                        }
                    }
                    Slug.AUTO -> {
                        if (isShowTitle()) {
                            viewState?.addEditComponent(
                                title = R.string.ad_component_title,
                                value = draftItem.title,
                                key = FieldKey.TITLE
                            )
                        }
                        viewState?.addEditComponent(
                            title = R.string.ad_component_desc,
                            value = draftItem.description,
                            key = FieldKey.DESC
                        )
                        addEditYoutubeComponent()
                        if (isBusinessAccount || isNewCarsAccount) {
                            addActiveReferenceLinkComponent(true)
                        } else {
                            addActiveMapContactComponent(clearView)
                        }
                    }
                    Slug.JOBS -> {
                        addEditYoutubeComponent()
                        if (isBusinessAccount || isNewCarsAccount) {
                            addActiveReferenceLinkComponent(true)
                        } else {
                            addActiveMapContactComponent(clearView)
                        }
                    }
                    Slug.SERVICES -> {
                        viewState?.addEditComponent(
                            title = R.string.ad_component_price,
                            value = price,
                            key = FieldKey.PRICE
                        )
                        addEditYoutubeComponent()
                        if (isBusinessAccount || isNewCarsAccount) {
                            addActiveReferenceLinkComponent(true)
                        } else {
                            // For services the photo step follows YouTube, so a non-business
                            // services ad reopens the photo screen here instead of the contact
                            // step.
                            openPhotoScreen()
                        }
                    }
                    Slug.THINGS -> {
                        viewState?.addEditComponent(
                            title = R.string.ad_component_desc,
                            value = draftItem.description,
                            key = FieldKey.DESC
                        )
                        addEditYoutubeComponent()
                        if (isBusinessAccount || isNewCarsAccount) {
                            addActiveReferenceLinkComponent(true)
                        } else {
                            addActiveMapContactComponent(clearView)
                        }
                    }
                    else -> throw IllegalStateException("restoreStateByMode ScreenMode.YOUTUBE branch unknown type $type")
                }
            }
            ScreenMode.VIRTUAL_TOUR -> addActiveVirtualTourComponent(true)
            ScreenMode.DELIVERY -> {
                when (type.slug) {
                    Slug.REAL_ESTATE -> {} // add nothing
                    Slug.AUTO -> {
                        if (isShowTitle()) {
                            viewState?.addEditComponent(
                                title = R.string.ad_component_title,
                                value = draftItem.title,
                                key = FieldKey.TITLE
                            )
                        }
                        viewState?.addEditComponent(
                            title = R.string.ad_component_desc,
                            value = draftItem.description,
                            key = FieldKey.DESC
                        )
                        addEditYoutubeComponent()
                    }
                    Slug.SERVICES -> {
                        viewState?.addEditComponent(
                            title = R.string.ad_component_price,
                            value = price,
                            key = FieldKey.PRICE
                        )
                        addEditYoutubeComponent()
                        addEditPhotoComponent(images)
                    }
                    Slug.THINGS -> {
                        viewState?.addEditComponent(
                            title = R.string.ad_component_desc,
                            value = draftItem.description,
                            key = FieldKey.DESC
                        )
                        addEditYoutubeComponent()
                    }
                    else -> throw IllegalStateException("restoreStateByMode ScreenMode.DELIVERY branch unknown type $type")
                }
                addActiveDeliveryComponent(true)
            }
            ScreenMode.PRICE -> addActivePriceComponent(true)
            ScreenMode.TITLE_DESC -> addActiveTitleDescriptionComponent(true)
            ScreenMode.DESC -> addActiveDescriptionComponent(true)
            // Calling it again with true shows every feature row once more, because mode is not
            // FEATURE here.
            ScreenMode.LOCATION -> addFeaturesComponent(true)
            else -> {
                // The fallback covers FEATURE among other modes. With no attributes there is no
                // feature step to show, so the flow jumps to the first step after features;
                // otherwise the feature rows drawn earlier are marked as being edited.
                if (descriptions.isEmpty()) {
                    addNextViewAfterFeature()
                } else {
                    isEditFeature = true
                }
            }
        }
    }

    /**
     * The title field is offered only when the category does not generate the title automatically.
     */
    private fun isShowTitle(): Boolean {
        return !category.isAutoTitle
    }

    /**
     * Add next component after 'Features' to current view
     */
    private fun addNextViewAfterFeature() {
        // The first step after the last attribute: virtual tour or YouTube for real estate, the
        // combined title/description step for autos, YouTube for jobs, price for services (or
        // YouTube when mode is already PHOTO), and the description step for things.
        when (type.slug) {
            Slug.REAL_ESTATE -> if (category.isVirtualTourRubric) {
                addActiveVirtualTourComponent(true)
            } else {
                openYoutubeScreen()
            }
            Slug.AUTO -> addActiveTitleDescriptionComponent(true)
            Slug.JOBS -> openYoutubeScreen()
            Slug.SERVICES -> {
                if (ScreenMode.PHOTO == mode) {
                    openYoutubeScreen()
                } else {
                    addActivePriceComponent(true)
                }
            }
            Slug.THINGS -> addActiveDescriptionComponent(true)
            else -> throw IllegalStateException("addNextViewAfterFeature unknown type $type")
        }
    }

    /**
     * Parses the draft's attribute JSON into a map and reads this attribute's value from it; a
     * missing value becomes "", so callers can test for emptiness instead of null.
     */
    private fun getAttributeValue(descriptionItem: AdAttributeDescription): String {
        return Views.retrieveAttributeValue(
            AdItem.getAttributesMap(draftItem.attributes),
            descriptionItem.name,
            descriptionItem
        ).orEmpty()
    }

    /**
     * Unlike the multi-choice list, nothing is pre-selected here; choosing an item saves it and
     * advances at once through onSingleChooseItemSelected.
     */
    private fun bindSingleChooseList(descriptionItem: AdAttributeDescription) {
        val filteredValues = Views.getAvailableValues(descriptionItem, descriptionItem.filterChoices)
        viewState?.addActiveSingleChooseList(descriptionItem, filteredValues)
    }

    /**
     * Returns null once the index passes the end, and callers take that as the end of the feature
     * steps. With three descriptions, index 3 returns null; a descIndex of -1 plus one asks for
     * index 0, the first attribute.
     */
    private fun getAttrDescription(descIndex: Int): AdAttributeDescription? {
        var result: AdAttributeDescription? = null
        if (descIndex < descriptions.size) {
            result = descriptions[descIndex]
        }
        return result
    }

    /**
     * Single-choice lists hide the Next button, because picking an item already advances the flow.
     */
    private fun isShowNextActionBtn(descriptionItem: AdAttributeDescription): Boolean {
        return !(
            descriptionItem.valueType == ValueType.SINGLE_CHOICE ||
                descriptionItem.valueType == ValueType.SINGLE_INTEGER_CHOICE
            )
    }

    /**
     * Enters edit mode for a summary row. Some fields reopen inline as the active editor (AUTO
     * title and description, non-real-estate descriptions, SERVICES price, virtual tour, delivery,
     * reference link); the others open a separate screen. Keys with no branch throw.
     */
    fun onEditFieldClicked(key: FieldKey) {
        currentEditableField = key
        isEditFeature = false
        isEditMode = true
        when (key) {
            FieldKey.GEO -> viewState?.openGeo()
            FieldKey.TITLE -> if (type.slug == Slug.AUTO) {
                addActiveTitleDescriptionComponent(false)
            } else {
                openScreenInEditMode(key)
            }
            FieldKey.DESC -> when (type.slug) {
                Slug.REAL_ESTATE -> openScreenInEditMode(key)
                Slug.AUTO -> addActiveTitleDescriptionComponent(false)
                else -> addActiveDescriptionComponent(false)
            }
            FieldKey.PRICE -> if (type.slug == Slug.SERVICES) {
                addActivePriceComponent(false)
            } else {
                openScreenInEditMode(key)
            }
            FieldKey.CATEGORY -> viewState?.openCategoryScreen(type.id, draftItem.id, type, true)
            FieldKey.VIRTUAL_TOUR -> addActiveVirtualTourComponent(false)
            FieldKey.DELIVERY -> addActiveDeliveryComponent(false)
            FieldKey.YOUTUBE, FieldKey.PHOTO, FieldKey.IMEI, FieldKey.FLOOR_PLAN -> openScreenInEditMode(
                key
            )
            FieldKey.REFERENCE_NUMBER, FieldKey.ITEM_LINK -> addActiveReferenceLinkComponent(false)
            FieldKey.VIN -> openScreenInEditMode(key)
            else -> throw IllegalStateException("onEditFieldClicked unknown key $key")
        }
    }

    /**
     * Reopens a single attribute's editor. The attribute is found by an exact name match; when no
     * name matches, the flags are still set but no editor is added.
     */
    fun onEditFeatureFieldClicked(key: FieldKey, attributeKey: String, isEditFeature: Boolean) {
        currentEditableField = key
        this.isEditFeature = isEditFeature
        isEditMode = true
        for (adAttributeDescription in descriptions) {
            if (adAttributeDescription.name == attributeKey) {
                addActiveFeatureComponent(adAttributeDescription)
                break
            }
        }
    }

    /**
     * The mode is saved before the separate screen opens, so that the flow can resume at the same
     * step afterwards.
     */
    private fun openScreenInEditMode(fieldKey: FieldKey) {
        saveCurrentScreenMode()
        viewState?.openScreenInEditMode(draftItem.id, type, fieldKey)
    }

    /**
     * Each field handler writes one draft field between beginTransaction and commitTransaction,
     * because Realm allows changes to managed objects only inside a write transaction.
     */
    fun onItemLinkChanged(text: String?) {
        realm.beginTransaction()
        draftItem.itemLink = text
        realm.commitTransaction()
    }

    fun onReferenceNumberChanged(text: String?) {
        realm.beginTransaction()
        draftItem.article = text
        realm.commitTransaction()
    }

    /**
     * Opens the geocoder at the chosen point, and also passes a fallback position derived from the
     * draft's city and districts.
     */
    fun onGeoCoderClicked(resources: Resources, geoPoint: GeoPoint, citiesMap: Map<City, List<District>>) {
        viewState?.openGeoCoderScreen(geoPoint, tryToDefineDefaultLocation(resources, citiesMap))
    }

    fun geoPointClearClicked() {
        realm.beginTransaction()
        draftItem.setCoordinates(null)
        realm.commitTransaction()
    }

    fun onVirtualTourLinkChanged(text: String?) {
        realm.beginTransaction()
        draftItem.virtualTourLink = text
        realm.commitTransaction()
    }

    fun onDeliverySwitcherChanged(isChecked: Boolean) {
        realm.beginTransaction()
        draftItem.setDelivery(isChecked)
        realm.commitTransaction()
    }

    /**
     * Every entry overwrites the city, so only the entry that comes last in the multimap's
     * iteration order is kept. A district of -1 leaves the stored district string unchanged.
     */
    fun onDistrictsRetrieved(districts: HashMultimap<Int, Int>) {
        realm.beginTransaction()
        for (keyValue in districts.entries()) {
            val cityId = keyValue.key
            val districtId = keyValue.value
            draftItem.city = cityId
            if (districtId != -1) {
                draftItem.cityDistricts = districtId.toString()
            }
        }
        realm.commitTransaction()
    }

    /**
     * Stores the coordinates and their title only when a point was chosen; with null coordinates
     * nothing is saved. In both cases the column is cleared and redrawn with clearView true, so no
     * step event is sent.
     */
    fun onGeoDataRetrieved(districtTitle: String?, latLng: LatLng?) {
        if (latLng != null) {
            viewState?.bindGeoData(GeoPoint(districtTitle, latLng))
            realm.beginTransaction()
            val coordinates: Coordinates = Coordinates()
            coordinates.latitude = latLng.latitude
            coordinates.longitude = latLng.longitude
            draftItem.coordinatesTitle = districtTitle
            // The plain Coordinates object is first copied into Realm, and the resulting managed
            // copy is what gets linked to the draft.
            draftItem.setCoordinates(realm.copyToRealm(coordinates))
            realm.commitTransaction()
        }
        viewState?.clearComponents()
        fillEditComponents(true)
    }

    /**
     * Return true if it require define location when create current ad
     */
    fun hasGeoPointFeature(): Boolean {
        for (adAttributeDescription in availableAttributes.values) {
            if (adAttributeDescription.isGeoAttrDescription) {
                return true
            }
        }
        return false
    }

    /**
     * The author is read, changed and assigned back to the draft inside one transaction;
     * onEmailChanged below follows the same pattern for the email.
     */
    fun onUserNameChanged(userName: String?) {
        realm.beginTransaction()
        val author = draftItem.author
        author.setName(userName)
        draftItem.author = author
        realm.commitTransaction()
    }

    fun onEmailChanged(email: String?) {
        realm.beginTransaction()
        val author = draftItem.author
        author.setEmail(email)
        draftItem.author = author
        realm.commitTransaction()
    }

    fun onTitleChanged(title: String?) {
        realm.beginTransaction()
        draftItem.title = title
        realm.commitTransaction()
    }

    /**
     * Besides setting the price, it writes the whole draft through copyToRealmOrUpdate inside the
     * same transaction.
     */
    fun onPriceChanged(price: String?) {
        realm.beginTransaction()
        draftItem.setPrice(price)
        realm.copyToRealmOrUpdate(draftItem)
        realm.commitTransaction()
    }

    fun onDescriptionChanged(description: String?) {
        realm.beginTransaction()
        draftItem.description = description
        realm.commitTransaction()
    }

    /**
     * Shows the phone chooser from the cached numbers, loading them from the profile the first
     * time; failures are only logged.
     */
    fun onPhoneClicked() {
        addToDisposable(getAllPhonesSingle().subscribe({ phones: List<String> ->
            viewState?.showChoosePhonesDialog(
                phones.toTypedArray(),
                PhoneType.PHONE
            )
        }) { e: Throwable -> Timber.e(e) })
    }

    /**
     * Business accounts choose from a list that begins with the "no WhatsApp" label, which
     * onPhoneSelected turns back into "". Other accounts get no dialog: the author's phone is
     * stored, or "" when isPhoneNumber is false.
     */
    fun onWhatsAppSelected(isPhoneNumber: Boolean) {
        if (isBusinessAccount) {
            addToDisposable(getAllPhonesSingle().subscribe { phones: List<String> ->
                val whatsAppPhones: MutableList<String> = ArrayList()
                whatsAppPhones.add(resources.getString(R.string.create_new_advert_whatsapp_empty))
                whatsAppPhones.addAll(phones)
                viewState?.showChoosePhonesDialog(whatsAppPhones.toTypedArray(), PhoneType.WHATSAPP)
            })
        } else {
            //save whatsapp as phone
            realm.executeTransaction {
                draftItem.whatsapp = if (isPhoneNumber) draftItem.author.phone else ""
            }
        }
    }

    fun onBtnFinalActionClicked() {
        // A jobs ad with its phone hidden can be reached only by email, so it needs an address
        // that matches Patterns.EMAIL_ADDRESS; otherwise an error is shown and nothing is sent.
        val jobAccount = type.slug == Slug.JOBS
        var emailIsInvalid: Boolean
        val email = draftItem.author.email
        emailIsInvalid = TextUtils.isEmpty(email) || !Patterns.EMAIL_ADDRESS.matcher(email).matches()
        if (jobAccount && draftItem.isHidePhone && emailIsInvalid) {
            viewState?.showEmptyEmailError(resources.getString(R.string.ad_contact_empty_email))
            return
        }
        // Inside a single transaction it rebuilds the uploaded image ids in localOrder, stores the
        // draft, and then starts the creation request. The transaction is committed only after the
        // subscription has been set up.
        realm.beginTransaction()
        addUploadedImagesToDraft(realm.where(AdImage::class.java)
            .equalTo("mAdvertId", draftItem.id)
            .sort("localOrder").findAll())
        val disposable = createAdItem(realm.copyToRealmOrUpdate(draftItem))
            .doOnSubscribe { viewState?.showLoadingProgress(true) }
            .doFinally { viewState?.showLoadingProgress(false) }
            .subscribe({ result: AdItem ->
                val profile = profile
                // The post analytics event is logged only when a profile has been loaded; a null
                // price is reported as "".
                profile?.let {
                    eventTracker.logEvent(
                        Event.PostAdEvent(
                            advertId = result.id,
                            priceAd = result.price?.toPlainString()?:"",
                            currency = result.currencyId.toString(),
                            adCategory = result.category,
                            userId = it.id
                        ),
                        AnalyticsType.ANALYTICS
                    )
                }
                viewState?.openSuccessScreen(result.id)
            }) { error: Throwable -> processError(error) }
        addToDisposable(disposable)
        realm.commitTransaction()
    }

    /**
     * Rebuilds the comma-free list of uploaded ids from scratch and keeps only the images already
     * marked as uploaded. When the query returns no images, the draft's existing value is left
     * untouched.
     */
    private fun addUploadedImagesToDraft(images: List<AdImage>) {
        if (images.isNotEmpty()) {
            draftItem.updloadedImages = ""
            for (image in images) {
                if (image.isUploaded) {
                    draftItem.addUploadedImageId(image.imageId)
                }
            }
        }
    }

    /**
     * The chosen number is shown right away. A PHONE choice is written both to the author and to
     * the ad; a WHATSAPP choice equal to the "no WhatsApp" label is stored as "".
     */
    fun onPhoneSelected(phone: String, phoneType: PhoneType) {
        viewState?.bindPhone(phone, phoneType)
        realm.executeTransaction {
            when (phoneType) {
                PhoneType.PHONE -> {
                    draftItem.author.phone = phone
                    draftItem.setPhone(phone)
                }
                PhoneType.WHATSAPP -> {
                    draftItem.whatsapp =
                        if (phone == resources.getString(R.string.create_new_advert_whatsapp_empty)) "" else phone
                }
            }
        }
    }

    /**
     * The contact options map to two flags, hidePhone and disallowChat. Phone+chat is (false,
     * false), only phone is (false, true) and only chat is (true, false). The two email options
     * change hidePhone only and leave the chat flag as it was.
     */
    fun onlyEmailSelected() {
        realm.executeTransaction { draftItem.setHidePhone(true) }
    }

    fun phoneAndEmailSelected() {
        realm.executeTransaction { draftItem.setHidePhone(false) }
    }

    fun phoneAndChatSelected() {
        realm.executeTransaction {
            draftItem.setHidePhone(false)
            draftItem.setDisallowChat(false)
        }
    }

    fun onlyPhoneSelected() {
        realm.executeTransaction {
            draftItem.setHidePhone(false)
            draftItem.setDisallowChat(true)
        }
    }

    fun onlyChatSelected() {
        realm.executeTransaction {
            draftItem.setHidePhone(true)
            draftItem.setDisallowChat(false)
        }
    }

    /**
     * Сity and district IDs are specified, but in editable realm object not setup GEO data.
     * For such case show location by default city or district
     */
    private fun tryToDefineDefaultLocation(
        resources: Resources,
        citiesMap: Map<City, List<District>>,
    ): Coordinates? {
        var coordinates: Coordinates? = null
        // For each city, it takes the city's own coordinates when the city has no districts, or
        // else the first district that has coordinates. A later city overwrites the result of an
        // earlier one, and a city whose coordinates are null can reset the result to null.
        for ((city, cityDistricts) in citiesMap) {
            if (cityDistricts.isEmpty()) {
                coordinates = city.coordinates
            } else {
                for (district in cityDistricts) {
                    if (district.coordinates != null) {
                        coordinates = district.coordinates
                        break
                    }
                }
            }
        }
        // When nothing usable is found, it falls back to a country centre read from dimension
        // resources as floats; the same TypedValue is reused for both reads.
        if (coordinates == null) {
            coordinates = Coordinates()
            val typedValue = TypedValue()
            resources.getValue(R.dimen.country_center_lat, typedValue, true)
            coordinates.latitude = typedValue.float.toDouble()
            resources.getValue(R.dimen.country_center_lng, typedValue, true)
            coordinates.longitude = typedValue.float.toDouble()
        }
        return coordinates
    }

    /**
     * Sends server errors to the per-attribute validator while the user is in the feature steps or
     * editing a feature; otherwise the errors are checked against the fields of the current mode.
     */
    fun validateErrors(errorJson: JSONObject) {
        if (mode == ScreenMode.FEATURE || isEditMode && isEditFeature) {
            viewState?.validateFeatureErrors(errorJson, availableAttributes)
        } else {
            viewState?.validateErrors(errorJson, mode)
        }
    }

    /**
     * In normal flow it turns the step just finished into a summary row and activates the next
     * step. In edit mode it re-renders instead of advancing, so the user returns to where they
     * were before editing.
     */
    override fun goToNextScreen(title: String?) {
        if (isEditMode) {
            handleEditModeNextScreenLogic()
            return
        }
        val slug = type.slug
        when (mode) {
            ScreenMode.REF_LINK -> {
                addEditReferenceComponents()
                when (slug) {
                    Slug.REAL_ESTATE, Slug.AUTO, Slug.JOBS -> addActiveMapContactComponent(false)
                    Slug.SERVICES -> openPhotoScreen()
                    Slug.THINGS -> addActiveMapContactComponent(false)
                    else -> throw IllegalStateException("goToNextScreen ScreenMode.REF_LINK branch unknown type $type")
                }
            }
            ScreenMode.PHOTO -> {
                addEditPhotoComponent(images)
                addActiveDeliveryOrMapContactComponent()
            }
            ScreenMode.YOUTUBE -> {
                addEditYoutubeComponent()
                when (slug) {
                    Slug.REAL_ESTATE -> addActiveMapContactComponent(false)
                    Slug.AUTO -> addActiveDeliveryOrMapContactComponent()
                    Slug.SERVICES -> openPhotoScreen()
                    Slug.THINGS -> addActiveDeliveryOrMapContactComponent()
                    Slug.JOBS -> addActiveMapContactComponent(false)
                    else -> throw IllegalStateException("goToNextScreen ScreenMode.YOUTUBE branch unknown type $type")
                }
            }
            ScreenMode.DELIVERY -> {
                // A delivery summary row is added only for rubrics that offer delivery; real
                // estate continues to YouTube, and every other slug goes to the contact step.
                addEditDeliveryIfNeed()
                if (slug == Slug.REAL_ESTATE) {
                    openYoutubeScreen()
                } else {
                    addActiveMapContactComponent(false)
                }
            }
            ScreenMode.VIRTUAL_TOUR -> {
                viewState?.addEditComponent(
                    title = R.string.ad_component_virtual_tour,
                    value = draftItem.virtualTourLink,
                    key = FieldKey.VIRTUAL_TOUR
                )
                openYoutubeScreen()
            }
            ScreenMode.DESC -> {
                viewState?.addEditComponent(
                    title = R.string.ad_component_desc,
                    value = draftItem.description,
                    key = FieldKey.DESC
                )
                // For AUTO, business accounts go on to YouTube after the description, while other
                // accounts go straight to the contact step.
                if (slug == Slug.AUTO) {
                    if (isBusinessAccount) {
                        openYoutubeScreen()
                    } else {
                        addActiveDeliveryOrMapContactComponent()
                    }
                } else {
                    openYoutubeScreen()
                }
            }
            ScreenMode.PRICE -> {
                viewState?.addEditComponent(
                    title = R.string.ad_component_price,
                    value = price,
                    key = FieldKey.PRICE
                )
                openYoutubeScreen()
            }
            ScreenMode.TITLE_DESC -> {
                if (isShowTitle()) {
                    viewState?.addEditComponent(
                        title = R.string.ad_component_title,
                        value = draftItem.title,
                        key = FieldKey.TITLE
                    )
                }
                viewState?.addEditComponent(
                    title = R.string.ad_component_desc,
                    value = draftItem.description,
                    key = FieldKey.DESC
                )
                openYoutubeScreen()
            }
            ScreenMode.FEATURE -> handleFeatureStep()
            else ->
                throw IllegalStateException("goToNextScreen unknown screen mode $mode")
        }
    }

    /**
     * Reports the title derived from the current mode in place of the title it is given.
     */
    override fun sendPostAdValidationErrorEvent(title: String?) {
        super.sendPostAdValidationErrorEvent(getScreenTitleByMode(mode))
    }

    /**
     * Gives the analytics title for each mode. FEATURE uses the selected attribute's display name,
     * or "" when none is selected, and unlisted modes get a literal placeholder text.
     */
    private fun getScreenTitleByMode(mode: ScreenMode): String {
        return when (mode) {
            ScreenMode.REF_LINK -> if (category.hasItemLinkRubric()) {
                String.format(
                    Locale.getDefault(), "%s, %s",
                    resources.getString(R.string.ad_component_article),
                    resources.getString(R.string.ad_component_item_link)
                )
            } else {
                resources.getString(R.string.ad_component_article)
            }
            ScreenMode.PHOTO -> resources.getString(R.string.ad_photo_screen_title)
            ScreenMode.YOUTUBE -> resources.getString(R.string.ad_component_youtube)
            ScreenMode.DESC -> resources.getString(R.string.ad_component_desc)
            ScreenMode.TITLE_DESC -> if (isShowTitle()) {
                resources.getString(R.string.ad_title_desc_screen_title)
            } else {
                resources.getString(R.string.ad_desc_screen_title)
            }
            ScreenMode.PRICE -> resources.getString(R.string.ad_component_price)
            ScreenMode.VIRTUAL_TOUR -> resources.getString(R.string.ad_component_virtual_tour)
            ScreenMode.DELIVERY -> resources.getString(R.string.ad_component_delivery)
            ScreenMode.FEATURE -> return selectedDescription?.verboseName.orEmpty()
            else -> "Not handled screen mode title $mode"
        }
    }

    /**
     * The mode is set and saved before the screen opens, so that restoreStateByMode lands on PHOTO
     * after the screen returns; openYoutubeScreen below does the same for YOUTUBE.
     */
    private fun openPhotoScreen() {
        mode = ScreenMode.PHOTO
        saveCurrentScreenMode()
        viewState?.openScreenInEditMode(draftItem.id, type, FieldKey.PHOTO)
    }

    private fun openYoutubeScreen() {
        mode = ScreenMode.YOUTUBE
        saveCurrentScreenMode()
        viewState?.openScreenInEditMode(draftItem.id, type, FieldKey.YOUTUBE)
    }

    private fun handleEditModeNextScreenLogic() {
        var descIndex = descIndex
        //For handle this case we are in last feature step without return to next view (Subj, Flat...) from feature step
        //or previous step was not feature step. For this cases we should open current feature to edit
        if (mode == ScreenMode.FEATURE && (descIndex == 0 || currentEditableField != FieldKey.FEATURE)) {
            // selectedDescription is overwritten even when this returns null. With three
            // attributes and descIndex 2, index 3 gives null, so the last attribute is added as a
            // row and the flow moves past the features.
            selectedDescription = getAttrDescription(descIndex + 1)
            if (selectedDescription == null) {
                val description = getAttrDescription(descIndex)
                description?.also {
                    addFeatureEditComponent(it)
                }
                addNextViewAfterFeature()
                clearEditModeAndEditableField()
                return
            }
        }
        // In every other case the whole column is rebuilt from mode and selectedDescription, and
        // edit mode is then switched off.
        viewState?.clearComponents()
        fillEditComponents(true)
        clearEditModeAndEditableField()
    }

    private fun clearEditModeAndEditableField() {
        isEditMode = false
        currentEditableField = FieldKey.NONE
    }

    /**
     * Turns the attribute just answered into a summary row, then activates the next attribute and
     * saves progress. When there is no next attribute it leaves the feature steps. With
     * selectedDescription at index 1 of 3, index 2 becomes active; at index 2 the flow moves on to
     * the step that follows the features.
     */
    private fun handleFeatureStep() {
        selectedDescription?.let { addFeatureEditComponent(it) }
        val descIndex = descIndex
        val nextAttrDescription = getAttrDescription(descIndex + 1)
        if (nextAttrDescription != null) {
            selectedDescription = nextAttrDescription
            addFeatureComponent(nextAttrDescription)
            saveCurrentScreenMode()
        } else {
            addNextViewAfterFeature()
        }
    }

    private fun addFeatureComponent(attrDescription: AdAttributeDescription) {
        sendPostAdStepEvent(type, attrDescription.verboseName)
        viewState?.showNextActionButton(isShowNextActionBtn(attrDescription))
        addActiveFeatureComponent(attrDescription)
    }

    /**
     * Clears multiChoice first so that selections from the previous attribute do not carry over.
     * Text editors are multi-line only for STRING attributes, and value types with no branch
     * throw.
     */
    private fun addActiveFeatureComponent(descriptionItem: AdAttributeDescription) {
        multiChoice.clear()
        when (descriptionItem.valueType) {
            ValueType.STRING, ValueType.INTEGER, ValueType.FLOAT -> {
                val value = getAttributeValue(descriptionItem)
                viewState?.addFeatureActiveComponent(
                    description = descriptionItem,
                    value = value,
                    useMultiLine = descriptionItem.valueType == ValueType.STRING
                )
            }
            ValueType.SINGLE_CHOICE, ValueType.SINGLE_INTEGER_CHOICE -> bindSingleChooseList(
                descriptionItem
            )
            ValueType.MULTIPLE_CHOICE, ValueType.MULTIPLE_INTEGER_CHOICE -> bindMultipleChooseList(
                descriptionItem
            )
            ValueType.GEO -> addActiveGeoFeature(descriptionItem)
            else -> throw IllegalStateException("addActiveFeatureComponent unknown description valueType ${descriptionItem.valueType}")
        }
        viewState?.showNextActionButton(isShowNextActionBtn(descriptionItem))
    }

    /**
     * saveMode is true when the step is reached by moving forward: it records the mode and sends
     * the step event. When the step is opened from a summary row for editing, mode and analytics
     * stay as they were. The other addActive* methods follow the same rule.
     */
    private fun addActiveVirtualTourComponent(saveMode: Boolean) {
        if (saveMode) {
            mode = ScreenMode.VIRTUAL_TOUR
            saveCurrentScreenMode()
            sendPostAdStepEvent(type, resources.getString(R.string.ad_component_virtual_tour))
        }
        viewState?.addVirtualTourComponent(draftItem.virtualTourLink)
        viewState?.showNextActionButton(true)
    }

    private fun addActiveDeliveryComponent(saveMode: Boolean) {
        if (saveMode) {
            mode = ScreenMode.DELIVERY
            saveCurrentScreenMode()
            sendPostAdStepEvent(type, resources.getString(R.string.ad_component_delivery))
        }
        viewState?.addDeliveryComponent(draftItem.hasDelivery())
        viewState?.showNextActionButton(true)
    }

    /**
     * Goes straight to the contact step; no delivery step is activated here.
     */
    private fun addActiveDeliveryOrMapContactComponent() {
        addActiveMapContactComponent(false)
    }

    private fun addActiveDescriptionComponent(saveMode: Boolean) {
        if (saveMode) {
            mode = ScreenMode.DESC
            saveCurrentScreenMode()
            sendPostAdStepEvent(type, resources.getString(R.string.description))
        }
        viewState?.addDescriptionComponent(draftItem.description)
        viewState?.showNextActionButton(true)
    }

    private fun addActivePriceComponent(saveMode: Boolean) {
        if (saveMode) {
            mode = ScreenMode.PRICE
            saveCurrentScreenMode()
            sendPostAdStepEvent(type, resources.getString(R.string.price))
        }
        // Unlike the price getter, this Price is built without a currency or category; the editor
        // receives the category's price attributes separately.
        val price = Price()
        price.price = draftItem.price
        price.isNegotiable = draftItem.isNegotiablePrice
        price.isExchange = draftItem.isExchange
        price.isFreeStuffRubric = draftItem.isFreeStuff
        price.isFromPrice = draftItem.isPriceFrom
        viewState?.addPriceComponent(price, getPriceAttributes(category, false))
        viewState?.showNextActionButton(true)
    }

    private fun addActiveTitleDescriptionComponent(saveMode: Boolean) {
        if (saveMode) {
            mode = ScreenMode.TITLE_DESC
            saveCurrentScreenMode()
            sendPostAdStepEvent(type, resources.getString(R.string.ad_title_desc_screen_title))
        }
        viewState?.addTitleDescriptionComponent(
            title = draftItem.title,
            titleMaxLength = getAdvertTitleMaxLength(),
            description = draftItem.description,
            isAutoTitle = category.isAutoTitle
        )
        viewState?.showNextActionButton(true)
    }

    private fun getAdvertTitleMaxLength(): Int {
        return apiSetting?.getAdvertTitleMaxLength() ?: 80
    }

    /**
     * Makes the contact step current and hides the Next button. It then loads the districts for
     * the draft's city and binds them, and ignores errors from that load.
     */
    private fun addActiveMapContactComponent(clearView: Boolean) {
        mode = ScreenMode.CONTACT
        saveCurrentScreenMode()
        if (!clearView) {
            sendPostAdStepEvent(type, resources.getString(R.string.ad_component_map))
        }
        viewState?.showNextActionButton(false)
        val jobAccount = type.slug == Slug.JOBS
        val businessAccount = isBusinessAccount
        val author = draftItem.author
        val hidePhone = draftItem.isHidePhone
        val disallowChat = draftItem.isDisallowChat
        val phoneHidePermissionEnabled = category.isCanPhoneHide
        val whatsapp = whatsapp
        viewState?.addMapContactComponent(
            MapContactPageInfo(
                isBusinessAccount = businessAccount,
                isJobStep = jobAccount,
                author = author,
                enablePhoneSwitcher = hidePhone,
                enableChatSwitcher = disallowChat,
                isCanPhoneHide = phoneHidePermissionEnabled,
                whatsAppPhone = whatsapp
            )
        )
        addToDisposable(cityInteractor.getCitiesWithDistricts(citiesMap).subscribeBy({ }) {
            viewState?.bindDistricts(it)
        })
    }

    /**
     * A single-entry map from the draft's city id to its district ids; city 5 with districts 12
     * and 14 gives {5: [12, 14]}. A city of -1 is still included.
     */
    private val citiesMap: Map<Int, Collection<Int>>
        get() {
            val result = HashMap<Int, Collection<Int>>()
            val cityId = draftItem.city
            result[cityId] = draftItem.districts.toList()
            return result
        }

    /**
     * With stored coordinates, it reverse-geocodes them into a label such as "A d1 d2", with
     * several cities joined by ", ", and uses a custom-location string when no city is found.
     * Without coordinates it shows a prompt to choose a city and no point.
     */
    private fun addActiveGeoFeature(descriptionItem: AdAttributeDescription) {
        val coordinates = draftItem.coordinates
        if (coordinates != null) {
            addToDisposable(cityInteractor.geoPointName(coordinates.toLatLng())
                .subscribeBy(onSuccess = { cities ->
                    viewState?.addGeoActiveComponent(
                        title = descriptionItem.verboseName,
                        geoPoint = GeoPoint(
                            if (cities.isNotEmpty())
                                cities.joinToString { "${it.name} ${it.districts.orEmpty().joinToString(" ") { d -> d.name.orEmpty() }}" }
                            else resources.getString(R.string.custom_location),
                            coordinates.toLatLng()
                        )
                    )
                }))
        } else {
            viewState?.addGeoActiveComponent(
                title = resources.getString(R.string.choose_place_title_choose_city),
                geoPoint = null
            )
        }
        viewState?.showNextActionButton(isShowNextActionBtn(descriptionItem))
    }

    /**
     * An empty stored WhatsApp number is shown to business accounts as the "no WhatsApp" label,
     * matching the first entry of their chooser; other accounts see "".
     */
    private val whatsapp: String
        get() {
            var whatsapp = draftItem.whatsapp
            if (whatsapp.isEmpty()) {
                if (isBusinessAccount) {
                    whatsapp = resources.getString(R.string.create_new_advert_whatsapp_empty)
                } else whatsapp = ""
            }
            return whatsapp
        }

    private fun addActiveReferenceLinkComponent(clearView: Boolean) {
        // This flag acts as saveMode does in the other addActive* methods: only forward navigation
        // records REF_LINK and sends the step event.
        if (clearView) {
            mode = ScreenMode.REF_LINK
            saveCurrentScreenMode()
            val title: String = if (category.hasItemLinkRubric()) {
                java.lang.String.format(
                    Locale.getDefault(),
                    "%s, %s", resources.getString(R.string.ad_component_article),
                    resources.getString(R.string.ad_component_item_link)
                )
            } else {
                resources.getString(R.string.ad_component_article)
            }
            sendPostAdStepEvent(type, title)
        }
        // The item-link field is shown for rubrics with item links, or for any new-cars account.
        viewState?.addReferenceLinkComponent(
            article = draftItem.article,
            itemLink = draftItem.itemLink,
            showItemLink = category.hasItemLinkRubric() || isNewCarsAccount
        )
        viewState?.showNextActionButton(true)
    }

    private fun addEditVirtualTourIfNeed() {
        if (category.isVirtualTourRubric) {
            viewState?.addEditComponent(
                title = R.string.ad_component_virtual_tour,
                value = draftItem.virtualTourLink,
                key = FieldKey.VIRTUAL_TOUR
            )
        }
    }

    private fun addEditDeliveryIfNeed() {
        if (category.isDeliveryRubric) {
            viewState?.addEditDeliveryComponent(draftItem.hasDelivery())
        }
    }

    private fun addEditYoutubeComponent() {
        viewState?.addEditComponent(
            title = R.string.ad_component_youtube,
            value = draftItem.videoLink,
            key = FieldKey.YOUTUBE
        )
        if (category.isCloudinaryVideoEnabled) {
            viewState?.addVideoComponent(FieldKey.YOUTUBE, draftItem.cloudinaryVideo)
        }
    }

    /**
     * Both rows carry the key REFERENCE_NUMBER; onEditFieldClicked handles that key and ITEM_LINK
     * the same way, so tapping either row opens the combined article/link editor. Business
     * accounts get the link row only in item-link rubrics, while new-cars accounts always get both
     * rows.
     */
    private fun addEditReferenceComponents() {
        if (isBusinessAccount) {
            viewState?.addEditComponent(
                title = R.string.ad_component_article,
                value = draftItem.article,
                key = FieldKey.REFERENCE_NUMBER
            )
            if (category.hasItemLinkRubric()) {
                viewState?.addEditComponent(
                    title = R.string.ad_component_item_link,
                    value = draftItem.itemLink,
                    key = FieldKey.REFERENCE_NUMBER
                )
            }
        } else if (isNewCarsAccount) {
            viewState?.addEditComponent(
                title = R.string.ad_component_article,
                value = draftItem.article,
                key = FieldKey.REFERENCE_NUMBER
            )
            viewState?.addEditComponent(
                title = R.string.ad_component_item_link,
                value = draftItem.itemLink,
                key = FieldKey.REFERENCE_NUMBER
            )
        }
    }

    private fun addEditPhotoComponent(images: List<AdEditPhotoItem>) {
        viewState?.addEditPhotoComponent(FieldKey.PHOTO, images)
    }

    private fun addEditVinComponent(vins: List<Vin>) {
        viewState?.addEditVinComponent(FieldKey.VIN, vins)
    }

    private fun addEditImeiComponent() {
        if (category.isImeiCheckEnabled) {
            viewState?.addEditComponent(
                title = R.string.imei_title,
                value = draftItem.imei,
                key = FieldKey.IMEI
            )
        }
    }

    /**
     * Geo attributes show the stored location title, or, with no coordinates, a caption built from
     * the city lookup; blockingGet waits on the calling thread until that lookup finishes. Other
     * attributes get their unit appended, so "120" with unit "m²" shows as "120 m²", and an empty
     * value stays empty.
     */
    private fun addFeatureEditComponent(description: AdAttributeDescription) {
        var value = getAttributeValue(description)
        val geoPoint = draftItem.coordinates
        if (isGeoFeature(description)) {
            value = if (geoPoint != null) {
                draftItem.coordinatesTitle ?: resources.getString(R.string.custom_location)
            } else {
                val citiesMap = HashMap<Int, Collection<Int>>()
                val cityId = draftItem.city
                citiesMap[cityId] = draftItem.districts.toList()
                CityEditableItem().apply {
                    cities = cityInteractor.getCitiesWithDistricts(citiesMap)
                        .blockingGet()
                }.getCaption(Application.getInstance()).orEmpty()
            }
        } else {
            if (!TextUtils.isEmpty(value)) {
                value = String.format("%s %s", value, description.measureUnit)
            }
        }
        viewState?.addFeatureEditComponent(
            title = description.verboseName,
            value = value,
            key = FieldKey.FEATURE,
            attrKey = description.name
        )
    }

    /**
     * The chosen key is saved before the mode, and only then does the flow advance, so the stored
     * progress already contains the answer.
     */
    fun onSingleChooseItemSelected(key: String, selectedValues: StringValue) {
        saveAttributes(key, selectedValues.key)
        saveCurrentScreenMode()
        onNextActionClicked()
    }

    fun onMultiChooseItemSelected(key: String, value: StringValue, add: Boolean) {
        if (add) {
            multiChoice.value[value.key] = value.key
        } else {
            multiChoice.value.remove(value.key)
        }
        // The whole current selection is written as a JSON array of keys on each toggle; when
        // every item is deselected, this stores an empty array.
        saveAttributes(key, JSONArray(multiChoice.value.keys))
        saveCurrentScreenMode()
    }

    /**
     * Text attributes are saved on every change, with no need for a Next tap.
     */
    fun onEditTextComponentTextChanged(key: String, value: String) {
        saveAttributes(key, value)
    }

    private fun saveCurrentScreenMode() {
        // Stores the mode and the index of the selected attribute; the index is -1 outside the
        // feature steps or when no attribute is selected.
        viewState?.saveCurrentMode(mode, descIndex)
    }

    /**
     * A read-modify-write of the attribute JSON in which put replaces any earlier value for the
     * same key. A JSON error is only logged, and that edit is lost.
     */
    private fun saveAttributes(key: String, value: String) {
        try {
            val jsonObject = jsonObject
            jsonObject.put(key, value)
            saveAttributesToRealm(jsonObject)
        } catch (e: JSONException) {
            Timber.d("Create Ad Json exception %s", e.message)
        }
    }

    private fun saveAttributes(key: String, value: JSONArray) {
        try {
            val jsonObject = jsonObject
            jsonObject.put(key, value)
            saveAttributesToRealm(jsonObject)
        } catch (e: JSONException) {
            Timber.d("Create Ad Json exception %s", e.message)
        }
    }

    @get:Throws(JSONException::class)
    private val jsonObject: JSONObject
        /**
         * Parsed again on each access from the draft's attributes; a null or empty string yields
         * an empty object.
         */
        private get() = if (TextUtils.isEmpty(draftItem.attributes)) {
            JSONObject()
        } else JSONObject(draftItem.attributes)

    private fun saveAttributesToRealm(jsonObject: JSONObject) {
        realm.executeTransaction {
            draftItem.attributes = jsonObject.toString()
            // The draft is replaced by the managed instance that Realm returns, so later writes
            // act on the stored object.
            draftItem = it.copyToRealmOrUpdate(draftItem)
        }
    }

    fun setScreenMode(mode: ScreenMode) {
        this.mode = mode
    }

    /**
     * The index is accepted only while mode is FEATURE, so setScreenMode has to be called first
     * for a restored index to take effect.
     */
    fun setFeatureIndex(featureIndex: Int) {
        if (mode == ScreenMode.FEATURE) {
            this.featureIndex = featureIndex
        }
    }

    private val floorPlan: AdImage?
        get() {
            val faltPlan = realm.where(AdImage::class.java)
                .equalTo("mAdvertId", draftItem.id)
                .equalTo("isFloorPlan", true)
                .findFirst()
            // Returns a detached copy of the first floor-plan image of this ad, or null when there
            // is none.
            return if (faltPlan == null) null else realm.copyFromRealm(faltPlan)
        }

    private val images: List<AdEditPhotoItem>
        private get() {
            // Returns the ad's photos in localOrder with floor plans left out, as detached copies
            // wrapped for the photo row.
            val realmImages = realm.where(AdImage::class.java)
                .equalTo("mAdvertId", draftItem.id)
                .equalTo("isFloorPlan", false)
                .sort("localOrder")
                .findAll()
            return realm.copyFromRealm(realmImages).map { realmImage ->
                AdEditPhotoItem(realmImage)
            }
        }

    private fun getAllPhonesSingle(): Single<List<String>> {
        // The first call loads the numbers from the profile and caches them. If the profile has no
        // numbers, the cache stays empty and the next call loads them again. Results are delivered
        // on the UI thread.
        return if (phones.isEmpty()) {
            getProfileSingle()
                .map { profile -> profile.allPhones }
                .doOnSuccess { strings -> phones = strings }
                .observeOn(schedulers.ui())
        } else {
            Single.fromCallable { phones }
                .observeOn(schedulers.ui())
        }
    }

    private fun isGeoFeature(descriptionItem: AdAttributeDescription?): Boolean {
        return descriptionItem != null && descriptionItem.isGeoAttrDescription
    }

    fun priceAttributesChanged(type: PriceAttributeType, isChecked: Boolean, priceValue: String?) {
        realm.beginTransaction()

        when (type) {
            is PriceAttributeType.Negotiable -> draftItem.setNegotiablePrice(isChecked)

            is PriceAttributeType.Exchange -> draftItem.setExchange(isChecked)

            is PriceAttributeType.From -> draftItem.isPriceFrom = isChecked

            is PriceAttributeType.Free -> {
                // Marking the item as free disables the price input, and the price passed in is
                // written together with the free flag.
                viewState?.disableActivePrice(isChecked)

                draftItem.setPrice(priceValue)
                draftItem.setFreeStuff(isChecked)
            }
        }

        // Every price flag change writes the whole draft back inside the same transaction.
        realm.copyToRealmOrUpdate(draftItem)
        realm.commitTransaction()
    }
}
