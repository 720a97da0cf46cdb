/*
 * Defines the two sides of the ad-creation step for title, price and description. The presenter
 * receives text edits, price-option toggles and server error responses. The view binds the draft's
 * content, shows blocks by ad type and opens the screens that follow. Error handling loops through
 * both: the presenter's handleErrors calls the view's validateErrors, which may then continue to
 * the next screen.
 */
package tj.somon.somontj.presentation.createadvert.pairstep;

import java.util.List;

import org.json.JSONObject;

import tj.somon.somontj.model.Suggested;
import tj.somon.somontj.model.advert.AdType;
import tj.somon.somontj.model.advert.Price;
import tj.somon.somontj.presentation.createadvert.base.IAdBasePresenter;
import tj.somon.somontj.presentation.createadvert.base.IBaseAdView;

public interface AdPairStepContract {

    interface Presenter extends IAdBasePresenter {
        void onTitleChanged(String title);

        void onPriceChanged(String value);

        void onDescriptionChanged(String value);

        void onNegotiablePriceChecked(boolean isChecked);

        void onSwapPriceChecked(boolean isChecked);

        void onFreePriceChecked(boolean isChecked);

        /**
         * Called before onAttach with the flag from the fragment arguments; for jobs and services
         * ads it decides whether category suggestion is skipped.
         */
        void setIsFromAllCategories(boolean isChecked);

        void handleErrors(JSONObject errorResponse);
    }

    interface View extends IBaseAdView {

        /**
         * maxTitleLength caps the title field; a null price leaves the price switches and the
         * price value as laid out.
         */
        void bindContent(String title, int maxTitleLength, String desc, Price price);

        void bindFreeCheckerVisibility(boolean show);

        void disablePrice(boolean disable);

        void bindTitleVisibility(boolean show);

        void bindScreenBlockByType(AdType type);

        /**
         * Checks only the fields that the given ad type shows, and moves on to the next screen
         * when none of them has an error.
         */
        void validateErrors(JSONObject errorResponse, AdType type);

        void openNextScreenFromAllCategories(int adId, AdType adType);

        void openCategoryScreen(int itemId, int adId, AdType adType, boolean isEditMode);

        void openSuggestedScreen(int adId, AdType adType, List<Suggested> rubrics, boolean isEditMode);
    }
}
