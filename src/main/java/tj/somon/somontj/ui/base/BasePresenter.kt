package tj.somon.somontj.ui.base

/**
 * Marks a presenter of the views of type V.
 */
interface BasePresenter<V>
