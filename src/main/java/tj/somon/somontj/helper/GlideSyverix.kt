/*
 * Wraps a Glide RequestManager and can time picture loads for the application's Vigo session. A
 * caller gets an instance through one of the with overloads, which tie Glide's requests to that
 * context, fragment or view, and then calls load. The overload taking a VigoCategory attaches a
 * new VigoGlideRequestListener. That listener measures from its own construction until Glide
 * reports success or failure, then records the time with the URL's host. It returns false so Glide
 * still delivers the result or error to the target as usual.
 */
package tj.somon.somontj.helper

import android.content.Context
import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.os.SystemClock
import android.view.View
import androidx.fragment.app.Fragment
import com.bumptech.glide.Glide
import com.bumptech.glide.RequestBuilder
import com.bumptech.glide.RequestManager
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target
import tj.somon.somontj.Application

/**
 * The app's image loader: Glide's request manager of a screen, whose picture loads can be timed
 * for Vigo (see VigoCategory).
 */
class GlideSyverix private constructor(private val manager: RequestManager) {

    fun load(model: Any?): RequestBuilder<Drawable> = manager.load(model)

    /**
     * The listener is built here, so timing starts when the request is built, not when it runs. A
     * null url still loads and reports an empty host.
     */
    fun load(url: String?, category: VigoCategory): RequestBuilder<Drawable> =
        manager.load(url).listener(VigoGlideRequestListener(url, category))

    fun asDrawable(): RequestBuilder<Drawable> = manager.asDrawable()

    fun asBitmap(): RequestBuilder<Bitmap> = manager.asBitmap()

    fun clear(view: View) = manager.clear(view)

    companion object {
        @JvmStatic
        fun with(context: Context) = GlideSyverix(Glide.with(context))

        @JvmStatic
        fun with(fragment: Fragment) = GlideSyverix(Glide.with(fragment))

        @JvmStatic
        fun with(view: View) = GlideSyverix(Glide.with(view))
    }
}

/** Picture kinds as Vigo counts them. */
enum class VigoCategory(val category: Byte) {
    TEXT(0),
    IMAGE(1),
    IMAGE_PREVIEW(2)
}

/**
 * Reports how long a picture took to load (from this listener's creation) to the Vigo session,
 * when one runs.
 */
class VigoGlideRequestListener @JvmOverloads constructor(
    private val url: String?,
    private val category: VigoCategory = VigoCategory.IMAGE
) : RequestListener<Drawable> {
    private val startTime = SystemClock.elapsedRealtime()

    private val host: String get() = url?.let { android.net.Uri.parse(it).host }.orEmpty()

    /**
     * Milliseconds on the monotonic clock, so wall-clock changes do not skew it; toInt narrows the
     * Long.
     */
    private val elapsed: Int get() = (SystemClock.elapsedRealtime() - startTime).toInt()

    override fun onLoadFailed(e: GlideException?, model: Any?, target: Target<Drawable>, isFirstResource: Boolean): Boolean {
        // The safe calls skip reporting when there is no Application instance or no running
        // session.
        Application.getInstance()?.session?.addErrorApiMeasurement(category.category, elapsed, 0, host)
        return false
    }

    override fun onResourceReady(
        resource: Drawable,
        model: Any,
        target: Target<Drawable>?,
        dataSource: DataSource,
        isFirstResource: Boolean
    ): Boolean {
        Application.getInstance()?.session?.addSuccessApiMeasurement(category.category, elapsed, 0, 0L, host)
        return false
    }
}
