/*
 * Builds a new view model factory on each call by passing the creation lambda to providesFactory.
 */
package tj.somon.somontj.extension

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import tj.somon.somontj.presentation.common.providesFactory

private class LazyViewModelFactoryProducer(
    private val createAction: () -> ViewModel
) : () -> ViewModelProvider.Factory {
    override fun invoke(): ViewModelProvider.Factory {
        return providesFactory(createAction)
    }
}
