/*
 * Inflates a divider layout into a frame layout during construction. It has no bind method, so it
 * shows only what its layout defines.
 */
package tj.somon.somontj.view

import android.content.Context
import android.view.LayoutInflater
import android.widget.FrameLayout
import tj.somon.somontj.databinding.ViewCategoryBreadcrumbDividerBinding

class CategoryBreadcrumbDividerView @JvmOverloads constructor(context: Context) : FrameLayout(context) {
    private var binding: ViewCategoryBreadcrumbDividerBinding? = null

    init {
        init()
    }

    private fun init() {
        binding = ViewCategoryBreadcrumbDividerBinding.inflate(LayoutInflater.from(context), this, true)
    }
}
