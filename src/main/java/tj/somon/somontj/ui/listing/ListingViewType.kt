/*
 * Maps the server's view type strings to layouts; from returns LIST for null or unknown strings.
 */
package tj.somon.somontj.ui.listing

enum class ListingViewType(val value: String) {
    LIST("list_regular"),
    GRID("grid_regular"),
    JOB_LIST("list_jobs"),
    JOB_GRID("grid_jobs"),
    GALLERY("gallery");

    companion object {
        fun from(value: String?): ListingViewType {
            return entries.find { it.value == value } ?: LIST
        }
    }
}
