/*
 * Two removal modes, plus a check whether a string names the remove mode.
 */
package tj.somon.somontj.ui.personal.detail

enum class RemoveType {
    TYPE_REMOVE, TYPE_HIDE;

    companion object {
        /**
         * Exact, case-sensitive match, so "TYPE_REMOVE" is true and "type_remove" or "TYPE_HIDE"
         * is false.
         */
        fun String.isRemoveType(): Boolean = this == TYPE_REMOVE.name
    }
}
