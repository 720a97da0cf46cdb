/*
 * Builds one dot per pager page when attachViewPager is called. On every page change it repaints
 * all dots: the current page's dot gets the primary colour and the rest grey.
 */
package tj.somon.somontj.view

import android.content.Context
import android.graphics.drawable.GradientDrawable
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.widget.LinearLayout
import androidx.viewpager.widget.ViewPager
import com.syverix.uneguimn.R

/** A row of dots, one per page of the attached pager; the current page's dot is the filled one. */
class PagerDotsView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : LinearLayout(context, attrs) {

    init {
        orientation = HORIZONTAL
        gravity = Gravity.CENTER
    }

    fun attachViewPager(pager: ViewPager?) {
        pager ?: return
        // Earlier dots are removed, so attaching again rebuilds the row for the new page count.
        removeAllViews()
        // 8dp in pixels: on a density-2 screen this gives 16 px dots with 8 px margins on each
        // side.
        val size = (8 * resources.displayMetrics.density).toInt()
        repeat(pager.adapter?.count ?: 0) {
            addView(View(context), LayoutParams(size, size).apply { setMargins(size / 2, size / 2, size / 2, size / 2) })
        }
        select(pager.currentItem)
        pager.addOnPageChangeListener(object : ViewPager.SimpleOnPageChangeListener() {
            override fun onPageSelected(position: Int) = select(position)
        })
    }

    private fun select(position: Int) {
        for (i in 0 until childCount) {
            getChildAt(i).background = GradientDrawable().apply {
                shape = GradientDrawable.OVAL
                setColor(context.getColor(if (i == position) R.color.colorPrimary else R.color.gray))
            }
        }
    }
}
