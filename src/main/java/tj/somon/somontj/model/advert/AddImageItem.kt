/*
 * Places the add-photo button as a row in a Groupie list. It carries no data, so every instance is
 * interchangeable.
 */
package tj.somon.somontj.model.advert

import android.view.View
import com.syverix.uneguimn.R
import com.xwray.groupie.Item
import com.xwray.groupie.viewbinding.BindableItem
import tj.somon.somontj.databinding.AddPhotoButtonBinding

class AddImageItem : BindableItem<AddPhotoButtonBinding>() {
    override fun getLayout(): Int {
        return R.layout.add_photo_button
    }

    /**
     * Any two instances are the same item.
     */
    override fun isSameAs(other: Item<*>): Boolean {
        return other is AddImageItem
    }

    override fun initializeViewBinding(view: View): AddPhotoButtonBinding {
        return AddPhotoButtonBinding.bind(view)
    }

    /**
     * The layout shows fixed content, so nothing is bound per position.
     */
    override fun bind(
        viewBinding: AddPhotoButtonBinding,
        position: Int,
    ) {
        //noop
    }
}
