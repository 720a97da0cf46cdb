package tj.somon.somontj.model.repository

import io.reactivex.Single
import javax.inject.Inject
import tj.somon.somontj.domain.toDomain
import tj.somon.somontj.model.BaseResponse
import tj.somon.somontj.model.Claim
import tj.somon.somontj.retrofit.ApiService
import tj.somon.somontj.retrofit.request.ClaimRequest

class ClaimRepository @Inject constructor(
    private val apiService: ApiService
) {
    fun getClaims(): Single<List<Claim>> =
        apiService.getClaims().map { claims -> claims.map { serverClaim -> serverClaim.toDomain() } }

    /**
     * Only the claim's slug is sent, packed with the free-text reason into a ClaimRequest for the
     * given advert id.
     */
    fun sendClaim(advertId: Int, reason: String, claim: Claim): Single<BaseResponse> =
        apiService.sendClaim(advertId, ClaimRequest(reason, claim.slug))
            .map { baseResponse -> baseResponse.toDomain() }
}
