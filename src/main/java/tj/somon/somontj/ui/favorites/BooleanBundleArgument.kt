/*
 * Reads a Boolean fragment argument by key, using the default when the argument is absent, and
 * throws ClassCastException for any other stored type.
 */
package tj.somon.somontj.ui.favorites

import androidx.fragment.app.Fragment

internal class BooleanBundleArgument(val key: String, private val default: Boolean) : (Fragment) -> Boolean {

    override fun invoke(fragment: Fragment): Boolean {
        val value = fragment.arguments?.get(key) ?: default
        if (value !is Boolean) {
            throw ClassCastException("Property $key has different class type")
        }
        return value
    }
}
