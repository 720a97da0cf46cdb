/*
 * Base for Moxy MVP fragments. It keeps a scope name across saved-instance-state round trips and
 * records whether state was saved. That flag lets it tell a real removal from a configuration
 * change or back-stack save, which decides the flag written on save. It also holds RxJava
 * disposables cleared at fixed lifecycle points. A set of helpers reads navigation data from
 * AppActivity's deep-link and push processors, falling back to -1, false or null when the activity
 * or processor is absent.
 */
package tj.somon.somontj.ui.global

import android.content.Context
import android.os.Bundle
import android.view.inputmethod.InputMethodManager

import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable

import moxy.MvpAppCompatFragment

import tj.somon.somontj.AppActivity
import tj.somon.somontj.Application
import tj.somon.somontj.extension.objectScopeName
import tj.somon.somontj.newproject.presentation.newbuilding.util.NewBuildingsFlowArgs

abstract class BaseFragment : MvpAppCompatFragment() {
    /**
     * Assigned in onCreate, so it must not be read before then.
     */
    private lateinit var fragmentScopeName: String
    /**
     * Set true in onSaveInstanceState and reset in onResume; while true, isRemoving alone does not
     * count as a real removal.
     */
    private var instanceStateSaved = false
    /**
     * clear disposes the current entries but keeps the composite usable, so the same instance can
     * take new disposables after the next start.
     */
    private val disposablesClearOnStop = CompositeDisposable()
    private val disposablesClearOnDestroy = CompositeDisposable()

    override fun onCreate(savedInstanceState: Bundle?) {
        savedInstanceState?.getString(STATE_LAUNCH_FLAG)

        // A restored name wins; objectScopeName() is only used on first creation, so a recreated
        // fragment keeps its original name.
        fragmentScopeName = savedInstanceState?.getString(STATE_SCOPE_NAME) ?: objectScopeName()

        super.onCreate(savedInstanceState)
    }

    override fun onResume() {
        super.onResume()
        instanceStateSaved = false
    }

    override fun onStop() {
        disposablesClearOnStop.clear()
        super.onStop()
    }

    override fun onDestroyView() {
        // Runs before super, so subscriptions tied to the view are disposed while the view still
        // exists.
        disposablesClearOnDestroy.clear()
        super.onDestroyView()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)

        instanceStateSaved = true
        outState.putString(STATE_SCOPE_NAME, fragmentScopeName)
        outState.putString(STATE_LAUNCH_FLAG, Application.appCode)
        // Evaluated at save time, combining the configuration-change, finishing and removal checks
        // below.
        outState.putBoolean(STATE_SCOPE_WAS_CLOSED, needCloseScope())
    }

    protected fun disposeOnDestroy(disposable: Disposable) {
        disposablesClearOnDestroy.add(disposable)
    }

    @JvmName("disposeOnDestroyDisposable")
    protected fun Disposable.disposeOnDestroy() = disposeOnDestroy(this)

    /**
     * Recursive: a removal of any ancestor BaseFragment also counts. For example, a child whose
     * parent is removed without saved state gets true even though the child itself is not
     * removing.
     */
    private fun isRealRemoving(): Boolean =
        (isRemoving && !instanceStateSaved) || (parentFragment as? BaseFragment)?.isRealRemoving() == true

    private fun needCloseScope(): Boolean {
        // A configuration change returns false before the finishing and removal checks are looked
        // at.
        if (activity?.isChangingConfigurations == true) {
            return false
        }

        return activity?.isFinishing == true || isRealRemoving()
    }

    protected fun hideKeyboard() {
        // Nothing happens unless the service is available and the activity has a focused view
        // whose window token can be passed.
        val imm = Application.instance.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager?
        if (imm != null) {
            activity?.currentFocus?.let { focusedView ->
                imm.hideSoftInputFromWindow(
                    focusedView.windowToken,
                    0
                )
            }
        }
    }

    /**
     * Yields -1 when the activity is not an AppActivity, it has no deep-link processor, or the
     * processor returns null.
     */
    protected fun getNavigateTypeFromDeeplink(): Int {
        return (requireActivity() as? AppActivity)?.deepLinkProcessor?.getNavigateTypeFromDeeplink()
            ?: -1
    }

    protected fun getNavigateTypeFromPush(): Int {
        return (requireActivity() as? AppActivity)?.pushProcessor?.getNavigateTypeFromPush() ?: -1
    }

    protected fun isNewBuildingPush(): Boolean {
        return (requireActivity() as? AppActivity)?.pushProcessor?.isNewBuildingPush() ?: false
    }

    protected fun isNewBuildingDeeplink(): Boolean {
        return (requireActivity() as? AppActivity)?.deepLinkProcessor?.isNewBuildingsDeeplink()
            ?: false
    }

    /**
     * Null when the activity is not an AppActivity or it has no deep-link processor.
     */
    protected fun getNewBuildingArgs(): NewBuildingsFlowArgs? {
        return (requireActivity() as? AppActivity)
            ?.deepLinkProcessor
            ?.getNewBuildingsArgs()
    }

    protected fun getCategoryIdFromDeeplink(): Int {
        return (requireActivity() as? AppActivity)?.deepLinkProcessor?.getCategoryIdFromDeeplink()
            ?: -1
    }

    protected fun getCategoryIdFromPush(): Int {
        return (requireActivity() as? AppActivity)?.pushProcessor?.getCategoryIdFromPush() ?: -1
    }

    /**
     * Empty by default; subclasses override it to handle back presses forwarded to them.
     */
    open fun onBackPressed() {

    }

    companion object {
        private const val STATE_SCOPE_NAME = "state_scope_name"
        private const val STATE_LAUNCH_FLAG = "state_launch_flag"
        private const val STATE_SCOPE_WAS_CLOSED = "state_scope_was_closed"
    }
}
