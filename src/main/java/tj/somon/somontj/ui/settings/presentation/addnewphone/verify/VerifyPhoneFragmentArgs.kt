/*
 * Rebuilds the verify-phone screen's navigation arguments from a Bundle. It reads both phone
 * strings by key and rejects the bundle unless each key is present with a non-null value.
 */
package tj.somon.somontj.ui.settings.presentation.addnewphone.verify

import android.os.Bundle
import androidx.navigation.NavArgs

data class VerifyPhoneFragmentArgs(
  val rawPhone: String,
  val maskedPhone: String,
) : NavArgs {
  public companion object {
    @JvmStatic
    public fun fromBundle(bundle: Bundle): VerifyPhoneFragmentArgs {
      bundle.setClassLoader(VerifyPhoneFragmentArgs::class.java.classLoader)
      // Each key can fail in two ways: a missing key and a key mapped to null both throw
      // IllegalArgumentException, with different messages.
      val __rawPhone : String?
      if (bundle.containsKey("rawPhone")) {
        __rawPhone = bundle.getString("rawPhone")
        if (__rawPhone == null) {
          throw IllegalArgumentException("Argument \"rawPhone\" is marked as non-null but was passed a null value.")
        }
      } else {
        throw IllegalArgumentException("Required argument \"rawPhone\" is missing and does not have an android:defaultValue")
      }
      val __maskedPhone : String?
      if (bundle.containsKey("maskedPhone")) {
        __maskedPhone = bundle.getString("maskedPhone")
        if (__maskedPhone == null) {
          throw IllegalArgumentException("Argument \"maskedPhone\" is marked as non-null but was passed a null value.")
        }
      } else {
        throw IllegalArgumentException("Required argument \"maskedPhone\" is missing and does not have an android:defaultValue")
      }
      // Only reached when both strings are non-null, so the non-null constructor accepts them.
      return VerifyPhoneFragmentArgs(__rawPhone, __maskedPhone)
    }
  }
}
