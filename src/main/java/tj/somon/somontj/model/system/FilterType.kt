/*
 * Maps the server's filter-type strings to enum constants.
 */
package tj.somon.somontj.model.system

enum class FilterType(val type: String) {
    OPTIONS_RANGE("options_range"),
    RANGE("range"),
    SINGLE_CHOICE("single_choice"),
    MULTIPLE_CHOICE("multiple_choice"),
    SORTING("sorting"),
    INPUT("input"),
    FILTER("filter");

    companion object {
        /**
         * Null or any unmatched string gives FILTER instead of failing.
         */
        @JvmStatic
        fun getType(type: String?): FilterType = values().firstOrNull { it.type == type } ?: FILTER
    }
}
