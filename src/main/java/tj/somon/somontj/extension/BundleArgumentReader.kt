/*
 * Reads a fragment argument by key, falling back to the default when absent, with an unchecked
 * cast.
 */
package tj.somon.somontj.extension

import androidx.fragment.app.Fragment

class BundleArgumentReader<T>(private val key: String, private val defaultValue: Any?) :
    (Fragment) -> T {

    override fun invoke(thisRef: Fragment): T {
        return (thisRef.arguments?.get(key) ?: defaultValue) as T
    }
}
