/*
 * One radio option: id serves as the button's view id and tag, and nameRes is used when nonzero,
 * else name.
 */
package tj.somon.somontj.ui.personal.deactivateadvert.view

data class RadioData(
    val id: Int,
    val nameRes: Int = 0,
    val name: String = ""
)
