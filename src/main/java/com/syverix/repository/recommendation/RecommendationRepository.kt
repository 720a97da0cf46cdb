/*
 * Declares suspend calls that load recommended ads, either by page number or by a raw query
 * string.
 */
package com.syverix.repository.recommendation

import tj.somon.somontj.ui.home.HomeItem

interface RecommendationRepository {

    suspend fun getUserRecommendations(page: Int): HomeItem.RecommendationAds

    suspend fun getMainUserRecommendations(query: String): HomeItem.RecommendationAds
}
