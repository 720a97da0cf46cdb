/*
 * Reads a Long fragment argument by key, using the default when it is absent. A value stored as
 * Int throws ClassCastException rather than being widened.
 */
package tj.somon.somontj.ui.favorites

import androidx.fragment.app.Fragment

internal class LongBundleArgument(private val key: String, private val default: Long) : (Fragment) -> Long {

    override fun invoke(fragment: Fragment): Long {
        val value = fragment.arguments?.get(key) ?: default
        if (value !is Long) {
            throw ClassCastException("Property $key has different class type")
        }
        return value
    }
}
