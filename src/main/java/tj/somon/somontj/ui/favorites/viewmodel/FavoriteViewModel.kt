package tj.somon.somontj.ui.favorites.viewmodel

import androidx.lifecycle.ViewModel
import com.github.terrakok.cicerone.NavigatorHolder
import tj.somon.somontj.model.system.FlowRouter
import tj.somon.somontj.ui.base.RouterViewModel

/**
 * Activity-scoped holder of the favourites flow's router, so the flow's child screens share it.
 * Both properties are set by FavoriteFlowFragment before they are read.
 */
class FavoriteViewModel : ViewModel(), RouterViewModel {

    override lateinit var router: FlowRouter

    lateinit var navigatorHolder: NavigatorHolder
}
