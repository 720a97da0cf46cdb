/*
 * Reads an intent extra by key, using the default when the intent, extras or value is missing.
 */
package tj.somon.somontj.extension

import android.app.Activity

class BundleExtraReader<T>(private val key: String, private val defaultValue: Any?) : (Activity) -> T {

    override fun invoke(thisRef: Activity): T {
        return (thisRef.intent
            ?.extras
            ?.get(key)
            ?: defaultValue) as T
    }
}
