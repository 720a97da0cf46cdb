/*
 * Runs the final step of creating or editing an ad: it shows the fields already filled as a stack
 * of edit rows and one active input component, and walks the user through a fixed sequence of
 * steps for each category slug. The sequence starts with the category's attributes one at a time,
 * then moves through title/description, price, YouTube, photos, delivery and finally contacts.
 * Every user change is written straight into the Realm-backed draft item, and the final action
 * uploads it. The current step (mode), the active attribute (selectedDescription) and the
 * edit-mode flags are shared by all the navigation methods, and saveCurrentScreenMode reports mode
 * and attribute index to the view so the step can be restored later through setScreenMode and
 * setFeatureIndex. initialize must finish loading the category and its attributes before any
 * component builder runs, because those builders read category and descriptions.
 */
package tj.somon.somontj.presentation.createadvert.finalstep;

import android.content.res.Resources;
import android.text.TextUtils;
import android.util.Pair;
import android.util.Patterns;
import android.util.TypedValue;

import com.google.android.gms.maps.model.LatLng;
import com.google.common.collect.HashMultimap;

import io.reactivex.Single;
import io.realm.RealmList;
import io.realm.RealmQuery;
import io.realm.RealmResults;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import timber.log.Timber;

import tj.somon.somontj.Application;
import tj.somon.somontj.R;
import tj.somon.somontj.domain.profile.ProfileInteractor;
import tj.somon.somontj.domain.settings.interactor.SettingsInteractor;
import tj.somon.somontj.model.AdAttributeDescription;
import tj.somon.somontj.model.AdImage;
import tj.somon.somontj.model.AdItem;
import tj.somon.somontj.model.Author;
import tj.somon.somontj.model.City;
import tj.somon.somontj.model.Coordinates;
import tj.somon.somontj.model.District;
import tj.somon.somontj.model.advert.AdEditPhotoItem;
import tj.somon.somontj.model.advert.FeatureMultipleChooseItem;
import tj.somon.somontj.model.advert.FeatureSingleChooseItem;
import tj.somon.somontj.model.advert.FieldKey;
import tj.somon.somontj.model.advert.MultiChoice;
import tj.somon.somontj.model.advert.Price;
import tj.somon.somontj.model.advert.ScreenMode;
import tj.somon.somontj.model.advert.Slug;
import tj.somon.somontj.model.advert.StringValue;
import tj.somon.somontj.model.interactor.category.CategoryInteractor;
import tj.somon.somontj.model.system.SchedulersProvider;
import tj.somon.somontj.presentation.categoies.Category;
import tj.somon.somontj.presentation.createadvert.base.BaseAdPresenter;
import tj.somon.somontj.retrofit.response.ApiSetting;
import tj.somon.somontj.ui.geopoint.GeoPoint;
import tj.somon.somontj.utils.Views;

/**
 * Presenter state machine for the last ad-creation screen. fillEditComponents rebuilds the
 * completed rows, restoreStateByMode and the addActive* methods pick the active component, and
 * goToNextScreen or handleEditModeNextScreenLogic move between steps.
 */
public class AdFinalStepPresenter extends BaseAdPresenter<AdFinalStepContract.View>
        implements AdFinalStepContract.Presenter {

    /**
     * Attribute currently shown as the active feature input. It stays null until
     * addFeaturesComponent takes descriptions.get(featureIndex), and handleFeatureStep and the
     * edit-mode logic move it forward.
     */
    private AdAttributeDescription selectedDescription;
    /**
     * Set inside initialize before the attributes load. Almost every builder dereferences it
     * (titles, rubric flags, price caption), so none of them may run before it is assigned.
     */
    private Category category;
    /**
     * List of the values of availableAttributes, in that map's iteration order. This order is the
     * order in which the feature steps are shown, and getDescIndex positions refer to it.
     */
    private List<AdAttributeDescription> descriptions;
    /**
     * Category attributes keyed by String, handed to the view unchanged when feature errors are
     * validated.
     */
    private Map<String, AdAttributeDescription> availableAttributes = new HashMap<>();
    /**
     * Current wizard step. It starts at FEATURE and may be overwritten through setScreenMode
     * before initialize to resume a saved step.
     */
    private ScreenMode mode = ScreenMode.FEATURE;
    /**
     * Field the user tapped while reviewing. It is NONE outside edit mode and is reset by
     * clearEditModeAndEditableField.
     */
    private FieldKey currentEditableField = FieldKey.NONE;

    /**
     * Phones from the last onPhoneClicked call. onPhoneSelected indexes into this list, so a
     * selection is only meaningful after that dialog was filled.
     */
    private List<String> phones = new ArrayList<>();

    /**
     * Holds the keys selected for the active multiple-choice attribute. It is cleared every time a
     * feature becomes active, so one attribute's choices never carry over to the next.
     */
    private final MultiChoice multiChoice = new MultiChoice();
    /**
     * Index of the feature to resume at. It is consulted only when selectedDescription is still
     * null.
     */
    private int featureIndex;

    /**
     * True between a tap on an edit row and the next goToNextScreen. While true, navigation goes
     * through handleEditModeNextScreenLogic instead of the normal step flow.
     */
    private boolean isEditMode = false;
    /**
     * Marks that the field being edited is an attribute. Together with mode, it decides in
     * validateErrors whether server errors are mapped to features or to the current step.
     */
    private boolean isEditFeature;
    private final SettingsInteractor settingsInteractor;
    private final Resources resources;

    /**
     * Cached server settings. getApiSettingSingle fills it once, and getAdvertTitleMaxLength reads
     * it.
     */
    private ApiSetting apiSetting;

    public AdFinalStepPresenter(
            AdFinalStepContract.View view, Resources resources,
            ProfileInteractor profileInteractor,
            CategoryInteractor categoryInteractor,
            SettingsInteractor settingsInteractor,
            SchedulersProvider schedulersProvider
    ) {
        super(view, profileInteractor, categoryInteractor, schedulersProvider);
        this.settingsInteractor = settingsInteractor;
        this.resources = resources;
    }

    @Override
    public void onAttach() {
        // Loads user settings and profile in parallel and pairs them (first = settings, second =
        // profile). All draft changes happen in a single Realm transaction.
        addToDisposable(
                settingsInteractor.userSettings()
                        .zipWith(getProfileInteractor().getProfile(), Pair::new)
                        .subscribe(pair -> {
                            realm.executeTransaction(realm -> {
                                setProfile(pair.second);
                                // A city of -1 marks a draft with no city chosen yet, so only then
                                // is the user's default city copied in.
                                if (draftItem.getCity() == -1) {
                                    draftItem.setCity(pair.first.getCity());
                                }

                                String savedEmail = draftItem.getAuthor().getEmail();
                                if (TextUtils.isEmpty(savedEmail)
                                        || savedEmail.equalsIgnoreCase(pair.first.getEmail())) {
                                    draftItem.getAuthor().setEmail(pair.first.getEmail());
                                }
                            });
                        }, Timber::e)
        );
    }

    /**
     * Returns the cached settings without a request when they are present. Otherwise it fetches
     * them and stores the result on success, so later calls reuse it.
     */
    private Single<ApiSetting> getApiSettingSingle() {
        if (apiSetting != null) {
            return Single.just(apiSetting);
        }

        return settingsInteractor.settings()
                .doOnSuccess(setting -> apiSetting = setting);
    }

    @Override
    public void initialize() {
        // Chain: settings → category of the draft (a Maybe) → store category on the UI thread →
        // attributes of that category → store attributes and build the rows. toSingle turns a
        // missing category into an error, so nothing is built in that case. The loading indicator
        // is shown at subscription and hidden on success or failure.
        addToDisposable(
                getApiSettingSingle()
                        .flatMapMaybe(setting -> getCategoryInteractor().getCategory(draftItem.getCategory()))
                        .observeOn(getSchedulers().ui())
                        .doOnSuccess(category -> this.category = category)
                        .observeOn(getSchedulers().computation())
                        .toSingle()
                        .flatMap(category -> getCategoryInteractor().getMapAttributesByCategoryId(category.getId()))
                        .observeOn(getSchedulers().ui())
                        .doOnSubscribe(disposable -> getView().showLoadingProgress(true))
                        .doFinally(() -> getView().showLoadingProgress(false))
                        .subscribe(
                                availableAttributes -> {
                                    // Both fields must be set before fillEditComponents, since
                                    // addFeaturesComponent and restoreStateByMode read
                                    // descriptions.
                                    this.availableAttributes = availableAttributes;
                                    this.descriptions = new ArrayList<>(this.availableAttributes.values());
                                    fillEditComponents();
                                },
                                t -> {
                                }
                        )
        );
    }

    private void fillEditComponents() {
        // Builds the complete list of rows from scratch. It first asks for the category's parent
        // chain to build the breadcrumb row, then adds the rows for that slug.
        addToDisposable(getCategoryInteractor()
                .getParents(category.getId())
                .observeOn(getSchedulers().ui())
                .subscribe(categories -> {
                    StringBuilder categoryStrBuilder = new StringBuilder();
                    for (Category curCategory : categories) {
                        // The current category is skipped by id, so only ancestors form the
                        // prefix. For example, parents [Transport, Cars] with current Cars give
                        // the label "Transport  ‣  " and the value "Cars".
                        if (category.getId() != curCategory.getId()) {
                            categoryStrBuilder.append(String.format("%s  ‣  ", curCategory.getName()));
                        }
                    }
                    getView().addEditComponent(categoryStrBuilder.toString(), category.getName(), FieldKey.CATEGORY);


                    List<AdEditPhotoItem> images = getImages();
                    // Each slug adds its own completed rows in display order, then
                    // addFeaturesComponent adds the attribute rows, then restoreStateByMode adds
                    // the rows and active component of the step the user is on. The order keeps
                    // earlier steps above the active one.
                    switch (type.getSlug()) {
                        case SERVICES:
                            if (isShowTitle()) {
                                getView().addEditComponent(R.string.ad_component_title, draftItem.getTitle(), FieldKey.TITLE);
                            }
                            getView().addEditComponent(R.string.ad_component_desc, draftItem.getDescription(), FieldKey.DESC);
                            addFeaturesComponent();
                            restoreStateByMode();
                            break;
                        case JOBS:
                            if (isShowTitle()) {
                                getView().addEditComponent(R.string.ad_component_title, draftItem.getTitle(), FieldKey.TITLE);
                            }
                            getView().addEditComponent(R.string.ad_component_desc, draftItem.getDescription(), FieldKey.DESC);
                            getView().addEditComponent(R.string.salary, getPrice(draftItem), FieldKey.PRICE);
                            addFeaturesComponent();
                            restoreStateByMode();
                            break;
                        case AUTO:
                            addEditPhotoComponent(images);
                            getView().addEditComponent(R.string.ad_component_price, getPrice(draftItem), FieldKey.PRICE);
                            addFeaturesComponent();
                            restoreStateByMode();
                            break;
                        case REAL_ESTATE:
                            addEditPhotoComponent(images);
                            // The floor-plan image is read from Realm as a detached copy, and the
                            // row is added only for categories with floor plans enabled.
                            AdImage floorPlan = getFloorPlan();
                            if (category.isFloorPlanEnable()) {
                                getView().addFloorPlanComponent(FieldKey.FLOOR_PLAN, floorPlan);
                            }
                            if (isShowTitle()) {
                                getView().addEditComponent(R.string.ad_component_title, draftItem.getTitle(), FieldKey.TITLE);
                            }
                            getView().addEditComponent(R.string.ad_component_price, getPrice(draftItem), FieldKey.PRICE);
                            getView().addEditComponent(R.string.ad_component_desc, draftItem.getDescription(), FieldKey.DESC);
                            addFeaturesComponent();
                            restoreStateByMode();
                            break;
                        case THINGS:
                            addEditPhotoComponent(images);
                            if (isShowTitle()) {
                                getView().addEditComponent(R.string.ad_component_title, draftItem.getTitle(), FieldKey.TITLE);
                            }
                            getView().addEditComponent(R.string.ad_component_price, getPrice(draftItem), FieldKey.PRICE);
                            addFeaturesComponent();
                            restoreStateByMode();
                            break;
                    }
                }, t -> {
                })
        );
    }

    @Deprecated
    private void selectNextScreenModeIfNeed(boolean godMode) {
        if (!godMode) return;

        switch (type.getSlug()) {
            case JOBS:
                if (mode == ScreenMode.YOUTUBE) {
                    mode = ScreenMode.CONTACT;
                }
                return;
            case SERVICES:
                switch (mode) {
                    case PRICE:
                        mode = ScreenMode.PHOTO;
                        break;
                    case YOUTUBE:
                        mode = ScreenMode.CONTACT;
                        break;
                }
                return;
            case THINGS:
                switch (mode) {
                    case DESC:
                        // Business accounts go to the YouTube step after the description. Other
                        // accounts skip straight to contacts.
                        mode = isBusinessAccount() ? ScreenMode.YOUTUBE : ScreenMode.CONTACT;
                        break;
                    case YOUTUBE:
                        mode = ScreenMode.CONTACT;
                        break;
                }
                return;
            case AUTO:
                switch (mode) {
                    case TITLE_DESC:
                        mode = isBusinessAccount() ? ScreenMode.YOUTUBE : ScreenMode.CONTACT;
                        break;
                    case YOUTUBE:
                        mode = ScreenMode.CONTACT;
                        break;
                }
                return;
            case REAL_ESTATE: break;
        }
    }

    private String getPrice(AdItem draftItem) {
        // Builds the price row caption from the draft's price and its exchange, negotiable and
        // free flags. The category is set on it before the caption is asked for.
        Price price = new Price(
                draftItem.getPrice(),
                draftItem.isExchange(),
                draftItem.isNegotiablePrice(),
                draftItem.isFreeStuffRubric()
        );
        price.setCategory(category);
        return price.getCaption(Application.getInstance());
    }

    private void addFeaturesComponent() {
        // With no attributes, no feature rows or active feature are added.
        if (descriptions.isEmpty()) {
            return;
        }

        // In FEATURE mode, only the attributes before the active one are shown as completed rows,
        // followed by the active input. In every other mode, all attributes are completed rows.
        if (mode == ScreenMode.FEATURE) {
            if (selectedDescription == null) {
                selectedDescription = descriptions.get(featureIndex);
            }

            // Example: descriptions [A, B, C] with B selected gives index 1, so row A is added and
            // then B is active. An index of -1 (not found) adds no rows, but the active input
            // still appears.
            int descIndex = getDescIndex();
            if (descIndex < descriptions.size() && descIndex >= 0) {
                for (int i = 0; i < descIndex; i++) {
                    AdAttributeDescription description = descriptions.get(i);
                    addFeatureEditComponent(description);
                }
            }
            addActiveFeatureComponent(selectedDescription);
        } else {
            for (AdAttributeDescription description : descriptions) {
                addFeatureEditComponent(description);
            }
        }
    }

    /**
     * Finds the position of selectedDescription in descriptions by comparing names
     * case-insensitively. It returns -1 when nothing is selected or no name matches.
     */
    private int getDescIndex() {
        if (selectedDescription == null) {
            return -1;
        }

        int index = -1;
        for (int i = 0; i < descriptions.size(); i++) {
            String name = descriptions.get(i).getName();
            if (name.equalsIgnoreCase(selectedDescription.getName())) {
                index = i;
                break;
            }
        }

        return index;
    }

    /**
     * Recreates the active component for the saved mode after fillEditComponents has added the
     * base rows. For the later steps it also adds the rows of the steps the flow passed through
     * before them for that slug. The TITLE_DESC, PRICE, DESC and VIRTUAL_TOUR cases pass true, so
     * mode is saved again.
     */
    private void restoreStateByMode() {
        switch (mode) {
            case TITLE_DESC:
                addActiveTitleDescriptionComponent(true);
                return;
            case PRICE:
                addActivePriceComponent(true);
                return;
            case DESC:
                addActiveDescriptionComponent(true);
                return;
            case VIRTUAL_TOUR:
                addActiveVirtualTourComponent(true);
                return;
            case DELIVERY:
                // The rows added here differ by slug because each slug reaches DELIVERY through
                // different earlier steps. For example, SERVICES has passed price, YouTube and
                // photos, while THINGS has passed description and YouTube.
                switch (type.getSlug()) {
                    case SERVICES:
                        getView().addEditComponent(
                                R.string.ad_component_price, getPrice(draftItem), FieldKey.PRICE);
                        addEditYoutubeComponent();
                        addEditPhotoComponent(getImages());
                        break;
                    case THINGS:
                        getView().addEditComponent(
                                R.string.ad_component_desc, draftItem.getDescription(), FieldKey.DESC);
                        addEditYoutubeComponent();
                        break;
                    case AUTO:
                        if (isShowTitle()) {
                            getView().addEditComponent(
                                    R.string.ad_component_title, draftItem.getTitle(), FieldKey.TITLE);
                        }
                        getView().addEditComponent(
                                R.string.ad_component_desc, draftItem.getDescription(), FieldKey.DESC);
                        addEditYoutubeComponent();
                        break;
                }

                addActiveDeliveryComponent(true);
                return;
            case YOUTUBE:
                switch (type.getSlug()) {
                    case AUTO:
                        if (isShowTitle()) {
                            getView().addEditComponent(R.string.ad_component_title, draftItem.getTitle(), FieldKey.TITLE);
                        }
                        getView().addEditComponent(R.string.ad_component_desc, draftItem.getDescription(), FieldKey.DESC);
                        addEditYoutubeComponent();
                        addActiveMapContactComponent();
                        return;
                    case THINGS:
                        getView().addEditComponent(R.string.ad_component_desc, draftItem.getDescription(), FieldKey.DESC);
                        addEditYoutubeComponent();
                        addActiveMapContactComponent();
                        return;
                    case JOBS:
                        addEditYoutubeComponent();
                        addActiveMapContactComponent();
                        return;
                    case REAL_ESTATE:
                        addEditYoutubeComponent();
                        addActiveMapContactComponent();
                        return;
                    // SERVICES continues from YouTube to the photo screen instead of contacts, so
                    // restoring this mode reopens the photo screen.
                    case SERVICES:
                        getView().addEditComponent(R.string.ad_component_price, getPrice(draftItem), FieldKey.PRICE);
                        addEditYoutubeComponent();
                        openPhotoScreen();
                        return;
                }
                return;
            case PHOTO:
                // Only SERVICES collects price, YouTube and photos before contacts in this order,
                // so only it needs those rows added back here.
                if (type.getSlug() == Slug.SERVICES) {
                    getView().addEditComponent(R.string.ad_component_price, getPrice(draftItem), FieldKey.PRICE);
                    addEditYoutubeComponent();
                    addEditPhotoComponent(getImages());
                }
                addActiveMapContactComponent();
                return;
            case CONTACT:
                switch (type.getSlug()) {
                    case AUTO:
                        if (isShowTitle()) {
                            getView().addEditComponent(
                                    R.string.ad_component_title, draftItem.getTitle(), FieldKey.TITLE);
                        }
                        getView().addEditComponent(
                                R.string.ad_component_desc, draftItem.getDescription(), FieldKey.DESC);
                        addEditYoutubeComponent();
                        break;
                    case THINGS:
                        getView().addEditComponent(
                                R.string.ad_component_desc, draftItem.getDescription(), FieldKey.DESC);
                        addEditYoutubeComponent();
                        break;
                    case SERVICES:
                        getView().addEditComponent(
                                R.string.ad_component_price, getPrice(draftItem), FieldKey.PRICE);
                        addEditYoutubeComponent();
                        addEditPhotoComponent(getImages());
                        break;
                    case JOBS:
                    case REAL_ESTATE:
                        addEditYoutubeComponent();
                        break;
                }

                addActiveMapContactComponent();
                return;
            // Covers FEATURE and any mode without a case here. Without attributes there is no
            // feature step, so the flow moves on to the first non-feature step; otherwise the
            // active attribute is already shown and the flag marks feature editing.
            default:
                if (descriptions.isEmpty()) {
                    addNextViewAfterFeature();
                } else {
                    isEditFeature = true;
                }
                return;
        }
    }

    /**
     * Categories with an automatic title never show a title row or title input.
     */
    private boolean isShowTitle() {
        return !category.isAutoTitle();
    }

    /**
     * Opens the first step after the attributes for each slug: SERVICES → price (or YouTube if
     * already on photos), THINGS → description, JOBS → YouTube, AUTO → title and description,
     * REAL_ESTATE → YouTube.
     */
    private void addNextViewAfterFeature() {
        switch (type.getSlug()) {
            case SERVICES:
                if (mode == ScreenMode.PHOTO) {
                    addActiveMapOrYoutubeComponent();
                    break;
                }
                addActivePriceComponent(true);
                break;
            case THINGS:
                addActiveDescriptionComponent(true);
                break;
            case JOBS:
                addActiveMapOrYoutubeComponent();
                break;
            case AUTO:
                addActiveTitleDescriptionComponent(true);
                break;
            case REAL_ESTATE:
                openYoutubeScreen();
                break;
        }
    }

    /**
     * Reads this attribute's stored value from the draft's attributes, turned into a map by
     * AdItem.getAttributesMap.
     */
    private String getAttributeValue(AdAttributeDescription description) {
        return Views
                .retrieveAttributeValue(AdItem.getAttributesMap(draftItem.getAttributes()), description.getName(), description);
    }

    private void bindSingleChooseList(AdAttributeDescription description) {
        // Builds one item per available value of the attribute, filtered by its choices. Selecting
        // one comes back through onSingleChooseItemSelected.
        List<StringValue> values = Views.getAvailableValues(description, description.getFilterChoices());

        List<FeatureSingleChooseItem> itemList = new ArrayList<>();
        for (StringValue stringValue : values) {
            FeatureSingleChooseItem item = new FeatureSingleChooseItem(description.getName(), stringValue);
            itemList.add(item);
        }
        getView().addActiveSingleChooseList(description, itemList);
    }

    private void bindMultipleChooseList(AdAttributeDescription description) {
        List<StringValue> values = Views.getAvailableValues(description, description.getFilterChoices());
        String attributeValue = getAttributeValue(description);
        // The stored value is split on commas into the keys chosen before. An empty value gives
        // one empty string.
        String[] keys = attributeValue.split(",");

        List<FeatureMultipleChooseItem> chooseItems = new ArrayList<>();

        for (StringValue stringValue : values) {
            FeatureMultipleChooseItem item = new FeatureMultipleChooseItem(description.getName(), stringValue);
            for (String key : keys) {
                // Matching uses substring containment of the item's value in each stored piece,
                // not equality. Each match records the item's key in multiChoice so later toggles
                // start from the stored selection.
                if (key.contains(stringValue.getValue())) {
                    multiChoice.getValue().put(stringValue.getKey(), stringValue.getKey());
                    item.withSetSelected(true);
                }
            }

            chooseItems.add(item);
        }

        getView().fillMultipleChooseList(description, chooseItems);
    }

    /**
     * Returns null when the index is at or past the end. Callers use this to detect that the last
     * attribute is done.
     */
    private AdAttributeDescription getAttrDescription(int curDescIndex) {
        if (curDescIndex >= descriptions.size()) {
            return null;
        }

        return descriptions.get(curDescIndex);
    }

    /**
     * Single-choice attributes move on as soon as an item is tapped (see
     * onSingleChooseItemSelected), so they get no next button. All other value types need one.
     */
    private boolean isShowNextActionBtn(AdAttributeDescription description) {
        return description.getValueType() != AdAttributeDescription.ValueType.SINGLE_CHOICE
                && description.getValueType() != AdAttributeDescription.ValueType.SINGLE_INTEGER_CHOICE;
    }

    @Override
    public void onEditFieldClicked(FieldKey fieldKey) {
        // Enters edit mode. isEditFeature is cleared because this is a non-attribute field, which
        // sends later errors to field validation unless mode is FEATURE.
        currentEditableField = fieldKey;
        isEditFeature = false;
        isEditMode = true;
        switch (fieldKey) {
            case TITLE:
                // AUTO edits title and description together inline. Every other slug opens the
                // title on a separate screen.
                switch (type.getSlug()) {
                    case AUTO:
                        addActiveTitleDescriptionComponent(false);
                        return;
                }
                openScreenInEditMode(fieldKey);
                break;
            case ITEM_LINK:
            case REFERENCE_NUMBER:
                // The item-link row is created with the REFERENCE_NUMBER key too, so both keys
                // open the same reference/link component inline.
                addReferenceLinkComponent(false);
                break;
            case VIRTUAL_TOUR:
                addActiveVirtualTourComponent(false);
                break;
            case PRICE:
                // Only SERVICES edits price inline. The rest open the price on a separate screen.
                switch (type.getSlug()) {
                    case SERVICES:
                        addActivePriceComponent(false);
                        return;
                }
                openScreenInEditMode(fieldKey);
                break;
            case DELIVERY:
                addActiveDeliveryComponent(false);
                break;
            case DESC:
                // The description is edited inline except for REAL_ESTATE, which opens a separate
                // screen. AUTO reuses the combined title/description component.
                switch (type.getSlug()) {
                    case AUTO:
                        addActiveTitleDescriptionComponent(false);
                        return;
                    case REAL_ESTATE:
                        openScreenInEditMode(fieldKey);
                        return;
                    default:
                        addActiveDescriptionComponent(false);
                        return;
                }
            case YOUTUBE:
            case PHOTO:
            case FLOOR_PLAN:
                openScreenInEditMode(fieldKey);
                break;
            case CATEGORY:
                // The final true is passed to the category screen for this edit-mode change of
                // category.
                getView().openCategoryScreen(type.getId(), draftItem.getId(), type, true);
                break;
        }
    }

    @Override
    public void onEditFeatureFieldClicked(FieldKey fieldKey, String name, boolean isExtraFeature) {
        // isExtraFeature decides whether later validation errors are mapped to attributes. The
        // loop shows the first attribute whose name matches exactly, and does nothing if none
        // matches.
        currentEditableField = fieldKey;
        isEditFeature = isExtraFeature;
        isEditMode = true;
        for (AdAttributeDescription description : descriptions) {
            if (description.getName().equals(name)) {
                addActiveFeatureComponent(description);
                break;
            }
        }
    }

    private void openScreenInEditMode(FieldKey fieldKey) {
        // The mode is saved before leaving so that the step in progress can be restored when this
        // screen comes back.
        saveCurrentScreenMode();
        getView().openScreenInEditMode(draftItem.getId(), type, fieldKey);
    }

    @Override
    public void onYouTubeReferenceChanged(String url) {
        // The draft is written inside an explicit transaction because Realm only allows changes to
        // managed objects within one. The same pattern is used by the setters below.
        realm.beginTransaction();
        draftItem.setVideoLink(url);
        realm.commitTransaction();
    }

    @Override
    public void onItemLinkChanged(String itemLink) {
        realm.beginTransaction();
        draftItem.setItemLink(itemLink);
        realm.commitTransaction();
    }

    @Override
    public void onReferenceNumberChanged(String referenceNumber) {
        realm.beginTransaction();
        draftItem.setArticle(referenceNumber);
        realm.commitTransaction();
    }

    @Override
    public void onGeoCoderClicked(Resources resources, GeoPoint currentUserChoice, HashMultimap<Integer, Integer> cityMap) {
        Coordinates coordinates = tryToDefineDefaultLocation(resources, cityMap);
        getView().openGeoCoderScreen(currentUserChoice, coordinates);
    }

    @Override
    public void geoPointClearClicked() {
        // Setting the coordinates to null removes the map pin from the draft.
        realm.beginTransaction();
        draftItem.setCoordinates(null);
        realm.commitTransaction();
    }

    @Override
    public void onVirtualTourLinkChanged(String virtualTourLink) {
        realm.beginTransaction();
        draftItem.setVirtualTourLink(virtualTourLink);
        realm.commitTransaction();
    }

    @Override
    public void onDeliverySwitcherChanged(boolean deliveringToSomon) {
        realm.beginTransaction();
        draftItem.setDelivery(deliveringToSomon);
        realm.commitTransaction();
    }

    @Override
    public void onDistrictsRetrieved(HashMultimap<Integer, Integer> districts) {
        // For each city/district pair, the city is stored and the district only when it is not the
        // -1 "no district" marker. With several pairs the last one iterated wins, and HashMultimap
        // gives no fixed order.
        getView().bindDistricts(districts);
        realm.beginTransaction();
        for (Map.Entry<Integer, Integer> entry : districts.entries()) {
            Integer cityId = entry.getKey();
            Integer districtId = entry.getValue();
            draftItem.setCity(cityId);
            if (districtId != -1) {
                draftItem.setCityDistricts(String.valueOf(districtId));
            }

        }
        realm.commitTransaction();
    }

    @Override
    public void onGeoDataRetrieved(String address, LatLng latLng) {
        getView().bindGeoData(address, latLng);
        realm.beginTransaction();
        // The new Coordinates object is made managed with copyToRealm before it is linked to the
        // draft inside the same transaction.
        Coordinates coordinates = new Coordinates();
        coordinates.setLatitude(latLng.latitude);
        coordinates.setLongitude(latLng.longitude);
        draftItem.setCoordinates(realm.copyToRealm(coordinates));
        realm.commitTransaction();
    }

    @Override
    public void onUserNameChanged(String userName) {
        realm.beginTransaction();
        // The author is changed through the draft and set back on it within one transaction.
        // onEmailChanged does the same for the e-mail.
        Author author = draftItem.getAuthor();
        author.setName(userName);
        draftItem.setAuthor(author);
        realm.commitTransaction();
    }

    @Override
    public void onEmailChanged(String email) {
        realm.beginTransaction();
        Author author = draftItem.getAuthor();
        author.setEmail(email);
        draftItem.setAuthor(author);
        realm.commitTransaction();
    }

    @Override
    public void onTitleChanged(String title) {
        realm.beginTransaction();
        draftItem.setTitle(title);
        realm.commitTransaction();
    }

    @Override
    public void onPriceChanged(String price) {
        realm.beginTransaction();
        draftItem.setPrice(price);
        // copyToRealmOrUpdate upserts the draft by primary key, so the change is saved whether or
        // not draftItem is currently a managed object.
        realm.copyToRealmOrUpdate(draftItem);
        realm.commitTransaction();
    }

    @Override
    public void onNegotiablePriceCheckedChanged(boolean isNegotiablePrice) {
        realm.beginTransaction();
        draftItem.setNegotiablePrice(isNegotiablePrice);
        realm.copyToRealmOrUpdate(draftItem);
        realm.commitTransaction();
    }

    @Override
    public void onSwapPriceCheckedChanged(boolean isSwapPrice) {
        realm.beginTransaction();
        draftItem.setExchange(isSwapPrice);
        realm.copyToRealmOrUpdate(draftItem);
        realm.commitTransaction();
    }

    @Override
    public void onFreePriceCheckedChanged(boolean isChecked, String priceText) {
        realm.beginTransaction();
        // The price input is disabled while "free" is checked, and the text shown is stored along
        // with the flag.
        getView().disableActivePrice(isChecked);
        draftItem.setPrice(priceText);
        draftItem.setFreeStuffRubric(isChecked);
        realm.copyToRealmOrUpdate(draftItem);
        realm.commitTransaction();
    }

    @Override
    public void onDescriptionChanged(String title) {
        realm.beginTransaction();
        draftItem.setDescription(title);
        realm.commitTransaction();
    }

    @Override
    public void onPhoneClicked() {
        // Fetches the profile and keeps its phone list in phones, so the index later passed to
        // onPhoneSelected refers to the same list the dialog showed.
        addToDisposable(getProfileSingle()
                .observeOn(getSchedulers().ui())
                .subscribe(profile -> {
                    phones = profile.getAllPhones();
                    String[] phoneNumbers = phones.toArray(new String[0]);
                    getView().showChoosePhonesDialog(phoneNumbers);
                }, Timber::e));
    }

    @Override
    public void onBtnFinalActionClicked() {
        boolean isWorkAd = (type.getSlug() == Slug.JOBS);

        String email = draftItem.getAuthor().getEmail();
        // Treats a null, empty or badly formed address (by Android's e-mail pattern) as missing.
        boolean isEmptyEmail = email == null || email.isEmpty() || !Patterns.EMAIL_ADDRESS.matcher(email).matches();

        // A job ad with a hidden phone needs a valid e-mail to be reachable
        if (isWorkAd && draftItem.isHidePhone() && isEmptyEmail) {
            getView().showEmptyEmailError(resources.getString(R.string.ad_contact_empty_email));
            return;
        }

        realm.beginTransaction();
        // The draft's images are read in their local display order, so the uploaded image ids are
        // added to the draft in that order.
        RealmResults<AdImage> all = realm.where(AdImage.class)
                .equalTo("mAdvertId", draftItem.getId())
                .sort("localOrder")
                .findAll();

        addUploadedImagesToDraft(all);
        // The managed copy returned here, not draftItem, is what gets sent. On success the view
        // opens the result screen with the id from the server; failures go to processError.
        AdItem savedItem = realm.copyToRealmOrUpdate(draftItem);
        addToDisposable(
                createAdItem(savedItem)
                        .doOnSubscribe(disposable -> getView().showLoadingProgress(true))
                        .doFinally(() -> getView().showLoadingProgress(false))
                        .subscribe(
                                advert -> getView().openSuccessScreen(advert.getId()),
                                this::processError
                        )
        );
        realm.commitTransaction();
    }

    /**
     * Rebuilds the uploaded-id list: it is emptied, then the id of each image already uploaded is
     * appended. With no images at all, the previous value is left as it is. Images not yet
     * uploaded are skipped.
     */
    private void addUploadedImagesToDraft(List<AdImage> all) {
        if (all == null || all.isEmpty()) {
            return;
        }

        draftItem.setUpdloadedImages("");
        for (AdImage image : all) {
            if (image.isUploaded()) {
                draftItem.addUploadedImageId(image.getImageId());
            }
        }
    }

    @Override
    public void onPhoneSelected(int index) {
        // The phone is shown in the view and stored both on the author and on the draft itself.
        String phone = phones.get(index);
        getView().bindUserPhone(phone);
        realm.executeTransaction(r -> {
            draftItem.getAuthor().setPhone(phone);
            draftItem.setPhone(phone);
        });
    }

    @Override
    public void onlyEmailSelected() {
        // Only hides the phone. The chat flag keeps whatever value it had. phoneAndEmailSelected
        // likewise only shows the phone.
        realm.executeTransaction(r -> draftItem.setHidePhone(true));
    }

    @Override
    public void phoneAndEmailSelected() {
        realm.executeTransaction(r -> {
            draftItem.setHidePhone(false);
        });
    }

    @Override
    public void phoneAndChatSelected() {
        // The contact options map to two flags: phone+chat = show phone, allow chat; only phone =
        // show phone, block chat; only chat = hide phone, allow chat.
        realm.executeTransaction(r -> {
            draftItem.setHidePhone(false);
            draftItem.setDisallowChat(false);
        });
    }

    @Override
    public void onlyPhoneSelected() {
        realm.executeTransaction(r -> {
            draftItem.setHidePhone(false);
            draftItem.setDisallowChat(true);
        });
    }

    @Override
    public void onlyChatSelected() {
        realm.executeTransaction(r -> {
            draftItem.setHidePhone(true);
            draftItem.setDisallowChat(false);
        });
    }

    /**
     * For each city/district pair, the district's coordinates are used when it is a real district
     * found in Realm. The city's coordinates are used only while nothing has been found yet.
     * Example: one pair (city 5, district -1) skips the district lookup and takes city 5's
     * coordinates.
     */
    private Coordinates tryToDefineDefaultLocation(Resources resources, HashMultimap<Integer, Integer> cityMap) {
        Coordinates coordinates = null;

        for (Map.Entry<Integer, Integer> entry : cityMap.entries()) {
            Integer cityId = entry.getKey();
            Integer districtId = entry.getValue();

            if (districtId != -1) {
                District districtRealmResults = realm
                        .where(District.class)
                        .equalTo("id", districtId)
                        .findFirst();

                if (districtRealmResults != null) {
                    coordinates = districtRealmResults.getCoordinates();
                }
            }

            if (coordinates == null) {
                City cityRealmResults = realm.where(City.class)
                        .equalTo("id", cityId)
                        .findFirst();

                if (cityRealmResults != null) {
                    coordinates = cityRealmResults.getCoordinates();
                }
            }
        }


        // Fall back to the country center from resources
        if (coordinates == null) {
            // The dimension values are read as raw floats, not scaled by screen density.
            coordinates = new Coordinates();
            TypedValue lat = new TypedValue();
            resources.getValue(R.dimen.country_center_lat, lat, true);
            coordinates.setLatitude(lat.getFloat());

            TypedValue lng = new TypedValue();
            resources.getValue(R.dimen.country_center_lng, lng, true);
            coordinates.setLongitude(lng.getFloat());
        }

        return coordinates;
    }

    @Override
    public void validateErrors(JSONObject errors) {
        // Errors go to the current step's fields unless mode is FEATURE, or the user is in edit
        // mode on an attribute. In those cases they are mapped onto the attributes.
        if (mode != ScreenMode.FEATURE && (!isEditMode || !isEditFeature)) {
            getView().validateErrors(errors, mode);
        } else {
            getView().validateFeatureErrors(errors, availableAttributes);
        }
    }

    @Override
    public void goToNextScreen() {
        // In edit mode the normal step order is skipped. The edit-mode handler either continues
        // the attributes or rebuilds the whole list.
        if (isEditMode) {
            handleEditModeNextScreenLogic();
            return;
        }

        // Each case turns the finished step into a completed row and opens the next one. Flows:
        // AUTO features → title/desc → YouTube → delivery or contacts. THINGS features → desc →
        // YouTube → delivery or contacts. SERVICES features → price → YouTube → photos → delivery
        // or contacts. JOBS and REAL_ESTATE features → YouTube → contacts.
        switch (mode) {
            case FEATURE:
                handleFeatureStep();
                break;
            case TITLE_DESC:
                if (isShowTitle()) {
                    getView().addEditComponent(R.string.ad_component_title, draftItem.getTitle(), FieldKey.TITLE);
                }
                getView().addEditComponent(R.string.ad_component_desc, draftItem.getDescription(), FieldKey.DESC);
                openYoutubeScreen();
                break;
            case YOUTUBE:
                addEditYoutubeComponent();
                switch (type.getSlug()) {
                    case REAL_ESTATE:
                    case JOBS:
                        addActiveMapContactComponent();
                        break;
                    case THINGS:
                    case AUTO:
                        addActiveDeliveryOrMapContactComponent();
                        break;
                    case SERVICES:
                        openPhotoScreen();
                        break;
                }
                break;
            case PRICE:
                getView().addEditComponent(R.string.ad_component_price, getPrice(draftItem), FieldKey.PRICE);
                openYoutubeScreen();
                break;
            case DESC:
                getView().addEditComponent(R.string.ad_component_desc, draftItem.getDescription(), FieldKey.DESC);
                // For AUTO, business accounts go to YouTube and other accounts go to delivery or
                // contacts. Every other slug goes to YouTube.
                if (type.getSlug() == Slug.AUTO) {
                    if (isBusinessAccount()) addActiveMapOrYoutubeComponent();
                    else addActiveDeliveryOrMapContactComponent();
                } else {
                    addActiveMapOrYoutubeComponent();
                }
                break;
            case VIRTUAL_TOUR:
                getView()
                        .addEditComponent(R.string.ad_component_virtual_tour, draftItem.getVirtualTourLink(), FieldKey.VIRTUAL_TOUR);
                if (category.isDeliveryRubric()) {
                    addActiveDeliveryComponent(true);
                } else {
                    addActiveMapOrYoutubeComponent();
                }
                break;
            case DELIVERY:
                addEditDeliveryIfNeed();
                if (type.getSlug() == Slug.REAL_ESTATE) {
                    addActiveMapOrYoutubeComponent();
                } else {
                    addActiveMapContactComponent();
                }
                break;
            case PHOTO:
                addEditPhotoComponent(getImages());
                addActiveDeliveryOrMapContactComponent();
                break;
        }
    }

    /**
     * Photos are edited on their own screen. The mode is set and saved first, so returning to this
     * presenter restores the PHOTO step.
     */
    private void openPhotoScreen() {
        mode = ScreenMode.PHOTO;
        saveCurrentScreenMode();
        getView().openScreenInEditMode(draftItem.getId(), type, FieldKey.PHOTO);
    }

    /**
     * Same as openPhotoScreen, for the YouTube link screen.
     */
    private void openYoutubeScreen() {
        mode = ScreenMode.YOUTUBE;
        saveCurrentScreenMode();
        getView().openScreenInEditMode(draftItem.getId(), type, FieldKey.YOUTUBE);
    }

    private void handleEditModeNextScreenLogic() {
        if (mode == ScreenMode.FEATURE) {
            // While on attributes, editing the first attribute or a non-attribute field moves the
            // active attribute one position forward. Example: [A, B] with B active gives index 2 →
            // null, so B becomes a row and the flow continues past the attributes.
            int curDescIndex = getDescIndex();
            if (curDescIndex == 0 || currentEditableField != FieldKey.FEATURE) {
                selectedDescription = getAttrDescription(curDescIndex + 1);
                if (selectedDescription == null) {
                    final AdAttributeDescription description = getAttrDescription(curDescIndex);
                    if (description != null) {
                        addFeatureEditComponent(description);
                    }

                    addNextViewAfterFeature();
                    clearEditModeAndEditableField();
                    return;
                }
            }
        }


        switch (type.getSlug()) {
            case JOBS:
                if (mode != ScreenMode.YOUTUBE) {
                    break;
                }
                break;
            case REAL_ESTATE: break;
            case SERVICES: case THINGS:
                switch (mode) {
                    case YOUTUBE: case PRICE:
                        break;
                    default:
                        break;
                }
                break;
            case AUTO:
                if (mode != ScreenMode.TITLE_DESC || currentEditableField == FieldKey.DESC) {
                    break;
                }
                if (currentEditableField != FieldKey.TITLE) {
                    break;
                }
                break;
        }

        // For every other case the rows are built again from scratch from the current draft and
        // mode, and edit mode ends.
        getView().clearComponents();
        fillEditComponents();
        clearEditModeAndEditableField();
    }

    private void clearEditModeAndEditableField() {
        isEditMode = false;
        currentEditableField = FieldKey.NONE;
    }

    /**
     * Turns the active attribute into a completed row and activates the next one, saving the new
     * index. Example: [A, B, C] with A active adds row A, makes B active and saves index 1. After
     * C, the flow moves to the first non-feature step.
     */
    private void handleFeatureStep() {
        addFeatureEditComponent(selectedDescription);
        int selectedItemIndex = getDescIndex();
        AdAttributeDescription description = getAttrDescription(selectedItemIndex + 1);
        if (description != null) {
            selectedDescription = description;
            addFeatureComponent(selectedDescription);
            saveCurrentScreenMode();
        } else {
            addNextViewAfterFeature();
        }
    }

    private void addFeatureComponent(AdAttributeDescription description) {
        getView().showNextActionButton(isShowNextActionBtn(description));
        addActiveFeatureComponent(description);
    }

    /**
     * Chooses the input by value type: a text/number field for FLOAT, INTEGER and STRING (the flag
     * passed is true only for STRING), a checklist for multiple choice, and a tap-to-select list
     * for single choice.
     */
    private void addActiveFeatureComponent(AdAttributeDescription selectedDescription) {
        multiChoice.clear();
        switch (selectedDescription.getValueType()) {
            case FLOAT:
            case INTEGER:
            case STRING:
                boolean double_number = selectedDescription.getValueType() == AdAttributeDescription.ValueType.STRING;
                String featureValue = getAttributeValue(selectedDescription);
                getView().addFeatureActiveComponent(selectedDescription, featureValue, double_number);
                break;
            case MULTIPLE_INTEGER_CHOICE:
            case MULTIPLE_CHOICE:
                bindMultipleChooseList(selectedDescription);
                break;
            case SINGLE_INTEGER_CHOICE:
            case SINGLE_CHOICE:
                bindSingleChooseList(selectedDescription);
                break;
        }
        getView().showNextActionButton(isShowNextActionBtn(selectedDescription));
    }

    /**
     * With openScreen true, the step becomes the current mode and is saved. With false (from edit
     * mode), the component is only shown and the wizard's step is left as it is. The other
     * addActive* methods with this parameter follow the same rule.
     */
    private void addActiveVirtualTourComponent(boolean openScreen) {
        if (openScreen) {
            mode = ScreenMode.VIRTUAL_TOUR;
            saveCurrentScreenMode();
        }
        getView().addVirtualTourComponent(draftItem.getVirtualTourLink());
        getView().showNextActionButton(true);
    }

    private void addActiveDeliveryComponent(boolean openScreen) {
        if (openScreen) {
            mode = ScreenMode.DELIVERY;
            saveCurrentScreenMode();
        }
        getView().addDeliveryComponent(draftItem.hasDelivery());
        getView().showNextActionButton(true);
    }

    /**
     * Categories with the delivery rubric get the delivery step next. Others go straight to
     * contacts.
     */
    private void addActiveDeliveryOrMapContactComponent() {
        if (category.isDeliveryRubric()) {
            addActiveDeliveryComponent(true);
        } else {
            addActiveMapContactComponent();
        }
    }

    private void addActiveMapOrYoutubeComponent() {
        openYoutubeScreen();
    }

    private void addActiveDescriptionComponent(boolean openScreen) {
        if (openScreen) {
            mode = ScreenMode.DESC;
            saveCurrentScreenMode();
        }
        getView().addDescriptionComponent(draftItem.getDescription());
        getView().showNextActionButton(true);
    }

    /**
     * The price component gets a fresh Price filled from the draft, plus whether the category
     * allows free items.
     */
    private void addActivePriceComponent(boolean openScreen) {
        if (openScreen) {
            mode = ScreenMode.PRICE;
            saveCurrentScreenMode();
        }
        Price price = new Price();
        price.setPrice(draftItem.getPrice());
        price.setNegotiable(draftItem.isNegotiablePrice());
        price.setExchange(draftItem.isExchange());
        price.setFreeStuffRubric(draftItem.isFreeStuffRubric());
        getView().addPriceComponent(price, category.getAllowFreeStuff());
        getView().showNextActionButton(true);
    }

    private void addActiveTitleDescriptionComponent(boolean openScreen) {
        if (openScreen) {
            mode = ScreenMode.TITLE_DESC;
            saveCurrentScreenMode();
        }
        // The title length limit comes from the server settings. The last argument tells the
        // component the title is generated automatically.
        getView().addTitleDescriptionComponent(
                draftItem.getTitle(),
                getAdvertTitleMaxLength(),
                draftItem.getDescription(),
                category.isAutoTitle()
        );
        getView().showNextActionButton(true);
    }

    private int getAdvertTitleMaxLength() {
        // Falls back to 80 characters when the settings have not been loaded yet.
        return apiSetting != null ? apiSetting.getAdvertTitleMaxLength() : 80;
    }

    /**
     * Contacts are the last step, so the next button is hidden. Job ads are flagged to the
     * component.
     */
    private void addActiveMapContactComponent() {
        mode = ScreenMode.CONTACT;
        saveCurrentScreenMode();
        getView().showNextActionButton(false);
        boolean isWorkAd = type.getSlug() == Slug.JOBS;
        getView().addMapContactComponent(isWorkAd, draftItem.getAuthor(), draftItem.isHidePhone(),
                draftItem.isDisallowChat(), category.isCanPhoneHide());

        // The draft's city is looked up in Realm. Its first district, or -1 when it has none, is
        // bound through onDistrictsRetrieved, which also writes the pair back to the draft.
        City cityRealmResults = realm.where(City.class).equalTo("id", (int) draftItem.getCity()).findFirst();
        if (cityRealmResults != null) {
            RealmList<District> realmDistricts = cityRealmResults.getCityDistricts();
            HashMultimap<Integer, Integer> cityMap = HashMultimap.create();
            cityMap.put(cityRealmResults.getId(),
                    realmDistricts.isEmpty() ? -1 : realmDistricts.get(0).getId());
            onDistrictsRetrieved(cityMap);
        }
        Coordinates coordinates = draftItem.getCoordinates();
        if (coordinates != null) {
            // A saved pin is shown again without an address (empty string).
            getView().bindGeoData("", new LatLng(coordinates.getLatitude(), coordinates.getLongitude()));
        }
    }

    /**
     * REF_LINK step: shows the article number and, for categories with the item-link rubric, the
     * item link.
     */
    private void addReferenceLinkComponent(boolean openScreen) {
        if (openScreen) {
            mode = ScreenMode.REF_LINK;
            saveCurrentScreenMode();
        }
        getView().addReferenceLinkComponent(draftItem.getArticle(), draftItem.getItemLink(), category.hasItemLinkRubric());
        getView().showNextActionButton(true);
    }

    private void addEditVirtualTourIfNeed() {
        if (category.isVirtualTourRubric()) {
            getView()
                    .addEditComponent(R.string.ad_component_virtual_tour, draftItem.getVirtualTourLink(), FieldKey.VIRTUAL_TOUR);
        }
    }

    private void addEditDeliveryIfNeed() {
        if (category.isDeliveryRubric()) {
            getView().addEditDeliveryComponent(draftItem.hasDelivery());
        }
    }

    private void addEditYoutubeComponent() {
        getView().addEditComponent(R.string.ad_component_youtube, draftItem.getVideoLink(), FieldKey.YOUTUBE);
    }

    private void addEditReferenceComponents() {
        getView()
                .addEditComponent(R.string.ad_component_article, draftItem.getArticle(), FieldKey.REFERENCE_NUMBER);
        if (category.hasItemLinkRubric()) {
            getView()
                    .addEditComponent(R.string.ad_component_item_link, draftItem.getItemLink(), FieldKey.REFERENCE_NUMBER);
        }
    }

    private void addEditPhotoComponent(List<AdEditPhotoItem> photoItems) {
        getView().addEditPhotoComponent(FieldKey.PHOTO, photoItems);
    }

    /**
     * A non-empty value is shown with its unit appended, for example "120" with unit "km" becomes
     * "120 km". An empty value is shown as it is.
     */
    private void addFeatureEditComponent(AdAttributeDescription description) {
        String value = getAttributeValue(description);

        if (!TextUtils.isEmpty(value)) {
            value = String.format("%s %s", value, description.getMeasureUnit());
        }
        getView().addFeatureEditComponent(description.getVerboseName(), value, FieldKey.FEATURE, description.getName());
    }

    @Override
    public void onSingleChooseItemSelected(String name, StringValue stringValue) {
        // The choice's key is stored, not its label. The mode is saved, then the next-action
        // handler runs so a single tap moves on without a button.
        saveAttributes(name, stringValue.getKey());
        saveCurrentScreenMode();
        onNextActionClicked();
    }

    @Override
    public void onMultiChooseItemSelected(String name, StringValue stringValue, boolean isSelected) {
        // Toggles the key in multiChoice, then stores the whole selection as a JSON array of keys.
        // The step does not advance; the next button does that.
        if (isSelected) {
            multiChoice.getValue().put(stringValue.getKey(), stringValue.getKey());
        } else {
            multiChoice.getValue().remove(stringValue.getKey());
        }

        saveAttributes(name, new JSONArray(multiChoice.getValue().keySet()));
        saveCurrentScreenMode();
    }

    @Override
    public void onEditTextComponentTextChanged(String name, String value) {
        // Stored on every text change, so the draft always matches the input.
        saveAttributes(name, value);
    }

    private void saveCurrentScreenMode() {
        // Reports the step and the active attribute's index (-1 when none) so the view can restore
        // this position later.
        getView().saveCurrentMode(mode, getDescIndex());
    }

    /**
     * Read-modify-write of the draft's attributes JSON: parse, set this key, save it whole. A JSON
     * error is only logged, and the change is lost.
     */
    private void saveAttributes(String name, String value) {
        try {
            JSONObject jsonObject = getJsonObject();
            jsonObject.put(name, value);
            saveAttributesToRealm(jsonObject);
        } catch (JSONException e) {
            Timber.d("Create Ad Json exception %s", e.getMessage());
        }
    }

    private void saveAttributes(String name, JSONArray value) {
        try {
            JSONObject jsonObject = getJsonObject();
            jsonObject.put(name, value);
            saveAttributesToRealm(jsonObject);
        } catch (JSONException e) {
            Timber.d("Create Ad Json exception %s", e.getMessage());
        }
    }

    private JSONObject getJsonObject() throws JSONException {
        // An empty attributes string starts a new empty object instead of failing to parse.
        return TextUtils.isEmpty(draftItem.getAttributes()) ? new JSONObject() : new JSONObject(draftItem.getAttributes());
    }

    private void saveAttributesToRealm(JSONObject jsonObject) {
        realm.executeTransaction(realm -> {
            // draftItem is replaced with the managed instance returned by the upsert, so later
            // reads and transactions use the stored object.
            draftItem.setAttributes(jsonObject.toString());
            this.draftItem = realm.copyToRealmOrUpdate(this.draftItem);
        });
    }

    @Override
    public void setScreenMode(ScreenMode mode) {
        // Restores a saved step. Call it before setFeatureIndex, which is ignored unless mode is
        // FEATURE.
        this.mode = mode;
    }

    @Override
    public void setFeatureIndex(int featureIndex) {
        // A feature index only matters on the attribute step, so it is dropped in any other mode.
        if (mode != ScreenMode.FEATURE) {
            return;
        }

        this.featureIndex = featureIndex;
    }

    private AdImage getFloorPlan() {
        AdImage image = realm.where(AdImage.class)
                .equalTo("mAdvertId", draftItem.getId())
                .equalTo("isFloorPlan", true)
                .findFirst();

        // Returns a detached copy, or null when the draft has no floor plan.
        return image != null ? realm.copyFromRealm(image) : null;
    }

    /**
     * Returns the draft's images except the floor plan, sorted by local order. They are detached
     * copies wrapped as photo items for the view.
     */
    private List<AdEditPhotoItem> getImages() {
        RealmQuery<AdImage> imageQuery = realm.where(AdImage.class)
                .equalTo("mAdvertId", draftItem.getId())
                .equalTo("isFloorPlan", false);

        imageQuery.sort("localOrder");
        RealmResults<AdImage> realmImages = imageQuery.findAll();
        List<AdImage> images = realm.copyFromRealm(realmImages);
        List<AdEditPhotoItem> photoItems = new ArrayList<>(images.size());
        for (AdImage image : images) {
            photoItems.add(new AdEditPhotoItem(image));
        }

        return photoItems;
    }
}
