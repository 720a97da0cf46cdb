/*
 * Shows a shimmering placeholder row in the notification list, and configures and starts the
 * shimmer each time Groupie binds it.
 */
package tj.somon.somontj.ui.settings.presentation.notification

import android.view.View
import com.syverix.uneguimn.R
import com.xwray.groupie.Item
import com.xwray.groupie.viewbinding.BindableItem
import tj.somon.somontj.databinding.ItemNotificationShimmerBinding
import tj.somon.somontj.extension.initDefaultSettings

data object LoadingNotificationItem : BindableItem<ItemNotificationShimmerBinding>() {
    override fun bind(binding: ItemNotificationShimmerBinding, position: Int) {
        binding.shimmerNotification.run {
            initDefaultSettings()
            startShimmer()
        }
    }

    override fun initializeViewBinding(view: View): ItemNotificationShimmerBinding =
        ItemNotificationShimmerBinding.bind(view)

    override fun getLayout(): Int = R.layout.item_notification_shimmer

    /**
     * A single object matches only itself, so diffing keeps an existing loading row instead of
     * recreating it.
     */
    override fun isSameAs(other: Item<*>): Boolean =
        other is LoadingNotificationItem
}
