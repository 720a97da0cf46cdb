/*
 * Binds one notification setting row, with a title and a switch whose changes are sent to the
 * supplied callback together with the setting's id.
 */
package tj.somon.somontj.ui.settings.presentation.notification

import android.view.View
import com.syverix.uneguimn.R
import com.xwray.groupie.Item
import com.xwray.groupie.viewbinding.BindableItem
import tj.somon.somontj.databinding.ItemNotificationBinding
import tj.somon.somontj.model.interactor.setSingleOnClickListener

data class NotificationItem(
    private val id: Int,
    private val title: String,
    private val isDisabled: Boolean,
    private val onCheckedStateChanged: (Int, Boolean) -> Unit
) : BindableItem<ItemNotificationBinding>() {

    override fun bind(binding: ItemNotificationBinding, position: Int) {
        with(binding) {
            textName.text = title
            // The switch shows a setting as checked when it is enabled, the inverse of isDisabled.
            switchIsEnable.isChecked = !isDisabled
            switchIsEnable.setSingleOnClickListener {
                // isChecked is read when the click listener runs, so a disabled (unchecked) row
                // reports true when tapped.
                onCheckedStateChanged(id, switchIsEnable.isChecked)
            }
        }
    }

    override fun isSameAs(other: Item<*>): Boolean =
        other is NotificationItem && other.id == id && other.title == title

    /**
     * Only isDisabled counts as content, so a changed state rebinds the existing row, while a
     * changed id or title makes it a different item.
     */
    override fun hasSameContentAs(other: Item<*>): Boolean =
        (other as NotificationItem).isDisabled == isDisabled

    override fun initializeViewBinding(view: View): ItemNotificationBinding =
        ItemNotificationBinding.bind(view)

    override fun getLayout(): Int = R.layout.item_notification
}
