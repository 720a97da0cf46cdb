/*
 * Rebuilds this screen's navigation arguments from a Bundle. The maskedPhone string is required
 * and must not be null, and an IllegalArgumentException is thrown when the key is absent or holds
 * null.
 */
package tj.somon.somontj.ui.settings.presentation.deleteaccount

import android.os.Bundle

import androidx.navigation.NavArgs

data class VerifyDeleteCodeFragmentArgs(
    val maskedPhone: String
) : NavArgs {

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): VerifyDeleteCodeFragmentArgs {
            // Points the bundle at this class's class loader before any value is read from it.
            bundle.classLoader = VerifyDeleteCodeFragmentArgs::class.java.classLoader
            val _arg_maskedPhone : String?
            if (bundle.containsKey("maskedPhone")) {
                _arg_maskedPhone = bundle.getString("maskedPhone")
                // containsKey can be true while the stored value is null, so null is rejected
                // separately.
                if (_arg_maskedPhone == null) {
                    throw IllegalArgumentException("Argument \"maskedPhone\" is marked as non-null but was passed a null value.")
                }
            } else {
                throw IllegalArgumentException("Required argument \"maskedPhone\" is missing and does not have an android:defaultValue")
            }
            return VerifyDeleteCodeFragmentArgs(maskedPhone = _arg_maskedPhone)
        }
    }
}
