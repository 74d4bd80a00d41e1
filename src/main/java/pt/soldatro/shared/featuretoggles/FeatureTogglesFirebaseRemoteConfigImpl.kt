/*
 * Wraps Firebase Remote Config. setEnvironment sets the minimum fetch interval and loads in-app
 * defaults, fetchAndActivate pulls and applies remote values in the background, and
 * getRemoteString reads the value currently active for a key. Calling setEnvironment before
 * fetchAndActivate lets the fetch use the chosen interval.
 */
package pt.soldatro.shared.featuretoggles

import android.util.Log
import com.google.android.gms.tasks.Task
import com.google.firebase.ktx.Firebase
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.google.firebase.remoteconfig.ktx.remoteConfig
import com.google.firebase.remoteconfig.ktx.remoteConfigSettings
import pt.soldatro.configuration.firebase.FeatureTogglesFirebaseRemoteConfig
import pt.soldatro.global.core.models.AppEnvironment
import pt.soldatro.shared.R

class FeatureTogglesFirebaseRemoteConfigImpl(
    private val remoteConfig: FirebaseRemoteConfig = Firebase.remoteConfig
): FeatureTogglesFirebaseRemoteConfig {

    private fun logFetchFailure(task: Task<Boolean>) {
        if (!task.isSuccessful) {
            // A failed task with no exception or message logs an empty string.
            Log.e(TAG, task.exception?.message.orEmpty())
        }
    }

    override fun getRemoteString(key: String): String =
        remoteConfig.getString(key)

    override fun fetchAndActivate() {
        // Returns at once; the outcome is only logged on completion and is never reported to the
        // caller.
        remoteConfig.fetchAndActivate().addOnCompleteListener(::logFetchFailure)
    }

    override fun setEnvironment(environment: AppEnvironment) {
        remoteConfig.ensureInitialized()

        val configSettings = remoteConfigSettings {
            // Qa uses 0 seconds so every fetch goes to the server, while other environments accept
            // cached values up to 3600 seconds, one hour, old.
            val cacheExpiration: Long = when (environment) {
                AppEnvironment.Qa -> 0
                else -> 3600
            }
            setMinimumFetchIntervalInSeconds(cacheExpiration)
        }
        // Both calls are asynchronous and neither is awaited before returning.
        remoteConfig.setConfigSettingsAsync(configSettings)
        remoteConfig.setDefaultsAsync(R.xml.remote_config_defaults)
    }

    companion object {
        private const val TAG = "[FIREBASE_REMOTE_CONFIG]"
    }
}
