/*
 * Wraps ApiService's favourite calls in an injectable interface, so callers can read the stored
 * ids or add or remove one or more advert ids, each as one Rx request.
 */
package tj.somon.somontj.model.repository.favorite.remote

import io.reactivex.Single
import javax.inject.Inject
import retrofit2.Response
import tj.somon.somontj.retrofit.ApiService
import tj.somon.somontj.retrofit.request.FavoriteList
import tj.somon.somontj.retrofit.response.FavoriteEntity

/** The user's favourite adverts as the server keeps them. */
interface RemoteFavoriteRepository {
    fun favoriteIds(): Single<List<Int>>
    fun addFavorite(vararg ids: Int): Single<Response<FavoriteEntity>>
    fun removeFavorite(vararg ids: Int): Single<Response<FavoriteEntity>>
}

class RemoteFavoriteRepositoryImpl @Inject constructor(private val api: ApiService) : RemoteFavoriteRepository {
    override fun favoriteIds(): Single<List<Int>> = api.favoritesId(1)

    /**
     * The vararg is spread into a single FavoriteList, so several adverts go in one request, and a
     * call with no ids sends an empty list.
     */
    override fun addFavorite(vararg ids: Int): Single<Response<FavoriteEntity>> = api.addToFavorites(FavoriteList(*ids))

    override fun removeFavorite(vararg ids: Int): Single<Response<FavoriteEntity>> = api.removeFavorites(FavoriteList(*ids))
}
