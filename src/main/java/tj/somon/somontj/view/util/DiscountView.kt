/*
 * A frame layout that inflates discount_view when it is constructed and shows a string from the
 * caller in its title text view.
 */
package tj.somon.somontj.view.util

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import tj.somon.somontj.R

class DiscountView @JvmOverloads constructor(
        context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    init {
        View.inflate(context, R.layout.discount_view, this)
    }

    fun setDiscount(discount: String) {
        // This throws if the inflated layout has no tv_discount_title.
        findViewById<TextView>(R.id.tv_discount_title)!!.text = discount
    }
}
