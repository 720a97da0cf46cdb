package tj.somon.somontj.ui.categories

import android.os.Bundle
import androidx.fragment.app.activityViewModels
import javax.inject.Inject
import moxy.MvpView
import ru.terrakok.cicerone.Cicerone
import ru.terrakok.cicerone.Router
import ru.terrakok.cicerone.commands.BackTo
import ru.terrakok.cicerone.commands.Command
import ru.terrakok.cicerone.commands.Replace
import tj.somon.somontj.Application
import tj.somon.somontj.Screens
import tj.somon.somontj.model.system.FlowRouter
import tj.somon.somontj.ui.base.ViewModelContainer
import tj.somon.somontj.ui.categories.viewmodel.CategoriesViewModel
import tj.somon.somontj.ui.global.FlowFragment

class CategoriesFlowFragment : FlowFragment(), ViewModelContainer, MvpView {

    @Inject
    lateinit var router: Router

    override val viewModel: CategoriesViewModel by activityViewModels()

    override fun onCreate(savedInstanceState: Bundle?) {
        // Injection must come first; the next line reads router.
        Application.getInstance().componentHolder.appComponent.inject(this)
        val cicerone = Cicerone.create(FlowRouter(router))
        viewModel.router = cicerone.router as FlowRouter
        viewModel.navigatorHolder = cicerone.navigatorHolder
        navigatorHolder = cicerone.navigatorHolder

        super.onCreate(savedInstanceState)

        // Child fragments exist only after state restore, so the start screen is set just on a
        // fresh start and a restored stack is kept.
        if (childFragmentManager.fragments.isEmpty()) {
            navigator.applyCommands(
                arrayOf<Command>(
                    BackTo(null),
                    Replace(Screens.Categories)
                )
            )
        }
    }

    override fun onExit() {
        // Exits through the outer router, leaving the whole flow.
        router.exit()
    }

    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        childFragmentManager.fragments.forEach {
            it.userVisibleHint = isVisibleToUser
        }
    }
}
