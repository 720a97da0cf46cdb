package tj.somon.somontj.presentation.main

import moxy.MvpView

/** The main screen; MainPresenter only refreshes data and shows nothing itself. */
interface MainView : MvpView
