/*
 * Runs the categories section as its own nested stack of screens. On creation it builds a local
 * Cicerone around a FlowRouter that wraps the injected parent router, and hands that router and
 * its navigator holder to the activity-scoped CategoriesViewModel so child screens can navigate
 * within this flow. Search results swap the current screen for a filtered listing, and exiting
 * hands control to the parent router.
 */
package tj.somon.somontj.ui.categories

import android.os.Bundle
import androidx.fragment.app.activityViewModels
import javax.inject.Inject
import com.github.terrakok.cicerone.BackTo
import com.github.terrakok.cicerone.Cicerone
import com.github.terrakok.cicerone.Command
import com.github.terrakok.cicerone.Replace
import com.github.terrakok.cicerone.Router
import dagger.hilt.android.AndroidEntryPoint
import moxy.MvpView
import tj.somon.somontj.Screens
import tj.somon.somontj.model.system.FlowRouter
import tj.somon.somontj.ui.base.ViewModelContainer
import tj.somon.somontj.ui.categories.viewmodel.CategoriesViewModel
import tj.somon.somontj.ui.filter.AdFilter
import tj.somon.somontj.ui.global.FlowFragment

@AndroidEntryPoint(FlowFragment::class)
class CategoriesFlowFragment : Hilt_CategoriesFlowFragment(), ViewModelContainer, OnSearchResultListener, MvpView {

    @Inject
    lateinit var router: Router

    override val viewModel: CategoriesViewModel by activityViewModels()

    override fun onCreate(savedInstanceState: Bundle?) {
        // Hilt has injected router in onAttach; the flow's own Cicerone wraps it.
        val cicerone = Cicerone.create(FlowRouter(router))
        viewModel.router = cicerone.router
        viewModel.navigatorHolder = cicerone.getNavigatorHolder()
        // These assignments come before super.onCreate, so the holder is already set when the base
        // class's onCreate runs.
        navigatorHolder = cicerone.getNavigatorHolder()

        super.onCreate(savedInstanceState)

        // After a state restore the child fragments are already back, so only a fresh flow gets
        // its initial screen.
        if (childFragmentManager.fragments.isEmpty()) {
            // BackTo(null) clears the child stack to its root, and Replace then leaves Home as the
            // only screen.
            navigator.applyCommands(
                arrayOf<Command>(
                    BackTo(null),
                    Replace(Screens.Home)
                )
            )
        }
    }

    /**
     * The search screen is replaced by the listing of its result, so back returns to where the
     * search was opened from.
     */
    override fun handleSearchResult(filter: AdFilter) {
        viewModel.router.replaceScreen(Screens.FilteredListing(filter))
    }

    override fun onExit() {
        // This uses the parent router rather than the flow's router, so the whole flow is left and
        // not just one child screen.
        router.exit()
    }

    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        // Each child fragment gets the same visibility hint as this container.
        childFragmentManager.fragments.forEach {
            it.userVisibleHint = isVisibleToUser
        }
    }
}
