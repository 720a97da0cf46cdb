/*
 * Collects small extension helpers for naming scopes, resetting Cicerone navigation, looking up
 * colors, checking contexts before Glide loads, and formatting dates and prices. It also holds MD5
 * hex hashing and reporting of OkHttp request timings and failures to a VigoSession. Callers of
 * the Vigo helpers read SystemClock.elapsedRealtime before sending a request and pass that reading
 * to handleResponse. The category sent to Vigo comes from the content type.
 */
package tj.somon.somontj.extension

import android.app.Activity
import android.content.Context
import android.os.Build
import android.os.SystemClock

import androidx.annotation.ColorRes
import androidx.core.content.ContextCompat

import java.math.BigDecimal
import java.security.MessageDigest
import java.security.NoSuchAlgorithmException
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

import okhttp3.Request
import okhttp3.Response

import ru.terrakok.cicerone.Navigator
import ru.terrakok.cicerone.android.support.SupportAppScreen
import ru.terrakok.cicerone.commands.BackTo
import ru.terrakok.cicerone.commands.Replace

import tj.somon.somontj.util.CustomFormats

import vigo.sdk.VigoSession

/**
 * Joins the simple class name and hashCode, so two instances get distinct names only when their
 * hash codes differ.
 */
fun Any.objectScopeName(): String {
    return "${this.javaClass.simpleName}_${this.hashCode()}"
}

fun Navigator.setLaunchScreen(screen: SupportAppScreen) {
    // BackTo with null returns to the root screen, then Replace swaps that root for the given
    // screen.
    applyCommands(arrayOf(BackTo(null), Replace(screen)))
}

fun Context.color(@ColorRes colorRes: Int) = ContextCompat.getColor(this, colorRes)

fun Context?.isValidContextForGlide(): Boolean {
    if (this == null) {
        return false
    }

    if (this is Activity) {
        // Activity.isDestroyed exists only from API 17, so older versions check isFinishing alone.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.JELLY_BEAN) {
            if (this.isDestroyed || this.isFinishing) {
                return false
            }
        } else if (this.isFinishing) {
            return false
        }
    }
    return true
}

/**
 * Builds a new formatter on each call, using the device's default locale.
 */
fun Date.formatShortDate(): String = SimpleDateFormat("dd.MM.yy", Locale.getDefault()).format(this)

fun Date.formatShortDateWithTime(): String = SimpleDateFormat("dd.MM.yy HH:mm", Locale.getDefault()).format(this)

fun BigDecimal?.isNotEmptyPrice() : Boolean {
    // Null, zero and negative amounts all count as empty.
    return this != null && this > BigDecimal.ZERO
}

/**
 * Null or non-positive prices give an empty string. Positive ones are formatted by CustomFormats
 * from their Double value.
 */
fun BigDecimal?.convertToListingPrice(context: Context, description: String) : String {
    return this?.run {
        if (this.isNotEmptyPrice()) {
            CustomFormats.formatPriceWithConversion(
                context,
                toDouble()
            )
        } else ""
    }.orEmpty()
}

/**
 * Unlike convertToListingPrice, a null or non-positive price falls back to the given description
 * text.
 */
fun BigDecimal?.convertToVacancyListingPrice(context: Context, description: String) : String {
    return this?.run {
        if (this.isNotEmptyPrice()) {
            CustomFormats.formatPriceWithConversion(
                context,
                toDouble()
            )
        } else description
    } ?: description
}


fun String.md5(): String {
    try {
        val instance: MessageDigest = MessageDigest.getInstance("MD5")
        val digest: ByteArray = instance.digest(this.toByteArray())
        val sb = StringBuilder()
        for (b in digest) {
            // Masking with 0xFF maps the signed byte into 0..255. For example, byte -1 becomes 255
            // and prints "ff" instead of a sign-extended "ffffffff".
            var hexString = Integer.toHexString(b.toInt() and 0xFF)
            // Pad single-digit values with a leading zero
            while (hexString.length < 2) {
                hexString = "0$hexString"
            }
            sb.append(hexString)
        }
        // An MD5 digest is 16 bytes, so the result is 32 lowercase hex characters.
        return sb.toString()
    } catch (e: NoSuchAlgorithmException) {
        e.printStackTrace()
        // If MD5 is unavailable, the caller gets an empty string instead of an exception.
        return ""
    }
}

fun VigoSession.handleResponse(response: Response, startElapsedRealtime: Long) {
    // The difference between the two elapsedRealtime readings is the request duration in
    // milliseconds.
    val elapsedRealtime: Long = SystemClock.elapsedRealtime() - startElapsedRealtime
    // Vigo API category: 3 for image content, 1 for everything else
    val category: Byte =
        if ((response.body?.contentType()?.type ?: "") == "image") 3.toByte() else 1.toByte()
    // isSuccessful is true only for HTTP codes 200 to 299, and every other status is reported as
    // an error measurement.
    if (response.isSuccessful) {
        handleSuccessResponseForVigo(this, response, category, elapsedRealtime)
    } else {
        handleResponseErrorForVigo(this, response, category, elapsedRealtime)
    }
}

fun VigoSession.handleTimeOutErrorForVigo(request: Request?) {
    var category: Byte = 1
    // A timeout has no response, so the category comes from the request body's content type. A
    // missing host is sent as an empty string.
    if (request?.body?.contentType()?.type == "image") {
        category = 3
    }
    this.countFailedApiMeasurement(category, request?.url?.host ?: "")
}

/**
 * Despite its name, startElapsedRealtime receives the already computed duration, which is narrowed
 * to Int when sent.
 */
private fun handleResponseErrorForVigo(
    vigoSession: VigoSession,
    response: Response,
    contentType: Byte,
    startElapsedRealtime: Long
) {
    vigoSession.addErrorApiMeasurement(
        contentType,
        startElapsedRealtime.toInt(),
        0,
        response.request.url.host
    )
}

private fun handleSuccessResponseForVigo(
    vigoSession: VigoSession,
    response: Response,
    contentType: Byte,
    startElapsedRealtime: Long
) {
    vigoSession.addSuccessApiMeasurement(
        contentType,
        startElapsedRealtime.toInt(),
        0,
        response.body?.contentLength() ?: 0,
        response.request.url.host
    )
}
