/*
 * Shows one breadcrumb entry. Construction inflates the layout into the frame layout, and bind
 * writes the category's name into its text view. binding is lateinit but is assigned in init, so
 * bind works right after construction.
 */
package tj.somon.somontj.view

import android.content.Context
import android.view.LayoutInflater
import android.widget.FrameLayout
import tj.somon.somontj.databinding.ViewCategoryBreadcrumbBinding
import tj.somon.somontj.presentation.categoies.Category

class CategoryBreadcrumbView @JvmOverloads constructor(context: Context) : FrameLayout(context) {
    private lateinit var binding: ViewCategoryBreadcrumbBinding

    init {
        init()
    }

    private fun init() {
        binding = ViewCategoryBreadcrumbBinding.inflate(LayoutInflater.from(context), this, true)
    }

    fun bind(category: Category) {
        binding.textBreadcrumb.setText(category.name)
    }
}
