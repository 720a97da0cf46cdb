/*
 * Drives the last step of creating or editing an advert: the presenter decides which fields to
 * show, and this fragment builds a view for each and sends every user change back to the
 * presenter. Two containers are kept: llEditComponents lists summaries of fields already filled,
 * and llActiveComponent holds the field being filled now. Tapping a summary hides that summary and
 * all after it, then asks the presenter to reopen that field or to open another screen through the
 * router. Validation results from the presenter come back as JSON; the fragment marks errors on
 * the active view and calls goToNextScreen only when none are found. The screen mode and feature
 * index come from default shared preferences before the presenter is initialized, and the map and
 * place pickers return their results through onActivityResult.
 */
package tj.somon.somontj.presentation.createadvert.finalstep;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.text.InputType;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.Fragment;

import butterknife.BindView;

import com.google.android.gms.maps.model.LatLng;
import com.google.common.collect.HashMultimap;
import com.syverix.uneguimn.R;

import java.util.List;
import java.util.Map;

import javax.inject.Inject;

import org.json.JSONObject;

import ru.terrakok.cicerone.Router;
import ru.terrakok.cicerone.Screen;

import tj.somon.somontj.AlertDialogFactory;
import tj.somon.somontj.Application;
import tj.somon.somontj.BuildConfig;
import tj.somon.somontj.Screens;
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
import tj.somon.somontj.presentation.createadvert.base.BaseAdFragment;
import tj.somon.somontj.presentation.pay.PublishAdvertActivity;
import tj.somon.somontj.ui.city.ChoosePlaceActivity;
import tj.somon.somontj.ui.geopoint.GeoPoint;
import tj.somon.somontj.ui.geopoint.GeoPointMapActivity;
import tj.somon.somontj.ui.personal.detail.PersonalAdvertActivity;
import tj.somon.somontj.utils.AppSettings;
import tj.somon.somontj.utils.Views;
import tj.somon.somontj.view.AdDeliveryView;
import tj.somon.somontj.view.AdDescriptionView;
import tj.somon.somontj.view.AdEditComponent;
import tj.somon.somontj.view.AdEditFloorPlanComponent;
import tj.somon.somontj.view.AdEditPhotoComponent;
import tj.somon.somontj.view.AdListSelectionView;
import tj.somon.somontj.view.AdMapContactView;
import tj.somon.somontj.view.AdPriceView;
import tj.somon.somontj.view.AdTitleDescriptionView;
import tj.somon.somontj.view.AdVirtualTourView;
import tj.somon.somontj.view.AdYoutubeView;
import tj.somon.somontj.view.Editable;
import tj.somon.somontj.view.text.StatelyEditText;
import tj.somon.somontj.view.util.BaseAdView;

import vigo.sdk.FeedbackOptions;
import vigo.sdk.VigoSession;
import vigo.sdk.scenarios.LocationScenario;
import vigo.sdk.scenarios.PerceptionScenario;

public class AdFinalStepFragment extends BaseAdFragment implements AdFinalStepContract.View {

    /**
     * Set by injection in onCreate. Nearly every callback in this fragment forwards to it, so it
     * cannot be used before getAdComponent(this).inject(this) has run.
     */
    @Inject
    AdFinalStepContract.Presenter presenter;
    /**
     * Cicerone router. openCategoryScreen and openScreenInEditMode use it to move to other steps
     * of the flow.
     */
    @Inject
    Router router;


    @BindView(R.id.btnNextAction)
    Button btnNextAction;

    /**
     * Holds the input being filled now. addActiveComponent empties it before adding a view, so it
     * normally has one child, and getLastActiveComponentChild and onResume rely on that.
     */
    @BindView(tj.somon.somontj.R.id.llActiveComponent)
    LinearLayout llActiveComponent;

    /**
     * Summaries are appended in the order the presenter calls the add methods.
     * handleEditComponentEditClick depends on that order, because it hides everything from the
     * matched summary to the end.
     */
    @BindView(tj.somon.somontj.R.id.llEditComponents)
    LinearLayout llEditComponents;

    @BindView(tj.somon.somontj.R.id.scrollView)
    NestedScrollView scrollView;
    public static int EDIT_INPUT_REQUEST_CODE = 101;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Injection has to come first because the next two lines both use presenter, which stays
        // null until the component fills it.
        getAdComponent(this).inject(this);
        transitArgumentToPresenter(presenter);
        presenter.onAttach();
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The saved mode and feature index are passed to the presenter before initialize(), so it
        // builds the components for the restored step. clearComponents() first empties both
        // containers so views are not duplicated when the view is created again.
        restoreScreenMode();
        clearComponents();
        presenter.initialize();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Waits until the base class reports a finished layout, because child positions are needed
        // to scroll. It then scrolls to a focused text field if there is one, and otherwise to the
        // active component.
        addOnLayoutListener(layoutReady -> {
            if (layoutReady) {
                View view = llActiveComponent.getChildAt(0);
                if (view instanceof BaseAdView) {
                    View focusedChild = null;
                    // Assumes the first child of a BaseAdView is a ViewGroup whose direct children
                    // hold the StatelyEditText fields. Only that one level is searched for a
                    // focused field.
                    ViewGroup viewGroup = (ViewGroup) ((ViewGroup) view).getChildAt(0);
                    for (int i = 0; i < viewGroup.getChildCount(); i++) {
                        View child = viewGroup.getChildAt(i);
                        if (child instanceof StatelyEditText && ((StatelyEditText) child).isEditTextFocused()) {
                            focusedChild = child;
                            break;
                        }
                    }
                    // The map and contact view always goes through scrollToBottom, even when one
                    // of its fields has focus.
                    if (focusedChild != null && !(view instanceof AdMapContactView)) {
                        scrollToField(focusedChild);
                    } else {
                        scrollToBottom();
                    }
                } else if (view instanceof StatelyEditText) {
                    scrollToField(view);
                } else {
                    scrollToBottom();
                }
            }
        });
    }

    /**
     * Scrolls just far enough to keep the given point above the next-action button. For an edit
     * text the point is the cursor bottom plus its bottom padding; for other views it is the view
     * bottom. Both are offset by the active container's top. Example: container top 500, cursor
     * bottom 120, padding 16 and button top 600 give 500 + 120 + 16 − 600 = 36, so it scrolls to
     * scrollView top + 36 + the default vertical margin.
     */
    private void scrollToField(View scrollTo) {
        int scrollHeight;
        int viewBottomOffset;
        if (scrollTo instanceof StatelyEditText) {
            StatelyEditText editText = (StatelyEditText) scrollTo;
            scrollHeight = llActiveComponent.getTop() + editText.getCursorBottom();
            viewBottomOffset = editText.getInputTextBottomPadding();
        } else {
            scrollHeight = llActiveComponent.getTop();
            viewBottomOffset = scrollTo.getBottom();
        }
        scrollHeight += viewBottomOffset;
        // Subtracting the button top turns an absolute position into the overlap with the button.
        // A result of zero or less means the point is already visible.
        scrollHeight -= btnNextAction.getTop();

        if (scrollHeight > 0) {
            @SuppressLint("PrivateResource")
            int spaceDp = getResources().getDimensionPixelOffset(tj.somon.somontj.R.dimen.default_vertical_margin);
            // The margin leaves some space between the cursor and the button instead of placing
            // them edge to edge.
            scrollView.smoothScrollTo(0, scrollView.getTop() + scrollHeight + spaceDp);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Removing the layout listener stops the onResume scroll logic from running while the
        // fragment is paused. Clearing focus keeps a field from holding focus while the screen is
        // not shown.
        removeOnLayoutListener();
        clearAllEditableFocus();
    }

    /**
     * Handles the three shapes the active child can take: a BaseAdView, whose text fields sit one
     * ViewGroup down; a bare StatelyEditText; or any other ViewGroup, whose direct children are
     * checked. Only fields that report focus are cleared.
     */
    private void clearAllEditableFocus() {
        View scrollTo = llActiveComponent.getChildAt(0);
        if (scrollTo instanceof BaseAdView) {
            ViewGroup viewGroup = (ViewGroup) ((ViewGroup) scrollTo).getChildAt(0);
            for (int i = 0; i < viewGroup.getChildCount(); i++) {
                View child = viewGroup.getChildAt(i);
                if (child instanceof StatelyEditText) {
                    if (((StatelyEditText) child).isEditTextFocused()) {
                        child.clearFocus();
                    }
                }
            }
        } else if (scrollTo instanceof StatelyEditText) {
            scrollTo.clearFocus();
        } else if (scrollTo instanceof ViewGroup) {
            ViewGroup viewGroup = (ViewGroup) scrollTo;
            for (int i = 0; i < viewGroup.getChildCount(); i++) {
                View child = viewGroup.getChildAt(i);
                if (child instanceof StatelyEditText) {
                    if (((StatelyEditText) child).isEditTextFocused()) {
                        child.clearFocus();
                    }
                }
            }
        }
    }


    private void restoreScreenMode() {
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(requireActivity());
        // If nothing is stored, the step starts in FEATURE mode at feature index 0.
        int modeIndex = sharedPreferences.getInt("tj.somon.somontj.screen_mode", ScreenMode.FEATURE.getIndex());
        int featureIndex = sharedPreferences.getInt("tj.somon.somontj.feature_index", 0);

        presenter.setScreenMode(ScreenMode.valueOf(modeIndex));
        presenter.setFeatureIndex(featureIndex);
    }

    @Override
    public void addEditComponent(int labelResId, String value, FieldKey key) {
        addEditComponent(getString(labelResId), value, key);
    }

    @Override
    public void addEditComponent(String label, String value, FieldKey key) {
        AdEditComponent component = new AdEditComponent(requireActivity());
        component.bind(label, value, key);
        // Only the category summary gets a black title. Every other summary keeps the component's
        // own colour.
        if (key == FieldKey.CATEGORY) component.setTitleColor(tj.somon.somontj.R.color.black);
        // Hides this summary and the ones after it before telling the presenter, so the presenter
        // works with a list that already reflects the reopened field.
        component.setEditFeatureBtnClickListener((key1, attributeKey) -> {
            handleEditComponentEditClick(key1, attributeKey);
            presenter.onEditFieldClicked(key1);
        });
        llEditComponents.addView(component);
    }

    @Override
    public void addEditPhotoComponent(FieldKey key, List<AdEditPhotoItem> photos) {
        AdEditPhotoComponent component = new AdEditPhotoComponent(requireContext());
        if (photos.isEmpty()) {
            component.initEmptyView(key);
        } else {
            component.bind(photos, key);
        }
        // Photo and floor plan summaries only notify the presenter. They do not go through
        // handleEditComponentEditClick, so no summaries are hidden for them.
        component.setEditListener((key1, attributeKey) -> presenter.onEditFieldClicked(key1));
        llEditComponents.addView(component);
    }

    @Override
    public void addFloorPlanComponent(FieldKey key, @Nullable AdImage adImage) {
        AdEditFloorPlanComponent component = new AdEditFloorPlanComponent(requireContext());
        component.applyTitle(tj.somon.somontj.R.string.add_ad_floor_plan);
        // A null image shows the empty state; otherwise the given image is bound.
        if (adImage == null) {
            component.initEmptyView(key);
        } else {
            component.bind(adImage, key);
        }
        component.setEditListener((key1, attributeKey) -> presenter.onEditFieldClicked(key1));
        llEditComponents.addView(component);
    }

    // Hides the clicked edit component and every component after it
    private void handleEditComponentEditClick(FieldKey key, String attributeKey) {
        int i;
        for (i = 0; i < llEditComponents.getChildCount(); i++) {
            View component = llEditComponents.getChildAt(i);
            if (component instanceof AdEditComponent) {
                AdEditComponent editComponent = (AdEditComponent) component;
                boolean isFeature = editComponent.isFeature();
                if (isFeature && editComponent.getAttributeKey() != null) {
                    if (editComponent.getAttributeKey().equals(attributeKey)) {
                        break;
                    }
                } else {
                    if (editComponent.getKey() == key) {
                        break;
                    }
                }
            }
        }
        if (i >= llEditComponents.getChildCount()) {
            i = -1;
        }

        for (int j = i; j < llEditComponents.getChildCount(); j++) {
            llEditComponents.getChildAt(j).setVisibility(View.GONE);
        }
    }

    @Override
    public void clearComponents() {
        // Empties both containers, so the presenter has to add every component again afterwards.
        llActiveComponent.removeAllViews();
        llEditComponents.removeAllViews();
    }

    @Override
    public void openCategoryScreen(int draftAdId, int categoryId, AdType adType, boolean isEditMode) {
        // Opens the category step with the draft id, category, type and edit flag given by the
        // presenter.
        router.navigateTo(new Screens.AdCategoryScreen(draftAdId, categoryId, adType, isEditMode));
    }

    @Override
    public void addFeatureEditComponent(String label, String value, FieldKey key, String attributeKey) {
        AdEditComponent component = new AdEditComponent(requireActivity());
        component.bind(label, value, key);
        // The attribute key set here is what handleEditComponentEditClick compares against, so
        // features sharing a FieldKey stay distinguishable.
        component.setAttributeKey(attributeKey);
        component.setEditFeatureBtnClickListener((key1, attributeKey1) -> {
            handleEditComponentEditClick(key1, attributeKey1);
            // The final true is passed through to the presenter's feature-edit handler.
            presenter.onEditFeatureFieldClicked(key1, attributeKey1, true);
        });
        llEditComponents.addView(component);
    }

    @Override
    public void addFeatureActiveComponent(AdAttributeDescription attributeDescription, String value, boolean multiLine) {
        // The field is built from the attribute description, and its key is what the presenter
        // gets back on each text change.
        StatelyEditText editText = Views.spawnStatelyEditTextView(requireActivity(), attributeDescription);
        editText.setValue(value);

        if (multiLine) {
            // For multi-line attributes the field takes multi-line text without suggestions, and
            // the keyboard action is set to Done.
            editText.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_MULTI_LINE
                    | InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS);
            editText.setRawInputType(InputType.TYPE_TEXT_VARIATION_SHORT_MESSAGE);
            editText.setImeOptions(EditorInfo.IME_ACTION_DONE);
        }
        editText.setMeasureLabel(attributeDescription.getMeasureUnit());
        editText.setHint(attributeDescription.getVerboseName());

        // Each text change reports the field's key and current value to the presenter, then
        // re-scrolls so the cursor stays above the button as the text grows.
        editText.setAfterTextChangeListener(s -> {
            presenter.onEditTextComponentTextChanged(editText.getKey(), editText.getValue());
            scrollToField(editText);
        });
        addActiveComponent(editText);
    }

    private void addActiveComponent(View component) {
        // Only one active component is kept at a time; any previous one is removed first.
        llActiveComponent.removeAllViews();
        llActiveComponent.addView(component);
        scrollToBottom();
    }

    private void scrollToBottom() {
        // Does nothing while the keyboard is open, so scrolling does not fight the keyboard's own
        // repositioning. The scroll is posted so it runs after the new view has been laid out.
        if (isKeyboardOpen()) {
            return;
        }
        scrollView.post(() -> {
            if (scrollView != null) {
                // The null check covers the case where the field is cleared before the posted
                // runnable runs. The target sits 40 pixels above the active container's top.
                scrollView.smoothScrollTo(0, llActiveComponent.getTop() - 40);
            }
        });
    }


    @Override
    public void addReferenceLinkComponent(String itemLink, String youtubeReference, boolean numeric) {
        AdYoutubeView component = new AdYoutubeView(requireActivity());
        // Each of the three text fields reports to its own presenter method.
        component.bind(itemLink, youtubeReference, numeric, new AdYoutubeView.IYoutubeTextChangedListener() {
            @Override
            public void itemLinkChanged(String text) {
                presenter.onItemLinkChanged(text);
            }

            @Override
            public void youtubeReferenceChanged(String text) {
                presenter.onYouTubeReferenceChanged(text);
            }

            @Override
            public void referenceNumberChanged(String text) {
                presenter.onReferenceNumberChanged(text);
            }
        });
        addActiveComponent(component);
    }

    @Override
    public void addDescriptionComponent(String description) {
        AdDescriptionView component = new AdDescriptionView(requireActivity());
        component.bind(description, newDescription -> presenter.onDescriptionChanged(newDescription));
        addActiveComponent(component);
    }

    @Override
    public void addVirtualTourComponent(String label) {
        AdVirtualTourView component = new AdVirtualTourView(requireActivity());
        component.bind(label, newLink -> presenter.onVirtualTourLinkChanged(newLink));
        addActiveComponent(component);
    }

    @Override
    public void addDeliveryComponent(boolean delivery) {
        AdDeliveryView component = new AdDeliveryView(requireActivity());
        component.bind(delivery, isDeliverySelected -> presenter.onDeliverySwitcherChanged(isDeliverySelected));
        addActiveComponent(component);
    }

    @Override
    public void addEditDeliveryComponent(boolean delivery) {
        // Unlike addDeliveryComponent, this puts the switch into the summary list, and it does not
        // replace the active component.
        AdDeliveryView component = new AdDeliveryView(requireActivity());
        component.bind(delivery, isDeliverySelected -> presenter.onDeliverySwitcherChanged(isDeliverySelected));
        llEditComponents.addView(component);
    }

    @Override
    public void addTitleDescriptionComponent(String title, int titleMaxLength, String description, boolean titleRequired) {
        AdTitleDescriptionView component = new AdTitleDescriptionView(requireActivity());
        // When the title is not required it is hidden, and only the description is edited.
        component.setTitleVisibility(titleRequired);
        component.bind(title, titleMaxLength, description, new AdTitleDescriptionView.ITitleDescriptionTextChangedListener() {
            @Override
            public void titleChanged(String text) {
                presenter.onTitleChanged(text);
            }

            @Override
            public void descriptionChanged(String text) {
                presenter.onDescriptionChanged(text);
            }
        });
        addActiveComponent(component);
    }

    @Override
    public void addPriceComponent(Price priceInfo, boolean negotiable) {
        AdPriceView component = new AdPriceView(requireActivity());
        // Price text and the negotiable, swap and free checkboxes each report on their own. For
        // free price, the current value is sent along with the checked state.
        component.bind(priceInfo, negotiable, new AdPriceView.IPriceTextChangedListener() {
            @Override
            public void priceChanged(String text) {
                presenter.onPriceChanged(text);
            }

            @Override
            public void negotiablePriceCheckedChanged(boolean isChecked) {
                presenter.onNegotiablePriceCheckedChanged(isChecked);
            }

            @Override
            public void swapPriceCheckedChanged(boolean isChecked) {
                presenter.onSwapPriceCheckedChanged(isChecked);
            }

            @Override
            public void freePriceCheckedChanged(boolean isChecked, String value) {
                presenter.onFreePriceCheckedChanged(isChecked, value);
            }
        });
        addActiveComponent(component);
    }

    @Override
    public void disableActivePrice(boolean disable) {
        // Takes effect only when the active component is a price view; otherwise the call does
        // nothing.
        View activePriceComponent = getLastActiveComponentChild();
        if (activePriceComponent instanceof AdPriceView) {
            ((AdPriceView) activePriceComponent).disableActivePrice(disable);
        }
    }

    @Override
    public void addMapContactComponent(boolean showNumber, Author author, boolean showEmail, boolean showChat,
                                       boolean chatAvailable) {
        AdMapContactView component = new AdMapContactView(requireActivity());
        // Author data is bound before the switches, and the callback is set last.
        component.bindAuthor(author);
        component.bindSwitcherBlock(showNumber, showEmail, showChat, chatAvailable);
        component.setCallback(new AdMapContactView.IMapContactChangeListener() {
            @Override
            public void nameChanged(String text) {
                presenter.onUserNameChanged(text);
            }

            @Override
            public void emailChanged(String text) {
                presenter.onEmailChanged(text);
            }

            @Override
            public void geoPointCleared() {
                presenter.geoPointClearClicked();
            }

            @Override
            public void cityClicked(HashMultimap<Integer, Integer> districts) {
                // The district multimap currently chosen is passed to the place picker. Its result
                // comes back to onActivityResult with request code 464.
                Intent choosePlaceIntent = ChoosePlaceActivity.getStartIntent(requireActivity(), false, true,
                        BuildConfig.CREATE_AD_SECOND_GEO_LEVEL, BuildConfig.CREATE_AD_ALLOW_ALL_DISTRICTS_SELECTION,
                        false, false, true, districts, true, true);
                startActivityForResult(choosePlaceIntent, 464);
            }

            @Override
            public void geoCoderClicked(GeoPoint geoPoint, HashMultimap<Integer, Integer> districts) {
                presenter.onGeoCoderClicked(getResources(), geoPoint, districts);
            }

            @Override
            public void phoneClicked() {
                presenter.onPhoneClicked();
            }

            @Override
            public void btnFinalActionClicked() {
                // Hides the keyboard and clears focus before the presenter acts, so no field keeps
                // editing while the final action runs.
                hideKeyboard();
                clearAllEditableFocus();
                presenter.onBtnFinalActionClicked();
            }

            @Override
            public void onlyEmailSelected() {
                presenter.onlyEmailSelected();
            }

            @Override
            public void phoneAndEmailSelected() {
                presenter.phoneAndEmailSelected();
            }

            @Override
            public void phoneAndChatSelected() {
                presenter.phoneAndChatSelected();
            }

            @Override
            public void onlyPhoneSelected() {
                presenter.onlyPhoneSelected();
            }

            @Override
            public void onlyChatSelected() {
                presenter.onlyChatSelected();
            }
        });
        addActiveComponent(component);
    }

    @Override
    public void openGeoCoderScreen(GeoPoint geoPoint, Coordinates coordinates) {
        // Request code 898 is the one onActivityResult matches to read the chosen point and place
        // name. The title string and an empty second string are passed along with the current
        // coordinates and point.
        startActivityForResult(GeoPointMapActivity.getStartIntent(requireActivity(), coordinates,
                getString(tj.somon.somontj.R.string.activity_geo_point_title), "", geoPoint.getLatLng()), 898);
    }

    @Override
    public void showChoosePhonesDialog(String[] phones) {
        AlertDialogFactory.createListDialog(
                requireActivity(), getString(tj.somon.somontj.R.string.edit_ad_choose_phone_dialog_title),
                phones, (dialog, which) -> {
                    // which is the index of the tapped entry in phones. A failure to dismiss the
                    // dialog is ignored, so the selection has already been reported before dismiss
                    // is tried.
                    presenter.onPhoneSelected(which);
                    try {
                        dialog.dismiss();
                    } catch (Exception ignored) {
                    }
                }
        );
    }

    @Override
    public void bindUserPhone(String phoneNumber) {
        // Acts only when the active component is the map and contact view. Otherwise the phone is
        // not bound anywhere.
        View component = getLastActiveComponentChild();
        if (component instanceof AdMapContactView) {
            ((AdMapContactView) component).bindPhone(phoneNumber);
        }
    }

    @Override
    public void bindDistricts(HashMultimap<Integer, Integer> districts) {
        View component = getLastActiveComponentChild();
        if (component instanceof AdMapContactView) {
            ((AdMapContactView) component).bindDistricts(districts);
        }
    }

    @Override
    public void bindGeoData(String placeName, LatLng geopoint) {
        View connectActiveComponent = getLastActiveComponentChild();
        if (connectActiveComponent instanceof AdMapContactView) {
            ((AdMapContactView) connectActiveComponent).bindGeoData(placeName, geopoint);
        }
    }

    private View getLastActiveComponentChild() {
        // With no children this is getChildAt(-1), which returns null. The instanceof checks in
        // the callers are then false, so they do nothing.
        return llActiveComponent.getChildAt(llActiveComponent.getChildCount() - 1);
    }

    @Override
    public void openScreenInEditMode(int adId, AdType type, FieldKey key) {
        Screen screen = null;
        // Chooses a screen by the ad type's slug, then by the field key. If no case matches,
        // screen stays null and no navigation happens; for example, an AUTO ad with FLOOR_PLAN
        // finds no screen.
        switch (type.getSlug()) {
            case REAL_ESTATE:
                screen = getRealEstateEditScreen(adId, type, key);
                break;
            case SERVICES:
                screen = getServicesEditScreen(adId, type, key);
                break;
            case AUTO:
                screen = getAutoEditScreen(adId, type, key);
                break;
            case JOBS:
                screen = getJobEditScreen(adId, type, key);
                break;
            case THINGS:
                screen = getThingsEditScreen(adId, type, key);
                break;
        }

        if (screen != null) {
            router.navigateTo(screen);
        }
    }

    @Override
    public void openNextScreen(int adId, AdType adType, boolean editMode, boolean electronic) {

    }

    private Screen getThingsEditScreen(int adId, AdType type, FieldKey key) {
        switch (key) {
            // TITLE has no return of its own and falls through, so editing the title opens the
            // same paired step as PRICE.
            case TITLE:

            case PRICE:
                return new Screens.AdPairStepScreen(adId, type, true);

            case DESC:
                return new Screens.AdDescriptionScreen(adId, type, true);

            case YOUTUBE:
                return new Screens.AdVideoScreen(adId, type, true);

            case PHOTO:
                return new Screens.AdAddPhotoScreen(adId, type, true);
        }

        return null;
    }

    private Screen getJobEditScreen(int adId, AdType type, FieldKey key) {
        switch (key) {
            // TITLE falls through to DESC here, so jobs edit title and description on one paired
            // step.
            case TITLE:

            case DESC:
                return new Screens.AdPairStepScreen(adId, type, true);

            case PRICE:
                return new Screens.AdPriceScreen(adId, type, true);

            case YOUTUBE:
                return new Screens.AdVideoScreen(adId, type, true);
        }

        return null;
    }

    private Screen getAutoEditScreen(int adId, AdType type, FieldKey key) {
        switch (key) {
            case TITLE:
            case DESC:
                return new Screens.AdPairStepScreen(adId, type, true);

            case PRICE:
                return new Screens.AdPriceScreen(adId, type, true);

            case YOUTUBE:
                return new Screens.AdVideoScreen(adId, type, true);

            case PHOTO:
                return new Screens.AdAddPhotoScreen(adId, type, true);
        }

        return null;
    }

    private Screen getServicesEditScreen(int adId, AdType type, FieldKey key) {
        switch (key) {
            case TITLE:
            case DESC:
                return new Screens.AdPairStepScreen(adId, type, true);

            case YOUTUBE:
                return new Screens.AdVideoScreen(adId, type, true);

            case PHOTO:
                return new Screens.AdAddPhotoScreen(adId, type, true);
        }

        return null;
    }

    private Screen getRealEstateEditScreen(int adId, AdType type, FieldKey key) {
        switch (key) {
            // For real estate, title and price share the paired step, and the description has its
            // own screen.
            case TITLE:
            case PRICE:
                return new Screens.AdPairStepScreen(adId, type, true);

            case DESC:

                return new Screens.AdDescriptionScreen(adId, type, true);

            case YOUTUBE:
                return new Screens.AdVideoScreen(adId, type, true);

            case PHOTO:
                return new Screens.AdAddPhotoScreen(adId, type, true);

            case FLOOR_PLAN:
                return new Screens.AdFloorPlanScreen(adId, type, true);
        }

        return null;
    }

    @Override
    public void showNextActionButton(boolean show) {
        // GONE rather than INVISIBLE, so the layout closes the gap left by the button.
        btnNextAction.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    @Override
    public void addActiveSingleChooseList(AdAttributeDescription description, List<FeatureSingleChooseItem> chooseItems) {
        hideKeyboard();
        AdListSelectionView component = new AdListSelectionView(requireActivity());
        // The list is removed from the active container before the presenter is told, leaving the
        // container empty until the presenter adds the next component. The listener returns false
        // to its caller.
        component.bindSingleSelection(description, chooseItems, (view, iAdapter, item, position) -> {
            llActiveComponent.removeAllViews();
            presenter.onSingleChooseItemSelected(item.getKey(), item.getValue());
            return false;
        });
        addActiveComponent(component);
    }

    @Override
    public void fillMultipleChooseList(AdAttributeDescription description, List<FeatureMultipleChooseItem> chooseItems) {
        hideKeyboard();
        AdListSelectionView component = new AdListSelectionView(requireActivity());
        // Each check or uncheck reports the item's key, value and new state to the presenter right
        // away.
        component.bindMultiSelection(description, chooseItems, (item, isChecked) ->
                presenter.onMultiChooseItemSelected(item.getKey(), item.getValue(), isChecked));
        addActiveComponent(component);
    }

    private Editable findComponent(String name) {
        // Finds the first active child that is Editable with a key equal to name, or returns null
        // if there is none.
        for (int i = 0, count = llActiveComponent.getChildCount(); i < count; i++) {
            View scrollTo = llActiveComponent.getChildAt(i);
            if (scrollTo instanceof Editable && ((Editable) scrollTo).getKey().equals(name)) {
                return (Editable) scrollTo;
            }
        }
        return null;
    }

    @Override
    protected void onNextActionClick() {
        presenter.onNextActionClicked();
    }

    @Override
    public void openSuccessScreen(int adId) {
        // Chooses the next activity by the paid-service setting: the publish screen with its flag
        // set to true, or the personal advert detail screen.
        if (AppSettings.isPaidServiceEnabled(requireActivity())) {
            startActivity(PublishAdvertActivity.Companion.createIntent(requireActivity(), adId, true));
        } else {
            startActivity(PersonalAdvertActivity.getStartIntent(requireActivity(), adId));
        }
        // The feedback popup is shown only if the application has a session. With none, this step
        // is skipped.
        VigoSession vigoSession = Application.getInstance().getSession();
        if (vigoSession != null) {
            FeedbackOptions feedbackOptions = new FeedbackOptions(requireContext().getApplicationContext())
                    .withLocationScenario(LocationScenario.LOCATION_1)
                    .withPerceptionScenario(PerceptionScenario.PERCEPTION_1);
            vigoSession.showFeedbackPopup(feedbackOptions);
        }

        // Returns RESULT_OK with an empty intent to whichever activity started this one, then
        // finishes unless it is already finishing.
        requireActivity().setResult(Activity.RESULT_OK, new Intent());

        if (!requireActivity().isFinishing()) {
            requireActivity().finish();
        }
    }

    @Override
    public void checkErrors(JSONObject errors) {
        // Validation goes back through the presenter, which later calls validateErrors or
        // validateFeatureErrors.
        presenter.validateErrors(errors);
    }

    @Override
    public void validateFeatureErrors(JSONObject errors, Map<String, AdAttributeDescription> attributeDescriptions) {
        // Starts as true and turns false at the first attribute with a message. With an empty map,
        // or with no matching components, nothing is marked and the step advances.
        boolean allWithoutErrors = true;

        for (AdAttributeDescription description : attributeDescriptions.values()) {
            String attributeKey = description.getName();
            Editable component = findComponent(attributeKey);
            // Attributes without an active component are skipped, so their errors neither show nor
            // block progress.
            if (component == null) continue;

            String errorMessage = Views.getValidateErrorString(attributeKey, errors);
            if (TextUtils.isEmpty(errorMessage)) {
                // Clearing the error on a valid field removes any message left from an earlier
                // check.
                component.setError(null);
            } else {
                component.setError(errorMessage);
                allWithoutErrors = false;
            }
        }

        if (allWithoutErrors) {
            presenter.goToNextScreen();
        }
    }

    @Override
    public void validateErrors(JSONObject errors, ScreenMode screenMode) {
        View lastActiveComponent = getLastActiveComponentChild();
        // Only a BaseAdView can check errors. For other active views, nothing happens here and the
        // step does not advance.
        if (lastActiveComponent instanceof BaseAdView) {
            BaseAdView baseAdView = (BaseAdView) lastActiveComponent;
            boolean hasErrors = baseAdView.checkErrors(errors);
            // For the map and contact view, a clean check still does not advance. If the JSON
            // holds any error, the first message is shown in a dialog instead. goToNextScreen is
            // never called from here for that view.
            if (!hasErrors && lastActiveComponent instanceof AdMapContactView) {
                String errorMsg = Views.getFirstErrorString(errors);
                if (!TextUtils.isEmpty(errorMsg)) {
                    showErrorDialog(errorMsg);
                }
            } else if (!hasErrors) {
                presenter.goToNextScreen();
            }
        }

    }

    @Override
    public void showEmptyEmailError(String error) {
        View lastActiveComponent = getLastActiveComponentChild();
        if (lastActiveComponent instanceof AdMapContactView) {
            ((AdMapContactView) lastActiveComponent).showEmptyEmailError(error);
        }
    }

    @Override
    public void onDestroyView() {
        // The presenter is detached before the base class tears the view down, so it stops calling
        // into views that are going away.
        presenter.onDetach();
        super.onDestroyView();
    }

    @Override
    public int getLayoutRes() {
        return tj.somon.somontj.R.layout.fragment_ad_feature;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed results are dropped for both request codes, and a null data intent
        // is ignored as well.
        if (resultCode != Activity.RESULT_OK) {
            return;
        }
        switch (requestCode) {
            // Result of the map picker opened in openGeoCoderScreen: the point and place name are
            // passed to the presenter together.
            case 898:
                if (data != null) {
                    LatLng latLng = data.getParcelableExtra("EXTRA_LAT_LNG");
                    String selectedPlace = data.getStringExtra("EXTRA_PLACE");
                    presenter.onGeoDataRetrieved(selectedPlace, latLng);
                }
                break;

            case 464:
                if (data != null) {
                    HashMultimap<Integer, Integer> result =
                            (HashMultimap<Integer, Integer>) data.getSerializableExtra("result.selected.places");
                    presenter.onDistrictsRetrieved(result);
                }
                break;
        }
    }

    @Override
    public void showLoadingProgress(boolean show) {
        if (progressLoader != null) {
            progressLoader.setVisibility(show ? View.VISIBLE : View.GONE);
        }
        // The button stays disabled while loading, so the next action cannot be started again
        // until show is false.
        btnNextAction.setEnabled(!show);
    }

    @Override
    public void saveCurrentMode(ScreenMode screenMode, int featureIndex) {
        // Only FEATURE mode keeps its index; other modes store 0. This matches the default that
        // restoreScreenMode uses when nothing is saved. Example: PRICE mode with index 3 is saved
        // as PRICE with 0.
        if (screenMode != ScreenMode.FEATURE) featureIndex = 0;
        saveScreenMode(screenMode, featureIndex);
    }

    public static Fragment newInstance(int adId, AdType adType, boolean isEditMode) {
        Bundle arguments = new Bundle();
        // The draft id, ad type and edit flag are stored under these keys in the fragment's
        // arguments bundle.
        arguments.putInt("tj.somon.somontj.draft_item_id", adId);
        arguments.putSerializable("tj.somon.somontj.ad_type", adType);
        arguments.putBoolean("tj.somon.somontj.is_edit_mode", isEditMode);
        AdFinalStepFragment fragment = new AdFinalStepFragment();
        fragment.setArguments(arguments);
        return fragment;
    }
}
