package tj.somon.somontj.domain.my.advert.repository

import com.cloudinary.android.MediaManager
import com.cloudinary.android.callback.ErrorInfo
import com.cloudinary.android.callback.UploadCallback
import io.reactivex.ObservableEmitter
import tj.somon.somontj.domain.remote.CloudinaryVideoRemote

/**
 * Follows the upload that starts after this callback was registered: reports its progress in
 * percent, then the stored video, and unregisters itself when the upload ends.
 */
class SimpleUploadCallback(
    private val publicId: String,
    private val emitter: ObservableEmitter<CloudinaryVideoRemote>
) : UploadCallback {
    private var requestId: String? = null

    private fun isMine(id: String) = id == requestId

    override fun onStart(requestId: String) {
        if (this.requestId == null) this.requestId = requestId
    }

    override fun onProgress(requestId: String, bytes: Long, totalBytes: Long) {
        if (!isMine(requestId) || totalBytes <= 0) return
        emitter.onNext(CloudinaryVideoRemote(publicId, "", 0.0, (bytes * 100 / totalBytes).toInt()))
    }

    override fun onSuccess(requestId: String, resultData: Map<*, *>) {
        if (!isMine(requestId)) return
        MediaManager.get().unregisterCallback(this)
        emitter.onNext(
            CloudinaryVideoRemote(
                resultData["public_id"]?.toString() ?: publicId,
                resultData["format"]?.toString().orEmpty(),
                (resultData["duration"] as? Number)?.toDouble() ?: 0.0,
                100
            )
        )
        emitter.onComplete()
    }

    override fun onError(requestId: String, error: ErrorInfo) {
        if (!isMine(requestId)) return
        MediaManager.get().unregisterCallback(this)
        emitter.onError(IllegalStateException(error.description))
    }

    /** A rescheduled upload reports again through onStart and onProgress when it runs. */
    override fun onReschedule(requestId: String, error: ErrorInfo) = Unit
}
