/*
 * Coroutine builders that catch failures inside the block instead of letting them reach the scope.
 * Cancellation is rethrown so it still propagates, other throwables go to onError, and
 * finallyBlock runs in every case.
 */
package tj.somon.somontj

import java.util.concurrent.CancellationException
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.async
import kotlinx.coroutines.launch
import timber.log.Timber

fun CoroutineScope.launchSafe(
    context: CoroutineContext = Dispatchers.Default,
    onError: (Throwable) -> Unit = {},
    finallyBlock: () -> Unit = {},
    start: CoroutineStart = CoroutineStart.DEFAULT,
    block: suspend CoroutineScope.() -> Unit
): Job = launch(context, start) {
    try {
        block()
    } catch (e: CancellationException) {
        // Rethrowing keeps cancellation working; catching it would let a cancelled coroutine end
        // as if it had completed.
        throw e
    } catch (e: Throwable) {
        // Only launchSafe logs; asyncSafe hands the error to onError alone.
        Timber.tag("launchSafe").e(e)
        onError(e)
    } finally {
        finallyBlock()
    }
}

// Yields null when the block fails with anything other than cancellation
fun <T> CoroutineScope.asyncSafe(
    context: CoroutineContext = Dispatchers.Default,
    onError: (Throwable) -> Unit = {},
    finallyBlock: () -> Unit = {},
    start: CoroutineStart = CoroutineStart.DEFAULT,
    block: suspend CoroutineScope.() -> T
): Deferred<T?> = async(context, start) {
    try {
        block()
    } catch (e: CancellationException) {
        throw e
    } catch (e: Throwable) {
        onError(e)
        // This null becomes the Deferred's result, so await returns null instead of throwing.
        null
    } finally {
        finallyBlock()
    }
}
