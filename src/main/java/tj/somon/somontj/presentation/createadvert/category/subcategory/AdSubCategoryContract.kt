/*
 * Declares the view and presenter pair for the subcategory step. The presenter is given the parent
 * category id first, then loads the list when onAttach is called.
 */
package tj.somon.somontj.presentation.createadvert.category.subcategory

import tj.somon.somontj.presentation.createadvert.base.IBaseAdCategoryPresenter
import tj.somon.somontj.presentation.createadvert.base.IBaseAdCategoryView

interface AdSubCategoryContract {

    interface View : IBaseAdCategoryView

    interface Presenter : IBaseAdCategoryPresenter<View> {
        fun setCategoryId(categoryId: Int)
        fun onAttach()
    }
}
