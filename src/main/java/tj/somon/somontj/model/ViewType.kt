/*
 * Lists the ways a listing can show ads and reads them from text, ignoring case.
 */
package tj.somon.somontj.model

/** How a listing shows its ads. */
enum class ViewType {
    LINE, CARD, MAP, UNDEFINED;

    companion object {
        /**
         * Returns null for a null name or for text that matches no constant. For example, "card"
         * gives CARD.
         */
        @JvmStatic
        fun from(name: String?): ViewType? = values().firstOrNull { it.name.equals(name, true) }

        /**
         * Returns the default only when from finds nothing.
         */
        @JvmStatic
        fun fromOrDefault(name: String?, default: ViewType): ViewType = from(name) ?: default
    }
}
