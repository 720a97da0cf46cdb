/*
 * Base for fragments whose view model exposes navigation, effect and state streams. On every
 * onStart it subscribes to all three, sends navigation commands to the fragment's NavController
 * and both effects and states to the subclass's handleState. It then sets bottom-bar visibility on
 * the MainFlowFragment.
 */
package tj.somon.somontj

import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.navigation.fragment.findNavController
import tj.somon.somontj.extension.repeatableCollect
import tj.somon.somontj.ui.main.MainFlowFragment
import tj.somon.somontj.ui.settings.vw.BaseState
import tj.somon.somontj.ui.settings.vw.BaseViewModel
import tj.somon.somontj.ui.settings.vw.NavigationCommand

abstract class BaseComposeFragment<STATE : BaseState, VM : BaseViewModel<*, *>> : Fragment() {

    /**
     * Subclasses override this to hide the bottom bar; onStart reads it and passes it to the first
     * MainFlowFragment found.
     */
    protected open val isShowBottomNavigation = true

    protected abstract fun handleState(state: STATE)

    protected abstract val viewModel: VM

    private fun collectActions() {
        viewModel.provideNavigation()
            .repeatableCollect(this, Lifecycle.State.STARTED) { command -> handleNavigation(command) }

        // Effects share handleState with states, so a subclass tells them apart by the STATE
        // subtype it receives; the cast is unchecked.
        viewModel.provideEffect()
            .repeatableCollect(this, Lifecycle.State.STARTED) { state -> handleState(state as STATE) }

        viewModel.provideState()
            .repeatableCollect(this, Lifecycle.State.STARTED) { state -> handleState(state as STATE) }
    }

    override fun onStart() {
        super.onStart()
        collectActions()
        // With no attached activity or no MainFlowFragment among its fragments, the bottom bar is
        // left unchanged.
        activity?.supportFragmentManager?.fragments?.find { fragment ->
            fragment is MainFlowFragment
        }?.let { fragment ->
            (fragment as? MainFlowFragment)?.showBottomNavigation(isShowBottomNavigation)
        }
    }

    private fun handleNavigation(command: NavigationCommand) {
        with(findNavController()) {
            // To navigates by destination id with bundle and options, Next by directions, and Back
            // calls navigateUp.
            when (command) {
                is NavigationCommand.To -> navigate(command.id, command.bundle, command.options)
                is NavigationCommand.Next -> navigate(command.directions)
                is NavigationCommand.Back -> navigateUp()
            }
        }
    }
}
