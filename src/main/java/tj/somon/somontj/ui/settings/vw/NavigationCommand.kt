package tj.somon.somontj.ui.settings.vw

import android.os.Bundle
import androidx.navigation.NavDirections
import androidx.navigation.NavOptions

/**
 * A navigation step that a view model asks its screen to take on its NavController.
 */
sealed class NavigationCommand {

    data class To(
        val destinationId: Int,
        val args: Bundle? = null,
        val options: NavOptions? = null,
    ) : NavigationCommand() {
        val id: Int get() = destinationId
        val bundle: Bundle? get() = args
    }

    data class Next(val directions: NavDirections) : NavigationCommand()

    object Back : NavigationCommand()
}
