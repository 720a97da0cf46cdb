/*
 * Host screen for an own advert that swaps between a detail pane and a history pane, returning
 * each as its own view type, and handles navigation, progress, errors and confirmation dialogs.
 */
package tj.somon.somontj.presentation.my.advert.detail;

import tj.somon.somontj.domain.entity.MyAdvert;
import tj.somon.somontj.presentation.my.advert.history.AdHistoryView;

public interface GeneralAdDetailView {
    void showAd(int adId);

    void showHeader(MyAdvert ad);

    void showProgress();

    AdDetailView switchToDetail();

    AdHistoryView switchToHistory(boolean isActive);

    void finish();

    void editAd(int adId,  boolean activeAd);

    void startPaidRiseIntent(int adId);

    void hideProgress();

    void showError(String message);

    void showPaid(int adId);

    void showFreeRiseActivity(int adId);

    void showTopView(int adId, boolean activeAd);

    void showDeleteError(String message);

    void showAdNotFound(int adId);

    void showRestoreError(String message);

    void back();

    void showProgress(boolean isShow);

    void showMessageConfirmationDialog(String message, Callback callback);

    /**
     * No-argument action passed along with a message to showMessageConfirmationDialog.
     */
    interface Callback {
            void invoke();
    }
}
