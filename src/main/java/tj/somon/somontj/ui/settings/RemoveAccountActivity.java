/*
 * Lets a signed-in user delete their account after retyping their login phone number. onCreate
 * picks a dial prefix for a one-entry spinner and watches the phone field, so confirm is enabled
 * only when the prefix plus the typed digits equal the stored login phone. A confirm click first
 * sends a detached push-token deletion and then the account-deletion request. On success the user
 * is logged out and the server message is shown in a dialog; its OK button, or the screen stopping
 * while the dialog is held, calls relaunch to open the app's main activity.
 */
package tj.somon.somontj.ui.settings;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.android.material.textfield.TextInputLayout;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import org.json.JSONObject;

import timber.log.Timber;

import tj.somon.somontj.AlertDialogFactory;
import tj.somon.somontj.AppActivity;
import tj.somon.somontj.R;
import tj.somon.somontj.model.AppState;
import tj.somon.somontj.retrofit.Requests;
import tj.somon.somontj.statistic.EventLogger;
import tj.somon.somontj.ui.BaseActivity;
import tj.somon.somontj.utils.AppSettings;
import tj.somon.somontj.view.PrefixEditText;

public class RemoveAccountActivity extends BaseActivity {

    @BindView(R.id.toolbar)
    Toolbar mToolbar;


    @BindView(R.id.tvDescription)
    TextView mTvDescription;

    @BindView(com.syverix.uneguimn.R.id.phone)
    PrefixEditText mPhone;

    @BindView(R.id.spPhonePrefix)
    Spinner mSpPhonePrefix;

    @BindView(R.id.btnConfirm)
    Button mBtnConfirm;

    @BindView(R.id.phoneLayout)
    TextInputLayout mPhoneLayout;

    /**
     * Non-null only between a successful deletion and relaunch. onStop reads it as the sign that
     * the user is already logged out.
     */
    private AlertDialog mAlertDialog;

    public static Intent getStartIntent(Context context) {
        return new Intent(context, RemoveAccountActivity.class);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_remove_account);
        ButterKnife.bind(this);

        enableToolbarWithHomeAsUp();

        // The prefix is chosen in this order: the saved prefix, then one of four known codes
        // matched at the start of the login phone, then "+976". For example, a login phone
        // starting "+44" with no saved prefix yields "+44", while "+1..." falls through to "+976".
        String phonePrefix = AppSettings.INSTANCE.getPhonePrefix();
        if (phonePrefix == null) {
            String loginPhone = AppSettings.getLoginPhone();
            if (loginPhone != null) {
                if (loginPhone.startsWith("+357")) {
                    phonePrefix = "+357";
                } else if (loginPhone.startsWith("+44")) {
                    phonePrefix = "+44";
                } else if (loginPhone.startsWith("+992")) {
                    phonePrefix = "+992";
                } else if (loginPhone.startsWith("+976")) {
                    phonePrefix = "+976";
                } else {
                    phonePrefix = "+976";
                }
            } else {
                phonePrefix = "+976";
            }
        }

        // The spinner holds exactly one entry, so getSelectedItem in getPhone always returns this
        // prefix.
        ArrayAdapter phoneSpinnerAdapter = new ArrayAdapter<>(this, R.layout.preview_phone_spinner_item,
                new String[]{phonePrefix});
        phoneSpinnerAdapter.setDropDownViewResource(R.layout.phone_spinner_item);
        mSpPhonePrefix.setAdapter(phoneSpinnerAdapter);

        mPhone.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Deletion is allowed only once the entered number matches the login phone
                if (getPhone().equals(AppSettings.getLoginPhone())) {
                    mBtnConfirm.setEnabled(true);
                } else {
                    mBtnConfirm.setEnabled(false);
                }
            }
        });


        EventLogger.logEvent("DeleteAccountScreenView");
    }

    @Override
    protected void onStop() {
        super.onStop();
        // A held dialog means deletion has already succeeded. Leaving the screen without tapping
        // OK still dismisses it and restarts the app rather than leaving a logged-out screen
        // behind.
        if (mAlertDialog != null) {
            mAlertDialog.dismiss();
            relaunch();
        }
    }

    @OnClick(R.id.btnConfirm)
    public void onConfirmClicked() {
        // The push-token call runs on its own, and its outcome does not gate the account deletion
        // that follows.
        String pushToken = AppSettings.INSTANCE.getPushToken();
        requestDeletePushToken(pushToken);

        EventLogger.logEvent("DeleteAccountRequest");
        Disposable disposable = Requests.deleteAccountRx()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        body -> {
                            String string = body.string();
                            // The server's "message" field becomes the dialog text. If the JSON
                            // has no such key, the generic error string is shown instead.
                            String message = new JSONObject(string).optString("message",
                                    getString(R.string.activity_remove_account_error));
                            AppState.logout(this);
                            EventLogger.logEvent("DeleteAccountSuccess");
                            mAlertDialog = AlertDialogFactory.createDialog(this, message,
                                    getString(android.R.string.ok), (dialog, which) -> relaunch(),
                                    null, null, null);
                        },
                        throwable -> {
                            // Any failure is shown as an error on the phone field. The button
                            // stays enabled, so the user can retry.
                            mPhoneLayout.setError(getString(R.string.activity_remove_account_error));
                            EventLogger.logEvent("DeleteAccountFail");
                        }
                );
        disposeOnStop(disposable);
    }

    private void relaunch() {
        // Cleared first so that the onStop triggered by finish does not call relaunch a second
        // time.
        mAlertDialog = null;
        finish();
        startActivity(AppActivity.Companion.startIntent(this));
    }

    private void requestDeletePushToken(String pushToken) {
        // The subscription is not kept, results arrive on an io thread, and errors are only logged
        // through Timber.
        Requests.deleteToken(pushToken)
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io())
                .subscribe(response -> { }, Timber::e);
    }

    private String getPhone() {

        String prefix = String.valueOf(mSpPhonePrefix.getSelectedItem());
        String phone = mPhone.getText().toString();

        // Keeps only digits and '+', so spaces or dashes typed by the user are dropped. Prefix
        // "+976" and text "9911-2233" give "+97699112233", the form compared with the login phone.
        return (prefix + phone).replaceAll("[^0-9+]", "");
    }
}
