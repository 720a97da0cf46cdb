/*
 * Supplies the car-check sheet's pager with three fixed slide pictures, one cropped ImageView per
 * page. Each page's view is added to the container when created and removed when destroyed.
 */
package tj.somon.somontj.ui.detail.adapter

import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.viewpager.widget.PagerAdapter
import com.syverix.uneguimn.R

/** The car-check sheet's slides: one picture a page, about what the report tells. */
class ImageSliderAdapter : PagerAdapter() {

    private val slides = listOf(R.drawable.car_check_slide_1, R.drawable.car_check_slide_2, R.drawable.car_check_slide_3)

    override fun getCount() = slides.size

    /**
     * instantiateItem returns the view itself as the page key, so identity is the check.
     */
    override fun isViewFromObject(view: View, `object`: Any) = view === `object`

    override fun instantiateItem(container: ViewGroup, position: Int): Any =
        ImageView(container.context).apply {
            scaleType = ImageView.ScaleType.CENTER_CROP
            setImageResource(slides[position])
            container.addView(this)
        }

    override fun destroyItem(container: ViewGroup, position: Int, `object`: Any) {
        // Removes the same view that instantiateItem added for this page.
        container.removeView(`object` as View)
    }
}
