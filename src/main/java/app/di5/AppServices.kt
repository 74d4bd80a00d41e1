/*
 * Holds the app's configuration and feature-toggle services, which init builds and links together.
 * The lateinit properties throw UninitializedPropertyAccessException if read before init runs, and
 * init assigns them in dependency order.
 */
package app.di5

import callbacks.ResultCallback
import config.AppConfigRepository
import config.ConfigurationService
import app.session2.ServiceSettingsWrapper
import app.session2.SessionStore
import featuretoggles.FeatureTogglesManager
import featuretoggles.FeatureTogglesRepository
import kotlinx.coroutines.CoroutineScope
import togglesdata.FeatureTogglesDataService
import configurator.ConfiguratorFeatureTogglesService
import vk.NoOpCallback

class AppServices {

    lateinit var configurationService: ConfigurationService
    lateinit var featureTogglesService: FeatureTogglesDataService
    lateinit var configurationRepository: SessionStore
    lateinit var featureFlagsRepository: FeatureTogglesRepository

    fun init(
        coroutineScope: CoroutineScope,
        configuratorAppFeatureTogglesService: ConfiguratorFeatureTogglesService,
        firebaseRemoteConfig: ResultCallback
    ) {
        configurationService = AppConfigRepository(coroutineScope)
        featureTogglesService = NoOpCallback()
        // Wraps the configuration service assigned just above, so that assignment must come first;
        // the toggle manager then reads this wrapper as its preferences.
        configurationRepository = ServiceSettingsWrapper(configurationService)
        featureFlagsRepository = FeatureTogglesManager(
            preferences = configurationRepository,
            featureTogglesService = featureTogglesService,
            configuratorAppFeatureTogglesService = configuratorAppFeatureTogglesService,
            firebaseRemoteConfig = firebaseRemoteConfig
        )
    }


    companion object {
        /**
         * One shared instance; calling init on it again replaces all four properties with new
         * objects.
         */
        val instance: AppServices = AppServices()
    }
}
