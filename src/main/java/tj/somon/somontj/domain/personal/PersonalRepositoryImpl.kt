package tj.somon.somontj.domain.personal

import com.syverix.network.api.StaticVersionApiService
import io.reactivex.Single
import javax.inject.Inject
import tj.somon.somontj.domain.toDomain
import tj.somon.somontj.model.personal.Income
import tj.somon.somontj.model.personal.MyAds
import tj.somon.somontj.retrofit.ApiService

class PersonalRepositoryImpl @Inject constructor(
    private val apiService: ApiService,
    private val staticVersionApiService: StaticVersionApiService
) : PersonalRepository {

    override fun countsByStatusRx(): Single<Map<String, Int>> {
        return apiService.countsByStatusRx()
    }

    override suspend fun myAdvertises(
        pageSize: Int,
        page: Int,
        status: Int?,
        loadedCount: Int?
    ): MyAds {
        // The fourth argument is always the fixed string "light", so callers cannot choose it.
        return apiService.myAdvertises(
            pageSize,
            page,
            status,
            "light",
            loadedCount
        ).toDomain()
    }

    override suspend fun income(): Income? {
        // Income comes from the static-version service, not apiService, and the declared return
        // type allows a null result.
        return staticVersionApiService.income().toDomain()
    }
}
