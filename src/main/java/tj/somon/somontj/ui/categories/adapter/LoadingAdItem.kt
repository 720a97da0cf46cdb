/*
 * Displays a loading card whose shimmer container is configured and started on every bind, and
 * which occupies a single grid span.
 */
package tj.somon.somontj.ui.categories.adapter

import android.view.View
import com.syverix.uneguimn.R
import com.xwray.groupie.viewbinding.BindableItem
import tj.somon.somontj.databinding.LayoutLoadingAdItemCardBinding
import tj.somon.somontj.extension.initDefaultSettings

class LoadingAdItem : BindableItem<LayoutLoadingAdItemCardBinding>() {

    override fun getId(): Long = 742937106L

    override fun getLayout(): Int = R.layout.layout_loading_ad_item_card

    /**
     * Replaces the default view type with a fixed number, so only items returning the same number
     * share recycled views with this one.
     */
    override fun getViewType(): Int = 1117

    override fun initializeViewBinding(view: View) = LayoutLoadingAdItemCardBinding.bind(view)

    override fun bind(viewBinding: LayoutLoadingAdItemCardBinding, position: Int) {
        viewBinding.containerShimmer.run {
            // Default settings are applied before startShimmer so the animation runs with them.
            initDefaultSettings()
            startShimmer()
        }
    }

    /**
     * One span whatever spanCount is, so several of these cards can sit in one row.
     */
    override fun getSpanSize(spanCount: Int, position: Int) = 1
}
