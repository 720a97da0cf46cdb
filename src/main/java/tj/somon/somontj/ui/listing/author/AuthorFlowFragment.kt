/*
 * Acts as the root of the author flow: it creates a nested Cicerone whose FlowRouter wraps the
 * injected outer router. It hands the nested router, navigator holder and author data to the
 * activity-scoped AuthorViewModel, so screens inside the flow navigate within the child stack. The
 * Author screen is launched only when no child fragments exist, and exiting goes through the outer
 * router.
 */
package tj.somon.somontj.ui.listing.author

import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import javax.inject.Inject
import com.github.terrakok.cicerone.Cicerone
import com.github.terrakok.cicerone.Router
import dagger.hilt.android.AndroidEntryPoint
import moxy.MvpView
import tj.somon.somontj.Screens
import tj.somon.somontj.extension.BundleExtractorDelegate
import tj.somon.somontj.extension.setLaunchScreen
import tj.somon.somontj.model.system.FlowRouter
import tj.somon.somontj.ui.global.FlowFragment
import tj.somon.somontj.ui.listing.AuthorData
import tj.somon.somontj.ui.listing.author.viewmodel.AuthorViewModel

@AndroidEntryPoint(FlowFragment::class)
class AuthorFlowFragment : Hilt_AuthorFlowFragment(), MvpView {

    /**
     * activityViewModels returns the instance scoped to the host activity, so values set here are
     * seen by every fragment in that activity that asks for it.
     */
    private val viewModel: AuthorViewModel by activityViewModels()

    @Inject
    lateinit var router: Router

    // Reads the author data from the fragment arguments; a value of another type is rejected
    private val authorData: AuthorData by BundleExtractorDelegate { thisRef: Fragment ->
        val key = "com.syverix.uneguimn.EXTRA_AUTHOR_DATA"
        val result = thisRef.arguments?.get(key)
        if (result != null && result !is AuthorData) {
            throw ClassCastException("Property $key has different class type")
        }
        result as AuthorData
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // All of these assignments happen before super.onCreate, so they are in place when the
        // base class's onCreate runs.
        val cicerone = Cicerone.create(FlowRouter(router))
        viewModel.run {
            this.router = cicerone.router
            this@run.navigatorHolder = cicerone.getNavigatorHolder()
            this.authorData = this@AuthorFlowFragment.authorData
        }
        navigatorHolder = cicerone.getNavigatorHolder()
        super.onCreate(savedInstanceState)

        // The child fragment list is empty only on first creation; after recreation the restored
        // child screen is kept and not launched again.
        if (childFragmentManager.fragments.isEmpty()) {
            navigator.setLaunchScreen(Screens.Author(authorData))
        }
    }

    override fun onExit() {
        // Exit uses the injected outer router, so it leaves the whole flow rather than only
        // popping a screen inside it.
        router.exit()
    }

    companion object {
        fun create(authorData: AuthorData) =
            AuthorFlowFragment().apply {
                arguments = Bundle().apply {
                    // The data is stored under the same key that the authorData delegate reads
                    // back.
                    putParcelable("com.syverix.uneguimn.EXTRA_AUTHOR_DATA", authorData)
                }
            }
    }
}
