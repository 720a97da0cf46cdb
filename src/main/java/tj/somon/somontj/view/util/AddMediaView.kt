/*
 * Inflates a photo-add layout into itself and lets callers set its title text and, optionally, an
 * icon. The binding is created in the constructor, so either bind overload works right after
 * construction.
 */
package tj.somon.somontj.view.util

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import androidx.annotation.DrawableRes
import tj.somon.somontj.databinding.EditComponentPhotoViewBinding

class AddMediaView : FrameLayout {

    private var binding: EditComponentPhotoViewBinding? = null

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        init()
    }

    private fun init() {
        binding = EditComponentPhotoViewBinding.inflate(LayoutInflater.from(context), this, true)
    }

    fun bind(titleResId: Int) {
        binding?.tvTitle?.setText(titleResId)
    }

    fun bind(titleResId: Int, @DrawableRes icRes: Int) {
        binding?.tvTitle?.setText(titleResId)
        // Zeros leave the left, right and bottom slots empty, so icRes is drawn above the title at
        // its own size.
        binding?.tvTitle?.setCompoundDrawablesWithIntrinsicBounds(0, icRes, 0, 0)
    }
}
