/*
 * Base for dialog fragments driven by a view model. On the first start it launches three
 * collectors, for navigation commands, one-off effects and state, each running only while the
 * fragment is at least STARTED. Effects and state both reach handleState, so subclasses must tell
 * them apart by type. Every start also tells the activity's MainFlowFragment, if there is one,
 * whether to show its bottom navigation.
 */
package tj.somon.somontj.ui.recommendation

import androidx.fragment.app.DialogFragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.navigation.fragment.findNavController
import kotlinx.coroutines.launch
import tj.somon.somontj.ui.main.MainFlowFragment
import tj.somon.somontj.ui.settings.vw.BaseState
import tj.somon.somontj.ui.settings.vw.BaseViewModel
import tj.somon.somontj.ui.settings.vw.NavigationCommand

abstract class BaseDialogComposeFragment<STATE : BaseState, VM : BaseViewModel<*, *>> :
    DialogFragment() {

    /**
     * Subclasses override this to hide the bottom navigation while the dialog is shown.
     */
    protected open val isShowBottomNavigation = true
    /**
     * onStart runs on every return to the foreground, and repeatOnLifecycle already restarts the
     * collectors, so launching again would duplicate them.
     */
    private var isCollectingActions = false
    protected abstract fun getViewModel(): VM
    protected abstract fun handleState(state: STATE)

    override fun onStart() {
        super.onStart()
        if (!isCollectingActions) {
            isCollectingActions = true
            collectActions()
        }
        (activity?.supportFragmentManager?.fragments?.find { it is MainFlowFragment } as? MainFlowFragment)
            ?.showBottomNavigation(isShowBottomNavigation)
    }

    private fun collectActions() {
        val state = Lifecycle.State.STARTED
        val navigation = getViewModel().provideNavigation()
        lifecycleScope.launch {
            repeatOnLifecycle(state) {
                navigation.collect { handleNavigation(it) }
            }
        }
        val effect = getViewModel().provideEffect()
        lifecycleScope.launch {
            repeatOnLifecycle(state) {
                effect.collect { handleState(it as STATE) }
            }
        }
        val viewState = getViewModel().provideState()
        lifecycleScope.launch {
            repeatOnLifecycle(state) {
                viewState.collect { handleState(it as STATE) }
            }
        }
    }

    private fun handleNavigation(command: NavigationCommand) {
        // findNavController requires this fragment to be inside a navigation host, and Back goes
        // up one destination through navigateUp.
        val navController = findNavController()
        when (command) {
            is NavigationCommand.To -> navController.navigate(command.id, command.bundle, command.options)
            is NavigationCommand.Next -> navController.navigate(command.directions)
            is NavigationCommand.Back -> navController.navigateUp()
        }
    }
}
