package tj.somon.somontj.presentation.categoies

import com.github.terrakok.cicerone.Router
import javax.inject.Inject
import tj.somon.somontj.Screens

/** Starts the category picker flow of SelectCategoryActivity (no post-permission check there). */
class CategoryFlowLauncher @Inject constructor(private val router: Router) {

    fun startSelectCategory(showAllCategory: Boolean, showEmptyCategory: Boolean) {
        router.newRootScreen(Screens.SelectCategoryFlow(showAllCategory, showEmptyCategory, false))
    }
}
