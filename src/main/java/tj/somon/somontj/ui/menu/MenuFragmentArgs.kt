/*
 * Carries the menu screen's single integer navigation argument and rebuilds it from a Bundle.
 */
package tj.somon.somontj.ui.menu

import android.os.Bundle
import androidx.navigation.NavArgs

data class MenuFragmentArgs(
    val isWalletOrSettings: Int = -1
) : NavArgs {

        companion object {
                @JvmStatic
                fun fromBundle(bundle: Bundle): MenuFragmentArgs {
                        bundle.classLoader = MenuFragmentArgs::class.java.classLoader
                        val __isWalletOrSettings : Int
                        // A missing key falls back to -1, the same value as the constructor
                        // default, so both ways of building the args agree.
                        if (bundle.containsKey("isWalletOrSettings")) {
                                __isWalletOrSettings = bundle.getInt("isWalletOrSettings")
                        } else {
                                __isWalletOrSettings = -1
                        }
                        return MenuFragmentArgs(__isWalletOrSettings)
                }
        }
}
