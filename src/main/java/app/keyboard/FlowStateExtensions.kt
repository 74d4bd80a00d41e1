/*
 * Builds a MutableStateFlow backed by a SavedStateHandle entry. Saved-state changes reach the flow
 * through a forever observer, and values set on the flow are written back from a coroutine in the
 * given scope. The observer is removed when that coroutine ends, and because a state flow never
 * completes, that only happens when the scope is cancelled.
 */
package app.keyboard

import androidx.lifecycle.Observer
import androidx.lifecycle.SavedStateHandle
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.NonCancellable
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.collectLatest

// Keeps a saved state entry and the returned flow in sync in both directions
fun <T> SavedStateHandle.savedStateFlow(
    key: String, scope: CoroutineScope, initialValue: T
): MutableStateFlow<T> {
    val stateLiveData = getLiveData(key, initialValue)
    if (stateLiveData.value === initialValue) {
        stateLiveData.value = initialValue
    }

    // A null stored value falls back to initialValue.
    val mutableStateFlow = MutableStateFlow(stateLiveData.value ?: initialValue)
    val liveDataObserver = Observer<T> { value ->
        updateIfChanged(mutableStateFlow, value)
    }
    // observeForever must run on the main thread, so this function has to be called there.
    stateLiveData.observeForever(liveDataObserver)

    scope.launch {
        try {
            mutableStateFlow.catch {
                withContext(Dispatchers.Main.immediate) {
                    stateLiveData.removeObserver(liveDataObserver)
                }
            }.collectLatest { value ->
                withContext(Dispatchers.Main.immediate) {
                    // Skipping equal values stops a write from bouncing back through the observer.
                    if (stateLiveData.value != value) {
                        stateLiveData.value = value
                    }
                }
            }
        } finally {
            // NonCancellable lets this cleanup run even though the coroutine has already been
            // cancelled.
            withContext(NonCancellable + Dispatchers.Main.immediate) {
                stateLiveData.removeObserver(liveDataObserver)
            }
        }
    }

    return mutableStateFlow
}

private fun <T> updateIfChanged(mutableStateFlow: MutableStateFlow<T>, value: T) {
    if (value != mutableStateFlow.value) {
        mutableStateFlow.value = value
    }
}
