/*
 * Reads a SavedSearchModel fragment argument by key. It uses the default when the argument is
 * absent and throws ClassCastException when another type is stored.
 */
package tj.somon.somontj.ui.favorites

import androidx.fragment.app.Fragment
import tj.somon.somontj.domain.favorites.searches.SavedSearchModel

internal class SavedSearchModelBundleArgument(val key: String, private val default: SavedSearchModel) :
    (Fragment) -> SavedSearchModel {
        override fun invoke(fragment: Fragment): SavedSearchModel {
            // A key present with a null value also yields the default, because get returns null
            // for it.
            val value = fragment.arguments?.get(key) ?: default
            if (value !is SavedSearchModel) {
                throw ClassCastException("Property $key has different class type")
            }
            return value
        }
    }
