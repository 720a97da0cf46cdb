/*
 * Loads the change history of one advert and shows it on a history view. Loading starts as soon as
 * a view is attached, not in onAttach. The subscription is registered with the base presenter so
 * it can be disposed together with it.
 */
package tj.somon.somontj.presentation.my.advert.history;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import tj.somon.somontj.domain.entity.HistoryLog;
import tj.somon.somontj.domain.entity.MyAdvert;
import tj.somon.somontj.domain.my.advert.interactor.AdvertInteractor;
import tj.somon.somontj.helper.ErrorHandling;
import tj.somon.somontj.presentation.common.BaseMVPRXPresenter;
import tj.somon.somontj.presentation.createadvert.base.CommonAdDetailPresenter;
import tj.somon.somontj.ui.base.BasePresenter;
import tj.somon.somontj.ui.personal.detail.HistoryItem;

public class HistoryPresenter extends BaseMVPRXPresenter implements BasePresenter<AdHistoryView> {
    private final AdvertInteractor mAdvertInteractor;
    private MyAdvert mAdvert;
    private CommonAdDetailPresenter mCommonAdDetailPresenter;
    private AdHistoryView mView;

    @Inject
    public HistoryPresenter(AdvertInteractor advertInteractor, MyAdvert advert) {
        mAdvertInteractor = advertInteractor;
        mAdvert = advert;
    }

    public void onAttach() {

    }

    public void onDetach() {

    }

    /**
     * Shows progress first, then fetches history by the advert's id and delivers the results on
     * the Android main thread, so the view is only touched there.
     */
    public void attachView(AdHistoryView view) {
        mView = view;
        mView.showProgress();
        final Disposable subscribe = mAdvertInteractor.getHistory(mAdvert.getId())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        historyLogs -> {
                            // Wraps each HistoryLog in a HistoryItem in source order; an empty
                            // result gives an empty list, which is still shown before the progress
                            // is hidden.
                            List<HistoryItem> list = new ArrayList<>();
                            for (HistoryLog log : historyLogs) {
                                list.add(new HistoryItem().withLog(log));
                            }
                            mView.showHistory(list);
                            mView.hideProgress();
                        },
                        ErrorHandling::handleWarningException
                );
        addToDisposable(subscribe);
    }

    public void setNavigator(CommonAdDetailPresenter commonAdDetailPresenter) {
        mCommonAdDetailPresenter = commonAdDetailPresenter;
    }
}
