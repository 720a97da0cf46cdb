/*
 * Declares what the presenter of this advert step may ask its view to do and what the presenter
 * side is. The view builds input components, binds phone, district and geo data, reports
 * validation errors and moves to other screens. The presenter drives the screen only through these
 * View calls.
 */
package tj.somon.somontj.presentation.createadvert.finalstep

import moxy.viewstate.strategy.alias.OneExecution
import org.json.JSONObject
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
import tj.somon.somontj.model.advert.StringValue
import tj.somon.somontj.model.advert.Vin
import tj.somon.somontj.presentation.createadvert.base.IAdBasePresenter
import tj.somon.somontj.presentation.createadvert.base.IBaseAdView
import tj.somon.somontj.ui.geopoint.GeoPoint

/**
 * Groups View and Presenter under one name and has no members of its own.
 */
interface AdFinalStepContract {

    @OneExecution
    interface View : IBaseAdView {

        /**
         * Single-choice and multiple-choice lists take the same inputs: an attribute description
         * and its StringValue options. Only the method called tells the view which kind of control
         * to build.
         */
        fun addActiveSingleChooseList(description: AdAttributeDescription, items: List<StringValue>)

        fun fillMultipleChooseList(description: AdAttributeDescription, items: List<StringValue>)

        /**
         * The two overloads differ only in the title's type, Int or String. The view state keeps
         * them as separate command classes, so a replay calls the matching overload.
         */
        fun addEditComponent(title: Int, value: String?, key: FieldKey)

        fun addEditComponent(title: String, value: String?, key: FieldKey)

        fun addEditPhotoComponent(key: FieldKey, images: List<AdEditPhotoItem>)

        fun addEditVinComponent(key: FieldKey, vins: List<Vin>)

        /**
         * The floor plan here and the video below are nullable, so callers may ask for these
         * components with no current value.
         */
        fun addFloorPlanComponent(key: FieldKey, floorPlan: AdImage?)

        fun addVideoComponent(key: FieldKey, cloudinaryVideo: CloudinaryVideo?)

        fun openScreenInEditMode(draftItemId: Int, type: AdType, key: FieldKey)

        fun addFeatureActiveComponent(description: AdAttributeDescription, value: String?, useMultiLine: Boolean)

        fun addGeoActiveComponent(title: String, geoPoint: GeoPoint?)

        fun addFeatureEditComponent(title: String, value: String?, key: FieldKey, attrKey: String)

        fun addTitleDescriptionComponent(title: String?, titleMaxLength: Int, description: String?, isAutoTitle: Boolean)

        fun addPriceComponent(price: Price, types: List<PriceAttributeType>)

        fun addReferenceLinkComponent(article: String?, itemLink: String?, showItemLink: Boolean)

        fun addDescriptionComponent(desc: String?)

        fun addVirtualTourComponent(link: String?)

        fun addDeliveryComponent(isChecked: Boolean)

        fun addEditDeliveryComponent(isChecked: Boolean)

        fun addMapContactComponent(pageInfo: MapContactPageInfo)

        /**
         * Only coordinates may be null here; geoPoint is always required.
         */
        fun openGeoCoderScreen(geoPoint: GeoPoint, coordinates: Coordinates?)

        fun showChoosePhonesDialog(phones: Array<String>, phoneType: PhoneType)

        fun bindPhone(phone: String, phoneType: PhoneType)

        fun bindDistricts(citiesMap: Map<City, List<District>>)

        fun bindGeoData(geoPoint: GeoPoint)

        /**
         * Both validators get the raw error JSONObject. validateErrors also gets a ScreenMode, and
         * validateFeatureErrors gets the available attributes keyed by String.
         */
        fun validateErrors(errorJson: JSONObject, mode: ScreenMode)

        fun validateFeatureErrors(errorJson: JSONObject, availableAttributes: Map<String, AdAttributeDescription>)

        fun openSuccessScreen(draftItemId: Int)

        fun showNextActionButton(showBtn: Boolean)

        /**
         * Mode and featureIndex are passed together in one call, so the view receives both at
         * once.
         */
        fun saveCurrentMode(mode: ScreenMode, featureIndex: Int)

        fun clearComponents()

        fun openCategoryScreen(rubricTypeId: Int, draftItemId: Int, type: AdType, isEditMode: Boolean)

        fun disableActivePrice(disable: Boolean)

        fun showEmptyEmailError(error: String)

        fun openGeo()
    }

    /**
     * Adds no members to IAdBasePresenter; it gives this step its own named presenter type.
     */
    interface Presenter : IAdBasePresenter
}
