/*
 * Exposes factory methods for the menu screen's navigation. Each method wraps a fixed action id in
 * an ActionOnlyNavDirections, which carries no arguments. The private constructor leaves the
 * companion functions as the only entry point, and callers pass the result to a NavController.
 */
package tj.somon.somontj.ui.menu

import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import com.syverix.uneguimn.R

public class MenuFragmentDirections private constructor() {
        companion object {
                public fun actionCabinet(): NavDirections =
                        ActionOnlyNavDirections(R.id.actionCabinet)

                public
                fun actionProfile(): NavDirections = ActionOnlyNavDirections(R.id.actionProfile)

                public
                fun actionSettings(): NavDirections = ActionOnlyNavDirections(R.id.actionSettings)

                public
                fun actionPayments(): NavDirections = ActionOnlyNavDirections(R.id.actionPayments)

                public
                fun actionAbout(): NavDirections = ActionOnlyNavDirections(R.id.actionAbout)

                public
                fun actionTopUp(): NavDirections = ActionOnlyNavDirections(R.id.actionTopUp)
        }
}
