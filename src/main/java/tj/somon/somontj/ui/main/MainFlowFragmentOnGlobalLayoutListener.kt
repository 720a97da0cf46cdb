/*
 * Wraps a lambda as a global-layout listener, invoking it each time the observed view tree
 * finishes a layout pass.
 */
package tj.somon.somontj.ui.main

import android.view.ViewTreeObserver

internal class MainFlowFragmentOnGlobalLayoutListener(
        private val function: () -> Unit
) : ViewTreeObserver.OnGlobalLayoutListener {

    override fun onGlobalLayout() {
        function.invoke()
    }
}
