/*
 * Wraps viewModelScope so ViewModels can start coroutines with shorter calls. launch goes through
 * launchSafe with error and finally callbacks and runs on Dispatchers.Default unless given another
 * context. async passes straight to the standard builder with an empty default context.
 */
package tj.somon.somontj

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.EmptyCoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.async

inline fun ViewModel.launch(
    context: CoroutineContext = Dispatchers.Default,
    noinline onError: (Throwable) -> Unit = { },
    noinline finallyBlock: () -> Unit = { },
    noinline block: suspend CoroutineScope.() -> Unit
): Job {
    return viewModelScope.launchSafe(context, onError, finallyBlock, block = block)
}

inline fun <T> ViewModel.async(
    context: CoroutineContext = EmptyCoroutineContext,
    noinline block: suspend CoroutineScope.() -> T
): Deferred<T> {
    return viewModelScope.async(context = context, block = block)
}
