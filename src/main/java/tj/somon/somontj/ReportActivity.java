/*
 * Lets the user report an ad. onCreate loads the ad named by an intent id from Realm and shows its
 * title, and it enables the send button only while the profile is not banned. onReportClick posts
 * the typed text as a Claim. processResponse then either closes the screen on status 0 or shows
 * the server's error list under the input, and typing clears that error again. Injection must run
 * before onCreate reads profileInteractor, and adItem must be loaded before a report is sent.
 */
package tj.somon.somontj;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;

import com.google.android.material.textfield.TextInputLayout;

import io.reactivex.android.schedulers.AndroidSchedulers;

import java.io.IOException;

import javax.inject.Inject;

import okhttp3.ResponseBody;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import timber.log.Timber;

import tj.somon.somontj.domain.profile.ProfileInteractor;
import tj.somon.somontj.helper.ErrorHandling;
import tj.somon.somontj.model.AdItem;
import tj.somon.somontj.retrofit.Requests;
import tj.somon.somontj.retrofit.request.Claim;
import tj.somon.somontj.statistic.EventLogger;
import tj.somon.somontj.ui.BaseActivity;

public class ReportActivity extends BaseActivity {


    TextInputLayout claimInputLayout;

    EditText claimEdiText;

    TextView titleTextView;

    @Inject
    ProfileInteractor profileInteractor;

    /**
     * Loaded in onCreate; if no item matches, the activity finishes before the title is set.
     */
    AdItem adItem;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_report);

        // Fills profileInteractor; it must come before the ban subscription below, which would
        // otherwise dereference a null field.
        Application.getInstance().getComponentHolder().getAppComponent().inject(this);

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        // Each emitted ban flag toggles button2, so a banned user cannot submit; the subscription
        // is handed to disposeOnStop, and errors go only to the warning handler.
        disposeOnStop(profileInteractor.isUserBanned()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(banned -> findViewById(R.id.button2)
                        .setEnabled(!banned), ErrorHandling::handleWarningException));

        claimInputLayout = findViewById(R.id.claimEditTextLayout);
        claimEdiText = findViewById(R.id.claimEdiText);
        claimEdiText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
                // Any edit removes the message set by processResponse, and turning error mode off
                // hides the error area as well.
                claimInputLayout.setError("");
                claimInputLayout.setErrorEnabled(false);
            }

            @Override
            public void afterTextChanged(Editable editable) {
            }
        });

        // Without the extra the id is -1. The Realm query takes the first item with that id, and a
        // null result ends the activity before any view uses adItem.
        int adItemId = getIntent().getIntExtra("com.syverix.uneguimn.EXTRA_AD_ITEM_ID", -1);
        adItem = mRealm.where(AdItem.class).equalTo("id", adItemId).findFirst();
        if (adItem == null) {
            finish();
            return;
        }
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
        }

        titleTextView = findViewById(R.id.adTitle);
        titleTextView.setText(adItem.getTitle());
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    public void onReportClick(final View v) {
        // Stays disabled until a callback fires, so repeated taps cannot send duplicate reports;
        // both onResponse and onFailure enable it again.
        v.setClickable(false);
        EventLogger.logEvent("SendReport", null);

        String support = claimEdiText.getText().toString();
        Claim claim = new Claim(support);

        // Asynchronous: the result arrives in one of the two callbacks below, not in this method.
        Requests.claim(adItem.getId(), claim).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                if (response.isSuccessful()) {
                    try {
                        // Reads the body stream once into a string; IO or JSON parse failures go
                        // to the error handler instead of being shown in the form.
                        String resp = response.body().string();
                        JSONObject jsonResponse = new JSONObject(resp);
                        processResponse(jsonResponse);
                    } catch (IOException | JSONException e) {
                        ErrorHandling.handleResponseProcessingError(call, response, e, null);
                    }
                } else {
                    // Non-2xx responses skip parsing entirely, and the form's error text is left
                    // unchanged.
                    ErrorHandling.handleResponseProcessingError(call, response, 200);
                }
                v.setClickable(true);
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                ErrorHandling.handleRetrofitFailure(call, t);
                v.setClickable(true);
            }
        });
    }

    private void processResponse(JSONObject jsonResponse) {
        try {
            // A missing or non-integer "status" throws JSONException, which is only logged, so the
            // user sees no change.
            int status = jsonResponse.getInt("status");
            if (status == 0) {
                finish();
            } else {
                JSONArray errors = jsonResponse.getJSONArray("errors");
                String errorsString = "";
                // Joins messages with a newline between them but none after the last: ["Too
                // short","Spam"] becomes "Too short\nSpam". An empty array yields "" as the error
                // text.
                for (int i = 0; i < errors.length(); i++) {
                    errorsString += errors.getString(i) + (i != errors.length() - 1 ? "\n" : "");
                }
                claimInputLayout.setError(errorsString);
            }
        } catch (JSONException e) {
            Timber.d("Json exception " + e.getMessage());
        }
    }
}
