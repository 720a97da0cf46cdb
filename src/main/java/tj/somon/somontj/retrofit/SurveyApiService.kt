package tj.somon.somontj.retrofit

import io.reactivex.Single
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path
import tj.somon.somontj.model.data.server.request.SurveyRequest
import tj.somon.somontj.model.data.server.response.SurveyResponse
import tj.somon.somontj.model.data.server.response.SurveyStepResponse

/** The deactivation survey (`<server>/`): a step is read from and answered to its own path. */
interface SurveyApiService {

    @GET("{path}")
    fun getSurvey(@Path("path", encoded = true) path: String): Single<SurveyResponse>

    @POST("{path}")
    fun saveSurveys(@Path("path", encoded = true) path: String, @Body surveys: List<SurveyRequest>): Single<SurveyStepResponse>
}
