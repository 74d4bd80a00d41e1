/*
 * Keeps the integration name to open in SharedPreferences under one fixed key.
 */
package com.fenlelia.messaging.core.integration.data.datasource

import android.content.SharedPreferences

class SharedPreferencesOpenIntegrationDataSource(
    private val sharedPreferences: SharedPreferences
) : OpenIntegrationDataSource {

    override fun integrationToOpen(): String? {
        // Returns null when the key was never written or has been removed.
        return sharedPreferences.getString(SHARED_PREFERENCES_OPEN_INTEGRATION, null)
    }

    override fun persistIntegrationToOpen(integrationToOpen: String?) {
        // apply updates the in-memory values at once and writes to disk in the background, so a
        // read right after sees the new value. Putting null removes the key.
        sharedPreferences
            .edit()
            .putString(SHARED_PREFERENCES_OPEN_INTEGRATION, integrationToOpen)
            .apply()
    }

    companion object {
        private const val SHARED_PREFERENCES_OPEN_INTEGRATION =
            "SHARED_PREFERENCES_OPEN_INTEGRATION"
    }
}
