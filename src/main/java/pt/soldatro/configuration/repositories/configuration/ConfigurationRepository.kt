package pt.soldatro.configuration.repositories.configuration

import kotlinx.coroutines.flow.StateFlow

import pt.soldatro.global.core.models.AppEnvironment

interface ConfigurationRepository {
    fun setAppFirstLaunch(firstLaunch: Boolean)

    fun isAppFirstLaunch(): Boolean

    /**
     * The star projection means callers can read values only as Any?, and must cast them.
     */
    fun getConfigFlow(): StateFlow<*>

     fun setEnvironment(environment: AppEnvironment)

    fun setSessionFirstLaunch(firstLaunch: Boolean)

    fun isSessionFirstLaunch(): Boolean

}
