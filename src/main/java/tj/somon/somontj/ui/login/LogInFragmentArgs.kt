/*
 * Carries the login screen's optional authType navigation argument, storing it under the
 * "authType" key so that toBundle and fromBundle round-trip the same value, including null.
 */
package tj.somon.somontj.ui.login

import android.os.Bundle
import androidx.navigation.NavArgs

data class LogInFragmentArgs(
        val authType: String? = null
) : NavArgs {
    fun toBundle(): Bundle {
        val result = Bundle()
        result.putString("authType", this.authType)
        return result
    }

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): LogInFragmentArgs {
            bundle.classLoader = LogInFragmentArgs::class.java.classLoader
            val __authType : String?
            if (bundle.containsKey("authType")) {
                __authType = bundle.getString("authType")
            } else {
                __authType = null
            }
            return LogInFragmentArgs(__authType)
        }
    }
}
