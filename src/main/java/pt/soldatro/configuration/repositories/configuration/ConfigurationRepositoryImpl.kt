package pt.soldatro.configuration.repositories.configuration

import kotlinx.coroutines.flow.StateFlow

import pt.soldatro.configuration.services.configuration.ConfigurationService
import pt.soldatro.global.core.models.AppEnvironment

/**
 * Every service value below is read once, while this object is constructed, and the getters other
 * than isAppFirstLaunch return those snapshots.
 */
class ConfigurationRepositoryImpl(
    private val service: ConfigurationService
) : ConfigurationRepository {
    override fun setAppFirstLaunch(firstLaunch: Boolean) {
        service.setFirstLaunch(firstLaunch)
    }

    override fun isAppFirstLaunch(): Boolean {
        // Reads the current value from the service, since setAppFirstLaunch only forwards to the
        // service and the service may restore its settings after construction.
        return service.isFirstLaunch()
    }

    override fun getConfigFlow(): StateFlow<AppEnvironment> {
        return configFlow
    }

    override fun setEnvironment(environment: AppEnvironment) {
        service.setEnvironment(environment)
    }

    override fun setSessionFirstLaunch(firstLaunch: Boolean) {
        service.setSessionFirstLaunch(firstLaunch)
    }

    override fun isSessionFirstLaunch(): Boolean {
        // Likewise returns the construction-time value; setSessionFirstLaunch does not update it.
        return sessionFirstLaunch
    }

    /**
     * Fetched once, so every getConfigFlow call returns this same flow instance.
     */
    private var configFlow = service.getEnvironmentFlow()

    private var appFirstLaunch = service.isFirstLaunch()

    private var sessionFirstLaunch = service.isSessionFirstLaunch()

    private var apiBaseUrl = service.getApiBaseUrl()
}
