/*
 * Row callbacks: open results or unsubscribe with the whole model, delete by search id.
 */
package tj.somon.somontj.ui.favorites.search.adapter

import tj.somon.somontj.domain.favorites.searches.SavedSearchModel

interface SavedSearchListener {
    fun onShowAdsClicked(model: SavedSearchModel)
    fun onUnSubscribeClicked(model: SavedSearchModel)
    fun onDeleteSavedSearchClicked(id: Int)
}
