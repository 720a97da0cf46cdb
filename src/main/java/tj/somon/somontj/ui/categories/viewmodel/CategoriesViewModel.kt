package tj.somon.somontj.ui.categories.viewmodel

import androidx.lifecycle.ViewModel

import com.github.terrakok.cicerone.NavigatorHolder

import tj.somon.somontj.model.system.FlowRouter
import tj.somon.somontj.newproject.presentation.newbuilding.util.NewBuildingsFlowArgs
import tj.somon.somontj.ui.base.RouterViewModel

class CategoriesViewModel : ViewModel(), RouterViewModel {

    /**
     * Both properties are lateinit, so reading either before it is assigned throws.
     */
    override lateinit var router: FlowRouter
    lateinit var navigatorHolder: NavigatorHolder

    /** What a deeplink asks the new-building list to open; set before that screen is shown. */
    private var args: NewBuildingsFlowArgs? = null

    fun getArgs(): NewBuildingsFlowArgs? = args

    fun setArgs(args: NewBuildingsFlowArgs?) {
        this.args = args
    }

}
