package tj.somon.somontj.model.advert

import android.content.Context
import java.io.Serializable
import kotlinx.parcelize.Parcelize
import tj.somon.somontj.view.PickerComponent

/** The phone an advert is shown with, as a picker value: set once it holds a number. */
@Parcelize
class Phone(var phone: String? = null) : Serializable, PickerComponent.EditableItem {

    override fun isValid(): Boolean = !phone.isNullOrEmpty()

    override fun clear() {
        phone = null
    }

    override fun getCaption(context: Context): String = phone.orEmpty()
}
