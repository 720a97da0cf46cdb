// Stand-in for the maker's com.universal.core.viewmodel helpers: ties an Rx subscription to a ViewModel.
package com.universal.core.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import io.reactivex.disposables.Disposable
import kotlinx.coroutines.Job

/** Disposes the subscription when [viewModel] is cleared (its viewModelScope is cancelled). */
fun Disposable.runInScope(viewModel: ViewModel): Disposable {
    val job = viewModel.viewModelScope.coroutineContext[Job]
    if (job == null || !job.isActive) dispose() else job.invokeOnCompletion { dispose() }
    return this
}
