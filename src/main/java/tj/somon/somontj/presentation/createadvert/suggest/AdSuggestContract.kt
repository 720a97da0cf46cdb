/*
 * Declares what the suggested-category screen can be told to do and which Moxy strategy each
 * command runs under.
 */
package tj.somon.somontj.presentation.createadvert.suggest

import moxy.viewstate.strategy.alias.AddToEnd
import moxy.viewstate.strategy.alias.OneExecution
import tj.somon.somontj.model.advert.AdType
import tj.somon.somontj.model.advert.SuggestedAdItem
import tj.somon.somontj.presentation.createadvert.base.IAdBasePresenter
import tj.somon.somontj.presentation.createadvert.base.IBaseAdView

interface AdSuggestContract {

    interface View : IBaseAdView {

        @OneExecution
        fun openCategoryScreen(categoryId: Int, adItemId: Int, type: AdType)

        @OneExecution
        fun openSubCategoryScreen(rubricId: Int, adItemId: Int, type: AdType)

        /**
         * AddToEnd keeps the list in the view state, so a recreated view receives it again.
         */
        @AddToEnd
        fun retrievedSuggestedCategories(suggestedCategories: List<SuggestedAdItem>)

        /**
         * Redeclared to give the progress toggle one-shot delivery.
         */
        @OneExecution
        override fun showLoadingProgress(showProgress: Boolean)

    }

    interface Presenter : IAdBasePresenter
}
