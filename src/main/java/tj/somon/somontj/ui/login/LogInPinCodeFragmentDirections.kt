/*
 * Provides the pin code screen's two navigation actions, to SMS or call verification, as
 * argument-free directions built from action ids.
 */
package tj.somon.somontj.ui.login

import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections

import tj.somon.somontj.R

class LogInPinCodeFragmentDirections private constructor() {
  companion object {
    fun actionVerifySmsCode(): NavDirections = ActionOnlyNavDirections(R.id.actionVerifySmsCode)

    fun actionVerifyCallCode(): NavDirections = ActionOnlyNavDirections(R.id.actionVerifyCallCode)
  }
}
