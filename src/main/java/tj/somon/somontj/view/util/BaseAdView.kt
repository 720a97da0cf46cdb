package tj.somon.somontj.view.util

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout
import org.json.JSONObject

/**
 * A block of the posting flow's final step. Its first child is the inflated layout that holds
 * the fields.
 */
abstract class BaseAdView : FrameLayout {
    constructor(context: Context) : super(context)
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr)

    /** Marks the fields named in the server's validation answer; true when any has an error. */
    abstract fun checkErrors(errorJson: JSONObject): Boolean
}
