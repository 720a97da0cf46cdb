/*
 * Adapts a ViewModel-creating lambda into a ViewModelProvider.Factory that ignores the requested
 * class and returns the lambda's result.
 */
package tj.somon.somontj.presentation.common

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

fun providesFactory(createAction: () -> ViewModel): ViewModelProvider.Factory = object : ViewModelProvider.Factory {
    // The cast is unchecked, so if the lambda builds a different ViewModel type than requested,
    // the failure surfaces later as a ClassCastException where the caller uses the result.
    @Suppress("UNCHECKED_CAST")
    override fun <VM : ViewModel> create(modelClass: Class<VM>): VM = createAction() as VM
}
