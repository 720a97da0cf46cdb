/*
 * Builds property delegates that read Activity intent extras or Fragment arguments by key. Each
 * falls back to a default value and checks the stored value's type against the reified type
 * parameter.
 */
package tj.somon.somontj.extension

import android.app.Activity
import android.os.Bundle

import androidx.fragment.app.Fragment

import kotlin.properties.ReadWriteProperty

inline fun <reified T> extra(key: String, defaultValue: T? = null): ReadWriteProperty<Activity, T> =
    BundleExtractorDelegate { thisRef: Activity ->
        extractFromBundle(thisRef.intent?.extras, key, defaultValue)
    }

inline fun <reified T> argument(key: String, defaultValue: T? = null): ReadWriteProperty<Fragment, T> =
    BundleExtractorDelegate { thisRef: Fragment ->
        extractFromBundle(thisRef.arguments, key, defaultValue)
    }

inline fun <reified T> extractFromBundle(bundle: Bundle?, key: String, defaultValue: T? = null): T {
    // A missing bundle, a missing key or a null entry all fall back to defaultValue.
    val property = bundle?.get(key) ?: defaultValue
    if (property is T?) {
        return property as T
    } else {
        throw ClassCastException("Property $key has different class type")
    }
}
