/*
 * Extension helpers on Context for resources, the soft keyboard, cached currencies, dark mode,
 * file names and extensions from a Uri, process identity and permission checks. The currency
 * functions form a chain: getCachedCurrencies reads JSON from private preferences once and keeps
 * the parsed list in CachedResources.cachedCurrencies. getCurrencies narrows that list to
 * multi-currency entries, and the lookup functions search only that narrowed list. The Uri helpers
 * send content-scheme Uris to the ContentResolver and treat every other scheme as a filesystem
 * path.
 */
package tj.somon.somontj.extension

import android.app.ActivityManager
import android.app.Service
import android.content.BroadcastReceiver
import android.content.ContentResolver
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.content.res.Configuration
import android.graphics.drawable.Drawable
import android.net.Uri
import android.os.Process
import android.provider.OpenableColumns
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.webkit.MimeTypeMap
import androidx.annotation.ColorInt
import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes
import androidx.core.content.ContextCompat
import com.google.gson.Gson
import java.io.File
import tj.somon.somontj.model.CachedCurrencies
import tj.somon.somontj.model.SimpleCurrencyParams

@ColorInt
fun Context.color(@ColorRes color: Int): Int = ContextCompat.getColor(this, color)

internal fun Context.drawable(@DrawableRes drawable: Int): Drawable? = ContextCompat.getDrawable(this, drawable)

fun Context.showKeyboard(view: View) {
    val inputManager = getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
    inputManager.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT)
}

/**
 * Parses only while CachedResources.cachedCurrencies is null. A missing preference string stores
 * an empty list rather than null, so later calls return the cached value without reading
 * preferences again while it stays non-null.
 */
fun getCachedCurrencies(context: Context): List<SimpleCurrencyParams> {
    if (CachedResources.cachedCurrencies == null) {
        val sharedPreferences = context.getSharedPreferences("currencies_pref_key", Context.MODE_PRIVATE)
        val currenciesJson = sharedPreferences.getString("currencies_key", null)
        val cachedCurrencies = currenciesJson?.run {
            val gson = Gson()
            gson.fromJson(currenciesJson, CachedCurrencies::class.java).currencies
        }

        CachedResources.cachedCurrencies = cachedCurrencies ?: emptyList()
    }

    return CachedResources.cachedCurrencies.orEmpty()
}

fun Context.getCurrencyShortNameById(currencyId: Int): String? {
    // Returns null when no multi-currency entry has this id.
    return getCurrencies().find { it.currencyId == currencyId }?.currencyShortName
}

fun Context.getDefaultCurrencyId(): Int {
    // An entry with a null isDefault counts as not default; -1 is returned when no multi-currency
    // entry is default.
    return getCurrencies().find { it.isDefault ?: false }?.currencyId ?: -1
}

fun Context.getCurrencies(): List<SimpleCurrencyParams> {
    // Entries whose useInMultiCurrency is null or false are dropped.
    return getCachedCurrencies(this).filter { it.useInMultiCurrency ?: false }
}

fun Context.isDarkMode(): Boolean {
    // Masking keeps only the night bits of uiMode, so only UI_MODE_NIGHT_YES yields true.
    val currentNightMode = resources.configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK
    return when (currentNightMode) {
        Configuration.UI_MODE_NIGHT_YES -> true
        Configuration.UI_MODE_NIGHT_NO -> false
        Configuration.UI_MODE_NIGHT_UNDEFINED -> false
        else -> false
    }
}

fun Context.getFileName(uri: Uri): String? {
    return when (uri.scheme) {
        // For other schemes the last path segment is taken, e.g. path /storage/a/b.jpg gives
        // b.jpg; a null path gives null.
        ContentResolver.SCHEME_CONTENT -> getContentFileName(uri)
        else -> uri.path?.let(::File)?.name
    }
}

fun Context.getFileExtension(uri: Uri): String? {
    return when (uri.scheme) {
        ContentResolver.SCHEME_CONTENT -> getContentFileExtension(uri)
        else -> MimeTypeMap.getFileExtensionFromUrl(uri.path?.let(::File).let(Uri::fromFile).toString())
    }
}

/**
 * Any failure turns into null, including an empty cursor where getString throws after moveToFirst
 * returns false, or a missing display-name column. The cursor is closed by use.
 */
private fun Context.getContentFileName(uri: Uri): String? = runCatching {
    contentResolver.query(uri, null, null, null, null)?.use { cursor ->
        cursor.moveToFirst()
        return@use cursor.getString(cursor.getColumnIndexOrThrow(OpenableColumns.DISPLAY_NAME))
    }
}.getOrNull()

private fun Context.getContentFileExtension(uri: Uri): String? = runCatching {
    // Maps the resolver's MIME type to an extension, e.g. image/png to png; failures become null.
    contentResolver.getType(uri).let(MimeTypeMap.getSingleton()::getExtensionFromMimeType)
}.getOrNull()

/**
 * Secondary processes have names that differ from the package name, so they give false, as does a
 * process name that cannot be found.
 */
fun Context.isMainProcess() = packageName == applicationProcessName()

private fun Context.applicationProcessName(): String? {
    val pid = Process.myPid()
    val manager = getSystemService(Service.ACTIVITY_SERVICE) as ActivityManager
    // A null process list gives a null name, so isMainProcess returns false.
    val appProcesses = manager.runningAppProcesses ?: return null
    return appProcesses.find { it.pid == pid }?.processName
}

internal fun Context.isPermissionGranted(permission: String): Boolean {
    return ContextCompat.checkSelfPermission(this, permission) == PackageManager.PERMISSION_GRANTED
}

/**
 * Creates a [BroadcastReceiver] that forwards every received broadcast to [receiver].
 */
inline fun BroadcastReceiver(crossinline receiver: (Context?, Intent?) -> Unit): BroadcastReceiver =
    object : BroadcastReceiver() {
        override fun onReceive(context: Context?, intent: Intent?) {
            receiver(context, intent)
        }
    }
