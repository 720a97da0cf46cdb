/*
 * Declares the contract for one advert-creation step. View lists the screen updates and navigation
 * that the presenter can request. Presenter lists the user input events that the screen forwards
 * back. Both extend shared base contracts, so the view also takes the base error, progress and
 * next-screen calls.
 */
package tj.somon.somontj.presentation.createadvert.pairstep

import moxy.viewstate.strategy.OneExecutionStateStrategy
import moxy.viewstate.strategy.StateStrategyType
import org.json.JSONObject
import tj.somon.somontj.model.PriceAttributeType
import tj.somon.somontj.model.Suggested
import tj.somon.somontj.model.advert.AdType
import tj.somon.somontj.model.advert.Price
import tj.somon.somontj.presentation.createadvert.base.IAdBasePresenter
import tj.somon.somontj.presentation.createadvert.base.IBaseAdView

interface AdPairStepContract {

    /**
     * Sets one-time delivery for the methods declared here. A call made while no view is attached
     * waits, runs once when a view attaches, and is not replayed after that.
     */
    @StateStrategyType(OneExecutionStateStrategy::class)
    interface View : IBaseAdView {

        fun bindContent(
            title: String?, titleMaxLength: Int, description: String?, price: Price?
        )

        fun bindTitleVisibility(needShow: Boolean)

        fun bindScreenBlockByType(type: AdType)

        fun validateErrors(errorJson: JSONObject, type: AdType)

        fun disablePrice(disable: Boolean)

        fun openCategoryScreen(categoryId: Int, draftItemId: Int, type: AdType)

        fun openSuggestedScreen(draftItemId: Int, type: AdType, suggested: List<Suggested>)

        fun openNextScreenFromAllCategories(draftItemId: Int, type: AdType)
        fun bindScreenTitle(type: AdType, isHaveAutoTitle: Boolean)
        fun bindPriceAttributes(types: List<PriceAttributeType>)
        fun bindCurrencies(currency: String?, isMultiCurrencyEnable: Boolean)
        fun showChooseCurrenciesDialog(currencies: Array<String>)

        fun afterGeoData(draftItemId: Int, type: AdType)
    }

    interface Presenter : IAdBasePresenter {
        fun onCurrenciesClicked()
        fun onCurrencyChanged(currencyName: String, defaultCurrencyId: Int)
        fun onTitleChanged(title: String?)
        fun onPriceChanged(value: String?)
        fun onDescriptionChanged(value: String?)
        fun setIsFromAllCategories(value: Boolean)
        fun handleErrors(errorJson: JSONObject)
    }
}
