/*
 * Base for Moxy fragments that owns two disposable containers. Subscriptions registered with
 * disposeOnStop are cleared in onStop, and those registered with disposeOnDestroy are cleared in
 * onDestroyView, so Rx work ends with the matching lifecycle step. It also offers helpers to hide
 * the soft keyboard and to show the toolbar of a BaseActivity host.
 */
package tj.somon.somontj.ui.common

import android.content.Context
import android.view.inputmethod.InputMethodManager

import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable

import moxy.MvpAppCompatFragment

import tj.somon.somontj.Application
import tj.somon.somontj.ui.BaseActivity

abstract class BaseFragment : MvpAppCompatFragment {

    private val mDisposablesClearOnStop = CompositeDisposable()
    private val mDisposablesClearOnDestroy = CompositeDisposable()

    constructor() : super() {}
    constructor(contentLayoutId: Int) : super(contentLayoutId) {}

    override fun onStop() {
        // clear() disposes the current items but keeps the container usable, so subscriptions
        // added after a later restart are still tracked.
        mDisposablesClearOnStop.clear()
        super.onStop()
    }

    override fun onDestroyView() {
        // Cleared when the view is destroyed, which can happen while the fragment itself lives on.
        mDisposablesClearOnDestroy.clear()
        super.onDestroyView()
    }

    protected fun hideKeyboard() {
        val inputMethodManager = Application.instance.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager?
        val currentFocus = activity?.currentFocus
        // Does nothing when no view in the activity has focus or the service lookup yields null.
        if (inputMethodManager != null && currentFocus != null) {
            inputMethodManager.hideSoftInputFromWindow(currentFocus.windowToken, 0)
        }
    }

    protected fun showToolbar(isBackNavigatorToolbar: Boolean) {
        // Does nothing when the host is not a BaseActivity.
        if (activity is BaseActivity) {
            val activity = activity as BaseActivity
            activity.showToolbar(isBackNavigatorToolbar)
        }
    }

    protected open fun disposeOnStop(aDisposable: Disposable) {
        mDisposablesClearOnStop.add(aDisposable)
    }

    @JvmName("disposeOnStopDisposable")
    protected fun Disposable.disposeOnStop() = disposeOnStop(this)

    protected open fun disposeOnDestroy(aDisposable: Disposable) {
        mDisposablesClearOnDestroy.add(aDisposable)
    }
}
