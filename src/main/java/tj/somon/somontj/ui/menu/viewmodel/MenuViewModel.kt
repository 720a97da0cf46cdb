/*
 * Holds a FlowRouter and a Cicerone NavigatorHolder; both must be assigned before either is read.
 */
package tj.somon.somontj.ui.menu.viewmodel

import androidx.lifecycle.ViewModel

import com.github.terrakok.cicerone.NavigatorHolder

import tj.somon.somontj.model.system.FlowRouter

class MenuViewModel : ViewModel() {

    lateinit var router: FlowRouter

    lateinit var navigatorHolder: NavigatorHolder
}
