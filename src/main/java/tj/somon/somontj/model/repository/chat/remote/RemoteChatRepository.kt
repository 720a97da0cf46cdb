/*
 * Retrofit declarations of the chat endpoints; each call yields a Single that emits the parsed
 * server answer once.
 */
package tj.somon.somontj.model.repository.chat.remote

import io.reactivex.Single
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query
import tj.somon.somontj.domain.remote.BaseResponseRemote
import tj.somon.somontj.model.data.server.response.ChatScamRemote
import tj.somon.somontj.model.data.server.response.ChatSuggestRemote

/** The chat's server calls (`<server>/[<lang>/]api/<version>/`). */
interface RemoteChatRepository {
    /**
     * Fetches one page of suggested phrases, with the page number sent in the query string.
     */
    @GET("messenger/suggestions/")
    fun getSuggestedList(@Query("page") page: Int): Single<List<ChatSuggestRemote>>

    @POST("messenger/scam/")
    fun sendComplain(@Body scam: ChatScamRemote): Single<BaseResponseRemote>
}
