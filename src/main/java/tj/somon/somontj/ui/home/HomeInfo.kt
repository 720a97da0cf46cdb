/*
 * Home-screen state holding the count texts and the item list.
 */
package tj.somon.somontj.ui.home

data class HomeInfo(
    val advertsCount: String = "",
    val advertsCountLabel: String = "",
    val items: List<HomeItem> = listOf(),
) {
    /**
     * True whenever items is empty, whatever the count strings hold.
     */
    val isEmpty: Boolean
        get() = items.isEmpty()
}
