package tj.somon.somontj.presentation.my.advert.history;

import java.util.List;

import tj.somon.somontj.ui.personal.detail.HistoryItem;

/** The change history of one ad: HistoryPresenter shows progress, then the list. */
public interface AdHistoryView {
    void showProgress();

    void hideProgress();

    void showHistory(List<HistoryItem> history);
}
