/*
 * Screen where the signed-in user views and edits profile fields and notification preferences,
 * logs out, or opens account removal. onCreate binds views, runs Dagger injection, then fetches
 * the user settings and the profile together. processUserData fills the text fields, and
 * processUserSettings builds one Switch per notification item, tagging each switch with its item
 * id. onSaveClicked reads those fields and switches back into a Settings request and uploads it
 * with an optional logo file, which comes from onActivityResult through mCurrentPhotoPath. On
 * success it refetches the profile and closes; on an HTTP failure checkErrors maps the error
 * body's per-field messages onto the inputs.
 */
package tj.somon.somontj.ui.settings;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.InputType;
import android.text.TextUtils;
import android.util.Pair;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.widget.NestedScrollView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.google.common.base.Joiner;
import com.google.gson.Gson;
import com.tbruyelle.rxpermissions2.RxPermissions;

import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.io.IOException;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;

import okhttp3.ResponseBody;

import retrofit2.HttpException;

import timber.log.Timber;

import tj.somon.somontj.AppActivity;
import tj.somon.somontj.Application;
import tj.somon.somontj.R;
import tj.somon.somontj.domain.entity.Profile;
import tj.somon.somontj.domain.favorites.searches.SavedSearchInteractor;
import tj.somon.somontj.domain.profile.ProfileInteractor;
import tj.somon.somontj.model.AppState;
import tj.somon.somontj.model.advert.StringValue;
import tj.somon.somontj.model.interactor.ExtensionsKt;
import tj.somon.somontj.retrofit.Requests;
import tj.somon.somontj.model.data.server.response.NotificationSettingsRemote;
import tj.somon.somontj.model.data.server.response.SettingItemRemote;
import tj.somon.somontj.model.data.server.response.UserSettingsRemote;
import tj.somon.somontj.retrofit.request.Settings;
import tj.somon.somontj.statistic.EventLogger;
import tj.somon.somontj.ui.BaseActivity;
import tj.somon.somontj.ui.chat.banned.BannedChatUsersActivity;
import tj.somon.somontj.utils.AppSettings;
import tj.somon.somontj.utils.FileUtil;
import tj.somon.somontj.view.EditTextComponent;
import tj.somon.somontj.view.PickerComponent;

import vigo.sdk.FeedbackOptions;
import vigo.sdk.VigoSession;
import vigo.sdk.scenarios.LocationScenario;
import vigo.sdk.scenarios.PerceptionScenario;

public class SettingsActivity extends BaseActivity {

    /**
     * MIME filter for the ACTION_GET_CONTENT picker, so only images are offered.
     */
    private static final String IMAGE_DATA_TYPE = "image/*";

    /**
     * Request code sent with the picker intent; onActivityResult handles only results that carry
     * this code.
     */
    private static int PICK_IMAGE = 1;

    @BindView(R.id.pnlPhoto)
    View mPnlLogo;

    @BindView(R.id.btnSave)
    Button mBtnSave;

    @BindView(R.id.nsvAdvert)
    NestedScrollView mNsvAdvert;

    @BindView(R.id.pnlPhones)
    LinearLayout mPnlPhones;

    @BindView(R.id.ivLogo)
    ImageView mIvLogo;

    @BindView(R.id.pnlSelectPhone)
    EditTextComponent mPnlSelectPhone;

    @BindView(R.id.pnlSelectCity)
    PickerComponent mPnlSelectCity;

    @BindView(R.id.pnlName)
    EditTextComponent mPnlName;

    @BindView(R.id.pnlEmail)
    EditTextComponent mPnlEmail;

    @BindView(R.id.pnlContactPhone)
    EditTextComponent mPnlContactPhone;

    @BindView(R.id.pnlLegalName)
    EditTextComponent mPnlLegalName;

    @BindView(R.id.pnlWhatsapp)
    EditTextComponent mPnlWhatsapp;

    @BindView(R.id.pnlInstagram)
    EditTextComponent mPnlInstagram;

    @BindView(R.id.pnlViber)
    EditTextComponent mPnlViber;

    @BindView(R.id.pnlFacebook)
    EditTextComponent mPnlFacebook;

    @BindView(R.id.pnlOk)
    EditTextComponent mPnlOk;

    @BindView(R.id.tvToolbarTitle)
    TextView mTvToolbarTitle;

    @BindView(R.id.pnlCompanyName)
    EditTextComponent mPnlCompanyName;

    @BindView(R.id.pnlWebsite)
    EditTextComponent mPnlWebsite;

    @BindView(R.id.pnlTelegram)
    EditTextComponent mPnlTelegram;

    @BindView(R.id.tvDeleteAccount)
    TextView mTvDeleteAccount;

    @BindView(R.id.tvLeaveAccount)
    TextView mTvLeaveAccount;

    @BindView(R.id.pnlEmailSettings)
    LinearLayout mPnlEmailSettings;

    @BindView(R.id.pnlMessengerSettings)
    LinearLayout mPnlMessengerSettings;

    @BindView(R.id.pnlPushSettings)
    LinearLayout mPnlPushSettings;

    @BindView(R.id.pnlBlockedChatUsers)
    PickerComponent<StringValue> mPnlBlockedChatUsers;

    @BindView(com.syverix.uneguimn.R.id.loader)
    View mLoader;

    /**
     * Created in onCreate with this activity and used to ask for storage read permission before
     * the image picker opens.
     */
    private RxPermissions mRxPermissions;
    /**
     * Path of the scaled temporary copy of the last picked logo; a null or empty value means
     * onSaveClicked passes no logo file.
     */
    String mCurrentPhotoPath;

    /**
     * All phones of the loaded profile, never null once processUserData has run; the primary one
     * goes in the disabled selector and the rest become read-only rows.
     */
    private List<String> mPhones;

    /**
     * These two fields are set by the Dagger injector during onCreate, so they must not be used
     * before the inject call there.
     */
    @Inject
    ProfileInteractor profileInteractor;

    @Inject
    SavedSearchInteractor savedSearchInteractor;

    /**
     * Builds an explicit intent with no extras; everything the screen shows is loaded from the
     * server in onCreate.
     */
    public static Intent getStartIntent(Context context) {
        return new Intent(context, SettingsActivity.class);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_settings);
        enableToolbarWithHomeAsUp();
        // ButterKnife.bind must follow setContentView, because it looks up the annotated view ids
        // in the inflated layout.
        ButterKnife.bind(this);

        EventLogger.logEvent("MySettingsScreenView");

        mRxPermissions = new RxPermissions(this);
        mTvToolbarTitle.setText(R.string.settings_activity_title);

        // The primary phone is shown read-only, and onSaveClicked never reads it back.
        mPnlSelectPhone.setClearButtonEnabled(false);
        mPnlSelectPhone.setEnabled(false);

        // Used as a navigation row: the hint is cleared, a fixed label is set as its value, and
        // its action opens the blocked chat users list.
        mPnlBlockedChatUsers.setHint(null);
        mPnlBlockedChatUsers.setValue(
                new StringValue(getString(R.string.settings_blocked_chat_users)));
        mPnlBlockedChatUsers.setActionListener(
                () -> startActivity(BannedChatUsersActivity.Companion.getStartIntent(this)));

        mPnlName.setInputType(InputType.TYPE_CLASS_TEXT);
        mPnlName.setImeOptions(EditorInfo.IME_ACTION_NEXT);
        mPnlName.setClearButtonEnabled(false);

        mPnlEmail.setInputType(InputType.TYPE_CLASS_TEXT);
        mPnlEmail.setImeOptions(EditorInfo.IME_ACTION_NEXT);
        mPnlEmail.setClearButtonEnabled(false);

        // Injection must run before the request below, which calls profileInteractor.
        Application.getInstance()
                .getComponentHolder()
                .getAppComponent()
                .inject(this);

        // Neither result is used until both requests succeed; if either fails, only the error is
        // logged and the form stays empty. The progress view is shown on subscribe and hidden in
        // doFinally after success or error.
        disposeOnDestroy(
                Single.zip(Requests.userSettings(),
                        profileInteractor.getProfile(true),
                        Pair::create
                )
                        .doOnSubscribe(disposable -> showProgress())
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .doFinally(this::hideProgress)
                        .subscribe(pair -> {
                                    // Profile fields are filled before the notification switches;
                                    // each method writes only to its own views.
                                    processUserData(pair.second);
                                    processUserSettings(pair.first);
                                },
                                e -> Timber.e(e, "SettingsActivity")
                        ));

        // The listener must return a value, so each lambda below returns null after calling its
        // handler.
        ExtensionsKt.setSingleOnClickListener(mBtnSave, v -> {
            onSaveClicked();
            return null;
        });

        ExtensionsKt.setSingleOnClickListener(mTvDeleteAccount, v -> {
            onDeleteAccountClicked();
            return null;
        });

        ExtensionsKt.setSingleOnClickListener(mTvLeaveAccount, v -> {
            onLeaveAccountClicked();
            return null;
        });

        ExtensionsKt.setSingleOnClickListener(findViewById(R.id.btnLogo), v -> {
            loadImageFromStorage();
            return null;
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Cancelled picks and other request codes are ignored, so the earlier preview and
        // mCurrentPhotoPath stay as they were.
        if (requestCode == PICK_IMAGE && resultCode == RESULT_OK) {
            if (data != null) {
                try {
                    Uri imageUri = data.getData();
                    String tmpPath = null;
                    if (imageUri != null) {
                        // A null URI or a failed copy leaves tmpPath null and shows the pick-error
                        // toast; an IOException is logged and shows the same toast.
                        tmpPath = FileUtil.copyAndScaleToTmpFile(this, imageUri, 666, "jpg");
                    }

                    if (tmpPath == null) {
                        Timber.d("Image data is null");
                        Toast.makeText(this, getString(R.string.create_ad_pick_image_error),
                                Toast.LENGTH_LONG).show();
                        return;
                    }

                    // The preview loads from the local temp path, and mCurrentPhotoPath is set
                    // only after a successful copy, so a failed pick keeps the earlier choice.
                    loadLogo(tmpPath);
                    mCurrentPhotoPath = tmpPath;
                } catch (IOException e) {
                    Timber.e(e);
                    Toast.makeText(this, getString(R.string.create_ad_pick_image_error),
                            Toast.LENGTH_LONG).show();
                }
            }
        }
    }

    private void onSaveClicked() {
        EventLogger.logEvent("SettingsChangeRequest");
        // Every text field is sent as currently shown, including the fields hidden for
        // non-business users.
        Settings settings = new Settings();
        settings.setEmail(mPnlEmail.getValue());
        settings.setName(mPnlName.getValue());
        settings.setWhatsapp(mPnlWhatsapp.getValue());
        settings.setInstagram(mPnlInstagram.getValue());
        settings.setLegal_name(mPnlLegalName.getValue());
        settings.setViber(mPnlViber.getValue());
        settings.setFacebook(mPnlFacebook.getValue());
        settings.setCompany_name(mPnlCompanyName.getValue());
        settings.setOk(mPnlOk.getValue());
        settings.setWebsite(mPnlWebsite.getValue());
        settings.setTelegram(mPnlTelegram.getValue());
        settings.setContact_phone(mPnlContactPhone.getValue());
        // An empty or null path means no new logo was picked in this session, so the request gets
        // a null logo.
        File logo = TextUtils.isEmpty(mCurrentPhotoPath) ? null : new File(mCurrentPhotoPath);

        // Starts empty and grows by one element per unchecked switch, in the order email,
        // messenger, push. For example, unchecked email switches tagged 3 and 7 plus an unchecked
        // push switch tagged 2 give {3, 7, 2}.
        int[] disabledArray = {};
        disabledArray = addDisabledNotification(disabledArray, mPnlEmailSettings);
        disabledArray = addDisabledNotification(disabledArray, mPnlMessengerSettings);
        disabledArray = addDisabledNotification(disabledArray, mPnlPushSettings);

        settings.setDisabled_notifications(disabledArray);

        disposeOnStop(
                Requests.saveSettings(settings, logo)
                        .subscribeOn(Schedulers.io())
                        .flatMap(response -> {
                            // A non-2xx response is turned into an HttpException, so server
                            // rejections and transport errors reach the same error handler; on
                            // success the profile is refetched before the screen closes.
                            if (response.isSuccessful()) {
                                return profileInteractor.getProfile(true);
                            } else {
                                return Single.error(new HttpException(response));
                            }
                        })
                        .observeOn(AndroidSchedulers.mainThread())
                        .doOnSubscribe(disposable -> showProgress())
                        .doFinally(this::hideProgress)
                        .subscribe(
                                profile -> {
                                    Toast.makeText(this,
                                            R.string.settings_activity_save_success,
                                            Toast.LENGTH_SHORT)
                                            .show();
                                    EventLogger.logEvent("SettingsChangeSuccess");
                                    // The feedback popup is offered only when this save included a
                                    // new logo and the application has a session.
                                    if (logo != null) {
                                        VigoSession session = Application.getInstance().getSession();
                                        if (session != null) {
                                            session.showFeedbackPopup(new FeedbackOptions(getApplicationContext())
                                                    .withLocationScenario(LocationScenario.LOCATION_1)
                                                    .withPerceptionScenario(PerceptionScenario.PERCEPTION_1));
                                        }
                                    }

                                    // Closes the screen after success; the refetched profile value
                                    // itself is not used here.
                                    finish();
                                },
                                throwable -> {
                                    EventLogger.logEvent("SettingsChangeFail");
                                    // Only HTTP errors with a body are parsed. Other errors, a
                                    // missing body, or a body that fails to parse all show the
                                    // general save error.
                                    if (throwable instanceof HttpException) {
                                        HttpException exception =
                                                (HttpException) throwable;
                                        ResponseBody responseBody = exception.response().errorBody();

                                        if (responseBody != null) {
                                            try {
                                                // The error body can be read only once. Gson parses
                                                // it as a raw map from field name to message list;
                                                // if a value is not an array, the cast inside
                                                // checkErrors throws and the catch below shows the
                                                // general error.
                                                String stringData = responseBody.string();
                                                Gson gson = new Gson();
                                                HashMap data = gson.fromJson(stringData, HashMap.class);
                                                checkErrors(data);
                                            } catch (Exception e) {
                                                Timber.e(e);
                                                Toast.makeText(this,
                                                        R.string.activity_settings_save_error,
                                                        Toast.LENGTH_SHORT)
                                                        .show();
                                            }
                                        } else {
                                            Toast.makeText(this,
                                                    R.string.activity_settings_save_error,
                                                    Toast.LENGTH_SHORT)
                                                    .show();
                                        }
                                    } else {
                                        Toast.makeText(this,
                                                R.string.activity_settings_save_error,
                                                Toast.LENGTH_SHORT)
                                                .show();
                                    }
                                }));
    }

    private void onLeaveAccountClicked() {
        // Local state is cleared before the entry activity starts. finishAffinity then closes this
        // activity and those below it with the same affinity, so Back cannot return to the
        // signed-in screens.
        clearPrefAndLogout();
        startActivity(new Intent(this, AppActivity.class));
        finishAffinity();
    }

    private void onDeleteAccountClicked() {
        startActivity(RemoveAccountActivity.getStartIntent(this));
    }

    /**
     * Posts to the UI thread so the loader can be shown whichever thread the subscribe callback
     * runs on.
     */
    void showProgress() {
        runOnUiThread(() -> mLoader.setVisibility(View.VISIBLE));
    }

    /**
     * Skipped while the activity is finishing. For example, after a successful save the success
     * callback calls finish before doFinally reaches this method.
     */
    void hideProgress() {
        if (!isFinishing()) {
            mLoader.setVisibility(View.GONE);
        }
    }

    /**
     * Returns a new array with the tags of this section's unchecked switches appended, copying the
     * array once per added id. Checked switches add nothing and non-Switch children are skipped.
     * The tag set by addSwitcher is unboxed back to the item id.
     */
    private int[] addDisabledNotification(int[] disabledArray, LinearLayout pnlSettings) {
        final int pnlCount = pnlSettings.getChildCount();

        // the first child is the section header, switches follow it
        for (int i = 1; i < pnlCount; i++) {
            View item = pnlSettings.getChildAt(i);
            if (item instanceof Switch) {
                Switch notification = (Switch) item;
                if (!notification.isChecked()) {
                    final int id = (int) notification.getTag();
                    disabledArray = Arrays.copyOf(disabledArray, disabledArray.length + 1);
                    disabledArray[disabledArray.length - 1] = id;
                }
            }
        }

        return disabledArray;
    }

    /**
     * Each section's visibility depends on whether the server sent its list; see addSettings.
     */
    private void processUserSettings(UserSettingsRemote settings) {
        NotificationSettingsRemote notificationSettings = settings.getNotificationSettings();
        addSettings(notificationSettings.getMail(), mPnlEmailSettings);
        addSettings(notificationSettings.getPush(), mPnlPushSettings);
        addSettings(notificationSettings.getMessenger(), mPnlMessengerSettings);
    }

    /**
     * Switches are appended after the children the layout already holds, so the header stays
     * first, which addDisabledNotification relies on.
     */
    private void addSettings(List<SettingItemRemote> settingItems, LinearLayout settingView) {
        // A null list hides the whole section; an empty one shows it with only its header.
        if (settingItems != null) {
            settingView.setVisibility(View.VISIBLE);
            for (SettingItemRemote item : settingItems) {
                addSwitcher(item, settingView);
            }
        } else {
            settingView.setVisibility(View.GONE);
        }
    }

    /**
     * The switch is checked when the item is not disabled; its tag keeps the item id so the save
     * can report which items were switched off.
     */
    private void addSwitcher(SettingItemRemote item, LinearLayout pnlSettings) {
        Switch switchNotification = new Switch(this);
        switchNotification.setText(item.getTitle());
        final boolean disabled = item.isDisabled();
        switchNotification.setChecked(!disabled);
        switchNotification.setMinimumHeight(getResources().getDimensionPixelSize(R.dimen.size_12x));
        switchNotification.setTag(item.getId());
        pnlSettings.addView(switchNotification);
    }

    /**
     * Business-only fields get their values for every user but are visible only when
     * isBusinessUser is true.
     */
    private void processUserData(Profile profile) {
        mPnlName.setValue(profile.getName());
        mPnlEmail.setValue(profile.getEmail());

        // A null phone list is treated as empty, so no extra rows are added.
        mPhones = profile.getAllPhones() != null ? profile.getAllPhones() : Collections.emptyList();
        final String phone = profile.getPhone();
        mPnlSelectPhone.setValue(phone);
        // Every phone except the primary becomes a row; for example, phones [A, B, C] with primary
        // B add rows for A and C.
        for (String item : mPhones) {
            if (item.equals(phone)) {
                continue;
            }

            // Each row is built in code and disabled so it is read-only, with its status view
            // enabled but hidden.
            EditTextComponent pnlPhone = new EditTextComponent(this, null);
            pnlPhone.setClearButtonEnabled(false);
            pnlPhone.setStatusViewEnabled(true);
            pnlPhone.setStatusViewVisible(false);
            pnlPhone.setHint(getString(R.string.yourPhone));
            pnlPhone.setValue(item);
            pnlPhone.setEnabled(false);
            mPnlPhones.addView(pnlPhone);
        }

        // An empty logo leaves the image view unchanged; see loadLogo.
        loadLogo(profile.getLogo());
        mPnlLogo.setVisibility(profile.isBusinessUser() ? View.VISIBLE : View.GONE);

        mPnlWhatsapp.setValue(profile.getWhatsapp());
        mPnlWhatsapp.setVisibility(profile.isBusinessUser() ? View.VISIBLE : View.GONE);

        mPnlInstagram.setValue(profile.getInstagram());
        mPnlInstagram.setVisibility(profile.isBusinessUser() ? View.VISIBLE : View.GONE);

        mPnlLegalName.setValue(profile.getLegalName());
        mPnlLegalName.setVisibility(profile.isBusinessUser() ? View.VISIBLE : View.GONE);

        mPnlViber.setValue(profile.getViber());
        mPnlViber.setVisibility(profile.isBusinessUser() ? View.VISIBLE : View.GONE);

        mPnlFacebook.setValue(profile.getFacebook());
        mPnlFacebook.setVisibility(profile.isBusinessUser() ? View.VISIBLE : View.GONE);

        mPnlCompanyName.setValue(profile.getCompanyName());
        mPnlCompanyName.setVisibility(profile.isBusinessUser() ? View.VISIBLE : View.GONE);

        // This field is always hidden and is never filled from the profile.
        mPnlOk.setVisibility(View.GONE);

        mPnlWebsite.setValue(profile.getWebsite());
        mPnlWebsite.setVisibility(profile.isBusinessUser() ? View.VISIBLE : View.GONE);

        mPnlTelegram.setValue(profile.getTelegram());
        mPnlTelegram.setVisibility(profile.isBusinessUser() ? View.VISIBLE : View.GONE);

        mPnlContactPhone.setValue(profile.getContactPhone());
        mPnlContactPhone.setVisibility(profile.isBusinessUser() ? View.VISIBLE : View.GONE);
    }

    /**
     * Does nothing for a null or empty source. The memory and disk caches are both skipped, so
     * each call loads the image again instead of showing a cached copy.
     */
    private void loadLogo(String img) {
        if (!TextUtils.isEmpty(img)) {
            RequestOptions.centerCropTransform();
            RequestOptions requestOptions = RequestOptions.skipMemoryCacheOf(true).diskCacheStrategy(DiskCacheStrategy.NONE);
            Glide.with(this)
                    .load(img)
                    .apply(requestOptions)
                    .into(mIvLogo);
        }
    }

    /**
     * If the permission is denied, nothing happens. If it is granted, the system content picker
     * opens for openable images, and its result arrives in onActivityResult under PICK_IMAGE.
     */
    private void loadImageFromStorage() {
        disposeOnDestroy(mRxPermissions.request(Manifest.permission.READ_EXTERNAL_STORAGE)
                .subscribe(granted -> {
                    if (granted) {
                        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
                        intent.setType(IMAGE_DATA_TYPE);
                        intent.addCategory(Intent.CATEGORY_OPENABLE);
                        startActivityForResult(intent, PICK_IMAGE);
                    }
                }));
    }

    /**
     * The push token is read and its delete request started before AppState.logout runs, and saved
     * searches are cleared after logout.
     */
    private void clearPrefAndLogout() {
        String pushToken = AppSettings.INSTANCE.getPushToken();
        requestDeletePushToken(pushToken);
        AppState.logout(this);
        savedSearchInteractor.clearSavedSearch();
    }

    /**
     * Not added to any disposable, so the request keeps running after this activity finishes; its
     * result is ignored and a failure is logged.
     */
    private void requestDeletePushToken(String token) {
        //there is no UI subscriber, need to do side action only. So NOOP
        Requests.deleteToken(token)
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io())
                .subscribe(response -> { }, Timber::e);
    }

    /**
     * Field names match case-insensitively and unknown keys show the general save error. Several messages for one
     * field are joined with newlines; a logo error shows only its first message as a toast. With
     * several failing fields the scroll ends at the last one visited, and HashMap order is
     * unspecified.
     */
    private void checkErrors(HashMap<String, List<String>> map) {
        // Each key is tested against an if-else chain; every key that matches no branch shows its
        // own general-error toast.
        Iterator<Map.Entry<String, List<String>>> iterator = map.entrySet().iterator();
        while (iterator.hasNext()) {
            Map.Entry<String, List<String>> entry = iterator.next();
            if ("name".equalsIgnoreCase(entry.getKey())) {
                checkOnErrors(Joiner.on("\n").join(entry.getValue()), mPnlName);
            } else if ("email".equalsIgnoreCase(entry.getKey())) {
                checkOnErrors(Joiner.on("\n").join(entry.getValue()), mPnlEmail);
            } else if ("whatsapp".equalsIgnoreCase(entry.getKey())) {
                checkOnErrors(Joiner.on("\n").join(entry.getValue()), mPnlWhatsapp);
            } else if ("instagram".equalsIgnoreCase(entry.getKey())) {
                checkOnErrors(Joiner.on("\n").join(entry.getValue()), mPnlInstagram);
            } else if ("legal_name".equalsIgnoreCase(entry.getKey())) {
                checkOnErrors(Joiner.on("\n").join(entry.getValue()), mPnlLegalName);
            } else if ("viber".equalsIgnoreCase(entry.getKey())) {
                checkOnErrors(Joiner.on("\n").join(entry.getValue()), mPnlViber);
            } else if ("logo".equalsIgnoreCase(entry.getKey())) {
                if (!entry.getValue().isEmpty()) {
                    Toast.makeText(this, entry.getValue().get(0), Toast.LENGTH_LONG)
                            .show();
                }
            } else if ("facebook".equalsIgnoreCase(entry.getKey())) {
                checkOnErrors(Joiner.on("\n").join(entry.getValue()), mPnlFacebook);
            } else if ("ok".equalsIgnoreCase(entry.getKey())) {
                checkOnErrors(Joiner.on("\n").join(entry.getValue()), mPnlOk);
            } else if ("website".equalsIgnoreCase(entry.getKey())) {
                checkOnErrors(Joiner.on("\n").join(entry.getValue()), mPnlWebsite);
            } else if ("telegram".equalsIgnoreCase(entry.getKey())) {
                checkOnErrors(Joiner.on("\n").join(entry.getValue()), mPnlTelegram);
            } else if ("company_name".equalsIgnoreCase(entry.getKey())) {
                checkOnErrors(Joiner.on("\n").join(entry.getValue()), mPnlCompanyName);
            } else if ("contact_phone".equalsIgnoreCase(entry.getKey())) {
                checkOnErrors(Joiner.on("\n").join(entry.getValue()), mPnlContactPhone);
            } else {
                Toast.makeText(this, R.string.activity_settings_save_error, Toast.LENGTH_SHORT)
                        .show();
            }
        }
    }

    /**
     * Sets the message on the field and scrolls the form to it. The joined message passed here is
     * never null, so every call from checkErrors scrolls.
     */
    private void checkOnErrors(String error, EditTextComponent input) {
        input.setError(error);
        if (error != null) {
            mNsvAdvert.scrollTo(0, getPosition(input));
        }
    }

    /**
     * A null view gives 0; otherwise the result is the view's top minus 40, so a top of 500 gives
     * a scroll position of 460.
     */
    private int getPosition(View input) {
        if (input == null) {
            return 0;
        }
        return input.getTop() - 40;
    }
}
