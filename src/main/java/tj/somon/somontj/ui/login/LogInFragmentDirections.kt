/*
 * Builds navigation directions for three actions without arguments, each wrapping one action id;
 * the private constructor leaves only the companion factories callable.
 */
package tj.somon.somontj.ui.login

import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections

import com.syverix.uneguimn.R

class LogInFragmentDirections private constructor() {
  companion object {
    fun actionVerifyCallCode(): NavDirections =
        ActionOnlyNavDirections(R.id.actionVerifyCallCode)

    fun actionVerifySmsCode(): NavDirections =
        ActionOnlyNavDirections(R.id.actionVerifySmsCode)

    fun actionPinCode(): NavDirections = ActionOnlyNavDirections(R.id.actionPinCode)
  }
}
