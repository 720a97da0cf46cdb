/*
 * Uploads videos to Cloudinary with a signature fetched from the app's API, and deletes them
 * through that API. uploadVideo first requests a signature for publicId and timestamp, then
 * dispatches a signed upload. Results reach the stream only through the SimpleUploadCallback bound
 * to the emitter, not from dispatch. The same publicId and timestamp go into both the signature
 * request and the upload options, because a signed upload must repeat the signed parameters.
 */
package tj.somon.somontj.domain.my.advert.repository

import android.net.Uri

import com.cloudinary.android.MediaManager

import io.reactivex.Observable
import io.reactivex.Single

import javax.inject.Inject

import tj.somon.somontj.domain.remote.CloudinarySignatureRequestRemote
import tj.somon.somontj.domain.remote.CloudinaryVideoRemote
import tj.somon.somontj.domain.remote.DeleteVideoRequestRemote
import tj.somon.somontj.retrofit.CloudinaryApiService

class CloudinaryRepositoryImpl @Inject constructor(
    private val apiService: CloudinaryApiService,
) : CloudinaryRepository {

    /**
     * MediaManager.get() is read once at construction, so the Cloudinary media manager must be
     * initialised before this class is built.
     */
    private val manager = MediaManager.get()

    override fun uploadVideo(
        fileUri: Uri,
        apiKey: String,
        publicId: String,
        timestamp: Long,
    ): Observable<CloudinaryVideoRemote> = apiService.getSignature(
        CloudinarySignatureRequestRemote(publicId, timestamp)
    )
        .toObservable()
        .flatMap { remote ->
            Observable.create<CloudinaryVideoRemote> { emitter ->
                manager.registerCallback(
                    SimpleUploadCallback(
                        publicId,
                        emitter,
                    )
                )
                manager.upload(fileUri)
                    .options(
                        mapOf(
                            "api_key" to apiKey,
                            "resource_type" to "video",
                            "signature" to (remote.signature ?: ""),
                            "public_id" to publicId,
                            "timestamp" to timestamp.toString(),
                            "eager" to "q_80",
                        )
                    )
                    .dispatch()
            }
        }

    override fun deleteVideo(publicId: String): Single<Unit> {
        return apiService.deleteCloudinaryVideo(
            DeleteVideoRequestRemote(publicId)
        )
    }
}
