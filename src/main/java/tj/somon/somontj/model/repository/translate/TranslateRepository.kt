/*
 * Requests translations of an ad description, a chat message or an admin chat message from the API
 * and maps each response to TranslationDescription. Each call subscribes on the io scheduler and
 * delivers its result on the ui scheduler.
 */
package tj.somon.somontj.model.repository.translate

import io.reactivex.Single
import javax.inject.Inject
import tj.somon.somontj.domain.toDomain
import tj.somon.somontj.domain.toRemote
import tj.somon.somontj.domain.translate.ChatTranslateBody
import tj.somon.somontj.domain.translate.TranslationDescription
import tj.somon.somontj.model.data.server.request.AdminChatTranslateRequest
import tj.somon.somontj.model.system.SchedulersProvider
import tj.somon.somontj.retrofit.ApiService

class TranslateRepository @Inject constructor(
    private val apiService: ApiService,
    private val schedulers: SchedulersProvider
) {

    fun translateAdDescription(adId: Int, lang: String): Single<TranslationDescription> {
        return apiService.translateDescription(adId, lang)
            .subscribeOn(schedulers.io())
            .map { it.toDomain() }
            .observeOn(schedulers.ui())
    }

    fun translateChatMessage(lang: String, body: ChatTranslateBody): Single<TranslationDescription> {
        return apiService.translateChatMessage(lang, body.toRemote())
            .subscribeOn(schedulers.io())
            .map { it.toDomain() }
            .observeOn(schedulers.ui())
    }

    fun translateAdminChatMessage(lang: String, id: String): Single<TranslationDescription> {
        // The admin variant sends only the message id, wrapped in a request body, rather than a
        // translated body.
        return apiService.translateAdminChatMessage(lang, AdminChatTranslateRequest(id))
            .subscribeOn(schedulers.io())
            .map { it.toDomain() }
            .observeOn(schedulers.ui())
    }
}
