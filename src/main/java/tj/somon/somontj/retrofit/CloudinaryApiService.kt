/*
 * Retrofit endpoints that ask the server for a Cloudinary upload signature and ask it to delete an
 * uploaded video. Each one posts a JSON body and delivers a single reply as an RxJava Single.
 */
package tj.somon.somontj.retrofit

import io.reactivex.Single
import retrofit2.http.Body
import retrofit2.http.POST
import tj.somon.somontj.domain.remote.CloudinarySignatureRemote
import tj.somon.somontj.domain.remote.CloudinarySignatureRequestRemote
import tj.somon.somontj.domain.remote.DeleteVideoRequestRemote

/** Signs uploads of advert videos to Cloudinary and removes them. */
interface CloudinaryApiService {
    /**
     * The path has no leading slash, so Retrofit resolves it relative to the service's base URL.
     */
    @POST("items/cloudinary/signature/")
    fun getSignature(@Body request: CloudinarySignatureRequestRemote): Single<CloudinarySignatureRemote>

    @POST("items/cloudinary/delete/")
    fun deleteCloudinaryVideo(@Body request: DeleteVideoRequestRemote): Single<Unit>
}
