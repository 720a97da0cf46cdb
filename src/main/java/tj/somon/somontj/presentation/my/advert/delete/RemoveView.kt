package tj.somon.somontj.presentation.my.advert.delete

import moxy.MvpView

/**
 * View of the remove flow's first screen. The presenter drives navigation through its router and
 * sends the view no commands.
 */
interface RemoveView : MvpView
