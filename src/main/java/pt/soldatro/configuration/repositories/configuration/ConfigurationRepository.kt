/*
 * Declares storage for app-level and session-level first-launch flags, a setter for the app
 * environment and a StateFlow that exposes the current environment.
 */
package pt.soldatro.configuration.repositories.configuration

import kotlinx.coroutines.flow.StateFlow

import pt.soldatro.global.core.models.AppEnvironment

interface ConfigurationRepository {
    fun setAppFirstLaunch(firstLaunch: Boolean)

    fun isAppFirstLaunch(): Boolean

    fun getConfigFlow(): StateFlow<AppEnvironment>

     fun setEnvironment(environment: AppEnvironment)

    fun setSessionFirstLaunch(firstLaunch: Boolean)

    fun isSessionFirstLaunch(): Boolean

}
