package tj.somon.somontj.extension

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.launch

/**
 * Collects this flow into [collector] each time [owner] reaches [state], stopping when it drops below it.
 */
fun <T> Flow<T>.repeatableCollect(
    owner: LifecycleOwner,
    state: Lifecycle.State,
    collector: FlowCollector<T>
) {
    owner.lifecycleScope.launch {
        // Collection is cancelled when the owner drops below state and starts again from the
        // beginning when the owner returns to it.
        owner.repeatOnLifecycle(state) {
            this@repeatableCollect.collect(collector)
        }
    }
}

/** The same as [Flow.repeatableCollect], called on the owner with the flow as argument. */
fun <T> LifecycleOwner.repeatableCollect(state: Lifecycle.State, flow: Flow<T>, collector: FlowCollector<T>) =
    flow.repeatableCollect(this, state, collector)
