package tj.somon.somontj.helper

import android.os.SystemClock
import android.view.View

/** A click listener that ignores clicks within [interval] ms of the last one it passed on. */
class SingleClickListener(
    private val interval: Int = 1000,
    private val onSingleClick: (View) -> Unit
) : View.OnClickListener {
    private var lastClickTime = 0L

    override fun onClick(v: View) {
        val now = SystemClock.elapsedRealtime()
        if (now - lastClickTime < interval) return
        lastClickTime = now
        onSingleClick(v)
    }
}
