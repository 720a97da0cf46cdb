/*
 * Premium-ad shimmer row shown while the listing loads; it binds nothing and counts as the same as
 * any other loading row when diffed.
 */
package tj.somon.somontj.ui.listing.viewmodel

import android.view.View
import com.syverix.uneguimn.R
import com.xwray.groupie.Item
import com.xwray.groupie.viewbinding.BindableItem
import tj.somon.somontj.databinding.LayoutPremiumAdItemShimmerBinding

class LoadingViewItem : BindableItem<LayoutPremiumAdItemShimmerBinding>() {

    /**
     * Fixed id shared by every instance, so all loading rows have the same stable id.
     */
    override fun getId(): Long = -111587180

    override fun bind(viewBinding: LayoutPremiumAdItemShimmerBinding, position: Int) = Unit

    override fun initializeViewBinding(view: View): LayoutPremiumAdItemShimmerBinding =
        LayoutPremiumAdItemShimmerBinding.bind(view)

    override fun getLayout(): Int =
        R.layout.layout_premium_ad_item_shimmer

    /**
     * Reports a match only with another loading row, so diffing never rebinds this row.
     */
    override fun isSameAs(other: Item<*>): Boolean {
        return other is LoadingViewItem
    }

    /**
     * Always true because the row holds no data that could differ.
     */
    override fun hasSameContentAs(other: Item<*>): Boolean {
        return true
    }
}
