package tj.somon.somontj.model.repository.chat

import io.reactivex.Single
import tj.somon.somontj.model.BaseResponse
import tj.somon.somontj.model.chat.ChatScam
import tj.somon.somontj.model.chat.ChatSuggest

/** Suggested chat phrases and complaints about chat partners. */
interface ChatRepository {
    fun getSuggestedList(page: Int): Single<List<ChatSuggest>>
    fun sendComplain(scam: ChatScam): Single<BaseResponse>
}
