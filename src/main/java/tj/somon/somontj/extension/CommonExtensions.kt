/*
 * Extension and helper functions shared across the app: they reset navigation, show the soft
 * keyboard, put an icon into a hint, ask for notification permission, format prices, hash strings,
 * report request timings to a VigoSession, build video preview URLs, parse versions, convert and
 * measure coordinates, parse error bodies and style advert images. Most of them keep no state.
 * Some work in a set order: focusAndShowKeyboard waits for window focus before showTheKeyboardNow,
 * requestNotificationPermissions falls back to showSnack, and handleResponse sends each response
 * to the success or error helper together with the parsed Process-Time header.
 */
package tj.somon.somontj.extension

import android.Manifest
import android.content.Context
import android.content.Intent
import android.content.res.ColorStateList
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.net.Uri
import android.os.Build
import android.os.SystemClock
import android.provider.Settings
import android.text.Spannable
import android.text.SpannableString
import android.text.style.ImageSpan
import android.view.View
import android.view.ViewTreeObserver
import android.view.inputmethod.InputMethodManager
import android.widget.TextView
import androidx.activity.result.contract.ActivityResultContracts
import androidx.fragment.app.FragmentActivity
import com.cloudinary.Transformation
import com.cloudinary.android.MediaManager
import com.github.terrakok.cicerone.BackTo
import com.github.terrakok.cicerone.Navigator
import com.github.terrakok.cicerone.Replace
import com.github.terrakok.cicerone.Screen
import com.google.android.gms.maps.model.LatLng
import com.google.android.material.imageview.ShapeableImageView
import com.google.android.material.snackbar.Snackbar
import com.google.gson.Gson
import com.syverix.uneguimn.R
import com.mapbox.geojson.Point
import com.mapbox.maps.CoordinateBounds
import java.math.BigDecimal
import java.security.MessageDigest
import java.security.NoSuchAlgorithmException
import java.util.concurrent.TimeUnit
import okhttp3.Headers
import okhttp3.Request
import okhttp3.Response
import retrofit2.HttpException
import tj.somon.somontj.helper.VigoCategory
import tj.somon.somontj.model.AppVersion
import tj.somon.somontj.model.BaseResponse
import tj.somon.somontj.model.Coordinates
import tj.somon.somontj.model.LiteAd
import tj.somon.somontj.model.advert.CloudinaryVideo
import tj.somon.somontj.retrofit.response.LocationArea
import tj.somon.somontj.ui.filter.AdFilter
import tj.somon.somontj.ui.filter.MapRegion
import tj.somon.somontj.util.CustomFormats
import vigo.sdk.VigoSession

/**
 * The name joins the runtime class's simple name and the hash code, for example "Foo_12345", so
 * two instances of one class differ only by hash code.
 */
inline fun <T : Any> T.objectScopeName(): String =
    this::class.java.simpleName + "_" + hashCode()

fun AdFilter.toBuilder(): AdFilter.Builder = AdFilter.Builder().withFilter(this)

fun Navigator.setLaunchScreen(screen: Screen) {
    // BackTo(null) goes back to the root screen, then Replace swaps that root for the given
    // screen, so it is left as the only screen.
    applyCommands(arrayOf(BackTo(null), Replace(screen)))
}

private fun View.showTheKeyboardNow() {
    // The keyboard is shown only if the view actually took focus, and post delays the request
    // until the current UI work is done.
    if (isFocused) {
        post {
            val imm = context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
            imm.showSoftInput(this, InputMethodManager.SHOW_IMPLICIT)
        }
    }
}

fun View.focusAndShowKeyboard() {
    requestFocus()
    // Without window focus the IME request would be ignored, so the listener waits for focus and
    // then removes itself, which makes it run only once.
    if (hasWindowFocus())
        showTheKeyboardNow()
    else
        viewTreeObserver.addOnWindowFocusChangeListener(
            object : ViewTreeObserver.OnWindowFocusChangeListener {
                override fun onWindowFocusChanged(hasFocus: Boolean) {
                    if (hasFocus) {
                        showTheKeyboardNow()
                        viewTreeObserver.removeOnWindowFocusChangeListener(this)
                    }
                }
            }
        )
}

fun TextView.applyHintWithIcon(
    icon: Int,
    hint: String,
    align: Int = ImageSpan.ALIGN_BASELINE
) {
    // ALIGN_CENTER is only supported from Android Q
    val imageSpan = when {
        align == ImageSpan.ALIGN_CENTER && Build.VERSION.SDK_INT < Build.VERSION_CODES.Q -> {
            ImageSpan(this.context, icon, ImageSpan.ALIGN_BOTTOM)
        }
        else -> {
            ImageSpan(this.context, icon, align)
        }
    }
    val sb = SpannableString("   $hint") // arbitrary text, here just white spaces
    // The span covers index 0 only, so the icon replaces the first of the three leading spaces and
    // the other two leave a gap before the hint.
    sb.setSpan(imageSpan, 0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
    this.hint = sb
}

/**
 * Below API 33 nothing happens, because there is no runtime notification permission.
 * registerForActivityResult must run before the activity is started, so this must be called early,
 * for example in onCreate.
 */
fun FragmentActivity.requestNotificationPermissions(view: View) {
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
        val launcher = registerForActivityResult(
            ActivityResultContracts.RequestPermission()
        ) { granted ->
            if (!granted) {
                showSnack(this, view)
            }
        }
        when {
            // When the system reports that a rationale should be shown, the snackbar points the
            // user to settings instead of launching the prompt.
            shouldShowRequestPermissionRationale(Manifest.permission.POST_NOTIFICATIONS) -> {
                showSnack(this, view)
            }
            else -> {
                launcher.launch(Manifest.permission.POST_NOTIFICATIONS)
            }
        }
    }
}

/**
 * The action opens this app's details page in system settings through a "package:" URI, and
 * setDuration replaces LENGTH_LONG with 5000 ms.
 */
private fun showSnack(activity: FragmentActivity, root: View) = Snackbar
    .make(root, R.string.notification_enable_request_info, Snackbar.LENGTH_LONG)
    .setAction(R.string.settings) {
        val intent = Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS).apply {
            addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            data = Uri.fromParts(
                "package",
                activity.packageName,
                null
            )
        }
        activity.startActivity(intent)
    }
    .setDuration(TimeUnit.SECONDS.toMillis(5).toInt())
    .show()

/**
 * A null or empty price gives "". With currencyId -1 the converted format from CustomFormats is
 * used. Any other id gives the decimal-formatted price, a space and the currency's short name, or
 * the converted format if no name is found.
 */
fun convertToPriceConversation(price: BigDecimal?, context: Context, currencyId: Int = -1): String {
    if (price == null) return ""
    val priceString: String?
    priceString = if (price.isNotEmptyPrice()) {
        val formatted: String? = CustomFormats.formatPriceWithConversion(context, price.toDouble())
        if (currencyId == -1) formatted
        else {
            context.getCurrencyShortNameById(currencyId)?.let { currencyName ->
                CustomFormats.getDecimalFormat().format(price) + " " + currencyName
            } ?: formatted
        }
    } else ""

    return priceString ?: ""
}

fun convertToVacancyPriceConversation(
    price: BigDecimal?,
    context: Context,
    description: String,
    currency: Int
): String {
    // The description stands in for a null or empty price. Other prices are formatted with the
    // given currency id.
    if (price == null) return description
    return if (price.isNotEmptyPrice()) {
        convertToPriceConversation(price, context, currency)
    } else description
}

/**
 * Each digest byte is masked with 0xFF to get 0..255 and padded to two hex digits, so byte -1
 * becomes "ff" and byte 10 becomes "0a". The result has 32 characters, or is "" if MD5 is
 * unavailable.
 */
fun String.md5(): String {
    try {
        val instance = MessageDigest.getInstance("MD5")
        instance?.update(this.toByteArray())
        val digest = instance?.digest()
        val sb = StringBuilder()
        digest?.let {
            for (b in it) {
                var h: String = Integer.toHexString(0xFF and b.toInt())
                while (h.length < 2)
                    h = "0$h"
                sb.append(h)
            }
        }
        return sb.toString()
    } catch (e: NoSuchAlgorithmException) {
        e.printStackTrace()
    }
    return ""
}

fun VigoSession.handleResponse(response: Response, startTime: Long) {

    // startTime must come from SystemClock.elapsedRealtime() taken before the request, so
    // processTime is the client-side duration in milliseconds. The server's own time comes
    // separately from the header.
    val processTime = SystemClock.elapsedRealtime() - startTime
    val category = VigoCategory.TEXT.category

    if (response.isSuccessful) handleSuccessResponseForVigo(
        this,
        response,
        response.headers.getProcessTime(),
        category,
        processTime
    )
    else handleResponseErrorForVigo(
        this,
        response,
        response.headers.getProcessTime(),
        category,
        processTime
    )
}

/**
 * A missing header becomes "" and fails to parse, just like a non-numeric one, so both give 0. A
 * value of "120" gives 120.
 */
private fun Headers.getProcessTime(): Int =
    this["Process-Time"].orEmpty().let {
        try {
            Integer.parseInt(it)
        } catch (e: NumberFormatException) {
            0
        }
    }

fun VigoSession.handleTimeOutErrorForVigo(request: Request?) =
    countFailedApiMeasurement(VigoCategory.TEXT.category, request?.url?.host.orEmpty())

private fun handleResponseErrorForVigo(
    session: VigoSession,
    response: Response,
    vigoProcessTime: Int,
    category: Byte,
    processTime: Long
) {
    session.addErrorApiMeasurement(
        category,
        processTime.toInt(),
        vigoProcessTime,
        response.request.url.host
    )
}

private fun handleSuccessResponseForVigo(
    session: VigoSession,
    response: Response,
    vigoProcessTime: Int,
    category: Byte,
    processTime: Long,
) {
    session.addSuccessApiMeasurement(
        category,
        processTime.toInt(),
        vigoProcessTime,
        response.body?.contentLength() ?: 0L,
        response.request.url.host
    )
}

/**
 * A null receiver gives null. Otherwise the URL asks Cloudinary for the video resource with the
 * preview effect at 500x300, delivered as "<id>.jpg".
 */
fun CloudinaryVideo?.getVideoPreview(mediaManager: MediaManager): String? = this?.run {
    mediaManager
        .url()
        .transformation(
            Transformation<Transformation<*>>()
                .effect("preview")
                .width(500)
                .height(300)
        )
        .resourcType("video")
        .publicId(id)
        .generate("$id.jpg")
}

fun String?.toAppVersion(): AppVersion? {
    val parts = this?.split(".") ?: emptyList()
    return try {
        if (parts.size >= 3) {
            AppVersion(
                parts[0].toInt(),
                parts[1].toInt(),
                parts[2].toInt()
            )
        } else {
            null
        }
    } catch (e: NumberFormatException) {
        null
    }
}

fun LocationArea.toLatLng() = LatLng(latitude, longitude)

/**
 * Mapbox Point takes longitude first, unlike LatLng.
 */
fun LocationArea.toMapbox() = Point.fromLngLat(longitude, latitude)

fun LatLng.distanceTo(toPoint: LatLng): Float {
    val distance = FloatArray(1)
    // distanceBetween writes the distance in metres into the first element of the array.
    android.location.Location.distanceBetween(
        latitude,
        longitude,
        toPoint.latitude,
        toPoint.longitude,
        distance
    )
    return distance[0]
}

fun LatLng.toPoint() = Point.fromLngLat(longitude, latitude)

fun Point.distanceTo(toPoint: Point): Float {
    val distance = FloatArray(1)
    android.location.Location.distanceBetween(
        latitude(),
        longitude(),
        toPoint.latitude(),
        toPoint.longitude(),
        distance
    )
    return distance[0]
}

fun CoordinateBounds.toMapRegion(): MapRegion {
    // The order is southwest latitude, southwest longitude, northeast latitude, northeast
    // longitude.
    return MapRegion(
        southwest.latitude(),
        southwest.longitude(),
        northeast.latitude(),
        northeast.longitude()
    )
}

fun Coordinates.toLatLng() = LatLng(latitude, longitude)

fun com.syverix.domain.common.Coordinates.toLatLng() = LatLng(latitude, longitude)

fun parseCustomGalleryUri(data: Intent): List<Uri> {
    // Reads the Uri list under "intent_path", using the typed overload on API 33+ and the
    // deprecated one before. A missing extra gives an empty list.
    return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
        data.getParcelableArrayListExtra("intent_path", Uri::class.java)
    } else {
        @Suppress("DEPRECATION")
        data.getParcelableArrayListExtra<Uri>("intent_path")
    } ?: emptyList()
}

fun Throwable.toBaseResponse(): BaseResponse? {
    // Only an HttpException that has an error body is parsed. Reading string() consumes that body,
    // and any parse failure or other throwable gives null.
    if (this is HttpException) {
        val responseBody = this.response()?.errorBody()
        if (responseBody != null) {
            try {
                val gson = Gson()
                return gson.fromJson(responseBody.string(), BaseResponse::class.java)
            } catch (e: Exception) {
                return null
            }
        }
    }
    return null
}

fun Context.logoBackground(headerColor: String): GradientDrawable {
    val shape = GradientDrawable()
    shape.cornerRadius = this.resources.getDimension(R.dimen.size_2x)
    try {
        // headerColor is expected without '#', for example "FF5722" becomes "#FF5722". Any value
        // that fails to parse falls back to white.
        shape.setColor(Color.parseColor("#$headerColor"))
    } catch (e: Exception) {
        shape.setColor(this.color(R.color.colorWhite))
    }
    return shape
}

fun ShapeableImageView.setAdvertBackground(liteAd: LiteAd) {
    // The "new in stock" label is searched in its own first pass, so it wins over "new to order"
    // when both are present. Labels are matched against localized string resources.
    liteAd.labels.forEach { label ->
        if (label.text == this.resources.getString(R.string.new_in_stock)) {
            this.strokeColor =
                ColorStateList.valueOf(context.color(R.color.new_in_stock_color))
            this.strokeWidth = this.resources.getDimension(R.dimen.size_1dp)
            setBackgroundColor(context.color(R.color.transparent))
            return
        }
    }
    liteAd.labels.forEach { label ->
        if (label.text == this.resources.getString(R.string.new_to_order)) {
            this.strokeColor =
                ColorStateList.valueOf(context.color(R.color.new_to_order_color))
            this.strokeWidth = this.resources.getDimension(R.dimen.size_1dp)
            setBackgroundColor(context.color(R.color.transparent))
            return
        }
    }
    // With no matching label, the stroke is transparent with zero width and the image-shadow
    // background is used.
    this.strokeColor = ColorStateList.valueOf(context.color(R.color.transparent))
    this.strokeWidth = this.resources.getDimension(R.dimen.size_0x)
    setBackgroundColor(context.color(R.color.image_shadow))
}
