package app.featuretoggles

import app.config.EnvironmentHolder
import app.filter.ItemFilter
import app.flags.FeatureToggle
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import pt.soldatro.core.R
import pt.soldatro.core.config.AppEnvironment
import timber.log.Timber
import remotesettings.Lambdas
import defaults.FeatureToggleDefaults
import app.features.FeatureTogglesDataService
import tasks.FirebaseFetchTask

/**
 * Feature Toggles based on Firebase Remote Config
 */
class RemoteFeatureToggles(
    private val featureTogglesDataService: FeatureTogglesDataService,
    private val configuratorAppFeatureTogglesService: ItemFilter,
    private val firebaseRemoteConfig: FirebaseRemoteConfig = Lambdas.remoteConfigOf(FeatureToggleDefaults),
) : FeatureToggles {

    init {
        firebaseRemoteConfig.b()
        firebaseRemoteConfig.m(
            Lambdas.remoteConfigSettings {
                val env = EnvironmentHolder.environment
                d(if (env.appEnvironment == AppEnvironment.QA) 0 else 3600)
            }
        )
        firebaseRemoteConfig.n(R.xml.remote_config_defaults)
    }

    private fun fetchRemoteConfig() {
        firebaseRemoteConfig.c()
            .addOnCompleteListener { task -> logFetchFailure(task) }
    }

    private fun logFetchFailure(task: FirebaseFetchTask) {
        if (!task.isSuccessful) {
            Timber.e(task.exception)
        }
    }

    /**
     * Order of precedence: a non-null filter result wins, then a remote value of exactly "true" or
     * "false", and any other string falls back to the data service.
     */
    override fun isEnabled(key: FeatureToggle): Boolean {
        // Runs on every call and is not awaited, so this lookup reads whatever value is already
        // held. The listener only logs failures.
        fetchRemoteConfig()

        return configuratorAppFeatureTogglesService.test(key)
            ?: when (firebaseRemoteConfig.f(key.getKey())) {
                "true" -> true
                "false" -> false
                else -> featureTogglesDataService.isEnabled(key)
            }
    }

}
