/*
 * Holds in-flight Deferred results by key so callers can share them. Each entry removes itself
 * once its Deferred completes, whether normally, by failure or by cancellation.
 */
package app.messaging

import java.util.concurrent.ConcurrentHashMap
import kotlinx.coroutines.Deferred

class DeferredCache<T>(private val deferredResults: MutableMap<String, Deferred<T>> = ConcurrentHashMap()) {

    fun put(key: String, observable: Deferred<T>): Deferred<T> {
        deferredResults[key] = observable
        observable.invokeOnCompletion {
            deferredResults.remove(key)
        }
        return observable
    }

    fun clear() = deferredResults.clear()
    operator fun get(url: String): Deferred<T>? = deferredResults[url]
}
