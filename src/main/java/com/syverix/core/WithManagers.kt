package com.syverix.core

/** A ViewModel whose screen state lives in a UIStateManager. */
interface WithUIStateManager<S> {
    val uiStateM: UIStateManager<S>
}

/** A ViewModel that sends one-off actions through an ActionManager. */
interface WithActionManager<A> {
    val actionM: ActionManager<A>
}
