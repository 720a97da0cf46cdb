/*
 * Builds GeoPointViewModel for the activity by pulling GeoPointArgs out of its launch intent and
 * passing them to the factory injected into the activity.
 */
package tj.somon.somontj.ui.geopoint

import android.os.Build
import android.os.Parcelable
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import tj.somon.somontj.ui.geopoint.util.GeoPointArgs
import tj.somon.somontj.ui.geopoint.viewmodel.GeoPointViewModel

class GeoPointMapActivityViewModelFactory(
    private val activity: GeoPointMapActivity
) : ViewModelProvider.Factory {
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        val intent = activity.intent
        val name = GeoPointArgs::class.java.name
        // The typed overload only exists from API 33 on
        val args: GeoPointArgs? = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            intent.getParcelableExtra(name, GeoPointArgs::class.java)
        } else {
            @Suppress("DEPRECATION")
            intent.getParcelableExtra<Parcelable>(name) as? GeoPointArgs
        }
        // Throws IllegalArgumentException when the extra is missing or is not a GeoPointArgs.
        val model: GeoPointViewModel = activity.factory.create(requireNotNull(args))
        // Whatever class is requested, a GeoPointViewModel is returned; this holds only because
        // the activity asks for that type alone.
        @Suppress("UNCHECKED_CAST")
        return model as T
    }
}
