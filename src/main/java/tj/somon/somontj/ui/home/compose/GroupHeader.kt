/*
 * Holds one section heading's title, whether an arrow is shown, and an untyped payload.
 */
package tj.somon.somontj.ui.home.compose

data class GroupHeader(
    val title: String,
    val isShowArrow: Boolean = true,
    val data: Any? = null,
)
