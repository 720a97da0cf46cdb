/*
 * Operations a presenter calls to render one of the user's own adverts: its detail, action
 * buttons, category, email, payment-success dialog, visibility and whether actions are enabled.
 */
package tj.somon.somontj.presentation.my.advert.detail;

import tj.somon.somontj.domain.entity.MyAdvert;
import tj.somon.somontj.domain.entity.TariffEntity;
import tj.somon.somontj.presentation.categoies.Category;

public interface AdDetailView {
    void showDetail(MyAdvert advert);
    void showButtons(MyAdvert advert);
    void showEmail(String userEmail);
    void show();
    void hide();
    void showPaymentSuccessDialog(TariffEntity tariff, String slug);
    void showCategory(Category category);
    void setActionsEnabled(boolean enabled);
}
