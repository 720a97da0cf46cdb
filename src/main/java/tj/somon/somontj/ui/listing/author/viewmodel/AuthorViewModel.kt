package tj.somon.somontj.ui.listing.author.viewmodel

import androidx.lifecycle.ViewModel

import com.github.terrakok.cicerone.NavigatorHolder

import tj.somon.somontj.model.system.FlowRouter

/**
 * Both properties are lateinit, so reading either before it is assigned throws.
 */
class AuthorViewModel : ViewModel() {
    lateinit var router: FlowRouter
    lateinit var navigatorHolder: NavigatorHolder

}
