/*
 * Tracks whether the app process is at least STARTED, exposing it as a read-only StateFlow that is
 * created lazily on first access and kept current by a lifecycle observer.
 */
package messaging.connection

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.ProcessLifecycleOwner
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow

private val foregroundState = lazy {
    val lifecycle = ProcessLifecycleOwner.get().lifecycle
    MutableStateFlow(lifecycle.currentState.isAtLeast(Lifecycle.State.STARTED))
        .also {
            // Uses each event's target state, so ON_START yields true and ON_STOP yields false.
            val observer = LifecycleEventObserver { _, event ->
                it.value = event.targetState.isAtLeast(Lifecycle.State.STARTED)
            }
            lifecycle.addObserver(observer)
        }.asStateFlow()
}

internal val foregroundFlow: StateFlow<Boolean>
    get() = foregroundState.value
