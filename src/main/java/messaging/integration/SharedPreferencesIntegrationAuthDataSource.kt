/*
 * Persists the open integration string in SharedPreferences under one fixed key.
 */
package messaging.integration

import android.content.SharedPreferences
import androidx.core.content.edit

class SharedPreferencesIntegrationAuthDataSource(
    private val sharedPreferences: SharedPreferences
) : IntegrationAuthLocalDataSource {

    /**
     * Without a commit flag, edit applies the change asynchronously; putting null removes the key,
     * so later loads return null.
     */
    override fun saveOpenIntegration(integration: String?) = sharedPreferences.edit {
        putString(SHARED_PREFERENCES_OPEN_INTEGRATION, integration)
    }

    override fun loadOpenIntegration(): String? = sharedPreferences
        .getString(SHARED_PREFERENCES_OPEN_INTEGRATION, null)

    private companion object {
        const val SHARED_PREFERENCES_OPEN_INTEGRATION = "SHARED_PREFERENCES_OPEN_INTEGRATION"
    }
}
