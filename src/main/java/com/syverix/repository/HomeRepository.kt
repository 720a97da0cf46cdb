/*
 * Contract for loading the home page, then further recommendation ads page by cursor.
 */
package com.syverix.repository

import tj.somon.somontj.ui.home.HomeInfo
import tj.somon.somontj.ui.home.HomeItem

interface HomeRepository {
    suspend fun mainItems(): HomeInfo

    suspend fun moreItems(cursor: String = "") : HomeItem.RecommendationAds
}
