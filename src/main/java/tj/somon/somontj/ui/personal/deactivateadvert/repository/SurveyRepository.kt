/*
 * Contract for an advert's survey: fetch it, then submit a list of answers, each call giving one
 * RxJava Single result.
 */
package tj.somon.somontj.ui.personal.deactivateadvert.repository

import io.reactivex.Single

import tj.somon.somontj.model.data.server.request.SurveyRequest
import tj.somon.somontj.model.data.server.response.SurveyResponse
import tj.somon.somontj.model.data.server.response.SurveyStepResponse

interface SurveyRepository {
    fun getSurvey(advertId: String): Single<SurveyResponse>
    fun saveSurveys(advertId: String, surveys: List<SurveyRequest>): Single<SurveyStepResponse>
}
