/*
 * A fun interface, so a lambda can receive each visibility change.
 */
package tj.somon.somontj.presentation.createadvert.base

fun interface OnKeyboardVisibilityListener {
    fun keyboardVisible(visible: Boolean)
}
