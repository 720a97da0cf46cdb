/*
 * Turns each query string into a Retrofit query map, forwards it to the main-screen API service
 * and returns the response unmapped.
 */
package com.syverix.repository.recommendation

import javax.inject.Inject
import tj.somon.somontj.extension.toRetrofitQueryMap
import tj.somon.somontj.model.data.server.response.HomeItemRemote
import tj.somon.somontj.retrofit.MainScreenApiService

class RecommendationRepositoryRemoteImpl @Inject constructor(
    private val mainScreenApiService: MainScreenApiService
) : RecommendationRepositoryRemote {

    override suspend fun getUserRecommendations(query: String): HomeItemRemote.RecommendationAdsRemote {
        // The "?page=N" query built by the repository arrives here and goes through
        // toRetrofitQueryMap before the call.
        return mainScreenApiService.userRecommendations(query.toRetrofitQueryMap())
    }

    override suspend fun getMainUserRecommendations(query: String): HomeItemRemote.RecommendationAdsRemote {
        return mainScreenApiService.recommendations(query.toRetrofitQueryMap())
    }
}
