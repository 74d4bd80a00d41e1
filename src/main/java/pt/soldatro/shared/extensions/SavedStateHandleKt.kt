/*
 * Builds a MutableStateFlow kept in two-way sync with a SavedStateHandle entry through its
 * LiveData. A forever observer pushes LiveData changes into the flow, and a coroutine in the given
 * scope collects the flow and writes changed values back on the main thread. Both directions skip
 * equal values, so the two sides do not echo each other. The observer stays registered until that
 * collection ends, for example when the scope is cancelled.
 */
package pt.soldatro.shared.extensions

import androidx.lifecycle.Observer
import androidx.lifecycle.SavedStateHandle
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.NonCancellable
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.onCompletion
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

fun <T> SavedStateHandle.getStateFlow(key: String, scope: CoroutineScope, initialValue: T): MutableStateFlow<T> {
    val liveData = getLiveData(key, initialValue)

    if (liveData.value === initialValue) {
        liveData.value = initialValue
    }

    // A null stored value falls back to initialValue, so the flow starts non-null whenever
    // initialValue is.
    val initialSafeValue = liveData.value ?: initialValue
    val flow = MutableStateFlow(initialSafeValue)

    val observer = Observer<T> { flow.syncStateFlow(it) }

    liveData.observeForever(observer)

    // Mirrors flow values back into the saved state on the main thread
    scope.launch {
        flow.onCompletion {
            // NonCancellable lets the observer removal run to completion even though the scope is
            // being cancelled.
            withContext(NonCancellable + Dispatchers.Main.immediate) {
                liveData.removeObserver(observer)
            }
        }.collectLatest {
            withContext(Dispatchers.Main.immediate) {
                if (liveData.value != it) {
                    liveData.value = it
                }
            }
        }
    }

    return flow
}

private fun <T> MutableStateFlow<T>.syncStateFlow(value: T) {
    if (this.value != value) {
        this.value = value
    }
}
