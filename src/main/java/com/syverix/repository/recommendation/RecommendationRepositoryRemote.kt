/*
 * Declares the raw network calls for user and main recommendations, each taking a query string.
 */
package com.syverix.repository.recommendation

import tj.somon.somontj.model.data.server.response.HomeItemRemote

interface RecommendationRepositoryRemote {

    suspend fun getUserRecommendations(query: String): HomeItemRemote.RecommendationAdsRemote

    suspend fun getMainUserRecommendations(query: String): HomeItemRemote.RecommendationAdsRemote
}
