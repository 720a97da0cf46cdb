/*
 * Converts chat data between its remote and domain forms. Results from the remote repository are
 * mapped into domain objects, and then applySchedulers from BaseRepository is applied to the
 * Single.
 */
package tj.somon.somontj.model.repository.chat

import io.reactivex.Single
import javax.inject.Inject
import tj.somon.somontj.domain.toDomain
import tj.somon.somontj.domain.toRemote
import tj.somon.somontj.model.BaseResponse
import tj.somon.somontj.model.chat.ChatScam
import tj.somon.somontj.model.chat.ChatSuggest
import tj.somon.somontj.model.repository.BaseRepository
import tj.somon.somontj.model.repository.chat.remote.RemoteChatRepository
import tj.somon.somontj.model.system.SchedulersProvider

class ChatRepositoryImpl @Inject constructor(
    schedulers: SchedulersProvider,
    private val remoteRepository: RemoteChatRepository
) : BaseRepository(schedulers), ChatRepository {

    /**
     * Maps each element of the page's response list, so the result keeps the server's order and
     * size.
     */
    override fun getSuggestedList(page: Int): Single<List<ChatSuggest>> {
        return remoteRepository.getSuggestedList(page).map { response ->
            response.map { it.toDomain() }
        }.applySchedulers()
    }

    /**
     * The scam goes out in its remote form, and the reply comes back as a domain object.
     */
    override fun sendComplain(scam: ChatScam): Single<BaseResponse> {
        return remoteRepository.sendComplain(scam.toRemote())
            .map { it.toDomain() }
            .applySchedulers()
    }
}
