/*
 * Replaces the router's whole chain with the author flow fragment built from the given author
 * data, so no earlier screen stays beneath it.
 */
package tj.somon.somontj.presentation.listing.author

import com.github.terrakok.cicerone.Router
import com.github.terrakok.cicerone.androidx.FragmentScreen
import javax.inject.Inject
import tj.somon.somontj.ui.listing.AuthorData
import tj.somon.somontj.ui.listing.author.AuthorFlowFragment

/** Starts the author's-ads flow in AuthorActivity. */
class AuthorFlowLauncher @Inject constructor(private val router: Router) {

    fun startAuthorFlow(authorData: AuthorData) {
        router.newRootScreen(FragmentScreen { AuthorFlowFragment.create(authorData) })
    }
}
