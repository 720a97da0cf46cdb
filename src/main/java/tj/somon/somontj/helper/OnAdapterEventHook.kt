/*
 * FastAdapter click hook that passes a click to the supplied callback only when at least the
 * interval, 2000 ms unless set, has passed since the last accepted click.
 */
package tj.somon.somontj.helper

import android.os.SystemClock
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.mikepenz.fastadapter.FastAdapter
import com.mikepenz.fastadapter.IItem
import com.mikepenz.fastadapter.listeners.ClickEventHook

abstract class OnAdapterEventHook<ITEM : IItem<ITEM, VH>, VH : RecyclerView.ViewHolder>(
        private val defaultIntervalMillis:Int = 2000,
        private val onItemClick: (v: View, position: Int, fastAdapter: FastAdapter<ITEM>, item: ITEM) -> Boolean
) : ClickEventHook<ITEM>() {

    /**
     * One hook instance holds this timestamp for every row it serves, so an accepted click on one
     * row also blocks clicks on other rows within the interval.
     */
    private var lastTimeClicked: Long = 0

    constructor(onClick: (v: View, position: Int, fastAdapter: FastAdapter<ITEM>, item: ITEM) -> Boolean) : this(2000, onClick)

    override fun onClick(v: View, position: Int, fastAdapter: FastAdapter<ITEM>, item: ITEM) {
        // Ignore clicks that come faster than the configured interval
        if (SystemClock.elapsedRealtime() - lastTimeClicked < defaultIntervalMillis) return
        // Only accepted clicks are stamped, so ignored taps do not extend the window. For example,
        // with taps at 0, 1500 and 2100 ms, the 1500 tap is dropped and the 2100 tap passes.
        lastTimeClicked = SystemClock.elapsedRealtime()

        onItemClick.invoke(v,position,fastAdapter,item)
    }

}
