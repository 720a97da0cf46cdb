/*
 * Small extension helpers for parsing, null defaults, decryption, query-map building, Realm list
 * filling and number formatting. Each function stands alone and shares no state with the others.
 */
package tj.somon.somontj.extension

import android.net.Uri
import com.universal.core.retrofit2.SpecialRetrofitMap
import io.realm.RealmList
import java.nio.charset.StandardCharsets
import java.text.DecimalFormat
import java.text.DecimalFormatSymbols
import java.util.Base64
import java.util.Locale
import javax.crypto.Cipher
import javax.crypto.spec.SecretKeySpec
import timber.log.Timber

/**
 * Yields the parsed number only when it is a non-negative integer, so "12" gives 12 while "-1",
 * "abc" and null all give null.
 */
fun appCode(version: String?) = version?.toIntOrNull()?.takeIf { it >= 0 }

fun Boolean?.orDefault(default: Boolean = false) = this ?: default

fun Int?.orDefault(default: Int = 0) = this ?: default

fun Float?.orDefault(default: Float) = this ?: default

fun Double?.orDefault(default: Double = 0.0) = this ?: default

/**
 * Returns null for a null receiver and for any failure, such as a bad key length, bad Base64 or
 * bad padding, which is logged instead of thrown.
 */
fun String?.decryptAES(key: String): String? {
    if (this == null) return null
    return try {
        val cipher = Cipher.getInstance("AES/ECB/PKCS7Padding")
        val secretKey = SecretKeySpec(key.toByteArray(), "AES")
        cipher.init(Cipher.DECRYPT_MODE, secretKey)
        // The receiver is read as URL-safe Base64, not standard Base64, before it is decrypted.
        val decoded: ByteArray = Base64.getUrlDecoder().decode(toByteArray(StandardCharsets.UTF_8))
        String(cipher.doFinal(decoded))
    } catch (exception: Exception) {
        Timber.e(exception)
        null
    }
}

fun String.toRetrofitQueryMap(): SpecialRetrofitMap {
    val uri = Uri.parse(this)
    val attrs = uri.queryParameterNames
    // Every query name maps to all of its values, so "?a=1&a=2" gives a -> [1, 2] rather than
    // keeping only the last value.
    val queryMap = attrs.associateWith { attrKey -> uri.getQueryParameters(attrKey).orEmpty() }
    return SpecialRetrofitMap(queryMap)
}

/**
 * Fills a new RealmList with the receiver's elements, keeping their order.
 */
fun <E> List<E>.toRealList(): RealmList<E> = RealmList<E>().apply { addAll(this@toRealList) }

fun Int.formatThousands(): String {
    // Grouping starts at five digits, so 9999 stays "9999" while 12345 becomes "12 345"; negative
    // values are never grouped.
    return if (this >= 10_000) {
        val symbols = DecimalFormatSymbols(Locale.US)
        symbols.groupingSeparator = ' '
        DecimalFormat("#,###", symbols).format(this)
    } else {
        this.toString()
    }
}

// Strings made only of zeros (or empty) become null
fun String?.normalizeZeroString(): String? =
        if (this == null || any { it != '0' }) this else null
