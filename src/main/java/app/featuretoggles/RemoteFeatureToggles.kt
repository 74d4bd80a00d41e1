/*
 * Answers toggle queries from three sources in order of priority. The `ItemFilter` result comes
 * first, then a remote config value of exactly "true" or "false", then the local data service.
 * Every `isEnabled` call starts an asynchronous fetch-and-activate. The current call reads the
 * values already active, so fetched values only affect later calls.
 */
package app.featuretoggles

import app.config.EnvironmentHolder
import app.filter.ItemFilter
import app.flags.FeatureToggle
import com.google.android.gms.tasks.Task
import com.google.firebase.ktx.Firebase
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.google.firebase.remoteconfig.ktx.remoteConfig
import com.google.firebase.remoteconfig.ktx.remoteConfigSettings
import pt.soldatro.core.R
import pt.soldatro.core.config.AppEnvironment
import timber.log.Timber
import app.features.FeatureTogglesDataService

/**
 * Feature Toggles based on Firebase Remote Config
 */
class RemoteFeatureToggles(
    private val featureTogglesDataService: FeatureTogglesDataService,
    private val configuratorAppFeatureTogglesService: ItemFilter,
    private val firebaseRemoteConfig: FirebaseRemoteConfig = Firebase.remoteConfig,
) : FeatureToggles {

    init {
        firebaseRemoteConfig.ensureInitialized()
        firebaseRemoteConfig.setConfigSettingsAsync(
            remoteConfigSettings {
                val env = EnvironmentHolder.environment
                // QA uses 0 seconds, so each fetch goes to the server. Other environments use 3600
                // seconds, one hour, within which fetches reuse cached values.
                setMinimumFetchIntervalInSeconds(if (env.environment == AppEnvironment.QA) 0 else 3600)
            }
        )
        firebaseRemoteConfig.setDefaultsAsync(R.xml.remote_config_defaults)
    }

    private fun fetchRemoteConfig() {
        firebaseRemoteConfig.fetchAndActivate()
            .addOnCompleteListener { task -> logFetchFailure(task) }
    }

    /**
     * A failed fetch is only logged, and the previously active values or defaults stay in use.
     */
    private fun logFetchFailure(task: Task<Boolean>) {
        if (!task.isSuccessful) {
            Timber.e(task.exception)
        }
    }

    override fun isEnabled(key: FeatureToggle): Boolean {
        fetchRemoteConfig()

        // A null from `test` falls through. Any remote string other than exactly "true" or "false"
        // defers to the data service.
        return configuratorAppFeatureTogglesService.test(key)
            ?: when (firebaseRemoteConfig.getString(key.getKey())) {
                "true" -> true
                "false" -> false
                else -> featureTogglesDataService.isEnabled(key)
            }
    }

}
