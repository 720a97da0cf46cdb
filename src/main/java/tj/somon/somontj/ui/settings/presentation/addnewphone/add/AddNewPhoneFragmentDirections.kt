/*
 * Builds the navigation request from the add-phone screen to code verification, carrying both
 * phone strings as bundle arguments. The outer constructor is private and the data class is
 * private, so the companion factory is the only way to get one.
 */
package tj.somon.somontj.ui.settings.presentation.addnewphone.add

import android.os.Bundle
import androidx.navigation.NavDirections
import com.syverix.uneguimn.R

public class AddNewPhoneFragmentDirections private constructor() {
    private data class ActionVerifyCode(
        public val rawPhone: String,
        public val maskedPhone: String,
    ) : NavDirections {
        override public val actionId: Int = R.id.actionVerifyCode

        /**
         * Built anew on each read, so no two navigations share one Bundle.
         */
        override public val arguments: Bundle
            get() {
                val result = Bundle()
                result.putString("rawPhone", this.rawPhone)
                result.putString("maskedPhone", this.maskedPhone)
                return result
            }
    }

    public companion object {
        public fun actionVerifyCode(rawPhone: String, maskedPhone: String): NavDirections =
                ActionVerifyCode(rawPhone, maskedPhone)
    }
}
