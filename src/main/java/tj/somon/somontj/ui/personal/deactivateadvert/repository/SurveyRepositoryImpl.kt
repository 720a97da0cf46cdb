/*
 * Wraps the survey API service for the survey repository: each method forwards its arguments
 * unchanged and adds only the scheduler switch, so callers can subscribe from the UI without any
 * threading of their own.
 */
package tj.somon.somontj.ui.personal.deactivateadvert.repository

import io.reactivex.Single
import javax.inject.Inject
import tj.somon.somontj.model.data.server.request.SurveyRequest
import tj.somon.somontj.model.data.server.response.SurveyResponse
import tj.somon.somontj.model.data.server.response.SurveyStepResponse
import tj.somon.somontj.model.system.SchedulersProvider
import tj.somon.somontj.retrofit.SurveyApiService

/** Fetches on the io scheduler and delivers on the ui scheduler. */
class SurveyRepositoryImpl @Inject constructor(
    private val apiService: SurveyApiService,
    private val schedulers: SchedulersProvider,
) : SurveyRepository {

    /**
     * Returns the survey of the given advert; an error from the service is also delivered on the
     * ui scheduler.
     */
    override fun getSurvey(advertId: String): Single<SurveyResponse> =
        apiService.getSurvey(advertId).subscribeOn(schedulers.io()).observeOn(schedulers.ui())

    /**
     * Sends the whole list of answered steps in one call, unchanged, and returns the service's
     * step response.
     */
    override fun saveSurveys(advertId: String, surveys: List<SurveyRequest>): Single<SurveyStepResponse> =
        apiService.saveSurveys(advertId, surveys).subscribeOn(schedulers.io()).observeOn(schedulers.ui())
}
