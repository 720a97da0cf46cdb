/*
 * Returns the activity's view model store, read each time it is invoked.
 */
package tj.somon.somontj.extension

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelStore

private class LazyViewModelStoreProducer(
    private val activity: ComponentActivity
) : () -> ViewModelStore {
    override fun invoke() = activity.viewModelStore
}
