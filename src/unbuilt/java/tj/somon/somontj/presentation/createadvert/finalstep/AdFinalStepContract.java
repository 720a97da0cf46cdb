/*
 * Declares the two sides of the final advert step as nested interfaces. The presenter takes user
 * input from the form: text edits, price options, contact mode, location, feature choices and the
 * final action button. The view builds the form from components, opens other screens and marks
 * server validation errors. Both sides extend the shared advert base interfaces, so they also
 * carry the base methods.
 */
package tj.somon.somontj.presentation.createadvert.finalstep;

import android.content.res.Resources;

import com.google.android.gms.maps.model.LatLng;
import com.google.common.collect.HashMultimap;

import java.util.List;
import java.util.Map;

import org.json.JSONObject;

import tj.somon.somontj.model.AdAttributeDescription;
import tj.somon.somontj.model.AdImage;
import tj.somon.somontj.model.Author;
import tj.somon.somontj.model.Coordinates;
import tj.somon.somontj.model.advert.AdEditPhotoItem;
import tj.somon.somontj.model.advert.AdType;
import tj.somon.somontj.model.advert.FeatureMultipleChooseItem;
import tj.somon.somontj.model.advert.FeatureSingleChooseItem;
import tj.somon.somontj.model.advert.FieldKey;
import tj.somon.somontj.model.advert.Price;
import tj.somon.somontj.model.advert.ScreenMode;
import tj.somon.somontj.model.advert.StringValue;
import tj.somon.somontj.presentation.createadvert.base.IAdBasePresenter;
import tj.somon.somontj.presentation.createadvert.base.IBaseAdView;
import tj.somon.somontj.ui.geopoint.GeoPoint;

public interface AdFinalStepContract {

    /**
     * Event handlers called from the screen; most change handlers take the new value of a single
     * field.
     */
    interface Presenter extends IAdBasePresenter {

        void onEditFieldClicked(FieldKey fieldKey);

        void onFreePriceCheckedChanged(boolean checked, String price);

        /**
         * Marked deprecated, so the compiler warns wherever it is still called.
         */
        @Deprecated
        void onYouTubeReferenceChanged(String text);

        void onEmailChanged(String email);

        void onUserNameChanged(String userName);

        /**
         * Carries the field's title and whether it is required, along with its key.
         */
        void onEditFeatureFieldClicked(FieldKey fieldKey, String title, boolean required);

        void onSingleChooseItemSelected(String parameter, StringValue selectedValue);

        void onMultiChooseItemSelected(String parameter, StringValue selectedValue, boolean selected);

        void initialize();

        /**
         * Takes the last chosen point and the current district selection as a multimap, in which
         * one integer key may map to several integer values.
         */
        void onGeoCoderClicked(Resources resources, GeoPoint lastGeoPoint, HashMultimap<Integer, Integer> districts);

        void geoPointClearClicked();

        void onDistrictsRetrieved(HashMultimap<Integer, Integer> inclusions);

        void onPhoneClicked();

        void onPriceChanged(String price);

        /**
         * Takes an address together with its coordinates.
         */
        void onGeoDataRetrieved(String address, LatLng latLng);

        void onPhoneSelected(int pos);

        void onDeliverySwitcherChanged(boolean check);

        void onBtnFinalActionClicked();

        void onNegotiablePriceCheckedChanged(boolean b);

        void onDescriptionChanged(String description);

        void setScreenMode(ScreenMode screenMode);

        /**
         * Takes the server's error response as JSON; the view's validateErrors below also needs
         * the screen mode.
         */
        void validateErrors(JSONObject errors);

        void onReferenceNumberChanged(String s);

        void onItemLinkChanged(String s);

        void onVirtualTourLinkChanged(String s);

        /**
         * Five contact-mode callbacks follow, one for each combination of phone, chat and email
         * offered here.
         */
        void phoneAndChatSelected();

        void phoneAndEmailSelected();

        void onlyChatSelected();

        void onlyEmailSelected();

        void onlyPhoneSelected();

        void onTitleChanged(String s);

        void setFeatureIndex(int featureIndex);

        /**
         * Identifies the edited component by its label text rather than by a FieldKey.
         */
        void onEditTextComponentTextChanged(String labelText, String s);

        void onSwapPriceCheckedChanged(boolean checked);
    }

    /**
     * Screen side: the add methods append form components, the open methods navigate, and the
     * validate methods mark invalid fields.
     */
    interface View extends IBaseAdView {

        void addTitleDescriptionComponent(String title, int hintId, String description, boolean isDescription);

        void addFloorPlanComponent(FieldKey fieldKey, AdImage planImage);

        void addPriceComponent(Price price, boolean isSwapAllowed);

        void addDeliveryComponent(boolean readOnly);

        void addEditDeliveryComponent(boolean isDelivery);

        void addMapContactComponent(boolean allowEmail, Author author, boolean phoneVisible, boolean chatVisible, boolean emailVisible);

        void addDescriptionComponent(String description);

        void addVirtualTourComponent(String url);

        void addFeatureActiveComponent(AdAttributeDescription description, String value, boolean isSwap);

        void addActiveSingleChooseList(AdAttributeDescription description, List<FeatureSingleChooseItem> chooseItems);

        /**
         * Two overloads: one takes the label as a resource id, the other as ready text.
         */
        void addEditComponent(int labelId, String value, FieldKey fieldKey);

        void addEditComponent(String labelText, String value, FieldKey fieldKey);

        void addFeatureEditComponent(String label, String hint, FieldKey fieldKey, String title);

        void addReferenceLinkComponent(String title, String hint, boolean enabled);

        void addEditPhotoComponent(FieldKey fieldKey, List<AdEditPhotoItem> photoItems);

        void fillMultipleChooseList(AdAttributeDescription description, List<FeatureMultipleChooseItem> chooseItems);

        void disableActivePrice(boolean disabled);

        void openGeoCoderScreen(GeoPoint geoPoint, Coordinates coordinates);

        /**
         * Takes the advert and category ids, the advert type and a reply-mode flag.
         */
        void openCategoryScreen(int advertId, int categoryId, AdType adType, boolean isReplyMode);

        void openScreenInEditMode(int categoryId, AdType adType, FieldKey fieldKey);

        void openSuccessScreen(int advertId);

        void bindGeoData(String address, LatLng coordinates);

        void bindDistricts(HashMultimap<Integer, Integer> inclusions);

        /**
         * Shows a chooser over the given phone numbers.
         */
        void showChoosePhonesDialog(String[] phones);

        void bindUserPhone(String userPhone);

        /**
         * Lets the view keep the screen mode and the current dialog position.
         */
        void saveCurrentMode(ScreenMode screenMode, int currentDialogPosition);

        void clearComponents();

        void validateErrors(JSONObject errorResponse, ScreenMode screenMode);

        /**
         * Maps errors onto feature fields, looked up by string key in the given map.
         */
        void validateFeatureErrors(JSONObject errorResponse, Map<String, AdAttributeDescription> fields);

        void showNextActionButton(boolean show);

        void showEmptyEmailError(String emptyEmailErrorTitle);
    }
}
