/*
 * Wraps the category and item-count endpoints of the API service so callers get typed Rx singles
 * or suspend results. Most Single-returning methods subscribe on the IO scheduler, so the network
 * call runs off the caller's thread.
 */
package tj.somon.somontj.model.repository.categories

import io.reactivex.Single
import javax.inject.Inject
import retrofit2.Response
import tj.somon.somontj.model.Suggested
import tj.somon.somontj.model.data.server.response.CategoryLiteResponse
import tj.somon.somontj.model.data.server.response.CategoryResponse
import tj.somon.somontj.model.data.server.response.CountResponse
import tj.somon.somontj.model.data.server.response.LiteCategoryRemote
import tj.somon.somontj.model.system.SchedulersProvider
import tj.somon.somontj.retrofit.ApiService
import tj.somon.somontj.retrofit.request.FindCategoryIdRequest
import tj.somon.somontj.retrofit.response.FindCategoryIdResponse

class RemoteCategoryRepository @Inject constructor(
    private val api: ApiService,
    private val schedulers: SchedulersProvider
) {
    /**
     * Puts the link into a FindCategoryIdRequest body before sending it.
     */
    fun getCategoryIdByLink(url: String): Single<FindCategoryIdResponse> {
        return api.getCategoryIdByLink(FindCategoryIdRequest(url)).subscribeOn(schedulers.io())
    }

    /**
     * Returns the Retrofit Response itself, not only the list, so callers can check the status and
     * body.
     */
    fun getFullTree(): Single<Response<List<CategoryResponse>>> {
        return api.getFullTree().subscribeOn(schedulers.io())
    }

    fun getLiteTree(): Single<Response<List<CategoryLiteResponse>>> {
        return api.getLiteTree().subscribeOn(schedulers.io())
    }

    suspend fun liteTree(): List<LiteCategoryRemote> = api.liteTree()

    fun getCategoriesByType(type: Int): Single<List<Suggested>> = api.getSimpleItemsTreeByType(type)

    /**
     * Passes both filters through unchanged, nulls included, to the count endpoint.
     */
    fun categoriesCount(city: String?, category: String?): Single<List<CountResponse>> {
        return api.itemsCount(city, category).subscribeOn(schedulers.io())
    }
}
