/*
 * Reads the required type argument from a navigation Bundle. fromBundle either returns args with a
 * non-null NotificationType or throws, because a missing key has no default.
 */
package tj.somon.somontj.ui.settings.presentation.notification

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavArgs
import java.io.Serializable

data class NotificationFragmentArgs(
  val type: NotificationType
) : NavArgs {

  companion object {
    @JvmStatic
    fun fromBundle(bundle: Bundle): NotificationFragmentArgs {
      // Lets the Bundle unmarshal the stored value with this class's class loader.
      bundle.classLoader = NotificationFragmentArgs::class.java.classLoader
      val __type : NotificationType?
      if (bundle.containsKey("type")) {
        // Checks the NotificationType class itself, not the stored value, and get then casts
        // whatever is under the key.
        if (Parcelable::class.java.isAssignableFrom(NotificationType::class.java) ||
            Serializable::class.java.isAssignableFrom(NotificationType::class.java)) {
          __type = bundle.get("type") as NotificationType?
        } else {
          throw UnsupportedOperationException(NotificationType::class.java.name +
              " must implement Parcelable or Serializable or must be an Enum.")
        }
        if (__type == null) {
          throw IllegalArgumentException("Argument \"type\" is marked as non-null but was passed a null value.")
        }
      } else {
        throw IllegalArgumentException("Required argument \"type\" is missing and does not have an android:defaultValue")
      }
      return NotificationFragmentArgs(__type)
    }
  }
}
