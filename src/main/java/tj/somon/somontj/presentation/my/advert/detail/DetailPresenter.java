/*
 * Presents one of the user's own adverts on a detail view and forwards each action to a shared
 * CommonAdDetailPresenter. In one pass it pushes the advert, its category, and the profile's email
 * and ban state to the view. The tariff and slug act as a one-shot payload: once set, the next
 * updateView shows the payment success dialog and then clears them. setCommonAdDetailPresenter
 * must run before any action handler, and updateView must not run after onDetach, because onDetach
 * nulls the view.
 */
package tj.somon.somontj.presentation.my.advert.detail;

import javax.inject.Inject;

import tj.somon.somontj.domain.entity.Control;
import tj.somon.somontj.domain.entity.MyAdvert;
import tj.somon.somontj.domain.entity.Profile;
import tj.somon.somontj.domain.entity.TariffEntity;
import tj.somon.somontj.presentation.categoies.Category;
import tj.somon.somontj.presentation.common.BaseMVPRXPresenter;
import tj.somon.somontj.presentation.createadvert.base.CommonAdDetailPresenter;
import tj.somon.somontj.ui.base.BasePresenter;

public class DetailPresenter extends BaseMVPRXPresenter implements BasePresenter<AdDetailView> {

    private final MyAdvert mAd;
    private final Profile mProfile;
    private final Category mCategory;
    private AdDetailView mView;
    private CommonAdDetailPresenter mCommonAdDetailPresenter;
    /**
     * Pending payment result; a non-null value means the success dialog has not yet been shown to
     * the view.
     */
    private TariffEntity tariff;
    private String slug;

    @Inject
    public DetailPresenter(AdDetailView view, MyAdvert ad, Category category, Profile profile) {
        mView = view;
        mAd = ad;
        mCategory = category;
        mProfile = profile;
    }

    public void setTariff(TariffEntity tariff) {
        this.tariff = tariff;
    }

    public void setSlug(String slug) {
        this.slug = slug;
    }

    public void onAttach() {
        updateView();
    }

    public void onDetach() {
        mView = null;
    }

    /**
     * Like every handler below it, this throws NullPointerException if setCommonAdDetailPresenter
     * has not been called yet.
     */
    public void onShowHistory() {
        mCommonAdDetailPresenter.switchToHistory();
    }

    public void onTop(Control control) {
        mCommonAdDetailPresenter.onTop(control);
    }

    public void onPublish(Control control) {
        mCommonAdDetailPresenter.onPublish(control);
    }

    public void onRefresh(Control control) {
        mCommonAdDetailPresenter.onRefresh(control);
    }

    public void onPay(Control control) {
        mCommonAdDetailPresenter.onPay(control);
    }

    public void onView() {
        mCommonAdDetailPresenter.onView();
    }

    public void onHide(Control control) {
        mCommonAdDetailPresenter.onHide(control);
    }

    public void onDelete(Control control) {
        mCommonAdDetailPresenter.onDelete(control);
    }

    public void onRestore(Control control) {
        mCommonAdDetailPresenter.onRestore(control);
    }

    public void onEdit(Control control) {
        mCommonAdDetailPresenter.onEdit(control);
    }

    public void updateView() {
        mView.showDetail(mAd);
        mView.showButtons(mAd);
        mView.showCategory(mCategory);
        mView.showEmail(mProfile.getEmail());
        // Actions are disabled for a banned profile, so isBanned() returning true leads to
        // setActionsEnabled(false).
        mView.setActionsEnabled(!mProfile.isBanned());

        // Clearing both fields after showing the dialog keeps it from reappearing on a later
        // attach or refresh; slug may still be null if only setTariff was called.
        if (tariff != null) {
            mView.showPaymentSuccessDialog(tariff, slug);
            tariff = null;
            slug = null;
        }
    }

    public void setCommonAdDetailPresenter(CommonAdDetailPresenter commonAdDetailPresenter) {
        mCommonAdDetailPresenter = commonAdDetailPresenter;
    }
}
