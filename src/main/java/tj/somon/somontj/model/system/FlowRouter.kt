package tj.somon.somontj.model.system

import com.github.terrakok.cicerone.Router
import com.github.terrakok.cicerone.Screen

/** Router of a flow fragment; finishFlow leaves the flow through the app router. */
class FlowRouter(private val appRouter: Router) : Router() {

    fun startFlow(screen: Screen) = appRouter.navigateTo(screen)

    fun newRootFlow(screen: Screen) = appRouter.newRootScreen(screen)

    fun finishFlow() = appRouter.exit()
}
