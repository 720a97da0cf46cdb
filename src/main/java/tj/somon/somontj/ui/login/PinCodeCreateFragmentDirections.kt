/*
 * Builds the navigation to the repeat-PIN step. The entered PIN is placed in the arguments bundle
 * under the "pinCode" key, which the destination must read back with that same key.
 */
package tj.somon.somontj.ui.login

import android.os.Bundle
import androidx.navigation.NavDirections
import tj.somon.somontj.R

class PinCodeCreateFragmentDirections private constructor() {
  private data class ActionRepeatPinCode(val pinCode: String) : NavDirections {
    override val actionId: Int = R.id.actionRepeatPinCode

    override val arguments: Bundle
      get() {
      // A new Bundle is created on every read of arguments.
      val result = Bundle()
      result.putString("pinCode", this.pinCode)
      return result
    }
  }

  companion object {
    fun actionRepeatPinCode(pinCode: String): NavDirections = ActionRepeatPinCode(pinCode)
  }
}
