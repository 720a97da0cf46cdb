/*
 * Provides the navigation action that leaves the call-code screen for SMS sign-in. A private
 * NavDirections data class holds the action id and passes authType in a Bundle under "authType".
 * Because the outer constructor is private, the companion factory is the only way to create it.
 */
package tj.somon.somontj.ui.login

import android.os.Bundle

import androidx.navigation.NavDirections

import tj.somon.somontj.R

class LogInVerifyCallCodeFragmentDirections private constructor() {
  private data class ActionSingInBySms(
    val authType: String = "sms"
  ) : NavDirections {
    override val actionId: Int = R.id.actionSingInBySms

    override val arguments: Bundle
      get() {
      // A new Bundle is built on every read of arguments.
      val result = Bundle()
      result.putString("authType", this.authType)
      return result
    }
  }

  companion object {
    fun actionSingInBySms(authType: String = "sms"): NavDirections =
        ActionSingInBySms(authType)
  }
}
