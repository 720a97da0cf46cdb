/*
 * Carries the first-entered PIN to the re-entry screen through a Bundle, under the key "pinCode".
 * fromBundle accepts only a present, non-null value.
 */
package tj.somon.somontj.ui.login

import android.os.Bundle
import androidx.navigation.NavArgs

data class PinCodeCreateReenterFragmentArgs(
    val pinCode: String
) : NavArgs {
    fun toBundle(): Bundle {
        val result = Bundle()
        // The key must equal the one read in fromBundle.
        result.putString("pinCode", this.pinCode)
        return result
    }

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): PinCodeCreateReenterFragmentArgs {
            // Sets the class loader before reading, using this class's own loader.
            bundle.setClassLoader(PinCodeCreateReenterFragmentArgs::class.java.classLoader)
            val __pinCode : String?
            if (bundle.containsKey("pinCode")) {
                __pinCode = bundle.getString("pinCode")
                if (__pinCode == null) {
                    // A key that is present but holds null is rejected just like a missing key.
                    throw IllegalArgumentException("Argument \"pinCode\" is marked as non-null but was passed a null value.")
                }
            } else {
                throw IllegalArgumentException("Required argument \"pinCode\" is missing and does not have an android:defaultValue")
            }
            return PinCodeCreateReenterFragmentArgs(__pinCode)
        }
    }
}
