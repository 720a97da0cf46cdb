/*
 * Creates the map screen's view model by taking MapPointInfo from the fragment's arguments and
 * passing it to the fragment's injected assisted factory, whatever view model class is requested.
 */
package tj.somon.somontj.newproject.presentation.map

import android.os.Build
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

class FragmentViewModelFactory(private val fragment: MapPointFragment) : ViewModelProvider.Factory {
    @Suppress("UNCHECKED_CAST")
    override fun <VM : ViewModel> create(modelClass: Class<VM>): VM {
        val factory = fragment.factory
        val arguments = fragment.arguments
        val info: MapPointInfo? = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            arguments?.getParcelable(MapPointInfo::class.java.name, MapPointInfo::class.java)
        } else {
            @Suppress("DEPRECATION")
            arguments?.getParcelable<MapPointInfo>(MapPointInfo::class.java.name) as MapPointInfo?
        }
        // Fails with IllegalArgumentException if the arguments hold no MapPointInfo under its
        // class name.
        return factory.create(requireNotNull(info)) as VM
    }
}
