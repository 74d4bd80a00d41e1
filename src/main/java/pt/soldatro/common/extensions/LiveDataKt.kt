/*
 * Combines two LiveData sources into one. It reruns block with both current values whenever either
 * source changes, and a source with no value yet passes null.
 */
package pt.soldatro.common.extensions

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData

fun <T, U, R> LiveData<T>.combineWith(liveData: LiveData<U>, block: (T?, U?) -> R?): LiveData<R> {
    val result = MediatorLiveData<R>()
    result.addSource(this) {
        result.value = block(this.value, liveData.value)
    }
    result.addSource(liveData) {
        result.value = block(this.value, liveData.value)
    }
    return result
}
