/*
 * Edits an advert the user already published. On a fresh start it fetches the advert and the user
 * profile in parallel. It turns the advert into a local Realm draft under a new non-positive id,
 * keeping the server id as originalId, and fills the form from it. Photos, the floor plan, a video
 * and VIN documents are edited beside the form, and their image rows live in Realm keyed by the
 * draft id. On send, the form is validated and written back into the draft, images not yet
 * uploaded go up one at a time, and the draft JSON is posted against originalId. On success local
 * data is deleted and the screen closes. Most handlers need draftItem, which stays null until
 * loading finishes; the clickable flag and disabled controls keep users out until then.
 */
package tj.somon.somontj;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.InputType;
import android.text.TextUtils;
import android.util.Pair;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.lifecycle.Lifecycle;

import com.bumptech.glide.request.RequestOptions;
import com.canhub.cropper.CropImageContract;
import com.canhub.cropper.CropImageContractOptions;
import com.canhub.cropper.CropImageOptions;
import com.canhub.cropper.CropImageView;
import com.cloudinary.android.MediaManager;
import com.google.android.gms.maps.model.LatLng;
import com.google.common.collect.HashMultimap;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.syverix.coreui.items.VinItem;
import com.syverix.uneguimn.R;
import com.xwray.groupie.GroupieAdapter;

import io.reactivex.Observable;
import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.schedulers.Schedulers;
import io.realm.Realm;
import io.realm.RealmList;
import io.realm.RealmResults;
import io.sentry.Breadcrumb;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.NoSuchElementException;
import java.util.Objects;
import java.util.Set;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;

import javax.inject.Inject;

import kotlin.Unit;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import org.jetbrains.annotations.NotNull;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.HttpException;

import timber.log.Timber;

import tj.somon.somontj.databinding.ActivityCreateAdBinding;
import tj.somon.somontj.domain.entity.Profile;
import tj.somon.somontj.domain.my.advert.interactor.AdvertInteractor;
import tj.somon.somontj.domain.profile.ProfileInteractor;
import tj.somon.somontj.domain.settings.interactor.SettingsInteractor;
import tj.somon.somontj.extension.CommonExtensionsKt;
import tj.somon.somontj.extension.ContextExtKt;
import tj.somon.somontj.helper.ErrorHandling;
import tj.somon.somontj.helper.GlideSyverix;
import tj.somon.somontj.helper.VigoCategory;
import tj.somon.somontj.model.AdAttributeDescription;
import tj.somon.somontj.model.AdImage;
import tj.somon.somontj.model.AdItem;
import tj.somon.somontj.model.Author;
import tj.somon.somontj.model.AuthorExtKt;
import tj.somon.somontj.model.Coordinates;
import tj.somon.somontj.model.PhoneType;
import tj.somon.somontj.model.SimpleCurrencyParams;
import tj.somon.somontj.model.VinRemoteConfigType;
import tj.somon.somontj.model.advert.AddImageItem;
import tj.somon.somontj.model.advert.CategoryValue;
import tj.somon.somontj.model.advert.CityEditableItem;
import tj.somon.somontj.model.advert.CloudinaryVideo;
import tj.somon.somontj.model.advert.ImageItem;
import tj.somon.somontj.model.advert.MultiChoice;
import tj.somon.somontj.model.advert.Phone;
import tj.somon.somontj.model.advert.Price;
import tj.somon.somontj.model.advert.StringValue;
import tj.somon.somontj.model.advert.Vin;
import tj.somon.somontj.model.helpers.AdItemHelper;
import tj.somon.somontj.model.interactor.ExtensionsKt;
import tj.somon.somontj.model.interactor.category.CategoryInteractor;
import tj.somon.somontj.model.interactor.city.CityInteractor;
import tj.somon.somontj.model.repository.CommonRepository;
import tj.somon.somontj.model.system.SchedulersProvider;
import tj.somon.somontj.model.system.ValueType;
import tj.somon.somontj.presentation.categoies.Category;
import tj.somon.somontj.presentation.createadvert.photo.picker.PhotoChooseSourceListener;
import tj.somon.somontj.presentation.createadvert.photo.picker.SourceChooserFragment;
import tj.somon.somontj.presentation.createadvert.photo.picker.SourceItem;
import tj.somon.somontj.presentation.createadvert.photo.picker.SourceType;
import tj.somon.somontj.presentation.global.MediaPermissionCallback;
import tj.somon.somontj.presentation.global.error.TooLargeSizeException;
import tj.somon.somontj.presentation.pay.PaymentAnalyticsData;
import tj.somon.somontj.presentation.pay.PublishAdvertActivity;
import tj.somon.somontj.presentation.pay.PublishScreenOpenSource;
import tj.somon.somontj.presentation.vin.EditAdVinActivity;
import tj.somon.somontj.realm.Advertises;
import tj.somon.somontj.realm.SafeRealm;
import tj.somon.somontj.realm.States;
import tj.somon.somontj.retrofit.response.ApiSetting;
import tj.somon.somontj.retrofit.response.UploadedImage;
import tj.somon.somontj.statistic.AnalyticsType;
import tj.somon.somontj.statistic.Event;
import tj.somon.somontj.statistic.EventTracker;
import tj.somon.somontj.ui.EditAdImagesActivity;
import tj.somon.somontj.ui.categories.select.SelectCategoryActivity;
import tj.somon.somontj.ui.city.ChoosePlaceActivity;
import tj.somon.somontj.ui.detail.AdActivity;
import tj.somon.somontj.ui.geopoint.GeoPoint;
import tj.somon.somontj.ui.personal.list.util.AdvertStatus;
import tj.somon.somontj.util.CustomFormats;
import tj.somon.somontj.utils.AppSettings;
import tj.somon.somontj.utils.FileUtil;
import tj.somon.somontj.utils.Networks;
import tj.somon.somontj.utils.Strings;
import tj.somon.somontj.utils.ViewExtKt;
import tj.somon.somontj.utils.Views;
import tj.somon.somontj.view.EditTextComponent;
import tj.somon.somontj.view.Editable;
import tj.somon.somontj.view.PickerComponent;
import tj.somon.somontj.ui.BaseActivity;
import dagger.hilt.android.AndroidEntryPoint;

@AndroidEntryPoint(BaseActivity.class)
public class EditAdActivity extends Hilt_EditAdActivity implements PhotoChooseSourceListener, PlaceHandler {

  /**
   * Holds one item per stored VIN document. A tap opens the VIN editor only once both the Realm
   * instance and the draft exist, so early taps during loading do nothing.
   */
  private final GroupieAdapter vinAdapter = new GroupieAdapter();
  /**
   * Request code for the preview screen. onActivityResult treats RESULT_OK from that screen as a
   * request to send the advert.
   */
  public static int PREVIEW = 4;
  /**
   * Last category looked up for the current rubric id. Many methods reassign it, and it stays null
   * when the id does not resolve, so readers must check it.
   */
  private Category category;
  /**
   * Non-null while a dialog built by showErrorDialog(String) is showing. Both of that dialog's
   * close paths reset it, and a second message arriving meanwhile is dropped rather than stacked.
   */
  private AlertDialog.Builder dlgAlert;

  @Inject
  AdvertInteractor advertInteractor;

  @Inject
  EventTracker eventTracker;

  @Inject
  SettingsInteractor settingsInteractor;

  @Inject
  ProfileInteractor profileInteractor;

  @Inject
  CityInteractor cityInteractor;

  @Inject
  CommonRepository commonRepository;

  @Inject
  CategoryInteractor mCategoryInteractor;

  @Inject
  SchedulersProvider schedulers;

  /**
   * Stays false until enableEditing runs after the draft loads. The image and floor-plan item
   * listeners check it, so taps made before the draft exists never reach code that reads
   * draftItem.
   */
  AtomicBoolean clickable = new AtomicBoolean(false);

  /**
   * Set when processAdvertise, restoreState or uploadVideo loads the profile. While it is null,
   * isBusinessAccount and isNewCarsAccount both return false, so the form acts as a private
   * account.
   */
  private Profile profile;
  /**
   * Filled from server settings in loadUserSettings and handed to the price dialog. It stays false
   * if those settings fail to load.
   */
  private boolean isMultiCurrencyEnable;

  private final MediaManager mediaManager = MediaManager.get();
  /**
   * Disposed in onStop and replaced in onStart by initCompositeDisposableIfDispose, because a
   * disposed CompositeDisposable would dispose anything added to it straight away.
   */
  CompositeDisposable compositeDisposable = new CompositeDisposable();
  /**
   * File uri that the camera writes to. It is kept in saved state under EXTRA_MEDIA_URI.
   */
  private Uri selectedMediaUri;

  /**
   * When its title is non-empty, fillCityData shows this point in the city panel instead of the
   * chosen cities. bindDraftFromUI stores its coordinates, or clears them when there is no LatLng.
   */
  private GeoPoint geoPoint = new GeoPoint();
  private Price mPrice = new Price();
  private CategoryValue mCategory = new CategoryValue();
  private CityEditableItem cityEditableItem = new CityEditableItem();
  private Phone mPhone = new Phone();
  private List<SimpleCurrencyParams> currencies;
  /**
   * Attribute descriptions for the current rubric, keyed by attribute name. The keys match the
   * view keys that findComponent looks up, and clearAttributes empties the map whenever the
   * attribute views are removed.
   */
  private Map<String, AdAttributeDescription> mAvailableAttributes = new HashMap<>();
  /**
   * Current rubric id, where -1 means no rubric is chosen. Price, attribute and category handling
   * all branch on that value.
   */
  private int mCategoryId = -1;
  /**
   * Maps a city id to its district ids, with -1 meaning the city has no district. Example: city 5
   * with districts 11 and 12 is {5:[11,12]}; city 5 alone is {5:[-1]}.
   */
  private HashMultimap<Integer, Integer> citiesWithDistricts = HashMultimap.create();
  private ActivityCreateAdBinding binding = null;
  /**
   * Holds either a single AddImageItem placeholder or the image items, never both for long.
   * addToAdapter removes the placeholder and addAddImageButtonIfNeed puts it back when no images
   * remain.
   */
  private GroupieAdapter imageAdapter = new GroupieAdapter();
  private GroupieAdapter floorPlanAdapter = new GroupieAdapter();

  /**
   * Continues to the source chooser only when the permission result is TRUE. A denial is ignored
   * without any message.
   */
  private final ActivityResultLauncher<String[]> imagePermissionLauncher = registerForActivityResult(
    new MediaPermissionCallback(),
    it -> {
      if (Boolean.TRUE.equals(it))
        pickSource(SourceType.IMAGE);
    }
    );

  private final ActivityResultLauncher<String[]> videoPermissionLauncher = registerForActivityResult(
    new MediaPermissionCallback(),
    it -> {
      if (Boolean.TRUE.equals(it))
        pickSource(SourceType.VIDEO);
    }
    );

  private final ActivityResultLauncher<CropImageContractOptions> cropImageLauncher = registerForActivityResult(
    new CropImageContract(), this::handleCropResult
  );

  /**
   * Gallery pick for photos. A null uri means the user backed out, and the pick then ends without
   * cropping.
   */
  private final ActivityResultLauncher<String> imageLauncher = registerForActivityResult(
    new ActivityResultContracts.GetContent(), uri -> {
      if (Objects.nonNull(uri))
        startCrop(uri);
    }
  );

  /**
   * The camera writes to selectedMediaUri. That value survives recreation through saved state, so
   * the crop still finds the file after the activity was rebuilt while the camera was open. The
   * crop runs only when the capture succeeded.
   */
  private final ActivityResultLauncher<Uri> imageCaptureLauncher = registerForActivityResult(
    new ActivityResultContracts.TakePicture(), it -> {
      if (Boolean.TRUE.equals(it))
        startCrop(selectedMediaUri);
    }
  );

  /**
   * Gallery pick for video. Unlike photos there is no crop step; the uri goes straight to
   * uploadVideo, which checks the size first.
   */
  private final ActivityResultLauncher<String> videoLauncher = registerForActivityResult(
    new ActivityResultContracts.GetContent(), uri -> {
      if (Objects.nonNull(uri))
        uploadVideo(uri);
    }
  );

  /**
   * Same as the photo capture: the recorded file is read from selectedMediaUri, only when the
   * recording succeeded.
   */
  private final ActivityResultLauncher<Uri> videoCaptureLauncher = registerForActivityResult(
    new ActivityResultContracts.CaptureVideo(), it -> {
      if (Boolean.TRUE.equals(it))
        uploadVideo(selectedMediaUri);
    }
  );

  /**
   * Runs after the image editor closes. handleEditImagesResult reloads images from storage rather
   * than trusting what this screen holds.
   */
  private final ActivityResultLauncher<Intent> editImagesLauncher = registerForActivityResult(
    new ActivityResultContracts.StartActivityForResult(), this::handleEditImagesResult
  );

  private final ActivityResultLauncher<Intent> editVinLauncher = registerForActivityResult(
    new ActivityResultContracts.StartActivityForResult(), this::handleEditVinResult
  );

  /**
   * Detached (unmanaged) copy of the draft stored in Realm. bindDraftFromUI and
   * handleEditVinResult replace it with fresh copies, and it is null until loading finishes.
   */
  AdItem draftItem;

  /**
   * Place selection gets this launcher so it can go on to map point picking. It reaches the
   * activity through the PlaceHandler callbacks below.
   */
  private final ActivityResultLauncher<Intent> geoLauncher = EditAdActivityExtKt.geoLauncher(this);

  private final ActivityResultLauncher<Intent> placeLauncher = EditAdActivityExtKt.placeLauncher(
    this, () -> this, geoLauncher,
    () -> cityInteractor,
    disposable -> {
      // Subscriptions made during place selection are tied to this activity's stop, so they end
      // when it leaves the foreground.
      disposeOnStop(disposable);
      return Unit.INSTANCE;
    }
  );

  /**
   * Stores the picked address and point, then redraws the city panel. A non-empty address makes
   * fillCityData show the point rather than the city list.
   */
  @Override
  public void nextStepAfterGeoData(String address, LatLng location) {
    geoPoint = new GeoPoint(address, location);
    fillCityData();
  }

  /**
   * Replaces the whole city-to-district selection before redrawing. bindDraftFromUI later reads
   * this map when saving.
   */
  @Override
  public void saveDistricts(HashMultimap<Integer, Integer> hashMultimap) {
    citiesWithDistricts = hashMultimap;
    fillCityData();
  }

  @Override
  public boolean hasGeoPointFeature() {
    return EditAdActivityExtKt.hasGeoPointFeature(this, mAvailableAttributes);
  }

  /**
   * The order matters. Currencies and the login check come first, and the panel values are bound
   * before createDraft starts loading, so loaded data lands in panels that already exist.
   */
  @Override
  protected void onCreate(final Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    currencies = ContextExtKt.getCurrencies(this);

    // Returns before inflating the layout, so binding stays null for the rest of this instance.
    if (!AppSettings.isLogged()) {
      finishOrLogout();
      return;
    }

    vinAdapter.setOnItemClickListener((item, view) -> {
      if (mRealm != null && draftItem != null)
        startEditVinScreen();
    });

    // Starts a remote config fetch. bindVinDocuments later reads the enableVinPhotoUpload value
    // from it.
    ExtensionsKt.fetchWithLog(FirebaseRemoteConfig.getInstance());
    binding = ActivityCreateAdBinding.inflate(getLayoutInflater());
    setContentView(binding.getRoot());

    // Keeps the send button and the pickers disabled until enableEditing runs once the draft has
    // loaded.
    setEnabledViewCollections(false);

    binding.imageLayout.rvImages.setClickable(false);
    binding.vinLayout.rvVins.setAdapter(vinAdapter);
    binding.vinLayout.addVideoView.bind(R.string.ad_vin_title);

    // title
    binding.pnlAdTittle.setMaxLength(70);
    binding.pnlAdTittle.setRawInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_SHORT_MESSAGE);
    binding.pnlAdTittle.setImeOptions(EditorInfo.IME_ACTION_NEXT);
    binding.pnlEmail.setMaxLines(1);
    binding.pnlEmail.getEditText().setSingleLine(true);
    binding.pnlEmail.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS);
    binding.pnlEmail.setImeOptions(EditorInfo.IME_ACTION_DONE);

    // description
    binding.pnlDescription.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_MULTI_LINE);

    linkify(binding.bottomLayout.tvInfo, R.string.bottomText1);
    linkify(binding.bottomLayout.adInfoText1, R.string.adInfoText1);
    linkify(binding.bottomLayout.adInfoText2, R.string.adInfoText2);

    binding.pnlSelectCategory.setValue(mCategory);
    binding.pnlSelectCategory.setActionListener(this::onCategoryClick);
    // Clearing the category also clears the attribute views. processAutoTitle with a null category
    // makes the title editable and visible again.
    binding.pnlSelectCategory.setOnClearActionListener(() -> {
      clearAttributes();
      processAutoTitle(null, draftItem);
    });

    binding.pnlSelectPrice.setValue(mPrice);
    binding.pnlSelectPrice.setActionListener(this::onPriceClick);

    binding.pnlSelectCity.setValue(cityEditableItem);
    binding.pnlSelectCity.setActionListener(this::requestCityAndDistricts);

    binding.pnlSelectPhone.setValue(mPhone);
    binding.pnlSelectPhone.setRequired(true);
    binding.pnlSelectPhone.setActionListener(() -> showPhonePicker(PhoneType.PHONE));
    binding.pickerWhatsApp.setActionListener(() -> showPhonePicker(PhoneType.WHATSAPP));

    binding.videoLayout.btnDeleteVideo.setOnClickListener(it -> handleDeleteVideo());
    binding.videoLayout.addVideoView.setOnClickListener(it -> checkVideoPermissions());

    loadCities();

    initImageAdapter();
    initFloorPlanImageAdapter();

    enableToolbarWithHomeAsUp();
    // Starts a fresh server load on a first start. After recreation it rebuilds from the draft id
    // saved in onSaveInstanceState.
    createDraft(savedInstanceState);

    updateEditorsInputType();
    loadUserSettings();
    // The Kotlin single-click helper expects a function returning Unit, which is why the lambdas
    // return null.
    ExtensionsKt.setSingleOnClickListener(findViewById(R.id.btnPreview), v -> {
      onAdPreviewClick();
      return null;
    });
    ExtensionsKt.setSingleOnClickListener(binding.bottomLayout.btnSend, v -> {
      sendAd();
      return null;
    });
  }

  /**
   * copyToRealmOrUpdate saves the current draft so the VIN screen can load it by id; draftItem
   * becomes the managed object it returns. The editor opens only while the draft has no VIN yet.
   * handleEditVinResult later swaps in a detached copy again.
   */
  private void startEditVinScreen() {
    mRealm.executeTransaction(it -> draftItem = mRealm.copyToRealmOrUpdate(draftItem));
    if (draftItem != null && !draftItem.hasVin())
      editVinLauncher.launch(EditAdVinActivity.getStartInstance(this, draftItem));
  }

  /**
   * Fetches server settings and user settings at the same time on io threads and zips them. Only
   * the server settings are used here. An error is dropped, so the defaults stay: multi-currency
   * off and a title limit of 70.
   */
  private void loadUserSettings() {
    compositeDisposable.add(getApiSettings()
      .subscribeOn(Schedulers.io())
      .zipWith(
        settingsInteractor.userSettings().subscribeOn(Schedulers.io()),
        Pair::new
      )
      .observeOn(AndroidSchedulers.mainThread())
      .subscribe(
        it -> {
          this.isMultiCurrencyEnable = it.first.isMultiCurrencyEnable();

          binding.pnlAdTittle.setMaxLength(it.first.getAdvertTitleMaxLength());
        },
        error -> {
        }
      )
    );
  }

  /**
   * The side effect copies the settings into the shared States store every time they load
   * successfully.
   */
  private Single<ApiSetting> getApiSettings() {
    return settingsInteractor
      .settings()
      .doOnSuccess(States::updateFrom);
  }

  @Override
  protected void onStart() {
    super.onStart();
    initCompositeDisposableIfDispose();
  }

  @Override
  protected void onStop() {
    hideLoadingProgress();
    compositeDisposable.dispose();
    super.onStop();
  }

  /**
   * Toolbar up deletes the local draft and its image rows, then finishes with RESULT_CANCELED,
   * just like back.
   */
  @Override
  public boolean onOptionsItemSelected(MenuItem item) {
    if (item.getItemId() == android.R.id.home) {
      ErrorHandling.addBreadcrumb(Breadcrumb.navigation("onOptionsItemSelected: " + getClass().getSimpleName(), " (home)"));
      cleanUp();
      cancel();
      return true;
    }
    return super.onOptionsItemSelected(item);
  }

  /**
   * Writes the form into the Realm draft through bindDraftFromUI before saving its id. This way
   * restoreState finds the latest edits under that id after recreation.
   */
  @Override
  protected void onSaveInstanceState(final Bundle outState) {
    super.onSaveInstanceState(outState);
    outState.putParcelable("EXTRA_MEDIA_URI", selectedMediaUri);
    if (draftItem != null) {
      outState.putInt("EXTRA_TEMP_ID", bindDraftFromUI().getId());
    }
  }

  @Override
  protected void onRestoreInstanceState(final Bundle savedInstanceState) {
    selectedMediaUri = savedInstanceState.getParcelable("EXTRA_MEDIA_URI");
  }

  /**
   * Request code 3 comes from onCategoryClick. The picked rubric arrives as the "id" extra, with
   * -1 if it is absent. Passing true to selectCategory resets the free-stuff price flag for the
   * new rubric.
   */
  @Override
  public void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);

    if (3 == requestCode && resultCode == RESULT_OK) {
      if (data == null) {
        Timber.d("Category data is null");
        return;
      }

      mCategoryId = data.getIntExtra("id", -1);

      if (draftItem == null) {
        ErrorHandling.handleHttpError(new Throwable("Some thing went wrong, draft ad is missed."));
      } else {
        selectCategory(mCategoryId, draftItem, true);
      }
    }

    if (PREVIEW == requestCode && resultCode == RESULT_OK) {
      sendAd();
    }
  }

  /**
   * With no geo title, the city and district ids go to CityInteractor, and the resolved cities
   * refill the panel asynchronously. Lookup errors are ignored, so the panel keeps its previous
   * value.
   */
  private void fillCityData() {
    if (TextUtils.isEmpty(geoPoint.getTitle())) {
      disposeOnStop(cityInteractor
        .getCitiesWithDistricts(citiesWithDistricts.asMap())
        .subscribe(cities -> {
            cityEditableItem.setCities(cities);
            binding.pnlSelectCity.setValue(cityEditableItem);
          }, error -> {
          }
        ));
    } else {
      binding.pnlSelectCity.setValue(geoPoint);
    }
  }

  /**
   * Crop output is scaled to fit inside 1200×1200 at full compression quality, with flipping and
   * guidelines turned off. The result goes to handleCropResult.
   */
  public void startCrop(final Uri uri) {
    CropImageOptions cropImageOptions = new CropImageOptions();
    cropImageOptions.allowFlipping = false;
    cropImageOptions.activityTitle = getString(R.string.activity_edit_photo);
    cropImageOptions.cropMenuCropButtonTitle = getString(R.string.activity_edit_crop_action);
    cropImageOptions.initialCropWindowPaddingRatio = 0.0f;
    cropImageOptions.outputRequestSizeOptions = CropImageView.RequestSizeOptions.RESIZE_INSIDE;
    cropImageOptions.outputRequestHeight = 1200;
    cropImageOptions.outputRequestWidth = 1200;
    cropImageOptions.outputCompressQuality = 100;
    cropImageOptions.guidelines = CropImageView.Guidelines.OFF;

    cropImageLauncher.launch(new CropImageContractOptions(uri, cropImageOptions));
  }

  /**
   * Deletes local draft data before leaving so no stale draft or images remain in Realm.
   */
  @Override
  public void onBackPressed() {
    ErrorHandling.addBreadcrumb(Breadcrumb.navigation("onBackPressed: " + getClass().getSimpleName(), ""));
    cleanUp();
    setResult(Activity.RESULT_CANCELED);
    super.onBackPressed();
  }

  /**
   * Rebuilds the attribute editors for mCategoryId. The attribute map is read with blockingGet on
   * the calling thread. Geo attributes are skipped. Text and number types and single choices
   * become one view each, and every other type is added by spawnMultipleChoice itself. Layout and
   * invalidation are requested afterwards so the new children are drawn.
   */
  public void loadAttributesViews() {
    clearAttributes();

    if (mCategoryId == -1) {
      Timber.v("No category");
      return;
    }

    mAvailableAttributes = mCategoryInteractor.getMapAttributesByCategoryId(mCategoryId).blockingGet();
    List<AdAttributeDescription> attributesList = new ArrayList<>(mAvailableAttributes.values());
    for (AdAttributeDescription attributeDescription : attributesList) {

      if (attributeDescription.isGeoAttrDescription())
        continue;

      Editable view = null;
      switch (attributeDescription.getValueType()) {
        case INTEGER:
        case FLOAT:
        case STRING:
          view = Views.spawnEditTextView(this, attributeDescription);
          binding.attributesContainer.addView((View) view);
          break;
        case SINGLE_CHOICE:
        case SINGLE_INTEGER_CHOICE:
          view = Views.spawnSingleChoice(this, attributeDescription);
          binding.attributesContainer.addView((View) view);
          break;
        default:
          Views.spawnMultipleChoice(this, binding.attributesContainer, attributeDescription);
          break;
      }
    }

    binding.pnlEditAd.requestLayout();
    binding.attributesContainer.requestLayout();
    binding.attributesContainer.postInvalidate();
    binding.attributesContainer.invalidate();

    if (binding.attributesContainer.getChildCount() > 0) {
      for (int i = 0; i < binding.attributesContainer.getChildCount(); i++) {
        final View childAt = binding.attributesContainer.getChildAt(i);
        childAt.postInvalidate();
      }
    }
  }

  public void removeAttributesViews() {
    if (binding.attributesContainer.getChildCount() > 0)
      binding.attributesContainer.removeAllViews();
  }

  /**
   * validateData returns true when something is invalid, so sending goes ahead only on false. The
   * send button stays unclickable until updateAd's doFinally turns it back on.
   */
  public void sendAd() {
    showLoadingProgress();
    if (!validateData()) {
      binding.bottomLayout.btnSend.setClickable(false);
      sendCreatedAd(bindDraftFromUI());
    } else
      hideLoadingProgress();
  }

  /**
   * The VIN screen wrote into the stored draft, so a detached copy is read back from Realm;
   * draftItem becomes null if that row is gone. VIN items are rebound only on RESULT_OK with a
   * known category.
   */
  private void handleEditVinResult(ActivityResult result) {
    final AdItem storedDraft = findAdItemById(draftItem.getId(), mRealm);
    draftItem = storedDraft == null ? null : mRealm.copyFromRealm(storedDraft);
    if (result.getResultCode() == RESULT_OK && draftItem != null && category != null)
      bindVinDocuments(draftItem, category);
  }

  /**
   * On RESULT_OK, the draft and its non-floor-plan images are reloaded together. The image list is
   * rebuilt from storage, then the check mark is updated, and the placeholder is added back if no
   * images remain.
   */
  private void handleEditImagesResult(ActivityResult result) {
    if (result.getResultCode() == RESULT_OK && draftItem != null) {
      disposeOnDestroy(advertInteractor
        .getAdItem(draftItem.getId())
        .zipWith(
          advertInteractor
            .getAdImages(draftItem.getId(), false)
            .toMaybe(),
          Pair::new
        ).subscribe(
          it -> {
            draftItem = it.first;

            imageAdapter.clear();
            imageAdapter.update(buildImageItems(it.second));

            invalidatePhotoIndicator(isHaveImages());
            addAddImageButtonIfNeed();
          }
        )
      );
    }
  }

  /**
   * Every image is shown as a plain, non-floor-plan item without a delete callback.
   */
  private List<ImageItem> buildImageItems(final List<AdImage> adImages) {
    List<ImageItem> images = new ArrayList<>();
    for (AdImage image : adImages) {
      images.add(new ImageItem(image, false, null));
    }
    return images;
  }

  /**
   * Refreshes the draft's list of already uploaded image ids before updateAd uploads the rest and
   * posts the edit.
   */
  public void sendCreatedAd(final AdItem myAdItem) {
    addAlreadyUploadedImages();
    updateAd(myAdItem);
  }

  /**
   * Applies a server validation body that maps field names to arrays of messages. Fixed fields and
   * the nested "user" object come first, then each rubric attribute that has a view; an
   * attribute's error both marks the view and opens a dialog. non_field_errors are joined into one
   * dialog. Each scrollTo moves the form, so the last field with an error decides where it ends
   * up.
   */
  public void checkErrors(final JSONObject errorJsonObject) {
    checkOnErrors(errorJsonObject, "title", binding.pnlAdTittle);
    checkOnErrors(errorJsonObject, "description", binding.pnlDescription);
    checkOnErrors(errorJsonObject, "rubric", binding.pnlSelectCategory);
    checkOnErrors(errorJsonObject, "imei", binding.pnlImei);
    checkOnErrors(errorJsonObject, "price", binding.pnlSelectPrice);
    checkOnErrors(errorJsonObject, "virtual_tour_link", binding.pnlVirtualTour);
    checkOnErrors(errorJsonObject, "video_link", binding.pnlVideo);
    checkOnErrors(errorJsonObject, "item_link", binding.pnlItemLink);

    try {
      if (!errorJsonObject.isNull("user")) {
        final JSONObject user = errorJsonObject.getJSONObject("user");
        checkOnErrors(user, "email", binding.pnlEmail);
        checkOnErrors(user, "name", binding.pnlUserName);
      }
      for (AdAttributeDescription attrDescription : mAvailableAttributes.values()) {
        final String attributeName = attrDescription.getName();

        final Editable component = findComponent(attributeName);

        if (component == null)
          continue;
        // A missing key, or one whose messages are all empty, clears any earlier error on that
        // attribute view.
        if (!errorJsonObject.isNull(attributeName)) {
          final String singleError = getErrorString(attributeName, errorJsonObject);
          if (!TextUtils.isEmpty(singleError)) {
            component.setError(singleError);
            showErrorDialog(singleError);
            binding.nsvAdvert.scrollTo(0, getPosition((View) component));
          } else {
            component.setError(null);
          }
        } else {
          component.setError(null);
        }
      }

      if (!errorJsonObject.isNull("non_field_errors")) {
        try {
          final StringBuilder fullError = new StringBuilder();
          final JSONArray errorJSONObject = errorJsonObject.getJSONArray("non_field_errors");

          for (int i = 0; i < errorJSONObject.length(); i++) {
            // Joins messages with newlines and no trailing one. Example: ["Too many adverts", "Try
            // later"] becomes "Too many adverts\nTry later".
            fullError.append(errorJSONObject.getString(i)).append(i != errorJSONObject.length() - 1 ? "\n" : "");
          }
          AlertDialogFactory.createDialog(this, fullError.toString(),
            "ok", null);
        } catch (JSONException e) {
          Timber.e(e);
        }
      }
    } catch (JSONException e) {
      Timber.e(e);
    }
  }

  /**
   * Saves the form into the draft, then opens the detail screen in preview mode using the draft's
   * local id. Returning RESULT_OK from there sends the advert through onActivityResult.
   */
  private void onAdPreviewClick() {
    if (validateData()) {
      return;
    }

    final AdItem item = bindDraftFromUI();
    final Intent intent = new Intent(this, AdActivity.class);
    intent.putExtra("com.syverix.uneguimn.EXTRA_AD_ITEM_ID", item.getId());
    intent.putExtra("isPreview", true);
    startActivityForResult(intent, PREVIEW);
  }

  /**
   * For a chosen rubric, whether it is a job rubric switches the price dialog to its job variant.
   * Without a rubric the normal variant is used.
   */
  public void onPriceClick() {
    if (mCategoryId != -1) {
      category = mCategoryInteractor.getCategory(mCategoryId).blockingGet();
      showPriceDialog(category.isJobRubric());
      return;
    }
    showPriceDialog(false);
  }

  /**
   * Turns user input into a price with at most two decimals, or null when the input is empty or
   * fails to parse. A trailing decimal separator is dropped first. After rounding HALF_EVEN to
   * scale 2, trailing zeros are stripped and the value is re-read from its plain form, so
   * bindDraftFromUI's toString gives "100" rather than "1E+2". Example with '.' as separator:
   * "100." → "100" → 100.00 → 1E+2 → "100"; "12.50" → 12.5.
   */
  BigDecimal parsePrice(final String priceString) {
    BigDecimal price = null;
    try {
      if (!TextUtils.isEmpty(priceString)) {
        String noSeparatePrice = priceString;
        if (noSeparatePrice.endsWith(Character.toString(CustomFormats.getDecimalSeparator()))) {
          noSeparatePrice = noSeparatePrice.substring(0, noSeparatePrice.length() - 1);
        }
        final String decimalAsString = new BigDecimal(CustomFormats.parse(noSeparatePrice)).setScale(2, RoundingMode.HALF_EVEN).stripTrailingZeros().toPlainString();
        price = new BigDecimal(decimalAsString);
      }
    } catch (Exception e) {
    }
    return price;
  }

  /**
   * Job rubrics offer only the email-based options. Other rubrics offer phone+chat and phone only,
   * and add chat only when the rubric allows hiding the phone.
   */
  private void setRadioButtonsVisibility(boolean isJobRubric, boolean canPhoneHide) {
    binding.buttonPhoneChat.setVisibility(isJobRubric ? View.GONE : View.VISIBLE);
    binding.buttonOnlyPhone.setVisibility(isJobRubric ? View.GONE : View.VISIBLE);
    binding.buttonOnlyChat.setVisibility(isJobRubric || !canPhoneHide ? View.GONE : View.VISIBLE);
    binding.buttonOnlyEmail.setVisibility(isJobRubric ? View.VISIBLE : View.GONE);
    binding.buttonPhoneEmail.setVisibility(isJobRubric ? View.VISIBLE : View.GONE);
  }

  /**
   * Listeners are cleared before bindSwitcherBlock calls setChecked, so the programmatic check
   * does not write a contact mode back into the draft.
   */
  private void clearRadioButtonsListener() {
    binding.buttonPhoneChat.setOnCheckedChangeListener(null);
    binding.buttonOnlyPhone.setOnCheckedChangeListener(null);
    binding.buttonOnlyChat.setOnCheckedChangeListener(null);
    binding.buttonOnlyEmail.setOnCheckedChangeListener(null);
    binding.buttonPhoneEmail.setOnCheckedChangeListener(null);
  }

  public void hideAllSwitcherBlock() {
    binding.buttonPhoneChat.setVisibility(View.GONE);
    binding.buttonOnlyPhone.setVisibility(View.GONE);
    binding.buttonOnlyChat.setVisibility(View.GONE);
    binding.buttonOnlyEmail.setVisibility(View.GONE);
    binding.buttonPhoneEmail.setVisibility(View.GONE);
  }

  /**
   * The whole block is hidden when the rubric has video turned off. The status icon is checked
   * whenever a video object exists. The preview replaces the add button only when that video also
   * has a non-empty id; otherwise the add button is shown.
   */
  public void bindVideoBlock(Category targetCategory, CloudinaryVideo cloudinaryVideo) {
    boolean isVideoAvailable = targetCategory.isCloudinaryVideoEnabled();
    binding.videoLayout.containerVideo.setVisibility(isVideoAvailable ? View.VISIBLE : View.GONE);

    boolean hasVideo = cloudinaryVideo != null && cloudinaryVideo.getId() != null && !cloudinaryVideo.getId().isEmpty();
    if (isVideoAvailable) {
      binding.videoLayout.iconVideoStatus.setImageResource(cloudinaryVideo != null ? R.drawable.ic_check_circle_24dp : R.drawable.ic_circle_24dp);
      if (hasVideo) {
        String thumbnail = CommonExtensionsKt.getVideoPreview(cloudinaryVideo, mediaManager);
        GlideSyverix.Companion
          .with(getBaseContext())
          .load(thumbnail, VigoCategory.IMAGE_PREVIEW)
          .into(binding.videoLayout.iconVideoPreview);
        binding.videoLayout.addVideoView.setVisibility(View.INVISIBLE);
        binding.videoLayout.videoPreviewGroup.setVisibility(View.VISIBLE);
      } else {
        binding.videoLayout.addVideoView.bind(R.string.ad_video_add_video, R.drawable.ic_add_video);
        binding.videoLayout.addVideoView.setVisibility(View.VISIBLE);
        binding.videoLayout.videoPreviewGroup.setVisibility(View.GONE);
      }
    }
  }

  public void bindPhotosBlock(Category targetCategory) {
    binding.imageLayout.getRoot().setVisibility(targetCategory.isJobRubric() ? View.GONE : View.VISIBLE);
  }

  public void bindFloorPlanBlock(Category targetCategory) {
    binding.floorplanLayout.containerFloorPlan.setVisibility(targetCategory.isFloorPlanEnable() ? View.VISIBLE : View.GONE);
  }

  /**
   * Each option writes its hide-phone and disallow-chat pair into the draft inside a Realm
   * transaction, and only when it becomes checked. Example for a non-job rubric: hidePhone=false
   * with disallowChat=true checks "only phone". With both flags true no option starts checked.
   */
  public void bindSwitcherBlock(boolean isJobRubric, boolean isHidePhone, boolean isDisableChat, boolean canPhoneHide) {
    clearRadioButtonsListener();

    setRadioButtonsVisibility(isJobRubric, canPhoneHide);

    if (isJobRubric) {
      binding.buttonPhoneEmail.setChecked(!isHidePhone);
      binding.buttonPhoneEmail.setOnCheckedChangeListener((buttonView, isChecked) -> {
        if (isChecked) mRealm.executeTransaction(it -> draftItem.setHidePhone(false));
      });

      binding.buttonOnlyEmail.setChecked(isHidePhone);
      binding.buttonOnlyEmail.setOnCheckedChangeListener((buttonView, isChecked) -> {
        if (isChecked) mRealm.executeTransaction(it -> draftItem.setHidePhone(true));
      });
    } else {
      binding.buttonPhoneChat.setChecked(!isHidePhone && !isDisableChat);
      binding.buttonPhoneChat.setOnCheckedChangeListener((buttonView, isChecked) -> {
        if (isChecked) {
          mRealm.executeTransaction(it -> {
            draftItem.setHidePhone(false);
            draftItem.setDisallowChat(false);
          });
        }
      });

      binding.buttonOnlyPhone.setChecked(!isHidePhone && isDisableChat);
      binding.buttonOnlyPhone.setOnCheckedChangeListener((buttonView, isChecked) -> {
        if (isChecked) {
          mRealm.executeTransaction(it -> {
            draftItem.setHidePhone(false);
            draftItem.setDisallowChat(true);
          });
        }
      });

      binding.buttonOnlyChat.setChecked(isHidePhone && !isDisableChat);
      binding.buttonOnlyChat.setOnCheckedChangeListener((buttonView, isChecked) -> {
        if (isChecked) {
          mRealm.executeTransaction(it -> {
            draftItem.setHidePhone(true);
            draftItem.setDisallowChat(false);
          });
        }
      });
    }
  }

  /**
   * Fills the form from a loaded draft. The rubric is looked up synchronously and the
   * rubric-dependent blocks are bound. City ids go into citiesWithDistricts, and selectCategory
   * rebuilds the attribute views. fillAttributes must run after that, because it finds existing
   * values by searching those views.
   */
  void fillAdData(@NonNull final AdItem aAdItem) {
    binding.pnlAdTittle.setValue(aAdItem.getTitle());
    binding.pnlDescription.setValue(aAdItem.getDescription());

    category = mCategoryInteractor.getCategory(aAdItem.getCategory()).blockingGet();

    binding.pnlImei.setValue(aAdItem.getImei());
    // The IMEI field is always shown read-only. Its visibility still follows the rubric's IMEI
    // check flag.
    binding.pnlImei.setEnabled(false);
    binding.pnlImei.setClearButtonVisible(false);

    mPrice.setPrice(aAdItem.getPrice());
    mPrice.setCurrencyId(aAdItem.getCurrencyId());
    mPrice.setExchange(aAdItem.isExchange());
    mPrice.setFreeStuffRubric(aAdItem.isFreeStuff());
    mPrice.setFromPrice(aAdItem.isPriceFrom());
    mPrice.setNegotiable(aAdItem.isNegotiablePrice());

    binding.pnlSelectPrice.setValue(mPrice);

    if (category != null) {
      mPrice.setCategory(category);

      bindSwitcherBlock(
        category.isJobRubric(),
        aAdItem.isHidePhone(),
        aAdItem.isDisallowChat(),
        category.isCanPhoneHide()
      );
      bindVinDocuments(aAdItem, category);
      bindPhotosBlock(category);
      bindFloorPlanBlock(category);
      bindVideoBlock(category, aAdItem.getCloudinaryVideo());

      binding.pnlImei.setVisibility(category.isImeiCheckEnabled() ? View.VISIBLE : View.GONE);

      if (category.isVirtualTourRubric()) {
        binding.pnlVirtualTour.setValue(aAdItem.getVirtualTourLink());
        binding.pnlVirtualTour.setVisibility(View.VISIBLE);
      } else {
        binding.pnlVirtualTour.setVisibility(View.GONE);
      }
    }

    binding.pnlVideo.setValue(aAdItem.getVideoLink());

    // Business accounts always get an article field and get an item link only for rubrics that
    // have one. New-cars accounts get both fields. Other accounts see neither.
    if (isBusinessAccount()) {
      binding.pnlArticle.setValue(aAdItem.getArticle());
      binding.pnlArticle.setVisibility(View.VISIBLE);
      if (category != null && category.hasItemLinkRubric()) {
        binding.pnlItemLink.setValue(aAdItem.getItemLink());
        binding.pnlItemLink.setVisibility(View.VISIBLE);
      }
    } else if (isNewCarsAccount()) {
      binding.pnlArticle.setValue(aAdItem.getArticle());
      binding.pnlArticle.setVisibility(View.VISIBLE);

      binding.pnlItemLink.setValue(aAdItem.getItemLink());
      binding.pnlItemLink.setVisibility(View.VISIBLE);
    } else {
      binding.pnlArticle.setVisibility(View.GONE);
      binding.pnlItemLink.setVisibility(View.GONE);
    }

    // The panel item is emptied here, and the cities themselves are resolved later by
    // fillCityData. A city without districts is stored with -1 so it is still kept as chosen.
    cityEditableItem.clear();

    final int cityId = aAdItem.getCity();
    final int[] districtIds = aAdItem.getDistricts();

    if (districtIds != null && districtIds.length > 0) {
      for (final int districtId : districtIds) {
        citiesWithDistricts.put(cityId, districtId);
      }
    } else {
      citiesWithDistricts.put(cityId, -1);
    }

    binding.pnlSelectCity.setValue(cityEditableItem);

    if (category != null)
      selectCategory(aAdItem.getCategory(), aAdItem);
    else {
      clearAttributes();
      mCategory.clear();
      binding.pnlSelectCategory.setValue(mCategory);
    }

    // Name and email shown here are the draft author's; fillUserData later replaces them with the
    // profile's values.
    binding.pnlUserName.setValue(AuthorExtKt.getAuthorTitle(aAdItem.getAuthor()));
    binding.pnlEmail.setValue(aAdItem.getAuthor().getEmail());
    mPhone.setPhone(aAdItem.getPhone());
    binding.pnlSelectPhone.setValue(mPhone);
    setCategoryPanelState(aAdItem);
    fillAttributes(aAdItem);
    bindWhatsappBlock(aAdItem);
  }

  /**
   * Job rubrics have no messenger block. Business accounts pick a number, with a placeholder entry
   * standing for none. Other accounts get a checkbox; when it is checked, bindDraftFromUI uses the
   * ad's own phone as the WhatsApp number.
   */
  private void bindWhatsappBlock(@NotNull AdItem aAdItem) {
    if (category.isJobRubric()) {
      return;
    }

    binding.groupMessenger.setVisibility(isBusinessAccount() ? View.GONE : View.VISIBLE);
    binding.pickerWhatsApp.setVisibility(isBusinessAccount() ? View.VISIBLE : View.GONE);

    String whatsapp = aAdItem.getWhatsapp().isEmpty() ?
      isBusinessAccount() ? getString(R.string.create_new_advert_whatsapp_empty) : null
      : aAdItem.getWhatsapp();

    if (isBusinessAccount()) {
      binding.pickerWhatsApp.setValue(new StringValue(whatsapp));
    } else {
      binding.cbWhatsapp.setChecked((whatsapp != null) ? true : false);
    }
  }

  void selectCategory(final int aCategoryId, @NonNull final AdItem aDraftItem) {
    selectCategory(aCategoryId, aDraftItem, false);
  }

  /**
   * Sets the rubric and rebinds everything that depends on it. A resolved rubric shows its blocks.
   * An id that resolves to nothing clears the rubric but still tries to load attribute views, and
   * -1 clears everything. The switcher and video blocks read the draftItem field while auto title
   * and VIN use the passed draft, so both must be set before calling.
   */
  void selectCategory(final int aCategoryId, @NonNull final AdItem aDraftItem, final boolean aChangeFreeStuff) {

    mCategoryId = aCategoryId;

    if (mCategoryId != -1) {
      category = mCategoryInteractor.getCategory(mCategoryId).blockingGet();

      if (category != null) {
        mCategory.setRubricId(mCategoryId);
        bindPhotosBlock(category);
        mCategory.setTitle(category.getName());
        processAutoTitle(category, aDraftItem);
        bindSwitcherBlock(category.isJobRubric(), draftItem.isHidePhone(), draftItem.isDisallowChat(), category.isCanPhoneHide());
        bindFloorPlanBlock(category);
        bindVideoBlock(category, draftItem.getCloudinaryVideo());
        bindVinDocuments(aDraftItem, category);
        binding.pnlImei.setVisibility(category.isImeiCheckEnabled() ? View.VISIBLE : View.GONE);
      } else {
        mCategory.clear();
        hideAllSwitcherBlock();
        bindVinDocuments(aDraftItem, category);
        binding.pnlImei.setVisibility(View.GONE);
      }
      loadAttributesViews();
    } else {
      clearAttributes();
      mCategory.clear();
      hideAllSwitcherBlock();
      bindVinDocuments(aDraftItem, null);
      binding.pnlImei.setVisibility(View.GONE);
    }

    binding.pnlSelectCategory.setValue(mCategory);

    mPrice.setCategory(category);

    // Set when the user picks a new rubric, so a free-stuff price from the old rubric does not
    // carry over.
    if (aChangeFreeStuff) {
      mPrice.setFreeStuffRubric(false);
    }
    binding.pnlSelectPrice.setValue(mPrice);
  }

  /**
   * Captures the current price state and opens the price dialog with the currencies reordered by
   * the current currency id. Free stuff is offered only when the rubric allows it. The callback is
   * ignored if the activity is finishing.
   */
  private void showPriceDialog(final boolean isJobStep) {

    category = mCategoryInteractor.getCategory(mCategoryId).blockingGet();

    final boolean multiCurrencyEnable = this.isMultiCurrencyEnable;
    List<SimpleCurrencyParams> currencyParams =
      ViewExtKt.sortCurrenciesById(this.currencies, mPrice.getCurrencyId());
    final boolean isNewCarsAccount = isNewCarsAccount();

    final LinearLayout attributesContainer = binding.attributesContainer;
    final boolean isExchange = mPrice.isExchange();
    final boolean isNegotiable = mPrice.isNegotiable();
    final boolean isFreeStuffRubric = mPrice.isFreeStuffRubric();
    final boolean isAllowFreeStuff = category != null && category.getAllowFreeStuff();
    final boolean isFromPrice = mPrice.isFromPrice();
    final BigDecimal price = mPrice.getPrice();

    AlertDialogFactory.createPriceDialog(
      this, multiCurrencyEnable, currencyParams, isNewCarsAccount, attributesContainer,
      isJobStep, isExchange, isNegotiable, isFreeStuffRubric, isAllowFreeStuff,
      isFromPrice, price, (aIsExchange, aIsNegotiable, aIsFreeStuff, aIsFromPrice, aPrice, aCurrencyId) -> {

        if (isFinishing()) {
          return;
        }

        mPrice.setExchange(aIsExchange);
        mPrice.setCurrencyId(aCurrencyId);
        mPrice.setNegotiable(aIsNegotiable);
        mPrice.setFreeStuffRubric(aIsFreeStuff);
        mPrice.setFromPrice(aIsFromPrice);

        // Free stuff, or a job price marked negotiable, clears the amount. Otherwise the text goes
        // through parsePrice and may still become null.
        if (aIsFreeStuff || (isJobStep && aIsNegotiable)) {
          mPrice.setPrice(null);
        } else {
          mPrice.setPrice(parsePrice(aPrice));
        }

        mPrice.setCategory(category);

        binding.pnlSelectPrice.setValue(mPrice);
      }
    );
  }

  /**
   * New drafts can always change rubric; existing ones only when the loaded advert allows it.
   */
  private void setCategoryPanelState(@NonNull final AdItem aAdItem) {
    if (aAdItem.isNewAd()) {
      binding.pnlSelectCategory.setEnabled(true);
    } else {
      final boolean enabled = aAdItem.isEditCanChangeRubric();
      binding.pnlSelectCategory.setEnabled(enabled);
    }
  }

  /**
   * With an auto-title rubric, a new ad hides the title field, and bindDraftFromUI then stores a
   * placeholder title. An existing ad shows its title read-only. Any other rubric, or none, makes
   * the field visible and editable again.
   */
  private void processAutoTitle(final Category aAdCategory, @NonNull final AdItem aDraftItem) {
    if (aAdCategory != null && aAdCategory.isAutoTitle()) {
      if (aDraftItem.isNewAd()) {
        binding.pnlAdTittle.setVisibility(View.GONE);
      } else {
        binding.pnlAdTittle.setVisibility(View.VISIBLE);
        binding.pnlAdTittle.setEnabled(false);
      }
    } else {
      binding.pnlAdTittle.setVisibility(View.VISIBLE);
      binding.pnlAdTittle.setEnabled(true);
    }
  }

  /**
   * Retry runs sendAd again in full, including validation and a fresh bind of the form. Exceptions
   * while dismissing are dropped in both buttons.
   */
  private void showError500RetryDialog() {

    final DialogInterface.OnClickListener positiveListener = (dialog, which) -> {
      sendAd();
      try {
        dialog.dismiss();
      } catch (Exception e) {
      }
    };

    final DialogInterface.OnClickListener cancelListener = (dialog, which) -> {
      try {
        dialog.dismiss();
      } catch (Exception e) {
      }
    };

    final DialogInterface.OnDismissListener onCancelListener = dialog -> {
    };

    AlertDialogFactory.createDialog(
      this, getString(R.string.dialog_server_error_title, getString(R.string.app_name)),
      getString(R.string.dialog_server_error_description), getString(R.string.retry),
      positiveListener, getString(R.string.cancel), cancelListener, onCancelListener);
  }

  /**
   * Same retry flow as the server error dialog, but it shows the given message under the image
   * upload error title.
   */
  private void showRetryDialog(final String aMessage) {
    final DialogInterface.OnClickListener retryListener = (dialog, which) -> {
      sendAd();
      try {
        dialog.dismiss();
      } catch (Exception e) {
      }
    };

    final DialogInterface.OnClickListener closeDialogListener = (dialog, which) -> {
      try {
        dialog.dismiss();
      } catch (Exception e) {
      }
    };

    final DialogInterface.OnDismissListener onCancelListener = dialog -> {
    };

    AlertDialogFactory.createDialog(
      this, getString(R.string.imageUploadError),
      aMessage,
      getString(R.string.retry), retryListener,
      getString(R.string.cancel), closeDialogListener, onCancelListener);
  }

  private void clearAttributes() {
    removeAttributesViews();
    mAvailableAttributes.clear();
  }

  /**
   * Pushes stored attribute values into the attribute views. A geo view gets its point from the
   * draft and is given a name asynchronously: the first city found, or the custom location text
   * when the lookup is empty or fails. Stored keys with no matching view, or no description, are
   * skipped.
   */
  private void fillAttributes(@NonNull final AdItem adItem) {
    Map<String, String> attributesMap = AdItem.getAttributesMap(adItem.getAttributes());

    Editable component = findComponentGeo();
    if (component != null) {
      Coordinates coordinates = adItem.getCoordinates();
      if (coordinates != null)
        geoPoint.setLatLng(new LatLng(coordinates.getLatitude(), coordinates.getLongitude()));
      else
        geoPoint.setLatLng(null);

      disposeOnDestroy(cityInteractor
        .geoPointName(geoPoint.getLatLng())
        .subscribe(cities -> {
            if (!cities.isEmpty())
              geoPoint.setTitle(cities.get(0).getName());
            else
              geoPoint.setTitle(getString(R.string.custom_location));

            ((PickerComponent) component).setValue(geoPoint);
          }, it -> {
            geoPoint.setTitle(getString(R.string.custom_location));
            ((PickerComponent) component).setValue(geoPoint);
          }
        ));
    }

    Set<Map.Entry<String, String>> entries = attributesMap.entrySet();

    Editable view;
    for (Map.Entry<String, String> attribute : entries) {
      view = findComponent(attribute.getKey());

      if (view == null)
        continue;

      if (view instanceof EditTextComponent) {
        ((EditTextComponent) view).setValue(attribute.getValue());
      } else if (view instanceof PickerComponent) {
        AdAttributeDescription adAttributeDescription = mAvailableAttributes.get(attribute.getKey());

        if (adAttributeDescription == null)
          continue;

        switch (adAttributeDescription.getValueType()) {
          case SINGLE_CHOICE:
          case SINGLE_INTEGER_CHOICE: {
            PickerComponent.EditableItem item = Views.getAvailableValuesByKey(
              adAttributeDescription,
              attribute.getValue()
            );
            ((PickerComponent) view).setValue(item);
            break;
          }
          case MULTIPLE_CHOICE:
          case MULTIPLE_INTEGER_CHOICE: {
            // keep only the stored keys that are known choices of this attribute
            final PickerComponent picker = (PickerComponent) view;
            final MultiChoice multiChoice = new MultiChoice();
            final Map<String, String> filterChoices = adAttributeDescription.getFilterChoices();
            try {
              // Multiple choices are stored as a JSON array of choice keys, for example ["1","4"].
              // A value that does not parse leaves that picker unchanged.
              final JSONArray selectedKeys = new JSONArray(attribute.getValue());
              for (int i = 0; i < selectedKeys.length(); i++) {
                final String choiceKey = String.valueOf(selectedKeys.get(i));
                final String choiceTitle = filterChoices.get(choiceKey);
                if (!TextUtils.isEmpty(choiceTitle)) {
                  multiChoice.getValue().put(choiceKey, choiceTitle);
                }
              }
              picker.setValue(multiChoice);
            } catch (JSONException e) {
              Timber.d(e, "Attributes json array error");
            }
            break;
          }
        }
      }
    }
  }

  /**
   * getErrorString returns null for an absent key, so this also clears a previous error. The form
   * scrolls only when there is a message.
   */
  private void checkOnErrors(final JSONObject errorJsonObject, final String aErrorKey, final EditTextComponent aTextComponent) {
    final String singleError = getErrorString(aErrorKey, errorJsonObject);
    aTextComponent.setError(singleError);
    if (singleError != null) binding.nsvAdvert.scrollTo(0, getPosition(aTextComponent));
  }

  /**
   * Returns true when the form is invalid. The email check runs first, and the city check is
   * skipped if email already failed.
   */
  private boolean validateData() {
    return validateEmail() || verifyCity();
  }

  /**
   * Exactly one city must be chosen. Zero or several cities mark the panel, scroll to it and count
   * as invalid.
   */
  private boolean verifyCity() {
    if (cityEditableItem.getCities().size() != 1) {
      this.binding.pnlSelectCity.setError(getString(R.string.not_empy_field));
      binding.nsvAdvert.scrollTo(0, getPosition(binding.pnlSelectCity));
      this.binding.pnlSelectCity.requestFocus();
      return true;
    }
    return false;
  }

  /**
   * Rebuilds the draft's uploaded-id list from the stored images already marked uploaded, in
   * localOrder. Resetting it to "" first keeps ids from being added twice when sending is retried.
   */
  private void addAlreadyUploadedImages() {
    final RealmResults<AdImage> uploaded = mRealm.where(AdImage.class)
      .equalTo("mAdvertId", draftItem.getId())
      .equalTo("mUploaded", true)
      .sort("localOrder")
      .findAll();

    mRealm.beginTransaction();
    draftItem.setUpdloadedImages("");
    for (final AdImage image : uploaded) {
      draftItem.addUploadedImageId(image.getImageId());
    }
    mRealm.commitTransaction();
  }

  /**
   * Marks the draft as moderating before turning it into JSON, then posts it against the server's
   * original id off the main thread. Any error is reported through processError and turned into
   * "", which updateAd filters out.
   */
  private Single<String> editAd(final AdItem draftAdItem) {
    draftAdItem.setStatus(AdvertStatus.MODERATING_TAB.getStatus());

    return Single.just(draftAdItem)
      .map(item -> Pair.create(AdItemHelper.toJsonObject(item).toString(), item.getOriginalId()))
      .observeOn(Schedulers.io())
      .flatMap(pair -> commonRepository
        .editAdvert(pair.second, pair.first))
      .map(ResponseBody::string)
      .observeOn(AndroidSchedulers.mainThread())
      .onErrorReturn(it -> {
        processError(it);
        return "";
      });
  }

  /**
   * Returns the first attribute view whose type is GEO, or null when there is none.
   */
  private Editable findComponentGeo() {
    final int childCount = binding.attributesContainer.getChildCount();
    for (int i = 0; i < childCount; i++) {
      final View childAt = binding.attributesContainer.getChildAt(i);
      if (childAt instanceof Editable) {
        Editable editable = (Editable) childAt;
        if (editable.getValueType() == ValueType.GEO) {
          return editable;
        }
      }
    }
    return null;
  }

  /**
   * Matches attribute views by their key, which is the attribute name. Non-Editable children are
   * ignored, and a name with no view gives null.
   */
  private Editable findComponent(final String aAttrName) {
    final int childCount = binding.attributesContainer.getChildCount();
    for (int i = 0; i < childCount; i++) {
      View childAt = binding.attributesContainer.getChildAt(i);
      if (childAt instanceof Editable) {
        Editable editable = (Editable) childAt;
        String key = editable.getKey();
        if (key.equals(aAttrName)) {
          return editable;
        }
      }
    }
    return null;
  }

  /**
   * Shows only one message at a time. While a dialog from here is open, later messages are
   * dropped, and both OK and cancel make room for the next one.
   */
  private void showErrorDialog(final String aErrorMessage) {
    if (!TextUtils.isEmpty(aErrorMessage) && dlgAlert == null) {
      dlgAlert = new AlertDialog.Builder(this);
      dlgAlert.setMessage(aErrorMessage);

      dlgAlert.setPositiveButton("OK", (dialog, which) -> {
        if (dlgAlert != null) {
          dlgAlert = null;
        }
      });
      dlgAlert.setCancelable(true);
      dlgAlert.setOnCancelListener(dialog -> {
        if (dlgAlert != null) {
          dlgAlert = null;
        }
      });
      dlgAlert.show();
    }
  }


  /**
   * The floor plan list starts with only the add placeholder. Taps go to the permission check once
   * editing is enabled, and picked photos then pass through the crop screen.
   */
  private void initFloorPlanImageAdapter() {
    floorPlanAdapter.add(new AddImageItem());
    floorPlanAdapter.setOnItemClickListener((item, v) -> {
      if (clickable.get())
        checkImagePermissions();
    });
    binding.floorplanLayout.rvFloorPlanImages.setAdapter(floorPlanAdapter);
  }

  /**
   * Any tap, on the placeholder or on an image, opens the image editor for this draft's images.
   * Changes come back through handleEditImagesResult.
   */
  private void initImageAdapter() {
    addAddImageButtonIfNeed();
    imageAdapter.setOnItemClickListener((item, v) -> {
      if (!clickable.get()) return;

      editImagesLauncher.launch(EditAdImagesActivity.getIntent(this, draftItem.getId()));
    });
    binding.imageLayout.rvImages.setAdapter(imageAdapter);
  }

  private void addAddImageButtonIfNeed() {
    if (isHaveImages()) return;

    imageAdapter.add(new AddImageItem());
  }

  /**
   * The first item decides: an empty adapter, or a placeholder in first place, means there are no
   * images.
   */
  private boolean isHaveImages() {
    if (imageAdapter.getItemCount() < 1) return false;
    return !(imageAdapter.getItem(0) instanceof AddImageItem);
  }

  private void invalidatePhotoIndicator(boolean imageVisible) {
    binding.imageLayout.ivPhotoCheckMark.setImageResource(imageVisible ? R.drawable.ic_check_circle_24dp : R.drawable.ic_circle_24dp);
  }

  private void invalidateFloorPlanStatus() {
    final boolean haveImage = floorPlanAdapter.getItemCount() > 0 && floorPlanAdapter.getItem(0) instanceof ImageItem;
    binding.floorplanLayout.iconStatus.setImageResource(haveImage ? R.drawable.ic_check_circle_24dp : R.drawable.ic_circle_24dp);
  }

  /**
   * Stores one image row and shows it, all inside a single Realm transaction. A floor plan first
   * removes existing floor plan rows and items, so only one floor plan exists at a time. The
   * timestamp is what processUploadedImage later uses to find this row again after upload.
   */
  private void addImage(
    final int imageId,
    int advertId,
    final String imageUrl,
    final boolean isAddImage,
    final boolean isUploaded,
    boolean isFloorPlan
  ) {
    mRealm.executeTransaction(it -> {
      if (isFloorPlan) clearFloorPlanImages();

      AdImage adImage = new AdImage(imageUrl, isAddImage, advertId);
      adImage.setUploaded(isUploaded);
      adImage.setImageId(imageId);
      adImage.setFloorPlan(isFloorPlan);
      adImage.setTimestamp(System.currentTimeMillis());
      final AdImage image = it.copyToRealm(adImage);

      if (isFloorPlan) {
        addToFloorPlanAdapter(image);
        return;
      }

      addToAdapter(image);
    });
  }

  /**
   * deleteAllFromRealm needs an open transaction; the only caller runs this inside addImage's
   * transaction.
   */
  private void clearFloorPlanImages() {
    floorPlanAdapter.clear();
    getImages(true).deleteAllFromRealm();
  }

  private void addToFloorPlanAdapter(final AdImage aImage) {
    ImageItem imageItem = new ImageItem(aImage, true, (adImage) -> {
      removeFloorPlanImage(adImage);
      return null;
    });
    floorPlanAdapter.add(imageItem);
    bindFloorPlanDescription(floorPlanAdapter.getItemCount() > 0);

    invalidateFloorPlanStatus();
  }

  /**
   * A local file is deleted, and if that fails it is scheduled for deletion on exit. The list then
   * returns to the empty placeholder state, and the row is deleted only if it is still valid.
   */
  private void removeFloorPlanImage(AdImage adImage) {
    if (adImage.isValid() && adImage.isLocal()) {
      String filePath = FileUtil.convertFilePathToPath(adImage.getUrl());
      File imageFile = new File(filePath);
      if (!imageFile.delete())
        imageFile.deleteOnExit();
    }

    floorPlanAdapter.clear();

    mRealm.executeTransaction(realm -> {
      if (adImage.isValid())
        adImage.deleteFromRealm();
    });

    bindFloorPlanDescription(false);
    floorPlanAdapter.add(new AddImageItem());
    invalidateFloorPlanStatus();
  }

  /**
   * Drops the first placeholder it finds so the list never shows both an add button and images.
   */
  private void addToAdapter(final AdImage aImage) {
    ImageItem imageItem = new ImageItem(aImage, false, null);
    imageAdapter.add(imageItem);

    for (int i = 0; i < imageAdapter.getItemCount(); i++) {
      if (imageAdapter.getItem(i) instanceof AddImageItem) {
        imageAdapter.remove(imageAdapter.getItem(i));
        break;
      }
    }
    invalidatePhotoIndicator(isHaveImages());
  }

  /**
   * Offers the profile's phones in a list dialog. For WhatsApp a "none" entry is put at index 0,
   * so the dialog index still maps straight into the phones list. Picking that entry stores the
   * placeholder text, which bindDraftFromUI turns back into "".
   */
  private void showPhonePicker(PhoneType phoneType) {
    disposeOnStop(profileInteractor.getProfile(false)
      .observeOn(schedulers.ui())
      .subscribe(profile -> {
          final List<String> phones = new ArrayList<>(profile.getAllPhones());
          if (phoneType == PhoneType.WHATSAPP) {
            phones.add(0, getString(R.string.create_new_advert_whatsapp_empty));
          }

          final String[] rawPhones = phones.toArray(new String[0]);

          final DialogInterface.OnClickListener phoneClickListener = (dialog, which) -> {
            String selectedPhone = phones.get(which);

            switch (phoneType) {
              case PHONE:
                mPhone.setPhone(selectedPhone);
                binding.pnlSelectPhone.setValue(mPhone);
                break;
              case WHATSAPP:
                binding.pickerWhatsApp.setValue(new StringValue(selectedPhone));
                break;
            }

            try {
              dialog.dismiss();
            } catch (Exception e) {
            }
          };

          AlertDialogFactory.createListDialog(
            this,
            getString(R.string.edit_ad_choose_phone_dialog_title),
            rawPhones,
            phoneClickListener
          );
        }, ErrorHandling::handleWarningException
      ));
  }

  private boolean isBusinessAccount() {
    return profile != null && profile.isBusinessUser();
  }

  private boolean isNewCarsAccount() {
    return profile != null && profile.isNewCarsUser();
  }

  /**
   * Copies every form value into the draft inside one Realm transaction and saves it. The draft is
   * then read back from Realm and detached again, and that fresh copy is returned and kept in
   * draftItem. draftItem must be non-null; the Realm is reopened first if it was closed.
   */
  @NonNull
  private AdItem bindDraftFromUI() {

    isRealmLive();

    mRealm.beginTransaction();

    draftItem.setCategory(mCategory.getRubricId());

    category = mCategoryInteractor.getCategory(mCategory.getRubricId()).blockingGet();

    if (category != null && draftItem.isNewAd() && category.isAutoTitle()) {
      // New auto-title ads get a fixed placeholder title instead of the hidden field's text.
      draftItem.setTitle("AutoTitle");
    } else {
      draftItem.setTitle(binding.pnlAdTittle.getValue().trim());
    }

    draftItem.setDescription(binding.pnlDescription.getValue());

    LatLng latLng = geoPoint.getLatLng();
    if (latLng != null) {
      Coordinates coordinates = new Coordinates();
      coordinates.setLatitude(latLng.latitude);
      coordinates.setLongitude(latLng.longitude);
      // Coordinates are stored as their own Realm object before being attached to the draft.
      final Coordinates copyToRealm = mRealm.copyToRealm(coordinates);
      draftItem.setCoordinates(copyToRealm);
    } else {
      draftItem.setCoordinates(null);
    }

    // Entries map a city id to a district id, where -1 means the city was chosen without a
    // district. -1 is never stored as a district; it clears the draft's earlier one.
    Set<Map.Entry<Integer, Integer>> entries = citiesWithDistricts.entries();
    for (Map.Entry<Integer, Integer> entry : entries) {
      Integer cityId = entry.getKey();
      Integer districtId = entry.getValue();
      draftItem.setCity(cityId);
      if (districtId != -1)
        draftItem.setCityDistricts(String.valueOf(districtId));
      else
        draftItem.setCityDistricts("");
    }

    draftItem.setExchange(mPrice.isExchange());
    draftItem.setFreeStuff(mPrice.isFreeStuffRubric());

    // parsePrice keeps values in plain form, so the stored text is like "100", not "1E+2".
    BigDecimal price = mPrice.getPrice();
    draftItem.setPrice(price == null ? null : price.toString());
    draftItem.setCurrencyId(mPrice.getCurrencyId());
    draftItem.setNegotiablePrice(mPrice.isNegotiable());
    draftItem.setPriceFrom(mPrice.isFromPrice());

    if (isBusinessAccount()) {
      draftItem.setArticle(binding.pnlArticle.getValue());

      if (category != null && category.hasItemLinkRubric()) {
        draftItem.setItemLink(binding.pnlItemLink.getValue());
      }
    } else if (isNewCarsAccount()) {
      draftItem.setArticle(binding.pnlArticle.getValue());
      draftItem.setItemLink(binding.pnlItemLink.getValue());
    }

    draftItem.setVirtualTourLink(binding.pnlVirtualTour.getValue());

    // For non-job rubrics with no contact option checked, the draft keeps its earlier flags.
    // Without a resolved rubric the contact options are hidden and the flags are left as they
    // were.
    if (category != null) {
      if (category.isImeiCheckEnabled()) {
        draftItem.setImei(binding.pnlImei.getValue());
      }

      if (category.isJobRubric()) {
        draftItem.setHidePhone(binding.buttonOnlyEmail.isChecked());
      } else {
        if (binding.buttonPhoneChat.isChecked()) {

          draftItem.setHidePhone(false);
          draftItem.setDisallowChat(false);
        } else if (binding.buttonOnlyPhone.isChecked()) {
          draftItem.setHidePhone(false);
          draftItem.setDisallowChat(true);
        } else if (binding.buttonOnlyChat.isChecked()) {
          draftItem.setHidePhone(true);
          draftItem.setDisallowChat(false);
        }
      }
    } else {
      hideAllSwitcherBlock();
    }

    // WhatsApp is stored only for non-job rubrics. Business accounts store the picked number, or
    // "" when the none entry is picked. Other accounts store the ad phone when the checkbox is
    // checked, and "" when it is not.
    if (category != null && !category.isJobRubric()) {
      if (isBusinessAccount()) {
        String value = null;
        if (binding.pickerWhatsApp.getValue() != null) {
          value = ((StringValue) binding.pickerWhatsApp.getValue()).getValue();
        }
        if (!getString(R.string.create_new_advert_whatsapp_empty).equals(value)) {
          draftItem.setWhatsapp(value);
        } else {
          draftItem.setWhatsapp("");
        }
      } else {
        draftItem.setWhatsapp(binding.cbWhatsapp.isChecked() ? mPhone.getPhone() : "");
      }
    }

    draftItem.setPhone(mPhone.getPhone());

    final String email = binding.pnlEmail.getValue().trim();

    draftItem.setVideoLink(binding.pnlVideo.getValue());

    if (category != null && category.isVirtualTourRubric()) {
      draftItem.setVirtualTourLink(binding.pnlVirtualTour.getValue());
    }

    // The author is written into alongside the draft; it is expected to exist because every draft
    // is created with one.
    final Author author = draftItem.getAuthor();
    author.setEmail(email);
    author.setName(binding.pnlUserName.getValue());
    author.setPhone(mPhone.getPhone());

    addAttributes(draftItem);

    ErrorHandling.addBreadcrumb(Breadcrumb.navigation("bindDraftFromUI: (before save)" + draftItem.getId(), ""));

    // The copy saved here replaces the managed row. Re-reading it by id and detaching it lets
    // later form edits change draftItem without a transaction.
    mRealm.copyToRealmOrUpdate(draftItem);
    final AdItem adFromRealm = findAdItemById(draftItem.getId(), mRealm);
    ErrorHandling.addBreadcrumb(Breadcrumb.navigation("bindDraftFromUI (after ->found): " + (adFromRealm == null ? "Not found!!!" : adFromRealm.getId()), ""));
    draftItem = mRealm.copyFromRealm(adFromRealm);
    mRealm.commitTransaction();
    return draftItem;
  }


  /**
   * Reopens a closed or missing Realm before bindDraftFromUI starts its transaction.
   */
  private void isRealmLive() {
    if (mRealm == null || mRealm.isClosed())
      mRealm = SafeRealm.get().getRealm();
  }

  /**
   * Serialises the attribute views into one JSON object. Non-empty text, the key of a valid single
   * choice, and an array of valid multi-choice keys are written; empty ones are left out. Example:
   * {"rooms":"3","features":["1","4"]}. With no attribute views at all, the draft's earlier
   * attributes are kept. Every child of the container is cast to Editable.
   */
  private void addAttributes(final AdItem aMyAdItem) {
    try {
      final int childCount = binding.attributesContainer.getChildCount();
      if (childCount > 0) {
        JSONObject item = new JSONObject();

        Editable childView;

        PickerComponent childPickerItem;

        AdAttributeDescription currentAttrDescription;

        String thisKey, textValue;
        PickerComponent.EditableItem value;
        for (int i = 0; i < childCount; i++) {
          childView = (Editable) binding.attributesContainer.getChildAt(i);
          thisKey = childView.getKey();
          currentAttrDescription = mAvailableAttributes.get(thisKey);
          if (childView instanceof EditTextComponent) {
            textValue = ((EditTextComponent) childView).getValue();
            if (!TextUtils.isEmpty(textValue)) {
              item.put(thisKey, textValue);
            }
          } else if (childView instanceof PickerComponent) {
            childPickerItem = (PickerComponent) childView;
            value = childPickerItem.getValue();
            switch (currentAttrDescription.getValueType()) {
              case SINGLE_CHOICE:
              case SINGLE_INTEGER_CHOICE: {
                if (value != null && value.isValid())
                  item.put(thisKey, ((StringValue) value).getKey());
                break;
              }
              case MULTIPLE_CHOICE:
              case MULTIPLE_INTEGER_CHOICE: {
                if (value != null && value.isValid())
                  item.put(thisKey, new JSONArray(((MultiChoice) value).getValue().keySet()));
                break;
              }
            }
          }
        }
        aMyAdItem.setAttributes(item.toString());
      }
    } catch (JSONException e) {
      Timber.d("Create Ad Json exception %s", e.getMessage());
    }
  }

  /**
   * An email is required only when a job rubric's ad hides the phone, which leaves email as the
   * only contact. In that case an empty or malformed email opens a dialog, marks the field and
   * counts as invalid.
   */
  private boolean validateEmail() {
    String value = binding.pnlEmail.getValue();
    final boolean isInvalidEmail = value == null || value.isEmpty() || !android.util.Patterns.EMAIL_ADDRESS.matcher(value).matches();

    if (category != null && category.isJobRubric() && draftItem.isHidePhone() && isInvalidEmail) {
      AlertDialogFactory.createDialog(
        this, getString(R.string.not_found_email),
        getString(R.string.alertOKButton), null);
      binding.pnlEmail.setError(getString(R.string.ad_contact_empty_email));
      binding.pnlEmail.requestFocus();
      return true;
    }

    return false;
  }

  /**
   * Opens the rubric picker under request code 3; the pick comes back in onActivityResult.
   */
  private void onCategoryClick() {
    Intent intent = SelectCategoryActivity.Companion.getStartIntent(this, true, false);
    startActivityForResult(intent, 3);
  }

  /**
   * Unlike the text overload, an empty message here also counts as no error.
   */
  private void checkOnErrors(final JSONObject errorJsonObject, final String aErrorKey, final PickerComponent aPnlSelect) {
    final String singleError = getErrorString(aErrorKey, errorJsonObject);
    if (!TextUtils.isEmpty(singleError)) {
      aPnlSelect.setError(singleError);
      binding.nsvAdvert.scrollTo(0, getPosition(aPnlSelect));
    } else {
      aPnlSelect.setError(null);
    }
  }

  /**
   * Joins the messages under a key with newlines. Example: {"price":["Required","Must be
   * positive"]} gives "Required\nMust be positive". A missing or null key gives null, and so does
   * a non-array value, after its JSONException is logged.
   */
  private String getErrorString(final String key, final JSONObject jsonObject) {
    StringBuilder builder = new StringBuilder();
    JSONArray errorJSONObject;
    if (!jsonObject.isNull(key)) {
      try {
        errorJSONObject = jsonObject.getJSONArray(key);
        for (int i = 0; i < errorJSONObject.length(); i++) {
          builder.append(errorJSONObject.getString(i))
            .append(i != errorJSONObject.length() - 1 ? "\n" : "");
        }
        return builder.toString();
      } catch (JSONException e) {
        Timber.e(e);
      }
    }
    return null;
  }

  private void linkify(final TextView aTv, final int aResId) {
    aTv.setText(Strings.fromHtml(getString(aResId)));
    Views.linkify(aTv, true, getColor(R.color.urlspan_color));
  }

  private void createDraft(final Bundle savedInstanceState) {
    if (savedInstanceState == null) {
      processAdvertise();
    } else {
      restoreState(savedInstanceState);
    }
  }

  /**
   * Uses the draft id written by onSaveInstanceState. If Realm no longer has that draft, an empty
   * draft is made under the same id. Images and the floor plan are reloaded from Realm before the
   * form is filled and editing is enabled; any failure shows the timeout message and closes the
   * screen.
   */
  private void restoreState(final Bundle savedInstanceState) {
    final int savedId = savedInstanceState.getInt("EXTRA_TEMP_ID");
    disposeOnDestroy(profileInteractor.getProfile()
      .observeOn(schedulers.ui())
      .doOnSubscribe(it -> showLoadingProgress())
      .doFinally(this::hideLoadingProgress)
      .subscribe(profile -> {
          this.profile = profile;
          draftItem = restoreDraft(mRealm, savedId, profile);
          ErrorHandling.addBreadcrumb(Breadcrumb.navigation("restoreState: Ad: " + (draftItem != null), ""));

          for (AdImage adImage : getImages(false))
            addToAdapter(adImage);


          RealmResults<AdImage> floorPlanImages = getImages(true);
          floorPlanAdapter.clear();
          if (floorPlanImages.isEmpty())
            floorPlanAdapter.add(new AddImageItem());
          else {
            for (AdImage image : floorPlanImages)
              addToFloorPlanAdapter(image);
          }

          enableEditing();
          fillAdData(draftItem);
          fillUserData(profile, draftItem);
          fillCityData();
        },
        e -> {
          ErrorHandling.handleHttpError(e);
          proceedAdUpdateError(R.string.error_message_socket_timeout);
        }
      ));
  }

  /**
   * Stored image rows of the current draft, either floor plan or regular. With no draft, -1 is
   * used as the advert id.
   */
  private RealmResults<AdImage> getImages(boolean floorPlan) {
    return mRealm.where(AdImage.class)
      .equalTo("mAdvertId", draftItem == null ? -1 : draftItem.getId())
      .equalTo("isFloorPlan", floorPlan)
      .findAll();
  }

  /**
   * Loads the advert named by the intent id and the profile, zipped together. An advert that is
   * being moderated and not editable raises FinishException, which later shows the read-only
   * message and closes. Otherwise a draft with a fresh local id is made, its photos are written to
   * Realm on the main thread, and the form is filled. The category panel stays disabled until
   * then.
   */
  private void processAdvertise() {
    binding.pnlSelectCategory.setEnabled(false);

    showLoadingProgress();
    final Single<Profile> getProfile = profileInteractor.getProfile(true)
      .doOnSuccess(loadedProfile -> profile = loadedProfile)
      .subscribeOn(Schedulers.io());

    final int adItemId = getIntent().getIntExtra("com.syverix.uneguimn.EXTRA_AD_ITEM_ID", -1);
    ErrorHandling.addBreadcrumb(Breadcrumb.navigation("processAdvertise: real Ad: " + adItemId, ""));
    disposeOnDestroy(Single.just(adItemId)
      .subscribeOn(Schedulers.io())
      .flatMap(commonRepository::myAdvertiseRx)
      .map(body -> Advertises.createOrUpdateAd(body.string()))
      .zipWith(getProfile, Pair::create)
      .flatMap(advertiseAndProfile -> {
        final AdItem advertise = advertiseAndProfile.first;
        if (advertise.getAdStatus() == AdvertStatus.MODERATING_TAB.getStatus() && !advertise.is_editable()) {
          Timber.w("Объявление %s на модерации и не редактируемое - ВЫХОД из редактора", adItemId);
          throw new FinishException();
        } else {
          final AdItem draftAdItem = createDraftForExistsAd(
            advertise,
            advertiseAndProfile.second
          );
          return Single.just(Pair.create(draftAdItem, advertiseAndProfile.second));
        }
      })
      .observeOn(AndroidSchedulers.mainThread())
      .map(it -> {
        // Photos from the server are stored as already uploaded, so updateAd never sends them
        // again.
        bindPhotos(it.first);
        return it;
      })
      .observeOn(AndroidSchedulers.mainThread())
      .doFinally(this::hideLoadingProgress)
      .subscribe(
        it -> {
          draftItem = it.first;
          ErrorHandling.addBreadcrumb(Breadcrumb.navigation("processAdvertise: created " + draftItem.getId(), ""));
          enableEditing();
          fillAdData(draftItem);
          getParentCategories(draftItem.getCategory(),
            parents -> eventTracker.logEvent(new Event.EditAdOpen(draftItem.getOriginalId(), parents), AnalyticsType.DEFAULT));

          fillUserData(it.second, draftItem);
          fillCityData();
          if (draftItem.getCoordinates() != null)
            geoPoint.setLatLng(CommonExtensionsKt.toLatLng(draftItem.getCoordinates()));
        },
        error -> {
          ErrorHandling.addBreadcrumb(Breadcrumb.navigation("processAdvertise: http error " + error.getMessage(), ""));
          if (error instanceof FinishException) {
            proceedAdUpdateError(R.string.error_message_edit_readonly_moderating_ad_failed);
          } else {
            ErrorHandling.handleHttpError(error);
            proceedAdUpdateError(R.string.error_message_socket_timeout);
          }
        }
      )
    );
  }

  /**
   * Each server image becomes a Realm row under the draft's local id, keeping its server image id
   * and floor plan flag.
   */
  private void bindPhotos(AdItem targetAd) {
    List<AdImage> images = targetAd.getImages();
    if (images != null) {
      for (AdImage adImage : images)
        addImage(adImage.getImageId(), targetAd.getId(), adImage.getUrl(), false, true, adImage.isFloorPlan());
    }
  }

  /**
   * The VIN block is shown only when the rubric collects VINs and the remote config value
   * enableVinPhotoUpload maps to WITH_VIN. Even when hidden, the add button, the list, the status
   * icon and the adapter still follow the stored VIN documents; null entries are skipped.
   */
  private void bindVinDocuments(AdItem targetAd, Category category) {
    RealmList<Vin> vinDocuments = targetAd.getVinDocuments();

    binding.vinLayout.getRoot().setOnClickListener(it -> startEditVinScreen());
    VinRemoteConfigType vinRemoteConfigType = VinRemoteConfigType.getType(FirebaseRemoteConfig.getInstance().getString("enableVinPhotoUpload"));

    boolean isVinEnabled = category != null && category.isCollectVinsEnabled() && vinRemoteConfigType == VinRemoteConfigType.WITH_VIN;
    binding.vinLayout.containerVideo.setVisibility(isVinEnabled ? View.VISIBLE : View.GONE);

    binding.vinLayout.addVideoView.setVisibility(vinDocuments.isEmpty() ? View.VISIBLE : View.GONE);
    binding.vinLayout.rvVins.setVisibility(vinDocuments.isEmpty() ? View.GONE : View.VISIBLE);
    binding.vinLayout.iconVinStatus.setImageResource(vinDocuments.isEmpty()
      ? R.drawable.ic_circle_24dp
      : R.drawable.ic_check_circle_24dp
    );
    List<VinItem> vinItems = new ArrayList<>();
    for (int i = 0; i < vinDocuments.size(); i++) {
      Vin vin = vinDocuments.get(i);
      if (vin != null) {
        vinItems.add(new VinItem(vin));
      }
    }
    vinAdapter.update(vinItems);
  }

  private void bindFloorPlanDescription(boolean isFloorPlanAvailable) {
    binding.floorplanLayout.textFloorPlanDescription.setText(isFloorPlanAvailable
      ? R.string.floor_plan_description
      : R.string.floor_plan_empty_description
    );
  }

  /**
   * Enables the controls and item taps that stayed off while the draft was loading.
   */
  private void enableEditing() {
    setEnabledViewCollections(true);
    clickable.set(true);
  }

  /**
   * Returns a detached copy of the stored draft so edits are not tied to a transaction. If the
   * draft is missing, it returns a new empty draft with the same id.
   */
  private AdItem restoreDraft(final Realm localRealm, int localId, @NonNull Profile userProfile) {
    AdItem targetAdResult;
    final AdItem savedAdItem = findAdItemById(localId, localRealm);
    if (savedAdItem == null) {
      targetAdResult = createNewDraftAd(localId, userProfile);
      ErrorHandling.addBreadcrumb(Breadcrumb.navigation("restoreDraft: createNew " + targetAdResult, ""));
    } else {
      targetAdResult = localRealm.copyFromRealm(savedAdItem);
      ErrorHandling.addBreadcrumb(Breadcrumb.navigation("restoreDraft: detached " + targetAdResult, ""));
    }
    return targetAdResult;
  }

  /**
   * The result is never positive: 123 becomes -123 and -77 stays -77. Even Integer.MIN_VALUE,
   * whose abs overflows, stays negative after multiplying by -1.
   */
  private int generateLocalId() {
    return Math.abs(new SecureRandom().nextInt()) * -1;
  }

  /**
   * Changes the fetched advert in place. Its id becomes the local temp id and its server id moves
   * to originalId, which editAd later posts against. Without an advert, a new empty draft is
   * built.
   */
  @NonNull
  private AdItem createDraftForExistsAd(AdItem adItem, @NonNull Profile userProfile) {
    final int tempId = generateLocalId();
    AdItem draftItem;
    if (adItem == null) {
      draftItem = createNewDraftAd(tempId, userProfile);
    } else {
      final int originalId = adItem.getId();
      adItem.setId(tempId);
      adItem.setOriginalId(originalId);
      draftItem = adItem;
    }
    return draftItem;
  }

  private AdItem findAdItemById(final int localId, final Realm localRealm) {
    return localRealm.where(AdItem.class)
      .equalTo("id", localId)
      .findFirst();
  }

  /**
   * A brand new draft has no server id, so originalId is set to the temp id as well. The author
   * starts from the profile's id, name, email and phone.
   */
  private AdItem createNewDraftAd(final int tempId, @NonNull Profile userProfile) {
    final AdItem newAdItem = new AdItem(tempId);

    newAdItem.setOriginalId(tempId);

    Author author = new Author();
    author.setId(userProfile.getId());
    author.setName(userProfile.getName());
    author.setEmail(userProfile.getEmail());
    author.setPhone(userProfile.getPhone());

    newAdItem.setAuthor(author);
    return newAdItem;
  }

  /**
   * Shows the message with a single OK button. Closing the dialog in any way ends the screen
   * through cancel.
   */
  private void proceedAdUpdateError(final int messageId) {
    AlertDialogFactory.createDialog(
      this, getString(messageId),
      getString(R.string.alertOKButton),
      (dialog, which) -> dialog.dismiss(),
      null,
      null,
      dialog -> cancel());
  }

  private void cancel() {
    setResult(Activity.RESULT_CANCELED);
    finish();
  }

  /**
   * Shows the profile's name, email, company name and logo. The draft phone is kept only if it is
   * one of the profile's phones. Otherwise the author's phone is used, then the login phone, then
   * the first profile phone. Example: profile phones [A,B], draft phone C, empty author phone,
   * login phone L → L.
   */
  private void fillUserData(
    @NonNull final Profile aProfile,
    final AdItem aAdItem
  ) {
    if (isFinishing() || !getLifecycle().getCurrentState().isAtLeast(Lifecycle.State.CREATED)) {
      return;
    }

    binding.pnlUserName.setValue(aProfile.getName());
    if (aProfile.isBusinessUser()) {
      binding.pnlCompanyName.setVisibility(View.VISIBLE);
      binding.pnlCompanyName.setValue(aProfile.getCompanyName());
      binding.pnlCompanyName.setEnabled(false);
      if (TextUtils.isEmpty(aProfile.getLogo())) {
        binding.ivLogo.setVisibility(View.GONE);
      } else {
        binding.ivLogo.setVisibility(View.VISIBLE);
        binding.ivLogo.setBackground(null);
        RequestOptions centerInside = RequestOptions.centerInsideTransform();
        GlideSyverix.Companion.with(this).load(
          aProfile.getLogo(),
          VigoCategory.IMAGE
        ).apply(centerInside).into(binding.ivLogo);
      }
    } else {
      binding.pnlCompanyName.setVisibility(View.GONE);
      binding.ivLogo.setVisibility(View.GONE);
    }

    binding.pnlEmail.setValue(aProfile.getEmail());
    final String currentPhone = aAdItem == null ? null : aAdItem.getPhone();
    final List<String> allPhones = aProfile.getAllPhones() != null ? aProfile.getAllPhones() : Collections.emptyList();

    if (!allPhones.contains(currentPhone)) {
      String loginPhone = AppSettings.getLoginPhone();
      if (aAdItem != null && !TextUtils.isEmpty(aAdItem.getAuthor().getPhone())) {
        mPhone.setPhone(aAdItem.getAuthor().getPhone());
      } else if (!TextUtils.isEmpty(loginPhone)) {
        mPhone.setPhone(loginPhone);
      } else if (allPhones.size() > 0) {
        mPhone.setPhone(allPhones.get(0));
      }
      binding.pnlSelectPhone.setValue(mPhone);
    }
  }

  /**
   * Finishes with RESULT_OK and makes the send button clickable again in case finishing is
   * delayed.
   */
  private void closeActivity() {
    Intent intent = new Intent();
    setResult(Activity.RESULT_OK, intent);

    if (binding != null)
      binding.bottomLayout.btnSend.setClickable(true);
    if (!isFinishing()) {
      finish();
    }
  }

  /**
   * Deletes the upload folder, every stored image row and this draft's row, in separate
   * transactions. The Realm from try-with-resources is closed afterwards.
   */
  private void cleanUp() {
    FileUtil.clearUploadDir(EditAdActivity.this);
    try (Realm realm = SafeRealm.get().realm()) {
      final RealmResults<AdImage> result = realm.where(AdImage.class)
        .findAll();
      realm.executeTransaction(it -> result.deleteAllFromRealm());

      if (draftItem != null) {
        final int id = draftItem.getId();
        realm.executeTransaction(it -> {
          AdItem adItem = findAdItemById(id, it);
          if (adItem != null) {
            adItem.deleteFromRealm();
          }
        });
      }
    }
  }


  /**
   * Scroll target 40 px above the view's top; a null view scrolls to the top.
   */
  private int getPosition(final View view) {
    if (view == null) {
      return 0;
    }
    return view.getTop() - 40;
  }

  /**
   * Opens the place screen with the current city and district selection. The choice comes back
   * through placeLauncher, which is built with this activity and the geo launcher.
   */
  private void requestCityAndDistricts() {
    final Intent cityScreenIntent = ChoosePlaceActivity.getStartIntent(
      this,
      false,
      true,
      BuildConfig.CREATE_AD_SECOND_GEO_LEVEL,
      BuildConfig.CREATE_AD_ALLOW_ALL_DISTRICTS_SELECTION,
      false,
      false,
      true,
      citiesWithDistricts,
      true, true
    );
    placeLauncher.launch(cityScreenIntent);
  }

  /**
   * Only HTTP errors with a body are mapped onto fields through checkErrors. A body that can't be
   * read or parsed shows the HTTP status message instead. Other errors are only logged.
   */
  private void processError(final Throwable aThrowable) {
    Timber.e(aThrowable);
    if (aThrowable instanceof HttpException) {
      String json;
      try {
        final HttpException exception = ((HttpException) aThrowable);
        final ResponseBody body = exception.response().errorBody();
        json = body != null ? body.string() : null;
        if (json != null) {
          checkErrors(new JSONObject(json));
        }
      } catch (Exception e) {
        Timber.d("Json parse error");
        if (!isFinishing()) {
          AlertDialogFactory
            .createDialog(this, ((HttpException) aThrowable).message(),
              "ok", null);
        }
      }
    }
  }

  /**
   * Loads cities in the background so later city lookups can find them; failures are only logged.
   */
  private void loadCities() {
    disposeOnDestroy(cityInteractor
      .loadCities().subscribe(
        () -> {
        }, e -> Timber.d(Strings.errorText(e))
      ));
  }

  /**
   * Uploads the draft's not-yet-uploaded images one at a time in timestamp order, marking each as
   * uploaded, then posts the edit. An empty reply from editAd turns into NoSuchElementException,
   * which the error handler skips because processError already reported it. With
   * EXTRA_ACTIVATE_AD, an advert that comes back hidden is activated. On success local data is
   * deleted, the publish screen opens when needed, and the screen closes.
   */
  private void updateAd(final AdItem myAdItem) {
    showLoadingProgress();
    disposeOnStop(Observable.fromIterable(getDetachedImages())
      .concatMap(image -> uploadImage(
        AppSettings.getToken(),
        image,
        new File(FileUtil.convertFilePathToPath(image.getUrl()))
      ).toObservable())
      .observeOn(AndroidSchedulers.mainThread())
      .map(this::processUploadedImage)
      .toList()
      .ignoreElement()
      .andThen(editAd(myAdItem))
      .filter(it -> !TextUtils.isEmpty(it))
      .map(Advertises::createOrUpdateAd)
      .flatMapSingle(it -> {
        if (getIntent().getBooleanExtra("com.syverix.uneguimn.EXTRA_ACTIVATE_AD", false)
          && it.getStatus() == AdvertStatus.HIDDEN_TAB.getStatus()) {
          return commonRepository.activateRx(it.getId(), null, null)
            .map(body -> Advertises.createOrUpdateAd(body.string()));
        }
        return Single.just(it);
      })
      .doOnSuccess(it -> {
        ErrorHandling.addBreadcrumb(Breadcrumb.navigation("sendAd: " + getClass().getSimpleName(), " (onSuccess)"));
        cleanUp();
      })
      .observeOn(AndroidSchedulers.mainThread())
      .doFinally(() -> {
        binding.bottomLayout.btnSend.setClickable(true);
        hideLoadingProgress();
      })
      .subscribe(
        item -> getParentCategories(item.getCategory(), parents -> {
          if (item.isNeedShowSuccess()) {
            startPublishAdvertActivity(item);
          }
          closeActivity();
        }),
        error -> {
          // FileNotFoundException ends sending with no message. A 500 offers a retry of the whole
          // send, a 504 shows nothing, and any other error shows the connection retry dialog.
          if (!(error instanceof NoSuchElementException)) {
            if (error instanceof FileNotFoundException) return;

            ErrorHandling.handleWarningException(error);
            if (ErrorHandling.isHttpError500(error)) {
              showError500RetryDialog();
            } else if (!ErrorHandling.isHttpError504(error)) {
              showRetryDialog(getString(R.string.unable_connect_error));
            }
          }
        }
      )
    );
  }

  /**
   * Detached copies of the draft's rows not yet uploaded, oldest first, so upload results can be
   * matched back by timestamp.
   */
  private List<AdImage> getDetachedImages() {
    RealmResults<AdImage> result = mRealm.where(AdImage.class)
      .equalTo("mAdvertId", draftItem.getId())
      .equalTo("mUploaded", false)
      .sort("timestamp")
      .findAll();
    return mRealm.copyFromRealm(result);
  }

  private void startPublishAdvertActivity(AdItem adItem) {
    getParentCategories(adItem.getCategory(), parents -> {
      PaymentAnalyticsData analyticsData = new PaymentAnalyticsData(adItem.getId(), parents);
      PublishScreenOpenSource publishScreenOpenSource = PublishScreenOpenSource.EDIT_AD;
      startActivity(PublishAdvertActivity.createIntent(EditAdActivity.this, adItem.getId(), publishScreenOpenSource, analyticsData));
    });
  }

  /**
   * Finds the stored row with the same timestamp that is still not uploaded and marks it uploaded
   * with the server id. The id is also appended to the draft's uploaded list, after those that
   * addAlreadyUploadedImages already wrote. A missing row is only logged, and the id is still
   * appended.
   */
  @NonNull
  private Pair<AdImage, UploadedImage> processUploadedImage(
    final Pair<AdImage, UploadedImage> imagePair
  ) {
    final int imageId = imagePair.second.getId();
    final AdImage detachedImage = imagePair.first;
    final long timestamp = detachedImage.getTimestamp();
    mRealm.executeTransaction(it -> {
      final RealmResults<AdImage> result = mRealm.where(AdImage.class)
        .equalTo("timestamp", timestamp)
        .equalTo("mAdvertId", draftItem.getId())
        .equalTo("mUploaded", false)
        .findAll();
      AdImage adImage = result.first(null);
      if (adImage != null) {
        adImage.setImageId(imageId);
        adImage.setUploaded(true);
        return;
      }
      Timber.wtf(
        "processUploadedImage: Missing stored image!!! %s, timestamp %s, id %s ",
        detachedImage.getUrl(), timestamp, imageId
      );
    });
    draftItem.addUploadedImageId(imageId);
    Timber.v("processUploadedImage: %s, timestamp %s, id %s ",
      detachedImage.getUrl(), timestamp, imageId
    );

    return imagePair;
  }

  /**
   * Sends the file's raw bytes as the request body. Floor plans use their own upload call. The
   * server result is paired with the image it belongs to.
   */
  @NonNull
  private Single<Pair<AdImage, UploadedImage>> uploadImage(
    final String aToken,
    final AdImage aAdImage,
    final File aBitmapData
  ) {
    RequestBody requestBody = RequestBody.create(MediaType.parse("text/plain"), aBitmapData);

    return (aAdImage.isFloorPlan() ? commonRepository.uploadFloorPlanImage(requestBody, true)
      : commonRepository.uploadImageRx(requestBody))
      .subscribeOn(Schedulers.io())
      .observeOn(AndroidSchedulers.mainThread())
      .zipWith(Single.just(aAdImage), (uploadedImage, adImage) -> Pair.create(adImage, uploadedImage));
  }

  private void showLoadingProgress() {
    binding.loader.getRoot().setVisibility(View.VISIBLE);
  }

  /**
   * Video uploads use a separate loader that shows a percentage; both loaders are hidden by
   * hideLoadingProgress.
   */
  private void showLoadingProgress(int progress) {
    binding.videoLoader.getRoot().setVisibility(View.VISIBLE);
    binding.videoLoader.progressBar.setProgress(progress);
    binding.videoLoader.text.setText(getString(R.string.uploading_video));
  }


  private void hideLoadingProgress() {
    if (!isFinishing()) {
      binding.loader.getRoot().setVisibility(View.INVISIBLE);
    }
    if (!isFinishing()) {
      binding.videoLoader.getRoot().setVisibility(View.INVISIBLE);
    }
  }

  /**
   * Sets the next action on every text editor in both containers so the keyboard moves field by
   * field.
   */
  private void updateEditorsInputType() {
    for (int i = 0; i < binding.llEditors.getChildCount(); i++) {
      final View childAt = binding.llEditors.getChildAt(i);
      if (childAt instanceof EditTextComponent) {
        final EditTextComponent editor = (EditTextComponent) childAt;
        editor.setImeOptions(EditorInfo.IME_ACTION_NEXT);
      }
    }
    for (int i = 0; i < binding.pnlEditAd.getChildCount(); i++) {
      final View childAt = binding.pnlEditAd.getChildAt(i);
      if (childAt instanceof EditTextComponent) {
        final EditTextComponent editor = (EditTextComponent) childAt;
        editor.setImeOptions(EditorInfo.IME_ACTION_NEXT);
      }
    }
  }

  /**
   * Video needs the camera permissions asked for with true, images those asked for with false.
   * Only missing ones are requested, and the chooser opens right away when all are granted.
   */
  private void checkVideoPermissions() {
    String[] notGranted = Environment.getNotGrantedPermissions(
      this, Environment.getCameraPermissions(true)
    );
    if (notGranted.length == 0) {
      pickSource(SourceType.VIDEO);
    } else {
      videoPermissionLauncher.launch(notGranted);
    }
  }

  /**
   * Always offers camera and gallery. The choice comes back through photoSourceSelected.
   */
  private void pickSource(SourceType pickType) {
    final List<SourceItem> sources = Arrays.asList(SourceItem.CAMERA, SourceItem.GALLERY);
    SourceChooserFragment.newInstance(pickType, sources).show(getSupportFragmentManager());
  }

  @Override
  public void photoSourceSelected(@NotNull SourceType pickType, @NotNull SourceItem source) {
    switch (source) {
      case CAMERA:
        startCamera(pickType);
        break;
      case GALLERY:
        openGallery(pickType);
        break;
    }
  }

  private void checkImagePermissions() {
    String[] notGranted = Environment.getNotGrantedPermissions(
      this, Environment.getCameraPermissions(false)
    );
    if (notGranted.length == 0) {
      pickSource(SourceType.IMAGE);
    } else {
      imagePermissionLauncher.launch(notGranted);
    }
  }

  /**
   * The uri is kept in a field because the capture launchers read it back when their result
   * arrives.
   */
  private void startCamera(SourceType pickType) {
    selectedMediaUri = getUriForFile(draftItem.getId(), pickType);
    switch (pickType) {
      case IMAGE:
        imageCaptureLauncher.launch(selectedMediaUri);
        break;
      case VIDEO:
        videoCaptureLauncher.launch(selectedMediaUri);
        break;
    }
  }

  /** A content uri of a new empty file named for the ad id (.mp4 for video, .jpeg else) for the camera to write. */
  private Uri getUriForFile(int adId, SourceType pickType) {
    try {
      File file = FileUtil.createTmpFile(this, adId, pickType == SourceType.VIDEO ? ".mp4" : ".jpeg");
      return androidx.core.content.FileProvider.getUriForFile(this, getPackageName() + ".fileprovider", file);
    } catch (IOException e) {
      throw new IllegalStateException(e);
    }
  }

  private void openGallery(SourceType pickType) {
    switch (pickType) {
      case IMAGE:
        imageLauncher.launch("image/*");
        break;
      case VIDEO:
        videoLauncher.launch("video/*");
        break;
    }
  }

  /**
   * A failed or cancelled crop is ignored without a message.
   */
  private void handleCropResult(CropImageView.CropResult result) {
    if (result.isSuccessful()) {
      handleCropSuccessResult(result);
    }
  }

  private void handleCropError(Exception error) {
    String message = error != null
      ? error.getMessage()
      : getString(R.string.create_ad_pick_image_error);
    Toast.makeText(this, message, Toast.LENGTH_LONG).show();
  }

  /**
   * Copies the cropped image into a temp file named for the draft and stores it as the floor plan
   * image: not uploaded, with image id -1. A missing uri or a copy failure shows a toast instead.
   */
  private void handleCropSuccessResult(CropImageView.CropResult result) {
    Uri uri = result.getUriContent();
    if (uri != null) {
      try {
        File file = FileUtil.createTmpFile(this, draftItem.getId(), ".jpeg");
        String cachePath = FileUtil.copy(this, uri, file);
        addImage(-1, draftItem.getId(), cachePath, true, false, true);
      } catch (IOException e) {
        e.printStackTrace();
        handleCropError(e);
      }
    } else {
      handleCropError(result.getError());
    }
  }

  /**
   * Removes the video remotely first. Only on success are the draft's video and its block cleared,
   * and a failure leaves the video in place with a message.
   */
  private void handleDeleteVideo() {
    compositeDisposable.add(
      advertInteractor.removeCloudinaryVideo(draftItem.getCloudinaryVideo().getId())
        .subscribeOn(schedulers.io())
        .observeOn(schedulers.ui())
        .doOnSubscribe(it -> showLoadingProgress())
        .doFinally(() -> hideLoadingProgress())
        .subscribe(
          it -> {
            draftItem.setCloudinaryVideo(null);
            bindVideoBlock(category, draftItem.getCloudinaryVideo());
          },
          error -> showErrorDialog(error)
        )
    );
  }

  /**
   * Checks the size, loads the profile and then the settings, and uploads to a folder named after
   * the profile id and the current second (profile 42 at second 1000 → "42-1000"). The upload
   * emits progress updates; progress -1 marks the finished video, which is stored in the draft and
   * shown.
   */
  private void uploadVideo(Uri pickedMediaUri) {
    long currentTimeSeconds = TimeUnit.MILLISECONDS.toSeconds(System.currentTimeMillis());

    compositeDisposable.add(
      getCheckSizeSingle(pickedMediaUri)
        .subscribeOn(schedulers.io())
        .flatMap(it -> profileInteractor.getProfile()
          .doOnSuccess(profile -> this.profile = profile))
        .flatMap(profile -> settingsInteractor.settings())
        .observeOn(schedulers.io())
        .toObservable()
        .flatMap(settings -> {
          String folder = String.format(Locale.getDefault(), "%s-%d", profile.getId(), currentTimeSeconds);
          return advertInteractor.uploadVideoToCloudinary(
            pickedMediaUri,
            settings.getCloudinaryApiKey(),
            folder,
            currentTimeSeconds
          );
        })
        .observeOn(schedulers.ui())
        .doOnSubscribe(it -> showLoadingProgress(0))
        .subscribe(
          it -> {
            if (it.getProgress() == -1) {
              draftItem.setCloudinaryVideo(it);
              bindVideoBlock(category, draftItem.getCloudinaryVideo());
              hideLoadingProgress();
            } else {
              showLoadingProgress(it.getProgress());
            }
          },
          error -> {
            showErrorDialog(error);
            hideLoadingProgress();
          }
        )
    );
  }

  /**
   * Whole mebibytes are compared after integer division. 500.9 MiB counts as 500 and passes; 501
   * MiB raises TooLargeSizeException.
   */
  private Single<Boolean> getCheckSizeSingle(Uri pickedMediaUri) {
    return Single.fromCallable(() -> {
      try (InputStream is = getContentResolver().openInputStream(pickedMediaUri)) {
      if (is.available() / (1024 * 1024) > 500) throw new TooLargeSizeException();
      }
      return true;
    });
  }

  /**
   * Connection problems and oversized videos get their own messages; any other error gets a
   * generic one. Nothing is shown while finishing.
   */
  private void showErrorDialog(Throwable error) {
    if (!isFinishing()) {
      String errorMessage = (Networks.isConnectionException(error))
        ? getString(R.string.error_message_socket_timeout)
        : (error instanceof TooLargeSizeException)
        ? getString(R.string.ad_video_too_large_error)
        : getString(R.string.activity_remove_account_error);

      AlertDialogFactory.createDialog(this, errorMessage, "ok", null);
    }
  }

  private void initCompositeDisposableIfDispose() {
    if (compositeDisposable.isDisposed()) {
      compositeDisposable = new CompositeDisposable();
    }
  }

  /**
   * Only the send button and the four pickers are switched; text fields stay editable while
   * loading.
   */
  private void setEnabledViewCollections(boolean isEnabled) {
    binding.bottomLayout.btnSend.setEnabled(isEnabled);

    binding.pnlSelectPhone.setEnabled(isEnabled);
    binding.pnlSelectCategory.setEnabled(isEnabled);
    binding.pnlSelectPrice.setEnabled(isEnabled);
    binding.pnlSelectCity.setEnabled(isEnabled);
    binding.imageLayout.rvImages.setEnabled(isEnabled);
  }

  /**
   * Calls the callback once with the rubric's parents, or with an empty list if the lookup fails.
   */
  private void getParentCategories(final int catId, final OnParentCategories callback) {
    disposeOnDestroy(mCategoryInteractor.getParents(catId)
      .subscribe(callback::retrieveParents, e -> callback.retrieveParents(Collections.emptyList())));
  }

  private interface OnParentCategories {
    void retrieveParents(List<Category> parentCategories);
  }
}
