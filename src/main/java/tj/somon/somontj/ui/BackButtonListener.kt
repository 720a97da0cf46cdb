package tj.somon.somontj.ui

/**
 * A screen that handles the back press itself; returns true when it consumed the press.
 */
interface BackButtonListener {
    fun onBackPressed(): Boolean
}
