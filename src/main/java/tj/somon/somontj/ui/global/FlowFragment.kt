/*
 * Container fragment that hosts its own Cicerone navigation stack in the child fragment manager
 * under R.id.container. Its navigator is attached to the injected holder only between onResume and
 * onPause, so commands apply only while the fragment is active. Back presses go to the current
 * child BaseFragment, and leaving the root of the child stack calls onExit instead of closing the
 * activity.
 */
package tj.somon.somontj.ui.global

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentTransaction

import tj.somon.somontj.R
import com.github.terrakok.cicerone.Navigator
import com.github.terrakok.cicerone.NavigatorHolder
import com.github.terrakok.cicerone.androidx.AppNavigator
import com.github.terrakok.cicerone.androidx.FragmentScreen

import javax.inject.Inject

import tj.somon.somontj.databinding.LayoutContainerBinding

abstract class FlowFragment : BaseFragment() {

    /**
     * Must be injected before onResume, which uses it; an unset lateinit throws there.
     */
    @Inject
    lateinit var navigatorHolder: NavigatorHolder

    /**
     * Lazy, so requireActivity and childFragmentManager are read on first use in onResume, after
     * the fragment is attached.
     */
    protected val navigator: Navigator by lazy {
        val activity = requireActivity()
        val fm = childFragmentManager

        object : AppNavigator(activity, R.id.container, fm) {
            /**
             * Overriding the setup step only enables reordering, so the transaction gets no other
             * setup from here.
             */
            override fun setupFragmentTransaction(
                screen: FragmentScreen,
                fragmentTransaction: FragmentTransaction,
                currentFragment: Fragment?,
                nextFragment: Fragment
            ) {
                fragmentTransaction.setReorderingAllowed(true)
            }

            /**
             * Back at the root of the child stack calls onExit instead of finishing the host
             * activity.
             */
            override fun activityBack() {
                onExit()
            }
        }
    }
    private var binding: LayoutContainerBinding? = null
    /**
     * Only BaseFragment children are found; any other fragment type gives null, and the back press
     * then falls through to the base no-op.
     */
    private val currentFragment: BaseFragment?
        get() = childFragmentManager.findFragmentById(R.id.container) as? BaseFragment

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return LayoutContainerBinding.inflate(inflater).also {
            binding = it
        }.root
    }

    override fun onBackPressed() {
        currentFragment.let {
            if (it != null) {
                it.onBackPressed()
            } else {
                super.onBackPressed()
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // Cicerone buffers commands while no navigator is set and applies them when one is
        // attached here.
        navigatorHolder.setNavigator(navigator)
    }

    override fun onPause() {
        navigatorHolder.removeNavigator()
        super.onPause()
    }

    /**
     * No-op by default; subclasses override it to decide what leaving the flow means.
     */
    open fun onExit() = Unit
}
