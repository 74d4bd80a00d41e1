/*
 * Keeps pending feature toggles in memory on top of overrides held in key-value storage, and
 * writes them to storage only when apply runs. A feature's state comes first from its pending
 * action, then from the stored "true"/"false" string, then from its default. Every change takes
 * the mutex and bumps a version counter, so asFlow recomputes the whole feature map. apply copies
 * the pending actions, writes them, and then removes only the actions it copied.
 */
package eu.fenrifen.configurator

import eu.fenrifen.configurator.expectations.KeyValueStorage
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock

class Configurator(
    private val keyValueStorage: KeyValueStorage,
    featuresSpec: List<ConfiguratorFeature>
) {
    private sealed class Action {
        class Enable(val code: String) : Action()
        class Disable(val code: String) : Action()
        class Clear(val code: String) : Action()
    }

    /**
     * Sorting by code gives the map built in asFlow a stable iteration order.
     */
    private val features: List<ConfiguratorFeature> = featuresSpec.sortedBy { it.code }
    /**
     * Keyed by feature code, so a later enable, disable or clear for the same feature replaces the
     * earlier pending action.
     */
    private val overrides: MutableMap<String, Action> = mutableMapOf()
    private val mutex = Mutex()

    // Bumped on every pending change so that asFlow re-emits the current state.
    private val stateVersion = MutableStateFlow(0)

    /**
     * Example: with a pending Clear and defaultSelected true, this returns true even if storage
     * holds "false", because the stored value is ignored until apply removes it.
     */
    private fun isEnabled(feature: ConfiguratorFeature): Boolean {
        return when (val action = overrides[feature.code]) {
            is Action.Enable -> true
            is Action.Disable -> false
            is Action.Clear -> feature.defaultSelected
            null -> getStoredOverride(feature.code) ?: feature.defaultSelected
        }
    }

    /**
     * Any stored value other than "true" reads as false; a missing key gives null, so callers fall
     * back to the default.
     */
    fun getStoredOverride(featureCode: String): Boolean? {
        return if (keyValueStorage.containsKey(featureCode)) {
            keyValueStorage.getString(featureCode) == "true"
        } else {
            null
        }
    }

    /**
     * Each version bump recomputes every feature's state from the pending actions and storage at
     * that moment.
     */
    fun asFlow(): Flow<Map<ConfiguratorFeature, Boolean>> {
        return stateVersion.map {
            features.associateWith { feature -> isEnabled(feature) }
        }
    }

    suspend fun hasChangesToApply(): Boolean {
        return mutex.withLock {
            overrides.isNotEmpty()
        }
    }

    /**
     * Returns false when nothing is pending and true after the pending actions are written.
     */
    suspend fun apply(): Boolean {
        if (!hasChangesToApply() || overrides.values.isEmpty()) {
            return false
        }

        val actions = mutex.withLock {
            overrides.values.toList()
        }

        if (actions.isEmpty()) {
            return false
        }

        actions.forEach { action ->
            when (action) {
                is Action.Enable -> {
                    keyValueStorage.putString(action.code, "true")
                }
                is Action.Disable -> {
                    keyValueStorage.putString(action.code, "false")
                }
                is Action.Clear -> {
                    // Removing the key makes later reads fall back to defaultSelected.
                    if (keyValueStorage.containsKey(action.code)) {
                        keyValueStorage.remove(action.code)
                    }
                }
            }
        }

        // Written actions are dropped only after every storage write above has run; actions
        // queued meanwhile stay pending.
        mutex.withLock { overrides.values.removeAll(actions) }
        return true
    }

    suspend fun enableFeature(feature: ConfiguratorFeature) {
        mutex.withLock {
            overrides[feature.code] = Action.Enable(feature.code)
            stateVersion.value += 1
        }
    }

    suspend fun disableFeature(feature: ConfiguratorFeature) {
        mutex.withLock {
            overrides[feature.code] = Action.Disable(feature.code)
            stateVersion.value += 1
        }
    }

    suspend fun discardChanges() {
        mutex.withLock {
            overrides.clear()
            stateVersion.value += 1
        }
    }

    /**
     * Queues a Clear for every feature, replacing any other pending change; nothing leaves storage
     * until apply.
     */
    suspend fun clear() {
        mutex.withLock {
            overrides.clear()
            features.forEach { feature ->
                overrides[feature.code] = Action.Clear(feature.code)
            }
            stateVersion.value += 1
        }
    }

    companion object {
        /**
         * Holds the most recently created Configurator, and stays null until create runs.
         */
        private var instance: Configurator? = null

        fun getInstance(): Configurator? = instance

        fun create(
            featuresSpec: List<ConfiguratorFeature>,
            keyValueStorage: KeyValueStorage = KeyValueStorage()
        ): Configurator {
            val configurator = Configurator(
                keyValueStorage = keyValueStorage,
                featuresSpec = featuresSpec
            )
            instance = configurator
            return configurator
        }
    }
}
