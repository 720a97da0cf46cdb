/*
 * Provides the navigation action from the SMS-code screen to call sign-in. A private NavDirections
 * data class carries the action id and authType, which defaults to "call", in a Bundle under
 * "authType". The companion factory is the only way to build it.
 */
package tj.somon.somontj.ui.login

import android.os.Bundle

import androidx.navigation.NavDirections

import tj.somon.somontj.R

class LogInVerifySmsCodeFragmentDirections private constructor() {
  private data class ActionSignInByCall(
    val authType: String = "call"
  ) : NavDirections {
    override val actionId: Int = R.id.actionSignInByCall

    override val arguments: Bundle
      get() {
      // Each read of arguments returns a fresh Bundle.
      val result = Bundle()
      result.putString("authType", this.authType)
      return result
    }
  }

  companion object {
    fun actionSignInByCall(authType: String = "call"): NavDirections =
        ActionSignInByCall(authType)
  }
}
