/*
 * Inflates its layout into itself from whichever constructor runs, then lets callers set the title
 * text, and optionally an icon drawn above it, on the same title view.
 */
package tj.somon.somontj.view.util

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout
import android.widget.TextView
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import tj.somon.somontj.R

class AddPhotoView : FrameLayout {

    constructor(context: Context) : super(context) {
        init()
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        init()
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    ) {
        init()
    }

    private fun init() {
        // The layout must contain tvTitle, or the non-null assertions in both bind overloads
        // throw.
        inflate(context, R.layout.edit_component_photo_view, this)
    }

    fun bind(@StringRes title: Int) {
        findViewById<TextView>(R.id.tvTitle)!!.setText(title)

    }

    /** The title with the icon above it. */
    fun bind(@StringRes title: Int, @DrawableRes icon: Int) {
        bind(title)
        // The zeros leave the other three drawable slots empty.
        findViewById<TextView>(R.id.tvTitle)!!.setCompoundDrawablesWithIntrinsicBounds(0, icon, 0, 0)
    }
}
