/*
 * Reacts to an environment result by calling b on the FirebaseRemoteConfig instance, building
 * settings with a value that depends on the environment, and then passing those settings to m and
 * the remote_config_defaults XML resource to n, in that order.
 */
package app.remoteconfig

import callbacks.ResultCallback
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import config2.Environment2
import featuredefaults.FeatureToggleDefaults
import firebaseconfig.Lambdas
import pt.soldatro.shared.R

/**
 * Initializes Firebase Remote Config.
 */
class RemoteConfigInitializer(
    private val firebaseRemoteConfig: FirebaseRemoteConfig = Lambdas.remoteConfig(FeatureToggleDefaults.app)
) : ResultCallback {

    override fun onResult(environment: Environment2) {
        firebaseRemoteConfig.b()
        val settings = Lambdas.remoteConfigSettings {
            // Only Environment2.Qa yields 0L; any other environment yields 3600L.
            d(if (environment == Environment2.Qa) 0L else 3600L)
        }
        firebaseRemoteConfig.m(settings)
        firebaseRemoteConfig.n(R.xml.remote_config_defaults)
    }
}
