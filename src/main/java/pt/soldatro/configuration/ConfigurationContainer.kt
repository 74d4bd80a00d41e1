/*
 * A process-wide singleton that holds the configuration and feature-toggle services and
 * repositories. initialize() must run before any of its four lateinit properties is read;
 * otherwise Kotlin throws UninitializedPropertyAccessException. Inside initialize(), services are
 * built before the repositories that take them as constructor arguments. The feature-toggle
 * repository is built last because it needs the configuration repository.
 */
package pt.soldatro.configuration

import kotlinx.coroutines.CoroutineScope
import pt.soldatro.configuration.firebase.FeatureTogglesFirebaseRemoteConfig
import pt.soldatro.configuration.repositories.configuration.ConfigurationRepository
import pt.soldatro.configuration.repositories.configuration.ConfigurationRepositoryImpl
import pt.soldatro.configuration.repositories.featuretoggles.FeatureTogglesRepository
import pt.soldatro.configuration.repositories.featuretoggles.FeatureTogglesRepositoryImpl
import pt.soldatro.configuration.services.configuration.ConfigurationService
import pt.soldatro.configuration.services.configuration.ConfigurationServiceImpl
import pt.soldatro.configuration.services.featuretoggles.FeatureTogglesService
import pt.soldatro.configuration.services.featuretoggles.configuratorapp.FeatureTogglesConfiguratorAppService
import pt.soldatro.configuration.services.featuretoggles.local.FeatureTogglesLocalService

/**
 * The private constructor leaves the companion's instance as the only object.
 */
class ConfigurationContainer private constructor() {

    lateinit var configurationRepository: ConfigurationRepository
    lateinit var configurationService: ConfigurationService
    lateinit var featureTogglesRepository: FeatureTogglesRepository
    lateinit var featureTogglesService: FeatureTogglesService

    /**
     * A second call replaces all four properties with new objects; callers that read them earlier
     * keep the old ones.
     */
    fun initialize(
        coroutineScope: CoroutineScope,
        configuratorAppFeatureTogglesService: FeatureTogglesConfiguratorAppService,
        firebaseRemoteConfig: FeatureTogglesFirebaseRemoteConfig
    ) {
        // This local service is passed to the feature-toggle repository as its
        // featureTogglesDataService.
        featureTogglesService = FeatureTogglesLocalService()

        configurationService = ConfigurationServiceImpl(
            coroutineScope = coroutineScope
        )
        configurationRepository = ConfigurationRepositoryImpl(
            service = configurationService
        )

        featureTogglesRepository = FeatureTogglesRepositoryImpl(
            configurationRepository = configurationRepository,
            featureTogglesDataService = featureTogglesService,
            configuratorAppFeatureTogglesService = configuratorAppFeatureTogglesService,
            firebaseRemoteConfig = firebaseRemoteConfig,
            coroutineScope = coroutineScope
        )
    }

    companion object {

        /**
         * Created eagerly when the companion initialises, but empty until initialize() is called.
         */
        private val instance: ConfigurationContainer = ConfigurationContainer()

        fun getInstance(): ConfigurationContainer = instance
    }
}
