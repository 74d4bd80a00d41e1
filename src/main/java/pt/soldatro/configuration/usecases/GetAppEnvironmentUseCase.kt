/*
 * Exposes the repository's app environment as a StateFlow, so callers can read the current value
 * and observe later changes.
 */
package pt.soldatro.configuration.usecases

import kotlinx.coroutines.flow.StateFlow
import pt.soldatro.configuration.repositories.configuration.ConfigurationRepository
import pt.soldatro.global.core.models.AppEnvironment

class GetAppEnvironmentUseCase(private val configurationRepository: ConfigurationRepository) {
    fun getAppEnvironment(): StateFlow<AppEnvironment> {
        return configurationRepository.getConfigFlow()
    }
}
