/*
 * Carries the required language string for the select-language screen and rebuilds it from a
 * navigation bundle.
 */
package tj.somon.somontj.ui.settings.presentation.selectlanguage

import android.os.Bundle
import androidx.navigation.NavArgs

data class SelectLanguageFragmentArgs(
  val language: String
) : NavArgs {
  companion object {
    @JvmStatic
    fun fromBundle(bundle: Bundle): SelectLanguageFragmentArgs {
      bundle.setClassLoader(SelectLanguageFragmentArgs::class.java.classLoader)
      val language: String?
      if (bundle.containsKey("language")) {
        language = bundle.getString("language")
        if (language == null) {
          throw IllegalArgumentException("Argument \"language\" is marked as non-null but was passed a null value.")
        }
      } else {
        throw IllegalArgumentException("Required argument \"language\" is missing and does not have an android:defaultValue")
      }
      return SelectLanguageFragmentArgs(language)
    }
  }
}
