/*
 * Looks up keys in a map held in one volatile field, so each read sees the latest published map.
 */
package app.concurrent

import java.util.concurrent.atomic.AtomicReferenceFieldUpdater

class CopyOnWriteMap<K : Any, V> {
    @Suppress("UNCHECKED_CAST")
    fun get(key: K): V? {
        return (current as Map<K, V>)[key]
    }

    @Volatile
    private var current : Any = emptyMap<K, V>()

    companion object {
        // The field is found by its name, so renaming current fails when the class loads.
        private val CURRENT_UPDATER = AtomicReferenceFieldUpdater.newUpdater(
            CopyOnWriteMap::class.java,
            Any::class.java,
            "current"
        )
    }
}
