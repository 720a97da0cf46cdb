package tj.somon.somontj.newproject.presentation

import android.os.Bundle
import androidx.core.os.bundleOf
import androidx.navigation.fragment.NavHostFragment
import com.github.terrakok.cicerone.Cicerone
import com.github.terrakok.cicerone.Router
import com.github.terrakok.cicerone.androidx.FragmentScreen
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import tj.somon.somontj.Screens
import tj.somon.somontj.extension.setLaunchScreen
import tj.somon.somontj.model.system.FlowRouter
import tj.somon.somontj.newproject.presentation.allcategories.AllCategoriesFragment
import tj.somon.somontj.newproject.presentation.allcategories.Args
import tj.somon.somontj.R
import tj.somon.somontj.presentation.categoies.LiteCategory
import tj.somon.somontj.ui.base.RouterViewModel
import tj.somon.somontj.ui.base.ViewModelContainer
import tj.somon.somontj.ui.global.BaseFragment
import tj.somon.somontj.ui.global.FlowFragment

/**
 * The flow opened from the home tab's rubric row: the new-buildings listing, or all categories
 * (the rubrics given, else loaded) whose listings open inside this flow.
 */
@AndroidEntryPoint(FlowFragment::class)
class NewCategoriesFlowFragment : Hilt_NewCategoriesFlowFragment(), ViewModelContainer {

    @Inject
    lateinit var router: Router

    /** This flow's own router; its screens navigate on the flow's stack. */
    lateinit var flowRouter: FlowRouter
        private set

    /** Hands this flow's router to the listings opened inside it. */
    override val viewModel = object : RouterViewModel {
        override var router: FlowRouter
            get() = flowRouter
            set(value) { flowRouter = value }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        val cicerone = Cicerone.create(FlowRouter(router))
        flowRouter = cicerone.router
        navigatorHolder = cicerone.getNavigatorHolder()
        super.onCreate(savedInstanceState)
        if (childFragmentManager.fragments.isEmpty()) {
            val args = requireArguments()
            @Suppress("UNCHECKED_CAST", "DEPRECATION")
            val rubrics = args.getParcelableArrayList<LiteCategory>(ARG_RUBRICS).orEmpty()
            val showNewBuilding = args.getBoolean(ARG_SHOW_NEW_BUILDING)
            navigator.setLaunchScreen(
                when (args.getSerializable(ARG_TYPE) as NewCategoriesStartType) {
                    NewCategoriesStartType.NEW_BUILDING -> Screens.NewBuildingList()
                    NewCategoriesStartType.ALL_CATEGORIES ->
                        FragmentScreen { AllCategoriesFragment.newInstance(Args(showNewBuilding, rubrics)) }
                }
            )
        }
    }

    /**
     * All categories is no ui.global.BaseFragment, so back on it goes back on this flow's stack; the new-buildings
     * screens (a project's card over the list) go back on their own navigation graph first.
     */
    override fun onBackPressed() {
        val current = childFragmentManager.findFragmentById(R.id.container)
        when {
            current is BaseFragment -> super.onBackPressed()
            current is NavHostFragment && current.navController.popBackStack() -> Unit
            else -> flowRouter.exit()
        }
    }

    /** The home flow opened this one on its own stack, so leaving goes back through that flow's router. */
    override fun onExit() {
        (parentFragment as? ViewModelContainer)?.viewModel?.router?.exit() ?: router.exit()
    }

    companion object {
        private const val ARG_TYPE = "new_categories_type"
        private const val ARG_RUBRICS = "new_categories_rubrics"
        private const val ARG_SHOW_NEW_BUILDING = "new_categories_show_new_building"

        fun newInstance(type: NewCategoriesStartType, rubrics: List<LiteCategory>, isShowNewBuildingCategory: Boolean) =
            NewCategoriesFlowFragment().apply {
                arguments = bundleOf(
                    ARG_TYPE to type,
                    ARG_RUBRICS to ArrayList(rubrics),
                    ARG_SHOW_NEW_BUILDING to isShowNewBuildingCategory
                )
            }
    }
}
