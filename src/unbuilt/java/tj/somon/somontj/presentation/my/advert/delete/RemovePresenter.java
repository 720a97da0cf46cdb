/*
 * Sends a hide or delete request for one advert with a reason code and optional text, then
 * navigates back. Each of the four reason handlers builds one request through prepareDisposable
 * and registers its subscription, and onDetach disposes them. A router must be set through
 * setRouter before any handler or onBackPressed runs.
 */
package tj.somon.somontj.presentation.my.advert.delete;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

import javax.inject.Inject;

import ru.terrakok.cicerone.Router;

import tj.somon.somontj.domain.my.advert.interactor.AdvertInteractor;
import tj.somon.somontj.helper.ErrorHandling;
import tj.somon.somontj.presentation.common.BaseMVPRXPresenter;
import tj.somon.somontj.ui.base.BasePresenter;
import tj.somon.somontj.ui.personal.detail.RemoveActivity;

public class RemovePresenter extends BaseMVPRXPresenter implements BasePresenter {

    private final int mAdId;
    private final RemoveActivity.RemoveType mTypeRemove;
    private final AdvertInteractor mAdvertInteractor;
    private Router mRouter;

    @Inject
    public RemovePresenter(Integer adId, RemoveActivity.RemoveType typeRemove, AdvertInteractor advertInteractor) {
        // adId is unboxed here, so a null Integer throws NullPointerException.
        mAdId = adId;
        mTypeRemove = typeRemove;
        mAdvertInteractor = advertInteractor;
    }

    public Router getRouter() {
        return mRouter;
    }

    public void setRouter(Router router) {

        mRouter = router;
    }

    @Override
    public void onAttach() {

    }

    @Override
    public void onDetach() {
        dispose();
    }

    public void onChangedMindSell() {
        // Passes null as the text, unlike the other three handlers.
        Disposable disposable = prepareDisposable(3, null);
        addToDisposable(disposable);
    }

    public void onAnotherVariant(String text) {
        Disposable disposable = prepareDisposable(4, text);
        addToDisposable(disposable);
    }

    public void onSellOurService(String text) {
        Disposable disposable = prepareDisposable(1, text);
        addToDisposable(disposable);
    }

    public void onSellAnotherService(String text) {
        Disposable disposable = prepareDisposable(2, text);
        addToDisposable(disposable);
    }

    public void onBackPressed() {
        mRouter.exit();
    }

    /**
     * The remove type fixed at construction picks the call: TYPE_HIDE goes to activateAd and any
     * other type goes to removeAd, both with the same id, reason and text. On success, observed on
     * the main thread, the router's backTo(null) is called; errors go to the warning handler.
     */
    private Disposable prepareDisposable(int reason, String text) {
        if (mTypeRemove == RemoveActivity.RemoveType.TYPE_HIDE) {
            return mAdvertInteractor
                    .activateAd(mAdId, reason, text)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(
                            advert ->  mRouter.backTo(null),
                            ErrorHandling::handleWarningException);
        } else {
            return mAdvertInteractor
                    .removeAd(mAdId, reason, text)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(
                            response -> mRouter.backTo(null),
                            ErrorHandling::handleWarningException);
        }
    }

    public void onConfirm(){
    }
}
