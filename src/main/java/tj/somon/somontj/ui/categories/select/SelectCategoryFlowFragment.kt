/*
 * A category-selection flow that builds its own nested Cicerone navigation around the injected
 * parent router and opens the selection screen as its first child. It shares that nested router
 * and navigator holder with an activity-scoped CategoriesViewModel, so other fragments of the
 * activity can navigate inside this flow. Three boolean options travel from create through the
 * fragment arguments and are read back lazily by the argument delegate.
 */
package tj.somon.somontj.ui.categories.select

import tj.somon.somontj.ui.global.FlowFragment
import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import com.github.terrakok.cicerone.Cicerone
import com.github.terrakok.cicerone.Router
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import kotlin.properties.ReadWriteProperty
import tj.somon.somontj.Screens
import tj.somon.somontj.extension.BundleExtractorDelegate
import tj.somon.somontj.extension.setLaunchScreen
import tj.somon.somontj.model.system.FlowRouter
import tj.somon.somontj.ui.categories.viewmodel.CategoriesViewModel
import moxy.MvpView

/**
 * Reads a fragment argument by [key], falling back to [defaultValue] when it is absent.
 */
private inline fun <reified T> argument(key: String, defaultValue: T? = null): ReadWriteProperty<Fragment, T> =
    BundleExtractorDelegate { thisRef: Fragment ->
        val result = thisRef.arguments?.get(key) ?: defaultValue
        // The reified check turns a stored value of another type into a ClassCastException naming
        // the key; a null result skips the check.
        if (result != null && result !is T) {
            throw ClassCastException("Property $key has different class type")
        }
        result as T
    }

@AndroidEntryPoint(FlowFragment::class)
class SelectCategoryFlowFragment : Hilt_SelectCategoryFlowFragment(), MvpView {

    @Inject
    lateinit var router: Router
    private val viewModel: CategoriesViewModel by activityViewModels()

    /**
     * Each option falls back to false when the arguments lack its key.
     */
    private val showEmptyCategory: Boolean by argument("com.syverix.uneguimn.EXTRA_SHOW_EMPTY", false)
    private val showAllCategory: Boolean by argument("com.syverix.uneguimn.EXTRA_SHOW_ALL_CATEGORY", false)
    private val isCheckPermissions: Boolean by argument("com.syverix.uneguimn.EXTRA_IS_CHECK_PERMISSIONS", false)

    override fun onCreate(savedInstanceState: Bundle?) {
        // Runs before super.onCreate, so the view model and this fragment already hold the nested
        // router and navigator holder while the base onCreate runs.
        val cicerone = Cicerone.create(FlowRouter(router))
        viewModel.router = cicerone.router
        viewModel.navigatorHolder = cicerone.getNavigatorHolder()
        navigatorHolder = cicerone.getNavigatorHolder()

        super.onCreate(savedInstanceState)

        // Only an empty child stack gets the launch screen, so after recreation the restored
        // children are kept.
        if (childFragmentManager.fragments.isEmpty()) {
            navigator.setLaunchScreen(
                Screens.SelectCategory(
                    -1,
                    showEmptyCategory,
                    showAllCategory,
                    isCheckPermissions
                )
            )
        }
    }

    /**
     * Leaves the whole flow through the injected parent router, not the nested one.
     */
    override fun onExit() {
        router.exit()
    }

    companion object {
        /**
         * Writes under the same keys the delegates read; renaming a key means changing both
         * places.
         */
        fun create(showEmptyCategory: Boolean, showAllCategory: Boolean, isCheckPermissions: Boolean) =
            SelectCategoryFlowFragment().apply {
                arguments = Bundle().apply {
                    putBoolean("com.syverix.uneguimn.EXTRA_SHOW_EMPTY", showEmptyCategory)
                    putBoolean("com.syverix.uneguimn.EXTRA_SHOW_ALL_CATEGORY", showAllCategory)
                    putBoolean("com.syverix.uneguimn.EXTRA_IS_CHECK_PERMISSIONS", isCheckPermissions)
                }
            }
    }
}
