package pt.soldatro.common.extensions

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

/**
 * Retrieves a reference to a [StateFlow<T>] which is bound to the key.
 *
 * The [MutableStateFlow.value] will be emitted and stored to/restored from the underlying [SavedStateHandle].
 */
fun <T> SavedStateHandle.getStateFlow(key: String, scope: CoroutineScope, initialValue: T): MutableStateFlow<T> {
    @Suppress("UNCHECKED_CAST")
    val liveData = getLiveData(key, initialValue)

    // ensure the liveData holds the initial value
    if (liveData.value === initialValue) {
        liveData.value = initialValue
    }

    // A value restored into the handle takes precedence over initialValue.
    val flow = MutableStateFlow(liveData.value ?: initialValue)

    val observer = Observer<T> { updateStateFlow(flow, it) }
    // observeForever must run on the main thread and keeps the observer until removed.
    liveData.observeForever(observer)

    scope.launch {
        flow
            .onCompletion { withContext(NonCancellable + Dispatchers.Main.immediate) { liveData.removeObserver(observer) } }
            .collectLatest { value ->
                withContext(Dispatchers.Main.immediate) {
                    // Writing only on change stops a value from bouncing between the LiveData and
                    // the flow.
                    if (liveData.value != value) {
                        liveData.value = value
                    }
                }
            }
    }

    return flow
}

private fun <T> updateStateFlow(flow: MutableStateFlow<T>, value: T) {
    if (value != flow.value) {
        flow.value = value
    }
}
