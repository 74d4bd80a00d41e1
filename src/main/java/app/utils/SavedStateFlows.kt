package app.utils

import androidx.lifecycle.SavedStateHandle
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.withContext

/**
 * Generic way to allow state flow state in viewModel that mimics BehaviorRelay to maintain its
 * state upon process death without a need to have external write/read storage code within such logic.
 */
fun <T> SavedStateHandle.savedStateFlow(
    scope: CoroutineScope,
    key: String,
    initialValue: T,
): MutableStateFlow<T> {
    val handleFlow = getStateFlow(key, initialValue)
    // Callers write to this separate flow, and each value is mirrored into the handle so it
    // survives process death.
    val stateFlow = MutableStateFlow(handleFlow.value)

    // Handle updates copy into stateFlow. The echo back to the handle stops there because
    // StateFlow drops equal values.
    handleFlow.onEach { stateFlow.value = it }.launchIn(scope)

    stateFlow.onEach {
        // Handle writes happen on the main thread, without redispatching if already there.
        withContext(Dispatchers.Main.immediate) {
            set(key, it)
        }
    }.launchIn(scope)

    return stateFlow
}

/**
 * Throttles a flow, emitting an element only if more than [timeMillis] passed since the last emitted one.
 */
fun <T> Flow<T>.throttle(timeMillis: Long): Flow<T> = flow {
    // With 0, the first item always passes. For timeMillis 500, an emit at 1000 drops 1300 and
    // 1500 but passes 1501. Dropped items do not restart the window.
    var lastEmitTime = 0L

    collect {
        val currentTime = System.currentTimeMillis()

        if (currentTime - lastEmitTime > timeMillis) {
            lastEmitTime = currentTime
            emit(it)
        }
    }
}
