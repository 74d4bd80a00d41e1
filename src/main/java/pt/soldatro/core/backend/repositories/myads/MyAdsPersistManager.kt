/*
 * Loads and saves the map of pending ad state transitions, keyed by string.
 */
package pt.soldatro.core.backend.repositories.myads

interface MyAdsPersistManager {
    fun load(): Map<String, AdStatePendingTransition>
    fun save(map: Map<String, AdStatePendingTransition>)
}
