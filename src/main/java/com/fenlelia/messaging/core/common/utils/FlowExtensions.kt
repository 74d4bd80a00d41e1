package com.fenlelia.messaging.core.common.utils

import androidx.lifecycle.SavedStateHandle
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.withContext

fun <T> SavedStateHandle.getStateFlow(
    scope: CoroutineScope,
    key: String,
    initialValue: T
): MutableStateFlow<T> {
    // Keeps a MutableStateFlow and the saved state key in two-way sync for the life of scope.
    val savedValue = getStateFlow(key, initialValue)
    // Seeded with the current saved value, so readers see it before either collector runs.
    val mutableStateFlow = MutableStateFlow(savedValue.value)

    savedValue.onEach { value ->
        mutableStateFlow.value = value
    }.launchIn(scope)

    mutableStateFlow.onEach {
        // SavedStateHandle.set must run on the main thread; writing back echoes an equal value,
        // which StateFlow ignores, so no loop.
        withContext(Dispatchers.Main.immediate) { set(key, it) }
    }.launchIn(scope)

    return mutableStateFlow
}

/**
 * Throttles the given flow to emit values at most once every [windowTimeInMillis].
 *
 * A value is emitted only if more than the specified time window has passed since the
 * last emitted value; values arriving within the window are dropped.
 *
 * @param windowTimeInMillis The time window in milliseconds during which further emissions are dropped.
 */
fun <T> Flow<T>.throttle(windowTimeInMillis: Long): Flow<T> = flow {
    // Starting at zero lets the first value always pass.
    var lastEmissionTime = 0L
    collect {
        val currentTime = System.currentTimeMillis()
        // Strict comparison: with a 500 ms window, a value exactly 500 ms later is dropped.
        if (currentTime - lastEmissionTime > windowTimeInMillis) {
            lastEmissionTime = currentTime
            emit(it)
        }
    }
}
