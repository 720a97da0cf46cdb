/*
 * A Groupie row that inflates the loading layout and animates its shimmer; it is built without an
 * id, so Groupie gives each instance its own.
 */
package tj.somon.somontj.newproject.presentation.allcategories

import android.view.View
import com.syverix.uneguimn.R
import com.xwray.groupie.viewbinding.BindableItem
import tj.somon.somontj.databinding.LoadingLiteCategoryItemBinding

/** A placeholder row shown while the categories load. */
class AllCategoriesShimmerItem : BindableItem<LoadingLiteCategoryItemBinding>() {

    override fun getLayout(): Int = R.layout.loading_lite_category_item

    override fun initializeViewBinding(view: View): LoadingLiteCategoryItemBinding = LoadingLiteCategoryItemBinding.bind(view)

    override fun bind(viewBinding: LoadingLiteCategoryItemBinding, position: Int) {
        // Starts the animation every time the row is bound, including when a recycled view is
        // bound again.
        viewBinding.containerShimmer.startShimmer()
    }
}
