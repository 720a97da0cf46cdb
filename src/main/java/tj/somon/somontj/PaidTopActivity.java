/*
 * Shows the paid tariffs for one ad and lets the user order one, paying from the profile balance
 * or topping it up first. onCreate reads the slug, hides the panels and calls loadContent, which
 * fetches the profile, the tariffs and the ad, then the ad's category, and fills the tariff list.
 * Selecting a tariff fetches the profile, and onBalanceSelected compares balance with price to
 * show either the pay button or the top-up button. The top-up button opens the payment screen with
 * request code 777, and onActivityResult then reloads the balance and repeats that check. The pay
 * button refreshes currency, orders the selected tariff, logs analytics and finishes.
 */
package tj.somon.somontj;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.method.LinkMovementMethod;
import android.util.Pair;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.mikepenz.fastadapter.commons.adapters.FastItemAdapter;

import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;

import java.math.BigDecimal;
import java.util.List;
import java.util.Set;

import javax.inject.Inject;

import timber.log.Timber;

import tj.somon.somontj.domain.entity.Profile;
import tj.somon.somontj.domain.entity.TariffEntity;
import tj.somon.somontj.domain.payments.interactor.PaymentInteractor;
import tj.somon.somontj.domain.payments.repository.RemotePaymentRepositoryImpl;
import tj.somon.somontj.domain.profile.ProfileInteractor;
import tj.somon.somontj.helper.ErrorHandling;
import tj.somon.somontj.model.AdItem;
import tj.somon.somontj.model.interactor.ExtensionsKt;
import tj.somon.somontj.model.interactor.category.CategoryInteractor;
import tj.somon.somontj.model.interactor.currency.CurrencyInteractor;
import tj.somon.somontj.model.system.SchedulersProvider;
import tj.somon.somontj.presentation.categoies.Category;
import tj.somon.somontj.retrofit.Requests;
import tj.somon.somontj.retrofit.response.OrderTariffResponse;
import tj.somon.somontj.statistic.EventLogger;
import tj.somon.somontj.ui.AdvertBaseActivity;
import tj.somon.somontj.ui.payment.NewPaymentActivity;
import tj.somon.somontj.ui.personal.detail.PersonalAdvertActivity;
import tj.somon.somontj.ui.top.TopTariffItem;
import tj.somon.somontj.util.CustomFormats;
import tj.somon.somontj.utils.Strings;

/**
 * Экран покупки услуг для топа объявлений или подачи нового объявления
 */
@Deprecated
public class PaidTopActivity extends AdvertBaseActivity {

    /**
     * Bundle key for the selected row position, written in onSaveInstanceState and read both in
     * onRestoreInstanceState and in loadContent.
     */
    public static final String SELECTED_TARIFF = "SelectedTariff";
    /**
     * Extra telling whether the purchase extends an existing top; it only chooses the analytics
     * event name in onPayClick.
     */
    private static final String EXTRA_EXTEND = "EXTRA_EXTEND";
    /**
     * Extra holding the slug; without it onCreate finishes at once. "top" and "add" choose the
     * title and events, and the value is sent with the tariff and order requests.
     */
    private static final String EXTRA_SLUG = "slug";
    @Inject CategoryInteractor mCategoryInteractor;
    /**
     * Used only for the order request in getOrderService; tariffs are loaded through
     * mPaymentInteractor instead.
     */
    @Inject PaymentInteractor paymentInteractor;
    @Inject
    ProfileInteractor profileInteractor;
    /**
     * Supplies the io and ui schedulers for onPayClick and the schedulers given to
     * mPaymentInteractor.
     */
    @Inject SchedulersProvider schedulers;
    /**
     * Refreshed before every order in getOrderService.
     */
    @Inject CurrencyInteractor mCurrencyInteractor;

    @BindView(R.id.btnPay) Button mBtnPay;
    @BindView(R.id.btnIncreaseBalance) Button mBtnIncreaseBalance;
    @BindView(R.id.tvToolbarSubTitle) TextView mSubTitle;
    @BindView(R.id.tvBalance) TextView mTvBalance;
    @BindView(R.id.tvToPay) TextView mTvToPay;
    @BindView(R.id.tvToPayTitle) TextView mTvToPayTitle;
    @BindView(R.id.tvError) TextView mTvError;
    @BindView(R.id.pnlPrice) LinearLayout mPnlPrice;
    @BindView(R.id.toolbar) Toolbar mToolbar;
    @BindView(R.id.tvCategoryTitle) TextView mTvCategoryTitle;
    @BindView(R.id.tvCategory) TextView mTvCategory;
    @BindView(R.id.pnlTopLayout) LinearLayout mPnlTopLayout;
    @BindView(R.id.rvTariffs) RecyclerView mRvTariffs;
    @BindView(R.id.pnlTopBalance) LinearLayout mPnlTopBalance;
    @BindView(R.id.tvToolbarTitle) TextView mTvToolbarTitle;
    @BindView(R.id.pnlBalance) LinearLayout mPnlBalance;
    @BindView(R.id.loader) View mLoader;

    /**
     * Holds the tariff rows; created in initTariffs. Its selection is the only source of the
     * tariff used by the balance check, the top-up and the order.
     */
    private FastItemAdapter<TopTariffItem> mFastItemAdapter;
    private String mSlug;
    private boolean mExtend;
    /**
     * Set when loadContent succeeds; onPayClick reads its id, and the pay button stays hidden
     * until onBalanceSelected shows it for a loaded row.
     */
    private AdItem mAdItem;
    /**
     * Built in onCreate from a remote repository and the injected schedulers; loadContent requests
     * the tariffs through it.
     */
    private PaymentInteractor mPaymentInteractor;

    /**
     * The ad id goes under a literal key; the slug must be non-null or the screen closes
     * immediately, and extend only changes the logged event name.
     */
    public static Intent getStartIntent(Context context, int adItemId, String slug, boolean extend) {
        return new Intent(context, PaidTopActivity.class)
                .putExtra(EXTRA_EXTEND, extend)
                .putExtra("com.syverix.uneguimn.EXTRA_AD_ITEM_ID", adItemId)
                .putExtra(EXTRA_SLUG, slug);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_paid_top);

        Application
                .getInstance()
                .getComponentHolder()
                .getAppComponent()
                .inject(this);
        // Runs after setContentView so the bound views exist in the inflated layout.
        ButterKnife.bind(this);

        enableToolbarWithHomeAsUp();

        Application
                .getInstance()
                .getComponentHolder()
                .getAppComponent()
                .inject(this);

        mSlug = getIntent().getStringExtra(EXTRA_SLUG);
        // A missing slug finishes the screen before any view is prepared or any request starts.
        if (mSlug == null) {
            finish();
            return;
        }
        mExtend = getIntent().getBooleanExtra(EXTRA_EXTEND, false);

        // Only "top" and "add" set a title here; any other slug leaves the toolbar title
        // untouched.
        switch (mSlug) {
            case "top":
                mTvToolbarTitle.setText(R.string.paid_top_activity_title);
                break;
            case "add":
                mTvToolbarTitle.setText(R.string.paid_category_activity_title);
                break;
        }

        // The adapter must exist before loadContent and onRestoreInstanceState use it.
        initTariffs();
        // Pay stays disabled until showBalance enables it for a profile that is not banned.
        mBtnPay.setEnabled(false);

        // The error text is HTML, and LinkMovementMethod makes its links clickable.
        mTvError.setText(Strings.fromHtml(getString(R.string.paid_top_tariff_error)));
        mTvError.setMovementMethod(LinkMovementMethod.getInstance());

        // Everything stays hidden until loadContent picks between the tariff panels and the error
        // panel; onBalanceSelected later shows one of the two buttons.
        mPnlTopLayout.setVisibility(View.GONE);
        mRvTariffs.setVisibility(View.GONE);
        mPnlTopBalance.setVisibility(View.GONE);
        mBtnIncreaseBalance.setVisibility(View.GONE);
        mBtnPay.setVisibility(View.GONE);

        // Must be built before loadContent, which requests the tariffs through it.
        mPaymentInteractor = new PaymentInteractor(
                new RemotePaymentRepositoryImpl(Requests.paymentService()),
                schedulers
        );

        mLoader.setVisibility(View.VISIBLE);

        // The listener is a Kotlin function, so the Java lambda returns null in place of Unit.
        ExtensionsKt.setSingleOnClickListener(mBtnIncreaseBalance, view -> {
            toPocket();
            return null;
        });

        // Passing the saved state lets loadContent reselect the saved row once the rows exist.
        loadContent(savedInstanceState);
    }

    /**
     * zip combines profile, tariffs and ad into one PaidTopModel, so the screen fills only when
     * all three succeed; any failure goes to the error branch. The category is fetched afterwards
     * because it needs the ad's category id.
     */
    private void loadContent(@Nullable Bundle savedInstanceState) {
        disposeOnStop(Single.zip(profileInteractor.getProfile(true),
                mPaymentInteractor.getTariffs(mSlug, getAdId()),
                loadAd(),
                PaidTopModel::new
        )
                .observeOn(AndroidSchedulers.mainThread())
                .flatMap(model -> mCategoryInteractor
                        .getCategory(model.mAdItem.getCategory())
                        .map(category -> {
                            // When the lookup finds no category, toSingle(model) passes the model
                            // on unchanged, so mCategory stays null and the label below is
                            // skipped.
                            model.setCategory(category);
                            return model;
                        })
                        .toSingle(model))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(model -> {
                    mAdItem = model.mAdItem;
                    if (model.mCategory != null) {
                        mTvCategory.setText(model.mCategory.getName());
                    }
                    mSubTitle.setText(mAdItem.getTitle());

                    // Restores the position saved before recreation; on a fresh start the first
                    // row, position 0, is selected.
                    int selectedTariff = savedInstanceState != null
                            ? savedInstanceState.getInt(SELECTED_TARIFF)
                            : 0;

                    showBalance(model.mProfile);
                    mFastItemAdapter.clear();
                    // Only an empty list shows the error panel; a null list takes the other branch
                    // and shows the panels with no rows.
                    if (model.mTariffs != null && model.mTariffs.isEmpty()) {
                        showErrors();
                    } else {
                        mPnlTopLayout.setVisibility(View.VISIBLE);
                        mRvTariffs.setVisibility(View.VISIBLE);
                        mPnlTopBalance.setVisibility(View.VISIBLE);

                        if (model.mTariffs != null) {
                            for (TariffEntity tariff : model.mTariffs) {
                                mFastItemAdapter.add(new TopTariffItem(tariff));
                                mBtnPay.setEnabled(!model.mProfile.isBanned());
                                Timber.v(tariff.toString());
                            }
                        }
                    }

                    mFastItemAdapter.select(selectedTariff);
                    mLoader.setVisibility(View.GONE);
                }, throwable -> {
                    // If any request fails, the error panel replaces the tariff panels and the
                    // loader is hidden.
                    showErrors();
                    ErrorHandling.handleHttpError(throwable);
                    mLoader.setVisibility(View.GONE);
                }));
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        Set<Integer> selections = mFastItemAdapter.getSelections();
        // Selections are positions; the first one the set yields is saved, or 0 when nothing is
        // selected.
        int selectedPosition = selections.isEmpty() ? 0 : selections.iterator().next();
        outState.putInt(SELECTED_TARIFF, selectedPosition);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // 777 - возврат с экрана пополнения баланса
        if (requestCode == 777) {
            // Request code 777 is the top-up screen opened by toPocket. The profile is reloaded so
            // the new balance is shown and the selected tariff is checked again: after topping up
            // from 30 to 60 for a price of 50, the pay button replaces the top-up button.
            disposeOnStop(profileInteractor
                    .getProfile(true)
                    .observeOn(AndroidSchedulers.mainThread())
                    .doOnSubscribe(disposable -> showProgress(true))
                    .doFinally(() -> showProgress(false))
                    .subscribe(profile -> {
                        // With no selected tariff only the balance text is refreshed.
                        if (mFastItemAdapter != null) {
                            Set<TopTariffItem> selectedItems = mFastItemAdapter.getSelectedItems();
                            if (!selectedItems.isEmpty()) {
                                TopTariffItem item = selectedItems.iterator().next();
                                onBalanceSelected(item, profile);
                            }
                        }
                        showBalance(profile);
                    }, ErrorHandling::handleWarningException));
        }
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        // Applies the saved position to the adapter; loadContent selects it again after the rows
        // arrive.
        int selectedTariff = savedInstanceState.getInt(SELECTED_TARIFF, 0);
        mFastItemAdapter.select(selectedTariff);
    }

    /**
     * Compares as BigDecimal, so scale does not matter: balance 50.0 and price "50.00" are equal
     * and show the pay button. With balance 30.0 and price "50", the shortfall "20.0" is shown
     * with the extra-payment title and the top-up button. A price that is not a decimal number
     * makes new BigDecimal throw NumberFormatException.
     */
    public void onBalanceSelected(TopTariffItem selectedItem, Profile profile) {
        TariffEntity tariff = selectedItem.getTariff();
        if (BigDecimal.valueOf(profile.getBalance()).compareTo(new BigDecimal(tariff.getPrice())) >= 0) {
            mBtnIncreaseBalance.setVisibility(View.GONE);
            mBtnPay.setVisibility(View.VISIBLE);
            mTvToPay.setText(CustomFormats.formatPriceWithConversion(this, Double.parseDouble(tariff.getPrice())));
            mTvToPayTitle.setText(R.string.paid_rise_to_pay);
        } else {
            mTvToPay.setText(CustomFormats.formatPriceWithConversion(
                    this, Double.parseDouble(getRequiredPrice(profile.getBalance(), tariff.getPrice()))
            ));
            mTvToPayTitle.setText(R.string.paid_rise_to_pay_extra);
            mBtnIncreaseBalance.setVisibility(View.VISIBLE);
            mBtnPay.setVisibility(View.GONE);
        }
    }

    /**
     * Subtracts in BigDecimal to avoid binary rounding; "50" minus 30.0 gives "20.0", since the
     * result takes the larger scale. onBalanceSelected calls it only when the balance is below the
     * price, so the result is positive there.
     */
    private String getRequiredPrice(double balance, String price) {
        BigDecimal priceDecimal = new BigDecimal(price);
        return priceDecimal.subtract(BigDecimal.valueOf(balance)).toString();
    }

    /**
     * Does nothing for a banned profile or when no row is selected; otherwise opens the payment
     * screen for the first selected tariff, always with slug "top", under request code 777.
     */
    void toPocket() {
        disposeOnStop(profileInteractor
                .getProfile()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(profile -> {
                    if (!profile.isBanned()) {
                        Set<TopTariffItem> selectedItems = mFastItemAdapter.getSelectedItems();
                        if (!selectedItems.isEmpty()) {
                            TopTariffItem item = selectedItems.iterator().next();
                            startActivityForResult(NewPaymentActivity.Companion.getIntent(this, getAdId(), item.getTariff(), "top"), 777);
                        }
                    }
                }, ErrorHandling::handleWarningException));
    }

    private double parsePrice(String price) {
        try {
            return Double.parseDouble(price);
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /**
     * Handles the pay button, bound with a debounced listener.
     */
    @OnClick(R.id.btnPay)
    void onPayClick() {
        // For a banned profile the filter completes empty and toSingle fails with
        // NoSuchElementException, so only the warning handler runs and nothing is ordered. The
        // tariff and ad id are read on the ui scheduler because they come from adapter and
        // activity state; the order itself runs on io, and its response is mapped back to the
        // ordered tariff for logging.
        disposeOnStop(profileInteractor
                .getProfile()
                .subscribeOn(schedulers.io())
                .filter(profile -> !profile.isBanned())
                .toSingle()
                .observeOn(schedulers.ui())
                .flatMap(profile -> getTariffAndItemIdSingle())
                .observeOn(schedulers.io())
                .flatMap(pair -> getOrderService(pair.first, pair.second).map(response -> pair.first))
                .observeOn(schedulers.ui())
                .doOnSubscribe(disposable -> showProgress(true))
                .doFinally(() -> showProgress(false))
                .subscribe(orderedTariff -> {
                    // The logged revenue is the price of the tariff that was ordered.
                    EventLogger.logPriceRevenue(this, orderedTariff.getPrice(), "PaidService");
                    // The event name depends on the slug and, for "top", on whether the purchase
                    // extends an existing top.
                    if ("top".equals(mSlug)) {
                        EventLogger.logEvent(mExtend
                                ? "PaidServiceExtendTop"
                                : "PaidServiceBuyTop", "PaidService");
                    } else if ("add".equals(mSlug)) {
                        EventLogger.logEvent("PaidServicePostAdPaid", "PaidService");
                    }

                    mPnlPrice.setVisibility(View.GONE);
                    mBtnPay.setVisibility(View.GONE);

                    int adItemId = mAdItem.getId();
                    // A caller that used startActivityForResult gets RESULT_OK; otherwise the user
                    // goes to the ad's personal screen. Either way this screen finishes.
                    if (getCallingActivity() == null) {
                        startActivity(PersonalAdvertActivity.getStartIntent(this, adItemId));
                    } else {
                        setResult(Activity.RESULT_OK);
                    }

                    finish();
                }, ErrorHandling::handleWarningException));
    }

    /**
     * Single.just evaluates getTariff() and mAdItem.getId() as soon as this method is called, so
     * it must run on the main thread after the ad has loaded.
     */
    private Single<Pair<TariffEntity, Integer>> getTariffAndItemIdSingle() {
        return Single
                .just(getTariff())
                .zipWith(Single.just(mAdItem.getId()), Pair::new);
    }

    /**
     * Needs at least one selected row; with none, iterator().next() throws NoSuchElementException,
     * which inside onPayClick's flatMap reaches the warning handler.
     */
    private TariffEntity getTariff() {
        TopTariffItem item = mFastItemAdapter.getSelectedItems().iterator().next();
        return item.getTariff();
    }

    private Single<OrderTariffResponse> getOrderService(
            TariffEntity tariffEntity,
            int itemId
    ) {
        // andThen subscribes to the order only after the currency refresh completes; if the
        // refresh fails, no order is sent.
        return mCurrencyInteractor.updateCurrency()
                .andThen(paymentInteractor.orderService(mSlug, itemId, tariffEntity.getId()));
    }

    private void initTariffs() {
        mFastItemAdapter = new FastItemAdapter<>();
        mFastItemAdapter.withSelectable(true);
        // Returning true consumes row clicks before the adapter's own selection handling, so
        // selection changes come through the radio-button event hook.
        mFastItemAdapter.withOnPreClickListener((v, adapter, item, position) -> true);
        mFastItemAdapter.withEventHook(new TopTariffItem.RadioButtonClickEvent());
        // Deselection is ignored; each selection fetches the profile to choose the button and the
        // amount to show.
        mFastItemAdapter.withSelectionListener((item, selected) -> {
            if (selected) {
                disposeOnStop(profileInteractor
                        .getProfile()
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(profile -> onBalanceSelected(item, profile),
                                ErrorHandling::handleWarningException));
            }
        });
        mRvTariffs.setLayoutManager(new LinearLayoutManager(this));
        mRvTariffs.setAdapter(mFastItemAdapter);
    }

    /**
     * Sets both buttons' enabled state and the balance text from the profile.
     */
    private void showBalance(@NonNull Profile profile) {
        // Кнопки отключаем, только если пользователь забанен
        mBtnIncreaseBalance.setEnabled(!profile.isBanned());
        mBtnPay.setEnabled(!profile.isBanned());

        mTvBalance.setText(CustomFormats.formatPriceExact(this, profile.getBalance()));
        if (mTvBalance.getLineCount() > 1) {
            // Переносим строку баланса в следующую строку, если он не вмещается
            mPnlBalance.removeView(mTvBalance);
            // Re-adding puts the balance as the last child of mPnlBalance, sized to wrap its
            // content.
            mPnlBalance.addView(mTvBalance, new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.WRAP_CONTENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT));
        }
    }

    /**
     * Shows the error message and hides the tariff panels; the buttons keep their current state.
     */
    private void showErrors() {
        mTvError.setVisibility(View.VISIBLE);
        mPnlTopLayout.setVisibility(View.GONE);
        mRvTariffs.setVisibility(View.GONE);
        mPnlTopBalance.setVisibility(View.GONE);
    }

    private void showProgress(boolean show) {
        ExtensionsKt.visible(mLoader, show);
    }

    /**
     * Carries the three zipped results plus the category fetched later. mCategory is null until
     * setCategory runs and stays null when no category is found.
     */
    private class PaidTopModel {

        Profile mProfile;
        List<TariffEntity> mTariffs;
        Category mCategory;
        AdItem mAdItem;

        public PaidTopModel(Profile profile, List<TariffEntity> tariffs, AdItem adItem) {
            mProfile = profile;
            mTariffs = tariffs;
            mAdItem = adItem;
        }

        public Category getCategory() {
            return mCategory;
        }

        public void setCategory(Category category) {
            mCategory = category;
        }
    }
}
