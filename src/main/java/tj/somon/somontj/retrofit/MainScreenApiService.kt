/*
 * Suspend Retrofit endpoints for the home feed. One returns the whole page, and two return
 * recommendation blocks with each query map entry appended as a URL parameter.
 */
package tj.somon.somontj.retrofit

import retrofit2.http.GET
import retrofit2.http.QueryMap
import tj.somon.somontj.model.data.server.response.HomeItemRemote
import tj.somon.somontj.model.data.server.response.HomePageRemote

/** The home feed (`<server>/[<lang>/]api/`). */
interface MainScreenApiService {
    /**
     * The relative "v2/..." path resolves under the service's base URL.
     */
    @GET("v2/apps/main-page/")
    suspend fun mainPage(): HomePageRemote

    @GET("v2/apps/user-recommendations/")
    suspend fun userRecommendations(@QueryMap query: Map<String, String>): HomeItemRemote.RecommendationAdsRemote

    @GET("v2/apps/recommendations/")
    suspend fun recommendations(@QueryMap query: Map<String, String>): HomeItemRemote.RecommendationAdsRemote
}
