package tj.somon.somontj.ui.menu

import tj.somon.somontj.ui.global.BaseFragment

/**
 * Base of the Moxy screens that Hilt injects: the global base with its disposables and the pending
 * deep-link and push targets.
 */
abstract class MvpHiltFragment : BaseFragment()
