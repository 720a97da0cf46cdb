/*
 * Shows one blocked user's name as a Groupie list row, binding it through the item_banned_user
 * layout's view binding.
 */
package tj.somon.somontj.ui.chat.banned

import android.view.View
import com.syverix.uneguimn.R
import com.xwray.groupie.Item
import com.xwray.groupie.viewbinding.BindableItem
import tj.somon.somontj.databinding.ItemBannedUserBinding
import tj.somon.somontj.model.advert.StringValue

class BannedUserItemNew(private val name: String? = null,
                        val userId: String? = null) : BindableItem<ItemBannedUserBinding>() {

    override fun bind(viewBinding: ItemBannedUserBinding, position: Int) {
        // A null name is shown as an empty string rather than skipped.
        viewBinding.pnlBlockedChatUsers.setValue(StringValue(name ?: ""))
    }

    override fun getLayout(): Int = R.layout.item_banned_user

    override fun initializeViewBinding(view: View): ItemBannedUserBinding {
        return ItemBannedUserBinding.bind(view)
    }

    /**
     * Any two items of this type count as the same row; hasSameContentAs then compares name and
     * userId to decide whether the row must be rebound.
     */
    override fun isSameAs(other: Item<*>): Boolean {
        return other is BannedUserItemNew
    }

    override fun hasSameContentAs(other: Item<*>): Boolean {
        if (other is BannedUserItemNew) {
            return (other.name == this.name) && (other.userId == this.userId)
        } else {
            return false
        }
    }
}
