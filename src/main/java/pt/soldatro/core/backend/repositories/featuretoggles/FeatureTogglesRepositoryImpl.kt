/*
 * Sets up Firebase Remote Config once, when the repository is built, and keeps the two
 * feature-toggle services passed to the constructor. The init block runs three steps in order:
 * make sure Remote Config is initialized, apply the fetch settings, then register the XML
 * defaults. Each step starts an asynchronous task and none of them is awaited.
 */
package pt.soldatro.core.backend.repositories.featuretoggles

import com.google.firebase.ktx.Firebase
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.google.firebase.remoteconfig.ktx.remoteConfig
import com.google.firebase.remoteconfig.ktx.remoteConfigSettings
import pt.soldatro.core.R
import pt.soldatro.core.backend.services.featuretoggles.FeatureTogglesDataService
import pt.soldatro.core.backend.services.featuretoggles.configuratorapp.ConfiguratorAppFeaturesService
import pt.soldatro.core.config.AppEnvironment
import pt.soldatro.legacy.config.ConfigContainer

class FeatureTogglesRepositoryImpl(
    private val featureTogglesDataService: FeatureTogglesDataService,
    private val configuratorAppFeatureTogglesService: ConfiguratorAppFeaturesService,
    private val firebaseRemoteConfig: FirebaseRemoteConfig = Firebase.remoteConfig
) : FeatureTogglesRepository {

    init {
        firebaseRemoteConfig.ensureInitialized()

        // Define Firebase Remote Config Settings
        val configSettings = remoteConfigSettings {
            // In QA every fetch may reach the server (0 seconds), while elsewhere fetched values
            // stay cached for at least 3600 seconds, which is one hour.
            setMinimumFetchIntervalInSeconds(
                if (ConfigContainer.getConfig().getEnvironment() == AppEnvironment.QA) {
                    0L
                } else {
                    3600L
                }
            )
        }
        firebaseRemoteConfig.setConfigSettingsAsync(configSettings)
        // Defines default values for Remote Config parameters
        firebaseRemoteConfig.setDefaultsAsync(R.xml.remote_config_defaults)
    }
}
