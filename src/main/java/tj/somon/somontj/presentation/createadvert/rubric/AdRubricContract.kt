/*
 * Defines what the rubric presenter and view exchange: the presenter takes a chosen ad type or an
 * all-categories request, and the view shows type rows, progress and navigation.
 */
package tj.somon.somontj.presentation.createadvert.rubric

import com.xwray.groupie.Group
import tj.somon.somontj.model.advert.AdType
import moxy.viewstate.strategy.alias.AddToEnd
import moxy.viewstate.strategy.alias.OneExecution
import tj.somon.somontj.presentation.createadvert.base.IAdBasePresenter
import tj.somon.somontj.presentation.createadvert.base.IBaseAdView

interface AdRubricContract {

    interface Presenter : IAdBasePresenter {
        fun onTypeSelected(type: AdType?)
        fun allCategoriesClicked()
    }

    @OneExecution
    interface View : IBaseAdView {

        /**
         * Overrides the one-execution default, so every bound type list is kept and replayed in
         * order when a view reattaches.
         */
        @AddToEnd
        fun bindTypes(items: List<Group>)

        fun openAllCategoryScreen(draftItemId: Int)

        override fun showLoadingProgress(showProgress: Boolean)

    }
}
