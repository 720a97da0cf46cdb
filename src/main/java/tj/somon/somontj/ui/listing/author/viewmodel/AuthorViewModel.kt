package tj.somon.somontj.ui.listing.author.viewmodel

import androidx.lifecycle.ViewModel

import com.github.terrakok.cicerone.NavigatorHolder

import tj.somon.somontj.model.system.FlowRouter
import tj.somon.somontj.ui.listing.AuthorData

/**
 * Both lateinit properties throw when read before they are assigned. The author flow sets all
 * three for the author screen.
 */
class AuthorViewModel : ViewModel() {
    lateinit var router: FlowRouter
    lateinit var navigatorHolder: NavigatorHolder
    var authorData: AuthorData? = null

}
