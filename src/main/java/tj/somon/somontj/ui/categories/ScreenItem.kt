package tj.somon.somontj.ui.categories

/**
 * A row of the search and main-screen lists; its type picks the holder.
 */
abstract class ScreenItem(val viewType: ScreenItemType)
