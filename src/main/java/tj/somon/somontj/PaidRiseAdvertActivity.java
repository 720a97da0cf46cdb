/*
 * Lets the user lift one ad for a fee. It loads the stored ad and the user's profile, then the app
 * settings, a fresh profile and the "update" tariffs, and shows the title, balance, price and time
 * to the next free lift. loadData drives this chain and must finish before paying, because it sets
 * mAdItem, mTariff and mFree_up_period, which the pay button and getTariffs read. With enough
 * balance the pay button orders the service and switches the screen to its finished state.
 * Otherwise the balance button opens the payment screen, and its result reloads everything.
 */
package tj.somon.somontj;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Pair;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import io.reactivex.Single;
import io.reactivex.disposables.Disposable;

import java.math.BigDecimal;
import java.util.List;
import java.util.concurrent.TimeUnit;

import dagger.hilt.android.AndroidEntryPoint;
import javax.inject.Inject;

import retrofit2.HttpException;

import timber.log.Timber;

import tj.somon.somontj.domain.entity.Profile;
import tj.somon.somontj.domain.entity.TariffEntity;
import tj.somon.somontj.domain.my.advert.interactor.AdvertInteractor;
import tj.somon.somontj.domain.payments.interactor.PaymentInteractor;
import tj.somon.somontj.domain.profile.ProfileInteractor;
import tj.somon.somontj.domain.settings.interactor.SettingsInteractor;
import tj.somon.somontj.helper.ErrorHandling;
import tj.somon.somontj.model.interactor.ExtensionsKt;
import tj.somon.somontj.model.interactor.category.CategoryInteractor;
import tj.somon.somontj.model.interactor.currency.CurrencyInteractor;
import tj.somon.somontj.model.system.SchedulersProvider;
import tj.somon.somontj.presentation.advertise.Advertise;
import tj.somon.somontj.retrofit.response.ApiSetting;
import tj.somon.somontj.statistic.EventLogger;
import tj.somon.somontj.ui.AdvertBaseActivity;
import tj.somon.somontj.ui.payment.NewPaymentActivity;
import tj.somon.somontj.util.CustomFormats;
import tj.somon.somontj.utils.ServerTimeProvider;

@AndroidEntryPoint(AdvertBaseActivity.class)
public class PaidRiseAdvertActivity extends Hilt_PaidRiseAdvertActivity {

    @BindView(R.id.pnlTopLayout)
    LinearLayout mPnlTopLayout;

    @BindView(R.id.ivBackground)
    ImageView mIvBackground;

    @BindView(R.id.tvToolbarSubTitle)
    TextView mTvToolbarSubTitle;

    @BindView(R.id.tvRiseDate)
    TextView mTvRiseDate;

    @BindView(R.id.tvRiseInterval)
    TextView mTvRiseInterval;

    @BindView(R.id.tvServiceAdded)
    TextView mTvServiceAdded;

    @BindView(R.id.btnAddBalance)
    Button mBtnAddBalance;

    @BindView(R.id.btnFinish)
    Button mBtnFinish;

    @BindView(R.id.btnPay)
    Button mBtnPay;

    @BindView(R.id.toolbar)
    Toolbar mToolbar;

    @BindView(R.id.tvToolbarTitle)
    TextView mTvToolbarTitle;

    @BindView(R.id.tvBalance)
    TextView mTvBalance;

    @BindView(R.id.tvToPay)
    TextView mTvToPay;

    @BindView(R.id.tvToPayTitle)
    TextView mTvToPayTitle;

    @BindView(R.id.pnlPrice)
    LinearLayout mPnlPrice;

    @BindView(R.id.tvIncludedTax)
    TextView mTvIncludedTax;
    @BindView(R.id.tvText)
    TextView mTvText;
    @BindView(R.id.progressBar)
    ProgressBar mProgressBar;
    @BindView(R.id.loader)
    View loader;
    /**
     * Set from the stored ad in loadData. It stays null until that load succeeds, and getTariffs,
     * updateFreePeriod and buyRiseAdvert read it.
     */
    private Advertise mAdItem;
    /**
     * Holds only the loadData chain, so it is the one subscription disposed in onDestroy; the
     * other requests go through disposeOnStop.
     */
    private Disposable mSubscribe;

    /**
     * The tariff whose price is shown and paid. When several tariffs arrive, each overwrites it
     * and the last one stays.
     */
    private TariffEntity mTariff;

    /**
     * Free lift period in days taken from the settings, or 0 when no settings came. It is reused
     * after a purchase to rewrite the texts.
     */
    private int mFree_up_period;

    @Inject
    ProfileInteractor mProfileInteractor;
    @Inject
    SchedulersProvider schedulers;

    @Inject
    CategoryInteractor mCategoryInteractor;
    @Inject
    CurrencyInteractor mCurrencyInteractor;
    @Inject
    SettingsInteractor settingsInteractor;
    @Inject
    PaymentInteractor paymentInteractor;
    @Inject
    AdvertInteractor mAdvertInteractor;

    public static Intent getStartIntent(Context context, int adId) {
        return new Intent(context, PaidRiseAdvertActivity.class)
                .putExtra("com.syverix.uneguimn.EXTRA_AD_ITEM_ID", adId);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_paid_rise);
        ButterKnife.bind(this);

        mTvToolbarTitle.setText(R.string.paid_rise_activity_title);
        enableToolbarWithHomeAsUp();

        Application.getInstance().getComponentHolder().getAppComponent().inject(this);

        // Loading starts at once, but the pay button stays disabled until the tariffs arrive and
        // the loop in loadData enables it.
        loadData();

        mBtnPay.setEnabled(false);

        // The balance button goes through the single-click helper, while the pay and finish
        // buttons are bound by ButterKnife annotations.
        ExtensionsKt.setSingleOnClickListener(mBtnAddBalance, view -> {
            onBtnBalanceClicked();
            return null;
        });
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Hides the loader on stop so it is not left visible when the screen is shown again.
        loader.setVisibility(View.GONE);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mSubscribe != null && !mSubscribe.isDisposed()) {
            mSubscribe.dispose();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // payment screen result
        if (requestCode == 777) {
            loadData();
        }
    }

    public void onBtnBalanceClicked() {
        // The profile is fetched only as a check. The payment screen opens only if the profile
        // loads; any failure goes to handleError instead.
        disposeOnStop(mProfileInteractor.getProfile()
                .subscribeOn(schedulers.io())
                .observeOn(schedulers.ui())
                .doOnSubscribe(disposable -> showProgress())
                .doFinally(this::hideProgress)
                .subscribe(profile -> {
                            startActivityForResult(getPaymentIntent(), 777);
                        },
                        this::handleError));
    }

    private Intent getPaymentIntent() {
        // Passes the current tariff and the "update" service type, the same type used to list
        // tariffs and to place the order.
        return NewPaymentActivity.Companion.getIntent(this, getAdId(), mTariff, "update");
    }

    /** The stored ad of this screen; fails when it is not stored. */
    private Single<Advertise> getAd() {
        return mAdvertInteractor.getAdItem(getAdId()).toSingle()
                .map(ad -> new Advertise(ad.getId(), ad.getTitle(), ad.getCategory(), ad.getDescription(), ad.getFollowingLifting()));
    }

    private void handleError(Throwable e) {
        // Every error goes to the shared handler first. Only HTTP errors also show their message
        // in a dialog; other failures show nothing here.
        ErrorHandling.handleHttpError(e);
        if (e instanceof HttpException) {
            AlertDialogFactory.createDialog(this, ((HttpException) e).message(), getString(android.R.string.ok), null);
        }
    }

    @OnClick(R.id.btnFinish)
    void onClose() {
        // Reports RESULT_OK to the caller before closing.
        setResult(Activity.RESULT_OK);
        finish();
    }

    @OnClick(R.id.btnPay)
    void buyRiseAdvert() {
        // A null tariff means loadData has not finished, so a tap before then does nothing.
        if (mTariff == null) {
            return;
        }

        int adId = mAdItem.getId();
        // The currency is refreshed first, and the order is placed only after that completes. The
        // logging in doOnSuccess runs for every returned response, ahead of the isSuccess check
        // below.
        disposeOnStop(mCurrencyInteractor.updateCurrency()
                .andThen(paymentInteractor.orderService("update", adId, mTariff.getId()))
                .doOnSuccess(r -> {
                    EventLogger.logPriceRevenue(this, mTariff.getPrice(), "PaidService");
                    EventLogger.logEvent("PaidServiceUpdateAdPaid", "PaidService");
                })
                .observeOn(schedulers.ui())
                .doOnSubscribe(disposable -> showProgress())
                .doFinally(this::hideProgress)
                .subscribe(r -> {
                    if (r.isSuccess()) {
                        // After a purchase, the next free lift text is set to the full period (a
                        // period of 3 gives "3 days"), and the screen switches to its finished
                        // state.
                        updateFreePeriodAfterBuying(mFree_up_period);
                        enableFinish();
                    } else {
                        // A refused order is reported with the error text carried in the response.
                        AlertDialogFactory.createDialog(this, r.getError(),
                                getString(android.R.string.ok), null);
                    }
                }, e -> {
                    // Same handling as handleError: the shared handler, plus a dialog for HTTP
                    // errors only.
                    ErrorHandling.handleHttpError(e);
                    if (e instanceof HttpException) {
                        AlertDialogFactory.createDialog(this,
                                ((HttpException) e).message(), getString(android.R.string.ok), null);
                    }
                }));
    }


    /**
     * The steps run in order. Ad and profile are zipped, then the title and balance are shown on
     * the UI thread, then requestBalanceWithTariffs runs; it needs mAdItem already stored, because
     * getTariffs and updateFreePeriod read it. Errors are only logged, so a failed first load
     * leaves the pay button disabled.
     */
    private void loadData() {
        mSubscribe = getAd()
                .zipWith(mProfileInteractor.getProfile(true), Pair::create)
                .observeOn(schedulers.ui())
                .doOnSubscribe(disposable -> showProgress())
                .doOnSuccess(pair -> {
                    mAdItem = pair.first;
                    mTvToolbarSubTitle.setText(mAdItem.getTitle());
                    showBalance(pair.second);
                })
                .observeOn(schedulers.io())
                .flatMap(pair -> requestBalanceWithTariffs())
                .observeOn(schedulers.ui())
                .doFinally(this::hideProgress)
                .subscribe(pair -> {
                    // Each tariff is applied in turn, so the last one decides the price, the
                    // buttons and mTariff.
                    for (TariffEntity tariff : pair.second) {
                        mTariff = tariff;
                        mTvToPay.setText(CustomFormats.formatPriceWithConversion(this, Double.parseDouble(mTariff.getPrice())));

                        // Balance and price are compared as BigDecimal, whose compareTo ignores
                        // scale. A balance of 10.0 against a price of "10.00" gives 0, so the pay
                        // button is shown.
                        BigDecimal balance = BigDecimal.valueOf(pair.first.getBalance());
                        if (balance.compareTo(new BigDecimal(mTariff.getPrice())) >= 0) {
                            mBtnAddBalance.setVisibility(View.GONE);
                            mBtnPay.setVisibility(View.VISIBLE);
                        } else {
                            mBtnAddBalance.setVisibility(View.VISIBLE);
                            mBtnPay.setVisibility(View.GONE);
                        }

                        mBtnPay.setEnabled(true);

                        Timber.v(tariff.toString());
                    }
                }, Timber::e);
    }

    /**
     * Switches to the finished state: the price panel, tax note and pay button are hidden, and the
     * success text and finish button appear.
     */
    private void enableFinish() {
        mTvServiceAdded.setVisibility(View.VISIBLE);
        mPnlPrice.setVisibility(View.GONE);
        mBtnPay.setVisibility(View.GONE);
        mTvIncludedTax.setVisibility(View.GONE);

        mBtnFinish.setVisibility(View.VISIBLE);
    }

    private void showBalance(Profile profileInfo) {
        // A null profile leaves the previous balance text in place.
        if (profileInfo != null) {
            mTvBalance.setText(CustomFormats.formatPriceExact(this, profileInfo.getBalance()));
        }
    }

    /**
     * Settings are observed on the UI thread so their period can be written to the views. The
     * chain then moves back to io to fetch a fresh profile, shows its balance, and zips that
     * profile with the tariffs into one pair.
     */
    private Single<Pair<Profile, List<TariffEntity>>> requestBalanceWithTariffs() {

        final Single<ApiSetting> setting = settingsInteractor.settings()
                .observeOn(schedulers.ui())
                .doOnSuccess(setting1 -> {
                    if (!isFinishing()) {
                        // Missing settings count as a period of 0. When the screen is finishing,
                        // both storing the period and updating the views are skipped.
                        final int period = setting1 != null ? setting1.getFree_up_period() : 0;
                        mFree_up_period = period;
                        updateFreePeriod(period);
                    }
                })
                .observeOn(schedulers.io());

        return setting
            .flatMap(s -> mProfileInteractor.getProfile(true))
                .observeOn(schedulers.ui())
                .doOnSuccess(this::showBalance)
                .zipWith(getTariffs(), Pair::new);
    }

    private Single<List<TariffEntity>> getTariffs() {
        // Reads mAdItem, so it can only be called after loadData has stored the ad.
        return paymentInteractor.getTariffs("update", mAdItem.getId());
    }

    /**
     * The interval text uses the period. The time to the next lift is the ad's next lift time
     * minus the server time, split into whole days, hours and minutes.
     */
    private void updateFreePeriod(int period) {
        Resources res = getResources();
        String daysAsString = res.getQuantityString(R.plurals.numberOfDays, period, period);
        mTvRiseInterval.setText(
                res.getString(R.string.paid_rise_description_times, daysAsString)
        );

        // Without a next lift date the remaining time is 0.
        long millisLeft = 0;
        String date = mAdItem.getFollowingLifting();
        if (!TextUtils.isEmpty(date)) {
            millisLeft = mAdItem.getFollowingLiftingAsLong() - ServerTimeProvider.now();
        }
        // Each unit is cut off and subtracted before the next one. For example, 1 day 3 h 20 min
        // ahead is 98,400,000 ms: days is 1, leaving 12,000,000 ms; hours is 3, leaving 1,200,000
        // ms; minutes is 20.
        int days = (int) TimeUnit.MILLISECONDS.toDays(millisLeft);
        millisLeft -= TimeUnit.DAYS.toMillis(days);
        int hours = (int) TimeUnit.MILLISECONDS.toHours(millisLeft);
        millisLeft -= TimeUnit.HOURS.toMillis(hours);
        int minutes = (int) TimeUnit.MILLISECONDS.toMinutes(millisLeft);
        // Zero hours and zero minutes are shown as one minute, so an ad with no date reads as 0
        // hours 1 minute.
        if (hours == 0 && minutes == 0) {
            minutes = 1;
        }
        String daysString = res.getQuantityString(R.plurals.numberOfDays, days, days);
        String hourString = res.getQuantityString(R.plurals.numberOfHours, hours, hours);
        String minutesString = res.getQuantityString(R.plurals.numberOfMinutes, minutes, minutes);
        String text;
        // Under a day shows hours and minutes. Otherwise it shows days with hours when any remain,
        // or days alone, so minutes are dropped once a full day remains.
        if (days == 0) {
            text = res.getString(R.string.paid_rise_free_raise_in_hours, hourString, minutesString);
        } else if (hours > 0) {
            text = res.getString(R.string.paid_rise_free_raise_in_days_with_hour, daysString, hourString);
        } else {
            text = res.getString(R.string.paid_rise_free_raise_in_days, daysString);
        }
        mTvRiseDate.setText(text);
    }

    private void updateFreePeriodAfterBuying(int period) {

        Resources res = getResources();
        String daysAsString = res.getQuantityString(R.plurals.numberOfDays, period, period);
        mTvRiseInterval.setText(
                res.getString(R.string.paid_rise_description_times, daysAsString)
        );

        // The free lift date is not recomputed from the ad here; it is shown as the full period.
        mTvRiseDate.setText(res.getString(R.string.paid_rise_free_raise_in_days, daysAsString));

    }

    private void hideProgress() {
        loader.setVisibility(View.GONE);
    }

    private void showProgress() {
        loader.setVisibility(View.VISIBLE);
    }
}
