/*
 * uploadVideo returns an Observable, so callers must expect several emissions before completion.
 * deleteVideo gives a Single of Unit when it ends.
 */
package tj.somon.somontj.domain.my.advert.repository

import android.net.Uri
import io.reactivex.Observable
import io.reactivex.Single
import tj.somon.somontj.domain.remote.CloudinaryVideoRemote

/** Videos of adverts kept at Cloudinary. */
interface CloudinaryRepository {
    fun uploadVideo(fileUri: Uri, apiKey: String, publicId: String, timestamp: Long): Observable<CloudinaryVideoRemote>
    fun deleteVideo(publicId: String): Single<Unit>
}
