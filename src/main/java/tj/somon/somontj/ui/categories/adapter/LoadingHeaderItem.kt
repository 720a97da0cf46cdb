/*
 * Displays a loading header whose shimmer container is configured and started on each bind, with a
 * fixed id and a two-span width.
 */
package tj.somon.somontj.ui.categories.adapter

import android.view.View
import com.syverix.uneguimn.R
import com.xwray.groupie.viewbinding.BindableItem
import tj.somon.somontj.databinding.LoadingHeaderItemBinding
import tj.somon.somontj.extension.initDefaultSettings

class LoadingHeaderItem : BindableItem<LoadingHeaderItemBinding>() {

    override fun getId(): Long = -30055044L

    override fun getLayout(): Int = R.layout.loading_header_item

    override fun initializeViewBinding(view: View) = LoadingHeaderItemBinding.bind(view)

    override fun bind(binding: LoadingHeaderItemBinding, position: Int) {
        binding.containerShimmer.run {
            initDefaultSettings()
            startShimmer()
        }
    }

    /**
     * Always two spans, so in a two-column grid the header fills the row, while in a wider grid it
     * leaves columns free.
     */
    override fun getSpanSize(spanCount: Int, position: Int) = 2
}
