/*
 * Groups the category step's view and presenter contracts, adding retry handling and a rubric-type
 * id to the shared category base.
 */
package tj.somon.somontj.presentation.createadvert.category

import moxy.viewstate.strategy.alias.OneExecution
import tj.somon.somontj.presentation.createadvert.base.IBaseAdCategoryPresenter
import tj.somon.somontj.presentation.createadvert.base.IBaseAdCategoryView

interface AdCategoryContract {

    interface View : IBaseAdCategoryView {
        /**
         * Shown once and not replayed on reattach.
         */
        @OneExecution
        fun showRetryBlock()
    }

    interface Presenter : IBaseAdCategoryPresenter<View> {
        fun setRubricTypeId(rubricTypeId: Int)
        fun onRetryClick()
        fun onAttach()
    }
}
