package tj.somon.somontj.view.text

import android.content.Context
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import com.syverix.uneguimn.R

/**
 * Material's TextInputLayout with the icons the app's form fields show at the end of the input:
 * a clear button, a status icon (set by the field: valid, error or empty) and a right arrow for
 * pickers. Each shows only while enabled (and, for clear and status, visible).
 */
class TextInputLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = com.google.android.material.R.attr.textInputStyle
) : com.google.android.material.textfield.TextInputLayout(context, attrs, defStyleAttr) {

    private val icons = LinearLayout(context).apply { gravity = Gravity.CENTER_VERTICAL }
    val clearButton = ImageView(context).apply { setImageResource(R.drawable.ic_close_black_24dp) }
    private val statusView = ImageView(context)
    private val rightArrow = ImageView(context).apply { setImageResource(R.drawable.ic_arrow_next_black) }

    private var clearEnabled = true
    private var clearVisible = true
    private var statusEnabled = true
    private var statusVisible = true
    private var rightArrowEnabled = false

    init {
        listOf(clearButton, statusView, rightArrow).forEach { icons.addView(it) }
        updateIcons()
    }

    /** The input goes into Material's input frame; the icons are laid over its end. */
    override fun addView(child: View, index: Int, params: ViewGroup.LayoutParams) {
        super.addView(child, index, params)
        if (child is EditText && icons.parent == null) {
            (child.parent as? FrameLayout)?.addView(
                icons,
                FrameLayout.LayoutParams(
                    FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.END or Gravity.CENTER_VERTICAL
                )
            )
        }
    }

    fun setClearButtonEnabled(enabled: Boolean) {
        clearEnabled = enabled
        updateIcons()
    }

    fun setClearButtonVisible(visible: Boolean) {
        clearVisible = visible
        updateIcons()
    }

    fun setOnClearClickListener(listener: OnClickListener?) {
        clearButton.setOnClickListener(listener)
    }

    fun setStatusViewEnabled(enabled: Boolean) {
        statusEnabled = enabled
        updateIcons()
    }

    fun setStatusViewVisible(visible: Boolean) {
        statusVisible = visible
        updateIcons()
    }

    /** Null while the status icon is disabled. */
    fun getStatusView(): ImageView? = if (statusEnabled) statusView else null

    fun setRightArrowEnabled(enabled: Boolean) {
        rightArrowEnabled = enabled
        updateIcons()
    }

    fun setRightArrowDrawable(drawable: Drawable?) {
        rightArrow.setImageDrawable(drawable)
    }

    private fun updateIcons() {
        clearButton.visibility = if (clearEnabled && clearVisible) View.VISIBLE else View.GONE
        statusView.visibility = if (statusEnabled && statusVisible) View.VISIBLE else View.GONE
        rightArrow.visibility = if (rightArrowEnabled) View.VISIBLE else View.GONE
    }
}
