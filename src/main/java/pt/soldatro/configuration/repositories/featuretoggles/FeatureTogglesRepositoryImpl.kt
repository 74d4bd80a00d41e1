package pt.soldatro.configuration.repositories.featuretoggles

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.launch
import pt.soldatro.configuration.firebase.FeatureTogglesFirebaseRemoteConfig
import pt.soldatro.configuration.models.FeatureKey
import pt.soldatro.configuration.repositories.configuration.ConfigurationRepository
import pt.soldatro.configuration.services.featuretoggles.FeatureTogglesService
import pt.soldatro.configuration.services.featuretoggles.configuratorapp.FeatureTogglesConfiguratorAppService

class FeatureTogglesRepositoryImpl(
  private val configurationRepository: ConfigurationRepository,
  private val featureTogglesDataService: FeatureTogglesService,
  private val configuratorAppFeatureTogglesService: FeatureTogglesConfiguratorAppService,
  private val firebaseRemoteConfig: FeatureTogglesFirebaseRemoteConfig,
  coroutineScope: CoroutineScope,
) : FeatureTogglesRepository {
  init {
    // The environment is passed at once, at construction, and again on each later change to
    // configFlow: the stored environment is restored asynchronously, and a first launch sets it
    // after this.
    coroutineScope.launch(start = CoroutineStart.UNDISPATCHED) {
      configurationRepository.getConfigFlow().collect { firebaseRemoteConfig.setEnvironment(it) }
    }
  }

  override fun isEnabled(key: FeatureKey): Boolean {
    // Runs on every lookup, before any value is read; its result is not used.
    firebaseRemoteConfig.fetchAndActivate()

    //1. check if configurator app has feature toggles configuration and if the configuration is
    //for the desired feature key. If there isn't a configuration returned it will return null.
    return configuratorAppFeatureTogglesService.isConfiguratorFeatureEnabled(key)
      //2. otherwise try to get value from firebase remote config service
      ?: handleFirebaseFeatureEnabled(key)
  }

  private fun handleFirebaseFeatureEnabled(key: FeatureKey): Boolean {
    val result = firebaseRemoteConfig.getRemoteString(key.key)
    // Only the exact lowercase strings "true" and "false" decide; any other value, such as "TRUE",
    // falls back to the data service.
    return when {
      //3. if value is "true" then feature is enabled
      result == "true" -> true
      //4. if value is "false" then feature is disabled
      result == "false" -> false
      //5. otherwise fall back to the feature toggles service
      else -> featureTogglesDataService.isEnabled(key)
    }
  }
}
