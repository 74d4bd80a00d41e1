/*
 * Wraps one private SharedPreferences file as a simple string store with lookup, presence checks
 * and removal.
 */
package app.storage

import android.content.Context
import android.content.SharedPreferences

open class KeyValueStore {
    companion object {
        internal const val KVS_SHARED_PREFERENCES = "kvs_shared_preferences"
    }

    /**
     * Resolved at construction, so appContext must already be set when a store is created.
     */
    private val preferences: SharedPreferences = appContext.getSharedPreferences(
        KVS_SHARED_PREFERENCES,
        Context.MODE_PRIVATE
    )

    fun getString(key: String): String? {
        return preferences.getString(key, null)
    }

    fun hasKey(key: String): Boolean {
        return preferences.contains(key)
    }

    fun remove(key: String) {
        // The apply call writes to disk asynchronously, but in-memory reads see the change
        // immediately.
        preferences.edit().remove(key).apply()
    }

    fun putString(key: String, value: String) {
        preferences.edit().putString(key, value).apply()
    }
}
