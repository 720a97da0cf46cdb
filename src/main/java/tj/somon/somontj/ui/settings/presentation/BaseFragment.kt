/*
 * Base class for fragments that inflate an optional view binding, hand it to the subclass once,
 * and then collect the view model's navigation, effect and state flows. Navigation commands go to
 * the navigation controller. Effects and state both go to handleState. The binding exists from
 * onCreateView until onDestroyView, so binding can be null outside that window.
 */
package tj.somon.somontj.ui.settings.presentation

import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.navigation.fragment.findNavController
import androidx.viewbinding.ViewBinding
import tj.somon.somontj.AppActivity
import tj.somon.somontj.extension.repeatableCollect
import tj.somon.somontj.ui.main.MainFlowFragment
import tj.somon.somontj.ui.settings.vw.BaseState
import tj.somon.somontj.ui.settings.vw.BaseViewModel
import tj.somon.somontj.ui.settings.vw.NavigationCommand

abstract class BaseFragment<BINDING : ViewBinding, STATE : BaseState, VM : BaseViewModel<*, *>>(
    private val inflate: ((LayoutInflater, ViewGroup?, Boolean) -> BINDING)? = null
) : Fragment() {

    private var viewBinding: BINDING? = null

    /**
     * Read on every onStart, so an override that hides the bottom navigation takes effect each
     * time the fragment starts.
     */
    protected open val isShowBottomNavigation = true

    protected val binding: BINDING? get() = viewBinding
    protected abstract val viewModel: VM

    protected abstract fun initViews(binding: BINDING)
    protected abstract fun handleState(state: STATE)

    // actions

    private fun collectActions() {
        this@BaseFragment
            .repeatableCollect(
                Lifecycle.State.STARTED,
                viewModel.provideNavigation()
            ) { navigation ->
                handleNavigation(navigation)
            }

        // Effects and state share handleState, so a subclass cannot tell which flow a value came
        // from; the unchecked cast assumes the view model emits STATE on both.
        this@BaseFragment
            .repeatableCollect(
                Lifecycle.State.STARTED,
                viewModel.provideEffect()
            ) { state ->
                @Suppress("UNCHECKED_CAST")
                handleState(state as STATE)
            }

        this@BaseFragment
            .repeatableCollect(
                Lifecycle.State.STARTED,
                viewModel.provideState()
            ) { state ->
                @Suppress("UNCHECKED_CAST")
                handleState(state as STATE)
            }
    }

    // life cycle

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // attachToRoot is false because the fragment manager adds the returned root to the
        // container itself.
        viewBinding = inflate?.invoke(inflater, container, false)
        return viewBinding?.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val binding = viewBinding
        if (binding != null) {
            initViews(binding)
        }
        // Collection starts after initViews, so handlers can rely on the views being set up.
        collectActions()
    }

    override fun onStart() {
        super.onStart()
        // Only the activity's top-level fragments are searched; if no MainFlowFragment is among
        // them, nothing happens.
        activity?.supportFragmentManager?.fragments
            ?.find { it is MainFlowFragment }
            ?.let { (it as MainFlowFragment).showBottomNavigation(isShowBottomNavigation) }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Clearing the reference stops the fragment from holding destroyed views while the
        // fragment itself stays alive, for example on the back stack.
        viewBinding = null
    }

    // controllers

    private fun handleNavigation(navigation: NavigationCommand) {
        findNavController().run {
            // To navigates by destination id with arguments and options, Next uses generated
            // directions, and Back calls navigateUp.
            when (navigation) {
                is NavigationCommand.To -> {
                    navigate(navigation.id, navigation.bundle, navigation.options)
                }
                is NavigationCommand.Next -> {
                    navigate(navigation.directions)
                }
                is NavigationCommand.Back -> {
                    navigateUp()
                }
            }
        }
    }

    // helpers

    protected fun transparentStatusBar(transparent: Boolean) {
        activity?.window?.let { window ->
            if (transparent) {
                // API 30 and above use setDecorFitsSystemWindows; older versions fall back to the
                // deprecated FLAG_LAYOUT_NO_LIMITS.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                    window.setDecorFitsSystemWindows(false)
                } else {
                    @Suppress("DEPRECATION")
                    window.setFlags(
                        WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS,
                        WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS
                    )
                }
            } else {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                    window.setDecorFitsSystemWindows(true)
                } else {
                    @Suppress("DEPRECATION")
                    window.clearFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS)
                }
            }
        }
    }

    protected fun getNewBuildingSlugFromPush(): String? {
        // The safe cast yields null instead of throwing when the host is not an AppActivity;
        // requireActivity still throws if the fragment is detached.
        val activity = requireActivity() as? AppActivity
        return activity?.pushProcessor?.getNewBuildingSlugFromPush()
    }
}
