package tj.somon.somontj.ui.categories.model

import tj.somon.somontj.model.RecentSearches
import tj.somon.somontj.model.Suggested
import tj.somon.somontj.ui.categories.ScreenItem
import tj.somon.somontj.ui.categories.ScreenItemType

/** A suggested rubric for the typed [query]. */
class SuggestedItem(val query: String, val suggested: Suggested) : ScreenItem(ScreenItemType.SUGGESTED)

/** One of the user's recent searches. */
class RecentSearchItem(val search: RecentSearches) : ScreenItem(ScreenItemType.RECENT_SEARCH)

/** A suggested search text. */
class TitlesItem(val title: String) : ScreenItem(ScreenItemType.TITLES)

/** The line between the suggested texts and the suggested rubrics. */
object SearchDividerItem : ScreenItem(ScreenItemType.DIVIDER)
