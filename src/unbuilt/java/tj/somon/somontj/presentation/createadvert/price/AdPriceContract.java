/*
 * Defines the two sides of the advert price step: the View shows the price value, the hint and the
 * negotiable, swap and free switches, and the Presenter takes edits and switch changes and drives
 * the View back.
 */
package tj.somon.somontj.presentation.createadvert.price;

import tj.somon.somontj.model.advert.Price;
import tj.somon.somontj.presentation.createadvert.base.IAdBasePresenter;
import tj.somon.somontj.presentation.createadvert.base.IBaseAdView;

public interface AdPriceContract {

    interface View extends IBaseAdView {

        void bindPrice(Price price, boolean isJob);

        void bindFreeCheckerVisibility(boolean visibleState);

        void bindExchangeCheckerVisibility(boolean visibleState);

        void disablePrice(boolean disablePrice);

        void bindHint(int hintStringRes);

        void bindNegotiable(boolean negotiable);

    }

    interface Presenter extends IAdBasePresenter {

        /**
         * Takes the raw field text, before any parsing.
         */
        void priceChanged(String text);

        void onNegotiablePriceCheckedChanged(boolean negotiable, String price);

        void onSwapPriceCheckedChanged(boolean checked);

        void onFreePriceCheckedChanged(boolean checked);

    }
}
