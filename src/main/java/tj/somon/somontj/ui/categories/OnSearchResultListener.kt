package tj.somon.somontj.ui.categories

import tj.somon.somontj.ui.filter.AdFilter

/**
 * A flow that takes the filter a search screen ends with.
 */
interface OnSearchResultListener {
    fun handleSearchResult(filter: AdFilter)
}
