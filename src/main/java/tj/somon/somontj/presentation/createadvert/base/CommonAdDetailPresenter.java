/*
 * Drives the screen for one of the user's own adverts. On each resume it loads the advert,
 * resolves its category and attaches the user profile into an AdvertModel, then makes the
 * statistic screen the router's new root, optionally with the history screen on top. Control
 * handlers either run their action at once or first show a confirmation popup. Every handler reads
 * the last loaded AdvertModel, so each one assumes a load has already finished. Network work is
 * kept as disposables, which are disposed when the lifecycle stops.
 */
package tj.somon.somontj.presentation.createadvert.base;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;

import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;

import javax.inject.Inject;

import retrofit2.HttpException;

import ru.terrakok.cicerone.Router;
import ru.terrakok.cicerone.android.support.SupportAppScreen;

import timber.log.Timber;

import tj.somon.somontj.Screens;
import tj.somon.somontj.domain.entity.Control;
import tj.somon.somontj.domain.entity.MyAdvert;
import tj.somon.somontj.domain.entity.Profile;
import tj.somon.somontj.domain.entity.TariffEntity;
import tj.somon.somontj.domain.my.advert.interactor.AdvertInteractor;
import tj.somon.somontj.domain.payments.interactor.PaymentInteractor;
import tj.somon.somontj.domain.profile.ProfileInteractor;
import tj.somon.somontj.domain.settings.interactor.SettingsInteractor;
import tj.somon.somontj.helper.ErrorHandling;
import tj.somon.somontj.model.interactor.category.CategoryInteractor;
import tj.somon.somontj.presentation.categoies.Category;
import tj.somon.somontj.presentation.categoies.CategoryKt;
import tj.somon.somontj.presentation.common.BaseMVPRXPresenter;
import tj.somon.somontj.presentation.my.advert.detail.GeneralAdDetailView;
import tj.somon.somontj.ui.base.BasePresenter;
import tj.somon.somontj.ui.personal.detail.RemoveActivity;
import tj.somon.somontj.ui.personal.detail.RemoveType;

/**
 * Implements LifecycleObserver so the resume and stop events reach onAttach and onDetach through
 * the lifecycle adapter.
 */
public class CommonAdDetailPresenter extends BaseMVPRXPresenter implements LifecycleObserver,
        BasePresenter<GeneralAdDetailView> {

    /**
     * Given to the statistic screen built by onAdvertLoaded and cleared right after; null when the
     * setter was not called.
     */
    private TariffEntity tariff;
    private String slug;
    private AdvertInteractor mAdvertInteractor;
    private final GeneralAdDetailView mView;
    private final PaymentInteractor mPaymentInteractor;
    private final ProfileInteractor mProfileInteractor;
    private final SettingsInteractor mSettingsInteractor;
    private final CategoryInteractor mCategoryInteractor;
    /**
     * Used for the load, for showAd, for showTopView and for the not-found state; other actions
     * use the id of the loaded advert instead.
     */
    private final int mAdId;
    /**
     * When true, each completed load puts the history screen above the statistic screen.
     */
    private boolean mShowHistoryOnStart = false;

    @Inject
    public CommonAdDetailPresenter(
            AdvertInteractor advertInteractor,
            GeneralAdDetailView view,
            PaymentInteractor paymentInteractor,
            ProfileInteractor profileInteractor,
            SettingsInteractor settingsInteractor,
            CategoryInteractor categoryInteractor,
            Integer adId,
            Boolean showHistoryOnStart
    ) {
        mAdvertInteractor = advertInteractor;
        mView = view;
        mPaymentInteractor = paymentInteractor;
        mProfileInteractor = profileInteractor;
        mSettingsInteractor = settingsInteractor;
        mCategoryInteractor = categoryInteractor;
        // Unboxing here throws NullPointerException if adId or showHistoryOnStart is null.
        mAdId = adId;
        mShowHistoryOnStart = showHistoryOnStart;

    }

    public void setTariff(TariffEntity tariff) {
        this.tariff = tariff;
    }

    public void setSlug(String slug) {
        this.slug = slug;
    }

    /**
     * Runs on every resume, so coming back to the screen reloads the advert and rebuilds the
     * router's root screens.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    public void onAttach() {
        loadAdvert();
    }

    /**
     * Fetches the advert, resolves its category and pairs it with the profile, then hands the
     * model to onAdvertLoaded on the main thread. Any failure, including one from the profile
     * request, goes to processError.
     */
    public void loadAdvert() {
        addToDisposable(mAdvertInteractor.getMyAd(mAdId)
                .doOnSubscribe(d -> mView.showProgress())
                .flatMap(this::getAdvertModelSingle)
                .zipWith(mProfileInteractor.getProfile(), (adAvertModel, profile) -> {
                    adAvertModel.mProfile = profile;
                    return adAvertModel;
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(advertModel -> {
                    mView.hideProgress();
                    onAdvertLoaded(advertModel);
                }, this::processError));
    }

    /**
     * Disposing on stop cancels a load or action still in flight, so its callbacks no longer reach
     * the view.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
    public void onDetach() {
        dispose();
    }

    /**
     * Must be set before a load completes, because onAdvertLoaded and the navigation handlers use
     * it without a null check.
     */
    private Router mRouter;

    public Router getRouter() {
        return mRouter;
    }

    public void setRouter(Router router) {
        mRouter = router;
    }

    public void onShowAdvert() {
        mView.showAd(mAdId);
    }

    /**
     * publish and edit open the editor for the loaded advert in the same way; they differ only in
     * the boolean passed to editAd.
     */
    public void publish() {
        mView.editAd(mAdvertModel.mMyAdvert.getId(), true);
    }

    public void edit() {
        mView.editAd(mAdvertModel.mMyAdvert.getId(), false);
    }

    public void onRefresh(Control control) {
        showPopupOrInvokeAction(control, this::refresh);
    }

    /**
     * With no following lifting value, the free rise screen opens directly. Otherwise the "update"
     * paid-services answer decides: a null answer yields false, and any other answer defers to the
     * settings flag. True opens the paid rise and false the free one, and errors are logged and
     * shown.
     */
    public void refresh() {
        if (mAdvertModel.mMyAdvert.getFollowingLifting() == null) {
            mView.showFreeRiseActivity(mAdvertModel.mMyAdvert.getId());
        } else {
            addToDisposable(mPaymentInteractor.getPaidServices("update")
                    .flatMapSingle(stringBooleanMap -> stringBooleanMap == null ?
                            Single.just(false) : mSettingsInteractor.isPaidServiceEnabled())
                    .observeOn(AndroidSchedulers.mainThread())
                    .doOnSubscribe(disposable -> mView.showProgress(true))
                    .doFinally(() -> mView.showProgress(false))
                    .subscribe(paidServicesEnabled -> {
                        if (paidServicesEnabled) {
                            mView.startPaidRiseIntent(mAdvertModel.mMyAdvert.getId());
                        } else {
                            mView.showFreeRiseActivity(mAdvertModel.mMyAdvert.getId());
                        }
                    }, e -> {
                        Timber.e(e);
                        mView.showError("");
                    }));
        }

    }

    public void onBackPressed() {
        mRouter.exit();
    }

    public void onEdit(Control control) {
        showPopupOrInvokeAction(control, this::edit);
    }

    public void switchToHistory() {
        mRouter.navigateTo(new Screens.AdHistoryScreen(mAdvertModel.mMyAdvert, mAdvertModel.mCategory, mAdvertModel.mProfile));
    }

    public void onTop(Control control) {
        showPopupOrInvokeAction(control, this::showTop);
    }

    public void onPublish(Control control) {
        showPopupOrInvokeAction(control, this::publish);
    }

    public void onPay(Control control) {
        showPopupOrInvokeAction(control, this::showPaidView);
    }

    public void onView() {
        mView.showAd(mAdId);
    }

    /**
     * Hide and delete skip the confirmation popup and open the remove screen with the advert, the
     * control and the remove type. The advert is read when the intent is built, so it must be
     * loaded by then.
     */
    public void onHide(Control control) {
        mRouter.navigateTo(new SupportAppScreen() {
            @Override
            public Intent getActivityIntent(Context context) {
                return RemoveActivity.getStartIntent(context,
                        mAdvertModel.mMyAdvert, control, RemoveType.TYPE_HIDE);
            }
        });
    }

    public void onDelete(Control control) {
        mRouter.navigateTo(new SupportAppScreen() {
            @Override
            public Intent getActivityIntent(Context context) {
                return RemoveActivity.getStartIntent(context, mAdvertModel.mMyAdvert,
                        control, RemoveType.TYPE_REMOVE);
            }
        });
    }

    public void onRestore(Control control) {
        showPopupOrInvokeAction(control, this::restore);
    }

    /**
     * Clears progress and logs the error. An HTTP 404 shows the not-found state for mAdId, while
     * any other HTTP code or non-HTTP failure shows a generic error.
     */
    private void processError(Throwable t) {
        mView.hideProgress();
        Timber.e(t);
        if (t instanceof HttpException) {
            if (((HttpException) t).code() == 404) {
                mView.showAdNotFound(mAdId);
            } else {
                mView.showError("");
            }
        } else {
            mView.showError("");
        }
    }

    /**
     * An empty category lookup becomes a placeholder built from the advert's category id, so a
     * missing category does not fail the chain.
     */
    private Single<AdvertModel> getAdvertModelSingle(MyAdvert ad) {
        return mCategoryInteractor.getCategory(ad.getCategory())
                .toSingle(CategoryKt.createPlaceHolder(ad.getCategory()))
                .flatMap(category -> Single.just(new AdvertModel(ad, category)));
    }


    /**
     * Holds the advert, its category and the profile; the profile is filled in after construction
     * by the zip step.
     */
    class AdvertModel {
        MyAdvert mMyAdvert;
        Category mCategory;
        Profile mProfile;

        AdvertModel(MyAdvert myAdvert, Category category) {
            mMyAdvert = myAdvert;
            mCategory = category;
        }
    }

    /**
     * Null until the first successful load; the action handlers dereference it, so they need a
     * completed load first.
     */
    private AdvertModel mAdvertModel;

    private void showTop() {
        mView.showTopView(mAdId, mAdvertModel.mMyAdvert.isInTop());
    }

    private void showPaidView() {
        mView.showPaid(mAdvertModel.mMyAdvert.getId());
    }

    /**
     * TextUtils.isEmpty treats null and "" alike, so a control with no popup text runs the action
     * at once. Otherwise the text and the callback are handed to the view's confirmation dialog.
     */
    private void showPopupOrInvokeAction(Control control, GeneralAdDetailView.Callback callback) {
        String popupMessage = control.getPopupMessage();
        if (TextUtils.isEmpty(popupMessage)) {
            callback.invoke();
            return;
        }
        mView.showMessageConfirmationDialog(popupMessage, callback);
    }

    /**
     * Restores by the loaded advert's id and then reloads the model so the screen shows its new
     * state. Both refusals and network failures reach the error handler, which passes them to
     * ErrorHandling and shows the exception message.
     */
    private void restore() {
        int id = mAdvertModel.mMyAdvert.getId();
        addToDisposable(mAdvertInteractor.restoreAd(id)
                .doOnSubscribe(disposable -> mView.showProgress())
                .flatMap(response -> {
                    // A non-zero status means the restore was refused; the answer's message is
                    // shown as the restore error.
                    if (response.getStatus() != 0) {
                        String errors = response.getMessage();
                        return Single.error(new Exception(errors));
                    }
                    //восстановлено, надо подтянуть обновленную модель объявления
                    return getActualAdvertModel(id);
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(newAdModel -> {
                    mView.hideProgress();
                    onAdvertLoaded(newAdModel);
                }, e -> {
                    mView.hideProgress();
                    ErrorHandling.handleHttpError(e);
                    mView.showRestoreError(e.getMessage());
                }));
    }

    /**
     * Same steps as loadAdvert but without progress or error handling, so restore can chain it
     * inside its own stream.
     */
    private Single<AdvertModel> getActualAdvertModel(int id) {
        return mAdvertInteractor
                .getMyAd(id)
                .flatMap(this::getAdvertModelSingle)
                .zipWith(mProfileInteractor.getProfile(), (myAdvertModel, profile) -> {
                    myAdvertModel.mProfile = profile;
                    return myAdvertModel;
                });
    }

    /**
     * Stores the model first so the action handlers see it, then shows the header and replaces the
     * router's stack. newRootChain leaves the statistic screen at the root with history above it;
     * newRootScreen leaves only the statistic screen.
     */
    private void onAdvertLoaded(AdvertModel model) {
        mAdvertModel = model;
        mView.showHeader(mAdvertModel.mMyAdvert);
        Screens.AdStatisticScreen statisticScreen = new Screens.AdStatisticScreen(
                mAdvertModel.mMyAdvert, mAdvertModel.mCategory, mAdvertModel.mProfile,
                tariff, slug);
        if (mShowHistoryOnStart) {
            Screens.AdHistoryScreen historyScreen = new Screens.AdHistoryScreen(
                    mAdvertModel.mMyAdvert, mAdvertModel.mCategory, mAdvertModel.mProfile);
            mRouter.newRootChain(statisticScreen, historyScreen);
        } else {
            mRouter.newRootScreen(statisticScreen);
        }
        // tariff and slug are passed to the statistic screen only once
        tariff = null;
        slug = null;
    }

}
