/*
 * Declares remote string lookup by key, a fetch-and-activate call and an environment setter.
 */
package pt.soldatro.configuration.firebase

import pt.soldatro.global.core.models.AppEnvironment

interface FeatureTogglesFirebaseRemoteConfig {
    fun getRemoteString(key: String): String
    fun fetchAndActivate()
    fun setEnvironment(environment: AppEnvironment)
}
