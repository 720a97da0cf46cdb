/*
 * Supplies view model creation extras on demand, using the given producer when present and
 * otherwise the activity's default extras.
 */
package tj.somon.somontj.extension

import androidx.activity.ComponentActivity
import androidx.lifecycle.viewmodel.CreationExtras

private class LazyViewModelExtrasProducer(
    private val extrasProducer: (() -> CreationExtras)?,
    private val activity: ComponentActivity
) : () -> CreationExtras {
    override fun invoke(): CreationExtras {
        return extrasProducer?.invoke() ?: activity.defaultViewModelCreationExtras
    }
}
