/*
 * Lets the user lift one of their ads for free. The ad is read from Realm by the id in the intent,
 * and the screen shows either that it can be lifted now or how long until the next free lift. The
 * apply button is wired only after the profile loads, is enabled only for a profile that is not
 * banned, and sends the lift request once per tap. App settings fill in the free lift period text,
 * and a successful lift swaps to the after-lift layout and stores the returned advert.
 */
package tj.somon.somontj;

import android.app.Activity;
import android.content.res.Resources;
import android.os.Bundle;
import android.text.TextUtils;
import android.text.format.DateUtils;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;

import io.reactivex.android.schedulers.AndroidSchedulers;
import tj.somon.somontj.helper.ErrorHandling.Breadcrumb;

import java.io.IOException;

import javax.inject.Inject;

import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import timber.log.Timber;

import tj.somon.somontj.domain.profile.ProfileInteractor;
import tj.somon.somontj.helper.ErrorHandling;
import tj.somon.somontj.model.AdItem;
import tj.somon.somontj.realm.Advertises;
import tj.somon.somontj.retrofit.Requests;
import tj.somon.somontj.retrofit.response.ApiSetting;
import tj.somon.somontj.statistic.EventLogger;
import tj.somon.somontj.ui.BaseActivity;
import tj.somon.somontj.utils.ServerTimeProvider;

public class FreeRiseAdActivity extends BaseActivity {
    RelativeLayout riseLayout;
    RelativeLayout afterRiseLayout;
    Button applyButton;
    /**
     * Realm copy of the ad; it is replaced by the advert that a successful lift response returns.
     */
    AdItem adItem;
    View loader;

    private TextView mTvRiseAd;
    private TextView mTvRaiseAdDescription;

    @Inject
    ProfileInteractor profileInteractor;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_rise_my_ad_item);

        Application.getInstance().getComponentHolder().getAppComponent().inject(this);

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        final ActionBar ab = getSupportActionBar();
        ab.setDisplayHomeAsUpEnabled(true);

        // A missing extra gives -1, which is looked up like any other id.
        int mAdId = getIntent().getIntExtra("com.syverix.uneguimn.EXTRA_AD_ITEM_ID", -1);
        adItem = mRealm.where(AdItem.class)
                .equalTo("id", mAdId)
                .findFirst();

        // A missing ad ends the screen here, before any other view is bound or any request is
        // sent.
        if (adItem == null) {
            ErrorHandling.addBreadcrumb("Can find ad: " + mAdId, Breadcrumb.Type.NAVIGATION);
            Toast.makeText(this, getString(R.string.ad_not_found), Toast.LENGTH_SHORT).show();
            finish();
            return;
        }

        TextView adTitle = (TextView) findViewById(R.id.adTitle);
        mTvRaiseAdDescription = (TextView) findViewById(R.id.tvRaiseAdDescription);
        adTitle.setText(adItem.getTitle());

        String riseDate;

        applyButton = (Button) findViewById(R.id.applyButton);

        String followingLifting = adItem.getFollowingLifting();
        // No next lift date means a free lift is allowed now, so the apply button is shown.
        if (TextUtils.isEmpty(followingLifting)) {
            riseDate = getString(R.string.riseNow);
            applyButton.setVisibility(View.VISIBLE);
        } else {
            // hide button
            applyButton.setVisibility(View.INVISIBLE);
            // time left until the next free lifting
            long followingLift = adItem.getLongFollowingLifting();

            long timeBeforeNextLifting = (followingLift - ServerTimeProvider.now());

            // The remaining time is split into whole days and the hours left over. 1 day 5 h ahead
            // gives 1 day and 5 hours; under an hour gives 0 hours.
            int numberOfDays = (int) (timeBeforeNextLifting / DateUtils.DAY_IN_MILLIS);
            int numberOfHours = (int) (timeBeforeNextLifting % DateUtils.DAY_IN_MILLIS / DateUtils.HOUR_IN_MILLIS);

            final Resources r = getResources();

            // With a day or more, hours are appended only when above 0. Under a day, only the
            // hours plural is used.
            if (numberOfDays != 0) {
                riseDate = r.getQuantityString(R.plurals.numberOfDaysToRiseInRiseActivity, numberOfDays, numberOfDays);
                if (numberOfHours > 0) {
                    riseDate = String.format("%s %s", riseDate,
                            r.getQuantityString(R.plurals.numberOfHours, numberOfHours, numberOfHours));
                }
            } else {
                riseDate = r.getQuantityString(R.plurals.numberOfHoursToRiseInRiseActivity, numberOfHours, numberOfHours);
            }
        }

        riseLayout = (RelativeLayout) findViewById(R.id.riseLayout);
        afterRiseLayout = (RelativeLayout) findViewById(R.id.afterRiseLayout);

        loader = findViewById(R.id.loader);

        disposeOnStop(profileInteractor.getProfile()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(profile -> {

                    // A banned profile gets a disabled button. The click listener is set only
                    // here, so a tap before the profile arrives does nothing.
                    applyButton.setEnabled(!profile.isBanned());

                    applyButton.setOnClickListener(v -> {
                        // Clickability is turned off on the first tap so a second tap cannot send
                        // another lift request.
                        applyButton.setClickable(false);
                        riseMyAdItem(adItem.getId());
                    });
                }, ErrorHandling::handleWarningException));

        Button doneButton = (Button) findViewById(R.id.doneButton);
        mTvRiseAd = (TextView) findViewById(R.id.tvRiseAd);
        doneButton.setOnClickListener(v -> {
            setResult(Activity.RESULT_OK);
            finish();
        });

        TextView riseDateView = (TextView) findViewById(R.id.riseDate);
        riseDateView.setText(riseDate);
        // Results that arrive after the screen starts finishing are ignored. An error response
        // shows a period of 0, and a failed call is only logged.
        Requests.apiSettings().enqueue(new Callback<ApiSetting>() {
            @Override
            public void onResponse(Call<ApiSetting> call, Response<ApiSetting> response) {
                if (!isFinishing()) {
                    Resources r = getResources();
                    if (response.isSuccessful()) {
                        int period = response.body().getFree_up_period();
                        mTvRaiseAdDescription.setText(r.getString(R.string.raiseDescriptionTitle, period));
                        mTvRiseAd.setText(r.getString(R.string.nextDateUp, period));
                    } else {
                        mTvRaiseAdDescription.setText(r.getString(R.string.raiseDescriptionTitle, 0));
                        mTvRiseAd.setText(r.getString(R.string.nextDateUp, 0));
                    }
                }
            }

            @Override
            public void onFailure(Call<ApiSetting> call, Throwable t) {
                Timber.e(t, "request api settings is fail");
            }
        });
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    /**
     * The server answers with a JSON status. 0 is a successful lift, 1 shows an error dialog, and
     * any other value changes nothing on screen.
     */
    void riseMyAdItem(int itemId) {
        loader.setVisibility(View.VISIBLE);

        Call<ResponseBody> riseMyAdvertCall = Requests.riseMyAdvertise(itemId);
        riseMyAdvertCall.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                if (response.isSuccessful()) {
                    try {
                        // The response body can be read only once, so it is parsed into one
                        // JSONObject that serves both the status and the advert.
                        JSONObject jsonObject = new JSONObject(response.body().string());
                        int status = jsonObject.getInt("status");
                        if (status == 0) {
                            EventLogger.logEvent("UpdateAdFree", null);
                            riseLayout.setVisibility(View.INVISIBLE);
                            afterRiseLayout.setVisibility(View.VISIBLE);
                            // The returned advert replaces the local copy, stored through
                            // Advertises.
                            adItem = Advertises.createOrUpdateAd(jsonObject.getJSONObject("advert"));

                        } else if (status == 1 && !isFinishing()) {
                            AlertDialogFactory.createDialog(FreeRiseAdActivity.this, getString(R.string.raiseError), getString(R.string.alertOKButton), null);
                        }

                    } catch (JSONException | IOException e) {
                        // A body that cannot be read or parsed is passed to the shared response
                        // error handler, with no dialog.
                        ErrorHandling.handleResponseProcessingError(call, response, 200);
                    }

                    // The loader is hidden whether parsing succeeded or failed.
                    loader.setVisibility(View.INVISIBLE);
                } else {
                    // A non-success HTTP response hides the loader and, unless the screen is
                    // finishing, shows a dialog whose OK returns RESULT_OK and calls
                    // finishOrLogout.
                    ErrorHandling.handleResponseProcessingError(call, response, 200);

                    loader.setVisibility(View.INVISIBLE);
                    if (isFinishing()) {
                        return;
                    }
                    AlertDialogFactory.createDialog(FreeRiseAdActivity.this,
                            getString(R.string.raiseError),
                            getString(R.string.alertOKButton),
                            (dialog, which) -> {
                                setResult(Activity.RESULT_OK);
                                finishOrLogout();
                            },
                            null,
                            null,
                            null);
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                // A failed call shows the same dialog as an error response, unless the screen is
                // finishing.
                ErrorHandling.handleRetrofitFailure(call, t);
                if (isFinishing()) {
                    return;
                }

                AlertDialogFactory.createDialog(FreeRiseAdActivity.this, getString(R.string.raiseError),
                        getString(R.string.alertOKButton),
                        (dialog, which) -> {
                            setResult(Activity.RESULT_OK);
                            finishOrLogout();
                        },
                        null,
                        null,
                        null);
            }
        });
    }

}
