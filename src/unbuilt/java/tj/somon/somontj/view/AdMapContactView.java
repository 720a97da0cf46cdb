/*
 * Builds the contact and location section of the ad form: city, map point and phone pickers, name
 * and email fields, and radio buttons that choose how the author may be reached. Each constructor
 * runs init, which inflates the layout, binds the views through ButterKnife and routes picker
 * taps, text edits and radio choices to the IMapContactChangeListener given to setCallback. Data
 * comes back in through bindDistricts, bindGeoData, bindAuthor, bindPhone and bindSwitcherBlock,
 * which update the shared cityEditableItem, geoPoint and phone objects and redisplay them.
 * checkErrors later marks the fields named in a server error object.
 */
package tj.somon.somontj.view;

import android.content.Context;
import android.text.InputType;
import android.util.AttributeSet;
import android.view.inputmethod.EditorInfo;
import android.widget.RadioButton;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.android.gms.maps.model.LatLng;
import com.google.common.collect.HashMultimap;

import org.json.JSONException;
import org.json.JSONObject;

import timber.log.Timber;

import tj.somon.somontj.R;
import tj.somon.somontj.model.Author;
import tj.somon.somontj.model.advert.CityEditableItem;
import tj.somon.somontj.model.advert.Phone;
import tj.somon.somontj.ui.geopoint.GeoPoint;
import tj.somon.somontj.utils.Strings;
import tj.somon.somontj.utils.Views;
import tj.somon.somontj.view.text.StatelyEditText;
import tj.somon.somontj.view.text.StatelyPicker;
import tj.somon.somontj.view.util.BaseAdView;

public class AdMapContactView extends BaseAdView {

    @BindView (R.id.buttonOnlyChat)
    RadioButton buttonOnlyChat;

    @BindView (R.id.buttonOnlyEmail)
    RadioButton buttonOnlyEmail;

    @BindView (R.id.buttonOnlyPhone)
    RadioButton buttonOnlyPhone;

    @BindView (R.id.buttonPhoneChat)
    RadioButton buttonPhoneChat;

    @BindView (R.id.buttonPhoneEmail)
    RadioButton buttonPhoneEmail;

    @BindView (R.id.picker_geo_coder)
    StatelyPicker<GeoPoint> pickerGeoCoder;

    @BindView (R.id.picker_city)
    StatelyPicker<CityEditableItem> pickerCity;

    @BindView (R.id.picker_phone)
    StatelyPicker<Phone> pickerPhone;

    @BindView (R.id.et_user)
    StatelyEditText etUserName;

    @BindView (R.id.et_email)
    StatelyEditText etEmail;

    @BindView (R.id.tvInfo)
    TextView tvInfo;

    /**
     * Receives each user action this view forwards; it stays null until setCallback is called.
     */
    private IMapContactChangeListener callback;
    /**
     * These three model objects live as long as the view. The bind methods and the clear action
     * change them in place and hand the same instance back to its picker.
     */
    private CityEditableItem cityEditableItem = new CityEditableItem();
    private GeoPoint geoPoint = new GeoPoint();
    private Phone phone = new Phone();

    public AdMapContactView(Context context) {
        super(context);
        init();
    }

    public AdMapContactView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public AdMapContactView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        inflate(getContext(), R.layout.ad_map_contact_view, this);
        ButterKnife.bind(this, this);
        Strings.linkify(getContext(), tvInfo, R.string.bottomText1);
        pickerCity.setActionListener(() -> callback.cityClicked(cityEditableItem.getCitiesWithDistricts()));
        pickerGeoCoder.setActionListener(() -> {
            if (callback != null)
                callback.geoCoderClicked(geoPoint, cityEditableItem.getCitiesWithDistricts());
        });

        // Clearing empties the shared geoPoint, hands it back to the picker so the cleared value
        // shows, then tells the callback.
        pickerGeoCoder.setOnClearActionListener(() -> {
            geoPoint.clear();
            pickerGeoCoder.setValue(geoPoint);
            if (callback != null)
                callback.geoPointCleared();
        });

        pickerGeoCoder.setInputType(InputType.TYPE_CLASS_TEXT
                | InputType.TYPE_TEXT_FLAG_MULTI_LINE);
        pickerGeoCoder.setRawInputType(InputType.TYPE_TEXT_VARIATION_SHORT_MESSAGE);

        etUserName.setAfterTextChangeListener(name -> {
            if (callback != null)
                callback.nameChanged(name);
        });
        etUserName.setInputType(InputType.TYPE_CLASS_TEXT
                | InputType.TYPE_TEXT_FLAG_MULTI_LINE
                | InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS);
        etUserName.setRawInputType(InputType.TYPE_TEXT_VARIATION_SHORT_MESSAGE);
        etUserName.setImeOptions(EditorInfo.IME_ACTION_DONE);

        etEmail.setAfterTextChangeListener(email -> {
            if (callback != null)
                callback.emailChanged(email);
        });
        etEmail.setInputType(InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS);
        etEmail.setImeOptions(EditorInfo.IME_ACTION_DONE);

        pickerPhone.setActionListener(() -> {
            if (callback != null)
                callback.phoneClicked();
        });
    }

    @OnClick(com.syverix.uneguimn.R.id.btnNextAction)
    void onClick() {
        callback.btnFinalActionClicked();
    }

    public void setCallback(IMapContactChangeListener callback) {
        this.callback = callback;
    }

    /**
     * Clears the old listeners before calling setChecked, since setChecked fires
     * OnCheckedChangeListener. Each new listener is attached after its button's setChecked, so
     * restoring the state never reports a choice. Listeners act only when isChecked is true, so
     * the button a radio group unchecks stays silent.
     */
    public void bindSwitcherBlock(boolean isVacancy, boolean isCollapsed, boolean isEmailVisible, boolean authorHasPhone) {
        clearRadioButtonsListener();
        setRadioButtonsVisibility(isVacancy, authorHasPhone);

        // For vacancies, isCollapsed true checks only-email and false checks phone-and-email;
        // isEmailVisible is not used here.
        if (isVacancy) {
            buttonPhoneEmail.setChecked(!isCollapsed);
            buttonPhoneEmail.setOnCheckedChangeListener((buttonView, isChecked) -> {
                if (isChecked && callback != null)
                    callback.phoneAndEmailSelected();
            });

            buttonOnlyEmail.setChecked(isCollapsed);
            buttonOnlyEmail.setOnCheckedChangeListener((buttonView, isChecked) -> {
                if (isChecked && callback != null)
                    callback.onlyEmailSelected();
            });

        } else {
            // For other ads, isCollapsed false checks only-phone when isEmailVisible is true and
            // phone-and-chat when it is false. isCollapsed true checks only-chat when
            // isEmailVisible is false and leaves all three unchecked when it is true.
            buttonPhoneChat.setChecked(!isCollapsed && !isEmailVisible);
            buttonPhoneChat.setOnCheckedChangeListener((buttonView, isChecked) -> {
                if (isChecked && callback != null)
                    callback.phoneAndChatSelected();
            });

            buttonOnlyPhone.setChecked(!isCollapsed && isEmailVisible);
            buttonOnlyPhone.setOnCheckedChangeListener((buttonView, isChecked) -> {
                if (isChecked && callback != null)
                    callback.onlyPhoneSelected();
            });

            buttonOnlyChat.setChecked(isCollapsed && !isEmailVisible);
            buttonOnlyChat.setOnCheckedChangeListener((buttonView, isChecked) -> {
                if (isChecked && callback != null)
                    callback.onlyChatSelected();
            });
        }
    }

    private void clearRadioButtonsListener(){
        buttonPhoneChat.setOnCheckedChangeListener(null);
        buttonOnlyPhone.setOnCheckedChangeListener(null);
        buttonOnlyChat.setOnCheckedChangeListener(null);
        buttonOnlyEmail.setOnCheckedChangeListener(null);
        buttonPhoneEmail.setOnCheckedChangeListener(null);
    }

    /**
     * Vacancies show only the two email buttons. Other ads show phone-and-chat and only-phone,
     * plus only-chat when authorHasPhone is true; for example, isVacancy false with authorHasPhone
     * false leaves two buttons visible.
     */
    private void setRadioButtonsVisibility(boolean isVacancy, boolean authorHasPhone){
        buttonPhoneChat.setVisibility(isVacancy ? GONE : VISIBLE);
        buttonOnlyPhone.setVisibility(isVacancy ? GONE : VISIBLE);
        buttonOnlyChat.setVisibility(isVacancy || !authorHasPhone ? GONE : VISIBLE);
        buttonOnlyEmail.setVisibility(isVacancy ? VISIBLE : GONE);
        buttonPhoneEmail.setVisibility(!isVacancy ? GONE : VISIBLE);
    }

    /**
     * Takes a raw multimap of cities to districts, stores it in cityEditableItem, refreshes the
     * city picker and makes the map point picker visible; nothing in this class hides that picker
     * again.
     */
    public void bindDistricts(HashMultimap citiesWithDistricts){
        cityEditableItem.setCitiesWithDistricts(citiesWithDistricts);
        pickerCity.setValue(cityEditableItem);
        pickerGeoCoder.setVisibility(VISIBLE);
    }

    /**
     * Sets the title and coordinates on the shared geoPoint in place and redisplays it.
     */
    public void bindGeoData(String geoAddress, LatLng latLng){
        geoPoint.setTitle(geoAddress);
        geoPoint.setLatLng(latLng);
        pickerGeoCoder.setValue(geoPoint);
    }

    @Override
    public boolean checkErrors(JSONObject errorsJson) {
        // Each check is stored in its own local before the results are combined, so every check
        // runs even after one of them finds an error.
        boolean isCityError = Views.checkCreateAdErrors(errorsJson, "city", pickerCity);
        boolean isGeometryError = Views.checkCreateAdErrors(errorsJson, "geometry", pickerGeoCoder);
        boolean isEmailError = Views.checkCreateAdErrors(errorsJson, "email", etEmail);
        boolean isUserError = false;
        boolean isUserEmailError = false;

        // isNull is true both for a missing user key and for JSON null. Email can be flagged from
        // either level, but name only from the nested object. If user is not an object,
        // getJSONObject throws, the error is logged and both user flags stay false.
        if(!errorsJson.isNull("user"))
            try {
                JSONObject errorsJsonUser = errorsJson.getJSONObject("user");
                isUserEmailError = Views.checkCreateAdErrors(errorsJsonUser, "email", etEmail);
                isUserError = Views.checkCreateAdErrors(errorsJsonUser, "name", etUserName);
            } catch (JSONException e) {
                Timber.e(e);
            }

        return isCityError || isGeometryError || isEmailError ||
                isUserError || isUserEmailError;
    }

    /**
     * Fills phone, email and name from the author; an empty name is replaced by the text of the
     * R.string.name resource.
     */
    public void bindAuthor(Author author){
        bindPhone(author.getPhone());
        etEmail.setValue(author.getEmail());
        String userName = author.getName();
        if(userName.isEmpty())
            userName = getResources().getString(R.string.name);
        etUserName.setValue(userName);
    }

    /**
     * Updates the shared phone object and redisplays it in the phone picker.
     */
    public void bindPhone(String phoneStr){
        phone.setPhone(phoneStr);
        pickerPhone.setValue(phone);
    }

    public void showEmptyEmailError(String emptyString){
        etEmail.setError(emptyString);
    }

    /**
     * cityClicked and geoCoderClicked receive the current city-to-district multimap held by
     * cityEditableItem.
     */
    public interface IMapContactChangeListener{
        void cityClicked(HashMultimap<Integer, Integer> citiesWithDistricts);
        void geoCoderClicked(GeoPoint geoPoint, HashMultimap<Integer, Integer> citiesWithDistricts);
        void geoPointCleared();
        void nameChanged(String name);
        void emailChanged(String email);
        void phoneClicked();
        void btnFinalActionClicked();
        void onlyEmailSelected();
        void phoneAndEmailSelected();
        void onlyChatSelected();
        void phoneAndChatSelected();
        void onlyPhoneSelected();
    }
}
