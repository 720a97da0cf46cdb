/*
 * Declares the data source for a user's own listings: counts per status as an Rx Single, plus
 * suspend calls that return a page of listings and income.
 */
package tj.somon.somontj.domain.personal

import io.reactivex.Single
import tj.somon.somontj.model.personal.Income
import tj.somon.somontj.model.personal.MyAds

interface PersonalRepository {

    fun countsByStatusRx(): Single<Map<String, @JvmSuppressWildcards Int>>

    suspend fun myAdvertises(
        pageSize: Int,
        page: Int,
        status: Int?,
        loadedCount: Int?
    ): MyAds

    suspend fun income(): Income?
}
