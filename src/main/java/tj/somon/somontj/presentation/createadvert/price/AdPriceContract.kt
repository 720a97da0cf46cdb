/*
 * Declares the calls exchanged between the price step's view and presenter. The presenter reacts
 * to currency and price input and answers through the bind and show methods.
 */
package tj.somon.somontj.presentation.createadvert.price

import androidx.annotation.StringRes
import moxy.viewstate.strategy.alias.OneExecution
import tj.somon.somontj.model.PriceAttributeType
import tj.somon.somontj.model.advert.AdType
import tj.somon.somontj.model.advert.Price
import tj.somon.somontj.presentation.createadvert.base.IAdBasePresenter
import tj.somon.somontj.presentation.createadvert.base.IBaseAdView

/**
 * The price (or salary) step: the view shows the price, currency and price options; the
 * presenter writes each change into the draft.
 */
interface AdPriceContract {

    /**
     * Moxy delivers these view commands once and does not replay them to a re-attached view.
     */
    @OneExecution
    interface View : IBaseAdView {
        fun bindScreenTitle(@StringRes titleResId: Int)
        fun bindPrice(price: Price)
        /**
         * hasMultipleCurrencies tells the view whether there is a currency choice to offer.
         */
        fun bindCurrencies(currency: String?, hasMultipleCurrencies: Boolean)
        fun bindPriceAttributes(priceAttributes: List<PriceAttributeType>)
        fun showChooseCurrenciesDialog(currencies: Array<String>)
        fun bindHint(@StringRes hintResId: Int)
        fun disablePrice(disable: Boolean)
        fun afterGeoData(itemId: Int, adType: AdType)
    }

    interface Presenter : IAdBasePresenter {
        fun onCurrenciesClicked()
        fun onCurrencyChanged(currencyName: String, defaultCurrencyId: Int)
        fun priceChanged(stringPrice: String?)
    }
}
