/*
 * Stores strings in one private SharedPreferences file; writes use apply, so the disk write is
 * asynchronous.
 */
package eu.fenrifen.configurator.expectations

import android.content.Context

open class KeyValueStorage {

    /**
     * Reads appContext when each instance is built, so appContext must be assigned first.
     */
    private val preferences = appContext.getSharedPreferences("kvs_shared_preferences", Context.MODE_PRIVATE)

    fun getString(key: String): String? {
        return preferences.getString(key, null)
    }

    fun containsKey(key: String): Boolean {
        return preferences.contains(key)
    }

    fun remove(key: String) {
        preferences.edit().remove(key).apply()
    }

    fun putString(key: String, value: String) {
        preferences.edit().putString(key, value).apply()
    }

    companion object
}
