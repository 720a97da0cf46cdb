/*
 * After an advert is saved, this screen offers the user a paid "top" placement or the free path,
 * which may itself need payment for an unpaid ad. load() requests the ad, the cheapest "top"
 * tariff and the cheapest "add" tariff together. It then looks up the ad's category and fills the
 * panels from the combined Success result. chooseButtons keeps the two radio buttons and the two
 * panels' selected state in step. onPublish routes on whichever radio button is checked. mAdItem
 * is set only by a successful load, and the publish button stays disabled until then.
 */
package tj.somon.somontj;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;

import javax.inject.Inject;

import tj.somon.somontj.domain.entity.TariffEntity;
import tj.somon.somontj.domain.payments.interactor.PaymentInteractor;
import tj.somon.somontj.domain.payments.repository.RemotePaymentRepositoryImpl;
import tj.somon.somontj.helper.ErrorHandling;
import tj.somon.somontj.model.AdItem;
import tj.somon.somontj.model.interactor.category.CategoryInteractor;
import tj.somon.somontj.model.system.AppSchedulers;
import tj.somon.somontj.presentation.categoies.Category;
import tj.somon.somontj.retrofit.Requests;
import tj.somon.somontj.ui.AdvertBaseActivity;
import tj.somon.somontj.ui.personal.detail.PersonalAdvertActivity;
import tj.somon.somontj.util.CustomFormats;

@Deprecated
public class SuccessAdvertActivity extends AdvertBaseActivity {

    /**
     * When this extra is true and the loaded ad is unpaid, load() shows a one-button alert dialog.
     */
    private static final String EXTRA_SHOW_ALERT = "com.syverix.uneguimn.show_alert";
    @BindView(R.id.toolbar)
    Toolbar mToolbar;
    @BindView(R.id.tvTopPrice)
    TextView mTvTopPrice;
    @BindView(R.id.cbTop)
    RadioButton mCbTop;
    @BindView(R.id.tvRubric)
    TextView mTvRubric;
    @BindView(R.id.tvTopDays)
    TextView mTvTopDays;
    @BindView(R.id.cbSkip)
    RadioButton mCbSkip;
    @BindView(R.id.tvTopPriceFree)
    TextView mTvTopPriceFree;
    @BindView(R.id.pnlPaidTop)
    ViewGroup mPnlPaidTop;
    @BindView(R.id.pnlFree)
    ViewGroup mPnlFree;
    @BindView(R.id.ivTop)
    ImageView mIvTop;
    @BindView(R.id.tvPlaceTop)
    TextView mTvPlaceTop;
    @BindView(R.id.btnPublish)
    Button mBtnPublish;
    @BindView(R.id.tvToolbarTitle)
    TextView mTvToolbarTitle;
    @BindView(R.id.tvSecond)
    TextView mTvSecond;
    @BindView(R.id.pnlTopDescription)
    View mPnlTopDescription;
    @BindView(com.syverix.uneguimn.R.id.progress)
    View mProgressView;
    @BindView(com.syverix.uneguimn.R.id.btnRetry)
    Button mBtnRetry;
    /**
     * Null until a load succeeds; the home button checks it, and onPublish relies on the publish
     * button staying disabled until it is set.
     */
    private AdItem mAdItem;

    @Inject CategoryInteractor mCategoryInteractor;

    /**
     * Held so onStop can dismiss it; it stays null unless load() showed the alert.
     */
    private AlertDialog mPaidDialog;

    /**
     * The ad id goes under a literal key, and showAlert under EXTRA_SHOW_ALERT.
     */
    public static Intent getStartIntent(Context context, int adItemId, boolean showAlert) {
        return new Intent(context, SuccessAdvertActivity.class)
                .putExtra("com.syverix.uneguimn.EXTRA_AD_ITEM_ID", adItemId)
                .putExtra(EXTRA_SHOW_ALERT, showAlert);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Fills mCategoryInteractor, which load() needs for its category lookup.
        Application.getInstance().getComponentHolder().getAppComponent().inject(this);

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_success_advert);
        // Binding has to follow setContentView so the views exist; load() on the next lines uses
        // mBtnRetry and the panels at once.
        ButterKnife.bind(this);

        enableToolbarWithHomeAsUp().setHomeAsUpIndicator(R.drawable.ic_close_white_24dp);

        load();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onStop() {
        super.onStop();
        // The dialog exists only if load() showed it, hence the null check.
        if(mPaidDialog != null) {
            mPaidDialog.dismiss();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The close icon opens the ad's personal page only if the ad has loaded; the activity
        // finishes in both cases.
        if (item.getItemId() == android.R.id.home) {
            if (mAdItem != null) {
                startActivity(PersonalAdvertActivity.getStartIntent(this, mAdItem.getId()));
            }
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @OnClick({R.id.pnlPaidTop, R.id.pnlFree})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.pnlPaidTop:
                chooseButtons(true, false);
                break;
            case R.id.pnlFree:
                chooseButtons(false, true);
                break;
        }
    }

    @OnClick(R.id.btnPublish)
    public void onPublish() {
        // Routing: top checked opens PaidTopActivity for "top" with the ad's current top flag.
        // Skip checked on an unpaid ad opens it for "add". Anything else opens the personal page
        // with no transition animation. The activity finishes after each route.
        if (mCbTop.isChecked()) {
            startActivity(PaidTopActivity.getStartIntent(this, mAdItem.getId(), "top", mAdItem.isTop()));
        } else if (mCbSkip.isChecked() && mAdItem.isNotPaid()) {
            startActivity(PaidTopActivity.getStartIntent(this, mAdItem.getId(), "add", false));
        } else {
            overridePendingTransition(0, 0);
            startActivity(PersonalAdvertActivity.getStartIntent(this, mAdItem.getId()));
        }
        finish();
    }

    @OnClick(com.syverix.uneguimn.R.id.btnRetry)
    void onRetry() {
        load();
    }

    private void load() {
        // Hidden while the request runs; the error consumer shows it again, so each retry starts
        // clean.
        mBtnRetry.setVisibility(View.GONE);
        
        PaymentInteractor paymentInteractor = new PaymentInteractor(new RemotePaymentRepositoryImpl(Requests.paymentService()), new AppSchedulers());

        // An empty tariff result becomes the shared NO instance instead of an error, so the zip
        // below still completes; later code tests for it by reference (!=).
        Single<TariffEntity> topPriceSingle = paymentInteractor.getMinTariff("top", getAdId()).toSingle(TariffEntity.Companion.getNO());
        Single<TariffEntity> addPriceSingle = paymentInteractor.getMinTariff("add", getAdId()).toSingle(TariffEntity.Companion.getNO());

        // zip emits once all three sources succeed, and any single failure goes straight to the
        // error consumer.
        disposeOnDestroy(
                Single.zip(

                        loadAd(),
                        topPriceSingle,
                        addPriceSingle,

                        Success::new
                )
                        .doOnSubscribe(disposable -> {
                            // Disabling publish here keeps onPublish from running while mAdItem
                            // may still be null or stale.
                            mBtnPublish.setEnabled(false);
                            mProgressView.setVisibility(View.VISIBLE);
                        })
                        .observeOn(AndroidSchedulers.mainThread())

                        .flatMap(success -> mCategoryInteractor.getCategory(success.mAdItem.getCategory())
                                .toSingle()
                                .map(category -> {
                                    // Success is mutable because the category arrives only after
                                    // the zip.
                                    success.mCategory = category;
                                    return success;
                                })
                        )

                        .observeOn(AndroidSchedulers.mainThread())
                        .doFinally(() -> mProgressView.setVisibility(View.GONE))
                        
                        .subscribe(success -> {

                            mAdItem = success.mAdItem;

                            mPnlFree.setVisibility(View.VISIBLE);

                            mTvRubric.setText(success.mCategory.getName());
                            // Unpaid ads preselect the free panel; the price line is filled only
                            // when an "add" tariff exists.
                            if (mAdItem.isNotPaid()) {
                                TariffEntity addTariff = success.mAddTariff;
                                if(addTariff != TariffEntity.Companion.getNO()) {
                                    mTvSecond.setText(getString(R.string.success_page_paid_category));
                                    mTvTopPriceFree.setText(getString(R.string.success_page_paid_category_price, addTariff.getPriceStr()));
                                }
                                mTvSecond.setText(R.string.success_page_paid_category);
                                chooseButtons(false, true);
                                if (getIntent().getBooleanExtra(EXTRA_SHOW_ALERT, false)) {
                                    mPaidDialog = AlertDialogFactory.createDialog(this, getString(R.string.success_page_need_paid_after_edit), getString(R.string.alertOKButton), null);
                                    mPaidDialog.show();
                                }
                            } else {
                                mTvSecond.setText(R.string.success_page_no_top);
                                chooseButtons(true, false);
                            }

                            // This runs after the preselection above so that, with no top tariff,
                            // it can force the skip choice even for a paid ad.
                            processTopTariff(success);

                            // Re-enabled only on success; after an error it stays disabled and
                            // only retry is offered.
                            mBtnPublish.setEnabled(true);
                        }, throwable -> {
                            ErrorHandling.handleHttpError(throwable);
                            mBtnRetry.setVisibility(View.VISIBLE);
                        })
        );
    }

    private void processTopTariff(Success success) {
        TariffEntity tariffPriceTop = success.mTopTariff;
        // For example, a price string "150" is parsed to 150.0 and formatted into the "from" text;
        // the NO instance hides both top panels instead.
        if (tariffPriceTop != TariffEntity.Companion.getNO()) {
            mPnlPaidTop.setVisibility(View.VISIBLE);
            mPnlTopDescription.setVisibility(View.VISIBLE);

            mTvTopPrice.setText(getString(R.string.success_page_from_price,
                    CustomFormats.formatPriceWithConversion(this, Double.parseDouble(tariffPriceTop.getPrice()))));
            mTvTopDays.setText(getString(R.string.success_page_per_days, tariffPriceTop.getDaysStr()));
        } else {
            mPnlPaidTop.setVisibility(View.GONE);
            mPnlTopDescription.setVisibility(View.GONE);
            chooseButtons(false, true);
        }
    }

    /**
     * Each flag sets its own radio button; a true flag also moves the panel selection, and when
     * both are true the skip branch runs last and wins. If both are false, both radios clear but
     * the panel selection is left unchanged. Every caller here passes exactly one true.
     */
    private void chooseButtons(boolean top, boolean skip) {
        mCbTop.setChecked(top);
        if (top) {
            mPnlPaidTop.setSelected(true);
            mPnlFree.setSelected(false);
        }
        mCbSkip.setChecked(skip);
        if (skip) {
            mPnlPaidTop.setSelected(false);
            mPnlFree.setSelected(true);
        }
    }

    /**
     * Carries the three zipped results, and mCategory is filled afterwards by the flatMap.
     */
    class Success {
        AdItem mAdItem;
        Category mCategory;
        TariffEntity mTopTariff;
        TariffEntity mAddTariff;

        Success(AdItem adItem, TariffEntity topTariff, TariffEntity addTariff) {
            mAdItem = adItem;
            mTopTariff = topTariff;
            mAddTariff = addTariff;
        }
    }
}
