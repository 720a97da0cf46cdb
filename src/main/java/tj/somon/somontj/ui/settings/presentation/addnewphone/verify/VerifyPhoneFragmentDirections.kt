/*
 * Exposes the single navigation action out of the phone verification screen, as a directions
 * object with no arguments that carries the actionFinish id.
 */
package tj.somon.somontj.ui.settings.presentation.addnewphone.verify

import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import com.syverix.uneguimn.R

public class VerifyPhoneFragmentDirections private constructor() {
  public companion object {
    public fun actionFinish(): NavDirections = ActionOnlyNavDirections(R.id.actionFinish)
  }
}
