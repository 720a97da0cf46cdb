/*
 * Creates a new ad or edits an existing one, keeping the work as a draft AdItem in the activity's
 * Realm under a temporary local id. processAdvertise fetches the advert named in the intent, or
 * makes an empty draft, and fillAdData and fillUserData fill the form; after recreation
 * restoreState reloads the draft by its saved id. Gallery or camera images pass through the
 * cropper into Realm AdImage rows for the draft, shown in a photo adapter and a floor-plan
 * adapter. On send, bindDraftFromUI saves the form into the draft, createOrUpdateAd uploads
 * pending images in order, then creates or edits the ad, and cleanUp deletes the draft and its
 * images.
 */
package tj.somon.somontj;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.InputType;
import android.text.TextUtils;
import android.util.Pair;
import android.util.Patterns;
import android.util.TypedValue;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.StringRes;
import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;
import androidx.core.widget.NestedScrollView;
import androidx.lifecycle.Lifecycle;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.BindViews;
import butterknife.ButterKnife;
import butterknife.Setter;
import butterknife.ViewCollections;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.google.android.gms.maps.model.LatLng;
import com.google.common.collect.HashMultimap;
import com.xwray.groupie.GroupAdapter;
import com.xwray.groupie.GroupieViewHolder;
import com.xwray.groupie.Item;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.canhub.cropper.CropImage;
import com.canhub.cropper.CropImageContract;
import com.canhub.cropper.CropImageContractOptions;
import com.canhub.cropper.CropImageOptions;
import com.canhub.cropper.CropImageView;

import io.reactivex.Observable;
import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;
import io.realm.Realm;
import io.realm.RealmResults;

import kotlin.Unit;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.security.SecureRandom;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.NoSuchElementException;
import java.util.Set;
import java.util.concurrent.atomic.AtomicBoolean;

import javax.inject.Inject;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.HttpException;
import retrofit2.Response;

import timber.log.Timber;

import tj.somon.somontj.di.TokenProvider;
import tj.somon.somontj.domain.entity.Profile;
import tj.somon.somontj.domain.my.advert.interactor.AdvertInteractor;
import tj.somon.somontj.domain.profile.ProfileInteractor;
import tj.somon.somontj.domain.settings.interactor.SettingsInteractor;
import tj.somon.somontj.helper.ErrorHandling;
import tj.somon.somontj.model.AdAttributeDescription;
import tj.somon.somontj.model.AdImage;
import tj.somon.somontj.model.AdItem;
import tj.somon.somontj.model.Author;
import tj.somon.somontj.model.City;
import tj.somon.somontj.extension.CommonExtensionsKt;
import tj.somon.somontj.model.Coordinates;
import tj.somon.somontj.model.District;
import tj.somon.somontj.model.advert.AddImageItem;
import tj.somon.somontj.model.advert.CategoryValue;
import tj.somon.somontj.model.advert.CityEditableItem;
import tj.somon.somontj.model.advert.ImageItem;
import tj.somon.somontj.model.advert.MultiChoice;
import tj.somon.somontj.model.advert.Phone;
import tj.somon.somontj.model.advert.Price;
import tj.somon.somontj.model.advert.StringValue;
import tj.somon.somontj.model.helpers.AdItemHelper;
import tj.somon.somontj.model.interactor.ExtensionsKt;
import tj.somon.somontj.model.interactor.category.CategoryInteractor;
import tj.somon.somontj.presentation.categoies.Category;
import tj.somon.somontj.presentation.categoies.CategoryKt;
import tj.somon.somontj.presentation.pay.PublishAdvertActivity;
import tj.somon.somontj.presentation.pay.PublishScreenOpenSource;
import tj.somon.somontj.realm.Advertises;
import tj.somon.somontj.realm.Categories;
import tj.somon.somontj.realm.Cities;
import tj.somon.somontj.realm.SafeRealm;
import tj.somon.somontj.realm.States;
import tj.somon.somontj.retrofit.ApiService;
import tj.somon.somontj.retrofit.Requests;
import tj.somon.somontj.retrofit.RetrofitApiClient;
import tj.somon.somontj.retrofit.response.ApiSetting;
import tj.somon.somontj.retrofit.response.UploadedImage;
import tj.somon.somontj.statistic.EventLogger;
import tj.somon.somontj.ui.BaseActivity;
import tj.somon.somontj.ui.categories.select.SelectCategoryActivity;
import tj.somon.somontj.ui.city.ChoosePlaceActivity;
import tj.somon.somontj.ui.detail.AdActivity;
import tj.somon.somontj.ui.geopoint.GeoPoint;
import tj.somon.somontj.ui.geopoint.GeoPointMapActivity;
import tj.somon.somontj.ui.geopoint.util.GeoPointArgs;
import tj.somon.somontj.ui.personal.detail.PersonalAdvertActivity;
import tj.somon.somontj.util.CustomFormats;
import tj.somon.somontj.utils.AppSettings;
import tj.somon.somontj.utils.FileUtil;
import tj.somon.somontj.utils.ServerTimeProvider;
import tj.somon.somontj.utils.Strings;
import tj.somon.somontj.utils.Views;
import tj.somon.somontj.view.EditTextComponent;
import tj.somon.somontj.view.Editable;
import tj.somon.somontj.view.PickerComponent;

import static tj.somon.somontj.helper.ErrorHandling.Breadcrumb.Type.NAVIGATION;

/**
 * Screen for both posting and editing. The mode is chosen by whether the intent carries an
 * existing advert id, and the draft's isNewAd flag is then used throughout to pick event names,
 * title handling and the request to send.
 */
public class PreviewOrEditAdActivity extends BaseActivity {

    /**
     * Butter Knife setter that toggles enabled on each view in a collection. onCreate passes false
     * to lock mViews until a draft exists, and enableEditing passes true once the draft is loaded.
     */
    static final Setter<View, Boolean> ENABLED = (view, value, index) -> view.setEnabled(value);

    /**
     * MIME filter for the gallery picker. ACTION_GET_CONTENT then offers only image content.
     */
    public static final  String  IMAGE_DATA_TYPE = "image/*";
    /**
     * Request code for the gallery pick. Its result is forwarded to startCrop.
     */
    private static final int     PICK_IMAGE      = 1;
    /**
     * Bundle key for mCurrentPhotoPath. Saving it lets a recreated activity still crop the camera
     * output when the camera result arrives.
     */
    private static final String  EXTRA_PHOTO_URL = "EXTRA_PHOTO_URL";
    /**
     * Bundle key for the draft's id. restoreState uses it to find the same draft row in Realm.
     */
    private static final String  EXTRA_TEMP_ID   = "EXTRA_TEMP_ID";
    private static final String  EXTRA_HIDE_PHONE = "EXTRA_HIDE_PHONE";
    /**
     * Request code for the preview screen. A RESULT_OK from that screen makes onActivityResult
     * call sendAd.
     */
    public static        int     PREVIEW         = 4;

    /**
     * Panels kept disabled until the draft is ready. onCreate disables them all, and enableEditing
     * re-enables them after processAdvertise or restoreState has a draft.
     */
    @BindViews({com.syverix.uneguimn.R.id.rvImages, R.id.btnSend, R.id.pnlSelectCity, R.id.pnlSelectPhone, R.id.pnlSelectCategory,
            R.id.pnlSelectPrice, R.id.pnlSelectGeoPoint})
    List<View> mViews;

    /**
     * Photo status icon. invalidatePhotoIndicator switches it between a checked circle and an
     * empty circle, depending on whether the photo adapter holds any image.
     */
    @BindView(R.id.ivPhotoCheckMark)
    ImageView            photoCheck;

    @BindView(R.id.pnlEditAd)
    LinearLayout mPnlEditAd;

    @BindView(R.id.rvFloorPlanImages)
    RecyclerView rvFloorPlanImages;

    @BindView(R.id.nsvAdvert)
    NestedScrollView mSvContent;

    @BindView(com.syverix.uneguimn.R.id.rvImages)
    RecyclerView         mRvImages;

    @BindView(R.id.btnSend)
    Button               mSendButton;

    /**
     * Floor-plan status icon. invalidateFloorPlanStatus shows it checked only when the first
     * floor-plan row is an image.
     */
    @BindView(R.id.iconStatus)
    ImageView iconFloorPlanStatus;

    @BindView(R.id.textFloorPlanDescription)
    TextView textFloorPlanDescription;

    @BindView(R.id.pnlAdTittle)
    EditTextComponent    mPnlAdTittle;

    @BindView(R.id.pnlCompanyName)
    EditTextComponent mPnlCompanyName;

    @BindView(R.id.pnlDescription)
    EditTextComponent    mPnlDescription;

    @BindView(R.id.pnlEmail)
    EditTextComponent    mPnlEmail;

    @BindView(R.id.pnlUserName)
    EditTextComponent    mPnlUserName;

    @BindView(R.id.pnlSelectGeoPoint)
    PickerComponent<GeoPoint> mPnlSelectGeoPoint;

    @BindView(R.id.pnlSelectPrice)
    PickerComponent<Price>    mPnlSelectPrice;

    @BindView(R.id.pnlSelectCity)
    PickerComponent<CityEditableItem> mPnlSelectCity;

    @BindView(R.id.pnlSelectPhone)
    PickerComponent<Phone>            mPnlSelectPhone;

    /**
     * Holds the attribute views spawned for the chosen category. findComponent, fillAttributes and
     * addAttributes match each child to an attribute by its Editable key, so each child is
     * expected to implement Editable.
     */
    @BindView(R.id.attributesContainer)
    LinearLayout                      mAttributesContainer;

    @BindView(R.id.pnlSelectCategory)
    PickerComponent<CategoryValue>    mPnlSelectCategory;

    @BindView(R.id.llEditors)
    LinearLayout         mLlEditors;

    @Inject
    AdvertInteractor mAdvertInteractor;

    @SuppressWarnings("unused")
    @BindView(R.id.pnlVideo)
    EditTextComponent mPnlVideo;

    @SuppressWarnings("unused")
    @BindView(R.id.ivLogo)
    ImageView mIvLogo;

    /**
     * Progress overlay. showLoadingProgress shows it, and hideLoadingProgress hides it only while
     * the activity is not finishing.
     */
    @SuppressWarnings("unused")
    @BindView(com.syverix.uneguimn.R.id.loader)
    View mLoader;

    @SuppressWarnings("unused")
    @BindView(R.id.tvInfo)
    TextView mTvInfo;

    @SuppressWarnings("unused")
    @BindView(R.id.adInfoText1)
    TextView adInfoText1;

    @SuppressWarnings("unused")
    @BindView(R.id.adInfoText2)
    TextView adInfoText2;

    /**
     * Contact-mode radio buttons. Job categories show only the email options; other categories
     * show the phone and chat options. bindSwitcherBlock maps the draft's hidePhone and
     * disallowChat flags onto them.
     */
    @BindView(R.id.buttonPhoneChat)
    RadioButton buttonPhoneChat;

    @BindView(R.id.buttonOnlyPhone)
    RadioButton buttonOnlyPhone;

    @BindView(R.id.buttonOnlyChat)
    RadioButton buttonOnlyChat;

    @BindView(R.id.buttonOnlyEmail)
    RadioButton buttonOnlyEmail;

    @BindView(R.id.buttonPhoneEmail)
    RadioButton buttonPhoneEmail;

    /**
     * Wrapper for the floor-plan block. bindFloorPlanBlock shows it only for categories whose
     * floor plan is enabled.
     */
    @BindView(R.id.containerFloorPlan)
    View containerFloorPlan;

    /**
     * Runtime-permission helper, built in onCreate. It is used before the gallery and camera are
     * opened.
     */
    private RxPermissions                        mRxPermissions;

    /**
     * Photo list. While fewer than maxPhotoCount images are present, an AddImageItem sits in the
     * last row and each new ImageItem is inserted just before it.
     */
    private GroupAdapter<GroupieViewHolder> mAdapter;
    /**
     * Floor-plan list. It holds either a lone AddImageItem or the floor-plan image rows; addImage
     * clears it before a new floor plan is added, so it keeps at most one fresh image.
     */
    private GroupAdapter<GroupieViewHolder> floorPlanAdapter;

    @Inject
    ProfileInteractor mProfileInteractor;

    @SuppressWarnings("unused")
    @Inject
    CategoryInteractor mCategoryInteractor;

    @Inject
    SettingsInteractor settingsInteractor;

    /**
     * Path of the file the camera writes to. loadImageFromCamera sets it in the FileUtil file-path
     * form, and the camera result (request code 2) parses it back into a Uri for cropping.
     */
    private String  mCurrentPhotoPath;
    /**
     * Cap on the number of rows in the photo adapter, counting the add button. It starts at 8, and
     * loadUserSettings replaces it with the server's image count when that count is nonzero.
     */
    private int     maxPhotoCount    = 8;
    /**
     * Set when a picker is opened, and read when the crop result arrives, to send the image to the
     * floor-plan list or the photo list. It is reset to false after a successful add.
     */
    private boolean isFloorPlanSelected = false;

    /**
     * Stays false until enableEditing runs. Adapter clicks and the delete handlers return early
     * while it is false, so no image can be touched before the draft exists.
     */
    @SuppressWarnings("FieldCanBeLocal")
    AtomicBoolean clickable = new AtomicBoolean(false);

    /**
     * Last category looked up. fillAdData, selectCategory, onPriceClick, showPriceDialog and
     * bindDraftFromUI each overwrite it, and validateEmail reads whatever value it holds at that
     * moment.
     */
    private Category category;

    /**
     * Subscriptions for user settings and event logging. onStop clears it, which disposes them but
     * leaves the container usable.
     */
    CompositeDisposable     mCompositeDisposable = new CompositeDisposable();

    /**
     * Value objects shown by the picker panels. Code changes their fields and then calls setValue
     * again so the panel redraws; the same instance stays attached for the activity's life.
     */
    private GeoPoint                  mGeoPoint             = new GeoPoint();
    private Price                     mPrice                = new Price();
    private CategoryValue             mCategory             = new CategoryValue();
    private CityEditableItem          mCityEditableItem     = new CityEditableItem();
    private Phone                     mPhone                = new Phone();
    /**
     * Attribute descriptions of the current category, keyed by attribute name. loadAttributesViews
     * fills it, and clearAttributes empties it.
     */
    private Map<String, AdAttributeDescription> mAvailableAttributes  = new HashMap<>();
    /**
     * Working draft. It is null until processAdvertise completes or restoreState runs. After each
     * bindDraftFromUI it is a copyFromRealm copy of the stored row, so it can be changed outside a
     * transaction.
     */
    AdItem                  mDraftItem;

    /**
     * Id of the selected category; -1 means none. loadAttributesViews and onPriceClick use it to
     * look up the category.
     */
    private int               mCategoryId = -1;

    /**
     * Pending cities request, kept so onStop can cancel it.
     */
    private Call<ResponseBody> mCitiesCall;
    /**
     * Non-null while a showErrorDialog dialog is open. This lets only one such dialog show at a
     * time; the OK and cancel handlers set it back to null.
     */
    private AlertDialog.Builder dlgAlert;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Dependency injection must run first, since the interactors are used by the steps below
        // and by the login check's fallback path.
        Application.getInstance().getComponentHolder().getAppComponent().inject(this);
        mRxPermissions = new RxPermissions(this);

        // A logged-out user leaves before setContentView, so no views are bound and none of the
        // later setup runs.
        if (!AppSettings.isLogged()) {
            finishOrLogout();
            return;
        }

        setContentView(R.layout.activity_create_ad);
        ButterKnife.bind(this);
        // Locks the main panels and image lists until a draft exists. enableEditing later reverses
        // both.
        ViewCollections.set(mViews, ENABLED, false);
        mRvImages.setClickable(false);

        // Title length limit of 70 applies until loadUserSettings receives the server's limit and
        // replaces it.
        mPnlAdTittle.setMaxLength(70);
        mPnlAdTittle.setRawInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_SHORT_MESSAGE);
        mPnlAdTittle.setImeOptions(EditorInfo.IME_ACTION_NEXT);
        mPnlDescription.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_MULTI_LINE);

        linkify(mTvInfo, R.string.bottomText1);
        linkify(adInfoText1, R.string.adInfoText1);
        linkify(adInfoText2, R.string.adInfoText2);

        mPnlSelectGeoPoint.setValue(mGeoPoint);
        mPnlSelectGeoPoint.setActionListener(this::onGeoPointClick);

        mPnlSelectCategory.setValue(mCategory);
        mPnlSelectCategory.setActionListener(this::onCategoryClick);
        // Clearing the category removes its attribute views. Passing a null category to
        // processAutoTitle makes the title panel visible and editable again.
        mPnlSelectCategory.setOnClearActionListener(() -> {
            clearAttributes();
            processAutoTitle(null, mDraftItem);
        });

        mPnlSelectPrice.setValue(mPrice);
        mPnlSelectPrice.setActionListener(this::onPriceClick);

        mPnlSelectCity.setValue(mCityEditableItem);
        mPnlSelectCity.setActionListener(this::requestCityAndDistricts);

        mPnlSelectPhone.setValue(mPhone);
        // Marks the phone as a required field on its panel.
        mPnlSelectPhone.setRequired(true);
        mPnlSelectPhone.setActionListener(this::showPhonePicker);

        // Shows the saved city selection at once. The network load then refreshes the city data in
        // the background and is not applied to the panel here.
        loadStoredCities();
        loadCitiesFromNetwork();

        initImageAdapter();
        initFloorPlanImageAdapter();
        enableToolbarWithHomeAsUp();

        // Starts an asynchronous fetch on a fresh start, or restores the draft synchronously from
        // Realm after recreation. Each branch ends by enabling editing and filling the form.
        createDraft(savedInstanceState);
        updateEditorsInputType();

        loadUserSettings();

        // The click lambdas return null because the listener is a Kotlin function expecting Unit.
        // The preview button validates and saves the draft, and the send button runs the full
        // send.
        ExtensionsKt.setSingleOnClickListener(findViewById(R.id.btnPreview), view -> {
            onAdPreviewClick();
            return null;
        });
        ExtensionsKt.setSingleOnClickListener(mSendButton, view -> {
            sendAd();
            return null;
        });
    }

    /**
     * Zips the app settings and the user settings, each fetched on the io scheduler, so both must
     * succeed before either value is applied. On error the defaults stay: title limit 70 and 8
     * photos.
     */
    private void loadUserSettings() {
        mCompositeDisposable.add(
                getApiSettings()
                        .subscribeOn(Schedulers.io())
                        .zipWith(
                                settingsInteractor.userSettings()
                                        .subscribeOn(Schedulers.io()),
                                Pair::new
                        )
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(
                                response -> {
                                    mPnlAdTittle.setMaxLength(response.first.getAdvertTitleMaxLength());
                                    // A server image count of 0 falls back to 8. For example, 12
                                    // gives a cap of 12 adapter rows, and 0 gives 8.
                                    maxPhotoCount = response.second.getAdvertImagesCount() != 0
                                            ? response.second.getAdvertImagesCount() : 8;
                                },
                                throwable -> {
                                    // Nothing
                                }
                        )
        );
    }

    /**
     * Stores each successful settings response into States before returning it to the zip in
     * loadUserSettings.
     */
    private Single<ApiSetting> getApiSettings() {
        return settingsInteractor.settings().doOnSuccess(States::updateFrom);
    }

    @Override
    protected void onStop() {
        // Cancels the cities call and hides the loader before clearing subscriptions, so the
        // overlay does not stay visible when the screen returns.
        cancelNetworkCall();
        hideLoadingProgress();
        mCompositeDisposable.clear();
        super.onStop();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar Up button discards the draft and its images through cleanUp, then finishes
        // with RESULT_CANCELED, the same result as back.
        if (item.getItemId() == android.R.id.home) {
            ErrorHandling.addBreadcrumb("onOptionsItemSelected: " + getClass().getSimpleName() + " (home)", NAVIGATION);
            cleanUp();
            cancel();
            return true;
        } else {
            return super.onOptionsItemSelected(item);
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString(EXTRA_PHOTO_URL, mCurrentPhotoPath);
        if (mDraftItem != null) {
            // Saves the form into Realm before only the draft id is written to the bundle, so
            // restoreState can rebuild everything from that id.
            bindDraftFromUI();
            outState.putInt(EXTRA_TEMP_ID, mDraftItem.getId());
        }
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        // Only the camera path is restored here. The draft itself is restored earlier, in onCreate
        // through createDraft.
        mCurrentPhotoPath = savedInstanceState.getString(EXTRA_PHOTO_URL, null);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Each request code is checked on its own rather than in an else-if chain: 2 camera,
        // PICK_IMAGE gallery, 203 cropper, 3 category chooser, PREVIEW, 464 place chooser and 898
        // map. Any match acts, and the others are skipped.
        super.onActivityResult(requestCode, resultCode, data);

        if (requestCode == 2 && resultCode == RESULT_OK) {
            // The camera wrote its output to the file prepared in loadImageFromCamera, and that
            // image is handed straight to the cropper.
            startCrop(Uri.parse(mCurrentPhotoPath));
        }
        if (requestCode == PICK_IMAGE && resultCode == RESULT_OK && data != null) {
            try {
                Uri pickedImage = data.getData();
                if (pickedImage != null) {
                    // Picked gallery content also goes through the cropper before it becomes an
                    // AdImage. A missing Uri shows the pick-error toast instead.
                    startCrop(pickedImage);
                } else {
                    Toast.makeText(this, getString(R.string.create_ad_pick_image_error), Toast.LENGTH_LONG).show();
                }
            } catch (Exception e) {
                Timber.e(e);
            }
        }
        // Second cropping
        if (requestCode == 203 && resultCode == RESULT_OK) {
            // The cropped content is copied into a temporary JPEG named after the draft id. It is
            // then stored as a local, not yet uploaded image with id -1, in the list chosen by
            // isFloorPlanSelected.
            CropImage.ActivityResult result = data.getParcelableExtra(CropImage.CROP_IMAGE_EXTRA_RESULT);
            Uri sourceUri = result.getUriContent();
            if (sourceUri != null) {
                try {
                    File destinationFile = FileUtil.createTmpFile(this, mDraftItem.getId(), ".jpeg");
                    String cachePath = FileUtil.copy(this, sourceUri, destinationFile);
                    addImage(-1, mDraftItem.getId(), cachePath, true, false, isFloorPlanSelected);
                    // The event name depends on the draft's isNewAd flag, so posting and editing
                    // are counted apart.
                    EventLogger.logEvent(mDraftItem.isNewAd() ? "PostAdViewPhotoAdded" : "EditAdViewPhotoAdded", null);
                    isFloorPlanSelected = false;
                } catch (IOException e) {
                    e.printStackTrace();
                    Toast.makeText(this, getString(R.string.create_ad_pick_image_error), Toast.LENGTH_LONG).show();
                }

            } else {
                Toast.makeText(this, getString(R.string.create_ad_pick_image_error), Toast.LENGTH_LONG).show();
            }
        }
        if (requestCode == 203 && resultCode == CropImage.CROP_IMAGE_ACTIVITY_RESULT_ERROR_CODE) {
            CropImage.ActivityResult result = data.getParcelableExtra(CropImage.CROP_IMAGE_EXTRA_RESULT);
            // Shows the cropper's own error message when it has one, or else the generic
            // pick-error text.
            Exception error = result.getError();
            if (error != null)
                Toast.makeText(this, error.getMessage(), Toast.LENGTH_LONG).show();
            else
                Toast.makeText(this, R.string.create_ad_pick_image_error, Toast.LENGTH_SHORT).show();
        }
        if (3 == requestCode && resultCode == RESULT_OK) {
            if (data == null) {
                Timber.d("Category data is null");
                return;
            }
            // The category chooser returns the picked id in the "id" extra; -1 is used when the
            // extra is absent.
            mCategoryId = data.getIntExtra("id", -1);
            if (null == mDraftItem) {
                ErrorHandling.handleHttpError(new Throwable("Some thing went wrong, draft ad is missed."));
            } else {
                // Passing true marks the call as coming from the chooser, which also clears the
                // free-stuff flag on the price.
                selectCategory(mCategoryId, mDraftItem, true);
            }
        }
        if (PREVIEW == requestCode && resultCode == RESULT_OK) {
            // Confirming the preview sends the draft already saved by onAdPreviewClick, after
            // sendAd runs validation again.
            sendAd();
        }
        if (464 == requestCode && resultCode == RESULT_OK && data != null) {
            // The place chooser returns city-to-district pairs, and these replace the whole
            // selection in mCityEditableItem.
            HashMultimap<Integer, Integer> selectedPlaces = (HashMultimap<Integer, Integer>) data.getSerializableExtra("result.selected.places");
            mCityEditableItem.setCitiesWithDistricts(selectedPlaces);
            mPnlSelectCity.setValue(mCityEditableItem);
        }
        if (898 == requestCode && resultCode == RESULT_OK && data != null) {
            // The map screen returns the chosen coordinates and a place title. Both are stored on
            // mGeoPoint and shown again on its panel.
            LatLng location = data.getParcelableExtra("EXTRA_LAT_LNG");
            String place = data.getStringExtra("EXTRA_PLACE");
            mGeoPoint.setTitle(place);
            mGeoPoint.setLatLng(location);
            mPnlSelectGeoPoint.setValue(mGeoPoint);
        }
    }

    @Override
    public void onBackPressed() {
        ErrorHandling.addBreadcrumb("onBackPressed: " + getClass().getSimpleName(), NAVIGATION);
        // Back also discards the draft and its images before finishing with RESULT_CANCELED.
        cleanUp();
        setResult(RESULT_CANCELED);
        super.onBackPressed();
    }

    /**
     * Opens the cropper with flipping off, no initial padding around the crop window, and the
     * output shrunk to fit inside 1200 by 1200 at quality 100. For example, a 4000 by 3000 crop
     * comes back at 1200 by 900. The result arrives under request code 203.
     */
    public void startCrop(Uri imageUri) {
        CropImageOptions options = new CropImageOptions();
        options.allowFlipping = false;
        options.activityTitle = getString(R.string.activity_edit_photo);
        options.cropMenuCropButtonTitle = getString(R.string.activity_edit_crop_action);
        options.initialCropWindowPaddingRatio = 0;
        options.outputRequestWidth = 1200;
        options.outputRequestHeight = 1200;
        options.outputRequestSizeOptions = CropImageView.RequestSizeOptions.RESIZE_INSIDE;
        options.outputCompressQuality = 100;
        startActivityForResult(new CropImageContract().createIntent(this, new CropImageContractOptions(imageUri, options)), 203);
    }

    public void loadAttributesViews() {
        // Old attribute views are removed first, so switching category never leaves views from the
        // previous one.
        clearAttributes();
        if (mCategoryId == -1) {
            Timber.v("No category");
            return;
        }
        // Loads the attribute descriptions for the category synchronously on the calling thread
        // with blockingGet, then builds one view per description.
        mAvailableAttributes = mCategoryInteractor.getMapAttributesByCategoryId(mCategoryId).blockingGet();
        for (AdAttributeDescription attribute : mAvailableAttributes.values()) {
            switch (attribute.getValueType()) {
                // Integer, float and string attributes become text fields; single choices become
                // single pickers. Any other type goes to spawnMultipleChoice, which adds its view
                // to the container itself.
                case INTEGER:
                case FLOAT:
                case STRING: {
                    EditTextComponent editTextComponent = Views.spawnEditTextView(this, attribute);
                    mAttributesContainer.addView(editTextComponent);
                    break;
                }
                case SINGLE_CHOICE:
                case SINGLE_INTEGER_CHOICE: {
                    PickerComponent<StringValue> pickerComponent = Views.spawnSingleChoice(this, attribute);
                    mAttributesContainer.addView(pickerComponent);
                    break;
                }
                default: {
                    Views.spawnMultipleChoice(this, mAttributesContainer, attribute);
                    break;
                }
            }
        }
        // Forces a layout pass and a redraw of the container and of each of its children, so newly
        // added views show up immediately.
        mPnlEditAd.requestLayout();
        mAttributesContainer.requestLayout();
        mAttributesContainer.postInvalidate();
        mAttributesContainer.invalidate();
        if(mAttributesContainer.getChildCount() > 0) {
            for (int i = 0; i < mAttributesContainer.getChildCount(); i++) {
                View childAt = mAttributesContainer.getChildAt(i);
                childAt.postInvalidate();
            }
        }
    }

    public void removeAttributesViews() {
        if (mAttributesContainer.getChildCount() > 0) {
            mAttributesContainer.removeAllViews();
        }
    }

    /**
     * validateData returns true when the data is invalid. The loader is shown first and hidden
     * again only in that case, because on success createOrUpdateAd hides it in doFinally.
     */
    public void sendAd() {
        showLoadingProgress();

        if (validateData()) {
            hideLoadingProgress();
            return;
        }

        // Blocks further taps on send until createOrUpdateAd's doFinally makes the button
        // clickable again.
        mSendButton.setClickable(false);
        sendCreatedAd(bindDraftFromUI());
    }

    public void sendCreatedAd(AdItem advertDraft) {
        // Rebuilds the draft's list of uploaded image ids from Realm before the upload. Images
        // uploaded during an earlier failed attempt are then kept and not sent twice.
        addAlreadyUploadedImages();
        logEvent(advertDraft);
        createOrUpdateAd(advertDraft);
    }

    /**
     * The server's error body maps field names to arrays of messages. Each field's messages are
     * joined with newlines and set on its panel, or the error is cleared when absent. For example,
     * {"title":["Too long","Invalid"]} puts "Too long\nInvalid" on the title panel.
     */
    public void checkErrors(JSONObject errorJson) {
        checkOnErrors(errorJson, "title", mPnlAdTittle);
        checkOnErrors(errorJson, "description", mPnlDescription);
        checkOnErrors(errorJson, "geometry", mPnlSelectGeoPoint);
        checkOnErrors(errorJson, "rubric", mPnlSelectCategory);
        checkOnErrors(errorJson, "price", mPnlSelectPrice);
        checkOnErrors(errorJson, "video_link", mPnlVideo);

        try {
            // Email and name errors are nested under "user", so they are looked up in that
            // sub-object.
            if (!errorJson.isNull("user")) {
                JSONObject objUser = errorJson.getJSONObject("user");

                checkOnErrors(objUser, "email", mPnlEmail);
                checkOnErrors(objUser, "name", mPnlUserName);
            }

            // Category attributes report their errors at the top level under the attribute's own
            // name. Each one found is shown on its view and in a single error dialog, and the view
            // is scrolled into place.
            for (AdAttributeDescription attr : mAvailableAttributes.values()) {
                String key = attr.getName();
                Editable pnl = findComponent(key);
                if (pnl != null) {
                    if (!errorJson.isNull(key)) {
                        String errText = getErrorString(key, errorJson);
                        if (!TextUtils.isEmpty(errText)) {
                            pnl.setError(errText);
                            showErrorDialog(errText);
                            mSvContent.scrollTo(0, getPosition((View) pnl));
                        } else {
                            pnl.setError(null);
                        }
                    } else {
                        pnl.setError(null);
                    }
                }
            }

            // Errors that belong to no field arrive as an array under "non_field_errors". They are
            // joined with newlines into one dialog.
            if (!errorJson.isNull("non_field_errors")) {
                try {
                    StringBuilder errDesc = new StringBuilder();
                    JSONArray errors = errorJson.getJSONArray("non_field_errors");

                    for (int i = 0; i < errors.length(); i++) {
                        errDesc.append(errors.getString(i)).append(i != errors.length() - 1 ? "\n" : "");
                    }

                    AlertDialogFactory.createDialog(this, errDesc.toString(), "ok", null);
                } catch (JSONException e) {
                    Timber.e(e);
                }
            }
        } catch (JSONException e) {
            Timber.e(e);
        }
    }

    private void onAdPreviewClick() {
        // The same validation as sendAd runs first. The draft is then saved to Realm so the
        // preview screen can load it by id.
        if (validateData()) {
            return;
        }

        AdItem draft = bindDraftFromUI();

        Intent intent = new Intent(this, AdActivity.class);
        intent.putExtra("com.syverix.uneguimn.EXTRA_AD_ITEM_ID", draft.getId());
        // The preview screen is opened with the draft's local id and the isPreview flag. A
        // RESULT_OK from it makes onActivityResult send the ad.
        intent.putExtra("isPreview", true);
        startActivityForResult(intent, PREVIEW);
    }

    public void onGeoPointClick() {
        // The map opens centred on a default point taken from the chosen city or district, or the
        // country centre, with the current point preselected. The result comes back under code
        // 898.
        startActivityForResult(GeoPointMapActivity.getStartIntent(this, new GeoPointArgs(CommonExtensionsKt.toLatLng(tryToDefineDefaultLocation()), getString(R.string.activity_geo_point_title), "", mGeoPoint.getLatLng())), 898);
    }

    public void onPriceClick() {
        // Whether the price dialog uses job mode comes from the selected category; with no
        // category it uses normal mode.
        if (mCategoryId != -1) {
            category = mCategoryInteractor.getCategory(mCategoryId).blockingGet();
            showPriceDialog(category.isJobRubric());
        } else
            showPriceDialog(false);
    }

    @SuppressWarnings("WeakerAccess")
    BigDecimal parsePrice(String price) {
        BigDecimal decimalPrice = null;
        try {
            if (!TextUtils.isEmpty(price)) {
                if (price.endsWith(Character.toString(CustomFormats.getDecimalSeparator()))) {
                    price = price.substring(0, price.length() - 1);
                }
                String roundedValue = new BigDecimal(CustomFormats.parse(price)).setScale(2, RoundingMode.HALF_EVEN).stripTrailingZeros().toPlainString();
                decimalPrice = new BigDecimal(roundedValue);
            }
        } catch (Exception ignored) {
        }
        return decimalPrice;
    }

    private void setRadioButtonsVisibility(boolean isJobRubric, boolean isCanPhoneHide) {
        // Job categories show only the two email options. The others show phone plus chat and
        // phone only, and chat only is shown just when the category allows hiding the phone.
        buttonPhoneChat.setVisibility(isJobRubric ? View.GONE : View.VISIBLE);
        buttonOnlyPhone.setVisibility(isJobRubric ? View.GONE : View.VISIBLE);
        buttonOnlyChat.setVisibility(isJobRubric || !isCanPhoneHide ? View.GONE : View.VISIBLE);

        buttonOnlyEmail.setVisibility(isJobRubric ? View.VISIBLE : View.GONE);
        buttonPhoneEmail.setVisibility(isJobRubric ? View.VISIBLE : View.GONE);
    }

    private void clearRadioButtonsListener() {
        // Removing the listeners first keeps the setChecked calls in bindSwitcherBlock from firing
        // listeners and writing to the draft.
        buttonPhoneChat.setOnCheckedChangeListener(null);
        buttonOnlyPhone.setOnCheckedChangeListener(null);
        buttonOnlyChat.setOnCheckedChangeListener(null);

        buttonOnlyEmail.setOnCheckedChangeListener(null);
        buttonPhoneEmail.setOnCheckedChangeListener(null);
    }

    /**
     * Used when no category is known, since the contact options depend on the category type.
     */
    public void hideAllSwitcherBlock() {
        buttonPhoneChat.setVisibility(View.GONE);
        buttonOnlyPhone.setVisibility(View.GONE);
        buttonOnlyChat.setVisibility(View.GONE);

        buttonOnlyEmail.setVisibility(View.GONE);
        buttonPhoneEmail.setVisibility(View.GONE);
    }

    public void bindFloorPlanBlock(@NonNull Category category) {
        containerFloorPlan.setVisibility(category.isFloorPlanEnable() ? View.VISIBLE : View.GONE);
    }

    /**
     * Checks one button from the flags. For a job category, a hidden phone gives email only,
     * otherwise phone plus email. For other categories, (hidePhone false, disallowChat false)
     * gives phone plus chat, (false, true) gives phone only, (true, false) gives chat only, and
     * (true, true) checks none. Each listener writes its choice into mDraftItem inside a Realm
     * transaction when its button becomes checked.
     */
    public void bindSwitcherBlock(boolean isJobRubric, boolean isHidePhone, boolean isDisallowChat, boolean isCanPhoneHide) {
        clearRadioButtonsListener();
        setRadioButtonsVisibility(isJobRubric, isCanPhoneHide);

        if (isJobRubric) {
            buttonPhoneEmail.setChecked(!isHidePhone);
            buttonPhoneEmail.setOnCheckedChangeListener((buttonView, isChecked) -> {
                if (isChecked) {
                    mRealm.executeTransaction(realm -> {
                        mDraftItem.setHidePhone(false);
                    });
                }
            });

            buttonOnlyEmail.setChecked(isHidePhone);
            buttonOnlyEmail.setOnCheckedChangeListener((buttonView, isChecked) -> {
                if (isChecked) {
                    mRealm.executeTransaction(realm -> {
                        mDraftItem.setHidePhone(true);
                    });
                }
            });

        } else {
            buttonPhoneChat.setChecked(!isHidePhone && !isDisallowChat);
            buttonPhoneChat.setOnCheckedChangeListener((buttonView, isChecked) -> {
                if (isChecked) {
                    mRealm.executeTransaction(realm -> {
                        mDraftItem.setHidePhone(false);
                        mDraftItem.setDisallowChat(false);
                    });
                }
            });

            buttonOnlyPhone.setChecked(!isHidePhone && isDisallowChat);
            buttonOnlyPhone.setOnCheckedChangeListener((buttonView, isChecked) -> {
                if (isChecked) {
                    mRealm.executeTransaction(realm -> {
                        mDraftItem.setHidePhone(false);
                        mDraftItem.setDisallowChat(true);
                    });
                }
            });

            buttonOnlyChat.setChecked(isHidePhone && !isDisallowChat);
            buttonOnlyChat.setOnCheckedChangeListener((buttonView, isChecked) -> {
                if (isChecked) {
                    mRealm.executeTransaction(realm -> {
                        mDraftItem.setHidePhone(true);
                        mDraftItem.setDisallowChat(false);
                    });
                }
            });
        }
    }

    /**
     * Pushes an AdItem into every panel. selectCategory runs before fillAttributes because the
     * attribute views must exist before their stored values can be set into them.
     */
    void fillAdData(AdItem item) {
        mPnlAdTittle.setValue(item.getTitle());
        mPnlDescription.setValue(item.getDescription());
        // Looks up the category synchronously. The price object and the contact options both
        // depend on it.
        category = mCategoryInteractor.getCategory(item.getCategory()).blockingGet();

        mPrice.setPrice(item.getPrice());
        mPrice.setExchange(item.isExchange());
        mPrice.setFreeStuffRubric(item.isFreeStuffRubric());
        mPrice.setNegotiable(item.isNegotiablePrice());
        mPrice.setCategory(category);
        mPnlSelectPrice.setValue(mPrice);

        if (category != null) {
            bindSwitcherBlock(category.isJobRubric(), item.isHidePhone(), item.isDisallowChat(), category.isCanPhoneHide());
            bindFloorPlanBlock(category);
        }

        mPnlVideo.setValue(item.getVideoLink());

        mCityEditableItem.clear();
        int mainCityId = item.getCity();
        int[] cityAllowedDistricts = item.getDistricts();

        HashMultimap<Integer, Integer> citiesWithDistricts = mCityEditableItem.getCitiesWithDistricts();
        // Rebuilds the city selection from the ad's main city and districts. For example, city 5
        // with districts [11, 12] gives {5→11, 5→12}, and city 5 with no districts gives {5→-1},
        // where -1 means no district.
        if (cityAllowedDistricts != null && cityAllowedDistricts.length > 0) {
            for (int districtId : cityAllowedDistricts) {
                citiesWithDistricts.put(mainCityId, districtId);
            }
        } else {
            citiesWithDistricts.put(mainCityId, -1);
        }
        mPnlSelectCity.setValue(mCityEditableItem);

        Coordinates coordinates = item.getCoordinates();
        if (coordinates != null) {
            mGeoPoint.setLatLng(new LatLng(coordinates.getLatitude(), coordinates.getLongitude()));
        } else {
            mGeoPoint.setLatLng(null);
        }
        mPnlSelectGeoPoint.setValue(mGeoPoint);

        // A known category rebuilds the attribute views. An unknown one clears them and resets the
        // category panel to empty.
        if (category != null) {
            selectCategory(item.getCategory(), item);
        } else {
            clearAttributes();
            mCategory.clear();
            mPnlSelectCategory.setValue(mCategory);
        }

        mPnlUserName.setValue(item.getAuthor().getName());
        mPnlEmail.setValue(item.getAuthor().getEmail());

        mPhone.setPhone(item.getPhone());
        mPnlSelectPhone.setValue(mPhone);

        // Decides whether the category may still be changed, then fills the attribute values now
        // that their views exist.
        setCategoryPanelState(item);
        fillAttributes(item);
    }

    void selectCategory(int categoryId, AdItem item) {
        selectCategory(categoryId, item, false);
    }

    /**
     * Looks up the category synchronously, stores it in mCategory, and applies its title rule,
     * contact options and floor-plan block. It then rebuilds the attribute views and gives the
     * price object the category. An id of -1 clears attributes and hides the contact options.
     */
    void selectCategory(int categoryId, AdItem item, boolean isFromChooser) {
        if (mDraftItem != null && mDraftItem.isNewAd()) {
            EventLogger.logEvent("PostAdViewCategoryChoosen", null);
        } else {
            EventLogger.logEvent("EditAdViewCategoryChoosen", null);
        }

        mCategoryId = categoryId;
        if (mCategoryId != -1) {
            category = mCategoryInteractor.getCategory(categoryId).blockingGet();
            if (category != null) {
                mCategory.setRubricId(categoryId);
                mCategory.setTitle(category.getName());
                processAutoTitle(category, item);

                // The contact options are checked from the working draft's flags, not from the
                // passed item, so choices made earlier in this session are kept.
                bindSwitcherBlock(category.isJobRubric(), mDraftItem.isHidePhone(), mDraftItem.isDisallowChat(), category.isCanPhoneHide());
                bindFloorPlanBlock(category);
            } else {
                mCategory.clear();
                hideAllSwitcherBlock();
            }
            loadAttributesViews();
        } else {
            clearAttributes();
            mCategory.clear();
            hideAllSwitcherBlock();
        }
        mPnlSelectCategory.setValue(mCategory);
        mPrice.setCategory(category);
        // Coming from the chooser, the free-stuff flag is cleared so it does not carry over from
        // the earlier category.
        if (isFromChooser) {
            mPrice.setFreeStuffRubric(false);
        }
        mPnlSelectPrice.setValue(mPrice);
    }

    private void logEvent(AdItem advertDraft) {
        // Zips the new-or-edit flag with a category lookup. If the category is missing, toSingle
        // fails and the error only reaches Timber, so no event is logged. Each branch logs a plain
        // event and one tagged with the top-level category.
        Disposable disposable = Single.just(advertDraft.isNewAd())
                .zipWith(mCategoryInteractor.getCategory(advertDraft.getCategory()).toSingle(), Pair::create)
                .observeOn(Schedulers.io())
                .subscribe(pair -> {
                    if (pair.first) { // create ad
                        EventLogger.logYandexEvent("PostAdRequest", Categories.findTopLevelCategory(pair.second));
                        EventLogger.logEvent("PostAdRequest", null, EventLogger.AMPLITUDE);
                    } else {
                        EventLogger.logEvent("EditAdRequest", null, EventLogger.AMPLITUDE);
                        EventLogger.logYandexEvent("EditAdRequest", Categories.findTopLevelCategory(pair.second));
                    }
                }, Timber::e);
        mCompositeDisposable.add(disposable);
    }

    private void showPriceDialog(boolean isJobRubric) {
        // Reloads the category for mCategoryId. Free-stuff pricing is offered only when that
        // category allows it.
        category = mCategoryInteractor.getCategory(mCategoryId).blockingGet();

        AlertDialogFactory.createPriceDialog(
                this,
                false,
                Collections.emptyList(),
                false,
                mAttributesContainer,
                isJobRubric,
                mPrice.isExchange(),
                mPrice.isNegotiable(),
                mPrice.isFreeStuffRubric(),
                category != null && category.getAllowFreeStuff(),
                false,
                mPrice.getPrice(),
                (exchange, negotiable, freeStuffRubric, fromPrice, price, currencyId) -> {
                    // A dialog answer that arrives after the activity starts finishing is dropped.
                    if (isFinishing()) return;
                    mPrice.setExchange(exchange);
                    mPrice.setNegotiable(negotiable);
                    mPrice.setFreeStuffRubric(freeStuffRubric);
                    // The amount is cleared for free stuff, and for a negotiable job price;
                    // otherwise it is parsed from the text. For example, a job category marked
                    // negotiable with "500" typed stores null.
                    mPrice.setPrice(freeStuffRubric || (isJobRubric && negotiable) ?
                            null : parsePrice(price));
                    mPrice.setCategory(category);
                    mPnlSelectPrice.setValue(mPrice);
                });
    }

    /**
     * New ads may always change category. An existing ad is locked to its category once any paid
     * posting, top or paid remaining text, top or paid expiry date, or premium state is present.
     */
    private void setCategoryPanelState(AdItem item) {
        boolean isVisible;
        if (item.isNewAd()) {
            isVisible = true;
        } else {
            boolean isPaidPosting = item.isInPaidPosing();
            boolean isRisingRemain = !TextUtils.isEmpty(item.getTopRemains());
            boolean isPostingRemain = !TextUtils.isEmpty(item.getPaidRemains());
            boolean isRisingProlong = item.getTopRemainsDateTime() != null;
            boolean isPostingProlong = item.getPaidRemainsDateTime() != null;
            boolean isPremium = item.isPremium();
            isVisible = !(isPaidPosting || isRisingRemain || isPostingRemain || isRisingProlong || isPostingProlong || isPremium);
        }

        mPnlSelectCategory.setEnabled(isVisible);
    }

    /**
     * In auto-title categories a new ad hides the title, since bindDraftFromUI fills a
     * placeholder, and an existing ad shows it read-only. Other categories show an editable title.
     */
    private void processAutoTitle(Category category, AdItem item) {
        if (category != null && category.isAutoTitle()) {
            if (item.isNewAd()) {
                mPnlAdTittle.setVisibility(View.GONE);
            } else {
                mPnlAdTittle.setVisibility(View.VISIBLE);
                mPnlAdTittle.setEnabled(false);
            }
        } else {
            mPnlAdTittle.setVisibility(View.VISIBLE);
            mPnlAdTittle.setEnabled(true);
        }
    }

    private void showError500RetryDialog() {
        AlertDialogFactory.createDialog(
                this,
                getString(R.string.dialog_server_error_title, getString(R.string.app_name)),
                getString(R.string.dialog_server_error_description),
                getString(R.string.retry),
                (dialog, which) -> {
                    // Retry runs the whole send again, with validation, saving and the upload of
                    // any images still pending. Dismiss errors are ignored.
                    sendAd();
                    try {
                        dialog.dismiss();
                    } catch (Exception ignored) {
                    }
                },
                getString(R.string.cancel),
                (dialog, which) -> {
                    try {
                        dialog.dismiss();
                    } catch (Exception ignored) {
                    }
                },
                dialog -> {
                }
        );
    }

    /**
     * Same retry flow as the server-error dialog, but with an image-upload title and the text
     * passed in.
     */
    private void showRetryDialog(Activity activity, String errText) {
        AlertDialogFactory.createDialog(
                activity,
                activity.getString(R.string.imageUploadError),
                errText,
                activity.getString(R.string.retry),
                (dialog, which) -> {
                    sendAd();
                    try {
                        dialog.dismiss();
                    } catch (Exception ignored) {
                    }
                },
                activity.getString(R.string.cancel),
                (dialog, which) -> {
                    try {
                        dialog.dismiss();
                    } catch (Exception ignored) {
                    }
                },
                dialog -> {
                }
        );
    }

    private void clearAttributes() {
        // Views and descriptions are cleared together, so findComponent and addAttributes never
        // see one without the other.
        removeAttributesViews();
        mAvailableAttributes.clear();
    }

    /**
     * Parses the stored attributes string into a key-to-value map and sets each value into the
     * matching view. Text views take the raw value, single pickers take the choice whose key
     * matches, and keys with no view or no description are skipped.
     */
    private void fillAttributes(AdItem item) {
        Map<String, String> attributes = AdItem.getAttributesMap(item.getAttributes());
        Set<Map.Entry<String, String>> entries = attributes.entrySet();
        for (Map.Entry<String, String> entry : entries) {
            String key = entry.getKey();
            Editable component = findComponent(key);
            if (component != null) {
                if (component instanceof EditTextComponent) {
                    ((EditTextComponent) component).setValue(entry.getValue());
                } else if (component instanceof PickerComponent) {
                    AdAttributeDescription attrItem = mAvailableAttributes.get(key);
                    if (attrItem == null) continue;
                    switch (attrItem.getValueType()) {
                        case SINGLE_CHOICE:
                        case SINGLE_INTEGER_CHOICE: {
                            PickerComponent<StringValue> singleChoicesComponent = (PickerComponent<StringValue>) component;
                            StringValue choice = Views.getAvailableValuesByKey(attrItem, entry.getValue());
                            singleChoicesComponent.setValue(choice);
                            break;
                        }
                        case MULTIPLE_CHOICE:
                        case MULTIPLE_INTEGER_CHOICE: {
                            PickerComponent<MultiChoice> multiChoicesComponent = (PickerComponent<MultiChoice>) component;
                            MultiChoice multiChoice = new MultiChoice();

                            // A multiple-choice value is a JSON array of choice keys, and each key
                            // is turned into its label. Keys with no label are dropped; for
                            // example, [1,3] with choices {1:"A", 2:"B"} selects only 1→"A".
                            // Malformed JSON leaves the picker unchanged.
                            Map<String, String> choices = attrItem.getFilterChoices();
                            try {
                                JSONArray jsonArray = new JSONArray(entry.getValue());
                                for (int i = 0; i < jsonArray.length(); i++) {

                                    String currentKey = String.valueOf(jsonArray.get(i));
                                    String choiceValue = choices.get(currentKey);

                                    if (!TextUtils.isEmpty(choiceValue)) {
                                        multiChoice.getValue().put(currentKey, choiceValue);
                                    }
                                }


                                multiChoicesComponent.setValue(multiChoice);
                            } catch (JSONException e) {
                                Timber.d(e, "Attributes json array error");
                            }
                            break;
                        }
                    }
                }
            }
        }
    }

    private void checkOnErrors(JSONObject errorJson, String key, EditTextComponent pnl) {
        String errText = getErrorString(key, errorJson);
        // A null result clears the panel's error. A non-null one also scrolls to the panel, so
        // when several fields fail, the last one checked sets the scroll position.
        pnl.setError(errText);
        if (errText != null) {
            mSvContent.scrollTo(0, getPosition(pnl));
        }
    }

    private boolean validateData() {
        // Returns true when the data is invalid. The email check runs first, and when it fails the
        // city check is not run.
        return validateEmail() || verifyCity();
    }

    // Специальная проверка для города
    private boolean verifyCity() {

        HashMultimap<Integer, Integer> citiesWithDistricts = mCityEditableItem.getCitiesWithDistricts();
        if (citiesWithDistricts.size() == 1 && !citiesWithDistricts.containsKey(-1)) {
            return false;
        } else {
            mPnlSelectCity.setError(getString(R.string.not_empy_field));
            mSvContent.scrollTo(0, getPosition(mPnlSelectCity));
            mPnlSelectCity.requestFocus();
            return true;
        }

    }

    private void addAlreadyUploadedImages() {
        // Collects this draft's images already marked uploaded. The id list is reset to an empty
        // string and rebuilt inside one transaction, so it matches Realm exactly.
        RealmResults<AdImage> uploadedImages = mRealm.where(AdImage.class)
                .equalTo("mAdvertId", mDraftItem.getId())
                .equalTo("mUploaded", true)
                .findAll();
        mRealm.beginTransaction();
        mDraftItem.setUpdloadedImages("");
        for (AdImage image : uploadedImages) {
            mDraftItem.addUploadedImageId(image.getImageId());
        }
        mRealm.commitTransaction();
    }

    /**
     * Sets the status to moderating, serializes the draft and sends it to the edit endpoint under
     * the ad's original server id. Any failure is shown through processError and turned into an
     * empty string, which the send chain then filters out so it ends without a second error
     * dialog.
     */
    private Single<String> editAd(AdItem item, Category category) {
        item.setStatus(AdItem.MODERATING);
        return Single.just(item)
                .map(advertDraft -> Pair.create(AdItemHelper.toJsonObject(advertDraft).toString(), advertDraft.getOriginalId()))
                .observeOn(Schedulers.io())
                .flatMap(pair -> Requests.editAdvert(pair.second, pair.first))
                .doAfterSuccess(notUsed -> {
                    EventLogger.logEvent("EditAd", null, EventLogger.AMPLITUDE);
                    EventLogger.logYandexEvent("EditAd", Categories.findTopLevelCategory(category));
                })
                .map(ResponseBody::string)
                .observeOn(AndroidSchedulers.mainThread())
                .onErrorReturn(throwable -> {
                    processError(throwable, "EditAdFail");
                    EventLogger.logYandexEvent("EditAdFail", Categories.findTopLevelCategory(category));
                    return "";
                });
    }

    /**
     * Serializes the draft and posts it as a new ad. Success logs posting events; failure is shown
     * through processError and becomes an empty string, as in editAd.
     */
    private Single<String> createNew(AdItem item, Category category) {
        return Single.just(item)
                .map(AdItemHelper::toJsonObject)
                .map(JSONObject::toString)
                .observeOn(Schedulers.io())
                .flatMap(Requests::createAdRx)
                .doAfterSuccess(value -> {
                    EventLogger.logEvent("PostAd", null, EventLogger.AMPLITUDE);
                    EventLogger.logYandexEvent("PostAd", Categories.findTopLevelCategory(category));
                })
                .map(ResponseBody::string)
                .observeOn(AndroidSchedulers.mainThread())
                .onErrorReturn(throwable -> {
                    processError(throwable, "PostAdFail");
                    EventLogger.logYandexEvent("PostAdFail", Categories.findTopLevelCategory(category));
                    return "";
                });
    }

    /**
     * Scans the attribute container in order and returns the first Editable child whose key equals
     * the given key, or null when none matches.
     */
    private Editable findComponent(String key) {
        int count = mAttributesContainer.getChildCount();
        for (int i = 0; i < count; i++) {
            View view = mAttributesContainer.getChildAt(i);
            if (view instanceof Editable) {
                Editable editable = (Editable) view;
                if (editable.getKey().equals(key)) {
                    return editable;
                }
            }
        }
        return null;

    }

    private void showErrorDialog(String errDescription) {
        // Empty text is ignored, and a second call while a dialog is open does nothing, so a burst
        // of attribute errors shows one dialog.
        if (!TextUtils.isEmpty(errDescription) && null == dlgAlert) {
            dlgAlert = new AlertDialog.Builder(this);
            dlgAlert.setMessage(errDescription);
            dlgAlert.setPositiveButton("OK", (dialog, which) -> {
                if (null != dlgAlert) {
                    dlgAlert = null;
                }
            });
            dlgAlert.setCancelable(true);
            dlgAlert.setOnCancelListener((dialog) -> {
                if (null != dlgAlert) {
                    dlgAlert = null;
                }
            });
            dlgAlert.show();
        }
    }

    private void initFloorPlanImageAdapter() {
        floorPlanAdapter = new GroupAdapter<>();
        floorPlanAdapter.add(new AddImageItem());
        // Every row click opens the picker in floor-plan mode, whether the row is the add button
        // or an image.
        floorPlanAdapter.setOnItemClickListener((item, v) -> {
            if (!clickable.get()) {
                return;
            }
            showImagePickers(true);
        });

        rvFloorPlanImages.setAdapter(floorPlanAdapter);
    }

    /** The delete button of a floor-plan image row. */
    private Unit onFloorPlanImageDelete(AdImage adImage) {
        if (!clickable.get()) {
            return Unit.INSTANCE;
        }
        if (adImage.isValid() && adImage.isLocal()) {
            String path = adImage.getUrl();
            File fileAd = new File(FileUtil.convertFilePathToPath(path));
            if (!fileAd.delete()) {
                fileAd.deleteOnExit();
            }
        }
        floorPlanAdapter.remove(findImageItem(floorPlanAdapter, adImage));
        mRealm.executeTransaction(realm -> {
            if (adImage.isValid()) {
                adImage.deleteFromRealm();
            }
        });

        bindFloorPlanDescription(false);
        floorPlanAdapter.add(new AddImageItem());
        invalidateFloorPlanStatus();
        return Unit.INSTANCE;
    }

    private void initImageAdapter() {
        // Photos scroll horizontally. The add button is placed before the click listener is
        // attached, and only the add button opens the picker.
        mRvImages.setLayoutManager(new LinearLayoutManager(this, RecyclerView.HORIZONTAL, false));

        mAdapter = new GroupAdapter<>();
        addAddImageButtonIfNeed();
        mAdapter.setOnItemClickListener((item, v) -> {
            if (!clickable.get()) {
                return;
            }
            if (item instanceof AddImageItem) {
                showImagePickers(false);
            }
        });

        mRvImages.setAdapter(mAdapter);
    }

    /** The delete button of a photo row. */
    private Unit onImageDelete(AdImage adImage) {
        if (!clickable.get()) {
            return Unit.INSTANCE;
        }
        if (adImage.isValid() && adImage.isLocal()) {
            String path = adImage.getUrl();
            File fileAd = new File(FileUtil.convertFilePathToPath(path));
            if (!fileAd.delete()) {
                fileAd.deleteOnExit();
            }
        }
        mAdapter.remove(findImageItem(mAdapter, adImage));
        mRealm.executeTransaction(realm -> {
            if (adImage.isValid()) {
                adImage.deleteFromRealm();
            }
        });
        addAddImageButtonIfNeed();
        invalidatePhotoIndicator(isHaveImages());
        return Unit.INSTANCE;
    }

    /** The row of the given image in the adapter. */
    private static Item<?> findImageItem(GroupAdapter<GroupieViewHolder> adapter, AdImage adImage) {
        for (int i = 0; i < adapter.getItemCount(); i++) {
            Item<?> item = adapter.getItem(i);
            if (item instanceof ImageItem && ((ImageItem) item).getAdImage() == adImage) {
                return item;
            }
        }
        return null;
    }

    private void addAddImageButtonIfNeed() {
        // Adds the add button only if none is present and the adapter is not over the cap. For
        // example, with a cap of 8, deleting one of 8 photos leaves 7 rows, so the button comes
        // back as the 8th row.
        if (mAdapter.getItemCount() > maxPhotoCount) {
            return;
        }

        boolean addNeed = true;
        for (int i = 0; i < mAdapter.getItemCount(); i++) {
            if (mAdapter.getItem(i) instanceof AddImageItem) {
                addNeed = false;
                break;
            }
        }
        if (addNeed) {
            mAdapter.add(new AddImageItem());
        }
    }

    private boolean isHaveImages() {
        // Greater than 1 because one row is normally the add button, so a single photo plus the
        // button counts as having images.
        return mAdapter.getItemCount() > 1;
    }

    private void invalidatePhotoIndicator(boolean isHaveImages) {
        photoCheck.setImageResource(isHaveImages ? R.drawable.ic_check_circle_24dp : R.drawable.ic_circle_24dp);
    }

    private void invalidateFloorPlanStatus() {
        // Only the first row is checked, since the floor-plan list holds either the add button or
        // images.
        boolean isHaveFloorPlanImage = floorPlanAdapter.getItemCount() > 0 && floorPlanAdapter.getItem(0) instanceof ImageItem;
        iconFloorPlanStatus.setImageResource(isHaveFloorPlanImage ? R.drawable.ic_check_circle_24dp : R.drawable.ic_circle_24dp);
    }

    private void showImagePickers(boolean isFloorPlanSelected) {
        AlertDialogFactory.createListDialog(
                this,
                null,
                new String[]{
                        getString(R.string.addImageGallery),
                        getString(R.string.addImageCamera)
                },
                (dialog, which) -> {
                    // Index 0 is the gallery and index 1 the camera, matching the order of the
                    // labels above.
                    switch (which) {
                        case 0:
                            loadImageFromStorage(isFloorPlanSelected);
                            break;
                        case 1:
                            loadImageFromCamera(isFloorPlanSelected);
                            break;
                        default:
                            break;
                    }
                }
        );
    }

    /**
     * Runs in one transaction, so replacing a floor plan and storing the new one commit together.
     * The timestamp lets processUploadedImage find this row again after upload, and the id is -1
     * for new local files or the server id for images already uploaded.
     */
    private void addImage(final int id, final int advertId, final String path, final boolean isLocalFile, final boolean isUploaded, boolean isFloorPlan) {
        mRealm.executeTransaction(realm -> {
            if (isFloorPlan) {
                clearFloorPlanImages();
            }
            AdImage adImage = new AdImage(path, isLocalFile, advertId);
            adImage.setUploaded(isUploaded);
            adImage.setImageId(id);
            adImage.setFloorPlan(isFloorPlan);
            adImage.setTimestamp(System.currentTimeMillis());
            // The adapter row holds the managed copy, so its delete handler can remove the Realm
            // record directly.
            AdImage realmAdImage = realm.copyToRealm(adImage);
            if (isFloorPlan) {
                addToFloorPlanAdapter(realmAdImage);
            } else {
                addToAdapter(realmAdImage);
            }

        });
    }

    private void clearFloorPlanImages() {
        // Must run inside a transaction, because deleteAllFromRealm writes. addImage calls it from
        // within its own.
        floorPlanAdapter.clear();
        getImages(true).deleteAllFromRealm();
    }

    private void addToFloorPlanAdapter(AdImage image) {
        floorPlanAdapter.add(new ImageItem(image, true, this::onFloorPlanImageDelete));
        bindFloorPlanDescription(floorPlanAdapter.getItemCount() > 0);
        invalidateFloorPlanStatus();
    }

    private void addToAdapter(AdImage image) {
        // Inserts before the last row, which is the add button. For example, with a cap of 8, 7
        // photos plus the button: the 8th photo makes 9 rows, so the row at index 8, the button,
        // is removed and 8 photos remain.
        int count = mAdapter.getItemCount();
        mAdapter.add(count - 1, new ImageItem(image, false, this::onImageDelete));
        if (mAdapter.getItemCount() > maxPhotoCount) {
            mAdapter.remove(mAdapter.getItem(maxPhotoCount));
        }
        invalidatePhotoIndicator(isHaveImages());
    }

    private void loadImageFromStorage(boolean isFloorPlanSelected) {
        // Remembers the mode for the crop result. Nothing opens if storage permission is denied.
        this.isFloorPlanSelected = isFloorPlanSelected;
        disposeOnStop(mRxPermissions
                .request(Manifest.permission.READ_EXTERNAL_STORAGE)
                .subscribe(isPermissionGranted -> {
                    if (isPermissionGranted) {
                        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
                        intent.setType(IMAGE_DATA_TYPE);
                        intent.addCategory(Intent.CATEGORY_OPENABLE);
                        startActivityForResult(intent, PICK_IMAGE);
                    }
                }));
    }

    private void loadImageFromCamera(boolean isFloorPlanSelected) {
        // Camera output goes to a temporary file for this draft, exposed through the app's
        // FileProvider. Each app that can handle the capture intent is granted read and write
        // access to that Uri. The result returns under request code 2, and nothing happens if
        // permission is denied or no camera app resolves.
        this.isFloorPlanSelected = isFloorPlanSelected;
        disposeOnStop(mRxPermissions
                .request(Manifest.permission.CAMERA)
                .subscribe(isPermissionGranted -> {
                    if (isPermissionGranted) {
                        Intent takePictureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                        if (takePictureIntent.resolveActivity(getPackageManager()) != null) {
                            File photoFile = FileUtil.createTmpFile(this, mDraftItem.getId(), "jpg");
                            mCurrentPhotoPath = FileUtil.convertPathToFilePath(photoFile.getAbsolutePath());
                            Uri uriForImage = FileProvider.getUriForFile(getApplicationContext(),getApplicationContext().getPackageName() + ".fileprovider", photoFile);
                            takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT, uriForImage);
                            List<ResolveInfo> resInfoList = getPackageManager().queryIntentActivities(takePictureIntent, PackageManager.MATCH_DEFAULT_ONLY);
                            for (ResolveInfo resolveInfo : resInfoList) {
                                String packageName = resolveInfo.activityInfo.packageName;
                                grantUriPermission(packageName, uriForImage, Intent.FLAG_GRANT_WRITE_URI_PERMISSION | Intent.FLAG_GRANT_READ_URI_PERMISSION);
                            }
                            startActivityForResult(takePictureIntent, 2);
                        }
                    }
                }));

    }

    private void showPhonePicker() {
        // Lists every phone on the profile. The tapped index picks the same entry from that list.
        disposeOnStop(mProfileInteractor.getProfile(false)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(profile -> {
                    List<String> phones = profile.getAllPhones();
                    final String[] numbers = phones.toArray(new String[0]);
                    AlertDialogFactory.createListDialog(this, getString(R.string.edit_ad_choose_phone_dialog_title), numbers, (dialog, which) -> {
                        mPhone.setPhone(phones.get(which));
                        mPnlSelectPhone.setValue(mPhone);
                        try {
                            dialog.dismiss();
                        } catch (Exception ignored) {
                        }
                    });
                }, ErrorHandling::handleWarningException));
    }

    /**
     * Copies every panel into mDraftItem, stores it with copyToRealmOrUpdate, then reads the row
     * back and keeps a detached copy. sendAd, onAdPreviewClick and onSaveInstanceState all go
     * through it.
     */
    private AdItem bindDraftFromUI() {
        mDraftItem.setCategory(mCategory.getRubricId());
        category = mCategoryInteractor.getCategory(mCategory.getRubricId()).blockingGet();
        if (category != null && mDraftItem.isNewAd() && category.isAutoTitle()) {
            // For a new ad in an auto-title category, a fixed placeholder title is sent. Existing
            // ads keep the text of the read-only title panel.
            mDraftItem.setTitle("AutoTitle");
        } else {
            mDraftItem.setTitle(mPnlAdTittle.getValue().trim());
        }

        mDraftItem.setDescription(mPnlDescription.getValue());

        LatLng latLng = mGeoPoint.getLatLng();
        if (latLng != null) {
            Coordinates coordinates = new Coordinates();
            coordinates.setLatitude(latLng.latitude);
            coordinates.setLongitude(latLng.longitude);
            mDraftItem.setCoordinates(coordinates);
        } else {
            mDraftItem.setCoordinates(null);
        }

        HashMultimap<Integer, Integer> citiesWithDistricts = mCityEditableItem.getCitiesWithDistricts();
        // Each pair overwrites the city and district, so with several pairs only the last one
        // visited remains. verifyCity keeps sends to a single pair.
        for (Map.Entry<Integer, Integer> entry : citiesWithDistricts.entries()) {
            int cityId = entry.getKey();
            int districtId = entry.getValue();

            mDraftItem.setCity(cityId);
            // -1 as a district marks a city chosen without a district, so the draft's earlier
            // district is cleared.
            if (districtId != -1) {
                mDraftItem.setCityDistricts(String.valueOf(districtId));
            } else {
                mDraftItem.setCityDistricts("");
            }
        }

        mDraftItem.setExchange(mPrice.isExchange());
        mDraftItem.setFreeStuffRubric(mPrice.isFreeStuffRubric());
        BigDecimal amount = mPrice.getPrice();
        // For values made by parsePrice, which rebuilds the number from a plain string, toString
        // gives plain digits such as 100 rather than 1E+2.
        mDraftItem.setPrice(amount != null ? amount.toString() : null);
        mDraftItem.setNegotiablePrice(mPrice.isNegotiable());

        // A job category sets only hidePhone, from the email-only button. Other categories update
        // both flags only when one of the three options is checked; otherwise the draft keeps its
        // flags.
        if (category != null) {
            if (category.isJobRubric()) {
                mDraftItem.setHidePhone(buttonOnlyEmail.isChecked());
            } else {
                if (buttonPhoneChat.isChecked()) {
                    mDraftItem.setHidePhone(false);
                    mDraftItem.setDisallowChat(false);
                } else if (buttonOnlyPhone.isChecked()){
                    mDraftItem.setHidePhone(false);
                    mDraftItem.setDisallowChat(true);
                } else if (buttonOnlyChat.isChecked()) {
                    mDraftItem.setHidePhone(true);
                    mDraftItem.setDisallowChat(false);
                }
            }
        } else {
            hideAllSwitcherBlock();
        }

        mDraftItem.setPhone(mPhone.getPhone());
        String email = mPnlEmail.getValue();
        mDraftItem.setVideoLink(mPnlVideo.getValue());

        Author author = mDraftItem.getAuthor();
        author.setEmail(email);
        author.setName(mPnlUserName.getValue());
        author.setPhone(mPhone.getPhone());

        addAttributes(mDraftItem);
        ErrorHandling.addBreadcrumb("bindDraftFromUI: (before save)" + mDraftItem.getId(), NAVIGATION);
        isRealmLive();

        mRealm.executeTransaction(
                realm -> {
                    mRealm.copyToRealmOrUpdate(mDraftItem);
                });

        // Brings the Realm instance up to date before the lookup below reads the row just written.
        mRealm.refresh();

        AdItem foundAdItem = findAdItemById(mDraftItem.getId(), mRealm);
        ErrorHandling.addBreadcrumb("bindDraftFromUI (after ->found): " +
                (foundAdItem == null ? "Not found!!!" : foundAdItem.getId()), NAVIGATION);

        // A detached copy can be changed later outside a transaction, which a managed object would
        // not allow.
        mDraftItem = mRealm.copyFromRealm(foundAdItem);

        return mDraftItem;
    }

    private void isRealmLive() {
        // Reopens mRealm from SafeRealm when it is null or already closed, before the save
        // transaction uses it.
        if (mRealm == null || mRealm.isClosed()) {
            mRealm = SafeRealm.get().getRealm();
        }
    }

    /**
     * Builds a JSON object keyed by attribute name. Text is included only when non-empty, a single
     * choice stores its key, and a multiple choice stores an array of selected keys, e.g.
     * {"rooms":"3","type":"2","features":["1","4"]}. With no attribute views the draft's previous
     * attributes are kept.
     */
    private void addAttributes(AdItem advertDraft) {
        try {

            int count = mAttributesContainer.getChildCount();
            if (count > 0) {
                JSONObject attributesJson = new JSONObject();
                for (int i = 0; i < count; i++) {
                    View view = mAttributesContainer.getChildAt(i);
                    Editable editable = (Editable) view;
                    String key = editable.getKey();
                    AdAttributeDescription attrItem = mAvailableAttributes.get(key);
                    if (editable instanceof EditTextComponent) {
                        EditTextComponent editText = (EditTextComponent) view;
                        String editTextValue = editText.getValue();
                        if (!TextUtils.isEmpty(editTextValue)) {
                            attributesJson.put(key, editTextValue);
                        }

                    } else if (editable instanceof PickerComponent) {
                        PickerComponent picker = (PickerComponent) view;
                        PickerComponent.EditableItem pickerValue = picker.getValue();
                        switch (attrItem.getValueType()) {
                            case SINGLE_CHOICE:
                            case SINGLE_INTEGER_CHOICE: {
                                if (pickerValue != null && pickerValue.isValid()) {
                                    StringValue value = (StringValue) pickerValue;
                                    attributesJson.put(key, value.getKey());
                                }
                                break;
                            }


                            case MULTIPLE_CHOICE:
                            case MULTIPLE_INTEGER_CHOICE: {
                                if (pickerValue != null && pickerValue.isValid()) {
                                    MultiChoice value = (MultiChoice) pickerValue;
                                    attributesJson.put(key, new JSONArray(value.getValue().keySet()));
                                }
                                break;
                            }
                        }
                    }
                }
                advertDraft.setAttributes(attributesJson.toString());
            }
        } catch (JSONException e) {
            Timber.d("Create Ad Json exception %s", e.getMessage());
        }
    }

    private boolean validateEmail() {

        // Blocks only the email-only contact mode of a job category, where a missing or malformed
        // email would leave no contact. Other modes pass even with an empty email.
        String email = mPnlEmail.getValue();
        boolean emailValueIsEmpty = (email == null) || (email.isEmpty());
        boolean patternTest = !emailValueIsEmpty && Patterns.EMAIL_ADDRESS.matcher(email).matches();
        boolean emailInvalid = (emailValueIsEmpty || !patternTest);
        if ((category != null) && (category.isJobRubric()) && (mDraftItem.isHidePhone()) && (emailInvalid)) {
            AlertDialogFactory.createDialog(this, getString(R.string.not_found_email), getString(R.string.alertOKButton), null);
            mPnlEmail.setError(getString(R.string.ad_contact_empty_email));
            mPnlEmail.requestFocus();
            return true;
        }

        return false;
    }

    private void onCategoryClick() {
        // The category chooser returns its result under request code 3.
        startActivityForResult(SelectCategoryActivity.Companion.getStartIntent(this, true, false), 3);
    }

    private void checkOnErrors(JSONObject errorJson, String key, PickerComponent pnl) {
        String errText = getErrorString(key, errorJson);
        // For pickers, an empty message is treated like none and clears the error.
        if (!TextUtils.isEmpty(errText)) {
            pnl.setError(errText);
            mSvContent.scrollTo(0, getPosition(pnl));
        } else {
            pnl.setError(null);
        }
    }

    /**
     * Joins the array under the key with newlines. Returns null when the key is absent, null, or
     * not an array of strings.
     */
    private String getErrorString(String key, JSONObject json) {
        StringBuilder errText = new StringBuilder();
        if (!json.isNull(key)) {
            try {
                JSONArray errors = json.getJSONArray(key);
                for (int i = 0; i < errors.length(); i++) {
                    errText.append(errors.getString(i)).append(i != errors.length() - 1 ? "\n" : "");
                }
                return errText.toString();
            } catch (JSONException e) {
                Timber.e(e);
            }
        }
        return null;
    }

    private void linkify(TextView view, @StringRes int resId) {
        // Renders the HTML string resource and makes its links clickable in the app's link colour.
        view.setText(Strings.fromHtml(getString(resId)));
        Views.linkify(view, true, ContextCompat.getColor(this, R.color.urlspan_color));
    }

    private void createDraft(Bundle savedInstanceState) {
        // A null bundle means a fresh start.
        if (savedInstanceState == null) {
            processAdvertise();
        } else {
            restoreState(savedInstanceState);
        }
    }

    /**
     * Synchronous path: the profile is fetched with blockingGet, and the draft is found by its
     * saved id or a new empty one is made with that id. The photo and floor-plan lists are rebuilt
     * from Realm before the form is filled.
     */
    private void restoreState(@NonNull Bundle savedInstanceState) {
        int adId = savedInstanceState.getInt(EXTRA_TEMP_ID);
        Profile profile = mProfileInteractor.getProfile().blockingGet();
        mDraftItem = restoreDraft(mRealm, adId, profile);
        ErrorHandling.addBreadcrumb("restoreState: Ad: " + (mDraftItem != null), NAVIGATION);
        // Sets the photo indicator from the draft's stored image ids.
        invalidatePhotoIndicator(!mDraftItem.getImagesIds().isEmpty());

        RealmResults<AdImage> storedImages = getImages(false);
        for (AdImage image : storedImages) {
            addToAdapter(image);
        }

        RealmResults<AdImage> storedFloorPlanImages = getImages(true);
        // Clears the floor-plan list first, then shows either its stored images or a lone add
        // button.
        floorPlanAdapter.clear();
        if (storedFloorPlanImages.isEmpty()) {
            floorPlanAdapter.add(new AddImageItem());
        } else {
            for (AdImage imageItem : storedFloorPlanImages) {
                floorPlanAdapter.add(new ImageItem(imageItem, true, this::onFloorPlanImageDelete));
            }
        }
        invalidateFloorPlanStatus();

        enableEditing();
        fillAdData(mDraftItem);
        fillUserData(profile, mDraftItem);
    }

    private RealmResults<AdImage> getImages(boolean isFloorPlan) {
        // Returns the draft's image rows filtered by the floor-plan flag. With no draft, id -1 is
        // used.
        return mRealm.where(AdImage.class)
                .equalTo("mAdvertId", mDraftItem == null ? -1 : mDraftItem.getId())
                .equalTo("isFloorPlan", isFloorPlan)
                .findAll();
    }

    /**
     * Asynchronous path for a fresh start. An intent id means edit: the advert is fetched, stored
     * through Advertises and turned into a draft. No id means a new, empty draft under a local id.
     * The profile is fetched alongside in both cases.
     */
    private void processAdvertise() {
        mPnlSelectCategory.setEnabled(false);
        showLoadingProgress();

        Single<Profile> profileSingle = mProfileInteractor.getProfile(true)
                .subscribeOn(Schedulers.io());

        Intent intent = getIntent();
        int originalId = intent.getIntExtra("com.syverix.uneguimn.EXTRA_AD_ITEM_ID", -1);
        if (originalId != -1) {
            EventLogger.logEvent("EditAdView", null);
        } else {
            EventLogger.logEvent("PostAdView", null);
        }

        Single<Pair<AdItem, Profile>> single;
        if (originalId != -1) {
            ErrorHandling.addBreadcrumb("processAdvertise: real Ad: " + originalId, NAVIGATION);
            single = Single.just(originalId)
                    .flatMap(id -> Requests.myAdvertiseRx(id).subscribeOn(Schedulers.io()))
                    .map(responseBody -> Advertises.createOrUpdateAd(responseBody.string()))
                    .zipWith(profileSingle, Pair::create)
                    .flatMap(pair -> {
                        AdItem adItem = pair.first;
                        // An ad under moderation that is not editable ends the flow with
                        // FinishException. That error opens a read-only message whose dismissal
                        // closes the screen.
                        if (adItem.getAdStatus() == AdItem.MODERATING && !adItem.is_editable()) {
                            Timber.w("Объявление %s на модерации и не редактируемое - ВЫХОД из редактора", originalId);
                            return Single.error(new FinishException());
                        }

                        Profile profile = pair.second;
                        AdItem createdDraft = createDraftForExistsAd(adItem, profile);
                        return Single.just(Pair.create(createdDraft, profile));
                    });
        } else {
            ErrorHandling.addBreadcrumb("processAdvertise: new Ad: " + originalId, NAVIGATION);
            single = Single.just(generateLocalId())
                    .zipWith(profileSingle, Pair::create)
                    .map(pair -> Pair.create(createNewDraftAd(pair.first, pair.second), pair.second));
        }

        // bindPhotoBlock runs on the main thread, where mRealm is used, before the draft is stored
        // and the form is filled. Every outcome hides the loader.
        disposeOnDestroy(single
                .observeOn(AndroidSchedulers.mainThread())
                .map(pair -> {
                    bindPhotoBlock(pair.first);
                    return pair;
                })
                .observeOn(AndroidSchedulers.mainThread())
                .doFinally(this::hideLoadingProgress)
                .subscribeOn(Schedulers.io())
                .subscribe(
                        pair -> {
                            mDraftItem = pair.first;
                            ErrorHandling.addBreadcrumb("processAdvertise: created " +
                                    String.valueOf(mDraftItem.getId()), NAVIGATION);

                            enableEditing();
                            fillAdData(pair.first);
                            fillUserData(pair.second, pair.first);
                        }, throwable -> {
                            ErrorHandling.addBreadcrumb("processAdvertise: http error " + throwable.getMessage(), NAVIGATION);
                            if (throwable instanceof FinishException) {
                                proceedAdUpdateError(R.string.error_message_edit_readonly_moderating_ad_failed);
                            } else {
                                ErrorHandling.handleHttpError(throwable);
                                proceedAdUpdateError(R.string.error_message_socket_timeout);
                            }
                        }));
    }

    /**
     * Stores every server image as an uploaded, non-local row that keeps its server id, in the
     * floor-plan or photo list by its flag, then refreshes the description and both indicators.
     */
    private void bindPhotoBlock(AdItem adItem) {
        boolean isHaveFloorPlanImage = false;

        for (AdImage image : adItem.getImages()) {
            if (image.isFloorPlan()) {
                isHaveFloorPlanImage = true;
            }
            addImage(image.getImageId(), adItem.getId(), image.getUrl(), false, true, image.isFloorPlan());
        }

        bindFloorPlanDescription(isHaveFloorPlanImage);
        invalidatePhotoIndicator(isHaveImages());
        invalidateFloorPlanStatus();
    }

    private void bindFloorPlanDescription(boolean isHaveFloorPlanImage) {
        textFloorPlanDescription.setText(isHaveFloorPlanImage ? R.string.floor_plan_description : R.string.floor_plan_empty_description);
    }

    /**
     * Re-enables the panels and lets the image lists accept clicks.
     */
    private void enableEditing() {
        ViewCollections.set(mViews, ENABLED, true);
        clickable.set(true);
    }

    @NonNull
    private AdItem restoreDraft(Realm realm, int adId, Profile profile) {
        AdItem foundDraft = findAdItemById(adId, realm);
        if (foundDraft == null) {
            AdItem newAd = createNewDraftAd(adId, profile);
            ErrorHandling.addBreadcrumb("restoreDraft: createNew " + newAd, NAVIGATION);
            return newAd;
        } else {
            AdItem detachedAd = realm.copyFromRealm(foundDraft);
            ErrorHandling.addBreadcrumb("restoreDraft: detached " + detachedAd, NAVIGATION);
            return detachedAd;
        }
    }

    private int generateLocalId() {
        // The result is never positive. For example, 12345 gives -12345, -77 stays -77, and 0
        // gives 0. Integer.MIN_VALUE overflows in abs and again in the negation, and comes back
        // unchanged and still negative.
        return Math.abs(new SecureRandom().nextInt()) * -1;
    }

    @NonNull
    private AdItem createDraftForExistsAd(AdItem adItem, Profile profile) {
        int temporaryId = generateLocalId();
        if (adItem == null) {
            return createNewDraftAd(temporaryId, profile);
        } else {
            int originalId = adItem.getId();
            adItem.setId(temporaryId);
            adItem.setOriginalId(originalId);
            return adItem;
        }
    }

    private AdItem findAdItemById(int id, Realm realm) {
        return realm.where(AdItem.class).equalTo("id", id).findFirst();
    }

    @NonNull
    private AdItem createNewDraftAd(int temporaryId, Profile profile) {
        AdItem adItem = new AdItem(temporaryId);
        adItem.setOriginalId(temporaryId);

        Author author = new Author();
        author.setId(profile.getId());
        author.setName(profile.getName());
        author.setEmail(profile.getEmail());
        author.setPhone(profile.getPhone());

        adItem.setAuthor(author);
        return adItem;
    }

    /**
     * For each chosen pair, a district's coordinates are used when found; a city's are used only
     * while nothing has been found. When nothing is found at all, the country centre from
     * dimension resources is used. For example, {5→-1} yields city 5's stored coordinates.
     */
    private Coordinates tryToDefineDefaultLocation() {
        Coordinates defaultCoordinates = null;
        HashMultimap<Integer, Integer> citiesWithDistricts = mCityEditableItem.getCitiesWithDistricts();
        for (Map.Entry<Integer, Integer> entry : citiesWithDistricts.entries()) {
            int cityId = entry.getKey();
            int districtId = entry.getValue();
            if (districtId != -1) {
                District district = mRealm.where(District.class).equalTo("id", districtId).findFirst();
                if (district != null) {
                    defaultCoordinates = district.getCoordinates();
                }
            }
            if (defaultCoordinates == null) {
                City city = mRealm.where(City.class).equalTo("id", cityId).findFirst();
                if (city != null) {
                    defaultCoordinates = city.getCoordinates();
                }
            }
        }
        if (defaultCoordinates == null) {
            defaultCoordinates = new Coordinates();
            TypedValue res = new TypedValue();
            getResources().getValue(R.dimen.country_center_lat, res, true);
            defaultCoordinates.setLatitude(res.getFloat());
            getResources().getValue(R.dimen.country_center_lng, res, true);
            defaultCoordinates.setLongitude(res.getFloat());
        }
        return defaultCoordinates;
    }

    private void proceedAdUpdateError(@StringRes int message) {
        // Dismissing this dialog in any way finishes the screen with RESULT_CANCELED.
        AlertDialogFactory.createDialog(this, getString(message), getString(R.string.alertOKButton), (dialog, which) -> dialog.dismiss(), null, null, dialog -> cancel());
    }

    private void cancel() {
        setResult(RESULT_CANCELED);
        finish();
    }

    private void fillUserData(Profile user, AdItem draftItem) {
        // Skipped when the screen is finishing or already destroyed, since the result may arrive
        // late.
        if (isFinishing() || !getLifecycle().getCurrentState().isAtLeast(Lifecycle.State.CREATED)) {
            return;
        }

        mPnlUserName.setValue(user.getName());

        // For a business user, the company name is shown read-only, and the logo is shown when
        // one is set.
        if (user.isBusinessUser()) {
            mPnlCompanyName.setVisibility(View.VISIBLE);

            mPnlCompanyName.setValue(user.getCompanyName());
            mPnlCompanyName.setEnabled(false);

            if (TextUtils.isEmpty(user.getLogo())) {
                mIvLogo.setVisibility(View.GONE);
            } else {
                mIvLogo.setVisibility(View.VISIBLE);
                mIvLogo.setBackground(null);

                RequestOptions options = RequestOptions.centerInsideTransform();
                Glide.with(this).load(user.getLogo()).apply(options).into(mIvLogo);
            }

        } else {
            mPnlCompanyName.setVisibility(View.GONE);
            mIvLogo.setVisibility(View.GONE);
        }

        mPnlEmail.setValue(user.getEmail());

        String advertPhone = draftItem == null ? null : draftItem.getPhone();
        List<String> userPhones = user.getAllPhones() != null ? user.getAllPhones() : Collections.emptyList();
        // A draft phone that is one of the user's phones is kept as is. Otherwise the author's
        // stored phone is used, then the login phone, then the profile's first phone.
        if (userPhones.contains(advertPhone)) {
            return;
        }

        String loginPhone = AppSettings.getLoginPhone();
        if (draftItem != null && !TextUtils.isEmpty(draftItem.getAuthor().getPhone())) {
            // Есть записаный в объявлении телефон
            mPhone.setPhone(draftItem.getAuthor().getPhone());
        } else if (!TextUtils.isEmpty(loginPhone)) {
            //При первом редактировании объявления заполняем контактным телефоном
            // из логина
            mPhone.setPhone(loginPhone);
        } else {
            //При первом создании/редактировании объявления заполняем контактным телефоном
            // из профиля.
            if (userPhones.size() > 0) {
                mPhone.setPhone(userPhones.get(0));
            }
        }
        mPnlSelectPhone.setValue(mPhone);
    }

    private void closeActivity() {
        // Reports success, makes the send button clickable again, and finishes unless finishing is
        // already under way.
        setResult(Activity.RESULT_OK, new Intent());
        if (mSendButton != null) {
            mSendButton.setClickable(true);
        }
        if (!isFinishing()) {
            finish();
        }
    }

    // Removes the upload directory, all stored images and the current draft.
    private void cleanUp() {
        FileUtil.clearUploadDir(this);
        // Uses its own Realm instance from SafeRealm and closes it on both paths; on failure the
        // error is rethrown after closing.
        Realm realm = SafeRealm.get().realm();
        try {
            //Удаляем все фотографии из контекста
            RealmResults<AdImage> advertiseImages = realm.where(AdImage.class).findAll();
            realm.executeTransaction(realmEx -> {
                advertiseImages.deleteAllFromRealm();
            });
            if (mDraftItem != null) {
                // Удаляем черновик
                final int foundAdid = mDraftItem.getId();
                realm.executeTransaction(realmEx -> {
                    AdItem adItem = findAdItemById(foundAdid, realmEx);
                    if (adItem != null) {
                        adItem.deleteFromRealm();
                    }
                });
            }
        } catch (Throwable throwable) {
            if (realm != null) {
                try {
                    realm.close();
                } catch (Throwable ignored) {
                }
            }
            throw throwable;
        }
        if (realm != null) {
            realm.close();
        }
    }

    private int getPosition(View view) {
        // Scroll target is the view's top minus 40 pixels, leaving a small margin above the field.
        // A null view gives 0, the top.
        if (view == null) {
            return 0;
        } else {
            return view.getTop() - 40;
        }
    }

    private void loadStoredCities() {
        // Starts from the city selection saved in settings.
        mCityEditableItem.setCitiesWithDistricts(AppSettings.INSTANCE.getSelectedCity());
        mPnlSelectCity.setValue(mCityEditableItem);
    }

    private void requestCityAndDistricts() {
        // Opens the place chooser preloaded with the current selection, using the build's
        // geo-level flags. The result comes back under request code 464.
        startActivityForResult(ChoosePlaceActivity.getStartIntent(this,
                false,
                true,
                BuildConfig.CREATE_AD_SECOND_GEO_LEVEL,
                BuildConfig.CREATE_AD_ALLOW_ALL_DISTRICTS_SELECTION,
                false,
                false,
                true,
                mCityEditableItem.getCitiesWithDistricts(),
                true,
                true
        ), 464);
    }

    /**
     * An HTTP error body that parses as JSON is mapped onto the fields by checkErrors. A body that
     * does not parse falls back to a dialog with the HTTP status message. Other errors are only
     * logged, and the failure event is logged in every case.
     */
    private void processError(Throwable error, String eventName) {
        Timber.e(error);
        if (error instanceof HttpException) {
            try {
                ResponseBody exceptionBody = ((HttpException) error).response().errorBody();
                String bodyString = exceptionBody != null ? exceptionBody.string() : null;
                if (bodyString != null) {
                    checkErrors(new JSONObject(bodyString));
                }
            } catch (Exception e) {
                Timber.d("Json parse error");
                if (!isFinishing()) {
                    AlertDialogFactory.createDialog(this, ((HttpException) error).message(), "ok", null);
                }
            }
        }
        EventLogger.logEvent(eventName, null, EventLogger.AMPLITUDE);
    }

    private void handleLoadCitiesNetworkError(String errText) {
        Timber.d(errText);
    }

    private void loadCitiesFromNetwork() {
        mCitiesCall = Requests.cities();
        mCitiesCall.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                // Server time is taken from the Date header only when the response came from the
                // network rather than from the cache.
                okhttp3.Response networkResponse = response.raw().networkResponse();
                if (networkResponse != null) {
                    ServerTimeProvider.setFromDateHeader(networkResponse);
                }

                // Success hands the response to Cities. An error body or a processing exception is
                // only logged; the panel is not changed.
                Exception responseProcessingException = null;
                String errorMessageOrNull = null;
                try {
                    if (response.isSuccessful()) {
                        Cities.processCityResponse(response);
                    } else {
                        ResponseBody errorBody = response.errorBody();
                        errorMessageOrNull = errorBody != null ? errorBody.string() :
                                getResources().getString(R.string.unable_connect_error);
                    }
                } catch (Exception e) {
                    responseProcessingException = e;
                    errorMessageOrNull = getResources().getString(R.string.unable_connect_error);
                }

                if (responseProcessingException != null) {
                    ErrorHandling.handleResponseProcessingError(call, response);
                }

                if (errorMessageOrNull != null)
                    handleLoadCitiesNetworkError(errorMessageOrNull);
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                String errText = Strings.errorText(t);
                handleLoadCitiesNetworkError(errText);
            }
        });
    }

    private void cancelNetworkCall() {
        // The field is cleared only when a cancel happens. A call already cancelled keeps its
        // reference.
        if (mCitiesCall != null && !mCitiesCall.isCanceled()) {
            mCitiesCall.cancel();
            mCitiesCall = null;
        }
    }

    /**
     * Sends the draft. Pending images upload one at a time, then the ad is created or edited, its
     * response is stored, a hidden ad may be activated, and the profile is refreshed. The local
     * draft is then deleted and the screen moves on.
     */
    private void createOrUpdateAd(AdItem item) {
        showLoadingProgress();

        // The token is read once and used for every upload in this send.
        final String token = AppSettings.getToken();

        // Only images not yet uploaded are sent, ordered by timestamp so they upload in the order
        // they were added.
        final RealmResults<AdImage> results = mRealm.where(AdImage.class)
                .equalTo("mAdvertId", mDraftItem.getId())
                .equalTo("mUploaded", false)
                .sort("timestamp")
                .findAll();

        // Rows are detached so they can be read on other threads. concatMap uploads them strictly
        // one after another, each success is recorded on the main thread, and a single failed
        // upload stops the whole send.
        disposeOnStop(
                Observable.fromIterable(mRealm.copyFromRealm(results))
                        .concatMap(adImage -> {
                            File file = new File(FileUtil.convertFilePathToPath(adImage.getUrl()));
                            return uploadImage(token, adImage, file).toObservable();
                        })
                        .observeOn(AndroidSchedulers.mainThread())
                        .map(this::processUploadedImage)
                        .toList()
                        .ignoreElement()
                        .andThen(mCategoryInteractor.getCategory(item.getCategory())
                                .defaultIfEmpty(CategoryKt.EMPTY_CATEGORY)
                                .toObservable()
                                .zipWith(Observable.just(item), Pair::create))
                        .flatMap(pair -> pair.second.isNewAd() ?
                                createNew(pair.second, pair.first).toObservable() :
                                editAd(pair.second, pair.first).toObservable(),
                                (pair, rawAdvert) -> Pair.create(pair.second.isNewAd(), rawAdvert))
                        .singleOrError()
                        .filter(pair -> !TextUtils.isEmpty(pair.second))
                        .toSingle()
                        .map(pair -> {
                            // The response is stored through Advertises, and the parsed AdItem
                            // continues down the chain.
                            AdItem adItem = Advertises.createOrUpdateAd(pair.second);
                            return Pair.create(pair.first, adItem);
                        })
                        .flatMap(pair -> {
                            // A created ad takes its server id as originalId. An edited ad is
                            // activated only when the intent asks for it and the ad is hidden.
                            if (pair.first) {
                                pair.second.setOriginalId(pair.second.getId());
                                return Single.just(pair.second);
                            } else if (getIntent().getBooleanExtra("com.syverix.uneguimn.EXTRA_ACTIVATE_AD", false) &&
                                    pair.second.getStatus() == AdItem.HIDDEN) {
                                return Requests.activateRx(pair.second.getId(), null, null)
                                        .map(body -> Advertises.createOrUpdateAd(body.string()));
                            } else {
                                return Single.just(pair.second);
                            }
                        })
                        .toObservable()
                        .flatMap(adItem -> mProfileInteractor.getProfile(true).toObservable(), Pair::create)
                        .singleOrError()
                        .doOnSuccess(pair -> {
                            // Local images, files and the draft are removed only after the whole
                            // send succeeds, so a failed send keeps them for a retry.
                            ErrorHandling.addBreadcrumb("sendAd: " + getClass().getSimpleName() + " (onSuccess)", NAVIGATION);
                            cleanUp();
                        })
                        .subscribeOn(AndroidSchedulers.mainThread())
                        .observeOn(AndroidSchedulers.mainThread())
                        .doFinally(() -> {
                            // Runs after success or failure, making send clickable again and
                            // hiding the loader.
                            mSendButton.setClickable(true);
                            hideLoadingProgress();
                        })
                        .subscribe(
                                pair -> {
                                    // A new ad opens the publish screen when paid services are
                                    // enabled, or else its personal advert screen. An edited
                                    // unpaid ad opens the publish screen. The editor then closes.
                                    AdItem adItem = pair.first;
                                    if (adItem.isNewAd()) {
                                        if(AppSettings.INSTANCE.isPaidServiceEnabled()) {
                                            startPublishAdvertActivity(adItem);
                                        }else {
                                            startActivity(PersonalAdvertActivity.getStartIntent(this,(pair.first).getId()));
                                        }
                                    } else if (adItem.isNotPaid()) {
                                        startPublishAdvertActivity(adItem);
                                    }
                                    closeActivity();
                                },
                                throwable -> {
                                    // These two errors show nothing. Server errors 500 get the
                                    // server retry dialog, 504 gets no dialog, and others get the
                                    // connection retry dialog.
                                    if (throwable instanceof NoSuchElementException || throwable instanceof FileNotFoundException) {
                                        // Nothing
                                    } else {
                                        ErrorHandling.handleWarningException(throwable);
                                        if (ErrorHandling.isHttpError500(throwable)) {
                                            showError500RetryDialog();
                                        } else if (!ErrorHandling.isHttpError504(throwable)) {
                                            showRetryDialog(this, getString(R.string.unable_connect_error));
                                        }
                                    }

                                }));
    }

    private void startPublishAdvertActivity(AdItem adItem) {
        startActivity(PublishAdvertActivity.Companion.createIntent(this, adItem.getId(), PublishScreenOpenSource.EDIT_AD));
    }

    /**
     * The uploaded copy is detached, so the stored row is found again by timestamp, draft id and
     * not-uploaded state. It is then marked uploaded with the server id, and that id is added to
     * the draft's list.
     */
    private Pair<AdImage, UploadedImage> processUploadedImage(Pair<AdImage, UploadedImage> imagePair) {
        int imageId = imagePair.second.getId();
        AdImage adImage = imagePair.first;

        long timestamp = adImage.getTimestamp();
        mRealm.executeTransaction(realm -> {
            AdImage foundAdImage = mRealm.where(AdImage.class)
                    .equalTo("timestamp", timestamp)
                    .equalTo("mAdvertId", mDraftItem.getId())
                    .equalTo("mUploaded", false)
                    .findFirst();

            if (foundAdImage != null) {
                foundAdImage.setImageId(imageId);
                foundAdImage.setUploaded(true);
            } else {
                Timber.wtf("processUploadedImage: Missing stored image!!! %s, timestamp %s, id %s ", adImage.getUrl(), timestamp, imageId);
            }
        });
        mDraftItem.addUploadedImageId(imageId);

        Timber.v("processUploadedImage: %s, timestamp %s, id %s ", adImage.getUrl(), timestamp, imageId);
        return imagePair;
    }

    private Single<Pair<AdImage, UploadedImage>> uploadImage(String token, AdImage image, File file) {
        // Builds a service per upload that sends the token captured in createOrUpdateAd.
        ApiService service = new RetrofitApiClient().createService(ApiService.class, new TokenProvider() {
            @Override
            public String getToken() {
                return token;
            }
        });

        // The body is the raw file bytes. Floor-plan images go to their own endpoint, and the
        // result is paired with the image it belongs to.
        RequestBody requestBody = RequestBody.create(MediaType.parse("text/plain"), file);

        Single<UploadedImage> single;
        if (image.isFloorPlan()) {
            single = service.uploadFloorPlanImage(requestBody, true);
        } else {
            single = service.uploadImageRx(requestBody);
        }

        return single
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .zipWith(Single.just(image), (uploadedImage, adImage) -> Pair.create(adImage, uploadedImage));
    }

    private void showLoadingProgress() {
        mLoader.setVisibility(View.VISIBLE);
    }

    private void hideLoadingProgress() {
        // The loader is left alone once the activity is finishing.
        if (!isFinishing()) {
            mLoader.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Sets the IME action to Next on each direct EditTextComponent child of both editor
     * containers, so the keyboard moves from field to field.
     */
    private void updateEditorsInputType() {
        for (int i = 0; i < mLlEditors.getChildCount(); i++) {
            View view = mLlEditors.getChildAt(i);
            if (view instanceof EditTextComponent) {
                ((EditTextComponent) view).setImeOptions(EditorInfo.IME_ACTION_NEXT);
            }
        }
        for (int i = 0; i < mPnlEditAd.getChildCount(); i++) {
            View view = mPnlEditAd.getChildAt(i);
            if (view instanceof EditTextComponent) {
                ((EditTextComponent) view).setImeOptions(EditorInfo.IME_ACTION_NEXT);
            }
        }
    }

}
