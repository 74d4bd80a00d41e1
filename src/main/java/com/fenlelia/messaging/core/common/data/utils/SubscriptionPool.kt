/*
 * Keeps pending Deferred results by key so a caller can reuse a computation already in flight;
 * each entry removes itself when its Deferred completes, whether it succeeds, fails or is
 * cancelled.
 */
package com.fenlelia.messaging.core.common.data.utils

import java.util.concurrent.ConcurrentHashMap
import kotlinx.coroutines.Deferred

internal class SubscriptionPool<T>(private val deferredResults: MutableMap<String, Deferred<T>> = ConcurrentHashMap()) {

    fun addAsync(key: String, observable: Deferred<T>) =
            observable.also {
                // The entry is stored before the handler is attached, because a Deferred that has
                // already completed runs the handler at once and removes the entry straight away.
                deferredResults[key] = observable
                observable.invokeOnCompletion {
                    deferredResults.remove(key)
                }
            }

    fun getAsync(url: String): Deferred<T>? = deferredResults[url]

    fun clear() = deferredResults.clear()
}
