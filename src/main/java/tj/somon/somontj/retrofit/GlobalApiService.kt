package tj.somon.somontj.retrofit

import io.reactivex.Single
import retrofit2.http.POST
import tj.somon.somontj.retrofit.response.DocsVerificationResponse

/** Calls on the server's root (`<server>/`). */
interface GlobalApiService {
    @POST("docs-verification/")
    fun passVerification(): Single<DocsVerificationResponse>
}
