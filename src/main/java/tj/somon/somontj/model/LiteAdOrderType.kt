/*
 * Ad order filters keyed by server strings, where unknown keys fall back to NONE, the only value
 * that hides the order.
 */
package tj.somon.somontj.model

enum class LiteAdOrderType(val key: String) {
    NONE(""),
    USED("used"),
    NEW("new"),
    ALL("all");

    fun isShownOrder(): Boolean = this != NONE

    companion object {
        fun getOrder(key: String) = LiteAdOrderType.values().find { it.key == key } ?: NONE
    }
}
