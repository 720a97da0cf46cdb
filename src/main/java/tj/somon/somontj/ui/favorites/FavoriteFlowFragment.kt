/*
 * Hosts the favorites flow. It builds its own Cicerone instance around a FlowRouter that wraps the
 * injected router. It shares that router and navigator holder with the activity-scoped
 * FavoriteViewModel, and on a fresh start it opens the Favorites screen from its bundle arguments.
 * create writes those arguments, and the delegates read them with defaults.
 */
package tj.somon.somontj.ui.favorites

import android.os.Bundle
import androidx.fragment.app.activityViewModels
import com.github.terrakok.cicerone.BackTo
import com.github.terrakok.cicerone.Cicerone
import com.github.terrakok.cicerone.Command
import com.github.terrakok.cicerone.Replace
import com.github.terrakok.cicerone.Router
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import moxy.MvpView
import tj.somon.somontj.Screens
import tj.somon.somontj.domain.favorites.searches.SavedSearchModel
import tj.somon.somontj.extension.BundleExtractorDelegate
import tj.somon.somontj.model.system.FlowRouter
import tj.somon.somontj.ui.base.ViewModelContainer
import tj.somon.somontj.ui.favorites.viewmodel.FavoriteViewModel

private const val EXTRA_SHOW_SEARCH = "com.syverix.uneguimn.EXTRA_SHOW_SEARCH"
private const val EXTRA_SEARCH_ID = "com.syverix.uneguimn.EXTRA_SEARCH_ID"
private const val EXTRA_SEARCH_MODEL = "com.syverix.uneguimn.EXTRA_SEARCH_MODEL"

@AndroidEntryPoint(ViewModelContainerFragment::class)
class FavoriteFlowFragment : Hilt_FavoriteFlowFragment<FavoriteViewModel>(), ViewModelContainer, MvpView {

    @Inject
    lateinit var router: Router

    /**
     * Activity-scoped, so each onCreate of this fragment overwrites the router and navigator
     * holder stored in the shared view model.
     */
    override val viewModel: FavoriteViewModel by activityViewModels()

    private val savedSearch: Boolean by BundleExtractorDelegate(BooleanBundleArgument(EXTRA_SHOW_SEARCH, false))
    /**
     * -1L is returned when the fragment was created without this argument.
     */
    private val savedSearchId: Long by BundleExtractorDelegate(LongBundleArgument(EXTRA_SEARCH_ID, -1L))
    /**
     * create may store a null model; get then returns null, so this falls back to
     * SavedSearchModel.EMPTY.
     */
    private val savedSearchModel: SavedSearchModel by BundleExtractorDelegate(
        SavedSearchModelBundleArgument(EXTRA_SEARCH_MODEL, SavedSearchModel.EMPTY)
    )

    override fun onCreate(savedInstanceState: Bundle?) {
        val cicerone = Cicerone.create(FlowRouter(router))
        viewModel.router = cicerone.router
        viewModel.navigatorHolder = cicerone.getNavigatorHolder()
        navigatorHolder = cicerone.getNavigatorHolder()
        super.onCreate(savedInstanceState)
        if (childFragmentManager.fragments.isEmpty()) {
            // Only a clean start needs the initial screen; a restored state already has its child fragments
            navigator.applyCommands(
                arrayOf<Command>(
                    BackTo(null),
                    Replace(Screens.Favorites(savedSearch, savedSearchId, savedSearchModel))
                )
            )
        }
    }

    override fun onExit() {
        // Exits through the injected router rather than the flow's own router.
        router.exit()
    }

    companion object {

        /**
         * A null model is stored as null and read back as SavedSearchModel.EMPTY.
         */
        fun create(showSearch: Boolean, searchId: Long, model: SavedSearchModel?): FavoriteFlowFragment =
            FavoriteFlowFragment().apply {
                arguments = Bundle().apply {
                    putBoolean(EXTRA_SHOW_SEARCH, showSearch)
                    putLong(EXTRA_SEARCH_ID, searchId)
                    putSerializable(EXTRA_SEARCH_MODEL, model)
                }
            }
    }
}
