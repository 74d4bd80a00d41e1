/*
 * Reads the session store's current app environment while the manager is being constructed and
 * hands it, possibly null, to the ResultCallback held as firebaseRemoteConfig.
 */
package featuretoggles

import callbacks.ResultCallback
import config.AppEnvironmentDTO
import configurator.ConfiguratorFeatureTogglesService
import app.session2.SessionStore
import toggles.FeatureTogglesDataService

class FeatureTogglesManager(
    private val configurationRepository: SessionStore,
    private val featureTogglesDataService: FeatureTogglesDataService,
    private val configuratorAppFeatureTogglesService: ConfiguratorFeatureTogglesService,
    private val firebaseRemoteConfig: ResultCallback
) : FeatureTogglesRepository {

    init {
        // Runs after the constructor properties are assigned, so configurationRepository is
        // already set when the environment is read.
        collectCurrentEnvironment()
    }

    // Hands the current app environment to the remote config once, at construction.
    private fun collectCurrentEnvironment() {
        // Reads the value once, so later changes to appEnvironment are not forwarded by this
        // class.
        val environment: AppEnvironmentDTO? = configurationRepository.appEnvironment.value
        firebaseRemoteConfig.onResult(environment)
    }
}
