package tj.somon.somontj.view

import android.content.Context
import android.util.AttributeSet
import androidx.viewpager.widget.ViewPager

/**
 * A ViewPager that moves to the next page on its own, every [setInterval] milliseconds, from the last
 * page back to the first. It starts with [startAutoScroll] and stops when it leaves the window.
 */
class AutoScrollViewPager @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : ViewPager(context, attrs) {

    private var interval = 3000L

    private val next = object : Runnable {
        override fun run() {
            val count = adapter?.count ?: 0
            if (count > 1) setCurrentItem((currentItem + 1) % count, true)
            postDelayed(this, interval)
        }
    }

    fun setInterval(interval: Long) {
        this.interval = interval
    }

    fun startAutoScroll(delayTimeInMills: Int) {
        removeCallbacks(next)
        postDelayed(next, delayTimeInMills.toLong())
    }

    override fun onDetachedFromWindow() {
        removeCallbacks(next)
        super.onDetachedFromWindow()
    }
}
