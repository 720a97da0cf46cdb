/*
 * Hosts the menu flow. After injection it builds a nested Cicerone around a FlowRouter that wraps
 * the injected router, and shares that local router and its navigator holder with the
 * activity-scoped MenuViewModel and the base fragment. On a fresh start it opens the MyAds screen.
 */
package tj.somon.somontj.ui.menu

import android.os.Bundle
import androidx.fragment.app.activityViewModels
import javax.inject.Inject
import moxy.MvpView
import com.github.terrakok.cicerone.Cicerone
import com.github.terrakok.cicerone.Command
import com.github.terrakok.cicerone.Replace
import com.github.terrakok.cicerone.Router
import tj.somon.somontj.Application
import tj.somon.somontj.Screens
import tj.somon.somontj.model.system.FlowRouter
import tj.somon.somontj.ui.global.FlowFragment
import tj.somon.somontj.ui.menu.viewmodel.MenuViewModel

class MenuFlowFragment : FlowFragment(), MvpView {

    @Inject lateinit var router: Router

    private val viewModel: MenuViewModel by activityViewModels()

    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)

        // Only the first child fragment gets the visibility hint; with no children nothing is
        // forwarded.
        if (childFragmentManager.fragments.isNotEmpty()) {
            childFragmentManager.fragments[0].userVisibleHint = isVisibleToUser
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {

        // Injection has to happen first, since the FlowRouter built next wraps the injected
        // router.
        Application.getInstance().componentHolder.appComponent.inject(this)

        val cicerone = Cicerone.create(FlowRouter(router))
        viewModel.router = cicerone.router
        viewModel.navigatorHolder = cicerone.getNavigatorHolder()

        // Both holders are assigned before super.onCreate runs.
        navigatorHolder = cicerone.getNavigatorHolder()

        super.onCreate(savedInstanceState)

        // Child fragments already exist only when state is restored, so MyAds is placed just once.
        if (childFragmentManager.fragments.isEmpty()) {
            navigator.applyCommands(arrayOf<Command>(Replace(Screens.MyAds)))
        }
    }

    override fun onExit() {
        // Exits through the injected outer router, not the local flow router held by the view
        // model.
        router.exit()
    }
}
